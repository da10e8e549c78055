// Replacement for the m3u8 video downloader library's configuration (support.videodownload.core),
// which no registry serves here: written from MyApplication's Builder calls. Holds what the
// Builder sets; DownloadManager reads it.
package support.videodownload.core;

import android.content.Context;

public class DownloadConfig {
    public final Context context;
    public final String cacheRoot;
    public final int readTimeOut;
    public final int connTimeOut;
    public final int concurrentCount;
    public final boolean autoPermission;
    public final boolean debug;

    DownloadConfig(Context context, String cacheRoot, int readTimeOut, int connTimeOut,
                   int concurrentCount, boolean autoPermission, boolean debug) {
        this.context = context;
        this.cacheRoot = cacheRoot;
        this.readTimeOut = readTimeOut;
        this.connTimeOut = connTimeOut;
        this.concurrentCount = concurrentCount;
        this.autoPermission = autoPermission;
        this.debug = debug;
    }
}
