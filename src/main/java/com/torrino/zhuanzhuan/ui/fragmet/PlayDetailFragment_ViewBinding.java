/*
 * Binds PlayDetailFragment's view fields from its inflated layout and sends clicks on three views
 * to the fragment's onClick(View). Each lookup throws if the id is missing or the view has the
 * wrong type, so the layout must contain every id used here. Clicks pass through
 * DebouncingOnClickListener, which drops rapid repeat taps. unbind nulls the fields and detaches
 * the listeners, and it may be called only once.
 */
package com.torrino.zhuanzhuan.ui.fragmet;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.schunshang.bij.ququ.R;
import com.torrino.zhuanzhuan.widget.MyScrollIndicatorView;

public class PlayDetailFragment_ViewBinding implements Unbinder {
    public PlayDetailFragment target;

    /**
     * These three views are kept so unbind can detach their listeners; tv_introduce exists only
     * here, because the fragment has no field for it.
     */
    public View viewIntroduce;
    public View viewVip;
    public View viewChooseCount;

    @UiThread
    public PlayDetailFragment_ViewBinding(final PlayDetailFragment target, View source) {
        this.target = target;

        View view;
        target.rvCount = Utils.findRequiredViewAsType(source, R.id.rv_count, "field 'rvCount'", RecyclerView.class);
        target.rvRecommend = Utils.findRequiredViewAsType(source, R.id.rv_recommend, "field 'rvRecommend'", RecyclerView.class);
        target.tvMovieName = Utils.findRequiredViewAsType(source, R.id.tv_movie_name, "field 'tvMovieName'", TextView.class);
        target.tvScore = Utils.findRequiredViewAsType(source, R.id.tv_score, "field 'tvScore'", TextView.class);
        target.tvSecondTitle = Utils.findRequiredViewAsType(source, R.id.tv_second_title, "field 'tvSecondTitle'", TextView.class);
        // tv_choose_count is both a bound field and a click source, so it is looked up once, cast
        // for the field, and given a listener.
        view = Utils.findRequiredView(source, R.id.tv_choose_count, "field 'tv_choose_count' and method 'onClick'");
        target.tv_choose_count = Utils.castView(view, R.id.tv_choose_count, "field 'tv_choose_count'", TextView.class);
        viewChooseCount = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.tv_introduce_text = Utils.findRequiredViewAsType(source, R.id.tv_introduce_text, "field 'tv_introduce_text'", TextView.class);
        target.flContainer = Utils.findRequiredViewAsType(source, R.id.fl_container, "field 'flContainer'", FrameLayout.class);
        target.scroll = Utils.findRequiredViewAsType(source, R.id.scroll, "field 'scroll'", NestedScrollView.class);
        target.tabPlay = Utils.findRequiredViewAsType(source, R.id.tab_play, "field 'tabPlay'", MyScrollIndicatorView.class);
        view = Utils.findRequiredView(source, R.id.iv_vip, "field 'ivVip' and method 'onClick'");
        target.ivVip = Utils.castView(view, R.id.iv_vip, "field 'ivVip'", ImageView.class);
        viewVip = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.llXuanji = Utils.findRequiredViewAsType(source, R.id.ll_xuanji, "field 'llXuanji'", LinearLayoutCompat.class);
        // Bound only for its click, with no fragment field to fill.
        view = Utils.findRequiredView(source, R.id.tv_introduce, "method 'onClick'");
        viewIntroduce = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        PlayDetailFragment target = this.target;
        // A second unbind throws because target is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields is what lets the fragment's async callbacks, such as the feed ad
        // load, tell that the views are gone.
        target.rvCount = null;
        target.rvRecommend = null;
        target.tvMovieName = null;
        target.tvScore = null;
        target.tvSecondTitle = null;
        target.tv_choose_count = null;
        target.tv_introduce_text = null;
        target.flContainer = null;
        target.scroll = null;
        target.tabPlay = null;
        target.ivVip = null;
        target.llXuanji = null;

        // Removing the listeners stops a late click from reaching a fragment whose views have been
        // released.
        viewChooseCount.setOnClickListener(null);
        viewChooseCount = null;
        viewVip.setOnClickListener(null);
        viewVip = null;
        viewIntroduce.setOnClickListener(null);
        viewIntroduce = null;
    }
}
