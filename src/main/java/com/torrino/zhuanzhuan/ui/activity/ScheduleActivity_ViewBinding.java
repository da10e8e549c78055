/*
 * Looks up ScheduleActivity's day-tab row and swipe list in the inflated source and assigns them
 * to the activity's fields. unbind nulls both fields and drops the activity, so a second unbind
 * throws.
 */
package com.torrino.zhuanzhuan.ui.activity;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.leibown.base.widget.swipe.SwipeRecyclerView;
import com.schunshang.bij.ququ.R;

/**
 * Binds ScheduleActivity's day tabs and list.
 */
public class ScheduleActivity_ViewBinding implements Unbinder {
  public ScheduleActivity target;

  @UiThread
  public ScheduleActivity_ViewBinding(ScheduleActivity target, View source) {
    this.target = target;

    // Both lookups fail when the id is missing or the view has another type, so the layout must
    // contain ll_days and rv_list.
    target.llDays = Utils.findRequiredViewAsType(source, R.id.ll_days, "field 'llDays'", LinearLayout.class);
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", SwipeRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ScheduleActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llDays = null;
    target.rvList = null;
  }
}
