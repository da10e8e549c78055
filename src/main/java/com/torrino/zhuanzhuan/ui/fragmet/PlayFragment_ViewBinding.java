/*
 * Connects PlayFragment's view fields and click handling to an inflated layout, and undoes that on
 * unbind. The constructor finds each view by id in source, stores it in the matching fragment
 * field, and gives six views a debouncing listener that forwards to fragment.onClick, which
 * switches on the view id. Each clickable view is also kept in this binding so that unbind can
 * detach its listener after clearing the fragment's eight view fields.
 */
package com.torrino.zhuanzhuan.ui.fragmet;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.schunshang.bij.ququ.R;
import com.torrino.zhuanzhuan.widget.MyScrollIndicatorView;

public class PlayFragment_ViewBinding implements Unbinder {
  public PlayFragment target;

  /**
   * Clickable views are held only so that unbind can remove their listeners; comments and share
   * have no field on the fragment.
   */
  public View sendBarrageView;

  public View collectView;

  public View downloadView;

  public View changeBarrageView;

  public View commentsView;

  public View shareView;

  @UiThread
  public PlayFragment_ViewBinding(final PlayFragment fragment, View source) {
    this.target = fragment;

    // Utils.findRequiredView... throws IllegalStateException naming the quoted field when the id
    // is missing from source, so every id bound here must exist in the layout.
    fragment.tabPlay = Utils.findRequiredViewAsType(source, R.id.tab_play, "field 'tabPlay'", MyScrollIndicatorView.class);
    fragment.vpPlay = Utils.findRequiredViewAsType(source, R.id.vp_play, "field 'vpPlay'", ViewPager.class);
    fragment.tvDiscuss = Utils.findRequiredViewAsType(source, R.id.tv_discuss, "field 'tvDiscuss'", TextView.class);
    // A view that is both a field and a click target is found once, cast to the field's type,
    // saved here and then given its listener.
    View view;
    view = Utils.findRequiredView(source, R.id.tv_send_barrage, "field 'tvSendBarrage' and method 'onClick'");
    fragment.tvSendBarrage = Utils.castView(view, R.id.tv_send_barrage, "field 'tvSendBarrage'", TextView.class);
    sendBarrageView = view;
    // DebouncingOnClickListener ignores further clicks that arrive before the previous one has
    // been handled, so a quick double tap runs onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        fragment.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_collect, "field 'tv_collect' and method 'onClick'");
    fragment.tv_collect = Utils.castView(view, R.id.tv_collect, "field 'tv_collect'", TextView.class);
    collectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        fragment.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_download, "field 'tv_download' and method 'onClick'");
    fragment.tv_download = Utils.castView(view, R.id.tv_download, "field 'tv_download'", TextView.class);
    downloadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        fragment.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_change_barrage, "field 'ivChangeBarrage' and method 'onClick'");
    fragment.ivChangeBarrage = Utils.castView(view, R.id.iv_change_barrage, "field 'ivChangeBarrage'", ImageView.class);
    changeBarrageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        fragment.onClick(p0);
      }
    });
    fragment.ll_danmu = Utils.findRequiredViewAsType(source, R.id.ll_danmu, "field 'll_danmu'", LinearLayoutCompat.class);
    // tv_comments and tv_share are click-only: they are found and wired to onClick but never
    // stored on the fragment.
    view = Utils.findRequiredView(source, R.id.tv_comments, "method 'onClick'");
    commentsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        fragment.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_share, "method 'onClick'");
    shareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        fragment.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PlayFragment target = this.target;
    // Calling unbind twice throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabPlay = null;
    target.vpPlay = null;
    target.tvDiscuss = null;
    target.tvSendBarrage = null;
    target.tv_collect = null;
    target.tv_download = null;
    target.ivChangeBarrage = null;
    target.ll_danmu = null;

    // Removing each listener drops the reference it holds to the fragment.
    sendBarrageView.setOnClickListener(null);
    sendBarrageView = null;
    collectView.setOnClickListener(null);
    collectView = null;
    downloadView.setOnClickListener(null);
    downloadView = null;
    changeBarrageView.setOnClickListener(null);
    changeBarrageView = null;
    commentsView.setOnClickListener(null);
    commentsView = null;
    shareView.setOnClickListener(null);
    shareView = null;
  }
}
