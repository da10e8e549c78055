package com.leibown.base.http.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.ButterKnife;

import com.leibown.base.R;

import org.greenrobot.eventbus.EventBus;

/**
 * Base page: shows the getResId layout inside a container with pull to refresh (off until
 * setEnableRefresh) and status views laid over it; once the view exists it binds Butter Knife,
 * registers on EventBus when isRegisterEventBus, then calls initViews and loadData.
 */
public abstract class BaseFragment extends Fragment implements View.OnClickListener {
    public static final int TYPE_LOADING = -1;
    public static final int TYPE_ERROR = -2;

    private FrameLayout rootView;
    private SwipeRefreshLayout refreshLayout;
    private final SparseArray<View> statusViews = new SparseArray<>();

    public abstract int getResId();

    public abstract void initViews();

    public abstract void loadData();

    public boolean isRegisterEventBus() {
        return false;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        statusViews.clear();
        rootView = (FrameLayout) inflater.inflate(R.layout.layout_base, container, false);
        refreshLayout = rootView.findViewById(R.id.srl_base_refresh);
        refreshLayout.addView(inflater.inflate(getResId(), refreshLayout, false));
        refreshLayout.setEnabled(false);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                BaseFragment.this.onRefresh();
            }
        });
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        if (isRegisterEventBus() && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        initViews();
        loadData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (isRegisterEventBus()) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onClick(View view) {
    }

    public void onRefresh() {
        loadData();
    }

    public void setEnableRefresh(boolean enable) {
        refreshLayout.setEnabled(enable);
    }

    public void finishRefresh() {
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(false);
        }
    }

    public View getContentView() {
        return rootView;
    }

    public void addStatusView(int type, int layoutRes) {
        View view = getLayoutInflater().inflate(layoutRes, rootView, false);
        view.setVisibility(View.GONE);
        rootView.addView(view);
        statusViews.put(type, view);
    }

    public void show(int type) {
        for (int i = 0; i < statusViews.size(); i++) {
            statusViews.valueAt(i).setVisibility(statusViews.keyAt(i) == type ? View.VISIBLE : View.GONE);
        }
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

    public void showError() {
        if (statusViews.get(TYPE_ERROR) == null) {
            addStatusView(TYPE_ERROR, R.layout.layout_base_error);
            statusViews.get(TYPE_ERROR).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showLoading();
                    loadData();
                }
            });
        }
        show(TYPE_ERROR);
    }

    public void startNext(Class<?> cls) {
        startActivity(new Intent(getContext(), cls));
    }
}
