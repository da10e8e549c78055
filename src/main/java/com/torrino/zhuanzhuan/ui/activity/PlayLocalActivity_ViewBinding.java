/*
 * Binds PlayLocalActivity's hdPlayer to the view with id hd_player in the inflated source when
 * constructed, and clears that field on unbind. The binding keeps a reference to the activity
 * until unbind runs.
 */
package com.torrino.zhuanzhuan.ui.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.schunshang.bij.ququ.R;
import com.torrino.zhuanzhuan.widget.HDPlayer;

/**
 * Butter Knife binding for PlayLocalActivity's player view.
 */
public class PlayLocalActivity_ViewBinding implements Unbinder {
  public PlayLocalActivity target;

  @UiThread
  public PlayLocalActivity_ViewBinding(PlayLocalActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when hd_player is absent or not an HDPlayer, so the layout must
    // hold one.
    target.hdPlayer = Utils.findRequiredViewAsType(source, R.id.hd_player, "field 'hdPlayer'", HDPlayer.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PlayLocalActivity target = this.target;
    // A second unbind finds target already null and throws, so each binding is unbound once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.hdPlayer = null;
  }
}
