/*
 * Lists the videos scheduled for one week day in a three-column grid, under a row of clickable day
 * tabs. The chosen day is kept in datetime and the current page in page. requestData sends both to
 * HttpService.getMoviesPlan and hands the reply to an HttpObserver that fills rvList through
 * movieItemAdapter. Tab highlighting is redrawn by showSelectedDay, which compares each tab's
 * 1-based position with datetime. selectDay and showSelectedDay rely on the tabs and adapter that
 * initViews builds.
 */
package com.torrino.zhuanzhuan.ui.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;

import butterknife.BindView;

import com.leibown.base.BaseActivity;
import com.leibown.base.http.HttpObserver;
import com.leibown.base.http.HttpTransformer;
import com.leibown.base.http.RetrofitManager;
import com.leibown.base.widget.swipe.OnSimpleLoadListener;
import com.leibown.base.widget.swipe.SwipeRecyclerView;
import com.schunshang.bij.ququ.R;
import com.torrino.zhuanzhuan.http.HttpService;
import com.torrino.zhuanzhuan.ui.adapter.MovieItemAdapter;

import java.util.Calendar;

/**
 * Schedule: one tab per week day (1 = Monday .. 7 = Sunday, today first selected) and the videos
 * scheduled for the chosen day, page by page.
 */
public class ScheduleActivity extends BaseActivity {
    @BindView(R.id.ll_days)
    public LinearLayout llDays;
    @BindView(R.id.rv_list)
    public SwipeRecyclerView rvList;

    public MovieItemAdapter movieItemAdapter;
    public int datetime;
    public int page = 1;

    @Override
    public int getResId() {
        return R.layout.activity_schedule;
    }

    @Override
    public void initViews() {
        setTitle(R.string.schedule);
        // Calendar counts Sunday as 1; the schedule counts Monday as 1.
        datetime = (Calendar.getInstance().get(Calendar.DAY_OF_WEEK) + 5) % 7 + 1;
        // With datetime computed above, Sunday (1) gives (1+5)%7+1 = 7 and Monday (2) gives 0+1 =
        // 1. The tabs below use the same numbering, day i+1 for array entry i, so entry 0 of
        // week_days is the tab selected on Mondays.
        String[] days = getResources().getStringArray(R.array.week_days);
        for (int i = 0; i < days.length; i++) {
            TextView tab = (TextView) LayoutInflater.from(this).inflate(R.layout.layout_day_item, llDays, false);
            tab.setText(days[i]);
            // The day is copied into a final local so each listener keeps its own tab number
            // rather than the loop variable.
            final int day = i + 1;
            tab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectDay(day);
                }
            });
            llDays.addView(tab);
        }
        rvList.getRecyclerView().setLayoutManager(new GridLayoutManager(this, 3));
        movieItemAdapter = new MovieItemAdapter();
        rvList.getRecyclerView().setAdapter(movieItemAdapter);
        rvList.setOnLoadListener(new OnSimpleLoadListener() {
            @Override
            public void onLoadMore() {
                // page is advanced before the request, so the call carries the next page number;
                // no loading indicator is shown.
                page++;
                requestData(false);
            }

            @Override
            public void onRefresh() {
                // Refresh restarts from page 1 without the loading indicator; onReRequest below
                // does the same with it shown.
                page = 1;
                requestData(false);
            }

            @Override
            public void onReRequest() {
                page = 1;
                requestData(true);
            }
        });
        // Marks today's tab as selected; no request runs here, since loadData makes the first one.
        showSelectedDay();
    }

    @Override
    public void loadData() {
        page = 1;
        requestData(true);
    }

    /**
     * Takes a day from 1 to 7 as set by the tab listeners, redraws the tab marks and reloads from
     * page 1 with the loading indicator.
     */
    public void selectDay(int day) {
        datetime = day;
        showSelectedDay();
        page = 1;
        requestData(true);
    }

    private void showSelectedDay() {
        for (int i = 0; i < llDays.getChildCount(); i++) {
            // Tab i stands for day i+1, so only the tab whose number equals datetime is selected;
            // for example, datetime 3 selects the child at index 2.
            llDays.getChildAt(i).setSelected(i + 1 == datetime);
        }
    }

    private void requestData(boolean isShowLoading) {
        // Each request sends the current page, the shared PAGE_SIZE and datetime; the same page is
        // given to HttpObserver along with the list and adapter it updates.
        RetrofitManager.getInstance().create(HttpService.class)
                .getMoviesPlan(page, HttpObserver.PAGE_SIZE, datetime)
                .compose(new HttpTransformer<>(this))
                .subscribe(new HttpObserver(isShowLoading, page, rvList, movieItemAdapter));
    }
}
