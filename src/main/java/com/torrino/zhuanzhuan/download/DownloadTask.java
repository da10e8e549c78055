/*
 * Base LitePal entity for one episode download, holding its metadata, progress and status columns
 * and the shared storage paths. Subclasses supply isSaved, pause, remove and the transfer itself.
 * start inserts the row only when none exists for the taskId, and upDataDB writes the current
 * fields to every row with that taskId. Progress and completion are reported to whoever set
 * onCompleteCallBack.
 */
package com.torrino.zhuanzhuan.download;

import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import support.app.common.base.CompleteCallBack;

import java.io.File;

import org.litepal.annotation.Column;
import org.litepal.crud.LitePalSupport;

public abstract class DownloadTask extends LitePalSupport {
    /**
     * The paths are built once when the class loads and are static but not final. DOWNLOAD_PATH
     * ends with a separator, so a file name can be appended directly.
     */
    public static String CACHE_PATH = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "HDWallPaper" + File.separator + "cache";
    public static String DOWNLOAD_PATH = CACHE_PATH + File.separator + "video-cache" + File.separator;
    public static String DOWNLOAD_TEMP_PATH = CACHE_PATH + File.separator + "temp" + File.separator;
    /**
     * Final states are negative, active stages count up from 1, and paused is 0. That is also the
     * int default, which upDataDB must work around.
     */
    public static final int DOWNLOAD_COMPLETE = -1;
    public static final int DOWNLOAD_ERROR = -2;
    public static final int DOWNLOAD_PAUSE = 0;
    public static final int DOWNLOAD_PREPARE = 1;
    public static final int DOWNLOAD_START = 2;
    public static final int DOWNLOAD_PROGRESS = 3;
    public String url;
    public String referer;
    /**
     * Ignored columns are not stored, so repeatCount and isSelected start at their defaults on
     * every task read back from the database.
     */
    @Column(ignore = true)
    public int repeatCount = 0;
    public String filePath;
    public int movieId;
    public int episodesId;
    public int taskId;
    public double currentProgress;
    public String currentSpeed;
    public int downloadStatus;
    public long totalSize;
    public String moviesCover;
    public String movieName;
    public String episodesName;
    public String player;
    public CompleteCallBack<String> onCompleteCallBack;
    @Column(ignore = true)
    public boolean isSelected;

    public DownloadTask(String url) {
        this.url = url;
    }

    public double getCurrentProgress() {
        return currentProgress;
    }

    public void setCurrentProgress(double currentProgress) {
        this.currentProgress = currentProgress;
    }

    public String getCurrentSpeed() {
        return currentSpeed;
    }

    public void setCurrentSpeed(String currentSpeed) {
        this.currentSpeed = currentSpeed;
    }

    public int getDownloadStatus() {
        return downloadStatus;
    }

    public void setDownloadStatus(int downloadStatus) {
        this.downloadStatus = downloadStatus;
    }


    /**
     * String concatenation turns a null name into "null", so a task with no names gives
     * "null_null".
     */
    public String getFileName() {
        return movieName + "_" + episodesName;
    }
    /**
     * An empty or null filePath falls back to DOWNLOAD_PATH plus getFileName(), for example
     * DOWNLOAD_PATH + "A_E1" for movie "A" and episode "E1".
     */
    public String getFilePath() {
        if (TextUtils.isEmpty(filePath)) {
            return DOWNLOAD_PATH + getFileName();
        }
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public long getTotalSize() {
        return totalSize;
    }

    public void setTotalSize(long totalSize) {
        this.totalSize = totalSize;
    }

    public String getMoviesCover() {
        return moviesCover;
    }

    public void setMoviesCover(String moviesCover) {
        this.moviesCover = moviesCover;
    }

    public String getMovieName() {
        return movieName;
    }

    public void setMovieName(String movieName) {
        this.movieName = movieName;
    }

    public String getEpisodesName() {
        return episodesName;
    }

    public void setEpisodesName(String episodesName) {
        this.episodesName = episodesName;
    }

    public CompleteCallBack<String> getOnCompleteCallBack() {
        return onCompleteCallBack;
    }

    public void setOnCompleteCallBack(CompleteCallBack<String> onCompleteCallBack) {
        this.onCompleteCallBack = onCompleteCallBack;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getEpisodesId() {
        return episodesId;
    }

    public void setEpisodesId(int episodesId) {
        this.episodesId = episodesId;
    }

    public int getMovieId() {
        return movieId;
    }

    public void setMovieId(int movieId) {
        this.movieId = movieId;
    }

    public int getTaskId() {
        return taskId;
    }

    public void setTaskId(int taskId) {
        this.taskId = taskId;
    }

    public String getPlayer() {
        return player;
    }

    public void setPlayer(String player) {
        this.player = player;
    }

    public String getReferer() {
        return referer;
    }

    public void setReferer(String referer) {
        this.referer = referer;
    }

    @Override
    public abstract boolean isSaved();

    public abstract void pause();

    public abstract void remove();

    /**
     * Inserts the row once. The save() result is only logged.
     */
    public void start() {
        if (!isSaved()) {
            Log.e("appdev", "" + save());
        }
    }


    /**
     * LitePal's updateAll skips fields that hold their type's default unless setToDefault names
     * them. DOWNLOAD_PAUSE is 0, so without this step a pause would never reach the stored row.
     * Other fields at zero or null are still skipped.
     */
    public void upDataDB() {
        if (downloadStatus == DOWNLOAD_PAUSE) {
            setToDefault("downloadStatus");
        }
        updateAll("taskId = ?", String.valueOf(taskId));
    }
}
