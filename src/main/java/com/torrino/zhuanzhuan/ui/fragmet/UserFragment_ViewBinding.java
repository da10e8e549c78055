/*
 * Connects UserFragment's avatar and name fields and sends clicks from four views (avatar, name,
 * ll_collect and ll_history) to one onClick(View). The avatar and name each serve as both a field
 * and a click source, so each is looked up once and then cast. Every clickable view is stored
 * here, so unbind can null the two fields and then remove all four listeners.
 */
package com.torrino.zhuanzhuan.ui.fragmet;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.schunshang.bij.ququ.R;

/**
 * Binds UserFragment's avatar and name; the avatar, the name and both entries go to
 * target.onClick.
 */
public class UserFragment_ViewBinding implements Unbinder {
  public UserFragment target;

  /**
   * One field per clickable view, held only so unbind can reach it.
   */
  public View ivAvatarView;

  public View tvNameView;

  public View llCollectView;

  public View llHistoryView;

  @UiThread
  public UserFragment_ViewBinding(final UserFragment target, View source) {
    this.target = target;

    View view;
    // A single lookup serves both the field and the listener; castView fails if iv_avatar is not
    // an ImageView.
    view = Utils.findRequiredView(source, R.id.iv_avatar, "field 'ivAvatar' and method 'onClick'");
    target.ivAvatar = Utils.castView(view, R.id.iv_avatar, "field 'ivAvatar'", ImageView.class);
    ivAvatarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_name, "field 'tvName' and method 'onClick'");
    target.tvName = Utils.castView(view, R.id.tv_name, "field 'tvName'", TextView.class);
    tvNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // ll_collect and ll_history have no field on the fragment; they only forward clicks, and
    // onClick picks the screen by their ids.
    view = Utils.findRequiredView(source, R.id.ll_collect, "method 'onClick'");
    llCollectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_history, "method 'onClick'");
    llHistoryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UserFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind throw.
    this.target = null;

    target.ivAvatar = null;
    target.tvName = null;

    // Each clickable view drops its listener so it no longer holds the fragment.
    ivAvatarView.setOnClickListener(null);
    ivAvatarView = null;
    tvNameView.setOnClickListener(null);
    tvNameView = null;
    llCollectView.setOnClickListener(null);
    llCollectView = null;
    llHistoryView.setOnClickListener(null);
    llHistoryView = null;
  }
}
