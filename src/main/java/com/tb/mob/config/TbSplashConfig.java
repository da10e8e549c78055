/*
 * Holds the settings for loading a splash ad: slot id, channel number and version, a ViewGroup
 * container, a click type, a vPlus flag, width and height, a csjNotAllowSdkCountdown flag, a load
 * timeout and a timeout-toast flag. A Builder collects them through chained calls. build() copies
 * every one into a new TbSplashConfig through the setters, sharing the container reference.
 */
package com.tb.mob.config;

import android.view.ViewGroup;

/**
 * 开屏初始化配置类
 */

public class TbSplashConfig {
    //广告位id
    public String codeId;
    //渠道号
    public String channelNum;
    //渠道版本
    public String channelVersion;
    //广告容器
    public ViewGroup viewGroup;
    /**
     * An int with no named constants or range check here. The Builder sets it to 1, and any number
     * a caller passes is stored unchanged.
     */
    public int clickType;
    public boolean vPlus;
    /**
     * Both sizes default to 0 in the Builder, unlike the 350 width default used by the banner and
     * feed builders.
     */
    public int viewWidth;
    public int viewHigh;
    public boolean csjNotAllowSdkCountdown;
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

    public int getClickType() {
        return clickType;
    }

    public void setClickType(int clickType) {
        this.clickType = clickType;
    }

    public String getCodeId() {
        return codeId;
    }

    public void setCodeId(String codeId) {
        this.codeId = codeId;
    }

    public boolean isCsjNotAllowSdkCountdown() {
        return csjNotAllowSdkCountdown;
    }

    public void setCsjNotAllowSdkCountdown(boolean csjNotAllowSdkCountdown) {
        this.csjNotAllowSdkCountdown = csjNotAllowSdkCountdown;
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

    /**
     * The accessor names keep the field's lower-case v, giving isvPlus and setvPlus.
     */
    public boolean isvPlus() {
        return vPlus;
    }

    public void setvPlus(boolean vPlus) {
        this.vPlus = vPlus;
    }

    public int getViewHigh() {
        return viewHigh;
    }

    public void setViewHigh(int viewHigh) {
        this.viewHigh = viewHigh;
    }

    public int getViewWidth() {
        return viewWidth;
    }

    public void setViewWidth(int viewWidth) {
        this.viewWidth = viewWidth;
    }

    /**
     * Every setter returns this, so calls chain in any order. The fields are also public and may
     * be assigned directly before build().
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
        public int clickType = 1;
        public boolean vPlus = false;
        public int viewWidth = 0;
        public int viewHigh = 0;
        /**
         * Off by default, and only carried through to the config, never read here.
         */
        public boolean csjNotAllowSdkCountdown = false;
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

        /**
         * Keeps the reference and accepts null, and build() hands the same ViewGroup to the
         * config.
         */
        public Builder container(ViewGroup viewGroup) {
            this.viewGroup = viewGroup;
            return this;
        }

        public Builder clickType(int clickType) {
            this.clickType = clickType;
            return this;
        }

        public Builder vPlus(boolean vPlus) {
            this.vPlus = vPlus;
            return this;
        }

        public Builder csjNotAllowSdkCountdown(boolean csjNotAllowSdkCountdown){
            this.csjNotAllowSdkCountdown = csjNotAllowSdkCountdown;
            return this;
        }

        public Builder loadingTime(long loadingTime) {
            this.loadingTime = loadingTime;
            return this;
        }

        /**
         * Turns the timeout toast on or off, with off as the default.
         */
        public Builder isLoadingToast(boolean loadingToast){
            this.loadingToast = loadingToast;
            return this;
        }

        public Builder viewWidth(int viewWidth) {
            this.viewWidth = viewWidth;
            return this;
        }

        public Builder viewHigh(int viewHigh) {
            this.viewHigh = viewHigh;
            return this;
        }

        /**
         * Makes a new config on each call with no validation. For example, a Builder given only
         * codeId and container yields clickType 1, width and height 0, timeout 3000 and
         * loadingToast false.
         */
        public TbSplashConfig build() {
            TbSplashConfig splashConfig = new TbSplashConfig();
            splashConfig.setCodeId(codeId);
            splashConfig.setChannelNum(channelNum);
            splashConfig.setChannelVersion(channelVersion);
            splashConfig.setViewGroup(viewGroup);
            splashConfig.setClickType(clickType);
            splashConfig.setvPlus(vPlus);
            splashConfig.setViewWidth(viewWidth);
            splashConfig.setViewHigh(viewHigh);
            splashConfig.setCsjNotAllowSdkCountdown(csjNotAllowSdkCountdown);
            splashConfig.setLoadingTime(loadingTime);
            splashConfig.setLoadingToast(loadingToast);
            return splashConfig;
        }

    }
}
