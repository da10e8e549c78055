/*
 * Static entry points that other classes in this package call, each placing its arguments in
 * declaration order between an empty first slot and two trailing values and handing the array to
 * Utils.rL, so nothing past that handoff is visible here. NetworkInitCallback feeds initFromConfig
 * either a freshly decrypted config or a cached one. NextSourceTask and SplashRetryTask re-enter
 * loadSourceAt, and SourceTimeoutTask ends a source with failSource when it has no fallback.
 * FallbackCallback links these: a timeout task calls onNext, and NextSourceTask answers by loading
 * the following index.
 */
package com.tb.tb_lib;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.netease.nis.sdkwrapper.Utils;
import com.tb.mob.TbManager;
import com.tb.mob.config.TbBannerConfig;
import com.tb.mob.config.TbDrawFeedConfig;
import com.tb.mob.config.TbFeedConfig;
import com.tb.mob.config.TbInitConfig;
import com.tb.mob.config.TbInteractionConfig;
import com.tb.mob.config.TbNativeConfig;
import com.tb.mob.config.TbRewardVideoConfig;
import com.tb.mob.config.TbSplashConfig;
import com.tb.mob.enums.PositionEnum;
import com.tb.mob.enums.SdkEnum;
import com.tb.tb_lib.model.AdReport;
import com.tb.tb_lib.model.AdSource;
import com.tb.tb_lib.model.AdSourceItem;

import java.util.List;
import java.util.Map;

// Method bodies run inside the protection runtime; the first slot stays empty and
// the trailing values select the method.
public class AdSdkFacade {
    /**
     * Single-step continuation used on the timeout path: SourceTimeoutTask calls onNext on the
     * main thread when no response arrived, and NextSourceTask implements it by moving to index +
     * 1. When the callback is null, the timeout goes to failSource instead.
     */
    public interface FallbackCallback {
        void onNext();
    }

    /**
     * SplashRetryTask calls this with index 0 and NextSourceTask with index + 1, so index is a
     * position within one AdSource's sequence; no upper bound is checked before the handoff.
     */
    public static void loadSourceAt(int index, Activity activity, AdSource source) {
        Utils.rL(new Object[]{null, index, activity, source, 408, 1676431626522L});
    }

    /**
     * The callback has the same type SourceTimeoutTask holds; for a null callback, that task's
     * timeout ends in failSource rather than onNext.
     */
    public static void dispatchSource(Activity activity, SdkEnum sdk, AdSourceItem item, AdSource source, FallbackCallback callback, List<Integer> types) {
        Utils.rL(new Object[]{null, activity, sdk, item, source, callback, types, 409, 1676431626523L});
    }

    /**
     * Primitive arguments such as force are autoboxed into the Object array, so a boolean travels
     * as a Boolean and an int as an Integer.
     */
    public static void initSdk(Context context, TbInitConfig config, TbManager.IsInitListener listener, boolean force) {
        Utils.rL(new Object[]{null, context, config, listener, force, 410, 1676431626524L});
    }

    public static void reportStart(Context context, AdReport report) {
        Utils.rL(new Object[]{null, context, report, 411, 1676431626525L});
    }

    public static void initWithRetry(Context context, AdReport report, int retryTimes, TbInitConfig config) {
        Utils.rL(new Object[]{null, context, report, retryTimes, config, 412, 1676431626526L});
    }

    public static void initPlatform(Context context, AdReport report, TbInitConfig config) {
        Utils.rL(new Object[]{null, context, report, config, 413, 1676431626527L});
    }

    public static void reportError(Context context, AdReport report, String error) {
        Utils.rL(new Object[]{null, context, report, error, 414, 1676431626528L});
    }

    public static void initPlatforms(Context context, Map<Integer, AdReport> reports, TbInitConfig config) {
        Utils.rL(new Object[]{null, context, reports, config, 415, 1676431626529L});
    }

    public static void setDebugEnabled(Context context, boolean enabled) {
        Utils.rL(new Object[]{null, context, enabled, 416, 1676431626530L});
    }

    public static void requestAd(PositionEnum position, Activity activity, Map<String, Object> params, List<AdSourceItem> sources) {
        Utils.rL(new Object[]{null, position, activity, params, sources, 417, 1676431626531L});
    }

    /**
     * NetworkInitCallback passes either the decrypted response data, after caching it, or the
     * cached string when the request failed with code -1; config arrives as a raw String, not a
     * parsed object.
     */
    public static void initFromConfig(String config, TbInitConfig initConfig, Context context, TbManager.IsInitListener listener) {
        Utils.rL(new Object[]{null, config, initConfig, context, listener, 418, 1676431626532L});
    }

