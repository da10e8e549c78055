/*
 * Opens the search, schedule, more, collection, history and web screens against the test server.
 * Some tests seed data through the same HTTP service the app uses or through LitePal, then check
 * the lists, taps and deletions on screen. Server-side results are polled, since they can arrive
 * after the screen has changed.
 */
package com.torrino.zhuanzhuan.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import com.leibown.base.WebViewActivity;
import com.leibown.base.http.RetrofitManager;
import com.schunshang.bij.ququ.R;
import com.torrino.zhuanzhuan.entity.CollectEntity;
import com.torrino.zhuanzhuan.entity.HistoryEntity;
import com.torrino.zhuanzhuan.entity.VideoEntity;
import com.torrino.zhuanzhuan.http.HttpService;
import com.torrino.zhuanzhuan.ui.activity.HistoryActivity;
import com.torrino.zhuanzhuan.ui.activity.MoreRecommendActivity;
import com.torrino.zhuanzhuan.ui.activity.MyCollectActivity;
import com.torrino.zhuanzhuan.ui.activity.PlayActivity;
import com.torrino.zhuanzhuan.ui.activity.ScheduleActivity;
import com.torrino.zhuanzhuan.ui.activity.SearchActivity;
import com.torrino.zhuanzhuan.utils.SettingConfigsUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.litepal.LitePal;
import org.robolectric.Robolectric;

public class ListScreensTest extends ScreenTestBase {

    /**
     * Each call builds a fresh HttpService from the app's shared Retrofit setup, so seeding and
     * checks use the same server as the app.
     */
    static HttpService api() {
        return RetrofitManager.getInstance().create(HttpService.class);
    }

    /**
     * Joins the vod ids with commas, e.g. ids 3 and 5 give "3,5", the form used in the schedule
     * seed.
     */
    static String names(List<VideoEntity> list) {
        List<String> ids = new ArrayList<>();
        for (VideoEntity v : list) ids.add(String.valueOf(v.getVod_id()));
        return String.join(",", ids);
    }

    @Test
    public void searchListsMatchesAndKeepsTheKeywords() {
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        View go = search.findViewById(R.id.tv_search);
        // Searching with an empty box shows no result list and saves no history: null, not an
        // empty list.
        go.performClick();
        idle();
        assertEquals(View.GONE, search.rvList.getVisibility());
        assertNull(SettingConfigsUtils.getSearchHistory());

        search.etSearch.setText("星际");
        go.performClick();
        waitFor("results", () -> search.movieItemAdapter.getData().size() == 1);
        assertEquals("星际迷航", search.movieItemAdapter.getData().get(0).getVod_name());
        // A search that ran is saved as a one-entry keyword list.
        assertEquals(Collections.singletonList("星际"), SettingConfigsUtils.getSearchHistory());

        search.etSearch.setText("");
        // Clearing the box brings the history panel back with the saved keyword.
        assertEquals(View.VISIBLE, search.llHistory.getVisibility());
        assertEquals("星际", search.historyAdapter.getData().get(0));
        search.findViewById(R.id.tv_clear).performClick();
        assertNull(SettingConfigsUtils.getSearchHistory());
        assertTrue(search.historyAdapter.getData().isEmpty());
    }

    @Test
    public void scheduleListsTheChosenDaysVideos() {
        // The ids expected for each weekday 1–7, at index day - 1.
        String[] seed = {"3", "5", "3,5", "4", "3,4", "5", "4,5"};
        ScheduleActivity schedule = Robolectric.buildActivity(ScheduleActivity.class).setup().get();
        int today = schedule.datetime;
        waitFor("today", () -> names(schedule.movieItemAdapter.getData()).equals(seed[today - 1]));
        // Picks the following day, wrapping 7 to 1: today 3 gives 4, today 7 gives 1.
        int day = today % 7 + 1;
        schedule.llDays.getChildAt(day - 1).performClick();
        waitFor("chosen day", () -> names(schedule.movieItemAdapter.getData()).equals(seed[day - 1]));
        assertTrue(schedule.llDays.getChildAt(day - 1).isSelected());
        // Only the chosen day is marked selected.
        assertFalse(schedule.llDays.getChildAt(today - 1).isSelected());
    }

