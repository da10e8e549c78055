/*
 * Hosts a screen's layout inside a StatusLayout and wires its lifecycle. onCreate builds that
 * container, sets it as the content, binds views and optionally registers for EventBus, then runs
 * initViews followed by loadData. Subclasses supply the layout id and those two hooks. The
 * remaining public methods forward to the container or change the window's bars, and each forward
 * needs statusLayout, which exists only once onCreate has run.
 */
package com.leibown.base;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.leibown.base.widget.StatusLayout;

import org.greenrobot.eventbus.EventBus;

/**
 * Base screen: shows the getResId layout inside a container with pull to refresh (off until
 * setEnableRefresh) and status views laid over it, binds Butter Knife, registers on EventBus when
 * isRegisterEventBus, then calls initViews and loadData.
 */
public abstract class BaseActivity extends AppCompatActivity implements View.OnClickListener {
    private StatusLayout statusLayout;

    public abstract int getResId();

    public abstract void initViews();

    public abstract void loadData();

    public boolean isRegisterEventBus() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The first callback goes through onRefresh so a subclass can refresh differently from a
        // plain reload; the second calls loadData directly.
        statusLayout = new StatusLayout(getLayoutInflater(), null, getResId(), new Runnable() {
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
        setContentView(statusLayout.getView());
        // Binding must follow setContentView, because the bound views are looked up in the content
        // just set.
        ButterKnife.bind(this);
        // isRegisterEventBus must give the same answer here and in onDestroy, so each registration
        // is matched by one unregistration.
        if (isRegisterEventBus()) {
            EventBus.getDefault().register(this);
        }
        // initViews runs first so that loadData can use the views it sets up.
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

    /**
     * This empty default lets subclasses pass this activity as a click listener and override the
     * method only when needed.
     */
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
        statusLayout.finishRefresh();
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
        startActivity(new Intent(this, cls));
    }

    public void hideActionBar() {
        // getSupportActionBar is null when the theme has no action bar.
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
        // A translucent status bar ignores the colour, and the system bar background flag is
        // needed before setStatusBarColor has any effect.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        getWindow().setStatusBarColor(color);
    }

    /**
     * Back to light status bar icons, for a dark status bar background.
     */
    public void restoreStatusBarMode() {
        View decorView = getWindow().getDecorView();
        // Only the light status bar bit is cleared; every other system UI flag is kept.
        decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }
}
