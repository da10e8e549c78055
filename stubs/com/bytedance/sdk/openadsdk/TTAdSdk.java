// Stand-in for the Pangle (ByteDance) ad SDK's TTAdSdk: only the InitCallback type the ad SDK implements.
package com.bytedance.sdk.openadsdk;

public class TTAdSdk {
    public interface InitCallback {
        void success();

        void fail(int code, String msg);
    }
}
