// Replacement for the ViewPagerIndicator library (com.shizhefei.view.indicator.ScrollIndicatorView),
// which no registry serves here: a horizontally scrolling row of tabs from an IndicatorAdapter; a tap
// selects a tab, the selected tab is kept in view, the transition listener colours/sizes each tab by
// how selected it is and the scroll bar is drawn under the selected tab, following a dragged pager.
package com.shizhefei.view.indicator;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.shizhefei.view.indicator.slidebar.ScrollBar;

/**
 * This stub lacks the library's setSplitAuto and pinned-tab options, so tabs are never spread out
 * to share the width.
 */
public class ScrollIndicatorView extends HorizontalScrollView implements Indicator {
    private final LinearLayout tabsLayout;
    private IndicatorAdapter adapter;
    private OnItemSelectedListener onItemSelectedListener;
    private OnTransitionListener onTransitionListener;
    private ScrollBar scrollBar;
    private int currentItem;
    private int scrollPosition;
    private float scrollOffset;

    public ScrollIndicatorView(Context context) {
        this(context, null);
    }

    public ScrollIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        setFillViewport(true);
        tabsLayout = new LinearLayout(context);
        tabsLayout.setOrientation(LinearLayout.HORIZONTAL);
        addView(tabsLayout, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    public void setAdapter(IndicatorAdapter adapter) {
        this.adapter = adapter;
        adapter.setOnDataChanged(new Runnable() {
            @Override
            public void run() {
                createTabs();
            }
        });
        createTabs();
    }

    private void createTabs() {
        tabsLayout.removeAllViews();
        int count = adapter.getCount();
        for (int i = 0; i < count; i++) {
            View tab = adapter.getView(i, null, tabsLayout);
            if (tab.getLayoutParams() == null)
                tab.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
            final int position = i;
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onTabClick(v, position);
                }
            });
            tabsLayout.addView(tab);
        }
        if (currentItem >= count)
            currentItem = 0;
        setCurrentItem(currentItem);
    }

    private void onTabClick(View tab, int position) {
        int preSelect = currentItem;
        if (position == preSelect)
            return;
        setCurrentItem(position);
        if (onItemSelectedListener != null)
            onItemSelectedListener.onItemSelected(tab, position, preSelect);
    }

    @Override
    public void setOnItemSelectListener(OnItemSelectedListener onItemSelectedListener) {
        this.onItemSelectedListener = onItemSelectedListener;
    }

    @Override
    public void setOnTransitionListener(OnTransitionListener onTransitionListener) {
        this.onTransitionListener = onTransitionListener;
        updateTabs();
    }

    @Override
    public void setScrollBar(ScrollBar scrollBar) {
        this.scrollBar = scrollBar;
        invalidate();
    }

    /**
     * Only the one-argument form exists here, and it always scrolls the tab strip smoothly; the
     * library's Indicator also offers setCurrentItem(int, boolean) to choose whether to animate.
     */
    @Override
    public void setCurrentItem(int item) {
        int count = tabsLayout.getChildCount();
        if (item < 0 || (count > 0 && item >= count))
            return;
        currentItem = item;
        scrollPosition = item;
        scrollOffset = 0;
        updateTabs();
        final View tab = tabsLayout.getChildAt(item);
        if (tab != null) {
            post(new Runnable() {
                @Override
                public void run() {
                    smoothScrollTo(tab.getLeft() + tab.getWidth() / 2 - getWidth() / 2, 0);
                }
            });
        }
        invalidate();
    }

    @Override
    public int getCurrentItem() {
        return currentItem;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        scrollPosition = position;
        scrollOffset = positionOffset;
        updateTabs();
        invalidate();
    }

    private void updateTabs() {
        for (int i = 0; i < tabsLayout.getChildCount(); i++) {
            View tab = tabsLayout.getChildAt(i);
            tab.setSelected(i == currentItem);
            if (onTransitionListener != null) {
                float percent = 0;
                if (i == scrollPosition)
                    percent = 1 - scrollOffset;
                else if (i == scrollPosition + 1)
                    percent = scrollOffset;
                onTransitionListener.onTransition(tab, i, percent);
            }
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        View tab = tabsLayout.getChildAt(scrollPosition);
        if (scrollBar == null || tab == null)
            return;
        float left = tab.getLeft();
        float width = tab.getWidth();
        View next = tabsLayout.getChildAt(scrollPosition + 1);
        if (next != null && scrollOffset > 0) {
            left += (next.getLeft() - tab.getLeft()) * scrollOffset;
            width += (next.getWidth() - tab.getWidth()) * scrollOffset;
        }
        int barWidth = scrollBar.getWidth((int) width);
        int barHeight = scrollBar.getHeight(tab.getHeight());
        View slideView = scrollBar.getSlideView();
        slideView.measure(MeasureSpec.makeMeasureSpec(barWidth, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(barHeight, MeasureSpec.EXACTLY));
        slideView.layout(0, 0, barWidth, barHeight);
        float x = tabsLayout.getLeft() + left + (width - barWidth) / 2;
        float y = scrollBar.getGravity() == ScrollBar.Gravity.TOP ? 0 : getHeight() - barHeight;
        canvas.save();
        canvas.translate(x, y);
        slideView.draw(canvas);
        canvas.restore();
    }
}
