/*
 * Starts SplashActivity, then repeatedly settles the main looper and follows the next activity the
 * current screen started, creating each one from its intent. It follows at most five hops,
 * printing each. Intents without a component are printed and skipped. At the end it walks the
 * final screen's view tree and prints the text of each visible, non-empty TextView.
 */
package com.torrino.zhuanzhuan;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The README's run command: launches the launcher activity under Robolectric against the API
 * server stand-in that run.sh started (system property api.base.url), follows the screens it
 * starts and prints the one it reaches with the texts it shows.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchApp {

    @Test
    public void launch() throws Exception {
        Activity screen = Robolectric.buildActivity(SplashActivity.class).setup().get();
        System.out.println("started " + screen.getClass().getName());
        // Capping at five hops ends the walk even if screens keep starting others.
        for (int step = 0; step < 5; step++) {
            settle();
            Intent next = shadowOf(screen).getNextStartedActivity();
            if (next == null) break;
            // getNextStartedActivity has already removed this implicit intent, so the next round
            // checks what else the same screen started.
            if (next.getComponent() == null) {
                System.out.println("(asks the system for " + next + ")");
                continue;
            }
            // Class.forName needs the class on the test classpath, and asSubclass throws
            // ClassCastException if it is not an Activity.
            Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            screen = Robolectric.buildActivity(type, next).setup().get();
            System.out.println("-> " + type.getName());
        }
        settle();
        StringBuilder texts = new StringBuilder();
        collect(screen.getWindow().getDecorView(), texts);
        System.out.println("screen reached: " + screen.getClass().getName());
        System.out.println("it shows: " + texts);
    }

    private static void settle() throws InterruptedException {
        // 40 rounds of 100 ms looper time plus 50 ms real sleep give about 4 s of virtual time and
        // 2 s of real time for answers from other threads.
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
    }

    private static void collect(View view, StringBuilder out) {
        // A view that is not VISIBLE is skipped along with all its children.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append('[').append(((TextView) view).getText()).append("] ");
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collect(group.getChildAt(i), out);
        }
    }
}
