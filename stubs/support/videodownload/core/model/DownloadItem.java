// Replacement for the m3u8 video downloader library's download item (support.videodownload.core),
// which no registry serves here: written from M3DownloadTask (new DownloadItem(url)) and the
// CacheManager listener that reads its progress and the local playlist it leaves.
package support.videodownload.core.model;

public class DownloadItem {
    private final String url;
    /** Set by pauseDownload/deleteTask; the worker stops before the next segment. */
    public volatile boolean stopped;
    private float percent;
    private long downloadSize;
    private long speed;
    private String filePath;

    public DownloadItem(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    /** 0..100 */
    public float getPercent() {
        return percent;
    }

    public void setPercent(float percent) {
        this.percent = percent;
    }

    public long getDownloadSize() {
        return downloadSize;
    }

    public void setDownloadSize(long downloadSize) {
        this.downloadSize = downloadSize;
    }

    /** bytes per second */
    public long getSpeed() {
        return speed;
    }

    public void setSpeed(long speed) {
        this.speed = speed;
    }

    /** The local playlist, once the download has finished. */
    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }
}
