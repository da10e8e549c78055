/*
 * Lists the videos of one recommendation section in a three-column grid, fetched page by page with
 * the section id given to start. A shared page counter drives every request: load more raises it,
 * while refresh and re-request reset it to 1. Each request hands the page, the list and the
 * adapter to an HttpObserver, which handles the answer.
 */
package com.torrino.zhuanzhuan.ui.activity;

import android.content.Context;
import android.content.Intent;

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

/**
 * One recommendation section's videos, page by page, titled with the section's name.
 */
public class MoreRecommendActivity extends BaseActivity {
    @BindView(R.id.rv_list)
    public SwipeRecyclerView rvList;

    public MovieItemAdapter movieItemAdapter;
    public int tjId;
    public int page = 1;

    /**
     * The extra keys "tj_id" and "title" must match what initViews reads.
     */
    public static void start(Context context, int tjId, String title) {
        Intent intent = new Intent(context, MoreRecommendActivity.class);
        intent.putExtra("tj_id", tjId);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

    @Override
    public int getResId() {
        return R.layout.activity_more_recommend;
    }

    @Override
    public void initViews() {
        // A missing tj_id reads as 0, and 0 is then sent as the section id.
        tjId = getIntent().getIntExtra("tj_id", 0);
        setTitle(getIntent().getStringExtra("title"));
        rvList.getRecyclerView().setLayoutManager(new GridLayoutManager(this, 3));
        movieItemAdapter = new MovieItemAdapter();
        rvList.getRecyclerView().setAdapter(movieItemAdapter);
        rvList.setOnLoadListener(new OnSimpleLoadListener() {
            @Override
            public void onLoadMore() {
                // The counter is raised before the request so the observer gets the page being
                // loaded; for example, after page 2 a load more asks for page 3.
                page++;
                requestData(false);
            }

            @Override
            public void onRefresh() {
                page = 1;
                requestData(false);
            }

            @Override
            public void onReRequest() {
                page = 1;
                // Only re-request and the first load pass true and show the full loading state;
                // pull refresh and load more do not.
                requestData(true);
            }
        });
    }

    @Override
    public void loadData() {
        page = 1;
        requestData(true);
    }

    private void requestData(boolean isShowLoading) {
        // The raw HttpObserver type is used here; page is passed by value, so the observer keeps
        // this request's page even if the field changes later.
        RetrofitManager.getInstance().create(HttpService.class)
                .getMore(page, HttpObserver.PAGE_SIZE, tjId)
                .compose(new HttpTransformer<>(this))
                .subscribe(new HttpObserver(isShowLoading, page, rvList, movieItemAdapter));
    }
}
