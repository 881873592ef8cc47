/*
 * Robolectric tests of the node list in NodeActivity, its picking rules and ResultActivity's time
 * display. Setup adds US-1 and JP-2 after the one entry already in NodeSelector.nodes, which row
 * expects to see as three rows, and saves choice 1. open() builds each activity with setup() and
 * keeps its controller so that reset() can destroy it. reset also restores the nodes, the AppPrefs
 * values and MainActivity's statics, which outlive the test instance.
 */
package com.fenberia.projectlink.ui;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.widget.*;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import app.camouflage.store.*;
import app.ui.HomeFragment;
import com.fenberia.projectlink.*;
import com.fenberia.projectlink.bean.NodeBean;
import com.github.shadowsocks.bg.BaseService;
import databinding.*;
import java.time.Duration;
import java.util.*;
import kotlin.Unit;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import viewmodel.HomeViewModel;

@RunWith(RobolectricTestRunner.class)
public class NodeListTest {
    private final List<ActivityController<?>> opened = new ArrayList<>();
    /**
     * AppPrefs is a Kotlin object; Java reaches its properties through INSTANCE and the generated
     * getters and setters.
     */
    private final AppPrefs prefs = AppPrefs.INSTANCE;

    @Before
    public void nodes() {
        NodeSelector.nodes.add(new NodeBean("", "US-1", "", "", 1));
        NodeSelector.nodes.add(new NodeBean("", "JP-2", "", "", 2));
        prefs.setSelect2(1);
    }

    @After
    public void reset() {
        for (ActivityController<?> c : opened) c.destroy();
        NodeSelector.nodes.clear();
        NodeSelector.nodes.add(new NodeBean());
        prefs.setSelect2(0);
        prefs.setOldSelect(-1);
        prefs.setResetSelect(-1);
        prefs.setConnectTime(0);
        MainActivity.startHomeClickLauncher = null;
        MainActivity.serviceState = BaseService.State.Idle;
    }

