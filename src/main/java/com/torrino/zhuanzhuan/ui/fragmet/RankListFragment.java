/*
 * Shows the ranked video list for one category. The factories store channel_id, and optionally
 * keywords, in the arguments. initViews reads them back, sets up a vertical list with
 * VideoItemAdapter and opens PlayActivity for a tapped item. loadData, which onRefresh also calls,
 * fetches one page of up to 100 videos and replaces the adapter's data.
 */
package com.torrino.zhuanzhuan.ui.fragmet;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.leibown.base.http.HttpObserver;
import com.leibown.base.http.HttpTransformer;
import com.leibown.base.http.RetrofitManager;
import com.leibown.base.http.Root;
import com.leibown.base.http.fragment.BaseFragment;
import com.schunshang.bij.ququ.R;
import com.torrino.zhuanzhuan.entity.ListRoot;
import com.torrino.zhuanzhuan.entity.VideoEntity;
import com.torrino.zhuanzhuan.http.HttpService;
import com.torrino.zhuanzhuan.ui.activity.PlayActivity;
import com.torrino.zhuanzhuan.ui.adapter.VideoItemAdapter;

public class RankListFragment extends BaseFragment {
    @BindView(R.id.rv_list)
    public RecyclerView rvList;

    public int channel_id;
    /**
     * Starts as an empty string, but initViews overwrites it with the argument. That argument is
     * null when the one-argument factory was used, because its bundle has no keywords key.
     */
    public String keywords = "";
    public BaseQuickAdapter<VideoEntity, BaseViewHolder> baseQuickAdapter;

    @Override
    public int getResId() {
        return R.layout.fragment_rank_list;
    }

    @Override
    public void initViews() {
        if (getArguments() != null) {
            channel_id = getArguments().getInt("channel_id");
            keywords = getArguments().getString("keywords");
        }
        // Turns on pull-to-refresh; onRefresh below reloads the list.
        setEnableRefresh(true);
        rvList.setLayoutManager(new LinearLayoutManager(getContext()));
        baseQuickAdapter = new VideoItemAdapter();
        baseQuickAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A tap opens the player for that item's vod id.
                VideoEntity item = (VideoEntity) adapter.getItem(position);
                PlayActivity.start(getContext(), item.getVod_id());
            }
        });
        rvList.setAdapter(baseQuickAdapter);
    }

    @Override
    public void loadData() {
        // Always requests page 1 with a size of 100, filtered by channel_id and keywords. The
        // three empty strings and "up" are passed unchanged, so nothing beyond the first 100
        // results is ever fetched.
        RetrofitManager.getInstance().create(HttpService.class)
                .getMoviesList(1, 100, channel_id, keywords, "", "", "", "up")
                .compose(new HttpTransformer<>(this))
                .subscribe(new HttpObserver<ListRoot<VideoEntity>>(this) {
                    @Override
                    public void onSuccess(Root<ListRoot<VideoEntity>> root) throws Exception {
                        super.onSuccess(root);
                        // setNewData replaces the list rather than appending to it, so a refresh
                        // shows only the fresh results.
                        baseQuickAdapter.setNewData(root.getData().getList());
                    }
                });
    }

    @Override
    public void onRefresh() {
        loadData();
    }

    public static RankListFragment newInstance(int channel_id) {
        RankListFragment fragment = new RankListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("channel_id", channel_id);
        fragment.setArguments(bundle);
        return fragment;
    }
    /**
     * Search-style variant: the same page, with keywords also passed to the list request.
     */
    public static RankListFragment newInstance(int channel_id, String keywords) {
        RankListFragment fragment = new RankListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("channel_id", channel_id);
        bundle.putString("keywords", keywords);
        fragment.setArguments(bundle);
        return fragment;
    }
}
