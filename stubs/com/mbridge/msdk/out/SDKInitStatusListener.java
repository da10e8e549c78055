// Stand-in for the Mintegral ad SDK's SDKInitStatusListener: the type alone, as SdkInitListener implements it.
package com.mbridge.msdk.out;

public interface SDKInitStatusListener {
    void onInitSuccess();

    void onInitFail(String errorMsg);
}
