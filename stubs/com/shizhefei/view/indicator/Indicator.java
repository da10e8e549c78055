// Replacement for the ViewPagerIndicator library (com.shizhefei.view.indicator.Indicator), which no
// registry serves here: a row of tabs built from an adapter, one of them selected.
package com.shizhefei.view.indicator;

import android.view.View;
import android.view.ViewGroup;

import com.shizhefei.view.indicator.slidebar.ScrollBar;

public interface Indicator {

    void setAdapter(IndicatorAdapter adapter);

    void setOnItemSelectListener(OnItemSelectedListener onItemSelectedListener);

    void setOnTransitionListener(OnTransitionListener onTransitionListener);

    void setScrollBar(ScrollBar scrollBar);

    void setCurrentItem(int item);

    int getCurrentItem();

    /**
     * Moves the bar and the tab colours with a page being dragged: positionOffset is the share of
     * the way from position to position + 1.
     */
    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    /**
     * Called when the user taps a tab.
     */
    interface OnItemSelectedListener {
        void onItemSelected(View selectItemView, int select, int preSelect);
    }

    /**
     * Called for each tab with how far it is selected, from 0 (not at all) to 1 (fully).
     */
    interface OnTransitionListener {
        void onTransition(View view, int position, float selectPercent);
    }

    abstract class IndicatorAdapter {
        private Runnable onDataChanged;

        public abstract int getCount();

        public abstract View getView(int position, View convertView, ViewGroup parent);

        public void notifyDataSetChanged() {
            if (onDataChanged != null)
                onDataChanged.run();
        }

        void setOnDataChanged(Runnable onDataChanged) {
            this.onDataChanged = onDataChanged;
        }
    }
}
