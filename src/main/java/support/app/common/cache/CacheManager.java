package support.app.common.cache;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.leibown.base.utils.Utils;
import com.torrino.zhuanzhuan.download.DefaultDownloadTask;
import com.torrino.zhuanzhuan.download.DownloadTask;
import com.torrino.zhuanzhuan.download.M3DownloadTask;
import com.torrino.zhuanzhuan.entity.EpisodesEntity;
import com.torrino.zhuanzhuan.entity.VideoEntity;

import support.app.common.base.CompleteCallBack;
import support.videodownload.core.DownloadManager;
import support.videodownload.core.listener.DownloadListener;
import support.videodownload.core.model.DownloadItem;

import java.util.ArrayList;
import java.util.List;

import org.litepal.LitePal;

/**
 * Episode downloads: makes and starts the task of an episode (a file goes through FileDownloader
 * in DefaultDownloadTask, an m3u8 playlist through DownloadManager in M3DownloadTask), hands the
 * playlist downloads' progress on to their M3DownloadTask, swaps a task for the other kind when its
 * new URL is of the other kind, and tells which episodes are downloaded.
 */
public class CacheManager {
    private static CacheManager instance;
    public Context context;
    /** The tasks started in this run. */
    public List<DownloadTask> tasks;

    public static CacheManager getInstance() {
        if (instance == null) {
            instance = new CacheManager();
        }
        return instance;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
        tasks = new ArrayList<>();
        DownloadManager.getInstance().setGlobalDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadPrepare(DownloadItem item) {
                update(item, DownloadTask.DOWNLOAD_PREPARE);
            }

            @Override
            public void onDownloadStart(DownloadItem item) {
                update(item, DownloadTask.DOWNLOAD_START);
            }

            @Override
            public void onDownloadProgress(DownloadItem item) {
                update(item, DownloadTask.DOWNLOAD_PROGRESS);
            }

            @Override
            public void onDownloadPause(DownloadItem item) {
                update(item, DownloadTask.DOWNLOAD_PAUSE);
            }

            @Override
            public void onDownloadSuccess(DownloadItem item) {
                update(item, DownloadTask.DOWNLOAD_COMPLETE);
            }

            @Override
            public void onDownloadError(DownloadItem item, Throwable e) {
                update(item, DownloadTask.DOWNLOAD_ERROR);
            }
        });
    }

    private void update(DownloadItem item, int status) {
        for (DownloadTask task : tasks) {
            if (task instanceof M3DownloadTask && ((M3DownloadTask) task).item == item) {
                task.setDownloadStatus(status);
                task.setCurrentProgress(item.getPercent() / 100);
                task.setCurrentSpeed(Utils.getPrintSize(item.getSpeed()));
                task.setTotalSize(item.getDownloadSize());
                if (status == DownloadTask.DOWNLOAD_COMPLETE) {
                    task.setFilePath(item.getFilePath());
                }
                task.upDataDB();
                if ((status == DownloadTask.DOWNLOAD_COMPLETE || status == DownloadTask.DOWNLOAD_ERROR
                        || status == DownloadTask.DOWNLOAD_PAUSE) && task.getOnCompleteCallBack() != null) {
                    task.getOnCompleteCallBack().onCallBack("complete");
                }
                return;
            }
        }
    }

    public boolean isM3u8(String url) {
        return url.contains(".m3u8");
    }

    public boolean isWifi() {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    /**
     * One task per episode of a source: the id stays when the task changes kind.
     */
    public int getTaskId(EpisodesEntity episode) {
        return (episode.getVideo_id() + "_" + episode.getPlayer() + "_" + episode.getJu_id()).hashCode();
    }

    /**
     * The task of the episode started in this run, or null.
     */
    public DownloadTask getTask(EpisodesEntity episode) {
        int taskId = getTaskId(episode);
        for (DownloadTask task : tasks) {
            if (task.getTaskId() == taskId) {
                return task;
            }
        }
        return null;
    }

    /**
     * Starts downloading the episode. Its URL is not known yet: the task fetches it on start and
     * becomes an M3DownloadTask (switchTask) when it is a playlist. onCompleteCallBack hears when
     * it finishes, fails or pauses. It takes the place of an earlier task of the episode.
     */
    public DownloadTask startTask(VideoEntity video, EpisodesEntity episode, CompleteCallBack<String> onCompleteCallBack) {
        tasks.remove(getTask(episode));
        DownloadTask task = new DefaultDownloadTask();
        task.setOnCompleteCallBack(onCompleteCallBack);
        task.setTaskId(getTaskId(episode));
        task.setMovieId(video.getVod_id());
        task.setMovieName(video.getVod_name());
        task.setMoviesCover(video.getVod_pic());
        task.setPlayer(episode.getPlayer());
        task.setEpisodesId(episode.getJu_id());
        task.setEpisodesName(episode.getJuName());
        tasks.add(task);
        task.start();
        return task;
    }

    /**
     * Carries the task on with the other kind for its (new) URL: a file task becomes an m3u8 one and
     * the other way round.
     */
    public void switchTask(DownloadTask task) {
        DownloadTask newTask = task instanceof M3DownloadTask
                ? new DefaultDownloadTask(task.getUrl()) : new M3DownloadTask(task.getUrl());
        newTask.setTaskId(task.getTaskId());
        newTask.setMovieId(task.getMovieId());
        newTask.setMovieName(task.getMovieName());
        newTask.setMoviesCover(task.getMoviesCover());
        newTask.setPlayer(task.getPlayer());
        newTask.setEpisodesId(task.getEpisodesId());
        newTask.setEpisodesName(task.getEpisodesName());
        newTask.setReferer(task.getReferer());
        newTask.setOnCompleteCallBack(task.getOnCompleteCallBack());
        task.remove();
        tasks.remove(task);
        tasks.add(newTask);
        newTask.start();
    }

    /**
     * The finished task of the episode, from either kind's table, or null.
     */
    public DownloadTask getDownloadedTask(EpisodesEntity episode) {
        String[] where = {"taskId = ? and downloadStatus = ?", String.valueOf(getTaskId(episode)),
                String.valueOf(DownloadTask.DOWNLOAD_COMPLETE)};
        List<DefaultDownloadTask> files = LitePal.where(where).find(DefaultDownloadTask.class);
        if (!files.isEmpty()) {
            return files.get(0);
        }
        List<M3DownloadTask> playlists = LitePal.where(where).find(M3DownloadTask.class);
        return playlists.isEmpty() ? null : playlists.get(0);
    }

    public boolean isDownloaded(EpisodesEntity episode) {
        return getDownloadedTask(episode) != null;
    }
}
