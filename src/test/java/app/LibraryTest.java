/*
 * Drives library pieces through their public calls under Robolectric, with each test building its
 * own inputs. A custom ActivityManager shadow supplies process error states, and system properties
 * redirect or turn off report upload. A proxy answers as the Custom Tabs service, and hand-made
 * continuations and dispatchers record or reject coroutine resumes. Static state these pieces keep
 * is cleared after every test so that no test leaks into the next.
 */
package app;

import static android.app.ActivityManager.ProcessErrorStateInfo.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.AppOpsManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.net.Uri;
import android.os.Binder;
import android.os.Bundle;
import android.os.IInterface;
import android.os.Looper;
import android.os.Process;
import android.support.customtabs.ICustomTabsService;
import android.util.Base64;
import android.util.JsonReader;
import android.view.animation.Interpolator;
import androidx.activity.ComponentActivity;
import androidx.browser.customtabs.CustomTabsClient;
import androidx.lifecycle.LifecycleCoroutineScope;
import anim.interpolator.FloatArrayInterpolator;
import app.anr.*;
import app.json.MemoryRegionAdapter;
import app.login.*;
import com.facebook.login.DeviceAuthDialog;
import com.facebook.login.LoginClient;
import java.io.File;
import java.io.StringReader;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.util.*;
import kotlin.Result;
import kotlin.coroutines.*;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlinx.coroutines.*;
import model.MemoryRegion;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.*;
import org.robolectric.shadows.ShadowActivityManager;
import reports.*;
import sdk.AppEnvironment;
import support.AppUtils;

/** The library pieces, each from its public call. */
@RunWith(RobolectricTestRunner.class)
public class LibraryTest {
    /**
     * The Robolectric application, used by every test that needs a Context or its shadow.
     */
    final Context ctx = RuntimeEnvironment.getApplication();

    /**
     * Replaces the ActivityManager error-state query with the static list, so a test chooses which
     * processes look hung or crashed.
     */
    @Implements(ActivityManager.class)
    public static class ErrorStates extends ShadowActivityManager {
        /**
         * Static, so a test sets it before the code under test queries the activity manager; reset
         * puts it back to null.
         */
        static List<ActivityManager.ProcessErrorStateInfo> list;
        @Implementation protected List<ActivityManager.ProcessErrorStateInfo> getProcessesInErrorState() { return list; }
    }

    /**
     * Without clearing the stored last stack trace, a later ANR check could treat its hang as
     * already reported. The prefetch client and session are cleared so each test starts unbound.
     */
    @After public void reset() {
        ErrorStates.list = null;
        AnrDetector.INSTANCE.setLastStackTrace("");
        PrefetchServiceConnection.customTabsClient = null;
        PrefetchServiceConnection.warmupSession = null;
    }

    /**
     * shortMsg is "uid/condition", so a report's cause shows which entry was picked. For example,
     * this uid with NOT_RESPONDING (2) gives "uid/2".
     */
    static ActivityManager.ProcessErrorStateInfo state(int uid, int condition) {
        ActivityManager.ProcessErrorStateInfo s = new ActivityManager.ProcessErrorStateInfo();
        s.uid = uid; s.condition = condition; s.shortMsg = uid + "/" + condition;
        return s;
    }

    /**
     * Lists the ANR report files on disk, which gives the count each assertion checks.
     */
    static File[] anrFiles() { return ReportStorage.getReportsDir().listFiles(AnrFileFilter.INSTANCE); }

    @Test @Config(shadows = ErrorStates.class)
    public void anrCheckReportsOwnHangOncePerStack() {
        int me = Process.myUid();
        ErrorStates.list = List.of(state(me + 1, NOT_RESPONDING), state(me, CRASHED), state(me, NOT_RESPONDING));
        // Both runs start from the same line and capture the same stack, so the second run writes
        // nothing.
        for (int n = 0; n < 2; n++) AnrDetector.INSTANCE.getAnrCheckRunnable().run();
        assertEquals(1, anrFiles().length);
        AnrReport r = AnrReport.AnrReportFactory.fromFile(anrFiles()[0]);
        assertEquals(me + "/2", r.cause);
        // The stack comes from the calling thread, so it names this test method.
        assertTrue(r.stack.contains("anrCheckReportsOwnHangOncePerStack"));
        // Writes a second file.
        AnrDetector.AnrCheckTask.INSTANCE.run(); // another call site, so another stack
        assertEquals(2, anrFiles().length);
    }

