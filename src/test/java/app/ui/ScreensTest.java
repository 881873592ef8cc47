/*
 * Drives the app's screens under Robolectric: splash progress and hand-off to the main screen, the
 * home page and bottom bar across connection states, the settings page's mail and privacy entries,
 * and the generated layout-to-binding mapper. open() builds each activity through its full
 * lifecycle, records its controller and drains the main looper. reset() destroys every recorded
 * screen, restores the ad config, clears MainActivity's home click launcher, and resets the node
 * list and selected index. Before each test APP's static activity stack is emptied by reflection,
 * since screens left there by other tests would change what the splash decides to open.
 */
package app.ui;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.*;
import android.graphics.Rect;
import android.net.Uri;
import android.os.*;
import android.view.*;
import android.webkit.*;
import android.widget.*;
import androidx.core.content.ContextCompat;
import app.camouflage.ad.LinkAdManager;
import app.camouflage.store.*;
import com.fenberia.projectlink.*;
import com.fenberia.projectlink.bean.*;
import com.fenberia.projectlink.ui.*;
import com.google.gson.Gson;
import databinding.*;
import java.time.Duration;
import java.util.*;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
    /**
     * Controllers of screens opened in this test, destroyed in reset so none outlives it.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();
    /**
     * Ad config as it stands when the test instance is made, put back after tests that swap it.
     */
    private final LinkAdBean adConfig = LinkAdManager.config;

    @Before
    public void forgetOpenScreens() throws Exception { // other tests' screens in APP's static stack
        // activityStack is a private static field, so it is reached by reflection and cleared in
        // place.
        java.lang.reflect.Field stack = APP.class.getDeclaredField("activityStack");
        stack.setAccessible(true);
        ((Stack<?>) stack.get(null)).clear();
    }

    @After
    public void reset() {
        for (ActivityController<?> c : opened) c.destroy();
        LinkAdManager.config = adConfig;
        MainActivity.startHomeClickLauncher = null;
        // The node list goes back to one default NodeBean and the selection to index 0, the state
        // the main-screen test builds on.
        NodeSelector.nodes.clear();
        NodeSelector.nodes.add(new NodeBean());
        AppPrefs.INSTANCE.setSelect2(0);
    }

    private <T extends Activity> T open(Class<T> type, Intent intent) {
        // setup() runs create, start, postCreate, resume and visible; the idle after it runs work
        // those steps posted.
        ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
        opened.add(c);
        idle();
        return c.get();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The bottom bar's second page. */
    private static TripleTextBaseBinding settings(MainActivity main) {
        ((BottomBarBaseBinding) main.getBinding()).item2.performClick();
        // After the click switches the pager and the idle settles it, the settings fragment is
        // second in the manager's list, so index 1 holds its binding.
        idle();
        return (TripleTextBaseBinding) ((SettingsFragment) main.getSupportFragmentManager().getFragments().get(1)).getBinding();
    }

    @Test
    public void splashAnimatesProgressOverTenSecondsAndIgnoresTouches() {
        // Only create runs here, so the bar can be checked at 0 before the animation starts.
        ActivityController<SplashActivity> c = Robolectric.buildActivity(SplashActivity.class).create();
        opened.add(c);
        long start = SystemClock.uptimeMillis();
        SeekBar bar = c.get().getBinding().seekBar;
        assertEquals(0, bar.getProgress());
        c.start().postCreate(null).resume().visible(); // each animation frame moves Robolectric's clock on
        assertEquals(100, bar.getProgress());
        // About ten seconds of uptime pass, within 100 ms, while the bar goes from 0 to 100.
        assertEquals(10_000, SystemClock.uptimeMillis() - start, 100);
        // Each touch is consumed, as dispatch returns true, yet the progress does not move.
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP}) {
            assertTrue(bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 0, 1, 0)));
        }
        assertEquals(100, bar.getProgress());
    }

    @Test
    public void splashWithoutAdOpensMainOnceAndNotWhenMainIsOpen() throws InterruptedException {
        idle(); // the app's preloads end
        LinkAdManager.cache.clear();
        // A single entry whose bomda is none, with an empty cache, leaves no ad for ONEPO, so the
        // splash must go on without one.
        LinkAdManager.config = new Gson().fromJson("{\"uuu_onepo\":[{\"bomda\":\"none\"}]}", LinkAdBean.class);
        SplashActivity splash = open(SplashActivity.class, null);
        waitFinishing(splash);
        assertNull(LinkAdManager.obtainLink(ServerRegion.ONEPO));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // Only one MainActivity start was recorded, so a second read finds none.
        assertNull(shadowOf(splash).getNextStartedActivity());
        open(MainActivity.class, next);
        // With MainActivity now open, a new splash finishes without starting anything.
        SplashActivity again = open(SplashActivity.class, null);
        waitFinishing(again);
        assertNull(shadowOf(again).getNextStartedActivity());
    }

    /**
     * Polls up to 80 times with 50 ms sleeps, 4 s in all, draining the looper each round so
     * callbacks posted after the real-time wait run.
     */
    private static void waitFinishing(Activity a) throws InterruptedException {
        for (int i = 0; i < 80 && !a.isFinishing(); i++) { // the ad wait takes 1 s of real time
            Thread.sleep(50);
            idle();
        }
        assertTrue(a.isFinishing());
    }

    @Test
    public void mainShowsHomePageAndBottomBarSwitchesUnlessConnectingOrClosing() {
        // Index 0 keeps the default node from reset; adding US-1 at index 1 and selecting 1 makes
        // the home page show it.
        NodeSelector.nodes.add(new NodeBean("", "US-1", "", "", 1));
        AppPrefs.INSTANCE.setSelect2(1);
        MainActivity main = open(MainActivity.class, null);
        BottomBarBaseBinding bar = (BottomBarBaseBinding) main.getBinding();
        ActionItemBaseBinding home = (ActionItemBaseBinding) ((HomeFragment) main.getSupportFragmentManager().getFragments().get(0)).getBinding();
        assertEquals("US-1", home.tvName.getText().toString());
        assertEquals(R.mipmap.flag_placeholder, shadowOf(home.ivFlag.getDrawable()).getCreatedFromResId());
        // Before any connection the timer reads zero and the state text uses color_ed7322.
        assertEquals("00:00:00", home.tvState.getText().toString());
        assertEquals(ContextCompat.getColor(main, R.color.color_ed7322), home.tvState.getCurrentTextColor());
        assertTrue(home.lottieView.isShown() && home.lottieView.isEnabled() && home.lottieView.hasOnClickListeners());
        bar.item2.performClick();
        assertEquals(1, bar.viewPage.getCurrentItem());
        assertTrue(bar.item2.isSelected() && !bar.item1.isSelected());
        bar.item1.performClick();
        assertEquals(0, bar.viewPage.getCurrentItem());

        // Connect switches the state text color and still lets the bar change pages.
        main.getViewModel().connectState.setValue(ConnectState.Connect);
        idle();
        assertEquals(ContextCompat.getColor(main, R.color.color_2ec214), home.tvState.getCurrentTextColor());
        bar.item2.performClick();
        assertEquals(1, bar.viewPage.getCurrentItem());
        // While connecting or closing, clicks on the first item are ignored and the pager stays on
        // page 1.
        for (ConnectState busy : new ConnectState[]{ConnectState.Connecting, ConnectState.Closing}) {
            main.getViewModel().connectState.setValue(busy);
            bar.item1.performClick();
            assertEquals(1, bar.viewPage.getCurrentItem());
        }
        main.getViewModel().connectState.setValue(ConnectState.Connect);
        bar.item1.performClick();
        assertEquals(0, bar.viewPage.getCurrentItem());
        // Leaves the view model in Close before the screen is destroyed.
        main.getViewModel().connectState.setValue(ConnectState.Close);
    }

    @Test
    public void contactOpensMailChooserOnlyWithLaunchableMailApp() {
        MainActivity main = open(MainActivity.class, null);
        View contact = settings(main).tvFirst;
        Uri mailto = Uri.parse("mailto:support@mail.example");
        ResolveInfo mail = new ResolveInfo();
        mail.activityInfo = new ActivityInfo();
        mail.activityInfo.packageName = "mail.app";
        mail.activityInfo.name = "mail.app.Compose";
        // Registers a mail app that handles SENDTO for the mailto address but, at first, has no
        // launcher entry.
        shadowOf(main.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_SENDTO, mailto), mail);
        contact.performClick(); // installed, but it has no launch intent
        assertEquals("Contact us by email:support@mail.example", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).getNextStartedActivity());

        // Once the same package also answers the launcher query, the click starts a chooser
        // wrapping the SENDTO intent instead of showing the toast.
        shadowOf(main.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage("mail.app"), mail);
        contact.performClick();
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertTrue(new Intent(Intent.ACTION_SENDTO, mailto).filterEquals(chooser.getParcelableExtra(Intent.EXTRA_INTENT)));
    }

    @Test
    public void privacyOpensPolicyPageThatKeepsLinksInsideAndIconCloses() {
        MainActivity main = open(MainActivity.class, null);
        settings(main).tvSecond.performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(PolicyActivity.class.getName(), next.getComponent().getClassName());
        PolicyActivity policy = open(PolicyActivity.class, next);
        WebPageBaseBinding screen = (WebPageBaseBinding) policy.getBinding();
        WebView web = screen.webView;
        assertEquals("https://docs.example/document/d/privacy-policy/edit", shadowOf(web).getLastLoadedUrl());
        // A main-frame GET link from inside the policy page, built by hand to feed the web view
        // client.
        WebResourceRequest link = new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse("https://docs.example/terms"); }
            public boolean isForMainFrame() { return true; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return true; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return Map.of(); }
        };
        // The client claims the link and loads it into the same web view, so the user stays on the
        // page.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, link));
        assertEquals("https://docs.example/terms", shadowOf(web).getLastLoadedUrl());
        assertTrue(screen.ivIcon.getGlobalVisibleRect(new Rect())); // on screen
        // Clicking the icon finishes the policy screen.
        screen.ivIcon.performClick();
        assertTrue(policy.isFinishing());
    }

    @Test
    public void binderBindsEachLayoutByItsTagAndRefusesWrongOrMissingTag() {
        DataBinderMapperImpl mapper = new DataBinderMapperImpl();
        LayoutInflater inflater = LayoutInflater.from(APP.getApp());
        // Layouts and binding classes are paired by index: each inflated layout carries its own
        // tag, and the mapper must return the class at the same index.
        int[] layouts = {R.layout.activity_main, R.layout.activity_node, R.layout.activity_policy, R.layout.activity_result,
                R.layout.activity_splash, R.layout.fragment_home, R.layout.fragment_set, R.layout.item_node};
        Class<?>[] bindings = {HomeBottomBarBinding.class, ListItemBinding.class, WebPageBinding.class, NodeItemBinding.class,
                SeekBarBinding.class, ActionItemBinding.class, TripleTextBinding.class, ItemNodeBinding.class};
        for (int i = 0; i < layouts.length; i++) {
            assertSame(bindings[i], mapper.getDataBinder(null, inflater.inflate(layouts[i], null), layouts[i]).getClass());
        }
        idle(); // first passes with no view model
        try { // another layout's tag
            // A splash layout passed under the policy layout's id fails the tag check, and the
            // message names both.
            mapper.getDataBinder(null, inflater.inflate(R.layout.activity_splash, null), R.layout.activity_policy);
            fail();
        } catch (IllegalArgumentException e) {
            assertEquals("The tag for activity_policy is invalid. Received: layout/activity_splash_0", e.getMessage());
        }
        try { // no tag
            // A bare view has no tag, so binding it as item_node throws.
            mapper.getDataBinder(null, new FrameLayout(APP.getApp()), R.layout.item_node);
            fail();
        } catch (RuntimeException e) {
            assertEquals("view must have a tag", e.getMessage());
        }
        // A layout the mapper has no binding for gives null instead of throwing.
        assertNull(mapper.getDataBinder(null, new FrameLayout(APP.getApp()), R.layout.layout_native_home));
    }
}
