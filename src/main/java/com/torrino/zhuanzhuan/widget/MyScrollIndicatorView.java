package com.torrino.zhuanzhuan.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.shizhefei.view.indicator.ScrollIndicatorView;

/**
 * The tab row of the rank and play pages, declared in their layouts.
 */
public class MyScrollIndicatorView extends ScrollIndicatorView {

    public MyScrollIndicatorView(Context context) {
        super(context);
    }

    public MyScrollIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