    @Test public void anrUploadSendsNewestFiveAndDeletesThemOnSuccess() throws Exception {
        // The 2 ms pause gives each save its own time, so the order from newest is c6 down to c0.
        for (int n = 0; n < 7; n++) { new AnrReport("c" + n, "[]", null).save(); Thread.sleep(2); }
        File dir = ReportStorage.getReportsDir(), sent = new File(dir, "sent_reports.json");
        // This file sorts newest but is neither among the five sent nor deleted. That leaves 8 − 5
        // = 3 files after the successful upload.
        Files.write(new File(dir, "anr_log_bad.json").toPath(), "{reason:bad,timestamp:9e15}".getBytes()); // newest, no stack
        // The server target is a path inside a missing directory, so the send fails.
        System.setProperty("reports.server", new File(dir, "none/x.json").getPath());
        // Clearing the property in finally keeps a failed upload from carrying the setting into
        // later steps.
        try { AnrReporter.upload(); } finally { System.clearProperty("reports.server"); }
        assertEquals(8, anrFiles().length); // answer with error: all kept
        // The default target writes the request into sent_reports.json in the same directory.
        AnrReporter.upload();
        JSONArray arr = new JSONObject(new String(Files.readAllBytes(sent.toPath()))).getJSONArray("anr_reports");
        assertEquals(5, arr.length());
        assertEquals("c6", new JSONObject(arr.getString(0)).getString("reason"));
        // Newest first: index 0 is c6 and index 4 is c2.
        assertEquals("c2", new JSONObject(arr.getString(4)).getString("reason"));
        assertEquals(3, anrFiles().length);
        sent.delete();
        // With reports.disabled set, upload writes nothing, so the deleted file stays absent.
        System.setProperty("reports.disabled", "true");
        try { AnrReporter.upload(); } finally { System.clearProperty("reports.disabled"); }
        assertFalse(sent.exists());
    }

    @Test public void confirmCompletesDeviceLoginWithItsValues() {
        DeviceAuthDialog login = new DeviceAuthDialog();
        AppEnvironment.Listener l = new AppEnvironment.Listener() {};
        Date issued = new Date(1), expires = new Date(2);
        // Every value given to the listener ends up on the dialog's matching field after the
        // click.
        new LoginConfirmListener(login, "tok", l, "n", issued, expires).onClick(null, -2);
        assertEquals(List.of("tok", l, "n", issued, expires), Arrays.asList(login.token, login.listener, login.nonce, login.issuedAt, login.expiresAt));
    }

    @Test public void webDialogAndMediationConfigKeepWhatTheyAreGiven() {
        LoginWebDialog w = new LoginWebDialog(ctx, new LoginClient.Request("app", "nonce"));
        assertEquals(List.of("app", "nonce"), Arrays.asList(w.applicationId, w.nonce));
        // The mediation configuration keeps the very context it was built with.
        assertSame(ctx, new com.google.android.gms.ads.mediation.e_2(ctx, "t", new Bundle(), new Bundle(), false, null, 1, 2, "a", "b", new o6.fr()).context);
    }

