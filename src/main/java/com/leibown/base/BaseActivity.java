package com.leibown.base;

import android.content.Intent;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.ButterKnife;

import org.greenrobot.eventbus.EventBus;

/**
 * Base screen: shows the getResId layout inside a container with pull to refresh (off until
 * setEnableRefresh) and status views laid over it, binds Butter Knife, registers on EventBus when
 * isRegisterEventBus, then calls initViews and loadData.
 */
public abstract class BaseActivity extends AppCompatActivity implements View.OnClickListener {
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

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_base);
        rootView = findViewById(R.id.fl_base_root);
        refreshLayout = findViewById(R.id.srl_base_refresh);
        refreshLayout.addView(getLayoutInflater().inflate(getResId(), refreshLayout, false));
        refreshLayout.setEnabled(false);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                BaseActivity.this.onRefresh();
            }
        });
        ButterKnife.bind(this);
        if (isRegisterEventBus()) {
            EventBus.getDefault().register(this);
        }
        initViews();
        loadData();
    }

    @Override
    protected void onDestroy() {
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
        refreshLayout.setRefreshing(false);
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
        startActivity(new Intent(this, cls));
    }

    public void hideActionBar() {
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
    }

    public void showStatusBar() {
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    public void hideStatusBar() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    public void setStatusBarBackgroundColor(int color) {
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        getWindow().setStatusBarColor(color);
    }

    /**
     * Back to light status bar icons, for a dark status bar background.
     */
    public void restoreStatusBarMode() {
        View decorView = getWindow().getDecorView();
        decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }
}
