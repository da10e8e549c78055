/*
 * Drives PlayActivity, PlayLocalActivity, the shared PlayManager and the HDPlayer controls under
 * Robolectric. Every media source plays as a 20 s video, and time moves only when the main looper
 * is idled. Each test opens a screen by video id and waits until the shared player plays the
 * expected server path. It then taps controls or advances simulated time and checks player state,
 * views and stored history. tearDown hides the small window, closes the screen, turns barrages off
 * and releases the player, since all of these are shared across tests.
 */
package com.torrino.zhuanzhuan.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.leibown.base.http.RetrofitManager;
import com.torrino.zhuanzhuan.AppTestBase;
import com.torrino.zhuanzhuan.entity.CollectEntity;
import com.torrino.zhuanzhuan.entity.HistoryEntity;
import com.torrino.zhuanzhuan.http.HttpService;
import com.torrino.zhuanzhuan.ui.activity.PlayActivity;
import com.torrino.zhuanzhuan.ui.activity.PlayLocalActivity;
import com.torrino.zhuanzhuan.utils.SettingConfigsUtils;
import com.torrino.zhuanzhuan.widget.HDPlayer;

import java.io.File;
import java.time.Duration;
import java.util.List;

import lib.app.core.player.PlayManager;
import lib.app.core.window.SmallWindowManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

/** The play screens, PlayManager and HDPlayer against the API server stand-in. */
public class PlayerTest extends AppTestBase {
    /**
     * The length in ms given to every source. Seeking to DURATION - 1000 leaves 1 s before an
     * episode ends.
     */
    private static final int DURATION = 20_000;
    private ActivityController<?> controller;
    /**
     * The PlayManager singleton: one player shared by every screen and by the small window.
     */
    private final PlayManager pm = PlayManager.getInstance();

    @Before
    public void setUp() {
        // Robolectric's MediaPlayer plays every source as a 20 s video.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(DURATION, 0));
        // Auto-next is on by default; only the end-of-episode test turns it off.
        SettingConfigsUtils.setIsAutoNext(true);
    }

    @After
    public void tearDown() {
        // Runs pending main-looper work before teardown, so posts queued by the last step do not
        // run against a released player.
        idle();
        SmallWindowManager.getInstance().hideSmallWindow();
        if (controller != null) controller.pause().stop().destroy();
        // The barrage flag and the player are reset here because PlayManager outlives each test.
        pm.setBarrageOpen(false);
        pm.release();
    }

    private PlayActivity open(Intent intent, String url) {
        controller = Robolectric.buildActivity(PlayActivity.class, intent).setup();
        // The URL is compared without scheme and host, so the check does not depend on the test
        // server's address.
        waitFor("playing " + url, () -> url.equals(pathOf(pm.getUrl())) && pm.getState() == PlayManager.STATE_PLAYING);
        return (PlayActivity) controller.get();
    }

    private static Intent byId(int id) {
        return new Intent(RuntimeEnvironment.getApplication(), PlayActivity.class).putExtra("movies_id", id);
    }

    private static String pathOf(String url) {
        return url == null ? null : url.replaceFirst("^https?://[^/]+", "");
    }

