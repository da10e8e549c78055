/*
 * Tests episode downloads from the play screen's cache tab under Robolectric. A tap on a row
 * starts a download, and the test waits until CacheManager reports it done. It then checks the
 * task's class and that its file lies under DownloadTask.DOWNLOAD_PATH, and a second tap must
 * launch PlayLocalActivity with that path. Other tests start DownloadTask objects directly and
 * read the result back from LitePal by task id: retries after a dead URL, and final errors. setUp
 * gives FileDownloader disk space and a running service, and tearDown closes any screen a test
 * opened.
 */
package com.torrino.zhuanzhuan.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.services.FileDownloadService;
import com.schunshang.bij.ququ.R;
import com.torrino.zhuanzhuan.AppTestBase;
import com.torrino.zhuanzhuan.entity.EpisodesEntity;
import com.torrino.zhuanzhuan.ui.activity.PlayActivity;
import com.torrino.zhuanzhuan.ui.activity.PlayLocalActivity;
import com.torrino.zhuanzhuan.utils.SettingConfigsUtils;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import lib.app.core.event.DownloadEvent;
import lib.app.core.player.PlayManager;
import support.app.common.cache.CacheManager;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

/** Episodes download from the cache tab into the cache folder, show their mark and play from there. */
public class EpisodeDownloadTest extends AppTestBase {
    /**
     * The PlayManager singleton shared by every screen; tests read playback URL and state from it
     * rather than from an activity.
     */
    private final PlayManager pm = PlayManager.getInstance();
    /**
     * The play screen a test builds, kept here so tearDown can take it down; it stays null when a
     * test builds no screen.
     */
    private ActivityController<?> controller;

