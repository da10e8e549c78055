/*
 * Binds RankListFragment's RecyclerView from the inflated layout, throwing if rv_list is missing.
 * It clears the field on unbind; a second unbind throws because target is already null.
 */
package com.torrino.zhuanzhuan.ui.fragmet;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.schunshang.bij.ququ.R;

public class RankListFragment_ViewBinding implements Unbinder {
  public RankListFragment target;

  @UiThread
  public RankListFragment_ViewBinding(RankListFragment target, View source) {
    this.target = target;

    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RankListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvList = null;
  }
}
