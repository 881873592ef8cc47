/*
 * Keeps one Custom Tabs client and at most one warm-up session in static fields shared by every
 * instance, so URLs can be hinted for pre-loading before they are opened. When the service
 * connects, the client is warmed up and stored, and then ensureSession creates the session lazily.
 * mayLaunchUrl also calls ensureSession first and then hints the URL to whatever session exists.
 * Both paths guard the session fields with the single static lock. Until the service has connected
 * no session can be created, so mayLaunchUrl does nothing.
 */
package app.login;

import android.content.ComponentName;
import android.net.Uri;
import android.os.RemoteException;

import java.util.concurrent.locks.ReentrantLock;

import kotlin.jvm.internal.DefaultConstructorMarker;
import androidx.browser.customtabs.CustomTabsClient;
import androidx.browser.customtabs.CustomTabsServiceConnection;
import androidx.browser.customtabs.CustomTabsSession;

import kotlin.jvm.internal.Intrinsics;

public final class PrefetchServiceConnection extends CustomTabsServiceConnection {

    public static final PrefetchHelper helper = new PrefetchHelper(null);
    public static final ReentrantLock lock = new ReentrantLock();
    /**
     * Set only in onCustomTabsServiceConnected and null before that. onServiceDisconnected does
     * not clear it.
     */
    public static CustomTabsClient customTabsClient;
    public static CustomTabsSession warmupSession;

    public static final void mayLaunchUrl(Uri uri) {
        PrefetchHelper helper = PrefetchServiceConnection.helper;
        Intrinsics.checkNotNullParameter(uri, "url");
        helper.ensureSession();
        lock.lock();
        CustomTabsSession session = warmupSession;
        if (session != null) {
            try {
                session.mayLaunchUrl(uri, null, null);
            } catch (RuntimeException e) {
                // The prefetch is only a hint; a failure is ignored.
            }
        }
        lock.unlock();
    }

    @Override
    public void onCustomTabsServiceConnected(ComponentName name, CustomTabsClient client) {
        Intrinsics.checkNotNullParameter(name, "name");
        client.warmup(0L);
        customTabsClient = client;
        helper.ensureSession();
    }

    @Override
    public void onServiceDisconnected(ComponentName componentName) {
        Intrinsics.checkNotNullParameter(componentName, "componentName");
    }

    public static final class PrefetchHelper {

        public PrefetchHelper(DefaultConstructorMarker marker) {
            super();
        }

        public final void ensureSession() {
            ReentrantLock sessionLock = PrefetchServiceConnection.lock;
            sessionLock.lock();
            // Only the first call that finds a client creates a session, and later calls reuse it.
            // Calls made before a client exists leave the session null.
            if (PrefetchServiceConnection.warmupSession == null) {
                CustomTabsClient client = PrefetchServiceConnection.customTabsClient;
                if (client != null) {
                    PrefetchServiceConnection.warmupSession = client.newSession(null);
                }
            }

            sessionLock.unlock();
        }
    }
}
