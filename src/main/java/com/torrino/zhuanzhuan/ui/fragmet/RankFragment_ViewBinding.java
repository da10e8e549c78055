/*
 * Binds RankFragment's tab indicator and pager from the inflated layout, throwing if either id is
 * missing, and clears both fields on unbind.
 */
package com.torrino.zhuanzhuan.ui.fragmet;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.schunshang.bij.ququ.R;
import com.torrino.zhuanzhuan.widget.MyScrollIndicatorView;

public class RankFragment_ViewBinding implements Unbinder {
  public RankFragment target;

  @UiThread
  public RankFragment_ViewBinding(RankFragment target, View source) {
    this.target = target;

    target.tabRank = Utils.findRequiredViewAsType(source, R.id.tab_rank, "field 'tabRank'", MyScrollIndicatorView.class);
    target.vpRank = Utils.findRequiredViewAsType(source, R.id.vp_rank, "field 'vpRank'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RankFragment target = this.target;
    // A second unbind throws, because target was already cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabRank = null;
    target.vpRank = null;
  }
}
