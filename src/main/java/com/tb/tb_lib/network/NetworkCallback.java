/*
 * Result callback of a network request: a failure code and message, or the response as a map.
 */
package com.tb.tb_lib.network;

import java.util.Map;

public interface NetworkCallback {
    /**
     * code -1 表示网络请求失败
     */
    void onFailure(int code, String msg);

    void onResponse(Map<String, Object> map);
}
