/*
 * Hosts the video surface, loading and error views, play and progress controls and a barrage
 * layer, all inflated from one layout in the constructor. The SurfaceHolder callback hands the
 * surface to PlayManager, which calls onPlayStateChanged, setBarrageOpen, setTitle, clearBarrages
 * and addBarrage on whichever HDPlayer it last got through setPlayerView. While attached, a
 * main-thread tick polls PlayManager every half second to refresh the time labels and show
 * barrages whose second has come, and a separate frame runnable moves the shown barrages. Buttons
 * either call PlayManager directly or post EventBus events, and release must be called when the
 * screen goes so PlayManager stops drawing here.
 */
package com.torrino.zhuanzhuan.widget;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import com.leibown.base.manager.UserManager;
import com.leibown.base.utils.DisplayUtil;
import com.schunshang.bij.ququ.R;
import com.torrino.zhuanzhuan.entity.BarrageEntity;
import com.torrino.zhuanzhuan.entity.VideoEntity;
import com.torrino.zhuanzhuan.event.CollectEvent;
import com.torrino.zhuanzhuan.event.DoCollectEvent;
import com.torrino.zhuanzhuan.event.ShareEvent;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import lib.app.core.event.BarrageEvent;
import lib.app.core.event.DownloadEvent;
import lib.app.core.event.RefreshEvent;
import lib.app.core.player.PlayManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The video view with its controls. PlayManager plays into its surface and drives it; in
 * fullscreen (landscape) it also shows share, collect, download and the barrage input, which post
 * their events to the play screen.
 */
public class HDPlayer extends FrameLayout {
    /**
     * Period of the tick in ms.
     */
    private static final long TICK = 500;
    /**
     * Barrages cycle through this many rows: the first four take rows 0 to 3 and the fifth reuses
     * row 0.
     */
    private static final int BARRAGE_LINES = 4;
    /**
     * Time in ms a barrage takes to cross the layer.
     */
    private static final long BARRAGE_DURATION = 6000;
    /**
     * Delay in ms between animation frames, a little over 60 frames per second.
     */
    private static final long BARRAGE_FRAME = 16;

    public SurfaceView svSurface;
    public FrameLayout flBarrage;
    public ProgressBar pbLoading;
    public TextView tvError;
    public View llTop;
    public View llBottom;
    public TextView tvTitle;
    public TextView tvShare;
    public TextView tvCollect;
    public TextView tvDownload;
    public TextView tvSmallWindow;
    public View llBarrageInput;
    public EditText etBarrage;
    public TextView tvPlay;
    public TextView tvCurrent;
    public SeekBar sbProgress;
    public TextView tvDuration;
    public TextView tvFullscreen;

