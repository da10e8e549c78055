// Replacement for the m3u8 video downloader library's listener (support.videodownload.core), which
// no registry serves here: what DownloadManager reports for an item, always on the main thread.
package support.videodownload.core.listener;

import support.videodownload.core.model.DownloadItem;

public interface DownloadListener {
    /** Queued: waits for a free place (the config's concurrent count). */
    void onDownloadPrepare(DownloadItem item);

    void onDownloadStart(DownloadItem item);

    /** After each segment. */
    void onDownloadProgress(DownloadItem item);

    void onDownloadPause(DownloadItem item);

    /** The segments and the local playlist (getFilePath) are in the cache root. */
    void onDownloadSuccess(DownloadItem item);

    void onDownloadError(DownloadItem item, Throwable e);
}
