/*
 * Holds the settings for loading an interstitial ad: slot id, channel number and version, a load
 * timeout, a timeout-toast flag, a layout orientation of type TbManager.Orientation and a layout
 * width. There is no height or container field. Callers chain Builder setters, and build() copies
 * every field into a new TbInteractionConfig through its setters.
 */
package com.tb.mob.config;

import com.tb.mob.TbManager;

/**
 * 插屏初始化配置类
 */

public class TbInteractionConfig {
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
    //布局宽度
    public int viewWidth;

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

    public String getCodeId() {
        return codeId;
    }

    public void setCodeId(String codeId) {
        this.codeId = codeId;
    }

    public boolean isLoadingToast() {
        return loadingToast;
    }

    public void setLoadingToast(boolean loadingToast) {
        this.loadingToast = loadingToast;
    }

    public long getLoadingTime() {
        return loadingTime;
    }

    public void setLoadingTime(long loadingTime) {
        this.loadingTime = loadingTime;
    }

    public TbManager.Orientation getOrientation() {
        return orientation;
    }

    public void setOrientation(TbManager.Orientation orientation) {
        this.orientation = orientation;
    }

    public int getViewWidth() {
        return viewWidth;
    }

    public void setViewWidth(int viewWidth) {
        this.viewWidth = viewWidth;
    }

    /**
     * The Builder's fields are public, so callers can assign them directly instead of using the
     * chained setters. build() reads whatever values are there when it is called.
     */
    public static class Builder {
        //广告位id
        public String codeId;
        //渠道号
        public String channelNum;
        //渠道版本
        public String channelVersion;
        /**
         * Width defaults to 450, which is wider than the 350 default in the banner and feed
         * builders. Orientation defaults to TbManager.Orientation.VIDEO_VERTICAL.
         */
        public int viewWidth = 450;
        public TbManager.Orientation orientation = TbManager.Orientation.VIDEO_VERTICAL;
        //加载超时时间
        public long loadingTime = 3000L;
        public boolean loadingToast = false;


        public Builder codeId(String codeId) {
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
         * Overrides the 3000L default with the number stored as given, with no conversion.
         */
        public Builder loadingTime(long loadingTime) {
            this.loadingTime = loadingTime;
            return this;
        }

        public Builder isLoadingToast(boolean loadingToast) {
            this.loadingToast = loadingToast;
            return this;
        }

        public Builder viewWidth(int viewWidth) {
            this.viewWidth = viewWidth;
            return this;
        }

        /**
         * Accepts null, which build() then stores in place of the VIDEO_VERTICAL default.
         */
        public Builder orientation(TbManager.Orientation orientation) {
            this.orientation = orientation;
            return this;
        }

        /**
         * Each call gives a new config and checks no values, so a zero or negative width or
         * timeout is carried as given.
         */
        public TbInteractionConfig build() {
            TbInteractionConfig interactionConfig = new TbInteractionConfig();
            interactionConfig.setCodeId(codeId);
            interactionConfig.setChannelNum(channelNum);
            interactionConfig.setChannelVersion(channelVersion);
            interactionConfig.setViewWidth(viewWidth);
            interactionConfig.setOrientation(orientation);
            interactionConfig.setLoadingTime(loadingTime);
            interactionConfig.setLoadingToast(loadingToast);
            return interactionConfig;
        }

    }
}
