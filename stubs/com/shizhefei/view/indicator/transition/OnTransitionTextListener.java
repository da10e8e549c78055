// Replacement for the ViewPagerIndicator library
// (com.shizhefei.view.indicator.transition.OnTransitionTextListener): blends a tab's text colour and
// size (in sp) between the unselected and the selected values as the tab becomes selected.
package com.shizhefei.view.indicator.transition;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.shizhefei.view.indicator.Indicator;

public class OnTransitionTextListener implements Indicator.OnTransitionListener {
    /**
     * With no setColor call, this stub still blends tab text from gray to black; the library
     * leaves the text colour alone until setColor is called.
     */
    private int selectColor = Color.BLACK;
    private int unSelectColor = Color.GRAY;
    private float selectSize = -1;
    private float unSelectSize = -1;

    public OnTransitionTextListener() {
    }

    public OnTransitionTextListener setColor(int selectColor, int unSelectColor) {
        this.selectColor = selectColor;
        this.unSelectColor = unSelectColor;
        return this;
    }

    public OnTransitionTextListener setSize(float selectSize, float unSelectSize) {
        this.selectSize = selectSize;
        this.unSelectSize = unSelectSize;
        return this;
    }

    /**
     * The tab itself when it is a TextView, otherwise the first TextView inside it.
     */
    public TextView getTextView(View tabItemView, int position) {
        // The library casts the tab itself to TextView; this stub also searches nested layouts for
        // one.
        return findTextView(tabItemView);
    }

    private static TextView findTextView(View view) {
        if (view instanceof TextView)
            return (TextView) view;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView textView = findTextView(group.getChildAt(i));
                if (textView != null)
                    return textView;
            }
        }
        return null;
    }

    @Override
    public void onTransition(View view, int position, float selectPercent) {
        TextView textView = getTextView(view, position);
        if (textView == null)
            return;
        int color = Color.argb(
                blend(Color.alpha(unSelectColor), Color.alpha(selectColor), selectPercent),
                blend(Color.red(unSelectColor), Color.red(selectColor), selectPercent),
                blend(Color.green(unSelectColor), Color.green(selectColor), selectPercent),
                blend(Color.blue(unSelectColor), Color.blue(selectColor), selectPercent));
        textView.setTextColor(color);
        if (selectSize > 0 && unSelectSize > 0) {
            textView.setTextSize(unSelectSize + (selectSize - unSelectSize) * selectPercent);
        }
    }

    private static int blend(int from, int to, float percent) {
        return (int) (from + (to - from) * percent);
    }
}
