/*
 * Plain holder of one source's priority, source id and ad id; priority defaults to 0.
 */
package com.tb.tb_lib.model;

/**
 * 广告请求的一个源，按 priority 从高到低尝试。
 */
public class AdSourceItem {
    public int priority;
    public String sourceId;
    public String adId;

    public int getPriority() {
        return priority;
    }

    public String getSourceId() {
        return sourceId;
    }

    public String getAdId() {
        return adId;
    }
}
