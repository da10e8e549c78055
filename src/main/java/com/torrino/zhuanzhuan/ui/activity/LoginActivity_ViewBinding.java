/*
 * Finds the two text fields in source and stores them on the activity, and sends clicks on the
 * login button to the activity's onClick through a debouncing listener. The button has no field of
 * its own, so only its raw view is kept, for unbind to detach.
 */
package com.torrino.zhuanzhuan.ui.activity;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.schunshang.bij.ququ.R;

/**
 * Binds LoginActivity's two fields and its login button.
 */
public class LoginActivity_ViewBinding implements Unbinder {
  public LoginActivity target;

  public View tvLoginView;

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    target.etUserName = Utils.findRequiredViewAsType(source, R.id.et_user_name, "field 'etUserName'", EditText.class);
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'etPassword'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_login, "method 'onClick'");
    tvLoginView = view;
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
    LoginActivity target = this.target;
    // A second unbind throws, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etUserName = null;
    target.etPassword = null;

    tvLoginView.setOnClickListener(null);
    tvLoginView = null;
  }
}