    @Test
    public void moreListsTheSectionAndOpensAVideo() {
        MoreRecommendActivity.start(launcher(), 2, "动漫专区");
        MoreRecommendActivity more = Robolectric.buildActivity(MoreRecommendActivity.class,
                next(MoreRecommendActivity.class)).setup().get();
        assertEquals("动漫专区", more.getTitle().toString());
        waitFor("section", () -> names(more.movieItemAdapter.getData()).equals("5"));
        row(more.rvList.getRecyclerView(), 0).performClick();
        assertEquals(5, next(PlayActivity.class).getIntExtra("movies_id", 0));
    }

    @Test
    public void myCollectionsDeleteTheSelectedOrAll() {
        login();
        // Adding 1 then 2 makes 2 the newest, so it must head the list.
        api().collect("1", "add").blockingFirst();
        api().collect("2", "add").blockingFirst();
        MyCollectActivity collect = Robolectric.buildActivity(MyCollectActivity.class).setup().get();
        // At least 2, because other tests may have added collections on the same server.
        waitFor("list", () -> collect.collectAdapter.getData().size() >= 2);
        // newest first
        assertEquals(2, collect.collectAdapter.getData().get(0).getVod_id());

        row(collect.rvList.getRecyclerView(), 0).findViewById(R.id.iv_check).performClick();
        collect.tvDelete.performClick();
        // Deleting the checked first row leaves video 1 at the top.
        waitFor("one deleted", () -> collect.collectAdapter.getData().get(0).getVod_id() == 1);
        // Lets the adapter settle after the deletion before "all" is tapped.
        idle();
        collect.tvAll.performClick();
        for (CollectEntity e : collect.collectAdapter.getData()) assertTrue(e.isChecked());
        idle();
        collect.tvDelete.performClick();
        waitFor("all deleted", () -> collect.collectAdapter.getData().isEmpty());
        // The server's list is empty as well, not just the screen.
        assertTrue(api().myCollect(1, 10).blockingFirst().getData().getList().isEmpty());
    }

    @Test
    public void historyResumesAndDeletesHereAndOnTheServer() {
        login();
        // The same history is put on the server and in the local store, so deleting it can be
        // checked in both places.
        api().updateUserHistory(4, 402, "kuaibo", 65000).blockingFirst();
        HistoryEntity entity = new HistoryEntity();
        entity.setVod_id(4);
        entity.setName("深夜食堂");
        entity.setPlayer("kuaibo");
        entity.setDrama("2");
        entity.setEnd_time(65000);
        entity.save();
        HistoryActivity history = Robolectric.buildActivity(HistoryActivity.class).setup().get();
        // The local record is listed as soon as the screen is set up, with no wait.
        assertEquals(1, history.historyAdapter.getData().size());

        View row = row(history.rvList, 0);
        row.performClick();
        Intent play = next(PlayActivity.class);
        assertEquals(4, play.getIntExtra("movies_id", 0));
        assertEquals("kuaibo", play.getStringExtra("movies_players_id"));
        assertEquals("2", play.getStringExtra("episodes_num"));
        // The resume time travels as a long extra, 65 000 ms.
        assertEquals(65000, play.getLongExtra("watch_time", 0));

        row.findViewById(R.id.iv_check).performClick();
        history.tvDelete.performClick();
        // Deletion empties the list and the local store at once. The server is polled after, since
        // its copy is removed asynchronously.
        assertTrue(history.historyAdapter.getData().isEmpty());
        assertTrue(LitePal.findAll(HistoryEntity.class).isEmpty());
        waitFor("server history", () -> api().getHistoryList(1, 10).blockingFirst().getData().getList().stream()
                .noneMatch(c -> c.getVod_id() == 4));
    }

    @Test
    public void webPageShowsItsTitleAndLoadsTheLink() {
        String url = server.baseUrl() + "web/notice.html";
        WebViewActivity.start(launcher(), "本站公告", url);
        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, next(WebViewActivity.class)).setup().get();
        assertEquals("本站公告", web.getTitle().toString());
        // ShadowWebView records the last URL loaded, so the page must load exactly the link passed
        // to start.
        assertEquals(url, shadowOf((WebView) web.findViewById(R.id.web_view)).getLastLoadedUrl());
    }
}
