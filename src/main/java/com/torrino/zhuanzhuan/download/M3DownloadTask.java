/*
 * Downloads an m3u8 episode by giving its url to the shared video DownloadManager that
 * MyApplication configures, reusing DownloadTask's row handling. No progress listener is attached
 * here, so this class writes status only on pause and when a source lookup fails. There is no
 * retry counter. When a refetched source is not m3u8, the task goes to CacheManager.switchTask.
 */
package com.torrino.zhuanzhuan.download;

import android.text.TextUtils;

import com.leibown.base.http.HttpObserver;
import com.leibown.base.http.Root;
import com.torrino.zhuanzhuan.entity.MovieSourceEntity;

import lib.app.core.player.PlayManager;
import support.app.common.cache.CacheManager;
import support.videodownload.core.DownloadManager;
import support.videodownload.core.model.DownloadItem;

import java.io.File;
import java.util.List;

import org.litepal.LitePal;

public class M3DownloadTask extends DownloadTask {
    public DownloadItem item;
    public String TAG = M3DownloadTask.class.getSimpleName();

    public M3DownloadTask() {
        super(null);
    }

    public M3DownloadTask(String url) {
        super(url);
    }

    /**
     * Looks up sources for this movie, player and episode and uses only the first entry. An error
     * or an empty list saves DOWNLOAD_ERROR and fires the callback.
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
                if (!CacheManager.getInstance().isM3u8(sourceEntities.get(0).getUrl())) {
                    CacheManager.getInstance().switchTask(M3DownloadTask.this);
                } else {
                    startDownload();
                }
            }
        });

    }


    private void startDownload() {
        // Each call builds a new DownloadItem and replaces the previous one, so pause and remove
        // act on the latest item. item stays null until this has run.
        item = new DownloadItem(url);
        DownloadManager.getInstance().startDownload(item);
    }

    @Override
    public boolean isSaved() {
        return !LitePal.where("taskId = ?", String.valueOf(taskId)).find(M3DownloadTask.class).isEmpty();
    }

    @Override
    public void pause() {
        DownloadManager.getInstance().pauseDownload(item);
        // The status is set and saved here, and upDataDB's setToDefault makes sure the 0 is
        // written.
        downloadStatus = DownloadTask.DOWNLOAD_PAUSE;
        upDataDB();


    }

    @Override
    public void remove() {
        // After the manager's task is deleted, the file at getFilePath() and then the database row
        // are removed.
        DownloadManager.getInstance().deleteTask(item, true);
        File file = new File(getFilePath());
        if (file.exists()) {
            file.delete();
        }
        delete();

    }

    @Override
    public void start() {
        // The row is saved first, so later upDataDB calls have a row with this taskId to update.
        super.start();
        if (TextUtils.isEmpty(url)) {
            getNewUrl();
        } else {
            startDownload();
        }
    }

}
