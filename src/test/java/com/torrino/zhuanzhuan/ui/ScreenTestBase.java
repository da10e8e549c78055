package com.torrino.zhuanzhuan.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.torrino.zhuanzhuan.AppTestBase;

import java.time.Duration;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Helpers of the screen tests: the next started screen and a laid-out list row. */
abstract class ScreenTestBase extends AppTestBase {

    /** A plain screen to start others from. */
    static Activity launcher() {
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** The next screen started, checked to be cls; the main looper idles so taps are enabled again. */
    static Intent next(Class<?> cls) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        idle();
        return intent;
    }

    /** Scrolls to position, lets a layout pass run and returns that row. */
    static View row(RecyclerView rv, int position) {
        rv.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return rv.getLayoutManager().findViewByPosition(position);
    }
}
