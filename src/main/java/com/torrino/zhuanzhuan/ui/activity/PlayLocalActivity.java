/*
 * Plays one local file in full screen. The title and path come from the intent; the path goes to
 * the shared PlayManager and HDPlayer is switched to local mode. A PlayCallback registered in
 * initViews keeps the screen on while playing and is removed in onDestroy, which also releases the
 * player. Resume and stop always resume and pause playback, and rotation resizes the player.
 */
package com.torrino.zhuanzhuan.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.util.Log;
import android.view.ViewGroup;
import android.view.WindowManager;

import butterknife.BindView;

import com.leibown.base.BaseActivity;
import com.leibown.base.utils.DisplayUtil;
import com.schunshang.bij.ququ.R;
import com.torrino.zhuanzhuan.widget.HDPlayer;

import lib.app.core.player.PlayCallback;
import lib.app.core.player.PlayManager;

public class PlayLocalActivity extends BaseActivity {

    @BindView(R.id.hd_player)
    public HDPlayer hdPlayer;
    /**
     * Held so onDestroy can remove this same instance from the PlayManager singleton.
     */
    public PlayCallback onPlayCallBack;
    public String localPath;
    public String title;
    public int screenWidth;

    public static void start(Context context, String title, String localPath) {
        Intent intent = new Intent(context, PlayLocalActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("localPath", localPath);
        context.startActivity(intent);
        // The log runs after startActivity returns, before the new activity is created.
        Log.e("playdebug", "点击了！" + PlayLocalActivity.class.getSimpleName());

    }

    @Override
    public int getResId() {
        return R.layout.activity_play_local;
    }

    @Override
    public void initViews() {
        hideActionBar();
        setStatusBarBackgroundColor(0xFF000000);
        restoreStatusBarMode();
        screenWidth = DisplayUtil.getScreenWidth(this);
        localPath = getIntent().getStringExtra("localPath");
        title = getIntent().getStringExtra("title");
        hdPlayer.setPlayLocal(true);
        hdPlayer.setTitle(title);

        onPlayCallBack = new PlayCallback() {
            @Override
            public void onPlayEpisodesChanged(int position) {

            }

            @Override
            public void onPlayStateChanged(int playbackState) {
                // Only STATE_PLAYING keeps the screen on; the other states clear it. Values outside
                // 0–7 leave the flag as it was.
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
        // An empty or missing path starts nothing, and PlayManager is left untouched.
        if (!TextUtils.isEmpty(localPath))
            PlayManager.getInstance().playLocal(localPath);
        // Full-screen immersive mode is entered at startup whatever the orientation;
        // onConfigurationChanged applies it again on rotation.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().getDecorView().setSystemUiVisibility(android.view.View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | android.view.View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | android.view.View.SYSTEM_UI_FLAG_FULLSCREEN);
        hideStatusBar();
    }

    @Override
    public void loadData() {

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            //设置横屏
            this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            // screenWidth was read once in initViews, so it matches the landscape height only if
            // it was read in portrait.
            hdPlayer.getLayoutParams().height = screenWidth;
            hdPlayer.requestLayout();
            hdPlayer.setOrientation(true);
            getWindow().getDecorView().setSystemUiVisibility(android.view.View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | android.view.View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | android.view.View.SYSTEM_UI_FLAG_FULLSCREEN);
            hideStatusBar();
        } else if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            //设置竖屏
            final WindowManager.LayoutParams attrs = getWindow().getAttributes();
            // Removing FLAG_FULLSCREEN through the attributes and clearing FLAG_LAYOUT_NO_LIMITS
            // let the status bar return before showStatusBar.
            attrs.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
            this.getWindow().setAttributes(attrs);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            getWindow().getDecorView().setSystemUiVisibility(android.view.View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            ViewGroup.LayoutParams layoutParams = hdPlayer.getLayoutParams();
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            // Fixed portrait height of 213 dp, converted to pixels for this device.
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
        Log.e("playdebug", "点击了！" + this.hashCode());
        PlayManager.getInstance().removePlayCallback(onPlayCallBack);
        // Releases PlayManager every time, with no small-window check.
        PlayManager.getInstance().release();

    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Only the path is read again, so the title set in initViews stays on the player.
        localPath = intent.getStringExtra("localPath");
        if (!TextUtils.isEmpty(localPath))
            PlayManager.getInstance().playLocal(localPath);
    }

    @Override
    public void onResume() {
        super.onResume();
        PlayManager.getInstance().resume();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Pauses on every stop; there is no small-window case here.
        PlayManager.getInstance().pause();
    }
}
