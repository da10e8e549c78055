/*
 * Wraps the ad view of a loaded feed ad; showFeed clears the container and adds that view.
 */
package com.tb.mob.bean;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

/**
 * 加载成功的信息流广告
 */
public class FeedPosition {
    public View view;

    public FeedPosition(View view) {
        this.view = view;
    }

    public void showFeed(Activity activity, ViewGroup container) {
        container.removeAllViews();
        container.addView(view);
    }
}
