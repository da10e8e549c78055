/*
 * Binds PlayDiscussFragment's list, sort toggles and avatar from its layout and sends clicks to
 * the fragment's two onClick overloads. The sort toggles call onClick(View), and the comment box
 * calls the no-argument onClick(). A missing or mistyped id throws during binding. unbind clears
 * the fields and listeners and may run only once.
 */
package com.torrino.zhuanzhuan.ui.fragmet;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.leibown.base.widget.swipe.SwipeRecyclerView;
import com.schunshang.bij.ququ.R;

public class PlayDiscussFragment_ViewBinding implements Unbinder {
    public PlayDiscussFragment target;

    public View viewHot;
    public View viewNew;
    /**
     * ll_comments has no fragment field, so this reference exists only so unbind can detach its
     * listener.
     */
    public View viewComments;

    @UiThread
    public PlayDiscussFragment_ViewBinding(final PlayDiscussFragment target, View source) {
        this.target = target;

        View view;
        target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_comments, "field 'rvList'", SwipeRecyclerView.class);
        view = Utils.findRequiredView(source, R.id.tv_hot, "field 'tvHot' and method 'onClick'");
        target.tvHot = Utils.castView(view, R.id.tv_hot, "field 'tvHot'", TextView.class);
        viewHot = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_new, "field 'tvNew' and method 'onClick'");
        target.tvNew = Utils.castView(view, R.id.tv_new, "field 'tvNew'", TextView.class);
        viewNew = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.ivMyAvatar = Utils.findRequiredViewAsType(source, R.id.iv_my_avatar, "field 'ivMyAvatar'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.ll_comments, "method 'onClick'");
        viewComments = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Calls the no-argument overload, which opens the comment dialog instead of
                // switching the sort.
                target.onClick();
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        PlayDiscussFragment target = this.target;
        // Clearing target first makes a second unbind fail fast.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvList = null;
        target.tvHot = null;
        target.tvNew = null;
        target.ivMyAvatar = null;

        // Detaching the listeners keeps a late click from calling into the fragment after its
        // views are released.
        viewHot.setOnClickListener(null);
        viewHot = null;
        viewNew.setOnClickListener(null);
        viewNew = null;
        viewComments.setOnClickListener(null);
        viewComments = null;
    }
}
