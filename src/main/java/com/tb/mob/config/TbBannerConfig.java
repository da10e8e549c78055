/*
 * Holds the settings for loading a banner ad: slot id, channel number and version, the ViewGroup
 * to show it in, view width and height, a load timeout, and whether a timeout toast is shown.
 * Callers fill a Builder, whose fields start at defaults, and build() copies every Builder field
 * into a new TbBannerConfig through its setters. The config's fields are public and mutable, so a
 * reader may still change them after build().
 */
package com.tb.mob.config;

import android.view.ViewGroup;

/**
 * Banner初始化配置类
 */

public class TbBannerConfig {
    //广告位id
    public String codeId;
    //渠道号
    public String channelNum;
    //渠道版本
    public String channelVersion;
    //广告容器
    public ViewGroup viewGroup;

    /**
     * Width and height are plain ints, and no unit or range is checked here. Through the Builder
     * they default to 350 and 0.
     */
    public int viewWidth;

    public int viewHight;
    //加载超时时间
    public long loadingTime;
    //是否开启加载超时提示
    public boolean loadingToast;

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

    public ViewGroup getViewGroup() {
        return viewGroup;
    }

    public void setViewGroup(ViewGroup viewGroup) {
        this.viewGroup = viewGroup;
    }

    public int getViewHight() {
        return viewHight;
    }

    public void setViewHight(int viewHight) {
        this.viewHight = viewHight;
    }

    public int getViewWidth() {
        return viewWidth;
    }

    public void setViewWidth(int viewWidth) {
        this.viewWidth = viewWidth;
    }

    /**
     * Each setter stores one value and returns this, so calls can be chained in any order. A later
     * call for the same field overwrites an earlier one.
     */
    public static class Builder {
        //广告位id
        public String codeId;
        //渠道号
        public String channelNum;
        //渠道版本
        public String channelVersion;
        //广告容器
        public ViewGroup viewGroup;
        public int viewWidth = 350;
        public int viewHeight = 0;
        //加载超时时间
        public long loadingTime = 3000L;
        public boolean loadingToast = false;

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

        public Builder container(ViewGroup viewGroup) {
            this.viewGroup = viewGroup;
            return this;
        }

        public Builder loadingTime(long loadingTime) {
            this.loadingTime = loadingTime;
            return this;
        }

        public Builder isLoadingToast(boolean loadingToast){
            this.loadingToast = loadingToast;
            return this;
        }

        public Builder viewWidth(int viewWidth) {
            this.viewWidth = viewWidth;
            return this;
        }

        /**
         * Stores into viewHeight, and build() then passes that value to setViewHight, so the two
         * spellings name the same setting.
         */
        public Builder viewHight(int viewHight) {
            this.viewHeight = viewHight;
            return this;
        }

        /**
         * Each call makes a new config, so one Builder can produce several. The ViewGroup
         * reference is shared, not copied, and nothing is checked, so a null codeId or container
         * passes straight through.
         */
        public TbBannerConfig build() {
            TbBannerConfig bannerConfig = new TbBannerConfig();
            bannerConfig.setCodeId(codeId);
            bannerConfig.setChannelNum(channelNum);
            bannerConfig.setChannelVersion(channelVersion);
            bannerConfig.setViewGroup(viewGroup);
            bannerConfig.setViewWidth(viewWidth);
            bannerConfig.setViewHight(viewHeight);
            bannerConfig.setLoadingTime(loadingTime);
            bannerConfig.setLoadingToast(loadingToast);
            return bannerConfig;
        }

    }
}
