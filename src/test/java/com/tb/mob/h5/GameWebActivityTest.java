/*
 * Drives GameWebActivity under Robolectric through the shadow of its webView. The tests cover the
 * page loaded at launch, a reward-video request the page makes through the JavaScript interface
 * registered as "jriad" and the script sent back, and an ad answer arriving after the screen was
 * destroyed. They also cover how the WebViewClient handles https links versus other schemes, and
 * what the back key does. JUnit builds a new test instance per method, so each test gets its own
 * fully set-up activity from the field initializers.
 */
package com.tb.mob.h5;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.KeyEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class GameWebActivityTest {
    /**
     * setup() takes the activity through create, start and resume before any test touches its
     * webView.
     */
    private final GameWebActivity activity = Robolectric.buildActivity(GameWebActivity.class).setup().get();
    private final ShadowWebView web = shadowOf(activity.webView);

    @Test
    public void rewardBridgeAnswersThePageWithStatusOneOnNoFill() {
        assertEquals(GameWebActivity.LAUNCH_PAGE, web.getLastLoadedUrl());
        ((BaseWebActivity.IBridge) web.getJavascriptInterface("jriad")).showRewardVideoAd("{\"placeId\":7}");
        // The page gets its request JSON back with status and errorCode added, and with no fill
        // both are 1; the loading flag is cleared afterwards.
        assertEquals("javascript:showRewardVideoAdCallBack({\"placeId\":7,\"status\":1,\"errorCode\":1})",
                web.getLastEvaluatedJavascript());
        assertFalse(activity.loading);
    }

    @Test
    public void adAnswerAfterTheScreenClosedIsDropped() throws Exception {
        // This test uses its own controller so the activity can be paused, stopped and destroyed
        // before the ad answer arrives.
        ActivityController<GameWebActivity> controller = Robolectric.buildActivity(GameWebActivity.class).setup();
        GameWebActivity closed = controller.get();
        controller.pause().stop().destroy();
        // The answer comes from a background thread, as an ad callback might, and join ensures the
        // call has returned before the main looper is drained.
        Thread sdk = new Thread(() -> closed.showRewardVideoCallBack(7, 0, 0));
        sdk.start();
        sdk.join();
        // Runs whatever the late callback posted to the main thread; the test has no assertion, so
        // it passes as long as nothing thrown there reaches the test.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void linksLoadInPlaceWithSdkVersionOtherSchemesGoToAnIntent() {
        Intent tel = new Intent(Intent.ACTION_VIEW, Uri.parse("tel:10086"));
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new android.content.pm.ActivityInfo();
        info.activityInfo.packageName = "dialer";
        info.activityInfo.name = "Dialer";
        // Registering a resolver for the tel intent gives startActivity a target, so the shadow
        // records the started intent.
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(tel, info);

        // An https link is consumed (true) and loaded in the same WebView with an extra "sdkver"
        // header of "1.0.0".
        assertTrue(web.getWebViewClient().shouldOverrideUrlLoading(activity.webView, "https://www.example.com/a"));
        assertEquals("https://www.example.com/a", web.getLastLoadedUrl());
        assertEquals("1.0.0", web.getLastAdditionalHttpHeaders().get("sdkver"));

        // The tel link is consumed too but not loaded: the last loaded URL stays the https one,
        // and an intent carrying the tel URI is started instead.
        assertTrue(web.getWebViewClient().shouldOverrideUrlLoading(activity.webView, "tel:10086"));
        assertEquals("https://www.example.com/a", web.getLastLoadedUrl());
        assertEquals(Uri.parse("tel:10086"), shadowOf(activity).getNextStartedActivity().getData());
    }

    @Test
    public void backGoesBackInHistoryThenCloses() {
        // Two history entries make canGoBack true, so the first back press goes back one page
        // instead of closing.
        web.pushEntryToHistory(GameWebActivity.LAUNCH_PAGE);
        web.pushEntryToHistory("https://www.example.com/a");
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(1, web.getGoBackInvocations());
        assertFalse(activity.isFinishing());
        // goBack left only the launch page in history, so this second press finishes the activity.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(activity.isFinishing());
    }
}