    /**
     * The int flag and boolean debug are boxed alongside the reference arguments, and none of them
     * is checked before the array is built.
     */
    public static void loadSplash(String appId, TbSplashConfig config, String slotId, Activity activity, View container, int flag, boolean debug, TbManager.SplashLoadListener listener) {
        Utils.rL(new Object[]{null, appId, config, slotId, activity, container, flag, debug, listener, 419, 1676431626533L});
    }

    /**
     * SourceTimeoutTask calls this from a main-thread post when it has no FallbackCallback,
     * passing its timeout message as error.
     */
    public static void failSource(String error, AdSource source) {
        Utils.rL(new Object[]{null, error, source, 420, 1676431626534L});
    }

    public static void loadBanner(String appId, String slotId, TbBannerConfig config, Activity activity, TbManager.BannerLoadListener listener) {
        Utils.rL(new Object[]{null, appId, slotId, config, activity, listener, 421, 1676431626535L});
    }

    public static void loadDrawFeed(String appId, String slotId, TbDrawFeedConfig config, Activity activity, TbManager.DrawFeedLoadListener listener) {
        Utils.rL(new Object[]{null, appId, slotId, config, activity, listener, 422, 1676431626536L});
    }

    public static void loadFeed(String appId, String slotId, TbFeedConfig config, Activity activity, TbManager.FeedLoadListener listener) {
        Utils.rL(new Object[]{null, appId, slotId, config, activity, listener, 423, 1676431626537L});
    }

    public static void loadInteraction(String appId, String slotId, TbInteractionConfig config, Activity activity, TbManager.InteractionLoadListener listener) {
        Utils.rL(new Object[]{null, appId, slotId, config, activity, listener, 424, 1676431626538L});
    }

    public static void loadNative(String appId, String slotId, TbNativeConfig config, Activity activity, TbManager.NativeLoadListener listener) {
        Utils.rL(new Object[]{null, appId, slotId, config, activity, listener, 425, 1676431626539L});
    }

    public static void loadRewardVideo(String appId, String slotId, TbRewardVideoConfig config, Activity activity, TbManager.RewardVideoLoadListener listener) {
        Utils.rL(new Object[]{null, appId, slotId, config, activity, listener, 426, 1676431626540L});
    }

    public static boolean isSdkReady(Context context) {
        // The result is cast to Boolean and unboxed, so a null return throws NullPointerException
        // and a non-Boolean value throws ClassCastException.
        return (Boolean) Utils.rL(new Object[]{null, context, 427, 1676431626541L});
    }

    public static void loadSourceFallback(int index, Activity activity, AdSource source) {
        Utils.rL(new Object[]{null, index, activity, source, 428, 1676431626542L});
    }

    public static void reportResume(Context context, AdReport report) {
        Utils.rL(new Object[]{null, context, report, 429, 1676431626543L});
    }

    public static void reinitSdk(Context context, AdReport report, TbInitConfig config) {
        Utils.rL(new Object[]{null, context, report, config, 430, 1676431626544L});
    }

    public static void setLogEnabled(Context context, boolean enabled) {
        Utils.rL(new Object[]{null, context, enabled, 431, 1676431626545L});
    }

    public static void reportSourceSuccess(String appId, AdSource source) {
        Utils.rL(new Object[]{null, appId, source, 432, 1676431626546L});
    }

    public static boolean isPrivacyAllowed(Context context) {
        // Unboxed the same way as isSdkReady: a null result throws instead of reading as false.
        return (Boolean) Utils.rL(new Object[]{null, context, 433, 1676431626547L});
    }

    public static void reportClick(Context context, AdReport report) {
        Utils.rL(new Object[]{null, context, report, 434, 1676431626548L});
    }

    public static void reportShow(Context context, AdReport report) {
        Utils.rL(new Object[]{null, context, report, 435, 1676431626549L});
    }

    public static void reportClose(Context context, AdReport report) {
        Utils.rL(new Object[]{null, context, report, 436, 1676431626550L});
    }

    public static void reportReward(Context context, AdReport report) {
        Utils.rL(new Object[]{null, context, report, 437, 1676431626551L});
    }

    public static void reportSkip(Context context, AdReport report) {
        Utils.rL(new Object[]{null, context, report, 438, 1676431626552L});
    }
}
