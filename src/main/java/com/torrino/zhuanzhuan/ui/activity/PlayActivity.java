/*
 * Shows an online video's detail page together with its player. loadData takes a VideoEntity from
 * the intent or fetches one by movies_id, and setUpViewsWithData fills the blurred backdrop, the
 * cover and the fragments, and restarts playback on the shared PlayManager when asked. A
 * PlayCallback registered in initViews handles episode and state events. It uses the intent's
 * episodes_num and watch_time once, to jump to an episode and seek, and then clears them. EventBus
 * events reload data, send barrages or switch pages, lifecycle methods pause, resume and release
 * PlayManager unless the small window is showing, and rotation toggles full screen and resizes
 * hdPlayer.
 */
package com.torrino.zhuanzhuan.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.leibown.base.BaseActivity;
import com.leibown.base.http.HttpObserver;
import com.leibown.base.http.HttpTransformer;
import com.leibown.base.http.RetrofitManager;
import com.leibown.base.http.Root;
import com.leibown.base.manager.ActivityStackManager;
import com.leibown.base.manager.UserManager;
import com.leibown.base.utils.DisplayUtil;
import com.leibown.base.utils.FastBlurUtils;
import com.leibown.base.utils.glide.GlideUtils;
import com.leibown.library.ViewSwitcher;
import com.schunshang.bij.ququ.R;
import com.torrino.zhuanzhuan.entity.BarrageEntity;
import com.torrino.zhuanzhuan.entity.EpisodesEntity;
import com.torrino.zhuanzhuan.entity.PlayerBean;
import com.torrino.zhuanzhuan.entity.VideoEntity;
import com.torrino.zhuanzhuan.http.HttpService;
import com.torrino.zhuanzhuan.ui.fragmet.CacheEpisodeFragment;
import com.torrino.zhuanzhuan.ui.fragmet.ChooseEpisodeFragment;
import com.torrino.zhuanzhuan.ui.fragmet.IntroduceFragment;
import com.torrino.zhuanzhuan.ui.fragmet.PlayFragment;
import com.torrino.zhuanzhuan.utils.SystemConfigUtils;
import com.torrino.zhuanzhuan.widget.HDPlayer;
import com.torrino.zhuanzhuan.widget.dialog.CommentsDialog;

