/*
 * Runs the lower panel of the play screen: a pager with a video-detail page and a comments page,
 * plus buttons for commenting, favouriting, barrage, download and sharing. initViews builds the
 * pages, registers a barrage-state callback with the shared PlayManager and shows a loading status
 * view; onDestroy removes the callback. The host then calls onMovieDetailsChanged with the loaded
 * VideoEntity. That call switches to content, stores the entity in mDetail and passes it to both
 * child pages. The collect, comment and share actions all read mDetail. EventBus brings in
 * DoCollectEvent and ShareEvent on the main thread, and results go back out as CollectEvent and
 * CommentEvent.
 */
package com.torrino.zhuanzhuan.ui.fragmet;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.leibown.base.BaseActivity;
import com.leibown.base.http.HttpObserver;
import com.leibown.base.http.HttpTransformer;
import com.leibown.base.http.RetrofitManager;
import com.leibown.base.http.Root;
import com.leibown.base.http.fragment.BaseFragment;
import com.leibown.base.manager.UserManager;
import com.leibown.base.utils.DisplayUtil;
import com.leibown.base.utils.ProgressTransformer;
import com.schunshang.bij.ququ.R;
import com.shizhefei.view.indicator.IndicatorViewPager;
import com.shizhefei.view.indicator.slidebar.DrawableBar;
import com.shizhefei.view.indicator.slidebar.ScrollBar;
import com.shizhefei.view.indicator.transition.OnTransitionTextListener;
import com.torrino.zhuanzhuan.callback.CallBack;
import com.torrino.zhuanzhuan.entity.CommentEntity;
import com.torrino.zhuanzhuan.entity.SimpleEntity;
import com.torrino.zhuanzhuan.entity.VideoEntity;
import com.torrino.zhuanzhuan.event.CollectEvent;
import com.torrino.zhuanzhuan.event.CommentEvent;
import com.torrino.zhuanzhuan.event.DoCollectEvent;
import com.torrino.zhuanzhuan.event.ShareEvent;
import com.torrino.zhuanzhuan.http.HttpService;
import lib.app.core.player.PlayCallback;
import lib.app.core.player.PlayManager;
import com.torrino.zhuanzhuan.ui.activity.PlayActivity;
import com.torrino.zhuanzhuan.ui.adapter.TabFragmentAdapter;
import com.torrino.zhuanzhuan.utils.SystemConfigUtils;
import com.torrino.zhuanzhuan.widget.MyScrollIndicatorView;
import com.torrino.zhuanzhuan.widget.dialog.ChooseShareDialog;
import com.torrino.zhuanzhuan.widget.dialog.CommentsDialog;
import com.torrino.zhuanzhuan.widget.dialog.ShareDialog;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 播放
 */
public class PlayFragment extends BaseFragment {

    /**
     * Key for the loading status view registered in initViews; it stays on screen until
     * onMovieDetailsChanged calls showContent.
     */
    public final int LOADING_TYPE = 1001;
    @BindView(R.id.tab_play)
    public MyScrollIndicatorView tabPlay;
    @BindView(R.id.vp_play)
    public ViewPager vpPlay;

    @BindView(R.id.tv_discuss)
    public TextView tvDiscuss;
    @BindView(R.id.tv_send_barrage)
    public TextView tvSendBarrage;
    @BindView(R.id.tv_collect)
    public TextView tv_collect;
    @BindView(R.id.tv_download)
    public TextView tv_download;
    @BindView(R.id.iv_change_barrage)
    public ImageView ivChangeBarrage;
    @BindView(R.id.ll_danmu)
    public LinearLayoutCompat ll_danmu;

    /**
     * Tab titles, matched by index to the detail page and the discussion page that initTabs adds
     * in that order.
     */
    public String[] tabs = new String[]{"视频", "评论"};

    /**
     * Set only by onMovieDetailsChanged and null until then; collect and sendMoviesCommentReply
     * return without doing anything while it is null.
     */
    public VideoEntity mDetail;

    /**
     * Kept in fields so that onMovieDetailsChanged can pass each new entity to both pages.
     */
    public PlayDetailFragment playDetailFragment;
    public PlayDiscussFragment playDiscussFragment;
    /**
     * Held so that onDestroy can remove the same instance from the PlayManager singleton it was
     * added to.
     */
    public PlayCallback onPlayCallBack;

    public static PlayFragment newInstance() {
        return new PlayFragment();
    }

    @Override
    public int getResId() {
        return R.layout.fragment_play;
    }

