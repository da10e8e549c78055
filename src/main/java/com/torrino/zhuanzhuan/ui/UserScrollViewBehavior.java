/*
 * Moves and shrinks a header view inside a CoordinatorLayout as a NestedScrollView scrolls.
 * onStartNestedScroll accepts only vertical nested scrolls. onNestedPreScroll scrolls the target
 * itself, reports how much of the delta it consumed, then sets the child's margins and size from
 * the scroll fraction. The target must be a NestedScrollView containing a view with id
 * ll_container.
 */
package com.torrino.zhuanzhuan.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;
import androidx.core.widget.NestedScrollView;

import com.leibown.base.utils.DisplayUtil;
import com.tb.mob.R;

public class UserScrollViewBehavior extends CoordinatorLayout.Behavior {
    public UserScrollViewBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onStartNestedScroll(@NonNull CoordinatorLayout coordinatorLayout, @NonNull View child, @NonNull View directTargetChild, @NonNull View target, int axes, int type) {
        return (axes & ViewCompat.SCROLL_AXIS_VERTICAL) != 0;
    }

    //对应于CoordinatorLayout滑动中的nestedScroll影响类型
    @Override
    public void onNestedScroll(@NonNull CoordinatorLayout coordinatorLayout, @NonNull View child, @NonNull View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int type, @NonNull int[] consumed) {
        super.onNestedScroll(coordinatorLayout, child, target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, type, consumed);
    }

    //对应于CoordinatorLayout滑动中的preScroll影响
    @Override
    public void onNestedPreScroll(@NonNull CoordinatorLayout coordinatorLayout, @NonNull View child, @NonNull View target, int dx, int dy, @NonNull int[] consumed, int type) {
        super.onNestedPreScroll(coordinatorLayout, child, target, dx, dy, consumed, type);
        NestedScrollView nsv = (NestedScrollView) target;
        //手动将控件滚动指定距离
        nsv.scrollBy(0, dy);

        // Scroll range is the container height minus the screen height; e.g. a 3000px container on
        // a 2000px screen gives 1000.
        int totalHeight = nsv.findViewById(R.id.ll_container).getHeight() - DisplayUtil.getScreenHeight(coordinatorLayout.getContext());

        // Claiming the whole dy while the view can still move keeps the parent from acting on it
        // too.
        if (dy > 0) {
            if (nsv.getScrollY() < totalHeight) {
                consumed[1] = dy;
            }
        } else if (dy < 0) {
            if (nsv.getScrollY() != 0) {
                consumed[1] = dy;
            }
        }
        // Runs from 0 at the top to 1 at the end of the range; e.g. scrollY 250 of 1000 gives
        // 0.25.
        float fraction = (float) nsv.getScrollY() / totalHeight;
        //最大偏移距离
        int maxMove = DisplayUtil.dip2px(child.getContext(), 161) - DisplayUtil.getBarHeight(child.getContext()) - DisplayUtil.dip2px(child.getContext(), 8);//这个数字是底部的距离
        int translationX = (int) (DisplayUtil.dip2px(child.getContext(), 23) * fraction);
        int translationSize = (int) (DisplayUtil.dip2px(child.getContext(), -66) * fraction);
        //设置位移
        ViewGroup.MarginLayoutParams lparams = ((CoordinatorLayout.LayoutParams) child.getLayoutParams());
        // At fraction 1 the left margin goes from 20dp to 43dp, the top margin rises by maxMove,
        // and the size shrinks from 100dp to 34dp.
        lparams.leftMargin = DisplayUtil.dip2px(child.getContext(), 20) + translationX;
        lparams.topMargin = DisplayUtil.dip2px(child.getContext(), 161) + (int) (-fraction * maxMove);
        lparams.width = DisplayUtil.dip2px(child.getContext(), 100) + translationSize;
        lparams.height = DisplayUtil.dip2px(child.getContext(), 100) + translationSize;
        // Changed layout params only take effect after a new layout pass.
        child.requestLayout();

    }
}
