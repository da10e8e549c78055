/*
 * Shows the user's collected videos in a paged list: load more raises the page counter, while
 * refresh and re-request reset it to 1. Rows carry an in-memory checked flag that their check mark
 * flips or that "all" sets on every row. Delete sends the ids of the checked rows to the server
 * and, on success, reloads from page 1. Unlike history, nothing leaves the adapter until the
 * server answers.
 */
package com.torrino.zhuanzhuan.ui.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.leibown.base.BaseActivity;
import com.leibown.base.http.HttpObserver;
import com.leibown.base.http.HttpTransformer;
import com.leibown.base.http.RetrofitManager;
import com.leibown.base.http.Root;
import com.leibown.base.utils.glide.GlideUtils;
import com.leibown.base.widget.swipe.OnSimpleLoadListener;
import com.leibown.base.widget.swipe.SwipeRecyclerView;
import com.schunshang.bij.ququ.R;
import com.torrino.zhuanzhuan.entity.CollectEntity;
import com.torrino.zhuanzhuan.entity.SimpleEntity;
import com.torrino.zhuanzhuan.http.HttpService;

import java.util.ArrayList;
import java.util.List;

/**
 * My collections, page by page; a row's check mark selects it, "all" selects every row, delete
 * removes the selected ones on the server and reloads.
 */
public class MyCollectActivity extends BaseActivity {
    @BindView(R.id.rv_list)
    public SwipeRecyclerView rvList;
    @BindView(R.id.tv_all)
    public TextView tvAll;
    @BindView(R.id.tv_delete)
    public TextView tvDelete;
    @BindView(R.id.cardview)
    public CardView cardview;

    public BaseQuickAdapter<CollectEntity, BaseViewHolder> collectAdapter;
    public int page = 1;

    @Override
    public int getResId() {
        return R.layout.activity_my_collect;
    }

    @Override
    public void initViews() {
        setTitle(R.string.my_collect);
        rvList.getRecyclerView().setLayoutManager(new LinearLayoutManager(this));
        collectAdapter = new BaseQuickAdapter<CollectEntity, BaseViewHolder>(R.layout.layout_collect_item) {
            @Override
            public void convert(@NonNull BaseViewHolder helper, final CollectEntity item) {
                GlideUtils.showImageViewToRound(mContext, R.drawable.img_movie_placeholder, item.getVod_pic(), helper.getView(R.id.iv_img), 4);
                helper.setText(R.id.tv_title, item.getVod_name());
                helper.setText(R.id.tv_desc, item.getVod_remarks());
                // The listener is set again on each convert so it flips the flag of the item now
                // shown in this recycled row.
                final View ivCheck = helper.getView(R.id.iv_check);
                ivCheck.setSelected(item.isChecked());
                ivCheck.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        item.setChecked(!item.isChecked());
                        ivCheck.setSelected(item.isChecked());
                    }
                });
            }
        };
        collectAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Only the video id is passed, unlike history rows, which also pass the episode
                // and end time.
                PlayActivity.start(MyCollectActivity.this, collectAdapter.getItem(position).getVod_id());
            }
        });
        rvList.getRecyclerView().setAdapter(collectAdapter);
        rvList.setOnLoadListener(new OnSimpleLoadListener() {
            @Override
            public void onLoadMore() {
                // Page is raised before the request, so after page 1 a load more asks for page 2.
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
        // The raw HttpObserver gets this request's page, the list and the adapter and handles the
        // answer for them; page is copied when the call is made.
        RetrofitManager.getInstance().create(HttpService.class)
                .myCollect(page, HttpObserver.PAGE_SIZE)
                .compose(new HttpTransformer<>(this))
                .subscribe(new HttpObserver(isShowLoading, page, rvList, collectAdapter));
    }

    /**
     * Sends the selected videos' ids, comma separated; nothing selected sends nothing.
     */
    private void deleteSelected() {
        // Checked flags live only on entities already loaded, so only rows from pages already
        // shown can be selected.
        List<String> ids = new ArrayList<>();
        for (CollectEntity entity : collectAdapter.getData()) {
            if (entity.isChecked()) {
                ids.add(String.valueOf(entity.getVod_id()));
            }
        }
        if (ids.isEmpty()) {
            return;
        }
        RetrofitManager.getInstance().create(HttpService.class)
                .deleteCollect(TextUtils.join(",", ids))
                .compose(new HttpTransformer<>(this))
                .subscribe(new HttpObserver<SimpleEntity>() {
                    @Override
                    public void onSuccess(Root<SimpleEntity> root) {
                        // A successful delete restarts the list from page 1 without the full
                        // loading view, so the removed rows drop out on reload.
                        page = 1;
                        requestData(false);
                    }
                });
    }

    @Override
    @OnClick({R.id.tv_all, R.id.tv_delete})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_all:
                // Sets every loaded row checked rather than toggling, so pressing "all" again does
                // not clear them; notifyDataSetChanged redraws each check mark.
                for (CollectEntity entity : collectAdapter.getData()) {
                    entity.setChecked(true);
                }
                collectAdapter.notifyDataSetChanged();
                break;
            case R.id.tv_delete:
                deleteSelected();
                break;
        }
    }
}
