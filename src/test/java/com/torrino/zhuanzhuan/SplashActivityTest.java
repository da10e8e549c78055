/*
 * Starts SplashActivity with the static ad config cleared and waits until a fetched config is
 * cached. It then advances the main looper by one second and checks that the splash screen started
 * MainActivity and is finishing.
 */
package com.torrino.zhuanzhuan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.torrino.zhuanzhuan.ui.activity.MainActivity;
import com.torrino.zhuanzhuan.utils.ADUtils;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class SplashActivityTest extends AppTestBase {

    @Test
    public void startLoadsConfigsAndLeavesForMainWhenTheSplashAdFails() {
        // CONFIG_ENTITY is static and may still hold a config from an earlier test, so it is reset
        // first.
        ADUtils.CONFIG_ENTITY = null;
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        waitFor("ad config", () -> ADUtils.getCacheADConfig() != null);
        // the seed config turns the splash ad on: the ad stand-in answers no fill, onFail moves on
        assertTrue(ADUtils.isShowSplashAd());

        // One second of looper time lets the ad's failure answer and the move to MainActivity run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        Intent next = shadowOf(splash.get()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.get().isFinishing());
    }
}
