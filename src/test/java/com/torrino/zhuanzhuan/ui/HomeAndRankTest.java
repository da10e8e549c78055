/*
 * Opens MainActivity against the test server and checks the home tab and the rank tab. Each test
 * waits until the server's data reaches the adapters, then checks what the rows show and taps
 * them. next(...) supplies the intent of the screen a tap started, so each tap is checked by the
 * class and extras of the screen it launches.
 */
package com.torrino.zhuanzhuan.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.leibown.base.WebViewActivity;
import com.schunshang.bij.ququ.R;
import com.torrino.zhuanzhuan.entity.VideoEntity;
import com.torrino.zhuanzhuan.ui.activity.LoginActivity;
import com.torrino.zhuanzhuan.ui.activity.MainActivity;
import com.torrino.zhuanzhuan.ui.activity.MoreRecommendActivity;
import com.torrino.zhuanzhuan.ui.activity.PlayActivity;
import com.torrino.zhuanzhuan.ui.activity.ScheduleActivity;
import com.torrino.zhuanzhuan.ui.activity.SearchActivity;
import com.torrino.zhuanzhuan.ui.fragmet.HomeFragment;
import com.torrino.zhuanzhuan.ui.fragmet.RankFragment;
import com.torrino.zhuanzhuan.ui.fragmet.RankListFragment;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * Uses the row, next, launcher, idle and login helpers of ScreenTestBase.
 */
public class HomeAndRankTest extends ScreenTestBase {

    @Test
    public void homeShowsTheServersDataAndItsTapsLeadOn() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        HomeFragment home = (HomeFragment) main.fragments[0];
        // Home is ready when both lists hold two items and the banner has an adapter.
        waitFor("home data", () -> home.recommendAdapter.getData().size() == 2
                && home.jinXuanAdapter.getData().size() == 2 && home.banner.getAdapter() != null);
        assertEquals(View.VISIBLE, home.ll_container.getVisibility());
        assertEquals("山海情缘", home.jinXuanAdapter.getData().get(0).getVod_name());
        assertEquals(2, home.banner.getRealCount());

        // banner 1 is category 1 (a video id), banner 2 category 3 (a web page)
        ViewPager2 pager = home.banner.getViewPager2();
        // The first child of ViewPager2 is its internal RecyclerView, so the banner page on screen
        // is the row at the pager's current item.
        row((RecyclerView) pager.getChildAt(0), pager.getCurrentItem()).performClick();
        assertEquals(1, next(PlayActivity.class).getIntExtra("movies_id", 0));
        // The switch is made without animation, so the second banner is current at once.
        home.banner.setCurrentItem(pager.getCurrentItem() + 1, false);
        row((RecyclerView) pager.getChildAt(0), pager.getCurrentItem()).performClick();
        Intent web = next(WebViewActivity.class);
        assertEquals("本站公告", web.getStringExtra("title"));
        assertTrue(web.getStringExtra("url").endsWith("/web/notice.html"));

        // a section: its title, "more" and its 3-column grid of posters
        View section = row(home.mRvList.getRecyclerView(), 1);
        assertEquals("热门推荐", ((TextView) section.findViewById(R.id.tv_title)).getText().toString());
        section.findViewById(R.id.tv_more).performClick();
        Intent more = next(MoreRecommendActivity.class);
        assertEquals(1, more.getIntExtra("tj_id", 0));
        assertEquals("热门推荐", more.getStringExtra("title"));
        RecyclerView grid = section.findViewById(R.id.rv_list);
        // The section's grid is three columns wide and holds 4 posters.
        assertEquals(3, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        assertEquals(4, grid.getAdapter().getItemCount());
        grid.getChildAt(1).performClick();
        // The id expected for the second poster is read from the data, taken as the second video
        // of the first recommendation group.
        int second = home.recommendAdapter.getData().get(0).getVideo().get(1).getVod_id();
        assertEquals(second, next(PlayActivity.class).getIntExtra("movies_id", 0));

        main.findViewById(R.id.ll_search_container).performClick();
        next(SearchActivity.class);
        main.findViewById(R.id.icon_paiqi).performClick();
        next(ScheduleActivity.class);
        main.findViewById(R.id.icon_history).performClick();
        // With no login in this test, the history icon leads to LoginActivity.
        next(LoginActivity.class);
    }

    @Test
    public void rankHasATabPerCategoryListingItsVideos() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.tvRank.performClick();
        RankFragment rank = (RankFragment) main.fragments[1];
        // The tabs field is set only once the categories have loaded.
        waitFor("categories", () -> rank.tabs != null);
        ViewGroup tabs = (ViewGroup) rank.tabRank.getChildAt(0);
        assertEquals(3, tabs.getChildCount());
        assertEquals("电视剧", ((TextView) tabs.getChildAt(1)).getText().toString());

        tabs.getChildAt(1).performClick();
        idle();
        // Tapping tab 1 must move the pager to page 1 as well.
        assertEquals(1, rank.vpRank.getCurrentItem());
        RankListFragment page = (RankListFragment) rank.fragments.get(1);
        // The page's adapter is created lazily, so both its existence and its two items are
        // awaited.
        waitFor("type 2 list", () -> page.baseQuickAdapter != null && page.baseQuickAdapter.getData().size() == 2);
        List<VideoEntity> list = page.baseQuickAdapter.getData();
        // most liked first
        assertEquals(3, list.get(0).getVod_id());
        assertEquals(4, list.get(1).getVod_id());

        View first = row(page.rvList, 0);
        TextView badge = first.findViewById(R.id.tv_rank);
        assertEquals("1", badge.getText().toString());
        // Ranks 1 and 2 carry their own badge drawables, checked by the resource each background
        // was created from.
        assertEquals(R.drawable.icon_rank_1, shadowOf(badge.getBackground()).getCreatedFromResId());
        TextView badge2 = row(page.rvList, 1).findViewById(R.id.tv_rank);
        assertEquals("2", badge2.getText().toString());
        assertEquals(R.drawable.icon_rank_2, shadowOf(badge2.getBackground()).getCreatedFromResId());
        // A video without a category lists with no type.
        page.baseQuickAdapter.addData(2, new VideoEntity());
        idle();
        assertEquals("", ((TextView) row(page.rvList, 2).findViewById(R.id.tv_type)).getText().toString());
        first.performClick();
        assertEquals(3, next(PlayActivity.class).getIntExtra("movies_id", 0));
    }
}
