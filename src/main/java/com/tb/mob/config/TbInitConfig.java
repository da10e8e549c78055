/*
 * Gathers the start-up options: the media app id, which SDKs to start as a list of SdkEnum, and
 * flags for X5 web view init, global mode, direct download and multi-process support. It also
 * holds an oaid string, a TTAdConfig and custom controller objects of three library types. A
 * Builder holds defaults and takes values through chained calls, and build() copies all eleven of
 * its fields into a new TbInitConfig through the setters. The result is a plain holder whose
 * fields are public and unchecked.
 */
package com.tb.mob.config;

import com.beizi.fusion.BeiZiCustomController;
import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTCustomController;
import com.kwad.sdk.api.KsCustomController;
import com.tb.mob.enums.SdkEnum;

import java.util.List;

/**
 * 初始化配置类
 */

public class TbInitConfig {
    //媒体id
    public String appId;
    //是否初始化X5内核(腾讯)
    public boolean initX5WebView;
    //需要初始化的SDK列表
    public List<SdkEnum> initList;
    /**
     * 默认是false
     */
    public boolean global;
    //设置在使用SDK的APP中，投放AppDownLoad（适用于App下载类广告）的广告时下载方式的选项
    public boolean directDownload;

    public boolean supportMultiProcess;

    /**
     * Held as given, and the Builder leaves it null unless ttConfig() is called.
     */
    public TTAdConfig ttConfig;

    /**
     * Each of the three controller fields holds a library-specific controller object. All are null
     * by default, and this class only carries them and never uses them.
     */
    public TTCustomController csjCustomController;

    public KsCustomController ksCustomController;

    public BeiZiCustomController beiZiCustomController;

    /**
     * The Builder starts oaid as an empty string, so it is non-null unless a caller passes null.
     */
    public String oaid;

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public BeiZiCustomController getBeiZiCustomController() {
        return beiZiCustomController;
    }

    public void setBeiZiCustomController(BeiZiCustomController beiZiCustomController) {
        this.beiZiCustomController = beiZiCustomController;
    }

    public TTCustomController getCsjCustomController() {
        return csjCustomController;
    }

    public void setCsjCustomController(TTCustomController csjCustomController) {
        this.csjCustomController = csjCustomController;
    }

    public List<SdkEnum> getInitList() {
        return initList;
    }

    /**
     * Stores the caller's list itself rather than a copy, so later edits to that list show through
     * getInitList().
     */
    public void setInitList(List<SdkEnum> initList) {
        this.initList = initList;
    }

    public KsCustomController getKsCustomController() {
        return ksCustomController;
    }

    public void setKsCustomController(KsCustomController ksCustomController) {
        this.ksCustomController = ksCustomController;
    }

    public String getOaid() {
        return oaid;
    }

    public void setOaid(String oaid) {
        this.oaid = oaid;
    }

    public TTAdConfig getTtConfig() {
        return ttConfig;
    }

    public void setTtConfig(TTAdConfig ttConfig) {
        this.ttConfig = ttConfig;
    }

    public boolean isDirectDownload() {
        return directDownload;
    }

    public void setDirectDownload(boolean directDownload) {
        this.directDownload = directDownload;
    }

    public boolean isGlobal() {
        return global;
    }

    public void setGlobal(boolean global) {
        this.global = global;
    }

    public boolean isInitX5WebView() {
        return initX5WebView;
    }

    public void setInitX5WebView(boolean initX5WebView) {
        this.initX5WebView = initX5WebView;
    }

    public boolean isSupportMultiProcess() {
        return supportMultiProcess;
    }

    public void setSupportMultiProcess(boolean supportMultiProcess) {
        this.supportMultiProcess = supportMultiProcess;
    }

    public static class Builder {
        //媒体id
        public String appId;
        /**
         * Defaults apply where a caller sets nothing: X5 web view init on, global off, direct
         * download on and multi-process support off. appId, initList, ttConfig and the three
         * controllers stay null.
         */
        public boolean initX5WebView = true;
        public List<SdkEnum> initList;
        public boolean global = false;
        public boolean directDownload = true;
        public boolean supportMultiProcess = false;
        public TTAdConfig ttConfig;
        public TTCustomController csjCustomController;
        public KsCustomController ksCustomController;
        public BeiZiCustomController beiZiCustomController;
        public String oaid = "";


        public Builder appId(String appId){
            this.appId = appId;
            return this;
        }

        /**
         * Keeps the reference it is given, and build() then hands that same list to the config.
         */
        public Builder initList(List<SdkEnum> initList) {
            this.initList = initList;
            return this;
        }

        public Builder csjCustomController(TTCustomController csjCustomController) {
            this.csjCustomController = csjCustomController;
            return this;
        }

        public Builder ksCustomController(KsCustomController ksCustomController) {
            this.ksCustomController = ksCustomController;
            return this;
        }

        public Builder beiZiCustomController(BeiZiCustomController beiZiCustomController){
            this.beiZiCustomController = beiZiCustomController;
            return this;
        }

        /**
         * Passing null here replaces the empty-string default with null.
         */
        public Builder oaid(String oaid){
            this.oaid = oaid;
            return this;
        }

        public Builder ttConfig(TTAdConfig ttConfig){
            this.ttConfig = ttConfig;
            return this;
        }

        /**
         * Although it is named like a getter, isGlobal sets the flag and returns this.
         */
        public Builder isGlobal(boolean global){
            this.global = global;
            return this;
        }

        /**
         * 是否需要初始化X5webView
         */
        public Builder isInitX5WebView(boolean initX5WebView){
            this.initX5WebView = initX5WebView;
            return this;
        }

        /**
         * 设置在使用SDK的APP中，投放AppDownLoad（适用于App下载类广告）的广告时下载方式的选项
         */
        public Builder directDownload(boolean directDownload) {
            this.directDownload = directDownload;
            return this;
        }

        public Builder supportMultiProcess(boolean supportMultiProcess) {
            this.supportMultiProcess = supportMultiProcess;
            return this;
        }


        /**
         * Builds a new TbInitConfig on each call. A null initList passes through unchanged, so
         * readers of getInitList() can get null as well as an empty list.
         */
        public TbInitConfig build() {
            TbInitConfig initConfig = new TbInitConfig();
            initConfig.setAppId(appId);
            initConfig.setInitX5WebView(initX5WebView);
            initConfig.setInitList(initList);
            initConfig.setGlobal(global);
            initConfig.setDirectDownload(directDownload);
            initConfig.setSupportMultiProcess(supportMultiProcess);
            initConfig.setTtConfig(ttConfig);
            initConfig.setCsjCustomController(csjCustomController);
            initConfig.setKsCustomController(ksCustomController);
            initConfig.setBeiZiCustomController(beiZiCustomController);
            initConfig.setOaid(oaid);
            return initConfig;
        }

    }

}
