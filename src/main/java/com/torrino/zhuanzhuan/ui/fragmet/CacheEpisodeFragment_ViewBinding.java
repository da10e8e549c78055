/*
 * Assigns the fragment's episode RecyclerView from the inflated source and sends tv_cache_close
 * clicks, through a debouncing listener, to the fragment's no-argument onClick. The close view is
 * kept in viewCacheClose only so unbind can clear its listener. unbind also nulls rvEpisode and
 * drops the fragment, so a repeated unbind throws.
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
 * Wires CacheEpisodeFragment's episode list and close button to the inflated layout.
 */
public class CacheEpisodeFragment_ViewBinding implements Unbinder {
  public CacheEpisodeFragment target;

  public View viewCacheClose;

  @UiThread
  public CacheEpisodeFragment_ViewBinding(final CacheEpisodeFragment target, View source) {
    this.target = target;

    View view;
    // Fails if rv_cache_episode is missing or not a RecyclerView.
    target.rvEpisode = Utils.findRequiredViewAsType(source, R.id.rv_cache_episode, "field 'rvEpisode'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_cache_close, "method 'onClick'");
    viewCacheClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view p0 is not passed on, because the fragment's onClick takes no arguments.
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CacheEpisodeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvEpisode = null;

    // Clearing the listener cuts the close view's link back to the fragment.
    viewCacheClose.setOnClickListener(null);
    viewCacheClose = null;
  }
}
