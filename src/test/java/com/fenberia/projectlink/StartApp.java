/*
 * Runs the app's start under Robolectric and prints what each screen shows: SplashActivity is
 * built and polled until it starts an activity, and MainActivity is then built from that intent.
 * print walks the decor view tree with collect, which skips any view that isn't VISIBLE together
 * with all its children. It appends each non-empty TextView's text in brackets, as in "Screen
 * MainActivity: [A] [B]".
 */
package com.fenberia.projectlink;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenberia.projectlink.ui.SplashActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The README's start command: APP and SplashActivity in Robolectric, followed to the main screen. */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() throws InterruptedException {
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        print(splash);
        Intent next = null;
        // The ad wait runs on real time: at least 1 s, at most 10 s.
        for (int i = 0; i < 120 && next == null; i++) {
            Thread.sleep(100);
            // The looper clock moves by the same 100 ms as the real sleep, so delayed posts keep
            // pace with the real-time wait.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            next = shadowOf(splash).getNextStartedActivity();
        }
        if (next == null) throw new AssertionError("the splash opened no screen");
        // Building from the splash's intent passes its extras on to MainActivity.
        Activity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        print(main);
    }

    static void print(Activity activity) {
        StringBuilder texts = new StringBuilder();
        collect(activity.getWindow().getDecorView(), texts);
        System.out.println("Screen " + activity.getClass().getSimpleName() + ":" + texts);
    }

    static void collect(View view, StringBuilder texts) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.append(" [").append(((TextView) view).getText()).append(']');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
