/*
 * Keeps one process-wide playback session: the chosen video and source, its episodes, the current
 * episode and one MediaPlayer. play or switchPlayer loads the episode list page by page and
 * reports it; a callback then calls playEpisode, which fetches the episode's URLs and opens the
 * first one on a new MediaPlayer. Each state change goes first to the current HDPlayer, then to
 * every PlayCallback. Network answers and timers all arrive on the main thread, and each new load
 * raises loadId or episodesLoadId so late answers are dropped; stopMedia runs before every new
 * open, so one MediaPlayer exists at a time.
 */
package lib.app.core.player;

import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceHolder;

import com.leibown.base.http.HttpObserver;
import com.leibown.base.http.RetrofitManager;
import com.leibown.base.http.Root;
import com.leibown.base.manager.UserManager;
import com.torrino.zhuanzhuan.entity.BarrageEntity;
import com.torrino.zhuanzhuan.entity.EpisodesEntity;
import com.torrino.zhuanzhuan.entity.HistoryEntity;
import com.torrino.zhuanzhuan.entity.ListRoot;
import com.torrino.zhuanzhuan.entity.MovieSourceEntity;
import com.torrino.zhuanzhuan.entity.PlayerBean;
import com.torrino.zhuanzhuan.entity.VideoEntity;
import com.torrino.zhuanzhuan.http.HttpService;
import com.torrino.zhuanzhuan.utils.SettingConfigsUtils;
import com.torrino.zhuanzhuan.widget.HDPlayer;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import lib.app.core.window.SmallWindowManager;

import org.litepal.LitePal;

/**
 * The one player of the app: it loads a source's episodes and an episode's URL, plays it on a
 * MediaPlayer shown in the current HDPlayer (or the small window), reports to the PlayCallbacks,
 * loads barrages while the barrage layer is open and writes the play history as it plays.
 */
public class PlayManager {
    /**
     * The six values setState is ever called with here.
     */
    public static final int STATE_IDLE = 0;
    public static final int STATE_PREPARING = 1;
    public static final int STATE_PLAYING = 3;
    public static final int STATE_PAUSED = 4;
    public static final int STATE_COMPLETED = 6;
    public static final int STATE_ERROR = 7;

    /**
     * Episodes are loaded page by page in pages of this size.
     */
    public static final int EPISODE_PAGE_SIZE = 50;
    /**
     * While playing, the history is written at this interval.
     */
    public static final long HISTORY_INTERVAL = 10000;

    /**
     * Created lazily under the class lock by getInstance.
     */
    private static PlayManager instance;

    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Registered screens; notified through the copy from callbacks().
     */
    private final List<PlayCallback> callbacks = new ArrayList<>();
    private VideoEntity video;
    /**
     * Index of the selected source in video.getPlayer().
     */
    private int playerIndex;
    private List<EpisodesEntity> episodes = new ArrayList<>();
    /**
     * -1 while no episode is selected.
     */
    private int currentEpisodeIndex = -1;
    /**
     * The URL or path last opened, which replay reopens; null after stopMedia.
     */
    private String url;
    private MediaPlayer mediaPlayer;
    /**
     * True only from onPrepared until the next stopMedia; position, duration and seek go to the
     * MediaPlayer only then.
     */
    private boolean prepared;
    /**
     * Seek requested before preparation, in ms; applied in onPrepared and answered as the position
     * until then.
     */
    private long pendingSeek;
    private int state = STATE_IDLE;
    private boolean barrageOpen;
    /**
     * Gets state, title and barrages directly, before the callbacks.
     */
    private HDPlayer playerView;
    /**
     * The surface to draw on, kept so a MediaPlayer opened later gets it too.
     */
    private SurfaceHolder display;
    /**
     * Raised by each new load, so an answer for an earlier video, source or episode is dropped.
     */
    private int loadId;
    /**
     * The same for the pages of a source's episodes.
     */
    private int episodesLoadId;

    /**
     * Writes the history every HISTORY_INTERVAL while playing; posted on prepare and resume,
     * removed on pause, completion, error and stopMedia.
     */
    private final Runnable historyTask = new Runnable() {
        @Override
        public void run() {
            saveHistory();
            handler.postDelayed(this, HISTORY_INTERVAL);
        }
    };

