/*
 * Mutable per-type record of whether a load is in progress plus a count, with value-based equals,
 * hashCode and toString.
 */
package app.camouflage.ad;

import app.camouflage.store.ServerRegion;

import kotlin.jvm.internal.Intrinsics;

public final class LinkLoadingState {
    /**
     * isLoading and count can change after construction while type cannot. Changing either one
     * changes hashCode, so an instance stored in a hash-based collection would no longer be found.
     */
    public boolean isLoading;     public final ServerRegion type;     public int count;

    public LinkLoadingState(boolean isLoading, ServerRegion type, int count) {
        Intrinsics.checkNotNullParameter(type, "type");
        this.isLoading = isLoading;
        this.type = type;
        this.count = count;
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof LinkLoadingState)) {
            return false;
        }
        LinkLoadingState linkLoadingState = (LinkLoadingState) other;
        if (this.isLoading != linkLoadingState.isLoading) {
            return false;
        }
        if (this.type != linkLoadingState.type) {
            return false;
        }
        return this.count == linkLoadingState.count;
    }

    public int hashCode() {
        boolean z = this.isLoading;
        // Example: isLoading true with count 2 gives (1 * 31 + type hash) * 31 + 2.
        return (((z ? 1 : 0) * 31) + this.type.hashCode()) * 31 + this.count;
    }

    public String toString() {
        return "LinkLoadingBean(isLoading=" + this.isLoading + ", type=" + this.type + ", count=" + this.count + ')';
    }
}