    @Override
    public boolean isRegisterEventBus() {
        return true;
    }

    @Override
    public void initViews() {

        initTabs();
        // The barrage icon's selected state mirrors the last state PlayManager reported, and
        // onClick reads it to choose open or close. The icon changes only in this callback. When
        // the barrage is closed, the send button is hidden and the icon loses its background.
        onPlayCallBack = new PlayCallback() {
            @Override
            public void onBarrageStateChanged(boolean isOpen) {
                tvSendBarrage.setVisibility(isOpen ? View.VISIBLE : View.GONE);
                if (!isOpen)
                    ivChangeBarrage.setBackgroundDrawable(null);
                else
                    ivChangeBarrage.setBackgroundResource(R.drawable.shape_danmu_btn_bg);
                ivChangeBarrage.setSelected(isOpen);
            }
        };
        PlayManager.getInstance().addPlayCallback(onPlayCallBack);

        // The barrage row and the download button both depend on the system config's isShowVideo
        // flag and are shown only when it is true.
        ll_danmu.setVisibility(SystemConfigUtils.getSystemConfig().isShowVideo() ? View.VISIBLE : View.GONE);
        tv_download.setVisibility(!SystemConfigUtils.getSystemConfig().isShowVideo() ? View.GONE : View.VISIBLE);

        addStatusView(LOADING_TYPE, R.layout.layout_play_loading);
        show(LOADING_TYPE);
    }

    @Override
    public void loadData() {

    }

    private void initTabs() {
        setUpColorBar();
        // A limit of 2 covers the single neighbour of either page. With only two pages, both stay
        // created and can receive details at any time.
        vpPlay.setOffscreenPageLimit(2);
        List<Fragment> list = new ArrayList<>();
        playDetailFragment = PlayDetailFragment.newInstance();
        list.add(playDetailFragment);
        playDiscussFragment = PlayDiscussFragment.newInstance();
        list.add(playDiscussFragment);
        // Links the tab indicator to the pager; the adapter pairs list entries with tab titles by
        // index.
        IndicatorViewPager indicatorViewPager = new IndicatorViewPager(tabPlay, vpPlay);
        indicatorViewPager.setAdapter(new TabFragmentAdapter(getChildFragmentManager(), list, tabs));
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
        // Selected tab text uses the first colour and size (#333333, 18), and unselected tabs use
        // the second (#666666, 14).
        transitionListener.setSize(18f, 14f);
        tabPlay.setOnTransitionListener(transitionListener);
        // Draws the indicator bar under the tabs, 6 dp high and exactly as wide as the tab it
        // marks.
        tabPlay.setScrollBar(new DrawableBar(getContext(), R.drawable.shape_home_indicator, ScrollBar.Gravity.BOTTOM) {
            @Override
            public int getHeight(int tabHeight) {
                return DisplayUtil.dip2px(PlayFragment.this.getContext(), 6);
            }


            @Override
            public int getWidth(int tabWidth) {
                Log.e("devuser", "tabWidth:" + tabWidth);
                return tabWidth;
            }
        });

    }

