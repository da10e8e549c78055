/*
 * Shows a video's detail panel on the play screen: title, subtitle, score, blurb, an episode
 * strip, player-source tabs, a feed ad slot and a three-column recommendation grid. The host
 * activity pushes a VideoEntity through onMovieDetailsChanged, which rebuilds the source tabs,
 * fills the text views and requests related titles for the first listed category. Episode and
 * source state live in the PlayManager singleton. The fragment mirrors PlayManager's changes
 * through a PlayCallback that it registers in initViews and removes in onDestroy, and taps on
 * episodes or tabs call back into PlayManager. A user-info event re-runs setUpViews so the VIP
 * icon follows login state.
 */
package com.torrino.zhuanzhuan.ui.fragmet;

import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.leibown.base.http.HttpObserver;
import com.leibown.base.http.HttpTransformer;
import com.leibown.base.http.RetrofitManager;
import com.leibown.base.http.Root;
import com.leibown.base.http.fragment.BaseFragment;
import com.leibown.base.manager.UserManager;
import com.leibown.base.utils.DialogUtils;
import com.leibown.base.utils.DisplayUtil;
import com.schunshang.bij.ququ.R;
import com.shizhefei.view.indicator.Indicator;
import com.shizhefei.view.indicator.slidebar.DrawableBar;
import com.shizhefei.view.indicator.slidebar.ScrollBar;
import com.shizhefei.view.indicator.transition.OnTransitionTextListener;
import com.torrino.zhuanzhuan.entity.EpisodesEntity;
import com.torrino.zhuanzhuan.entity.ListRoot;
import com.torrino.zhuanzhuan.entity.PlayerBean;
import com.torrino.zhuanzhuan.entity.UserInfoEntity;
import com.torrino.zhuanzhuan.entity.VideoEntity;
import lib.app.core.event.UserInfoEvent;
import com.torrino.zhuanzhuan.http.HttpService;
import lib.app.core.player.PlayCallback;
import lib.app.core.player.PlayManager;
import com.torrino.zhuanzhuan.ui.activity.PlayActivity;
import com.torrino.zhuanzhuan.ui.adapter.MovieCountAdapter;
import com.torrino.zhuanzhuan.ui.adapter.MovieItemAdapter;
import com.torrino.zhuanzhuan.ui.tab.PlayerTabAdapter;
import com.torrino.zhuanzhuan.utils.ADUtils;
import com.torrino.zhuanzhuan.utils.SystemConfigUtils;
import com.torrino.zhuanzhuan.widget.MyScrollIndicatorView;
import com.tb.mob.TbManager;
import com.tb.mob.bean.FeedPosition;
import com.tb.mob.config.TbFeedConfig;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @description 详情
 */
public class PlayDetailFragment extends BaseFragment {

    public static final String TAG = "PlayDetailFragment";
    @BindView(R.id.iv_vip)
    public ImageView ivVip;
    @BindView(R.id.tv_movie_name)
    public TextView tvMovieName;
    @BindView(R.id.tv_score)
    public TextView tvScore;
    @BindView(R.id.tv_second_title)
    public TextView tvSecondTitle;
    @BindView(R.id.tv_choose_count)
    public TextView tv_choose_count;
    @BindView(R.id.tv_introduce_text)
    public TextView tv_introduce_text;
    @BindView(R.id.rv_count)
    public RecyclerView rvCount;

    @BindView(R.id.rv_recommend)
    public RecyclerView rvRecommend;
    @BindView(R.id.scroll)
    public NestedScrollView scroll;
    @BindView(R.id.fl_container)
    public FrameLayout flContainer;
    @BindView(R.id.tab_play)
    public MyScrollIndicatorView tabPlay;
    @BindView(R.id.ll_xuanji)
    public LinearLayoutCompat llXuanji;

    public MovieItemAdapter movieItemAdapter;
    public MovieCountAdapter movieCountAdapter;
    /**
     * Last entity passed to onMovieDetailsChanged; it is null until then, and setUpViews checks
     * for that before filling the text views.
     */
    public VideoEntity detail;
    public DialogUtils dialogUtils;
    /**
     * Held in a field so onDestroy can remove the same instance that initViews registered with
     * PlayManager.
     */
    public PlayCallback onPlayCallBack;

    public static PlayDetailFragment newInstance() {
        return new PlayDetailFragment();
    }

    @Override
    public int getResId() {
        return R.layout.fragment_play_detail;
    }

    @Override
    public boolean isRegisterEventBus() {
        return true;
    }

