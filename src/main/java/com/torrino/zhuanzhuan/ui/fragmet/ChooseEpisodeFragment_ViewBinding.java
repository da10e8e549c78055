/*
 * Assigns ChooseEpisodeFragment's episode RecyclerView from the inflated source and sends
 * iv_choose_close clicks, through a debouncing listener, to the fragment's no-argument onClick.
 * The close view is held in viewChooseClose only so unbind can detach it. unbind nulls the list
 * field and drops the fragment, so a second call throws.
 */
package com.torrino.zhuanzhuan.ui.fragmet;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.schunshang.bij.ququ.R;

/**
 * Wires ChooseEpisodeFragment's episode list and close button to the inflated layout.
 */
public class ChooseEpisodeFragment_ViewBinding implements Unbinder {
  public ChooseEpisodeFragment target;

  public View viewChooseClose;

  @UiThread
  public ChooseEpisodeFragment_ViewBinding(final ChooseEpisodeFragment target, View source) {
    this.target = target;

    View view;
    // Fails if rv_episodes is missing or not a RecyclerView.
    target.rvEpisodes = Utils.findRequiredViewAsType(source, R.id.rv_episodes, "field 'rvEpisodes'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.iv_choose_close, "method 'onClick'");
    viewChooseClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // p0 is dropped because the fragment's onClick takes no view.
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ChooseEpisodeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvEpisodes = null;

    // Detaching the listener stops the close view from reaching the fragment after unbind.
    viewChooseClose.setOnClickListener(null);
    viewChooseClose = null;
  }
}
