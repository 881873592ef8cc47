/*
 * Exercises APP.onCreate and the app's reaction to leaving and returning to the foreground. A
 * loopback HTTP server, reached through the report.url property, records each start-up report and
 * answers with a status the test can set. Because the application is created lazily, a test can
 * change that status before its first app() call builds APP. After each test the class destroys
 * open screens and cancels APP's init and stop jobs. It zeroes the started-activity count and
 * activity stack by reflection, resets the ad preferences and clears Firebase's app registry.
 */
package com.fenberia.projectlink;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Intent;

import app.camouflage.ad.LinkAdLoad;
import app.camouflage.ad.LinkAdManager;
import app.camouflage.ad.LinkLoadingState;
import app.camouflage.ad.LinkResult;
import app.camouflage.store.AppPrefs;
import app.camouflage.store.ServerRegion;
import com.fenberia.projectlink.ui.SplashActivity;
import com.google.android.gms.ads.AdActivity;
import com.sun.net.httpserver.HttpServer;
import core.ShadowsocksManager;
import kotlinx.coroutines.Job;
import preference.AppSettings;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.*;
import java.util.concurrent.CancellationException;
import java.util.function.BooleanSupplier;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;

/** APP.onCreate and its background/return callbacks. APP is made when a test first asks for it. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class AppStartTest {
    static HttpServer server;
    /**
     * Request bodies from the report endpoint, added on the server's thread, so the list is
     * synchronized.
     */
    static final List<String> reports = Collections.synchronizedList(new ArrayList<>());
    /**
     * Status the endpoint answers with; volatile because the handler thread reads what a test
     * writes.
     */
    static volatile int code = 200;
    final List<ActivityController<?>> screens = new ArrayList<>();

    @BeforeClass
    public static void startServer() throws Exception {
        // Port 0 lets the system pick a free loopback port; the chosen port goes into the report
        // URL below.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/log", ex -> {
            String body = new String(ex.getRequestBody().readAllBytes());
            // -1 sends headers with no body; the body is recorded only after the reply is closed,
            // so a client can see its reply before the body is in reports.
            ex.sendResponseHeaders(code, -1);
            ex.close();
            reports.add(body);
        });
        server.start();
        System.setProperty("report.url", "http://127.0.0.1:" + server.getAddress().getPort() + "/log");
    }

    @AfterClass
    public static void stopServer() {
        System.clearProperty("report.url");
        server.stop(0);
    }

    @Before
    @After
    public void resetAds() {
        LinkAdManager.cache.clear();
        for (LinkLoadingState s : LinkAdLoad.states) {
            s.isLoading = false;
            s.count = 0;
        }
    }

    @After
    public void reset() throws Exception {
        code = 200;
        for (ActivityController<?> c : screens) c.destroy();
        APP app = app();
        for (Job job : new Job[] {app.getInitJob(), app.getStopJob()}) {
            // Cancels each job still present so no delayed retry or background timer fires in a
            // later test.
            if (job != null) job.cancel((CancellationException) null);
        }
        Field count = APP.class.getDeclaredField("startedActivityCount");
        count.setAccessible(true);
        // startedActivityCount and activityStack are private statics, so they are zeroed and
        // cleared by reflection.
        count.setInt(null, 0);
        Field stack = APP.class.getDeclaredField("activityStack");
        stack.setAccessible(true);
        ((Stack<?>) stack.get(null)).clear();
        AppPrefs.INSTANCE.setShow(0);
        AppPrefs.INSTANCE.setClick(0);
        AppPrefs.INSTANCE.setAdTime("");
        AppPrefs.INSTANCE.setOldSelect(-1);
        synchronized (com.google.firebase.FirebaseApp.LOCK) {
            com.google.firebase.FirebaseApp.INSTANCES.clear();
        }
    }

    static APP app() {
        return (APP) RuntimeEnvironment.getApplication();
    }

    <T extends android.app.Activity> ActivityController<T> open(Class<T> type, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
        screens.add(c);
        return c;
    }

    /**
     * Polls up to 100 times with 50 ms sleeps, about 5 s, draining the main looper each round,
     * then fails if the condition never held.
     */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    @Test
    public void startCreatesChannelsCopiesAclPreloadsAdsAndReports() throws Exception {
        reports.clear();
        APP app = app();

        Set<String> channels = new HashSet<>();
        for (NotificationChannel c : app.getSystemService(NotificationManager.class).getNotificationChannels()) {
            channels.add(c.getId());
        }
        assertEquals(new HashSet<>(Arrays.asList("service-vpn", "service-proxy", "service-transproxy", "service-subscription")), channels);

        String[] acl = app.getAssets().list("acl");
        assertTrue(acl.length > 0);
        for (String name : acl) {
            // Every acl asset must be copied byte for byte into the no-backup files directory.
            try (InputStream in = app.getAssets().open("acl/" + name)) {
                File copy = new File(ShadowsocksManager.INSTANCE.getDeviceStorage().getNoBackupFilesDir(), name);
                assertArrayEquals(in.readAllBytes(), Files.readAllBytes(copy.toPath()));
            }
        }
        // The stored asset time matches the package's last update time.
        assertEquals(Long.valueOf(ShadowsocksManager.INSTANCE.getPackageInfo().lastUpdateTime),
                AppSettings.INSTANCE.getPublicStore().getLong("assetUpdateTime"));

        shadowOf(getMainLooper()).idle();
        Set<ServerRegion> loaded = EnumSet.noneOf(ServerRegion.class);
        for (LinkResult r : LinkAdManager.cache) loaded.add(r.linkType);
        // After the looper drains, the cache holds a result for every ServerRegion.
        assertEquals(EnumSet.allOf(ServerRegion.class), loaded);

        // the report went through, so the 10 s retry is cancelled
        waitFor(() -> app.getInitJob().isCancelled());
        assertTrue(reports.get(0), reports.get(0).contains("\"package\":\"com.fenberia.projectlink\"")
                && reports.get(0).contains("\"version\":\"1.0\""));
    }

    @Test
    public void failedReportKeepsTheRetry() throws Exception {
        // Set before app() so the lazily made APP's first report gets a 500.
        code = 500;
        int before = reports.size();
        APP app = app();
        waitFor(() -> reports.size() > before);
        // Some time after a report, the init job is still active, so the retry was not cancelled.
        Thread.sleep(300);
        assertTrue(app.getInitJob().isActive());
    }

    @Test
    public void countsResetOnANewDayAndKeptOnTheSameDay() {
        APP app = app();
        AppPrefs prefs = AppPrefs.INSTANCE;
        ActivityController<AdActivity> screen = open(AdActivity.class, null);
        screen.pause().stop();
        prefs.setShow(5);
        prefs.setClick(3);
        // A past date makes the next return to the foreground count as a new day.
        prefs.setAdTime("2000-01-01");
        app.setSplashPending(true); // as 3 s in the background leaves it
        screen.start();
        assertEquals(0, prefs.getShow());
        assertEquals(0, prefs.getClick());
        // Counts go to 0 and the date becomes today as yyyy-MM-dd.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date()), prefs.getAdTime());

        prefs.setShow(5);
        prefs.setClick(3);
        screen.pause().stop();
        app.setSplashPending(true);
        screen.start();
        // Same date on the second return, so the counts stay.
        assertEquals(5, prefs.getShow());
        assertEquals(3, prefs.getClick());
    }

    @Test
    public void threeSecondsInBackgroundClosesSplashAndAdThenReopensSplashOnce() throws Exception {
        APP app = app();
        AppPrefs.INSTANCE.setOldSelect(2);
        ActivityController<MainActivity> main = open(MainActivity.class, null);
        // no shows left today, no ad cached: the splash waits 10 s for one, so it cannot close itself first
        AppPrefs.INSTANCE.setShow(LinkAdManager.config.getUuus_s() + 1);
        LinkAdManager.cache.clear();
        ActivityController<SplashActivity> splash = open(SplashActivity.class, null);
        ActivityController<AdActivity> ad = open(AdActivity.class, null);
        ad.pause().stop();
        splash.pause().stop();
        main.pause().stop();
        // Wall-clock time once every screen is stopped, when the background wait begins.
        long stopped = System.currentTimeMillis();

        waitFor(() -> splash.get().isFinishing());
        // The splash closes only after about 3 s, allowing 100 ms of slack.
        assertTrue(System.currentTimeMillis() - stopped >= 2900);
        assertTrue(ad.get().isFinishing());
        assertFalse(main.get().isFinishing());

        shadowOf(app).clearNextStartedActivities();
        // Returning after that wait opens a new splash and clears the old selection to -1.
        main.start();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(-1, AppPrefs.INSTANCE.getOldSelect());
        open(SplashActivity.class, next); // its own start does not open another
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void backWithinThreeSecondsOrBetweenScreensChangesNothing() throws Exception {
        APP app = app();
        ActivityController<MainActivity> main = open(MainActivity.class, null);
        ActivityController<AdActivity> ad = open(AdActivity.class, null);
        // MainActivity stops while the ad screen is still started, so the app stays in the
        // foreground and no stop job is made.
        main.pause().stop();
        assertTrue(APP.isInForeground());
        assertNull(app.getStopJob());

        ad.pause().stop();
        Thread.sleep(1000);
        shadowOf(app).clearNextStartedActivities();
        // Back after 1 s; the further 2.5 s carries past the 3 s mark from the stop, yet nothing
        // closes, no splash is pending and nothing starts.
        ad.start();
        Thread.sleep(2500);
        shadowOf(getMainLooper()).idle();
        assertFalse(ad.get().isFinishing());
        assertFalse(app.getSplashPending());
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
