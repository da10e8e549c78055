/*
 * Replaces the static methods of AdSdkFacade for any test class that lists it as a Robolectric
 * shadow. loadSourceAt, failSource and initFromConfig only append a line to the shared calls list,
 * which tests compare with the lines they expect. loadRewardVideo calls the listener's
 * onRewardVerify straight away on the calling thread, with no network or ad involved.
 */
package com.tb.tb_lib;

import android.app.Activity;
import android.content.Context;

import com.tb.mob.TbManager;
import com.tb.mob.config.TbInitConfig;
import com.tb.mob.config.TbRewardVideoConfig;
import com.tb.tb_lib.model.AdSource;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.List;

/** Test-only ad service: records what AdSdkFacade is handed and answers reward videos as verified. */
@Implements(AdSdkFacade.class)
public class ShadowAdSdkFacade {
    /**
     * The list is static, so it collects across all tests in a run; each test must clear it first,
     * as TbLibTest's setUp does.
     */
    public static final List<String> calls = new ArrayList<>();

    @Implementation
    protected static void loadSourceAt(int index, Activity activity, AdSource source) {
        calls.add("loadSourceAt " + index);
    }

    @Implementation
    protected static void failSource(String error, AdSource source) {
        calls.add("failSource " + error);
    }

    @Implementation
    protected static void initFromConfig(String config, TbInitConfig initConfig, Context context, TbManager.IsInitListener listener) {
        calls.add("initFromConfig " + config);
    }

    @Implementation
    protected static void loadRewardVideo(String appId, String slotId, TbRewardVideoConfig config, Activity activity, TbManager.RewardVideoLoadListener listener) {
        // The listener hears only onRewardVerify; no load or show callbacks come before it.
        listener.onRewardVerify();
    }
}
