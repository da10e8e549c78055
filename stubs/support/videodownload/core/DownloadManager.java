// Replacement for the m3u8 video downloader library (support.videodownload.core), which no registry
// serves here: written from its callers (MyApplication's Builder, M3DownloadTask, CacheManager).
// Fetches an m3u8 playlist over HTTP (the first variant of a master playlist), its segments into
// <cache root>/<md5 of the url>/ and writes a local playlist there; at most the configured number
// of items download at once; segments already on disk are kept, so a paused item carries on.
package support.videodownload.core;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import support.videodownload.core.listener.DownloadListener;
import support.videodownload.core.model.DownloadItem;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * A single shared instance must get initConfig before any startDownload, since the config, the
 * thread pool and its size come only from there. Each item moves through prepare, start, one
 * progress per segment, and then pause or success; any thrown exception goes to onDownloadError
 * instead, and every callback is posted to the main thread for the one global listener. Pausing
 * only sets the item's stopped flag, which is checked once before the worker starts and again
 * before each segment. Each segment is written to a .tmp file and renamed when it completes.
 */
public class DownloadManager {
    private static final String TAG = "DownloadManager";
    private static final DownloadManager instance = new DownloadManager();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private DownloadConfig config;
    private ExecutorService executor;
    private DownloadListener listener;

    public static DownloadManager getInstance() {
        return instance;
    }

    public void initConfig(DownloadConfig config) {
        this.config = config;
        executor = Executors.newFixedThreadPool(config.concurrentCount);
    }

    public void setGlobalDownloadListener(DownloadListener listener) {
        this.listener = listener;
    }

