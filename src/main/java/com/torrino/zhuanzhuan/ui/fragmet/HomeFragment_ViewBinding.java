/*
 * Connects HomeFragment to its inflated layout. The constructor fills the fragment's list and
 * status-bar fields and sends taps on the search box, schedule icon and history icon to
 * HomeFragment.onClick. unbind reverses all of this. If a required view is missing from the
 * layout, the constructor throws.
 */
package com.torrino.zhuanzhuan.ui.fragmet;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.leibown.base.widget.swipe.SwipeRecyclerView;
import com.schunshang.bij.ququ.R;

public class HomeFragment_ViewBinding implements Unbinder {
  public HomeFragment target;

  /**
   * These references are kept so that unbind can remove the click listeners set on them.
   */
  public View viewSearchContainer;

  public View viewPaiqi;

  public View viewHistory;

  @UiThread
  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    View view;
    target.mRvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'mRvList'", SwipeRecyclerView.class);
    target.statusChildBar = Utils.findRequiredView(source, R.id.status_child_bar, "field 'statusChildBar'");
    view = Utils.findRequiredView(source, R.id.ll_search_container, "method 'onClick'");
    viewSearchContainer = view;
    // The debounced listener drops a repeat tap that arrives before the previous one has been
    // released, so onClick runs once per burst.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.icon_paiqi, "method 'onClick'");
    viewPaiqi = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.icon_history, "method 'onClick'");
    viewHistory = view;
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
    HomeFragment target = this.target;
    // A second call throws because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvList = null;
    target.statusChildBar = null;

    viewSearchContainer.setOnClickListener(null);
    viewSearchContainer = null;
    viewPaiqi.setOnClickListener(null);
    viewPaiqi = null;
    viewHistory.setOnClickListener(null);
    viewHistory = null;
  }
}
