/*
 * Holds the settings for loading a reward video ad: slot id, channel number and version, a user
 * id, an extra data string, an orientation, a playNow flag, a load timeout and a timeout-toast
 * flag. Callers chain Builder setters, and build() copies all nine values into a new
 * TbRewardVideoConfig through its setters. It has no view size or container. Nothing here checks
 * or reads the values; they are only held for the code that receives the config.
 */
package com.tb.mob.config;

import com.tb.mob.TbManager;

/**
 * 激励视频初始化配置类
 */

public class TbRewardVideoConfig {
    //广告位id
    public String codeId;
    //渠道号
    public String channelNum;
    //渠道版本
    public String channelVersion;
    //加载超时时间
    public long loadingTime;
    //是否开启加载超时提示
    public boolean loadingToast;
    //布局方向
    public TbManager.Orientation orientation;

    /**
     * The Builder sets this to true unless playNow(false) is called, and it is only stored and
     * returned here.
     */
    public boolean playNow;

    /**
     * userId and callExtraData have no Builder default, so they are null unless their setters are
     * called.
     */
    public String userId;

    public String callExtraData;

    public String getCallExtraData() {
        return callExtraData;
    }

    public void setCallExtraData(String callExtraData) {
        this.callExtraData = callExtraData;
    }

    public String getChannelNum() {
        return channelNum;
    }

    public void setChannelNum(String channelNum) {
        this.channelNum = channelNum;
    }

    public String getChannelVersion() {
        return channelVersion;
    }

    public void setChannelVersion(String channelVersion) {
        this.channelVersion = channelVersion;
    }

    public long getLoadingTime() {
        return loadingTime;
    }

    public void setLoadingTime(long loadingTime) {
        this.loadingTime = loadingTime;
    }

    public boolean isLoadingToast() {
        return loadingToast;
    }

    public void setLoadingToast(boolean loadingToast) {
        this.loadingToast = loadingToast;
    }

    public TbManager.Orientation getOrientation() {
        return orientation;
    }

    public void setOrientation(TbManager.Orientation orientation) {
        this.orientation = orientation;
    }

    public boolean isPlayNow() {
        return playNow;
    }

    public void setPlayNow(boolean playNow) {
        this.playNow = playNow;
    }

    public String getCodeId() {
        return codeId;
    }

    public void setCodeId(String codeId) {
        this.codeId = codeId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public static class Builder {
        //广告位id
        public String codeId;
        //渠道号
        public String channelNum;
        //渠道版本
        public String channelVersion;
        public String userId;
        public String callExtraData;
        //加载超时时间
        public long loadingTime = 3000L;
        /**
         * Orientation starts as TbManager.Orientation.VIDEO_VERTICAL, the same default as the
         * interstitial builder.
         */
        public TbManager.Orientation orientation = TbManager.Orientation.VIDEO_VERTICAL;
        public boolean loadingToast = false;
        public boolean playNow = true;


        /**
         * Stores the string as given, with no length or format check.
         */
        public Builder callExtraData(String callExtraData){
            this.callExtraData = callExtraData;
            return this;
        }

        public Builder userId(String userId){
            this.userId = userId;
            return this;
        }

        /**
         * Nothing checks for null or empty, so a missing codeId passes through to the config.
         */
        public Builder codeId(String codeId){
            this.codeId = codeId;
            return this;
        }

        public Builder channelNum(String channelNum) {
            this.channelNum = channelNum;
            return this;
        }

        public Builder channelVersion(String channelVersion) {
            this.channelVersion = channelVersion;
            return this;
        }

        /**
         * Replaces the 3000L default, with the value stored without conversion or bounds.
         */
        public Builder loadingTime(long loadingTime) {
            this.loadingTime = loadingTime;
            return this;
        }

        public Builder isLoadingToast(boolean loadingToast){
            this.loadingToast = loadingToast;
            return this;
        }

        public Builder orientation(TbManager.Orientation orientation) {
            this.orientation = orientation;
            return this;
        }

        public Builder playNow(boolean playNow) {
            this.playNow = playNow;
            return this;
        }


        /**
         * Builds a new config on each call, so a Builder reused after build() leaves earlier
         * configs unchanged. For example, changing userId afterwards affects only the next
         * build().
         */
        public TbRewardVideoConfig build() {
            TbRewardVideoConfig videoConfig = new TbRewardVideoConfig();
            videoConfig.setCodeId(codeId);
            videoConfig.setChannelNum(channelNum);
            videoConfig.setChannelVersion(channelVersion);
            videoConfig.setUserId(userId);
            videoConfig.setCallExtraData(callExtraData);
            videoConfig.setOrientation(orientation);
            videoConfig.setPlayNow(playNow);
            videoConfig.setLoadingTime(loadingTime);
            videoConfig.setLoadingToast(loadingToast);
            return videoConfig;
        }

    }
}