    @Before
    public void setUp() {
        // Free space on the cache folder's disk (Robolectric reports none); FileDownloader checks it.
        ShadowStatFs.registerStats(DownloadTask.DOWNLOAD_PATH, 1024, 1024, 1024);
        // Robolectric runs no started service: create the download service FileDownloader asks for.
        FileDownloader.getImpl().bindService();
        // getNextStartedService hands back the intent that bindService recorded. When it is null,
        // no service is built.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        if (intent != null) {
            // Creating the service and delivering the intent with flags 0 and start id 1 makes it
            // run as if the system had started it.
            Robolectric.buildService(FileDownloadService.SharedMainProcessService.class, intent).create().startCommand(0, 1);
        }
    }

    @After
    public void tearDown() {
        // Pause, stop and destroy run in lifecycle order, so the activity's teardown finishes
        // before the next test builds its own screen.
        if (controller != null) controller.pause().stop().destroy();
    }

    /** waitFor with the main looper's clock running: FileDownloader hands its callbacks on after a delay. */
    private static void waitRunning(String what, BooleanSupplier cond) {
        waitFor(what, () -> {
            // Each poll first moves simulated time on by 20 ms, so callbacks posted with a delay
            // get their turn before the condition is read.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            return cond.getAsBoolean();
        });
    }

    @Test
    public void episodeOfEachKindDownloadsShowsItsMarkAndPlaysLocally() throws Exception {
        // Every media source is reported as a 20 000 ms video with a preparation delay of 0.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(20_000, 0));
        controller = Robolectric.buildActivity(PlayActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                PlayActivity.class).putExtra("movies_id", 1)).setup();
        PlayActivity activity = (PlayActivity) controller.get();
        // Both episodes of video 1 must be loaded before the cache tab can list them.
        waitFor("episodes", () -> pm.getEpisodes().size() == 2);
        EventBus.getDefault().post(new DownloadEvent());
        // Posting a DownloadEvent is expected to bring up tab index 3, the cache tab.
        waitFor("cache tab", () -> activity.switcherHelper.getCurrentIndex() == 3);

        // On a mobile network with downloading off Wi-Fi switched off, a tap downloads nothing.
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Arguments: connected state, mobile type, subtype 0, available, connected, so the app
        // sees a working non-Wi-Fi network.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
        SettingConfigsUtils.setNoWifiDownload(false);
        firstRow(activity, "kuaibo").performClick();
        assertEquals(activity.getString(R.string.cache_no_wifi), ShadowToast.getTextOfLatestToast());
        // No task exists for the first episode, so the refused tap created nothing in
        // CacheManager.
        assertNull(CacheManager.getInstance().getTask(activity.cacheEpisodeFragment.movieCountAdapter.getItem(0)));
        // Turning the setting on lets the following taps download over the same mobile network.
        SettingConfigsUtils.setNoWifiDownload(true);

        Intent file = download(activity, "kuaibo", DefaultDownloadTask.class);
        // The single-file download must be complete on disk: 64 × 1024 = 65 536 bytes.
        assertEquals(64 * 1024, new File(file.getStringExtra("localPath")).length());
        // Moving the shared player to source index 1 is what makes the cache tab list "hls"
        // episodes, which the next download waits for.
        pm.switchPlayer(1);
        Intent playlist = download(activity, "hls", M3DownloadTask.class);
        File local = new File(playlist.getStringExtra("localPath"));
        List<String> lines = Files.readAllLines(local.toPath());
        // The local playlist must name exactly 3 segments, counted as lines ending in ".ts".
        assertEquals(3, lines.stream().filter(l -> l.endsWith(".ts")).count());
        for (String line : lines) {
            // Lines starting with '#' are playlist tags. Every other line names a file relative to
            // the playlist's folder, and length() is 0 for a missing file, so this check fails on
            // missing and on empty segments.
            if (!line.startsWith("#")) assertTrue(line, new File(local.getParent(), line).length() > 0);
        }
        // Each intent the second tap produced is replayed as a real PlayLocalActivity launch. The
        // single file is played first, then the playlist.
        for (Intent intent : new Intent[]{file, playlist}) {
            String path = intent.getStringExtra("localPath");
            ActivityController<PlayLocalActivity> player = Robolectric.buildActivity(PlayLocalActivity.class, intent).setup();
            // Playback counts only when the shared player's URL is exactly the local path and its
            // state is playing.
            waitFor("playing " + path, () -> path.equals(pm.getUrl()) && pm.getState() == PlayManager.STATE_PLAYING);
            player.pause().stop().destroy();
        }
    }

    /** The first row of the cache tab once it lists the source's episodes. */
    private static View firstRow(PlayActivity activity, String player) {
        RecyclerView list = activity.cacheEpisodeFragment.rvEpisode;
        // findViewHolderForAdapterPosition returns null until layout has bound that row. The
        // adapter's first item must also belong to the requested source, since the list refills
        // when the source changes.
        waitFor("episodes of " + player, () -> list.findViewHolderForAdapterPosition(0) != null
                && player.equals(activity.cacheEpisodeFragment.movieCountAdapter.getItem(0).getPlayer()));
        return list.findViewHolderForAdapterPosition(0).itemView;
    }

    /** Taps the source's first episode, waits for its download and mark; a second tap asks to play the file. */
    private static Intent download(PlayActivity activity, String player, Class<? extends DownloadTask> kind) {
        View row = firstRow(activity, player);
        EpisodesEntity episode = activity.cacheEpisodeFragment.movieCountAdapter.getItem(0);
        // Before the tap, the row's download mark is INVISIBLE.
        assertEquals(View.INVISIBLE, row.findViewById(R.id.iv_download).getVisibility());
        row.performClick();
        // This uses waitRunning because FileDownloader's completion reaches the app only through
        // delayed main-looper posts.
        waitRunning("downloaded " + episode.getJu_id(), () -> CacheManager.getInstance().isDownloaded(episode));
        DownloadTask task = CacheManager.getInstance().getDownloadedTask(episode);
        // The exact class is compared, so "kuaibo" must give DefaultDownloadTask and "hls"
        // M3DownloadTask.
        assertEquals(kind, task.getClass());
        String path = task.getFilePath();
        assertTrue(path, path.startsWith(DownloadTask.DOWNLOAD_PATH) && new File(path).exists());
        // The row is looked up again on each poll rather than kept, since RecyclerView may rebind
        // or replace the holder when the mark changes.
        waitFor("mark", () -> firstRow(activity, player).findViewById(R.id.iv_download).getVisibility() == View.VISIBLE);

        firstRow(activity, player).performClick();
        // getNextStartedActivity removes the recorded intent, so each call sees only the launch
        // caused by the tap before it.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(PlayLocalActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(path, started.getStringExtra("localPath"));
        return started;
    }

    @Test
    public void failedFileDownloadFetchesANewUrlAndSwitchesKindWhenItChanged() {
        // Both tasks belong to video 2: episode 201 on "kuaibo" and episode 211 on "hls".
        DownloadTask sameKind = failing("kuaibo", 201);
        DownloadTask otherKind = failing("hls", 211);
        // The first task must end as a complete DefaultDownloadTask row and the second as a
        // complete M3DownloadTask row, each found by its task id.
        waitRunning("both downloaded", () -> finished(DefaultDownloadTask.class, sameKind) && finished(M3DownloadTask.class, otherKind));
        assertTrue(new File(sameKind.getFilePath()).length() > 0);
        // No DefaultDownloadTask row is left under the second task's id, so the failed file task
        // was replaced by the playlist kind rather than kept.
        assertTrue(LitePal.where("taskId = ?", String.valueOf(otherKind.getTaskId())).find(DefaultDownloadTask.class).isEmpty());
    }

    /** A file task of episode juId of video 2 whose URL no longer answers. */
    private static DownloadTask failing(String player, int juId) {
        DownloadTask task = episodeTask(new DefaultDownloadTask(server.baseUrl() + "media/gone/" + juId), player, juId);
        task.start();
        return task;
    }

    private static DownloadTask episodeTask(DownloadTask task, String player, int juId) {
        // taskId and episodesId both take juId, so the stored row can be found again by the
        // episode number alone.
        task.setTaskId(juId);
        task.setMovieId(2);
        task.setPlayer(player);
        task.setEpisodesId(juId);
        task.setMovieName("城市猎人");
        task.setEpisodesName(player + juId);
        return task;
    }

    private static int storedStatus(DownloadTask task) {
        // get(0) throws IndexOutOfBoundsException when no row has been stored for the task's id.
        return LitePal.where("taskId = ?", String.valueOf(task.getTaskId())).find(DefaultDownloadTask.class).get(0).getDownloadStatus();
    }

    @Test
    public void downloadThatKeepsFailingOrHasNoSourceEndsInErrorAndSaysSo() throws Exception {
        // The list is synchronized because the completion callback may run off the test thread.
        List<String> told = Collections.synchronizedList(new ArrayList<>());
        // Every try fails, with each new URL too: the file would go under a plain file.
        DownloadTask unwritable = episodeTask(new DefaultDownloadTask(server.baseUrl() + "media/gone/202"), "kuaibo", 202);
        unwritable.setFilePath(File.createTempFile("plain", null).getPath() + "/202.mp4");
        // The server has no source for episode 9 of a two-episode video.
        DownloadTask sourceless = episodeTask(new DefaultDownloadTask(), "kuaibo", 209);
        // Both tasks get the same callback, so each end, success or error, adds one entry to told.
        for (DownloadTask task : new DownloadTask[]{unwritable, sourceless}) {
            task.setOnCompleteCallBack(told::add);
            task.start();
        }
        // Two entries mean both tasks have stopped trying. Their status is then read back from the
        // store.
        waitRunning("both told", () -> told.size() == 2);
        assertEquals(DownloadTask.DOWNLOAD_ERROR, storedStatus(unwritable));
        assertEquals(DownloadTask.DOWNLOAD_ERROR, storedStatus(sourceless));
    }

    private static boolean finished(Class<? extends DownloadTask> kind, DownloadTask task) {
        // Exactly one row must match, with the task's id and the DOWNLOAD_COMPLETE status, in the
        // table of the given class.
        return LitePal.where("taskId = ? and downloadStatus = ?", String.valueOf(task.getTaskId()),
                String.valueOf(DownloadTask.DOWNLOAD_COMPLETE)).find(kind).size() == 1;
    }
}