    @Override
    public void initViews() {
        // Runs first because the play callback built below writes into movieCountAdapter, which
        // initRvCount creates.
        initRvCount();

        dialogUtils = new DialogUtils();

        rvRecommend.setLayoutManager(new GridLayoutManager(getContext(), 3));
        // Nested scrolling is off so the grid moves with the outer NestedScrollView instead of
        // scrolling on its own.
        rvRecommend.setNestedScrollingEnabled(false);
        movieItemAdapter = new MovieItemAdapter();
        movieItemAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A recommendation tap only scrolls the outer view back to the top over 500 ms;
                // nothing else here acts on the chosen item.
                scroll.smoothScrollTo(0, 0, 500);
            }
        });
        rvRecommend.setAdapter(movieItemAdapter);

        onPlayCallBack = new PlayCallback() {

            @Override
            public void onEpisodeSelected(int index) {
                // The index is looked up in PlayManager's episode list, not in the adapter's list,
                // so the highlight follows PlayManager's order.
                movieCountAdapter.setCurrentItem(PlayManager.getInstance().getEpisodes().get(index));
            }

            @Override
            public void onEpisodesChanged(List<EpisodesEntity> list) {
                movieCountAdapter.setNewData(list);
            }

            @Override
            public void onPlayerSelected(List<PlayerBean> list, int index) {
                tabPlay.setCurrentItem(index);
            }

            @Override
            public void onChooseCountTextChanged(String text) {
                tv_choose_count.setText(text);
            }
        };
        PlayManager.getInstance().addPlayCallback(onPlayCallBack);

        // When the system config turns video off, both the VIP icon and the episode section are
        // hidden for the fragment's whole life.
        if (!SystemConfigUtils.getSystemConfig().isShowVideo()) {
            ivVip.setVisibility(View.GONE);
            llXuanji.setVisibility(View.GONE);
        }
    }

    private void initRvCount() {
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvCount.setLayoutManager(manager);
        movieCountAdapter = new MovieCountAdapter(true);
        rvCount.setAdapter(movieCountAdapter);
        // Maps an adapter position to PlayManager's episode index by comparing getJu_id values;
        // the first match is played, and if no episode matches, nothing happens.
        movieCountAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                EpisodesEntity episode = (EpisodesEntity) adapter.getItem(position);
                List<EpisodesEntity> episodesEntityList = PlayManager.getInstance().getEpisodes();
                for (int i = 0; i < episodesEntityList.size(); i++) {
                    if (episodesEntityList.get(i).getJu_id() == episode.getJu_id()) {
                        PlayManager.getInstance().playEpisode(i);
                        break;
                    }
                }
            }
        });
    }

    @Override
    public void loadData() {
        //表示显示feed广告
        if (ADUtils.isShowExpressAd()) {
            TbManager.loadFeed(new TbFeedConfig.Builder().codeId(ADUtils.getExpressAdId()).build(), getActivity(), new TbManager.FeedLoadListener() {
                @Override
                public void onLoad(FeedPosition feedPosition) {
                    // The load finishes asynchronously, and flContainer becomes null once the view
                    // binding is cleared, so the ad is shown only while the views are still bound.
                    if (flContainer != null)
                        feedPosition.showFeed(getActivity(), flContainer);
                }

                @Override
                public void onVideoReady() {

                }

                @Override
                public void onExposure() {

                }

                @Override
                public void onClicked() {

                }

                @Override
                public void onDismiss() {

                }

                @Override
                public void onFail(String msg) {

                }

                @Override
                public void onVideoComplete() {

                }
            });
        }

    }

    @Override
    @OnClick({R.id.tv_choose_count, R.id.iv_vip, R.id.tv_introduce})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_choose_count:
                ((PlayActivity) getActivity()).showFragmentByIndex(2);
                break;
            case R.id.iv_vip:
                // A user who is not logged in is sent to login and nothing more happens; a
                // logged-in non-VIP user gets the rewarded ad from ADUtils.showJiliAd, and a VIP
                // user gets no action.
                if (!UserManager.get().isLoginIfNotToLoginActivity()) {
                    return;
                }
                if ((UserManager.get().getUserInfo()).isVip()) {
                    //已经付费
                } else {
                    ADUtils.showJiliAd(getActivity(), dialogUtils);
                }
                break;
            case R.id.tv_introduce:
                ((PlayActivity) getActivity()).showFragmentByIndex(1);
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaching here stops PlayManager from calling into views that are being destroyed.
        PlayManager.getInstance().removePlayCallback(onPlayCallBack);
    }

    /**
     * Rebuilds the source tabs for a new player list. Selecting a tab asks PlayManager to switch
     * source, and PlayManager's onPlayerSelected callback moves tabPlay back in line.
     */
    private void setTab(List<PlayerBean> playerBeans) {
        tabPlay.setAdapter(new PlayerTabAdapter(playerBeans));
        tabPlay.setScrollBar(new DrawableBar(getContext(), R.drawable.shape_home_indicator, ScrollBar.Gravity.BOTTOM) {
            @Override
            public int getWidth(int tabWidth) {
                Log.e("leibown", "tabWidth:" + tabWidth);
                // The indicator bar is the tab width less 8 dp, converted by DisplayUtil, so it
                // sits slightly inside each tab.
                return tabWidth - DisplayUtil.dip2px(getContext(), 8);
            }

            @Override
            public int getHeight(int tabHeight) {
                return DisplayUtil.dip2px(getContext(), 6);
            }
        });
        int selectColor = Color.parseColor("#333333");
        int unSelectColor = Color.parseColor("#7D7A7A");
        OnTransitionTextListener transitionListener = new OnTransitionTextListener() {
            @Override
            public void onTransition(View selectView, int selectIndex, float preSelectPercent) {
                super.onTransition(selectView, selectIndex, preSelectPercent);
                TextView textView = getTextView(selectView, selectIndex);
                textView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            }
        };
        // Selected and unselected tabs share size 14 and differ only in colour; onTransition also
        // forces a normal typeface during every transition.
        transitionListener.setColor(selectColor, unSelectColor);
        transitionListener.setSize(14, 14);
        tabPlay.setOnTransitionListener(transitionListener);
        tabPlay.setOnItemSelectListener(new Indicator.OnItemSelectedListener() {
            @Override
            public void onItemSelected(View view, int index, int preIndex) {
                PlayManager.getInstance().switchPlayer(index);
            }
        });
    }

    /**
     * Stores the entity before anything else, because setUpViews and loadMoreData both read
     * detail. When the player list is null, the previous tabs stay in place.
     */
    public void onMovieDetailsChanged(VideoEntity videoEntity) {
        detail = videoEntity;
        if (videoEntity.getPlayer() != null) {
            setTab(videoEntity.getPlayer());
        }
        setUpViews();
        loadMoreData();
    }

    private void loadMoreData() {
        // A null or empty category string sends no request, and the grid keeps whatever it held
        // before.
        if (TextUtils.isEmpty(detail.getVod_class())) {
            return;
        }
        String[] types = detail.getVod_class().split(",");
        // A value made only of commas, such as ",", splits into zero elements and also returns
        // early. For "a,b" only "a" is sent.
        if (types.length == 0) {
            return;
        }
        RetrofitManager.getInstance().create(HttpService.class)
                .getMoviesList(1, 6, 0, "", "", types[0], "", "")
                .compose(new HttpTransformer<>(PlayDetailFragment.this))
                .subscribe(new HttpObserver<ListRoot<VideoEntity>>(PlayDetailFragment.this) {
                    @Override
                    public void onSuccess(Root<ListRoot<VideoEntity>> body) throws Exception {
                        // Replaces the grid's contents with the returned list rather than adding
                        // to it.
                        movieItemAdapter.setNewData(body.getData().getList());
                    }
                });
    }

    private void setUpViews() {
        if (detail != null) {
            tvMovieName.setText(detail.getVod_name());
            // Example: class "a,b", area "X", year "Y" gives "a / b / X / Y"; no class gives "X / Y".
            String vodClass = detail.getVod_class() == null ? "" : detail.getVod_class().replace(",", " / ") + " / ";
            tvSecondTitle.setText(vodClass + detail.getVod_area() + " / " + detail.getVod_year());
            // The score is shown with the suffix 分, so 8.5 becomes "8.5分".
            tvScore.setText(detail.getVod_score() + "分");
            tv_introduce_text.setText(detail.getVod_blurb());
        }
        // Runs even when detail is null, so the icon refreshes on a user-info event that arrives
        // before any details. Only a logged-in VIP user gets the VIP icon.
        if (UserManager.get().isLogin()) {
            UserInfoEntity user = UserManager.get().getUserInfo();
            if (user.isVip()) {
                ivVip.setImageResource(R.drawable.icon_play_detail_vip);
            } else {
                ivVip.setImageResource(R.drawable.icon_play_detail_no_vip);
            }

        } else {
            ivVip.setImageResource(R.drawable.icon_play_detail_no_vip);
        }
    }

    /**
     * Delivered on the main thread because isRegisterEventBus returns true; re-running setUpViews
     * updates the texts and the VIP icon together.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserInfoChanged(UserInfoEvent event) {
        setUpViews();
    }

}