    /**
     * A response with an id completes with no error type and the id in the extras. A response
     * without an id and an SDK error both end as "Caught exception", and the SDK error also
     * carries its message.
     */
    @Test public void userInfoCompletesWithUserIdOrGivesCaughtException() throws Exception {
        LoginClient.Request req = new LoginClient.Request("app", "n");
        LoginClient client = new LoginClient(req);
        Bundle extras = new Bundle();
        UserInfoCallback cb = new UserInfoCallback(new TokenLoginHandler(client), extras, req);
        cb.onCompleted(new JSONObject().put("id", "42"));
        assertNull(client.result.type);
        assertEquals("42", client.result.extras.getString("com.facebook.platform.extra.USER_ID"));
        cb.onCompleted(new JSONObject());
        assertEquals("Caught exception", client.result.type);
        assertSame(req, client.result.request);
        cb.onError(new errors.SdkException("boom"));
        assertEquals(List.of("Caught exception", "boom"), Arrays.asList(client.result.type, client.result.message));
    }

    @Test public void prefetchWarmsUpAndHintsThroughOneSession() {
        Uri url = Uri.parse("https://example.com");
        List<String> calls = new ArrayList<>();
        // With no session yet, the hint is dropped and records no call.
        PrefetchServiceConnection.mayLaunchUrl(url); // no session yet: skipped
        // The proxy records each method name it receives and returns true for boolean methods,
        // null for the others.
        IInterface service = (IInterface) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[]{ICustomTabsService.class},
                (p, m, a) -> { calls.add(m.getName()); return m.getReturnType() == boolean.class ? true : null; });
        // Routes binding for package b to a Binder whose local interface is the proxy, so the
        // client talks to it in-process.
        shadowOf((Application) ctx).setComponentNameAndServiceForBindService(new ComponentName("b", "b.S"), new Binder() {
            @Override public IInterface queryLocalInterface(String d) { return service; }
        });
        CustomTabsClient.bindCustomTabsService(ctx, "b", new PrefetchServiceConnection());
        // Runs the queued connection callback, which warms up and opens one session.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("warmup", "newSession"), calls);
        PrefetchServiceConnection.mayLaunchUrl(url);
        PrefetchServiceConnection.mayLaunchUrl(url);
        assertEquals(List.of("warmup", "newSession", "mayLaunchUrl", "mayLaunchUrl"), calls);
    }

    /**
     * Parses through the default adapter from a streaming JsonReader.
     */
    static Object parse(String json) throws Exception { return MemoryRegionAdapter.DEFAULT.parse(new JsonReader(new StringReader(json))); }

    @Test public void memoryRegionParsesAndNamesMissingProperties() throws Exception {
        String uuid = Base64.encodeToString("abc".getBytes(), Base64.NO_WRAP);
        // The unknown key x is skipped along with its nested value. uuid arrives as Base64 and
        // comes back decoded.
        MemoryRegion m = (MemoryRegion) parse("{\"baseAddress\":1,\"x\":{\"y\":[1]},\"size\":2,\"name\":\"n\",\"uuid\":\"" + uuid + "\"}");
        assertEquals(List.of(1L, 2L, "n", "abc"), Arrays.asList(m.getBaseAddress(), m.getSize(), m.getName(), m.getUuid()));
        // With only size present, the message names each missing required property, separated by
        // spaces.
        try { parse("{\"size\":2}"); fail(); }
        catch (IllegalStateException e) { assertEquals("Missing required properties: baseAddress name", e.getMessage()); }
    }

    @Test public void extractVersionGivesTargetSdk() { assertEquals("34", MemoryRegionAdapter.DEFAULT.extractVersion(ctx)); }

    @Test public void interpolatorIsLinearBetweenTablePoints() {
        // The braces make an anonymous subclass. The five table points sit 0.25 apart, so 0.6
        // falls between points 2 and 3, at fraction (0.6 − 0.5) / 0.25 = 0.4. The ends give
        // exactly 0 and 1 whatever the table holds.
        Interpolator f = new FloatArrayInterpolator(new float[]{.5f, .1f, .2f, .7f, .9f}) {};
        assertEquals(0f, f.getInterpolation(0f), 0);
        assertEquals(1f, f.getInterpolation(1f), 0);
        assertEquals(.4f, f.getInterpolation(.6f), 1e-6); // .2 + (.7 - .2) * .4
    }

    /**
     * The result is -1 when the permission is not granted and 0 when it is granted. It is -2 when
     * the permission is granted but the camera app-op is set to ignored for this uid and package.
     */
    @Test public void checkOpPermissionGrantedDeniedOrOpDenied() {
        String camera = "android.permission.CAMERA";
        assertEquals(-1, AppUtils.checkOpPermission(ctx, camera));
        shadowOf((Application) ctx).grantPermissions(camera);
        assertEquals(0, AppUtils.checkOpPermission(ctx, camera));
        shadowOf(ctx.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_CAMERA, Process.myUid(), ctx.getPackageName(), AppOpsManager.MODE_IGNORED);
        assertEquals(-2, AppUtils.checkOpPermission(ctx, camera));
    }

    /**
     * Repeated calls on one activity give the same scope, and another activity gets another scope.
     * Destroying the lifecycle cancels the scope's job.
     */
    @Test public void lifecycleScopeIsOneStartedScopePerLifecycle() {
        ActivityController<ComponentActivity> c = Robolectric.buildActivity(ComponentActivity.class).setup();
        LifecycleCoroutineScope s = AppUtils.getLifecycleScope(c.get());
        assertSame(s, AppUtils.getLifecycleScope(c.get()));
        assertNotSame(s, AppUtils.getLifecycleScope(Robolectric.buildActivity(ComponentActivity.class).setup().get()));
        c.destroy();
        assertTrue(JobKt.getJob(s.getCoroutineContext()).isCancelled());
    }

    /**
     * Throws on every dispatch, so a resume through it fails.
     */
    static final CoroutineDispatcher REJECTING = new CoroutineDispatcher() {
        @Override public void dispatch(CoroutineContext c, Runnable r) { throw new IllegalStateException("rejected"); }
    };

    /**
     * A coroutine body that returns at once, naming its receiver; the continuation argument is
     * unused.
     */
    static final kotlin.jvm.functions.Function2<Object, Object, Object> BLOCK = (r, c) -> "ran with " + r;

    /**
     * Records each result it is resumed with, a value or a Result.Failure, under the given
     * context.
     */
    static Continuation<Object> into(List<Object> got, CoroutineContext context) {
        return new Continuation<Object>() {
            public CoroutineContext getContext() { return context; }
            public void resumeWith(Object r) { got.add(r); }
        };
    }

    @Test public void resumeSafelyWithStartsOrResumesWithFailureAndRethrows() {
        List<Object> got = new ArrayList<>();
        // With an empty context the block runs and its value is delivered.
        AppUtils.resumeSafelyWith(BLOCK, "x", into(got, EmptyCoroutineContext.INSTANCE), null, 0);
        assertEquals(List.of("ran with x"), got);
        // The rejecting dispatcher makes the continuation get the failure, and the same exception
        // is rethrown.
        try { AppUtils.resumeSafelyWith(BLOCK, "x", into(got, REJECTING), null, 0); fail(); }
        catch (IllegalStateException e) { assertSame(e, ((Result.Failure) got.get(1)).exception); }
    }

    @Test public void resumeSafelyStartsOrFailsTheCoroutineAndRethrows() {
        List<Object> got = new ArrayList<>();
        // A lazy Deferred that serves as the completion to fail when starting the coroutine fails.
        Deferred<Object> d = BuildersKt.async(GlobalScope.INSTANCE, EmptyCoroutineContext.INSTANCE, CoroutineStart.LAZY, (s, c) -> null);
        AppUtils.resumeSafely(IntrinsicsKt.createCoroutineUnintercepted(BLOCK, "x", into(got, EmptyCoroutineContext.INSTANCE)), (Continuation<?>) d);
        assertEquals(List.of("ran with x"), got);
        try { AppUtils.resumeSafely(IntrinsicsKt.createCoroutineUnintercepted(BLOCK, "y", into(got, REJECTING)), (Continuation<?>) d); fail(); }
        catch (IllegalStateException e) { assertSame(e, d.getCompletionExceptionOrNull()); }
        // The rejected start never ran the block, so only the first result was recorded.
        assertEquals(1, got.size());
    }
}
