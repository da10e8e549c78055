/*
 * Builds a base screen from layout_base: the content layout is added inside its
 * SwipeRefreshLayout, and status views are added to the root FrameLayout on top of it, each kept
 * in a SparseArray under its type. show hides every status view but the one of the given type and
 * makes the content invisible, while showContent reverses that. Loading and error views are
 * inflated the first time they are needed; the error view then shows loading and runs the reload
 * callback.
 */
package com.leibown.base.widget;

import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.leibown.base.R;

/**
 * The container of a base screen or page: the content layout inside pull to refresh (off until
 * setEnableRefresh), with status views (loading, error, or any added one) laid over it.
 */
public class StatusLayout {
    public static final int TYPE_LOADING = -1;
    public static final int TYPE_ERROR = -2;

    private final LayoutInflater inflater;
    private final FrameLayout rootView;
    private final SwipeRefreshLayout refreshLayout;
    private final SparseArray<View> statusViews = new SparseArray<>();
    private final Runnable reload;

    public StatusLayout(LayoutInflater inflater, ViewGroup parent, int contentRes, Runnable refresh, Runnable reload) {
        this.inflater = inflater;
        this.reload = reload;
        // Inflated with attachToRoot false, so the caller must add getView to its own hierarchy.
        rootView = (FrameLayout) inflater.inflate(R.layout.layout_base, parent, false);
        refreshLayout = rootView.findViewById(R.id.srl_base_refresh);
        refreshLayout.addView(inflater.inflate(contentRes, refreshLayout, false));
        // Pull to refresh stays off until setEnableRefresh(true); the refresh callback must end
        // with finishRefresh or the spinner keeps turning.
        refreshLayout.setEnabled(false);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refresh.run();
            }
        });
    }

    public FrameLayout getView() {
        return rootView;
    }

    public void setEnableRefresh(boolean enable) {
        refreshLayout.setEnabled(enable);
    }

    public void finishRefresh() {
        refreshLayout.setRefreshing(false);
    }

    public void addStatusView(int type, int layoutRes) {
        View view = inflater.inflate(layoutRes, rootView, false);
        view.setVisibility(View.GONE);
        // Later additions sit above earlier ones and above the content in the frame.
        rootView.addView(view);
        statusViews.put(type, view);
    }

    public void show(int type) {
        for (int i = 0; i < statusViews.size(); i++) {
            statusViews.valueAt(i).setVisibility(statusViews.keyAt(i) == type ? View.VISIBLE : View.GONE);
        }
        // INVISIBLE keeps the content's layout space; a type with no registered view leaves every
        // status view hidden as well as the content.
        refreshLayout.setVisibility(View.INVISIBLE);
    }

    public void showContent() {
        for (int i = 0; i < statusViews.size(); i++) {
            statusViews.valueAt(i).setVisibility(View.GONE);
        }
        refreshLayout.setVisibility(View.VISIBLE);
    }

    public void showLoading() {
        if (statusViews.get(TYPE_LOADING) == null) {
            addStatusView(TYPE_LOADING, R.layout.layout_base_loading);
        }
        show(TYPE_LOADING);
    }

    /**
     * Tapping the error view shows loading and reloads.
     */
    public void showError() {
        if (statusViews.get(TYPE_ERROR) == null) {
            addStatusView(TYPE_ERROR, R.layout.layout_base_error);
            // Set only when the view is first created, so one listener serves every later
            // showError.
            statusViews.get(TYPE_ERROR).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showLoading();
                    reload.run();
                }
            });
        }
        show(TYPE_ERROR);
    }
}
