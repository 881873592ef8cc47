// Stand-in for Google Mobile Ads (not served): the ads client holder that APP.onCreate starts; plain state only.
package o6;

import android.content.Context;

public final class ex {
    public static ex b;

    public Context context;

    public void a(Context context, Object options) {
        this.context = context;
    }
}
