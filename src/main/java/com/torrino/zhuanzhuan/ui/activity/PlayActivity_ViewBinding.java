/*
 * Binds five required views of PlayActivity's layout to its public fields by id and type. unbind
 * nulls those fields once, and throws if it is called again after the target was cleared. No
 * listeners are attached, so there is nothing else to detach.
 */
package com.torrino.zhuanzhuan.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.leibown.library.ViewSwitcher;
import com.schunshang.bij.ququ.R;
import com.torrino.zhuanzhuan.widget.HDPlayer;

public class PlayActivity_ViewBinding implements Unbinder {
  public PlayActivity target;

  @UiThread
  public PlayActivity_ViewBinding(PlayActivity target, View source) {
    this.target = target;

    target.ivVideoBg = Utils.findRequiredViewAsType(source, R.id.iv_video_bg, "field 'ivVideoBg'", ImageView.class);
    target.ivVideo = Utils.findRequiredViewAsType(source, R.id.iv_video, "field 'ivVideo'", ImageView.class);
    target.rlPlaceholder = Utils.findRequiredViewAsType(source, R.id.rl_placeholder, "field 'rlPlaceholder'", RelativeLayout.class);
    target.vsPlay = Utils.findRequiredViewAsType(source, R.id.vs_play, "field 'vsPlay'", ViewSwitcher.class);
    target.hdPlayer = Utils.findRequiredViewAsType(source, R.id.hd_player, "field 'hdPlayer'", HDPlayer.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PlayActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes a repeated unbind fail at the check above.
    this.target = null;

    target.ivVideoBg = null;
    target.ivVideo = null;
    target.rlPlaceholder = null;
    target.vsPlay = null;
    target.hdPlayer = null;
  }
}
