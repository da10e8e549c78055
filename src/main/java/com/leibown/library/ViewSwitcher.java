package com.leibown.library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import lib.view.switcher.SwitcherHelper;

/**
 * A frame of stacked panes, one shown at a time, managed by its SwitcherHelper.
 */
public class ViewSwitcher extends FrameLayout {
    private SwitcherHelper switcherHelper;

    public ViewSwitcher(Context context) {
        super(context);
    }

    public ViewSwitcher(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SwitcherHelper getSwitcherHelper() {
        if (switcherHelper == null) {
            switcherHelper = new SwitcherHelper(this);
        }
        return switcherHelper;
    }
}