    private static void advance(long ms) {
        // Advances the main looper's simulated clock, running everything due within that time,
        // including player progress and completion.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    @Test
    public void videoOpenedByIdPlaysItsFirstEpisode() {
        PlayActivity activity = open(byId(1), "/media/video/101.mp4");
        assertEquals(2, pm.getEpisodes().size());
        assertEquals(0, pm.getCurrentEpisodeIndex());
        // The title shown is the video name followed by the episode label.
        assertEquals("星际迷航 第1集", activity.hdPlayer.tvTitle.getText().toString());
        assertEquals("暂停", activity.hdPlayer.tvPlay.getText().toString());
        // The player's pause control pauses the shared player.
        activity.hdPlayer.tvPlay.performClick();
        // The tap must reach the shared player itself, not just change the button's text.
        assertEquals(PlayManager.STATE_PAUSED, pm.getState());
    }

    @Test
    public void openedWithSourceEpisodeAndTimePlaysThatEpisodeThere() {
        // episodes_num is 1-based ("2" is index 1), and watch_time is a long extra in ms.
        Intent intent = byId(3).putExtra("movies_players_id", "hls").putExtra("episodes_num", "2")
                .putExtra("watch_time", 5000L);
        open(intent, "/media/hls/312.m3u8");
        assertEquals(1, pm.getCurrentEpisodeIndex());
        // The position is at least 5000, so playback resumed at the given time rather than from
        // the start.
        assertTrue(pm.getCurrentPosition() >= 5000);
    }

    @Test
    public void tappedEpisodePlaysAndSourceTabSwitchesSource() {
        PlayActivity activity = open(byId(4), "/media/video/401.mp4");
        // Index 2 is the episode chooser.
        activity.showFragmentByIndex(2);
        RecyclerView list = activity.chooseEpisodeFragment.rvEpisodes;
        // The list must show all 3 episodes, and the third row must be laid out, before it can be
        // tapped.
        waitFor("episodes listed", () -> list.getAdapter().getItemCount() == 3 && list.findViewHolderForAdapterPosition(2) != null);
        list.findViewHolderForAdapterPosition(2).itemView.performClick();
        waitFor("episode 3", () -> "/media/video/403.mp4".equals(pathOf(pm.getUrl())));
        assertEquals(2, pm.getCurrentEpisodeIndex());

        activity.showFragmentByIndex(0);
        // Gives the play fragment's tab bar 300 ms to lay out its tabs after the switch back to
        // index 0.
        advance(300);
        // The first child of tabPlay holds one view per source tab.
        ViewGroup tabs = (ViewGroup) activity.playFragment.playDetailFragment.tabPlay.getChildAt(0);
        waitFor("source tabs", () -> tabs.getChildCount() == 2);
        tabs.getChildAt(1).performClick();
        waitFor("hls source", () -> "/media/hls/411.m3u8".equals(pathOf(pm.getUrl())));
        // Tapping the second tab switches both the URL and the player code to "hls".
        assertEquals("hls", pm.getPlayerCode());
    }

    @Test
    public void tappingAPlaybackErrorReloadsTheVideoAtItsPosition() {
        ShadowMediaPlayer.MediaInfo failing = new ShadowMediaPlayer.MediaInfo(DURATION, 0);
        // The first source fails 3000 ms into playback with MEDIA_ERROR_UNKNOWN.
        failing.scheduleErrorAtOffset(3000, android.media.MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
        int[] sources = {0};
        // The counter makes only the first source prepared fail; each later source plays normally.
        ShadowMediaPlayer.setMediaInfoProvider(source -> sources[0]++ == 0 ? failing : new ShadowMediaPlayer.MediaInfo(DURATION, 0));
        PlayActivity activity = open(byId(2), "/media/video/201.mp4");
        advance(3000);
        assertEquals(PlayManager.STATE_ERROR, pm.getState());
        assertEquals(View.VISIBLE, activity.hdPlayer.tvError.getVisibility());
        activity.hdPlayer.tvError.performClick();
        // A count of exactly 2 means the tap prepared one new source.
        waitFor("reloaded", () -> sources[0] == 2 && pm.getState() == PlayManager.STATE_PLAYING);
        // Playback resumes at or after the 3000 ms where the error struck, not from 0.
        assertTrue(pm.getCurrentPosition() >= 3000);
    }

    @Test
    public void introCloseFullscreenControlsAndBackKeyStepByStep() {
        login();
        PlayActivity activity = open(byId(2), "/media/video/201.mp4");
        activity.showFragmentByIndex(1);
        // Index 1 is the introduction; its close button must return to tab 0.
        activity.findViewById(com.schunshang.bij.ququ.R.id.iv_introduce_close).performClick();
        assertEquals(0, activity.switcherHelper.getCurrentIndex());

        // Switching the qualifiers to landscape and delivering the configuration change stands for
        // turning the device. The same activity and player references are used afterwards.
        RuntimeEnvironment.setQualifiers("+land");
        controller.configurationChange();
        HDPlayer player = activity.hdPlayer;
        // The share control shows only in landscape; after the return to portrait it is GONE.
        assertEquals(View.VISIBLE, player.tvShare.getVisibility());
        boolean collected = player.tvCollect.isSelected();
        player.tvCollect.performClick();
        waitFor("collect toggled", () -> player.tvCollect.isSelected() != collected);
        // The collect toggle must change both the button and the shared video's collect flag.
        assertEquals(!collected, pm.getVideo().isCollect());
        player.tvDownload.performClick();
        waitFor("cache tab", () -> activity.switcherHelper.getCurrentIndex() == 3);
        // The back key steps out one level at a time: landscape to portrait, then the cache tab
        // back to tab 0, and only the third press finishes the screen.
        activity.onBackPressed();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT, activity.getRequestedOrientation());
        RuntimeEnvironment.setQualifiers("+port");
        controller.configurationChange();
        assertEquals(View.GONE, player.tvShare.getVisibility());
        activity.onBackPressed();
        assertEquals(0, activity.switcherHelper.getCurrentIndex());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void smallWindowKeepsPlayingOverTheNextScreenAndReopensThePlayer() {
        PlayActivity activity = open(byId(1), "/media/video/101.mp4");
        // The screen is marked as not its task's root before the small-window tap, which must
        // finish it.
        shadowOf(activity).setIsTaskRoot(false);
        activity.hdPlayer.tvSmallWindow.performClick();
        assertTrue(activity.isFinishing());
        controller.pause().stop().destroy();
        controller = null;
        // Playback continues after the screen that started it is destroyed.
        assertEquals(PlayManager.STATE_PLAYING, pm.getState());

        Activity next = Robolectric.buildActivity(Activity.class).setup().get();
        ViewGroup content = next.findViewById(android.R.id.content);
        // The small window is taken as the last child of the next screen's content view. Tapping
        // it must hide the window and start a screen.
        content.getChildAt(content.getChildCount() - 1).performClick();
        assertFalse(SmallWindowManager.getInstance().isShowing());
        Intent reopen = shadowOf(next).getNextStartedActivity();
        controller = Robolectric.buildActivity(PlayActivity.class, reopen).setup();
        // Lets the reopened screen finish its setup before the shared player is checked.
        idle();
        // The reopened screen takes over the same playback and shows its episodes.
        assertEquals("/media/video/101.mp4", pathOf(pm.getUrl()));
        assertEquals(PlayManager.STATE_PLAYING, pm.getState());
        PlayActivity reopened = (PlayActivity) controller.get();
        assertEquals("星际迷航 第1集", reopened.hdPlayer.tvTitle.getText().toString());
        assertEquals(2, reopened.chooseEpisodeFragment.movieCountAdapter.getData().size());
    }

    @Test
    public void endOfEpisodeGoesToNextOnlyWhenAutoNextIsOn() {
        open(byId(5), "/media/video/501.mp4");
        // Seeking to 19 000 ms and advancing 1500 ms carries playback past the 20 000 ms end.
        pm.seekTo(DURATION - 1000);
        advance(1500);
        waitFor("episode 2", () -> "/media/video/502.mp4".equals(pathOf(pm.getUrl())));
        assertEquals(1, pm.getCurrentEpisodeIndex());

        SettingConfigsUtils.setIsAutoNext(false);
        // Episode 2 must be playing before it is sent to its end, or the seek could land before
        // its source is ready.
        waitFor("episode 2 playing", () -> pm.getState() == PlayManager.STATE_PLAYING);
        pm.seekTo(DURATION - 1000);
        advance(1500);
        // With auto-next off, the end leaves the player completed on the same episode.
        assertEquals(PlayManager.STATE_COMPLETED, pm.getState());
        assertEquals(1, pm.getCurrentEpisodeIndex());
    }

    @Test
    public void historyIsWrittenAsItPlays() {
        // Logs in so the play screen also sends history to the server, which the last wait checks.
        login();
        HttpService service = RetrofitManager.getInstance().create(HttpService.class);
        open(byId(2).putExtra("movies_players_id", "hls"), "/media/hls/211.m3u8");
        // One history interval plus 1000 ms ensures at least one periodic history write has come
        // due.
        advance(PlayManager.HISTORY_INTERVAL + 1000);
        List<HistoryEntity> saved = LitePal.where("vod_id = ?", "2").find(HistoryEntity.class);
        assertEquals(1, saved.size());
        assertEquals("hls", saved.get(0).getPlayer());
        // The local record stores the episode as the 1-based number "1".
        assertEquals("1", saved.get(0).getDrama());
        assertTrue(saved.get(0).getEnd_time() >= PlayManager.HISTORY_INTERVAL);
        // The server copy may land later than the local one, so the test polls the server's list
        // until video 2 appears.
        waitFor("server history", () -> {
            for (CollectEntity c : service.getHistoryList(1, 10).blockingFirst().getData().getList()) {
                if (c.getVod_id() == 2) return true;
            }
            return false;
        });
    }

    @Test
    public void openBarrageLayerShowsTheEpisodesBarragesAtTheirTime() {
        login();
        PlayActivity activity = open(byId(1), "/media/video/101.mp4");
        activity.playFragment.ivChangeBarrage.performClick();
        HDPlayer player = activity.hdPlayer;
        assertTrue(pm.isBarrageOpen());
        assertEquals(View.VISIBLE, activity.playFragment.tvSendBarrage.getVisibility());
        // Pending plus shown must come to 2, which counts barrages that are already on screen as
        // well as those waiting for their time.
        waitFor("barrages loaded", () -> player.pendingBarrages.size() + player.flBarrage.getChildCount() == 2);
        assertEquals(0, player.flBarrage.getChildCount());
        // After 1500 ms the first barrage is shown; after a further 2000 ms both are.
        advance(1500);
        assertEquals("前排", ((TextView) player.flBarrage.getChildAt(0)).getText().toString());
        advance(2000);
        assertEquals(2, player.flBarrage.getChildCount());

        // One typed on the player is sent (BarrageEvent) and shown.
        player.etBarrage.setText("好看");
        // Sending needs the login done at the start of the test.
        player.findViewById(com.schunshang.bij.ququ.R.id.tv_hd_barrage_send).performClick();
        waitFor("sent barrage", () -> player.flBarrage.getChildCount() == 3);
        assertEquals("好看", ((TextView) player.flBarrage.getChildAt(2)).getText().toString());

        // Closing the layer hides it and removes every barrage view, including the one sent from
        // the player.
        activity.playFragment.ivChangeBarrage.performClick();
        assertFalse(pm.isBarrageOpen());
        assertEquals(View.GONE, player.flBarrage.getVisibility());
        assertEquals(0, player.flBarrage.getChildCount());
    }

    @Test
    public void localFilePlaysInPlayLocalActivity() throws Exception {
        File file = File.createTempFile("episode", ".mp4");
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        // start builds the launch intent; the test replays it to check the extras the screen
        // reads.
        PlayLocalActivity.start(from, "本地视频", file.getPath());
        Intent started = shadowOf(from).getNextStartedActivity();
        controller = Robolectric.buildActivity(PlayLocalActivity.class, started).setup();
        PlayLocalActivity activity = (PlayLocalActivity) controller.get();
        waitFor("local playing", () -> pm.getState() == PlayManager.STATE_PLAYING);
        // A local file plays by its plain path, with no scheme.
        assertEquals(file.getPath(), pm.getUrl());
        assertEquals("本地视频", activity.hdPlayer.tvTitle.getText().toString());
        // The small-window control is hidden on the local player.
        assertEquals(View.GONE, activity.hdPlayer.tvSmallWindow.getVisibility());
    }
}