    @Override
    @OnClick({R.id.tv_comments, R.id.tv_collect, R.id.tv_send_barrage, R.id.tv_download, R.id.iv_change_barrage, R.id.tv_share})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_comments:
                comments();
                break;
            case R.id.tv_collect:
                collect();
                break;
            // The barrage and download cases cast the host to PlayActivity, so this fragment must
            // sit inside PlayActivity; any other host throws ClassCastException here. Sending a
            // barrage is dropped when the login check returns false.
            case R.id.tv_send_barrage:
                if (!UserManager.get().isLoginIfNotToLoginActivity()) {
                    return;
                }
                ((PlayActivity) getActivity()).sendBarrage();
                break;
            // Download switches the host to its page at index 3.
            case R.id.tv_download:
                ((PlayActivity) getActivity()).showFragmentByIndex(3);
                break;
            case R.id.iv_change_barrage: {
                // A selected icon means the barrage is open, so a tap asks PlayManager for the
                // opposite state. The icon itself updates only when onBarrageStateChanged fires
                // back.
                PlayManager.getInstance().setBarrageOpen(!ivChangeBarrage.isSelected());
                break;
            }
            case R.id.tv_share:
                share();
                break;
        }
    }

    /**
     * Opens the comment dialog only after the login check passes; the text sent from the dialog
     * goes to sendMoviesCommentReply.
     */
    private void comments() {
        if (!UserManager.get().isLoginIfNotToLoginActivity()) {
            return;
        }
        CommentsDialog dialog = new CommentsDialog(getContext());
        dialog.setCommentSendListener(new CommentsDialog.CommentSendListener() {
            @Override
            public void onSend(String content) {
                sendMoviesCommentReply(content);
            }
        });
        dialog.show();
    }


    /**
     * Toggles the favourite state of mDetail on the server. If it is not collected, this calls
     * collect(id, "add"); if it is collected, it calls deleteCollect(id). The local flag, the
     * button's selected state and the CollectEvent change only inside onSuccess. A DoCollectEvent
     * runs this same toggle.
     */
    private void collect() {
        if (null == mDetail)
            return;
        if (!mDetail.isCollect()) {
            RetrofitManager.getInstance().create(HttpService.class)
                    .collect(String.valueOf(mDetail.getVod_id()),
                            "add")
                    .compose(ProgressTransformer.applyProgressBar(getActivity()))
                    .compose(new HttpTransformer<>(this))
                    .subscribe(new HttpObserver<SimpleEntity>(this) {
                        @Override
                        public void onSuccess(Root<SimpleEntity> root) {
                            mDetail.setCollect(true);
                            tv_collect.setSelected(mDetail.isCollect());
                            EventBus.getDefault().post(new CollectEvent(true));
                        }
                    });
        } else {
            RetrofitManager.getInstance().create(HttpService.class)
                    .deleteCollect(String.valueOf(mDetail.getVod_id()))
                    .compose(ProgressTransformer.applyProgressBar(getActivity()))
                    .compose(new HttpTransformer<>(this))
                    .subscribe(new HttpObserver<SimpleEntity>(this) {
                        @Override
                        public void onSuccess(Root<SimpleEntity> root) {
                            mDetail.setCollect(false);
                            tv_collect.setSelected(mDetail.isCollect());
                            EventBus.getDefault().post(new CollectEvent(false));
                        }
                    });
        }
    }

    /**
     * Sharing takes two steps: the chooser's callback ignores its argument and opens ShareDialog
     * with whatever mDetail holds at that moment.
     */
    private void share() {
        ChooseShareDialog shareDialog = new ChooseShareDialog(getActivity());
        shareDialog.setCallBack(new CallBack() {
            @Override
            public void onCallBack(Object o) {
                new ShareDialog(getActivity(), mDetail).show();
            }
        });
        shareDialog.show();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        PlayManager.getInstance().removePlayCallback(onPlayCallBack);
    }

    /**
     * Content is shown at once, but the entity reaches the child pages 200 ms later through a
     * Handler on the calling thread's looper. The runnable reads the mDetail field when it runs,
     * not the argument. So if a second call arrives within 200 ms, both runnables pass the second
     * entity.
     */
    public void onMovieDetailsChanged(VideoEntity entity) {
        showContent();
        this.mDetail = entity;
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                playDetailFragment.onMovieDetailsChanged(mDetail);
                playDiscussFragment.onMovieDetailsChanged(mDetail);
                tv_collect.setSelected(mDetail.isCollect());
            }
        }, 200);
    }

    /**
     * A DoCollectEvent posted from anywhere runs the same toggle as tapping the collect button.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void collected(DoCollectEvent event) {
        collect();
    }

    /**
     * 发送评论
     */
    private void sendMoviesCommentReply(String content) {
        // Posts the comment for mDetail's vod id, with 0 as the second argument. The returned
        // CommentEntity is broadcast in a CommentEvent.
        if (null == mDetail)
            return;
        // The host is cast to BaseActivity for the progress bar and the transformer, so a
        // non-BaseActivity host would throw here.
        BaseActivity base = (BaseActivity) getActivity();
        RetrofitManager.getInstance()
                .create(HttpService.class)
                .sendMoviesComment(mDetail.getVod_id(),
                        0, content)
                .compose(ProgressTransformer.applyProgressBar(base))
                .compose(new HttpTransformer<>(base))
                .subscribe(new HttpObserver<CommentEntity>() {
                    @Override
                    public void onSuccess(Root<CommentEntity> root) {
                        EventBus.getDefault().post(new CommentEvent(root.getData()));
                    }
                });
    }

    /**
     * Returns early when there is no context. Otherwise it resets the activity's requested
     * orientation to unspecified, waits 500 ms and then starts the share flow on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void shareEvent(ShareEvent event) {
        if (null == getContext())
            return;
        ((Activity) getContext()).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        Observable.timer(500, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .compose(new HttpTransformer<>(this))
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long time) throws Exception {
                        share();
                    }
                });
    }
}
