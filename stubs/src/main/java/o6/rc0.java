// Stand-in for Google Mobile Ads (not served): the initialization status kept when initialization is unavailable.
package o6;

import com.google.android.gms.internal.ads.i0_2;

public final class rc0 {
    public final i0_2 a;

    public rc0(i0_2 manager) {
        this.a = manager;
    }
}
