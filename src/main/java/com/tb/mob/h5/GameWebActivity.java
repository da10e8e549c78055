/*
 * Web activity that opens the bundled launch page and answers the base class's hooks with fixed
 * strings.
 */
package com.tb.mob.h5;

import android.os.Bundle;

import androidx.annotation.Nullable;

/**
 * BaseWebActivity 的示例：打开本地 H5 启动页 assets/h5/launch.html，页面通过 jriad 看激励视频。
 */
public class GameWebActivity extends BaseWebActivity {
    public static final String LAUNCH_PAGE = "file:///android_asset/h5/launch.html";

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        webView.loadUrl(LAUNCH_PAGE);
    }

    @Override
    public String getUserId_2() {
        return "YOUR_USER_ID";
    }

    @Override
    public String getGameAppId() {
        return "YOUR_GAME_APP_ID";
    }

    @Override
    public String getCallExtraData() {
        return "";
    }

    @Override
    public String getCodeId() {
        return "YOUR_REWARD_CODE_ID";
    }
}
