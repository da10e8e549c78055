/*
 * Holds the settings for loading native ads: slot id, channel number and version, how many ads to
 * request, a load timeout and a timeout-toast flag, with no size or container fields. A Builder
 * starts count at 1 and the timeout at 3000L. build() copies its six fields into a new
 * TbNativeConfig via the setters.
 */
package com.tb.mob.config;

/**
 * 原生初始化配置类
 */

public class TbNativeConfig {
    //广告位id
    public String codeId;
    //渠道号
    public String channelNum;
    //渠道版本
    public String channelVersion;

    /**
     * Ad count as requested, with no bound applied here, so 0 or a negative value is kept.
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

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    /**
     * The chained setters each return this, and a field set twice keeps the last value.
     */
    public static class Builder {
        //广告位id
        public String codeId;
        //渠道号
        public String channelNum;
        //渠道版本
        public String channelVersion;

        public int count = 1;
        //加载超时时间
        public long loadingTime = 3000L;
        /**
         * The timeout toast stays off unless isLoadingToast(true) is called.
         */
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
         * Replaces the default of 1; for example, count(3) makes build() pass 3 to setCount.
         */
        public Builder count(int count) {
            this.count = count;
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

        /**
         * Creates a separate config on each call, so reusing the Builder after build() does not
         * change configs already returned.
         */
        public TbNativeConfig build() {
            TbNativeConfig nativeConfig = new TbNativeConfig();
            nativeConfig.setCodeId(codeId);
            nativeConfig.setChannelNum(channelNum);
            nativeConfig.setChannelVersion(channelVersion);
            nativeConfig.setCount(count);
            nativeConfig.setLoadingTime(loadingTime);
            nativeConfig.setLoadingToast(loadingToast);
            return nativeConfig;
        }

    }
}