    public static synchronized PlayManager getInstance() {
        if (instance == null) {
            instance = new PlayManager();
        }
        return instance;
    }

    private HttpService service() {
        return RetrofitManager.getInstance().create(HttpService.class);
    }

    /**
     * Requests run on the io scheduler and answer on the main thread, so the observers below touch
     * state and views on the UI thread.
     */
    private static <T> Observable<T> onMain(Observable<T> observable) {
        return observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Registers a callback. When a video is already loaded (a screen reopened from the small
     * window), the callback gets the current state at once, with isRestoreInstance true.
     */
    public void addPlayCallback(PlayCallback callback) {
        callbacks.add(callback);
        // The barrage switch is reported even when nothing is loaded.
        callback.onBarrageStateChanged(barrageOpen);
        // The restore order follows a fresh load: source, episodes, count, prepared, then the
        // selection and the state.
        if (video != null && !episodes.isEmpty()) {
            callback.onPlayerSelected(video.getPlayer(), playerIndex);
            callback.onEpisodesChanged(episodes);
            callback.onChooseCountTextChanged(chooseCountText());
            callback.onPlayEpisodesPrepared(episodes, true);
            if (currentEpisodeIndex >= 0)
                callback.onEpisodeSelected(currentEpisodeIndex);
            callback.onPlayStateChanged(state);
        }
    }

    public void removePlayCallback(PlayCallback callback) {
        callbacks.remove(callback);
    }

    /**
     * A copy, so a callback may register or unregister while being notified.
     */
    private List<PlayCallback> callbacks() {
        return new ArrayList<>(callbacks);
    }

    /**
     * The view the video is drawn in and that shows the controls; the last one set wins.
     */
    public void setPlayerView(HDPlayer view) {
        // Taking a view hides the small window; the surface is used at once only if it already
        // exists, otherwise surfaceCreated supplies it later.
        playerView = view;
        SmallWindowManager.getInstance().hideSmallWindow();
        SurfaceHolder holder = view.svSurface.getHolder();
        if (holder.getSurface() != null && holder.getSurface().isValid())
            setDisplay(holder);
        view.onPlayStateChanged(state);
        view.setBarrageOpen(barrageOpen);
        if (currentEpisode() != null)
            view.setTitle(episodeTitle());
    }

    public void removePlayerView(HDPlayer view) {
        // Only the current view clears the slot, so an older view's release cannot unset a newer
        // one.
        if (playerView == view) {
            playerView = null;
        }
    }

    /**
     * Null detaches the MediaPlayer's output; the holder is kept for MediaPlayers opened later.
     */
    public void setDisplay(SurfaceHolder holder) {
        display = holder;
        if (mediaPlayer != null) {
            mediaPlayer.setDisplay(holder);
        }
    }

    public void clearDisplay(SurfaceHolder holder) {
        // Ignored when another surface has taken over, e.g. a new screen created its surface
        // before the old one was destroyed.
        if (display == holder) {
            setDisplay(null);
        }
    }

    /**
     * Plays source sourceIndex of the video: its episodes are loaded and reported, and the
     * callbacks pick the episode (PlayActivity plays the first or the one it was opened with).
     */
    public void play(VideoEntity video, int sourceIndex) {
        this.video = video;
        loadEpisodes(sourceIndex);
    }

    public void switchPlayer(int index) {
        if (video == null)
            return;
        loadEpisodes(index);
    }

    private void loadEpisodes(int sourceIndex) {
        // Playback stops and the list empties before anything else, so the old source's episodes
        // never mix with the new ones.
        stopMedia();
        playerIndex = sourceIndex;
        episodes = new ArrayList<>();
        currentEpisodeIndex = -1;
        List<PlayerBean> players = video.getPlayer();
        // A source index past the list leaves the manager idle with no episodes and reports
        // nothing.
        if (players == null || sourceIndex >= players.size())
            return;
        for (PlayCallback callback : callbacks()) {
            callback.onPlayerSelected(players, sourceIndex);
        }
        // The new episodesLoadId tags every page of this source.
        loadEpisodesPage(++episodesLoadId, players.get(sourceIndex).getCode(), 1);
    }

    /**
     * Loads one page and chains the next while pages come back full: 120 episodes arrive as pages
     * of 50, 50 and 20, and the short last page ends the chain.
     */
    private void loadEpisodesPage(final int id, final String player, final int page) {
        onMain(service().getMoviesPlayersEpisodes(page, EPISODE_PAGE_SIZE, video.getVod_id(), player))
                .subscribe(new HttpObserver<ListRoot<EpisodesEntity>>() {
                    @Override
                    public void onSuccess(Root<ListRoot<EpisodesEntity>> root) {
                        // Drops pages of a source that has since been replaced.
                        if (id != episodesLoadId)
                            return;
                        List<EpisodesEntity> list = root.getData().getList();
                        if (list == null)
                            list = new ArrayList<>();
                        episodes.addAll(list);
                        for (PlayCallback callback : callbacks()) {
                            callback.onEpisodesChanged(episodes);
                            callback.onChooseCountTextChanged(chooseCountText());
                        }
                        // Then the screens may pick the episode to play.
                        for (PlayCallback callback : callbacks()) {
                            // Only the first page counts as prepared; later pages are reported as
                            // updates carrying the grown list.
                            if (page == 1) {
                                callback.onPlayEpisodesPrepared(episodes, false);
                            } else {
                                callback.onPlayEpisodesUpdated(episodes);
                            }
                        }
                        // A full page means there may be more.
                        if (list.size() == EPISODE_PAGE_SIZE && id == episodesLoadId) {
                            loadEpisodesPage(id, player, page + 1);
                        }
                    }
                });
    }

    /**
     * Needs video set and currentEpisodeIndex in range; the callers here check currentEpisode() or
     * have just set the index.
     */
    private String episodeTitle() {
        return video.getVod_name() + " " + episodes.get(currentEpisodeIndex).getJuName();
    }

    /**
     * Counts all episodes loaded so far, so the text grows with each page.
     */
    private String chooseCountText() {
        return "共" + episodes.size() + "集";
    }

    /**
     * Plays episode index of the current source from the start (a seekTo right after, as in
     * onPlayEpisodesChanged, sets where it starts).
     */
    public void playEpisode(int index) {
        // Out-of-range indexes are ignored, including while the list is still empty.
        if (index < 0 || index >= episodes.size())
            return;
        // History is written for the episode being left before stopMedia resets the player and the
        // position.
        saveHistory();
        stopMedia();
        currentEpisodeIndex = index;
        final EpisodesEntity episode = episodes.get(index);
        if (playerView != null)
            playerView.setTitle(episodeTitle());
        for (PlayCallback callback : callbacks()) {
            callback.onEpisodeSelected(index);
            callback.onPlayEpisodesChanged(index);
        }
        setState(STATE_PREPARING);
        // stopMedia already raised loadId; raising it again ties this URL answer to this request
        // alone.
        final int id = ++loadId;
        getMovieSources(video.getVod_id(), getPlayerCode(), episode.getJu_id())
                .subscribe(new HttpObserver<List<MovieSourceEntity>>() {
                    @Override
                    public void onSuccess(Root<List<MovieSourceEntity>> root) {
                        if (id != loadId)
                            return;
                        List<MovieSourceEntity> sources = root.getData();
                        // No URL means error; otherwise the first source in the answer is opened.
                        if (sources == null || sources.isEmpty()) {
                            setState(STATE_ERROR);
                            return;
                        }
                        open(sources.get(0).getUrl());
                    }

                    @Override
                    public void onError(int errorCode, String errorMessage) {
                        super.onError(errorCode, errorMessage);
                        // A failed request becomes the error state only while it is still the
                        // latest load.
                        if (id == loadId)
                            setState(STATE_ERROR);
                    }
                });
    }

    /**
     * The URLs (definitions) of one episode of a source, answered on the main thread.
     */
    public Observable<Root<List<MovieSourceEntity>>> getMovieSources(int movieId, String player, int episodeId) {
        return onMain(service().getIndex(movieId, player, episodeId));
    }

    /**
     * Plays a file on this device; no episodes, no history.
     */
    public void playLocal(String path) {
        // The same reset as playEpisode, but the video is forgotten, so saveHistory and
        // loadBarrages do nothing for a local file, and the raised episodesLoadId drops pages
        // still arriving.
        saveHistory();
        stopMedia();
        video = null;
        episodes = new ArrayList<>();
        currentEpisodeIndex = -1;
        episodesLoadId++;
        open(path);
    }

    /**
     * Builds a new MediaPlayer each time; every caller here runs stopMedia first, so the old one
     * is released.
     */
    private void open(String url) {
        this.url = url;
        prepared = false;
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                prepared = true;
                // A seek made while preparing, such as a resume position, is applied before start.
                if (pendingSeek > 0) {
                    mp.seekTo((int) pendingSeek);
                    pendingSeek = 0;
                }
                mp.start();
                setState(STATE_PLAYING);
                handler.removeCallbacks(historyTask);
                handler.post(historyTask);
                // Barrages are requested from the position playback starts at.
                loadBarrages();
            }
        });
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                saveHistory();
                handler.removeCallbacks(historyTask);
                setState(STATE_COMPLETED);
                // Auto-next continues only within the loaded episodes, so the last one ends in
                // STATE_COMPLETED.
                if (SettingConfigsUtils.isAutoNext() && currentEpisodeIndex + 1 < episodes.size()) {
                    playEpisode(currentEpisodeIndex + 1);
                }
            }
        });
        mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                handler.removeCallbacks(historyTask);
                setState(STATE_ERROR);
                // Returning true marks the error handled, so MediaPlayer does not also call the
                // completion listener.
                return true;
            }
        });
        try {
            mediaPlayer.setDataSource(url);
            // Without a surface yet the player prepares without output until setDisplay provides
            // one.
            if (display != null)
                mediaPlayer.setDisplay(display);
            mediaPlayer.prepareAsync();
            // A failure in setDataSource or prepareAsync goes to STATE_ERROR instead.
            setState(STATE_PREPARING);
        } catch (Exception e) {
            e.printStackTrace();
            setState(STATE_ERROR);
        }
    }

    private void stopMedia() {
        // Raising loadId invalidates URL and barrage answers still in flight.
        loadId++;
        handler.removeCallbacks(historyTask);
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        prepared = false;
        pendingSeek = 0;
        url = null;
        if (playerView != null)
            playerView.clearBarrages();
        setState(STATE_IDLE);
    }

    /**
     * The view is updated before the callbacks.
     */
    private void setState(int state) {
        this.state = state;
        if (playerView != null)
            playerView.onPlayStateChanged(state);
        for (PlayCallback callback : callbacks()) {
            callback.onPlayStateChanged(state);
        }
    }

    public int getState() {
        return state;
    }

    public String getUrl() {
        return url;
    }

    public VideoEntity getVideo() {
        return video;
    }

    public String getPlayerCode() {
        // null when nothing is loaded or the source index is out of range.
        if (video == null || video.getPlayer() == null || playerIndex >= video.getPlayer().size())
            return null;
        return video.getPlayer().get(playerIndex).getCode();
    }

    public List<EpisodesEntity> getEpisodes() {
        return episodes;
    }

    public int getCurrentEpisodeIndex() {
        return currentEpisodeIndex;
    }

    /**
     * In milliseconds.
     */
    public long getCurrentPosition() {
        // Before preparation the pending seek is answered, so the progress bar shows the requested
        // position.
        if (mediaPlayer != null && prepared)
            return mediaPlayer.getCurrentPosition();
        return pendingSeek;
    }

    public long getDuration() {
        if (mediaPlayer != null && prepared)
            return mediaPlayer.getDuration();
        return 0;
    }

    /**
     * In milliseconds; before the episode is prepared it is kept and applied once it is.
     */
    public void seekTo(long position) {
        // Without a prepared player the position is only kept: seekTo(60000) during preparation
        // starts the episode at one minute.
        if (mediaPlayer != null && prepared) {
            mediaPlayer.seekTo((int) position);
        } else {
            pendingSeek = position;
        }
    }

    public void pause() {
        // Acts only in STATE_PLAYING; history is written after the state change.
        if (mediaPlayer != null && state == STATE_PLAYING) {
            mediaPlayer.pause();
            handler.removeCallbacks(historyTask);
            setState(STATE_PAUSED);
            saveHistory();
        }
    }

    public void resume() {
        if (mediaPlayer != null && prepared && state == STATE_PAUSED) {
            mediaPlayer.start();
            setState(STATE_PLAYING);
            handler.removeCallbacks(historyTask);
            // The next history write comes one interval later, since pause has just written it.
            handler.postDelayed(historyTask, HISTORY_INTERVAL);
        }
    }

    /**
     * Plays the current episode or file again, after it ended or failed.
     */
    public void replay() {
        // Prefers reopening the same URL; only when none is held, e.g. after the URL request
        // failed, is the episode's URL fetched again.
        if (url != null) {
            String replayUrl = url;
            stopMedia();
            open(replayUrl);
        } else if (currentEpisode() != null) {
            playEpisode(currentEpisodeIndex);
        }
    }

    /**
     * Stops playback and forgets the video; the callbacks and the view stay registered.
     */
    public void release() {
        // Saves before stopMedia, which clears prepared and would make saveHistory return early.
        saveHistory();
        stopMedia();
        // Drops episode pages still arriving for the forgotten video.
        episodesLoadId++;
        video = null;
        episodes = new ArrayList<>();
        currentEpisodeIndex = -1;
        if (playerView != null)
            playerView.setTitle("");
    }

    public boolean isBarrageOpen() {
        return barrageOpen;
    }

    public void setBarrageOpen(boolean open) {
        barrageOpen = open;
        if (playerView != null)
            playerView.setBarrageOpen(open);
        for (PlayCallback callback : callbacks()) {
            callback.onBarrageStateChanged(open);
        }
        // Opening during playback loads barrages at once; otherwise onPrepared loads them.
        if (open && prepared)
            loadBarrages();
    }

    private EpisodesEntity currentEpisode() {
        if (video == null || currentEpisodeIndex < 0 || currentEpisodeIndex >= episodes.size())
            return null;
        return episodes.get(currentEpisodeIndex);
    }

    /**
     * Shows the barrages of the current episode from the current second on.
     */
    private void loadBarrages() {
        final EpisodesEntity episode = currentEpisode();
        if (!barrageOpen || episode == null)
            return;
        // Tied to the current loadId, so a switch or stop before the answer discards it.
        final int id = loadId;
        onMain(service().getBarrageList(episode.getVideo_id(), episode.getJu_id(), getCurrentPosition() / 1000))
                .subscribe(new HttpObserver<ListRoot<BarrageEntity>>() {
                    @Override
                    public void onSuccess(Root<ListRoot<BarrageEntity>> root) {
                        // Also dropped if the layer was closed or no view is set by the time it
                        // arrives.
                        if (id != loadId || !barrageOpen || playerView == null || root.getData().getList() == null)
                            return;
                        for (BarrageEntity barrage : root.getData().getList()) {
                            playerView.addBarrage(barrage);
                        }
                    }
                });
    }

    /**
     * Writes where the current episode is: locally (one HistoryEntity per video) and, for a
     * logged-in user, to the server.
     */
    private void saveHistory() {
        EpisodesEntity episode = currentEpisode();
        // Nothing is written before preparation, so the saved position is a real playback
        // position.
        if (episode == null || !prepared)
            return;
        long position = getCurrentPosition();
        // One row per video: the first row found for this vod_id is updated, otherwise a new one
        // is saved.
        List<HistoryEntity> saved = LitePal.where("vod_id = ?", String.valueOf(video.getVod_id())).find(HistoryEntity.class);
        HistoryEntity history = saved.isEmpty() ? new HistoryEntity() : saved.get(0);
        history.setVod_id(video.getVod_id());
        history.setName(video.getVod_name());
        history.setPic(video.getVod_pic());
        history.setVod_remarks(video.getVod_remarks());
        history.setPlayer(getPlayerCode());
        history.setDrama(episode.getDrama());
        history.setEnd_time(position);
        history.save();
        // The server copy is sent only for a logged-in user, and its answer is ignored.
        if (UserManager.get().isLogin()) {
            onMain(service().updateUserHistory(video.getVod_id(), episode.getJu_id(), getPlayerCode(), position))
                    .subscribe(new HttpObserver<List>() {
                        @Override
                        public void onSuccess(Root<List> root) {
                        }
                    });
        }
    }
}
