/*
 * Shows a tabbed ranking screen whose tabs come from the server. loadData requests the category
 * list and copies it into the tabs array. initTabs then builds one RankListFragment per category,
 * keyed by its type id, uses the category names as tab titles and hands both to a pager adapter.
 * initViews does nothing, so the pager stays empty until that request succeeds.
 */
package com.torrino.zhuanzhuan.ui.fragmet;

import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.leibown.base.http.HttpObserver;
import com.leibown.base.http.HttpTransformer;
import com.leibown.base.http.RetrofitManager;
import com.leibown.base.http.Root;
import com.leibown.base.http.fragment.BaseFragment;
import com.leibown.base.utils.DisplayUtil;
import com.schunshang.bij.ququ.R;
import com.shizhefei.view.indicator.IndicatorViewPager;
import com.shizhefei.view.indicator.slidebar.DrawableBar;
import com.shizhefei.view.indicator.slidebar.ScrollBar;
import com.shizhefei.view.indicator.transition.OnTransitionTextListener;
import com.torrino.zhuanzhuan.entity.ChannelEntity;
import com.torrino.zhuanzhuan.entity.ListRoot;
import com.torrino.zhuanzhuan.http.HttpService;
import com.torrino.zhuanzhuan.ui.adapter.TabFragmentAdapter;
import com.torrino.zhuanzhuan.widget.MyScrollIndicatorView;

import java.util.ArrayList;
import java.util.List;

public class RankFragment extends BaseFragment {
    @BindView(R.id.tab_rank)
    public MyScrollIndicatorView tabRank;
    @BindView(R.id.vp_rank)
    public ViewPager vpRank;

    public boolean isFirst = true;
    /**
     * Filled from the category list in loadData and read by initTabs; it is null before the first
     * successful response.
     */
    public ChannelEntity[] tabs;

    /**
     * Cleared and refilled on each initTabs call, so a repeated load replaces the pages instead of
     * adding to them.
     */
    public final List<Fragment> fragments = new ArrayList<>();

    @Override
    public int getResId() {
        return R.layout.fragment_rank;
    }

    @Override
    public void initViews() {

    }

    @Override
    public void loadData() {
        RetrofitManager.getInstance().create(HttpService.class)
                .getCategoryList()
                .compose(new HttpTransformer<>(this))
                .subscribe(new HttpObserver<ListRoot<ChannelEntity>>(this) {
                    @Override
                    public void onSuccess(Root<ListRoot<ChannelEntity>> root) {
                        // Copies the list into an array of the same size; an empty list gives a
                        // zero-length array and no tabs.
                        List<ChannelEntity> tabEntities = root.getData().getList();
                        tabs = new ChannelEntity[tabEntities.size()];
                        for (int i = 0; i < tabEntities.size(); i++) {
                            tabs[i] = tabEntities.get(i);
                        }
                        initTabs();
                    }
                });
    }

    private void initTabs() {
        setUpColorBar();
        String[] titles = new String[tabs.length];
        fragments.clear();
        for (int i = 0; i < tabs.length; i++) {
            titles[i] = tabs[i].getType_name();
            // Each page receives its category's type id as channel_id, which the page uses to
            // filter its list request.
            fragments.add(RankListFragment.newInstance(tabs[i].getType_id()));
        }
        // Keeps every page created. With 5 categories, up to 5 pages on each side of the current
        // one stay alive. ViewPager treats a limit below 1 as 1, so an empty category list is
        // still accepted.
        vpRank.setOffscreenPageLimit(tabs.length);
        IndicatorViewPager indicatorViewPager = new IndicatorViewPager(tabRank, vpRank);
        indicatorViewPager.setAdapter(new TabFragmentAdapter(getChildFragmentManager(), fragments, titles));
    }

    private void setUpColorBar() {
        int colorSelect = Color.parseColor("#333333");
        int colorUnselect = Color.parseColor("#666666");

        OnTransitionTextListener transitionListener = new OnTransitionTextListener() {
            @Override
            public void onTransition(View view, int position, float selectPercent) {
                super.onTransition(view, position, selectPercent);
            }
        };
        transitionListener.setColor(colorSelect, colorUnselect);
        // Uses the same tab styling as the play screen: 18 and 14 text sizes, and a 6 dp indicator
        // as wide as the tab.
        transitionListener.setSize(18f, 14f);
        tabRank.setOnTransitionListener(transitionListener);
        tabRank.setScrollBar(new DrawableBar(getContext(), R.drawable.shape_home_indicator, ScrollBar.Gravity.BOTTOM) {
            @Override
            public int getHeight(int tabHeight) {
                return DisplayUtil.dip2px(RankFragment.this.getContext(), 6);
            }


            @Override
            public int getWidth(int tabWidth) {
                Log.e("devuser", "tabWidth:" + tabWidth);
                return tabWidth;
            }
        });

    }

    public static RankFragment newInstance() {
        RankFragment fragment = new RankFragment();
        // The bundle is empty; it only gives the fragment a non-null arguments object.
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }
}
