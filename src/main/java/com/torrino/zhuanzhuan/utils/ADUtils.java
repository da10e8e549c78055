/*
 * Supplies ad placement IDs and on/off switches from a cached ADConfigEntity, and runs a
 * rewarded-video flow that ends in a server call. getCacheADConfig fills the static CONFIG_ENTITY
 * from the "adConfig" preference JSON on first use, and setADConfig replaces both the static and
 * the stored JSON, so every getter reads the newest config without parsing again. All six ID
 * getters fall back to a placeholder literal, and all five switch checks return false, while no
 * config is cached. showJiliAd gates on login and VIP status, shows a progress dialog, and loads
 * the reward video; on reward verification it calls resetVip, which refreshes the user info after
 * the server call succeeds.
 */
package com.torrino.zhuanzhuan.utils;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.leibown.base.BaseActivity;
import com.leibown.base.http.HttpObserver;
import com.leibown.base.http.HttpTransformer;
import com.leibown.base.http.RetrofitManager;
import com.leibown.base.http.Root;
import com.leibown.base.manager.UserManager;
import com.leibown.base.utils.DialogUtils;
import com.leibown.base.utils.ProgressTransformer;
import com.leibown.base.utils.SPUtils;
import com.torrino.zhuanzhuan.entity.ADConfigEntity;
import com.torrino.zhuanzhuan.http.HttpService;
import com.tb.mob.TbManager;
import com.tb.mob.bean.RewardPosition;
import com.tb.mob.config.TbRewardVideoConfig;

public class ADUtils {
    public static final String TAG="ADUtils";

    /**
     * The placeholder is used only when no config is cached at all; a cached config whose app_id
     * is missing returns whatever its getter yields, possibly null, and the other ID getters
     * behave the same way.
     */
    public static String getAppId() {
        String app_id="YOUR_APP_ID";
        if (getCacheADConfig()!=null)
        {
            app_id=getCacheADConfig().getApp_id();
        }
        return app_id;
    }

    public static String getExpressAdId() {
        String flow_pos_id="YOUR_FLOW_POS_ID";
        if (getCacheADConfig()!=null)
        {
            flow_pos_id=getCacheADConfig().getFlow_pos_id();
        }
        return flow_pos_id;
    }

    public static String getInsertAdId() {
        String insert_pos_id="YOUR_INSERT_POS_ID";
        if (getCacheADConfig()!=null)
        {
            insert_pos_id=getCacheADConfig().getInsert_pos_id();
        }
        return insert_pos_id;
    }

    public static String getFullScreenAdId() {
        String full_pos_id="YOUR_FULL_POS_ID";
        if (getCacheADConfig()!=null)
        {
            full_pos_id=getCacheADConfig().getFull_pos_id();
        }
        return full_pos_id;
    }

    public static String getJiLiAdId() {
        String exc_pos_id="YOUR_EXC_POS_ID";
        if (getCacheADConfig()!=null)
        {
            exc_pos_id=getCacheADConfig().getExc_pos_id();
        }
        return exc_pos_id;
    }

    public static String getSplashAdId() {
        String open_pos_id="YOUR_OPEN_POS_ID";
        if (getCacheADConfig()!=null)
        {
            open_pos_id=getCacheADConfig().getOpen_pos_id();
        }
        return open_pos_id;
    }

    /**
     * A switch counts as on only when it equals exactly 1, so 0, 2 or any other value hides that
     * ad type, as does a missing config.
     */
    public static boolean isShowExpressAd(){
        return getCacheADConfig()!=null && getCacheADConfig().getFlow_switch()==1;
    }

    public static boolean isShowInsertAd(){
        return getCacheADConfig()!=null && getCacheADConfig().getInsert_switch()==1;
    }

    public static boolean isShowFullScreenAd(){
        return getCacheADConfig()!=null && getCacheADConfig().getFull_switch()==1;
    }

    public static boolean isShowJiLiAd(){
        return getCacheADConfig()!=null && getCacheADConfig().getExc_switch()==1;
    }

    public static boolean isShowSplashAd(){
        return getCacheADConfig()!=null && getCacheADConfig().getOpen_switch()==1;
    }

    /**
     * Public and writable, so assigning it directly skips the preference write that setADConfig
     * performs and is lost on restart.
     */
    public static ADConfigEntity CONFIG_ENTITY;

    public static ADConfigEntity getCacheADConfig() {
        // Once the static is set the stored string is never read again, so preference changes made
        // outside setADConfig go unseen in this process.
        if (CONFIG_ENTITY == null) {
            String adConfig = SPUtils.getInstance().getString("adConfig");
            // An empty or missing string leaves the static null, so each later call retries the
            // read until a config is stored.
            if (!TextUtils.isEmpty(adConfig)) {
                CONFIG_ENTITY = new Gson().fromJson(adConfig, ADConfigEntity.class);
            }
        }
        return CONFIG_ENTITY;
    }

    /**
     * The static is set before the write, so getters see the new config even before the preference
     * store is read again.
     */
    public static void setADConfig(ADConfigEntity configEntity){
        CONFIG_ENTITY=configEntity;
        SPUtils.getInstance().put("adConfig",new Gson().toJson(configEntity));
    }

    public static void resetVip(BaseActivity activity){
        RetrofitManager.getInstance()
                .create(HttpService.class)
                .resetVip()
                .compose(ProgressTransformer.applyProgressBar(activity))
                .compose(new HttpTransformer<Long>(activity))
                .subscribe(new HttpObserver<Long>() {
                    // Only success refreshes the user; failures are left to the shared transformer
                    // and observer.
                    @Override
                    public void onSuccess(Root<Long> root) {
                        UserManager.get().refreshUserInfo();
                    }
                });
    }

    public static void showJiliAd(Activity activity,DialogUtils dialog){
        // Returns with no ad and no dialog when the user isn't logged in.
        if (!UserManager.get().isLoginIfNotToLoginActivity())
            return;
        // VIP users are never shown the reward ad.
        if (UserManager.get().getUserInfo().isVip())
            return;

        TbRewardVideoConfig tbRewardVideoConfig = new TbRewardVideoConfig.Builder().
                codeId(ADUtils.getJiLiAdId()).
                userId("userId").
                orientation(TbManager.Orientation.VIDEO_VERTICAL).
                build();

        // Only onExposure and onFail dismiss this dialog, so the other callbacks leave it showing.
        dialog.showProgress(activity,true);

        TbManager.loadRewardVideo(tbRewardVideoConfig, activity,new TbManager.RewardVideoLoadListener() {
            @Override public void onRewardVideoCached(RewardPosition rewardPosition) {

            }
            @Override
            public void onRewardVerify() {
                // The cast needs the caller's Activity to be a BaseActivity, or it throws
                // ClassCastException when the reward is verified.
                resetVip((BaseActivity) activity);
            }
            @Override
            public void getSDKID(Integer integer, String s) {

            }
            /**
             * 激励广告跳过
             */
            @Override public void onSkippedVideo() {

            }
            @Override public void onClick() {

            }
            @Override
            public void onClose() {

            }
            @Override
            public void onExposure(String key) {
                dialog.dismissProgress();
            }

            @Override
            public void onFail(String key) {
                Log.e(TAG,"激励广告加载失败:"+key);
                dialog.dismissProgress();
            }
        });
    }

}