import lib.app.core.event.BarrageEvent;
import lib.app.core.event.DownloadEvent;
import lib.app.core.event.RefreshEvent;
import lib.app.core.event.UserInfoEvent;
import lib.app.core.player.PlayCallback;
import lib.app.core.player.PlayManager;
import lib.app.core.window.SmallWindowManager;
import lib.view.switcher.SwitcherHelper;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.io.Serializable;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PlayActivity extends BaseActivity {
    @BindView(R.id.iv_video_bg)
    public ImageView ivVideoBg;
    @BindView(R.id.iv_video)
    public ImageView ivVideo;
    @BindView(R.id.rl_placeholder)
    public RelativeLayout rlPlaceholder;
    @BindView(R.id.vs_play)
    public ViewSwitcher vsPlay;
    @BindView(R.id.hd_player)
    public HDPlayer hdPlayer;
    public SwitcherHelper switcherHelper;
    public PlayCallback onPlayCallBack;
    public ChooseEpisodeFragment chooseEpisodeFragment;
    public IntroduceFragment introduceFragment;
    public PlayFragment playFragment;
    public CacheEpisodeFragment cacheEpisodeFragment;
    /**
     * Code of the player source to start on, taken from the "movies_players_id" extra and matched
     * against PlayerBean codes in setUpViewsWithData.
     */
    public String playerCode;
    public int movies_id;
    /**
     * Episode to jump to once the episode list arrives, compared with EpisodesEntity.getDrama. It
     * is cleared on the first episode change.
     */
    public String episodes_num;
    /**
     * Position to seek to on the next episode change, after which it is reset to 0. It uses the
     * same unit as PlayManager.getCurrentPosition, which onRefresh stores here.
     */
    public long watch_time;
    /**
     * Read once in initViews and used as the player height in landscape.
     */
    public int screenWidth;
    /**
     * Last entity shown; the small-window callback reopens the activity with it.
     */
    public VideoEntity mVideoEntity;

    /**
     * Refreshes the blurred backdrop, the rounded cover and the play, introduce and cache
     * fragments. When filterJump is false, it releases the current playback and starts videoEntity
     * on the source whose code equals playerCode: with codes [a, b, c] and playerCode "b", source
     * 1 plays. With no match or no player list, it falls back to source 0. When filterJump is
     * true, playback is left as it is.
     */
    private void setUpViewsWithData(final VideoEntity videoEntity, boolean filterJump) {
        mVideoEntity = videoEntity;
        RequestBuilder<Bitmap> requestBuilder = Glide.with(this).asBitmap();
        requestBuilder.load(videoEntity.getVod_pic());
        requestBuilder.into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                // The same cover URL is loaded twice: blurred into the backdrop here, and rounded
                // into ivVideo below.
                ivVideoBg.setImageBitmap(FastBlurUtils.startBlurBackground(resource));
            }
        });
        GlideUtils.showImageViewToRound(this, R.drawable.img_movie_placeholder, videoEntity.getVod_pic(),
                ivVideo, 4);
        playFragment.onMovieDetailsChanged(videoEntity);
        introduceFragment.onMovieDetailsChanged(videoEntity);
        cacheEpisodeFragment.onMovieDetailsChanged(videoEntity);
        if (!filterJump) {
            // Releasing first makes the new video replace whatever PlayManager was playing.
            PlayManager.getInstance().release();
            //播放指定的播放源
            List<PlayerBean> players = videoEntity.getPlayer();
            if (players != null) {
                for (int i = 0, size = players.size(); i < size; i++) {
                    if (TextUtils.equals(players.get(i).getCode(), playerCode)) {
                        PlayManager.getInstance().play(videoEntity, i);
                        // Returning skips the fallback to source 0 below.
                        return;
                    }
                }
            }
            PlayManager.getInstance().play(videoEntity, 0);
        }
    }

    /**
     * Passes the entity itself, so loadData shows it without a network request and without
     * restarting playback.
     */
    public static void start(Context context, VideoEntity videoEntity) {
        Intent intent = new Intent(context, PlayActivity.class);
        intent.putExtra("video", videoEntity);
        context.startActivity(intent);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void downloadEvent(DownloadEvent event) {
        // Unlocks orientation, then after 500 ms switches the switcher to index 3 on the main
        // thread.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        Observable.timer(500, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .compose(new HttpTransformer<>(this))
                .subscribe(new Consumer<Long>() {
                               @Override
                               public void accept(Long aLong) throws Exception {
                                   showFragmentByIndex(3);
                               }
                           }
                );
    }

    @Override
    public int getResId() {
        return R.layout.activity_play;
    }

    @Override
    public boolean isRegisterEventBus() {
        return true;
    }

    @Override
    public void initViews() {
        showStatusBar();
        hideActionBar();
        setStatusBarBackgroundColor(0xFF000000);
        restoreStatusBarMode();
        // The placeholder covers the video area whenever the system config's isShowVideo is false.
        rlPlaceholder.setVisibility(SystemConfigUtils.getSystemConfig().isShowVideo() ? View.GONE : View.VISIBLE);
        screenWidth = DisplayUtil.getScreenWidth(this);
        // These extras come from start(Context, String, int, String, long). movies_id defaults to
        // 0, which makes loadData skip the request unless a "video" extra is present.
        movies_id = getIntent().getIntExtra("movies_id", 0);
        episodes_num = getIntent().getStringExtra("episodes_num");
        watch_time = getIntent().getLongExtra("watch_time", 0);
        playerCode = getIntent().getStringExtra("movies_players_id");
        Log.e("playdebug", "episodes_num:" + episodes_num);
        Log.e("playdebug", "watch_time:" + watch_time);
        // Fragments are added in the order play, introduce, choose episode, cache, and all but the
        // first start hidden. onBackPressed treats index 0 as the page to return to.
        switcherHelper = vsPlay.getSwitcherHelper();
        playFragment = PlayFragment.newInstance();
        switcherHelper.addFragment(playFragment, getSupportFragmentManager());
        introduceFragment = IntroduceFragment.newInstance();
        switcherHelper.addFragment(introduceFragment, getSupportFragmentManager()).setState(SwitcherHelper.STATE_HIDE);
        chooseEpisodeFragment = ChooseEpisodeFragment.newInstance();
        switcherHelper.addFragment(chooseEpisodeFragment, getSupportFragmentManager()).setState(SwitcherHelper.STATE_HIDE);
        cacheEpisodeFragment = CacheEpisodeFragment.newInstance();
        switcherHelper.addFragment(cacheEpisodeFragment, getSupportFragmentManager()).setState(SwitcherHelper.STATE_HIDE);
        onPlayCallBack = new PlayCallback() {
            @Override
            public void onPlayEpisodesChanged(int position) {
                Log.e("playdebug", "onPlayEpisodesChanged:" + position);
                // The first episode change uses up the pending episodes_num, so later list updates
                // no longer jump to it.
                if (!TextUtils.isEmpty(episodes_num)) {
                    episodes_num = null;
                }
                // Example: opened with watch_time 120000, the first change seeks to 120000 and
                // resets the field to 0, so later episodes start from their beginning.
                if (watch_time != 0) {
                    PlayManager.getInstance().seekTo(watch_time);
                    watch_time = 0;
                }
            }

            @Override
            public void onPlayEpisodesPrepared(List<EpisodesEntity> list, boolean isRestoreInstance) {
                Log.e("playdebug", "onPlayEpisodesPrepared:" + episodes_num);
                // Plays the first episode whose drama equals episodes_num; if none matches,
                // nothing is started here.
                if (!TextUtils.isEmpty(episodes_num)) {
                    for (int i = 0; i < list.size(); i++) {
                        String drama = list.get(i).getDrama();
                        if (TextUtils.equals(drama, episodes_num)) {
                            PlayManager.getInstance().playEpisode(i);
                            break;
                        }
                    }
                } else {
                    // With no target episode, episode 0 starts, except when the list comes from a
                    // restored instance.
                    if (!isRestoreInstance)
                        PlayManager.getInstance().playEpisode(0);
                }
            }

            @Override
            public void onPlayEpisodesUpdated(List<EpisodesEntity> list) {
                // Acts only while episodes_num is still pending, so an updated list can still
                // reach an episode that was missing when the list was first prepared.
                if (!TextUtils.isEmpty(episodes_num)) {
                    for (int i = 0; i < list.size(); i++) {
                        String drama = list.get(i).getDrama();
                        if (TextUtils.equals(drama, episodes_num)) {
                            PlayManager.getInstance().playEpisode(i);
                            break;
                        }
                    }
                }
            }

            @Override
            public void onPlayStateChanged(int playbackState) {
                // Only the playing state keeps the screen awake; every other listed state clears
                // the flag.
                switch (playbackState) {
                    case PlayManager.STATE_IDLE:
                    case PlayManager.STATE_PREPARING:
                    case 2:
                        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                        break;
                    case PlayManager.STATE_PLAYING:
                        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                        break;
                    case PlayManager.STATE_PAUSED:
                    case 5:
                    case PlayManager.STATE_COMPLETED:
                    case PlayManager.STATE_ERROR:
                        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                        break;
                }
            }
        };
        PlayManager.getInstance().addPlayCallback(onPlayCallBack);
        hdPlayer.setOnClickSmallWindowListener(new Runnable() {
            @Override
            public void run() {
                // If the small window is shown, the activity finishes, and onDestroy skips
                // releasing PlayManager while that window is showing. The window's callback later
                // reopens PlayActivity from the top activity with mVideoEntity, which loadData
                // shows with filterJump true, so playback is not restarted.
                if (SmallWindowManager.getInstance().showSmallWindow(PlayActivity.this, new Runnable() {
                    @Override
                    public void run() {
                        start(ActivityStackManager.getInstance().getTopActivity(), mVideoEntity);
                    }
                })) {
                    finish();
                }
            }
        });
    }

    @Override
    public void loadData() {
        // A "video" extra is shown only once: after setup it is removed from the intent, so later
        // calls (login change, refresh) fall through to fetching by movies_id, which is copied
        // from the entity.
        VideoEntity video = (VideoEntity) getIntent().getSerializableExtra("video");
        if (video != null) {
            movies_id = video.getVod_id();
            // Deferred with vsPlay.post, so setup runs on the UI thread after the current work
            // instead of inside loadData's caller.
            vsPlay.post(new Runnable() {
                @Override
                public void run() {
                    setUpViewsWithData(video, true);
                    getIntent().putExtra("video", (Serializable) null);
                }
            });
            return;
        }
        // With no video and no positive id, there is nothing to load.
        if (movies_id <= 0)
            return;
        RetrofitManager.getInstance().create(HttpService.class)
                .getMoviesDetails(movies_id)
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Function<Root<VideoEntity>, Root<VideoEntity>>() {
                    @Override
                    public Root<VideoEntity> apply(Root<VideoEntity> videoEntityRoot) throws Exception {
                        // showContent runs on the main thread as soon as a response arrives,
                        // before it reaches HttpObserver.
                        showContent();
                        return videoEntityRoot;
                    }
                })
                .compose(new HttpTransformer<>(this))
                .subscribe(new HttpObserver<VideoEntity>(this) {
                    @Override
                    public void onError(int errorCode, String errorMessage) {
                        showError();
                    }

                    @Override
                    public void onSuccess(Root<VideoEntity> root) {
                        VideoEntity videoEntity = root.getData();
                        // Data fetched from the network always restarts playback on the chosen
                        // source.
                        setUpViewsWithData(videoEntity, false);
                    }
                });
    }

    /**
     * Opens by id only. playerCode stays null, so playback starts at source 0 unless some source
     * has a null code.
     */
    public static void start(Context context, int movies_id) {
        Intent intent = new Intent(context, PlayActivity.class);
        intent.putExtra("movies_id", movies_id);
        context.startActivity(intent);
    }

    /**
     * Opens a specific source, episode and position; watch_time is applied on the first episode
     * change.
     */
    public static void start(Context context, String playerCode, int movies_id, String episodes_num, long watch_time) {
        Intent intent = new Intent(context, PlayActivity.class);
        intent.putExtra("movies_id", movies_id);
        intent.putExtra("episodes_num", episodes_num);
        intent.putExtra("watch_time", watch_time);
        intent.putExtra("movies_players_id", playerCode);
        context.startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        // Back first leaves landscape, then returns to page 0, and only then closes the activity.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // 切换到竖屏
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
        } else if (switcherHelper.getCurrentIndex() != 0) {
            showFragmentByIndex(0);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // screenWidth was read in initViews; if that happened in portrait, this width equals the
        // landscape screen height, so the player fills it.
        if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            //设置横屏
            this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            hdPlayer.getLayoutParams().height = screenWidth;
            hdPlayer.requestLayout();
            hdPlayer.setOrientation(true);
            getWindow().getDecorView().setSystemUiVisibility(android.view.View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | android.view.View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | android.view.View.SYSTEM_UI_FLAG_FULLSCREEN);
            hideStatusBar();
        } else if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            //设置竖屏
            final WindowManager.LayoutParams attrs = getWindow().getAttributes();
            // Portrait undoes landscape: it clears FLAG_FULLSCREEN through the attributes, drops
            // FLAG_LAYOUT_NO_LIMITS and gives the player full width and a fixed 213 dp height.
            attrs.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
            this.getWindow().setAttributes(attrs);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            getWindow().getDecorView().setSystemUiVisibility(android.view.View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            ViewGroup.LayoutParams layoutParams = hdPlayer.getLayoutParams();
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = DisplayUtil.dip2px(this, 213);
            hdPlayer.requestLayout();
            showStatusBar();
            hdPlayer.setOrientation(false);
        }

        //检测实体键盘的状态：推盖或者合盖
        int hardKeyboardHidden = newConfig.hardKeyboardHidden;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        hdPlayer.release();
        // PlayManager is a singleton and keeps registered callbacks, so this one must be removed
        // with the activity. Playback is released only when no small window is showing, so it can
        // continue there.
        PlayManager.getInstance().removePlayCallback(onPlayCallBack);
        if (!SmallWindowManager.getInstance().isShowing()) {
            PlayManager.getInstance().release();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginChanged(UserInfoEvent event) {
        // Reloads only on login; a logout event changes nothing.
        if (UserManager.get().isLogin()) {
            loadData();
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A missing extra resets its field to the default (0 or null), so a bare intent clears any
        // pending episode, position or source.
        movies_id = intent.getIntExtra("movies_id", 0);
        episodes_num = intent.getStringExtra("episodes_num");
        watch_time = intent.getLongExtra("watch_time", 0);
        playerCode = intent.getStringExtra("movies_players_id");
        loadData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefresh(RefreshEvent event) {
        // Saves the position so that a reload fetched by id seeks back: at 300000, the restarted
        // video's first episode change seeks to 300000.
        watch_time = PlayManager.getInstance().getCurrentPosition();
        loadData();
    }

    @Override
    public void onResume() {
        super.onResume();
        PlayManager.getInstance().resume();
    }

    @Override
    public void onStop() {
        super.onStop();
        // While the small window is showing, playback keeps running even though the activity is
        // stopped.
        if (!SmallWindowManager.getInstance().isShowing()) {
            PlayManager.getInstance().pause();
        }
    }

    public void sendBarrage() {
        // The entered text is sent through the private sendBarrage(String) below.
        CommentsDialog commentsDialog = new CommentsDialog(this, true);
        commentsDialog.setCommentSendListener(new CommentsDialog.CommentSendListener() {
            @Override
            public void onSend(String message) {
                sendBarrage(message);
            }
        });
        commentsDialog.show();
    }

    public void showFragmentByIndex(int index) {
        switcherHelper.switchTo(index);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void sendBarrage(BarrageEvent event) {
        // EventBus route into the same sending path as the dialog.
        sendBarrage(event.message);
    }

    private void sendBarrage(final String message) {
        EpisodesEntity item = null;
        // Any failure, such as a missing episode list or an index out of range, leaves item null,
        // and nothing is sent.
        try {
            item = PlayManager.getInstance().getEpisodes().get(PlayManager.getInstance().getCurrentEpisodeIndex());
        } catch (Exception e) {
            // 没有当前选集时不发送
        }
        if (item == null) {
            return;
        }
        RetrofitManager.getInstance().create(HttpService.class)
                .sendBarrage(item.getVideo_id(), item.getJu_id(), message, PlayManager.getInstance().getCurrentPosition() / 1000)
                .compose(new HttpTransformer<>(this))
                .subscribe(new HttpObserver<String>(this) {
                    @Override
                    public void onSuccess(Root<String> root) {
                        // The barrage is added to the player only after the server accepts it,
                        // tagged with the current user's id.
                        BarrageEntity barrageEntity = new BarrageEntity(message);
                        barrageEntity.setUser_id(UserManager.get().getUserId());
                        hdPlayer.addBarrage(barrageEntity);
                        hdPlayer.requestLayout();
                    }
                });
    }
}
