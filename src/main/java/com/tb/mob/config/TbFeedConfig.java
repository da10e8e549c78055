/*
 * Holds the settings for loading feed ads: slot id, channel number and version, view width and
 * height, a load timeout and a timeout-toast flag. Unlike the banner and Draw feed configs it has
 * no container ViewGroup, so the caller gives the ad size only as two ints. Builder fields begin
 * at defaults, and build() copies them into a new TbFeedConfig through its setters.
 */
package com.tb.mob.config;

/**
 * 信息流初始化配置类
 */

public class TbFeedConfig {
    //广告位id
    public String codeId;
    //渠道号
    public String channelNum;
    //渠道版本
    public String channelVersion;

    /**
     * Size fields are stored as given, and the Builder defaults width to 350 and height to 0.
     */
    public int viewWidth;

    public int viewHigh;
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
     * Each setter returns this so calls can be chained, and any field never set keeps its default.
     * For example, a Builder given only codeId builds a config with width 350, height 0, timeout
     * 3000 and loadingToast false.
     */
    public static class Builder {
        //广告位id
        public String codeId;
        //渠道号
        public String channelNum;
        //渠道版本
        public String channelVersion;

        public int viewWidth = 350;

        /**
         * Has no initializer, so height stays 0 unless viewHigh() is called.
         */
        public int viewHigh;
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

        public Builder viewHigh(int viewHigh) {
            this.viewHigh = viewHigh;
            return this;
        }

        /**
         * Makes a new TbFeedConfig on every call and checks nothing, so a missing codeId stays
         * null in the result.
         */
        public TbFeedConfig build() {
            TbFeedConfig feedConfig = new TbFeedConfig();
            feedConfig.setCodeId(codeId);
            feedConfig.setChannelNum(channelNum);
            feedConfig.setChannelVersion(channelVersion);
            feedConfig.setViewWidth(viewWidth);
            feedConfig.setViewHigh(viewHigh);
            feedConfig.setLoadingTime(loadingTime);
            feedConfig.setLoadingToast(loadingToast);
            return feedConfig;
        }

    }
}