    /**
     * Set through setPlayLocal; hides the online-only controls and makes the error view replay
     * instead of posting RefreshEvent.
     */
    public boolean isPlayLocal;
    /**
     * Mirrors the last setOrientation call; the fullscreen button requests the other orientation
     * based on it.
     */
    public boolean isLandscape;
    /**
     * Set by release; after that, becoming visible no longer makes this view PlayManager's player
     * view.
     */
    public boolean isReleased;
    /**
     * Run by the small-window button; while null, a tap on it does nothing.
     */
    public Runnable onClickSmallWindowListener;
    /**
     * Barrages waiting for their second of the episode.
     */
    public List<BarrageEntity> pendingBarrages = new ArrayList<>();
    /**
     * Grows with every shown barrage and picks its row modulo BARRAGE_LINES; nothing here resets
     * it.
     */
    public int barrageCount;
    /**
     * Main-looper handler shared by the tick and the barrage animation, so both run on the UI
     * thread and can be cancelled by removeCallbacks.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Reposts itself every TICK; onAttachedToWindow starts it, onDetachedFromWindow and release
     * stop it.
     */
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            updateProgress();
            showDueBarrages();
            handler.postDelayed(this, TICK);
        }
    };

    public HDPlayer(Context context) {
        this(context, null);
    }

    public HDPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        // Inflates with attachToRoot true, so the findViewById calls below find the layout's
        // children inside this view.
        LayoutInflater.from(context).inflate(R.layout.layout_hd_player, this, true);
        svSurface = findViewById(R.id.sv_hd_surface);
        flBarrage = findViewById(R.id.fl_hd_barrage);
        pbLoading = findViewById(R.id.pb_hd_loading);
        tvError = findViewById(R.id.tv_hd_error);
        llTop = findViewById(R.id.ll_hd_top);
        llBottom = findViewById(R.id.ll_hd_bottom);
        tvTitle = findViewById(R.id.tv_hd_title);
        tvShare = findViewById(R.id.tv_hd_share);
        tvCollect = findViewById(R.id.tv_hd_collect);
        tvDownload = findViewById(R.id.tv_hd_download);
        tvSmallWindow = findViewById(R.id.tv_hd_small_window);
        llBarrageInput = findViewById(R.id.ll_hd_barrage_input);
        etBarrage = findViewById(R.id.et_hd_barrage);
        tvPlay = findViewById(R.id.tv_hd_play);
        tvCurrent = findViewById(R.id.tv_hd_current);
        sbProgress = findViewById(R.id.sb_hd_progress);
        tvDuration = findViewById(R.id.tv_hd_duration);
        tvFullscreen = findViewById(R.id.tv_hd_fullscreen);

        // PlayManager draws only while the surface exists: creation hands it over, and destruction
        // takes it back only if it is still PlayManager's current display.
        svSurface.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                PlayManager.getInstance().setDisplay(holder);
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                PlayManager.getInstance().clearDisplay(holder);
            }
        });
        svSurface.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap on the picture shows or hides the controls.
                int visibility = llBottom.getVisibility() == VISIBLE ? GONE : VISIBLE;
                llTop.setVisibility(visibility);
                llBottom.setVisibility(visibility);
            }
        });
        // Toggles between playing and paused; from any other state (idle, preparing, completed,
        // error) it starts the current file or episode again through replay.
        tvPlay.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                PlayManager manager = PlayManager.getInstance();
                if (manager.getState() == PlayManager.STATE_PLAYING) {
                    manager.pause();
                } else if (manager.getState() == PlayManager.STATE_PAUSED) {
                    manager.resume();
                } else {
                    manager.replay();
                }
            }
        });
        tvError.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Online, the play screen reloads the video and resumes at the current position.
                if (isPlayLocal) {
                    PlayManager.getInstance().replay();
                } else {
                    EventBus.getDefault().post(new RefreshEvent());
                }
            }
        });
        // Only user drags seek; the tick's own setProgress calls arrive with fromUser false and so
        // never seek the player.
        sbProgress.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    PlayManager.getInstance().seekTo(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        // Only requests the other orientation; isLandscape itself changes only when setOrientation
        // is called. With no Activity in the context chain the tap does nothing.
        tvFullscreen.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Activity activity = getActivity();
                if (activity != null) {
                    activity.setRequestedOrientation(isLandscape
                            ? ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT
                            : ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
                }
            }
        });
        tvSmallWindow.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickSmallWindowListener != null)
                    onClickSmallWindowListener.run();
            }
        });
        tvShare.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new ShareEvent());
            }
        });
        tvCollect.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new DoCollectEvent());
            }
        });
        tvDownload.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new DownloadEvent());
            }
        });
        // Blank text is dropped; otherwise the field is cleared before the trimmed message goes
        // out as a BarrageEvent.
        findViewById(R.id.tv_hd_barrage_send).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                String message = etBarrage.getText().toString().trim();
                if (TextUtils.isEmpty(message))
                    return;
                etBarrage.setText("");
                EventBus.getDefault().post(new BarrageEvent(message));
            }
        });
        // Starts with the portrait controls, then registers with PlayManager, which pushes the
        // current state, the barrage switch and the title into this view.
        setOrientation(false);
        PlayManager.getInstance().setPlayerView(this);
    }

    /**
     * Walks the ContextWrapper chain down to the Activity, because the view's context may be a
     * wrapper around it; returns null when no Activity is found.
     */
    private Activity getActivity() {
        Context context = getContext();
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity)
                return (Activity) context;
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The check avoids registering twice when the view is attached again, which EventBus
        // rejects.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
        // Removing first keeps a single tick chain running after repeated attaches.
        handler.removeCallbacks(tick);
        handler.post(tick);
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        // The player on screen is the one PlayManager draws into, e.g. again after a screen on top
        // of this one played something else.
        if (visibility == VISIBLE && !isReleased)
            PlayManager.getInstance().setPlayerView(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventBus.getDefault().unregister(this);
        handler.removeCallbacks(tick);
    }

    public void setTitle(String title) {
        tvTitle.setText(title);
    }

    /**
     * A local file has no video behind it: no small window, share, collect, download or barrage.
     */
    public void setPlayLocal(boolean playLocal) {
        isPlayLocal = playLocal;
        // Reapplies the current orientation so the online-only controls follow the new flag.
        setOrientation(isLandscape);
    }

    /**
     * true: fullscreen (landscape) controls; false: the portrait ones.
     */
    public void setOrientation(boolean landscape) {
        isLandscape = landscape;
        // Share, collect, download and the barrage input need both landscape and an online video:
        // landscape with isPlayLocal true hides them all.
        int fullscreenOnly = landscape && !isPlayLocal ? VISIBLE : GONE;
        tvShare.setVisibility(fullscreenOnly);
        tvCollect.setVisibility(fullscreenOnly);
        tvDownload.setVisibility(fullscreenOnly);
        // The barrage input additionally needs PlayManager's barrage switch to be on.
        llBarrageInput.setVisibility(fullscreenOnly == VISIBLE && PlayManager.getInstance().isBarrageOpen() ? VISIBLE : GONE);
        // The small-window button is shown in the opposite case: portrait and online.
        tvSmallWindow.setVisibility(!landscape && !isPlayLocal ? VISIBLE : GONE);
        tvFullscreen.setText(landscape ? R.string.hd_exit_fullscreen : R.string.hd_fullscreen);
        VideoEntity video = PlayManager.getInstance().getVideo();
        // Collect state is read from PlayManager's video here; afterwards CollectEvent keeps it in
        // sync.
        tvCollect.setSelected(video != null && video.isCollect());
    }

    public void setOnClickSmallWindowListener(Runnable listener) {
        onClickSmallWindowListener = listener;
    }

    /**
     * Called by PlayManager with its STATE_ values.
     */
    public void onPlayStateChanged(int state) {
        // The loading view shows only while preparing, the error view only on error, and the
        // button reads pause only while playing.
        pbLoading.setVisibility(state == PlayManager.STATE_PREPARING ? VISIBLE : GONE);
        tvError.setVisibility(state == PlayManager.STATE_ERROR ? VISIBLE : GONE);
        tvPlay.setText(state == PlayManager.STATE_PLAYING ? R.string.hd_pause : R.string.hd_play);
        updateProgress();
    }

    /**
     * Called by the tick as well as on state changes; before preparation PlayManager answers
     * duration 0 and the pending seek as the position.
     */
    private void updateProgress() {
        long duration = PlayManager.getInstance().getDuration();
        long position = PlayManager.getInstance().getCurrentPosition();
        sbProgress.setMax((int) duration);
        sbProgress.setProgress((int) position);
        tvCurrent.setText(formatTime(position));
        tvDuration.setText(formatTime(duration));
    }

    /**
     * Truncates to whole seconds: under an hour gives mm:ss, e.g. 125000 ms gives 02:05; from an
     * hour on h:mm:ss, e.g. 3725000 ms gives 1:02:05.
     */
    private static String formatTime(long ms) {
        long seconds = ms / 1000;
        if (seconds >= 3600)
            return String.format(Locale.US, "%d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }

    /**
     * Closing hides the layer and discards both pending and moving barrages; opening only shows
     * the layer, and the barrages themselves come from PlayManager's load.
     */
    public void setBarrageOpen(boolean open) {
        flBarrage.setVisibility(open ? VISIBLE : GONE);
        llBarrageInput.setVisibility(open && isLandscape && !isPlayLocal ? VISIBLE : GONE);
        if (!open)
            clearBarrages();
    }

    public void clearBarrages() {
        // Stops the animation before emptying, so no frame runs over removed views.
        handler.removeCallbacks(barrageFrame);
        pendingBarrages.clear();
        flBarrage.removeAllViews();
    }

    /**
     * Shows the barrage when playback has reached its second (at once for a new one), else keeps
     * it until then.
     */
    public void addBarrage(BarrageEntity barrage) {
        pendingBarrages.add(barrage);
        showDueBarrages();
    }

    /**
     * Iterates a copy because entries are removed from pendingBarrages inside the loop. A barrage
     * whose getJu_time is 12 is shown once the position reaches 12000 ms; a shown one has left the
     * list, so seeking back does not bring it again.
     */
    private void showDueBarrages() {
        long second = PlayManager.getInstance().getCurrentPosition() / 1000;
        for (BarrageEntity barrage : new ArrayList<>(pendingBarrages)) {
            if (barrage.getJu_time() <= second) {
                pendingBarrages.remove(barrage);
                showBarrage(barrage);
            }
        }
    }

    /**
     * Each barrage gets a new TextView placed just past the layer's right edge on its row, with
     * its start time in the tag for barrageFrame to read.
     */
    private void showBarrage(BarrageEntity barrage) {
        final TextView textView = new TextView(getContext());
        textView.setText(barrage.getContent());
        textView.setTextSize(14);
        textView.setSingleLine(true);
        // The logged-in user's own barrages get a distinct color.
        boolean own = UserManager.get().isLogin() && barrage.getUser_id() == UserManager.get().getUserId();
        textView.setTextColor(own ? Color.parseColor("#FF7AAC") : Color.WHITE);
        textView.setShadowLayer(2, 1, 1, Color.BLACK);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.START);
        // Rows start 44dp from the top and are 24dp apart: the sixth barrage (barrageCount 5)
        // lands on row 1 at 68dp.
        params.topMargin = DisplayUtil.dip2px(getContext(), 44 + 24 * (barrageCount++ % BARRAGE_LINES));
        textView.setTag(SystemClock.uptimeMillis());
        textView.setTranslationX(flBarrage.getWidth());
        flBarrage.addView(textView, params);
        // Restarts the frame loop, which stops when the layer empties; removing first avoids two
        // loops running at once.
        handler.removeCallbacks(barrageFrame);
        handler.post(barrageFrame);
    }

    /**
     * Moves each barrage from the right edge out on the left over BARRAGE_DURATION, then drops it.
     */
    private final Runnable barrageFrame = new Runnable() {
        @Override
        public void run() {
            long now = SystemClock.uptimeMillis();
            int width = flBarrage.getWidth();
            // Walks backwards so removeViewAt does not shift children still to be visited.
            for (int i = flBarrage.getChildCount() - 1; i >= 0; i--) {
                View child = flBarrage.getChildAt(i);
                // Fraction of BARRAGE_DURATION elapsed since the view was added, e.g. 3000 ms
                // gives 0.5.
                float progress = (now - (Long) child.getTag()) / (float) BARRAGE_DURATION;
                if (progress >= 1) {
                    flBarrage.removeViewAt(i);
                } else {
                    // Linear path from translationX = width (just off the right edge) to
                    // -childWidth (just off the left): with width 1000 and a child of 200,
                    // progress 0.5 gives 400.
                    child.setTranslationX(width - (width + child.getWidth()) * progress);
                }
            }
            // The loop ends once the layer is empty; showBarrage starts it again.
            if (flBarrage.getChildCount() > 0)
                handler.postDelayed(this, BARRAGE_FRAME);
        }
    };

    /**
     * Delivered on the main thread while the view is attached.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCollectChanged(CollectEvent event) {
        tvCollect.setSelected(event.isCollect);
    }

    /**
     * The screen is going: the video is no longer drawn here.
     */
    public void release() {
        // The flag keeps onWindowVisibilityChanged from registering this view again; the display
        // is cleared only if this surface is still PlayManager's current one.
        isReleased = true;
        handler.removeCallbacks(tick);
        clearBarrages();
        PlayManager.getInstance().clearDisplay(svSurface.getHolder());
        PlayManager.getInstance().removePlayerView(this);
    }
}
