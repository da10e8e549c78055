/*
 * Downloads one episode as a single file through FileDownloader and keeps its LitePal row from
 * DownloadTask up to date. start saves the row, resets the retry count, and then either downloads
 * the known url or first fetches a fresh source url. The listener writes status and progress
 * through upDataDB on every callback, and pause, error and completion also fire onCompleteCallBack
 * with "complete". A failed download triggers a source refetch. If the new source is m3u8, the
 * task is handed to CacheManager.switchTask instead of being downloaded here.
 */
package com.torrino.zhuanzhuan.download;

import android.text.TextUtils;
import android.util.Log;

import com.leibown.base.http.HttpObserver;
import com.leibown.base.http.Root;
import com.leibown.base.utils.Utils;
import com.torrino.zhuanzhuan.entity.MovieSourceEntity;

import lib.app.core.player.PlayManager;
import support.app.common.cache.CacheManager;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloadSampleListener;
import com.liulishuo.filedownloader.FileDownloader;

import java.io.File;
import java.util.List;

import org.litepal.LitePal;

public class DefaultDownloadTask extends DownloadTask {
    public static final String TAG = DefaultDownloadTask.class.getSimpleName();
    /**
     * Kept so that pause and remove can reach the running task, and so that a restart with the
     * same url can reuse it.
     */
    public BaseDownloadTask baseDownloadTask;
    public FileDownloadListener fileDownloadListener = new FileDownloadSampleListener() {
        @Override
        public void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
            downloadStatus = DOWNLOAD_PROGRESS;
            // Fraction from 0 to 1: 5,000,000 of 20,000,000 bytes gives 0.25. totalSize is
            // overwritten on each callback.
            currentProgress = (double) soFarBytes / (double) totalBytes;
            totalSize = totalBytes;
            // The task speed is multiplied by 1024 before Utils.getPrintSize formats it into a
            // display string.
            currentSpeed = Utils.getPrintSize(task.getSpeed() * 1024);
            Log.e(TAG, "progress:" + currentProgress + "_" + currentSpeed);
            upDataDB();
        }

        @Override
        public void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
            downloadStatus = DOWNLOAD_PAUSE;
            Log.e(TAG, "paused");
            upDataDB();
            // A pause also reports "complete", so the callback fires alike for pause, final error
            // and completion.
            if (getOnCompleteCallBack() != null) getOnCompleteCallBack().onCallBack("complete");
        }

        @Override
        public void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
            downloadStatus = DOWNLOAD_PREPARE;
            Log.e(TAG, "pending");
            upDataDB();

        }

        @Override
        public void started(BaseDownloadTask task) {
            downloadStatus = DOWNLOAD_START;
            Log.e(TAG, "started");
            upDataDB();

        }

        @Override
        public void error(BaseDownloadTask task, Throwable e) {
            // 失败后重新获取播放地址重试
            repeatCount++;
            // start sets repeatCount to 1. The first error makes it 2, which refetches the url.
            // The second makes it 3, which is not below 3, so the task is marked DOWNLOAD_ERROR
            // and stops.
            if (repeatCount < 3) {
                getNewUrl();
                return;
            }
            downloadStatus = DOWNLOAD_ERROR;
            Log.e(TAG, "error");
            upDataDB();
            if (getOnCompleteCallBack() != null) getOnCompleteCallBack().onCallBack("complete");

        }

        @Override
        public void completed(BaseDownloadTask task) {
            downloadStatus = DOWNLOAD_COMPLETE;
            Log.e(TAG, "completed");
            upDataDB();
            if (getOnCompleteCallBack() != null) getOnCompleteCallBack().onCallBack("complete");

        }
    };

    public DefaultDownloadTask() {
        super(null);
    }

    public DefaultDownloadTask(String url) {
        super(url);
    }

    /**
     * Looks up sources for this movie, player and episode and uses only the first entry. A request
     * error, or a null or empty list, saves DOWNLOAD_ERROR and fires the callback.
     */
    private void getNewUrl() {
        PlayManager.getInstance().getMovieSources(getMovieId(), getPlayer(), getEpisodesId()).subscribe(new HttpObserver<List<MovieSourceEntity>>() {
            @Override
            public void onError(int errorCode, String errorMessage) {
                setDownloadStatus(DOWNLOAD_ERROR);
                upDataDB();
                if (getOnCompleteCallBack() != null) getOnCompleteCallBack().onCallBack("complete");
            }

            @Override
            public void onSuccess(Root<List<MovieSourceEntity>> root) {
                List<MovieSourceEntity> sourceEntities = root.getData();
                if (sourceEntities == null || sourceEntities.isEmpty()) {
                    setDownloadStatus(DOWNLOAD_ERROR);
                    upDataDB();
                    if (getOnCompleteCallBack() != null) getOnCompleteCallBack().onCallBack("complete");
                    return;
                }
                setUrl(sourceEntities.get(0).getUrl());
                // An m3u8 source is not handled by this class. switchTask receives this task, with
                // its url already updated, and startDownload is skipped.
                if (CacheManager.getInstance().isM3u8(sourceEntities.get(0).getUrl())) {
                    CacheManager.getInstance().switchTask(DefaultDownloadTask.this);
                    return;
                }
                startDownload();
            }
        });

    }

    private void startDownload() {
        // A new FileDownloader task is built when none exists or when the url changed, for example
        // after a refetch. Otherwise the old task is reused, because a finished or paused task
        // must be reused before it can start again.
        if (baseDownloadTask == null || !url.equals(baseDownloadTask.getUrl())) {
            baseDownloadTask = FileDownloader.getImpl().create(url);
            if (!TextUtils.isEmpty(referer)) {
                baseDownloadTask.addHeader("referer", referer);
            }
            // The target is getFilePath(): DOWNLOAD_PATH plus movieName_episodesName, unless
            // filePath was set.
            baseDownloadTask.setPath(getFilePath());

            // FileDownloader's own three automatic retries come before the error callback and its
            // url refetch. Progress callbacks arrive at least 400 ms apart.
            baseDownloadTask.setAutoRetryTimes(3)
                    .setCallbackProgressMinInterval(400)
                    .setMinIntervalUpdateSpeed(300)
                    .setTag(url)
                    .setListener(fileDownloadListener)
                    .start();
        } else {
            try {
                baseDownloadTask.reuse();
                baseDownloadTask.start();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    @Override
    public boolean isSaved() {
        // Rows are matched only by taskId, so any stored row with the same taskId counts as this
        // task.
        return !LitePal.where("taskId = ?", String.valueOf(taskId)).find(DefaultDownloadTask.class).isEmpty();
    }

    @Override
    public void pause() {
        if (baseDownloadTask != null) {
            baseDownloadTask.pause();
        }
    }

    @Override
    public void remove() {
        if (baseDownloadTask != null) {
            // Clears the downloader's record for this id and path. The file is deleted next, then
            // the database row.
            FileDownloader.getImpl().clear(baseDownloadTask.getId(), baseDownloadTask.getPath());
        }
        File file = new File(getFilePath());
        if (file.exists()) {
            file.delete();
        }
        delete();
    }

    @Override
    public void start() {
        super.start();
        repeatCount = 1;
        if (TextUtils.isEmpty(url)) {
            getNewUrl();
        } else {
            startDownload();
        }
    }
}
