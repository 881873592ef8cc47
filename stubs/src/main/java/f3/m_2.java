// Stand-in for the Facebook SDK's shrunk settings holder f3.m_2: b() is the application context.
package f3;

import android.app.ActivityThread;
import android.content.Context;

public final class m_2 {
    public static Context b() {
        return ActivityThread.currentApplication();
    }
}
