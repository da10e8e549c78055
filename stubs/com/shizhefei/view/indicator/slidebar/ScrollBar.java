// Replacement for the ViewPagerIndicator library (com.shizhefei.view.indicator.slidebar.ScrollBar):
// the bar an indicator draws under (or over) its selected tab.
package com.shizhefei.view.indicator.slidebar;

import android.view.View;

public interface ScrollBar {

    enum Gravity {
        TOP, BOTTOM
    }

    /** The bar's height for a tab of the given height. */
    int getHeight(int tabHeight);

    /** The bar's width for a tab of the given width. */
    int getWidth(int tabWidth);

    /** The view that draws the bar. */
    View getSlideView();

    Gravity getGravity();
}
