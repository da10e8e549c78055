/*
 * Inflates its own layout into this frame, wires pull to refresh, error taps and end-of-list
 * scrolling to one OnSimpleLoadListener, and toggles empty, error and loading overlays while the
 * list stays underneath. isLoadingMore gates load more: it is set when a load starts and cleared
 * only by loadComplete, so each page must call loadComplete after refreshing or loading more, or
 * no further page is requested.
 */
package com.leibown.base.widget.swipe;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.leibown.base.R;

/**
 * A RecyclerView with pull to refresh, load more when scrolled to the end, and empty, error and
 * loading views laid over it.
 */
public class SwipeRecyclerView extends FrameLayout {
    private SwipeRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private View emptyView;
    private ImageView ivEmpty;
    private TextView tvEmpty;
    private View errorView;
    private View loadingView;
    private OnSimpleLoadListener onLoadListener;
    /**
     * Starts true; only the two setters change it.
     */
    private boolean isLoadMoreEnabled = true;
    private boolean isLoadingMore;

    public SwipeRecyclerView(Context context) {
        this(context, null);
    }

    public SwipeRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.layout_swipe_recycler_view, this, true);
        refreshLayout = findViewById(R.id.srl_swipe_refresh);
        recyclerView = findViewById(R.id.rv_swipe_list);
        emptyView = findViewById(R.id.ll_swipe_empty);
        ivEmpty = findViewById(R.id.iv_swipe_empty);
        tvEmpty = findViewById(R.id.tv_swipe_empty);
        errorView = findViewById(R.id.tv_swipe_error);
        loadingView = findViewById(R.id.pb_swipe_loading);
        // SwipeRefreshLayout shows its spinner on its own; it stops only in loadComplete, even
        // when no listener is set.
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (onLoadListener != null) {
                    onLoadListener.onRefresh();
                }
            }
        });
        errorView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the error view leaves the overlays as they are; the listener decides
                // what to show next.
                if (onLoadListener != null) {
                    onLoadListener.onReRequest();
                }
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView rv, int dx, int dy) {
                // Fires only on a downward scroll (dy > 0) that reaches the bottom, where
                // canScrollVertically(1) is false. Example: flinging to the end sends several
                // onScrolled calls; the first sets isLoadingMore and calls onLoadMore, the rest
                // are skipped until loadComplete.
                if (dy > 0 && isLoadMoreEnabled && !isLoadingMore && onLoadListener != null
                        && !rv.canScrollVertically(1)) {
                    isLoadingMore = true;
                    onLoadListener.onLoadMore();
                }
            }
        });
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public void setOnLoadListener(OnSimpleLoadListener onLoadListener) {
        this.onLoadListener = onLoadListener;
    }

    public void setDisableLoadMore() {
        isLoadMoreEnabled = false;
    }

    public void setEnableLoadMore() {
        isLoadMoreEnabled = true;
    }

    /**
     * Ends the refresh or load-more in progress.
     */
    public void loadComplete() {
        refreshLayout.setRefreshing(false);
        isLoadingMore = false;
    }

    public void setEmptyImgRes(int resId) {
        ivEmpty.setImageResource(resId);
    }

    public void setEmptyText(String text) {
        tvEmpty.setText(text);
    }

    public void showContent() {
        show(null);
    }

    public void showEmpty() {
        show(emptyView);
    }

    public void showError() {
        show(errorView);
    }

    public void showLoading() {
        show(loadingView);
    }

    private void show(View view) {
        // Exactly one overlay is visible for one of the three views; showContent passes null so
        // all three are hidden.
        emptyView.setVisibility(view == emptyView ? VISIBLE : GONE);
        errorView.setVisibility(view == errorView ? VISIBLE : GONE);
        loadingView.setVisibility(view == loadingView ? VISIBLE : GONE);
    }
}
