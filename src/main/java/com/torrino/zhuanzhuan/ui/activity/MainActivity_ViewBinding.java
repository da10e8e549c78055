/*
 * Finds the three tab views in source, stores each as a typed field on the activity, and routes
 * each tab's clicks to the activity's onClick through a debouncing listener. Each raw view is also
 * kept here so unbind can remove its listener. unbind clears the fields, then the listeners, and
 * throws if it is called a second time.
 */
package com.torrino.zhuanzhuan.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.schunshang.bij.ququ.R;

/**
 * Binds MainActivity's three tabs; each tab goes to target.onClick.
 */
public class MainActivity_ViewBinding implements Unbinder {
  public MainActivity target;

  public View tvHomeView;

  public View tvRankView;

  public View tvUserView;

  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws with the quoted text if the id is missing from the layout, and
    // castView throws if the view is not a TextView.
    view = Utils.findRequiredView(source, R.id.tv_home, "field 'tvHome' and method 'onClick'");
    target.tvHome = Utils.castView(view, R.id.tv_home, "field 'tvHome'", TextView.class);
    tvHomeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_rank, "field 'tvRank' and method 'onClick'");
    target.tvRank = Utils.castView(view, R.id.tv_rank, "field 'tvRank'", TextView.class);
    tvRankView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_user, "field 'tvUser' and method 'onClick'");
    target.tvUser = Utils.castView(view, R.id.tv_user, "field 'tvUser'", TextView.class);
    tvUserView = view;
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
    MainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Target is nulled before anything else is cleared, so a repeated unbind stops at the check
    // above.
    this.target = null;

    target.tvHome = null;
    target.tvRank = null;
    target.tvUser = null;

    tvHomeView.setOnClickListener(null);
    tvHomeView = null;
    tvRankView.setOnClickListener(null);
    tvRankView = null;
    tvUserView.setOnClickListener(null);
    tvUserView = null;
  }
}
