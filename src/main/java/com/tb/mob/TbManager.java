/*
 * Static entry point of the ad SDK that keeps process-wide state and forwards each call to
 * AdSdkFacade. init stores the application context and the init config, and every load method then
 * passes the app id read from that config together with the config's code id, the activity and the
 * listener. A null app id is passed if init has not run, and a null config makes a load method
 * throw when it reads the code id. Reward positions add themselves to the shared list on creation
 * and stay there until destroyRewardVideoAll clears it.
 */
package com.tb.mob;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tb.mob.bean.FeedPosition;
import com.tb.mob.bean.RewardPosition;
import com.tb.mob.config.TbBannerConfig;
import com.tb.mob.config.TbDrawFeedConfig;
import com.tb.mob.config.TbFeedConfig;
import com.tb.mob.config.TbInitConfig;
import com.tb.mob.config.TbInteractionConfig;
import com.tb.mob.config.TbNativeConfig;
import com.tb.mob.config.TbRewardVideoConfig;
import com.tb.mob.config.TbSplashConfig;
import com.tb.tb_lib.AdSdkFacade;

import java.util.ArrayList;
import java.util.List;

/**
 * SDK 入口：初始化与各类广告的加载，都交给 AdSdkFacade。
 */
public class TbManager {
    /**
     * Bound to the main looper, so runnables posted here, such as toasts, run on the UI thread
     * whatever thread posts them.
     */
    public static final Handler handlerMain = new Handler(Looper.getMainLooper());

    /**
     * Set to the application context by init so it does not hold an activity; null before init.
     */
    public static Context context;

    public static TbInitConfig initConfig;

    //已缓存的激励视频
    public static final List<RewardPosition> rewardPositions = new ArrayList<>();

    public enum Orientation {
        VIDEO_VERTICAL
    }

    public interface IsInitListener {
        void onSuccess();

        void onFail(String s);
    }

    public interface SplashLoadListener {
        void onClicked();

        void onExposure();

        void onDismiss();

        void onFail(String s);

        void onTick(long l);

        void onSkip();

        void onTimeOver();
    }

    public interface FeedLoadListener {
        void onLoad(FeedPosition feedPosition);

        void onVideoReady();

        void onExposure();

        void onClicked();

        void onDismiss();

        void onFail(String s);

        void onVideoComplete();
    }

    public interface RewardVideoLoadListener {
        void getSDKID(Integer sdkId, String id);

        void onRewardVerify();

        void onRewardVideoCached(RewardPosition position);

        void onFail(String s);

        void onSkippedVideo();

        void onClose();

        void onExposure(String creativeId);

        void onClick();
    }

    /**
     * The banner, draw feed, interaction and native listeners report only failures, through this
     * single callback.
     */
    public interface BannerLoadListener {
        void onFail(String s);
    }

    public interface DrawFeedLoadListener {
        void onFail(String s);
    }

    public interface InteractionLoadListener {
        void onFail(String s);
    }

    public interface NativeLoadListener {
        void onFail(String s);
    }

    public static void init(Context context, TbInitConfig config, IsInitListener listener) {
        // The facade receives the context as passed, while the stored copy is the application
        // context.
        TbManager.context = context.getApplicationContext();
        TbManager.initConfig = config;
        AdSdkFacade.initSdk(context, config, listener, false);
    }

    private static String getAppId() {
        return initConfig == null ? null : initConfig.getAppId();
    }

    public static void loadSplash(TbSplashConfig config, Activity activity, SplashLoadListener listener) {
        AdSdkFacade.loadSplash(getAppId(), config, config.getCodeId(), activity, config.getViewGroup(), 0, false, listener);
    }

    public static void loadFeed(TbFeedConfig config, Activity activity, FeedLoadListener listener) {
        AdSdkFacade.loadFeed(getAppId(), config.getCodeId(), config, activity, listener);
    }

    public static void loadRewardVideo(TbRewardVideoConfig config, Activity activity, RewardVideoLoadListener listener) {
        AdSdkFacade.loadRewardVideo(getAppId(), config.getCodeId(), config, activity, listener);
    }

    /**
     * Only empties the shared list; nothing else is done with the removed positions.
     */
    public static void destroyRewardVideoAll() {
        rewardPositions.clear();
    }

    public static void loadBanner(TbBannerConfig config, Activity activity, BannerLoadListener listener) {
        AdSdkFacade.loadBanner(getAppId(), config.getCodeId(), config, activity, listener);
    }

    public static void loadDrawFeed(TbDrawFeedConfig config, Activity activity, DrawFeedLoadListener listener) {
        AdSdkFacade.loadDrawFeed(getAppId(), config.getCodeId(), config, activity, listener);
    }

    public static void loadInteraction(TbInteractionConfig config, Activity activity, InteractionLoadListener listener) {
        AdSdkFacade.loadInteraction(getAppId(), config.getCodeId(), config, activity, listener);
    }

    public static void loadNative(TbNativeConfig config, Activity activity, NativeLoadListener listener) {
        AdSdkFacade.loadNative(getAppId(), config.getCodeId(), config, activity, listener);
    }
}
