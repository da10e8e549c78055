/*
 * Builds the home screen: a refreshable vertical list of recommendation sections, with a header
 * that holds an image banner and a horizontal featured row, plus buttons for search, history and
 * schedule. initViews must run before loadData, because it creates the outer adapter and header
 * views that the featured row and the network callbacks write to. loadData fires three independent
 * requests for banners, sections and featured videos, and each fills its own part when it
 * succeeds. Pull-to-refresh repeats all three requests. A tap on any video opens PlayActivity with
 * its vod id, while section "more" buttons, banners and header buttons route to other screens.
 */
package com.torrino.zhuanzhuan.ui.fragmet;

import android.os.Build;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.leibown.base.WebViewActivity;
import com.leibown.base.http.HttpObserver;
import com.leibown.base.http.HttpTransformer;
import com.leibown.base.http.RetrofitManager;
import com.leibown.base.http.Root;
import com.leibown.base.http.fragment.BaseFragment;
import com.leibown.base.manager.UserManager;
import com.leibown.base.utils.DisplayUtil;
import com.leibown.base.utils.glide.GlideUtils;
import com.leibown.base.widget.swipe.OnSimpleLoadListener;
import com.leibown.base.widget.swipe.SwipeRecyclerView;
import com.schunshang.bij.ququ.R;
import com.torrino.zhuanzhuan.entity.BannerEntity;
import com.torrino.zhuanzhuan.entity.ListRoot;
import com.torrino.zhuanzhuan.entity.RecommendEntity;
import com.torrino.zhuanzhuan.entity.VideoEntity;
import com.torrino.zhuanzhuan.http.HttpService;
import com.torrino.zhuanzhuan.ui.activity.HistoryActivity;
import com.torrino.zhuanzhuan.ui.activity.MoreRecommendActivity;
import com.torrino.zhuanzhuan.ui.activity.PlayActivity;
import com.torrino.zhuanzhuan.ui.activity.ScheduleActivity;
import com.torrino.zhuanzhuan.ui.activity.SearchActivity;
import com.torrino.zhuanzhuan.widget.ScoreView;
import com.youth.banner.Banner;
import com.youth.banner.adapter.BannerAdapter;
import com.youth.banner.adapter.BannerImageAdapter;
import com.youth.banner.holder.BannerImageHolder;
import com.youth.banner.indicator.CircleIndicator;
import com.youth.banner.listener.OnBannerListener;

import java.util.List;

public class HomeFragment extends BaseFragment {

    /**
     * These header views are looked up from the inflated header in initRecyclerView rather than
     * bound by annotation, so they stay null until that method runs.
     */
    public RecyclerView rvJingxuan;
    public View ll_container;

    /**
     * The outer adapter holds one row per recommendation section, and jinXuanAdapter feeds the
     * horizontal featured row inside the header.
     */
    public BaseQuickAdapter<RecommendEntity,BaseViewHolder> recommendAdapter;
    public BaseQuickAdapter<VideoEntity,BaseViewHolder> jinXuanAdapter;
    public Banner             banner;

    @BindView(R.id.rv_list)
    public SwipeRecyclerView mRvList;
    @BindView(R.id.status_child_bar)
    public View              statusChildBar;

