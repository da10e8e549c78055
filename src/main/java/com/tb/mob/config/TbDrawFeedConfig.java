/*
 * Holds the settings for loading Draw feed ads: slot id, channel number and version, a ViewGroup
 * container, a view height, how many ads to request, a load timeout and a timeout-toast flag. A
 * Builder collects these through chained calls, and build() copies each one into a new
 * TbDrawFeedConfig via its setters. Unlike the banner and feed configs, there is no width setting
 * here.
 */
package com.tb.mob.config;

import android.view.ViewGroup;

/**
 * Draw信息流初始化配置类
 */

public class TbDrawFeedConfig {
    //广告位id
    public String codeId;
    //渠道号
    public String channelNum;
    //渠道版本
    public String channelVersion;
    //广告容器
    public ViewGroup viewGroup;

    public int viewHigh;

    /**
     * Number of ads asked for, which the Builder starts at 1. No lower or upper bound is enforced,
     * so 0 or a negative value reaches the reader unchanged.
     */
    public int count;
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

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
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
    
    public int getViewHigh() {
        return viewHigh;
    }

    public void setViewHigh(int viewHigh) {
        this.viewHigh = viewHigh;
    }

    public static class Builder {
        //广告位id
        public String codeId;
        //渠道号
        public String channelNum;
        //渠道版本
        public String channelVersion;
        //广告容器
        public ViewGroup viewGroup;

        /**
         * Has no initializer, so it stays 0 unless viewHigh() is called.
         */
        public int viewHigh;

        public int count = 1;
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

        /**
         * Overwrites the default count of 1, and like the other setters it returns this for
         * chaining.
         */
        public Builder count(int count) {
            this.count = count;
            return this;
        }

        /**
         * The timeout is not checked, so 0 or a negative number replaces the 3000L default as
         * given.
         */
        public Builder loadingTime(long loadingTime) {
            this.loadingTime = loadingTime;
            return this;
        }

        public Builder isLoadingToast(boolean loadingToast){
            this.loadingToast = loadingToast;
            return this;
        }

        public Builder viewHigh(int viewHigh) {
            this.viewHigh = viewHigh;
            return this;
        }

        /**
         * Copies the Builder's values field by field and stores the container by reference.
         * Because each call makes a new object, building twice gives two separate configs that
         * share the same ViewGroup.
         */
        public TbDrawFeedConfig build() {
            TbDrawFeedConfig feedConfig = new TbDrawFeedConfig();
            feedConfig.setCodeId(codeId);
            feedConfig.setChannelNum(channelNum);
            feedConfig.setChannelVersion(channelVersion);
            feedConfig.setViewGroup(viewGroup);
            feedConfig.setViewHigh(viewHigh);
            feedConfig.setCount(count);
            feedConfig.setLoadingTime(loadingTime);
            feedConfig.setLoadingToast(loadingToast);
            return feedConfig;
        }

    }
}
