/*
 * The fragment form of BaseActivity. onCreateView builds the StatusLayout inside the given
 * container and returns its root. onViewCreated binds views, then runs initViews and loadData, and
 * onDestroy ends the EventBus registration. The container methods need statusLayout, which is null
 * until onCreateView runs.
 */
package com.leibown.base.http.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

import com.leibown.base.widget.StatusLayout;

import org.greenrobot.eventbus.EventBus;

/**
 * Base page: shows the getResId layout inside a container with pull to refresh (off until
 * setEnableRefresh) and status views laid over it; once the view exists it binds Butter Knife,
 * registers on EventBus when isRegisterEventBus, then calls initViews and loadData.
 */
public abstract class BaseFragment extends Fragment implements View.OnClickListener {
    private StatusLayout statusLayout;

    public abstract int getResId();

    public abstract void initViews();

    public abstract void loadData();

    public boolean isRegisterEventBus() {
        return false;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Refresh goes through the overridable onRefresh, while the second callback always reloads
        // with loadData.
        statusLayout = new StatusLayout(inflater, container, getResId(), new Runnable() {
            @Override
            public void run() {
                onRefresh();
            }
        }, new Runnable() {
            @Override
            public void run() {
                loadData();
            }
        });
        return statusLayout.getView();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        // The view can be created again for the same fragment, which stays registered until
        // onDestroy, so registration is skipped when it is already in place.
        if (isRegisterEventBus() && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        initViews();
        loadData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering here rather than with the view keeps events arriving across view
        // recreation.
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
        statusLayout.setEnableRefresh(enable);
    }

    public void finishRefresh() {
        // HttpObserver may end a refresh before onCreateView has run; this check makes that call
        // do nothing.
        if (statusLayout != null) {
            statusLayout.finishRefresh();
        }
    }

    public View getContentView() {
        return statusLayout.getView();
    }

    public void addStatusView(int type, int layoutRes) {
        statusLayout.addStatusView(type, layoutRes);
    }

    public void show(int type) {
        statusLayout.show(type);
    }

    public void showContent() {
        statusLayout.showContent();
    }

    public void showLoading() {
        statusLayout.showLoading();
    }

    public void showError() {
        statusLayout.showError();
    }

    public void startNext(Class<?> cls) {
        // getContext is null once the fragment is detached.
        startActivity(new Intent(getContext(), cls));
    }
}
