package com.leibown.base.widget.swipe;

/**
 * What a SwipeRecyclerView asks of its page: pull to refresh, the next page at the end of the
 * list, and a new try after its error view is tapped. Override the ones the page uses.
 */
public class OnSimpleLoadListener {

    public void onRefresh() {
    }

    public void onLoadMore() {
    }

    public void onReRequest() {
    }
}
