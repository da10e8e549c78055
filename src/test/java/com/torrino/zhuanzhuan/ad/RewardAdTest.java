/*
 * Checks the play screen's feed ad and the VIP button's reward ad. With the server's ad config and
 * no fill, PlayActivity's feed container stays empty and the reward dialog is dismissed. With
 * ShadowAdSdkFacade, showJiliAd's reward verifies at once and the user becomes VIP. Each test logs
 * in first and clears VIP on the stored user. A PlayActivity a test created is destroyed
 * afterwards.
 */
package com.torrino.zhuanzhuan.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.view.ViewGroup;

import com.leibown.base.http.RetrofitManager;
import com.leibown.base.manager.UserManager;
import com.leibown.base.utils.DialogUtils;
import com.schunshang.bij.ququ.R;
import com.tb.tb_lib.ShadowAdSdkFacade;
import com.torrino.zhuanzhuan.AppTestBase;
import com.torrino.zhuanzhuan.entity.UserInfoEntity;
import com.torrino.zhuanzhuan.http.HttpService;
import com.torrino.zhuanzhuan.ui.activity.LoginActivity;
import com.torrino.zhuanzhuan.ui.activity.PlayActivity;
import com.torrino.zhuanzhuan.utils.ADUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** The ads: the feed ad and the VIP button's reward ad (ADUtils.showJiliAd). */
public class RewardAdTest extends AppTestBase {
    /**
     * Only the feed test sets this, so tearDown checks for null.
     */
    private ActivityController<PlayActivity> controller;

    /** A logged-in user who is not VIP (the server may have made the seed user VIP in another test). */
    @Before
    public void notVip() {
        login();
        ((UserInfoEntity) UserManager.get().getUserInfo()).setIs_vip(0);
    }

    @After
    public void tearDown() {
        if (controller != null) controller.pause().stop().destroy();
    }

    @Test
    public void noFillLeavesTheFeedEmptyAndDismissesTheRewardDialog() {
        // Puts the server's ad config into ADUtils before the activity reads it.
        ADUtils.setADConfig(RetrofitManager.getInstance().create(HttpService.class).getAdConfig().blockingFirst().getData());
        controller = Robolectric.buildActivity(PlayActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PlayActivity.class).putExtra("movies_id", 1)).setup();
        PlayActivity activity = controller.get();
        // Polls the main looper until the VIP button can be found, while the video details load.
        waitFor("details", () -> activity.findViewById(R.id.iv_vip) != null);
        activity.findViewById(R.id.iv_vip).performClick();

        // The latest dialog is the one the click opened, and no fill has already closed it.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(0, ((ViewGroup) activity.findViewById(R.id.fl_container)).getChildCount());
    }

    @Test
    @Config(shadows = ShadowAdSdkFacade.class, instrumentedPackages = "com.tb.tb_lib")
    public void aVerifiedRewardMakesTheUserVip() {
        ADUtils.showJiliAd(Robolectric.buildActivity(LoginActivity.class).setup().get(), new DialogUtils());
        // Polls, idling the main looper, until the stored user reports VIP, failing after ten
        // seconds.
        waitFor("VIP after the reward", () -> ((UserInfoEntity) UserManager.get().getUserInfo()).isVip());
    }
}
