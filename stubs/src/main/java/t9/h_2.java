// Stand-in for Firebase Remote Config (not served): the component that holds the default remote config.
package t9;

import android.content.Context;

public final class h_2 {
    private final Context context;
    private a_2 config;

    public h_2(Context context) {
        this.context = context;
    }

    public synchronized a_2 c() {
        if (config == null) {
            config = new a_2(context);
        }
        return config;
    }
}
