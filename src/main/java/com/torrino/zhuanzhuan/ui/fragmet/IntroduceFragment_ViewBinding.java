/*
 * Fills IntroduceFragment's title, subtitle, synopsis and score text fields from the layout and
 * sends taps on the close icon to onClick. unbind clears those fields and removes the listener.
 */
package com.torrino.zhuanzhuan.ui.fragmet;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.schunshang.bij.ququ.R;

public class IntroduceFragment_ViewBinding implements Unbinder {
  public IntroduceFragment target;

  public View viewIntroduceClose;

  @UiThread
  public IntroduceFragment_ViewBinding(final IntroduceFragment target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_movie_name, "field 'tvTitle'", TextView.class);
    target.tvSecondTitle = Utils.findRequiredViewAsType(source, R.id.tv_second_title, "field 'tvSecondTitle'", TextView.class);
    target.tvIntroduce = Utils.findRequiredViewAsType(source, R.id.tv_introduce, "field 'tvIntroduce'", TextView.class);
    target.tv_score = Utils.findRequiredViewAsType(source, R.id.tv_score, "field 'tv_score'", TextView.class);
    // The close icon's tap is forwarded without the view, because IntroduceFragment.onClick takes
    // no arguments.
    view = Utils.findRequiredView(source, R.id.iv_introduce_close, "method 'onClick'");
    viewIntroduceClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    IntroduceFragment target = this.target;
    // Calling unbind twice throws because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvSecondTitle = null;
    target.tvIntroduce = null;
    target.tv_score = null;

    viewIntroduceClose.setOnClickListener(null);
    viewIntroduceClose = null;
  }
}
