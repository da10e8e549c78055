package com.torrino.zhuanzhuan;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.tb.mob.R;

import butterknife.internal.Utils;

/**
 * Provides direct access to the view hierarchy of {@link SplashActivity}.
 */
public class SplashActivity_ViewBinding implements Unbinder {
    /**
     * The target.
     */
    public SplashActivity target;

    /**
     * @param target The target instance.
     * @param source The source.
     */
    @UiThread
    public SplashActivity_ViewBinding(SplashActivity target, View source) {
        this.target = target;

        // field com.torrino.zhuanzhuan.SplashActivity.rlContainer
        target.rlContainer = Utils.findRequiredViewAsType(source, R.id.rl_container, "field 'rlContainer'", FrameLayout.class);
    }

    /**
     * @see Unbinder#unbind()
     */
    @CallSuper
    @Override
    public void unbind() {
        SplashActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        this.target = null;

        target.rlContainer = null;
    }
}
