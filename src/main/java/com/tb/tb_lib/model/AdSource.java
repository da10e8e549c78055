/*
 * Plain holder of request fields, public and with matching getters; unset fields are null.
 */
package com.tb.tb_lib.model;

/**
 * 一次广告请求：广告位、请求 id 与附加信息。
 */
public class AdSource {
    public String positionId;
    public String requestId;
    public String extraInfo;

    public String getPositionId() {
        return positionId;
    }

    public String getRequestId() {
        return requestId;
    }

    public String getExtraInfo() {
        return extraInfo;
    }
}
