/*
 * Provides a shared one-argument callback that discards its LinkResult, for callers that must pass
 * a Function1 but have no use for the result.
 */
package app.camouflage.ad;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

import kotlin.Unit;

public final class EmptyResultLambda extends Lambda<Unit> implements Function1<LinkResult, Unit> {
    public static final EmptyResultLambda instance = new EmptyResultLambda();

    public EmptyResultLambda() {
        super(1);
    }

    @Override
    public final Unit invoke(final LinkResult it) {
        return Unit.INSTANCE;
    }
}