    private <T extends Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
        opened.add(c);
        // Runs the tasks that are due now without moving the clock.
        idle(0);
        return c.get();
    }

    private static void idle(long ms) {
        // Advances the main-looper clock by ms and runs each task due by then, so delays can be
        // tested to the millisecond.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private static View row(NodeActivity list, int i) {
        RecyclerView rows = ((ListItemBaseBinding) list.getBinding()).recyclerView;
        idle(50); // a frame lays the rows out
        // The existing entry plus the two added nodes.
        assertEquals(3, rows.getChildCount());
        return rows.getChildAt(i);
    }

    private static int flag(ImageView view) {
        // Compares the resource id the drawable was created from, so a flag check needs no pixels.
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void homeTopInfoBarOpensListShowingEachNodeAndMarkingSavedChoice() {
        MainActivity main = open(MainActivity.class, null);
        // HomeFragment is the first fragment MainActivity holds.
        HomeFragment home = (HomeFragment) main.getSupportFragmentManager().getFragments().get(0);
        ((ActionItemBaseBinding) home.getBinding()).connectView.performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(NodeActivity.class.getName(), next.getComponent().getClassName());
        NodeActivity list = open(NodeActivity.class, next);
        for (int i = 0; i < 3; i++) {
            View row = row(list, i);
            assertEquals(NodeSelector.nodes.get(i).getName(), ((TextView) row.findViewById(R.id.tv_name)).getText().toString());
            assertEquals(R.mipmap.flag_placeholder, flag(row.findViewById(R.id.iv_icon)));
            // Only row 1, matching select2 = 1, is activated.
            assertEquals(i == 1, row.isActivated());
        }
    }

    @Test
    public void pickingAnotherNodeSavesItClosesListAndClicksHomeAfter500ms() {
        // MainActivity is opened first, so its view model is what the delayed home click drives.
        HomeViewModel home = open(MainActivity.class, null).getViewModel();
        NodeActivity list = open(NodeActivity.class, null);
        row(list, 2).performClick();
        assertEquals(2, prefs.getSelect2());
        // Not connected, so no previous choice is saved.
        assertEquals(-1, prefs.getOldSelect());
        assertTrue(list.isFinishing());
        // The home click comes 500 ms after the pick: after 499 ms the state is still Close, and
        // the next 1 ms gives Connecting.
        idle(499);
        assertEquals(ConnectState.Close, home.connectState.getValue());
        idle(1);
        assertEquals(ConnectState.Connecting, home.connectState.getValue());
        assertEquals("JP-2", home.selectedNode.get().getName());
    }

    @Test
    public void pickRulesFollowTheConnection() {
        int[] homeClicks = {0};
        // Counts launcher calls instead of clicking home; the lambda returns Unit, as a Kotlin
        // function type expects.
        MainActivity.startHomeClickLauncher = () -> { homeClicks[0]++; return Unit.INSTANCE; };
        MainActivity.serviceState = BaseService.State.Connected;
        NodeActivity list = open(NodeActivity.class, null);
        row(list, 1).performClick(); // the saved node while connected: stays open
        assertFalse(list.isFinishing());
        assertEquals(0, homeClicks[0]);
        row(list, 2).performClick(); // another node while connected: the previous choice is kept too
        assertEquals(1, prefs.getOldSelect());
        assertEquals(2, prefs.getSelect2());
        // Leaving the list for another node runs the launcher once.
        assertEquals(1, homeClicks[0]);
        assertTrue(list.isFinishing());

        MainActivity.serviceState = BaseService.State.Idle;
        list = open(NodeActivity.class, null);
        row(list, 2).performClick(); // the saved node while disconnected: closes
        assertTrue(list.isFinishing());
        assertEquals(2, homeClicks[0]);
        // Picking while disconnected leaves oldSelect at 1.
        assertEquals(1, prefs.getOldSelect());
    }

    @Test
    public void disconnectedResultShowsFlagFixedTimeClearsOldChoiceAndArrowCloses() {
        prefs.setOldSelect(2);
        // 3 725 000 ms is 3725 s, that is 1 h 2 min 5 s, shown as 01:02:05.
        prefs.setConnectTime(System.currentTimeMillis() - 3_725_000);
        ResultActivity result = open(ResultActivity.class, new Intent().putExtra("isDisConnect", true));
        TextView time = result.getBinding().tvPrime;
        assertEquals("01:02:05", time.getText().toString());
        assertTrue(time.getGlobalVisibleRect(new Rect())); // on screen
        // The disconnected time shows in color_ed7322; connectedResultTicksEachSecond checks
        // color_2ec214 for a connected result.
        assertEquals(ContextCompat.getColor(result, R.color.color_ed7322), time.getCurrentTextColor());
        assertEquals(R.mipmap.flag_placeholder, flag(result.getBinding().ivFlag));
        // Opening the disconnected result clears the saved previous choice.
        assertEquals(-1, prefs.getOldSelect());
        // connectTime is zeroed and two seconds pass, yet the text is unchanged: the disconnected
        // time is computed once and not refreshed.
        prefs.setConnectTime(0);
        idle(2000);
        assertEquals("01:02:05", time.getText().toString());
        // ivIcon is the back arrow that closes the screen.
        result.getBinding().ivIcon.performClick();
        assertTrue(result.isFinishing());
    }

    @Test
    public void connectedResultTicksEachSecond() {
        prefs.setConnectTime(System.currentTimeMillis() - 3_725_000);
        // No isDisConnect extra, so this is the connected result.
        ResultActivity result = open(ResultActivity.class, null);
        TextView time = result.getBinding().tvPrime;
        assertEquals(ContextCompat.getColor(result, R.color.color_2ec214), time.getCurrentTextColor());
        assertEquals("", time.getText().toString()); // the first tick comes a second later
        idle(1000);
        // The first tick reads connectTime: 3725 s ago gives 01:02:05, provided less than a second
        // of real time has passed.
        assertEquals("01:02:05", time.getText().toString());
        // Moving connectTime 60 s earlier makes the next tick show one more minute, so each tick
        // reads connectTime again.
        prefs.setConnectTime(prefs.getConnectTime() - 60_000);
        idle(1000);
        assertEquals("01:03:05", time.getText().toString());
    }
}