    public void startDownload(final DownloadItem item) {
        item.stopped = false;
        if (!config.autoPermission && config.context.checkCallingOrSelfPermission(
                Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            notifyError(item, new SecurityException("no storage permission"));
            return;
        }
        notifyState(item, 0);
        executor.execute(new Runnable() {
            @Override
            public void run() {
                if (item.stopped) {
                    notifyState(item, 3);
                    return;
                }
                try {
                    download(item);
                } catch (Exception e) {
                    notifyError(item, e);
                }
            }
        });
    }

    public void pauseDownload(DownloadItem item) {
        if (item != null) item.stopped = true;
    }

    public void deleteTask(DownloadItem item, boolean deleteFiles) {
        if (item == null) return;
        item.stopped = true;
        if (deleteFiles) {
            deleteDir(getItemDir(item));
        }
    }

    private File getItemDir(DownloadItem item) {
        return new File(config.cacheRoot, md5(item.getUrl()));
    }

    private void download(DownloadItem item) throws IOException {
        notifyState(item, 1);
        String playlistUrl = item.getUrl();
        List<String> lines = readLines(playlistUrl);
        for (int i = 0; i < lines.size() - 1; i++) {
            if (lines.get(i).startsWith("#EXT-X-STREAM-INF")) {
                playlistUrl = new URL(new URL(playlistUrl), lines.get(i + 1).trim()).toString();
                lines = readLines(playlistUrl);
                break;
            }
        }
        int total = 0;
        for (String line : lines) {
            if (!line.isEmpty() && !line.startsWith("#")) total++;
        }
        File dir = getItemDir(item);
        dir.mkdirs();
        StringBuilder local = new StringBuilder();
        int index = 0;
        long size = 0;
        long startTime = System.currentTimeMillis();
        for (String line : lines) {
            if (line.isEmpty() || line.startsWith("#")) {
                local.append(line).append('\n');
                continue;
            }
            if (item.stopped) {
                notifyState(item, 3);
                return;
            }
            String name = index + ".ts";
            File segment = new File(dir, name);
            if (!segment.exists()) {
                File temp = new File(dir, name + ".tmp");
                fetch(new URL(new URL(playlistUrl), line).toString(), temp);
                temp.renameTo(segment);
            }
            index++;
            size += segment.length();
            item.setDownloadSize(size);
            item.setPercent(index * 100f / total);
            item.setSpeed(size * 1000 / Math.max(1, System.currentTimeMillis() - startTime));
            local.append(name).append('\n');
            notifyState(item, 2);
        }
        File playlist = new File(dir, "local.m3u8");
        Writer writer = new OutputStreamWriter(new FileOutputStream(playlist), "UTF-8");
        try {
            writer.write(local.toString());
        } finally {
            writer.close();
        }
        item.setFilePath(playlist.getAbsolutePath());
        notifyState(item, 4);
    }

    private HttpURLConnection open(String url) throws IOException {
        if (config.debug) Log.d(TAG, "GET " + url);
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(config.connTimeOut);
        connection.setReadTimeout(config.readTimeOut);
        int code = connection.getResponseCode();
        if (code < 200 || code >= 300) {
            connection.disconnect();
            throw new IOException("HTTP " + code + " " + url);
        }
        return connection;
    }

    private List<String> readLines(String url) throws IOException {
        HttpURLConnection connection = open(url);
        List<String> lines = new ArrayList<>();
        BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream(), "UTF-8"));
        try {
            String line;
            while ((line = reader.readLine()) != null) {
                lines.add(line.trim());
            }
        } finally {
            reader.close();
            connection.disconnect();
        }
        return lines;
    }

    private void fetch(String url, File file) throws IOException {
        HttpURLConnection connection = open(url);
        InputStream in = connection.getInputStream();
        OutputStream out = new FileOutputStream(file);
        try {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        } finally {
            out.close();
            in.close();
            connection.disconnect();
        }
    }

    /** 0 prepare, 1 start, 2 progress, 3 pause, 4 success */
    private void notifyState(final DownloadItem item, final int state) {
        if (config.debug) Log.d(TAG, "state " + state + " " + item.getPercent() + "% " + item.getUrl());
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) return;
                switch (state) {
                    case 0:
                        listener.onDownloadPrepare(item);
                        break;
                    case 1:
                        listener.onDownloadStart(item);
                        break;
                    case 2:
                        listener.onDownloadProgress(item);
                        break;
                    case 3:
                        listener.onDownloadPause(item);
                        break;
                    default:
                        listener.onDownloadSuccess(item);
                        break;
                }
            }
        });
    }

    private void notifyError(final DownloadItem item, final Throwable e) {
        if (config.debug) Log.d(TAG, "error " + item.getUrl(), e);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) listener.onDownloadError(item, e);
            }
        });
    }

    private static void deleteDir(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) deleteDir(child);
        }
        file.delete();
    }

    private static String md5(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public static class Builder {
        private final Context context;
        private String cacheRoot;
        private int readTimeOut;
        private int connTimeOut;
        private int concurrentCount = 1;
        private boolean autoPermission;
        private boolean debug;

        public Builder(Context context) {
            this.context = context.getApplicationContext();
        }

        public Builder setCacheRoot(String cacheRoot) {
            this.cacheRoot = cacheRoot;
            return this;
        }

        /** Milliseconds: reading a response, opening a connection. */
        public Builder setTimeOut(int readTimeOut, int connTimeOut) {
            this.readTimeOut = readTimeOut;
            this.connTimeOut = connTimeOut;
            return this;
        }

        /** How many items download at once. */
        public Builder setConcurrentCount(int concurrentCount) {
            this.concurrentCount = concurrentCount;
            return this;
        }

        /** true: write into the cache root without first checking the storage permission. */
        public Builder setAutoPermission(boolean autoPermission) {
            this.autoPermission = autoPermission;
            return this;
        }

        public Builder setDebug(boolean debug) {
            this.debug = debug;
            return this;
        }

        public DownloadConfig build() {
            return new DownloadConfig(context, cacheRoot, readTimeOut, connTimeOut, concurrentCount,
                    autoPermission, debug);
        }
    }
}