    /**
     * Attaching an empty bundle means getArguments returns a bundle rather than null.
     */
    public static HomeFragment newInstance() {
        HomeFragment fragment = new HomeFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Override
    public int getResId() {
        return R.layout.fragment_home;
    }

    @Override
    public void initViews() {
        // From API 19 on, the spacer takes the height that DisplayUtil.getBarHeight reports, so
        // content starts below the status bar; on older versions the spacer is removed from layout
        // entirely.
        if (Build.VERSION.SDK_INT>=19){
            statusChildBar.getLayoutParams().height = DisplayUtil.getBarHeight(getContext());
            statusChildBar.requestLayout();
        }else {
            statusChildBar.setVisibility(View.GONE);
        }
        // Order matters: initRecyclerView inflates the header and assigns rvJingxuan, which
        // initJingXuan then dereferences.
        initRecyclerView();
        initJingXuan();
    }

    private void initRecyclerView() {
        mRvList.getRecyclerView().setLayoutManager(new LinearLayoutManager(getContext()));
        // Each time a section row is bound, it builds its own 3-column grid and a fresh inner
        // adapter over that section's videos, so a recycled row never keeps the previous section's
        // list or click handlers.
        recommendAdapter = new BaseQuickAdapter<RecommendEntity, BaseViewHolder>(R.layout.layout_home_item) {
            @Override
            public void convert(@NonNull BaseViewHolder helper, RecommendEntity item) {
                helper.setText(R.id.tv_title,item.getTj_name());
                RecyclerView rvMovies = helper.getView(R.id.rv_list);
                rvMovies.setLayoutManager(new GridLayoutManager(HomeFragment.this.getContext(),3));
                BaseQuickAdapter<VideoEntity ,BaseViewHolder> adapter = new BaseQuickAdapter<VideoEntity, BaseViewHolder>(R.layout.layout_movie_item,item.getVideo()) {
                    @Override
                    public void convert(@NonNull BaseViewHolder helper, VideoEntity item) {
                        GlideUtils.showImageViewToRound(HomeFragment.this.getContext(), R.drawable.img_movie_placeholder,item.getVod_pic(),helper.getView(R.id.iv_img),4);
                        helper.setText(R.id.tv_title,item.getVod_name());
                        helper.setText(R.id.tv_count,item.getVod_remarks());
                    }
                };
                helper.getView(R.id.tv_more).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The listener captures this row's section and passes its id and name to
                        // the full-list screen.
                        MoreRecommendActivity.start(HomeFragment.this.getContext(),item.getId(),item.getTj_name());
                    }
                });
                adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        // The clicked video is read from the inner adapter handed to the callback,
                        // not from the outer section item, which this local variable shadows.
                        VideoEntity item = (VideoEntity) adapter.getItem(position);
                        PlayActivity.start(HomeFragment.this.getContext(), item.getVod_id());
                    }
                });
                rvMovies.setAdapter(adapter);
            }
        };
        // The header is inflated without a parent and added as the adapter's header, so it sits
        // above all sections and is kept separate from the section data that setNewData replaces.
        View header = View.inflate(getContext(), R.layout.layout_home_header, null);
        rvJingxuan = header.findViewById(R.id.rv_jingxuan);
        ll_container = header.findViewById(R.id.ll_container);
        banner = header.findViewById(R.id.banner);
        recommendAdapter.addHeaderView(header);
        mRvList.getRecyclerView().setAdapter(recommendAdapter);
        // Only pull-to-refresh is active here, and each refresh reruns every request in loadData.
        mRvList.setDisableLoadMore();
        mRvList.setOnLoadListener(new OnSimpleLoadListener() {
            @Override
            public void onRefresh() {
                loadData();
            }

            @Override
            public void onReRequest() {

            }
        });
    }

    private void initJingXuan() {
        // Featured videos scroll horizontally in a single row, with corners rounded by 4 as in the
        // section grids.
        rvJingxuan.setLayoutManager(new LinearLayoutManager(getContext(),LinearLayoutManager.HORIZONTAL, false));
        jinXuanAdapter = new BaseQuickAdapter<VideoEntity, BaseViewHolder>(R.layout.layout_jingxuan_item) {
            @Override
            public void convert(@NonNull BaseViewHolder helper, VideoEntity item) {
                ScoreView scoreView = helper.getView(R.id.score_view);
                scoreView.setScore(item.getVod_score());
                helper.setText(R.id.tv_title, item.getVod_name());
                helper.setText(R.id.tv_desc, item.getVod_remarks());
                GlideUtils.showImageViewToRound(HomeFragment.this.getContext(), R.drawable.img_movie_placeholder, item.getVod_pic(), helper.getView(R.id.iv_img),4);
            }
        };
        jinXuanAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                VideoEntity item = jinXuanAdapter.getItem(position);
                PlayActivity.start(getContext(),item.getVod_id());
            }
        });
        rvJingxuan.setAdapter(jinXuanAdapter);
    }

    @Override
    public void loadData() {

        // The three requests have no ordering between them, so whichever returns first updates its
        // own part of the header or list.
        RetrofitManager.getInstance()
                .create(HttpService.class)
                .getBannerList()
                .compose(new HttpTransformer<>(this))
                .subscribe(new HttpObserver<ListRoot<BannerEntity>>(true, this) {
                    @Override
                    public void onSuccess(Root<ListRoot<BannerEntity>> root) {
                        // Every successful banner response installs a new adapter and indicator,
                        // including the one after each refresh.
                        initBanner(root.getData().getList());
                    }
                });
        RetrofitManager.getInstance()
                .create(HttpService.class)
                .getHomeIndex()
                .compose(new HttpTransformer<>(this))
                .subscribe(new HttpObserver<List<RecommendEntity>>(this) {
                    @Override
                    public void onSuccess(Root<List<RecommendEntity>> root) {
                        recommendAdapter.setNewData(root.getData());
                        // Only this request calls loadComplete, so the section list arriving, not
                        // the banners or featured videos, is what ends the refresh.
                        mRvList.loadComplete();
                    }
                });
        RetrofitManager.getInstance()
                .create(HttpService.class)
                .getHomeJingxuan()
                .compose(new HttpTransformer<>(this))
                .subscribe(new HttpObserver<List<VideoEntity>>(this) {
                    @Override
                    public void onSuccess(Root<List<VideoEntity>> root) {
                        List<VideoEntity> data = root.getData();
                        // Null or empty featured data hides the whole featured block, so with 0
                        // videos only the banner and the sections remain; the adapter still
                        // receives the list either way.
                        if (data==null||data.isEmpty()){
                            ll_container.setVisibility(View.GONE);
                        }else {
                            ll_container.setVisibility(View.VISIBLE);
                        }
                        jinXuanAdapter.setNewData(data);
                    }
                });
    }

    /**
     * Handles the three header controls wired in HomeFragment_ViewBinding, and any other id falls
     * through and does nothing.
     */
    @Override
    @OnClick
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.ll_search_container:
                startNext(SearchActivity.class);
                break;
            case R.id.icon_history:
                // History opens only when UserManager's login check returns true.
                if (UserManager.get().isLoginIfNotToLoginActivity()){
                    startNext(HistoryActivity.class);
                }
                break;
            case R.id.icon_paiqi:
                startNext(ScheduleActivity.class);
                break;

        }
    }

    /**
     * Shows each banner image through Glide, ties banner playback to this fragment's lifecycle and
     * adds a circle indicator.
     */
    private void initBanner(List<BannerEntity> list) {

        // 设置适配器
        final BannerAdapter<BannerEntity, BannerImageHolder> adapter = new BannerImageAdapter<BannerEntity>(list) {
            @Override
            public void onBindView(BannerImageHolder holder, BannerEntity item, int position, int size) {
                Glide.with(holder.itemView)
                        .load(item.getBanner_pic())
                        .into(holder.imageView);
            }
        };
        banner.setAdapter(adapter)
                .addBannerLifecycleObserver(this)
                .setIndicator(new CircleIndicator(getContext()));

        adapter.setOnBannerListener(new OnBannerListener<BannerEntity>() {
            @Override
            public void OnBannerClick(BannerEntity data, int position) {
                // Category 1 treats the link as a numeric video id for PlayActivity, category 3
                // opens the link in a web view titled with the banner title, and any other
                // category ignores the tap.
                switch (data.getBanner_cat()){
                    case 1:
                        PlayActivity.start(getContext(), Integer.parseInt(data.getBanner_link()));
                        break;
                    case 3:
                        WebViewActivity.start(getContext(),data.getBanner_title(),data.getBanner_link());

                        break;
                    default:
                        break;
                }
            }
        });
    }

}
