// Stand-in for PRDownloader (com.downloader): downloads with HttpURLConnection on a background thread, callbacks on the main thread.
package com.downloader.request;

import android.os.Handler;
import android.os.Looper;

import com.downloader.Error;
import com.downloader.OnCancelListener;
import com.downloader.OnDownloadListener;
import com.downloader.OnPauseListener;
import com.downloader.OnProgressListener;
import com.downloader.OnStartOrResumeListener;
import com.downloader.Progress;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.atomic.AtomicInteger;

public class DownloadRequest {
    private static final AtomicInteger IDS = new AtomicInteger();
    private final Handler main = new Handler(Looper.getMainLooper());
    private final String url, dirPath, fileName;
    private OnStartOrResumeListener onStart;
    private OnProgressListener onProgress;

    DownloadRequest(String url, String dirPath, String fileName) {
        this.url = url;
        this.dirPath = dirPath;
        this.fileName = fileName;
    }

    public DownloadRequest setOnStartOrResumeListener(OnStartOrResumeListener l) {
        onStart = l;
        return this;
    }

    // Nothing in this stand-in pauses or cancels a download.
    public DownloadRequest setOnPauseListener(OnPauseListener l) {
        return this;
    }

    public DownloadRequest setOnCancelListener(OnCancelListener l) {
        return this;
    }

    public DownloadRequest setOnProgressListener(OnProgressListener l) {
        onProgress = l;
        return this;
    }

    /**
     * Here the returned id just counts up by one with each call. PRDownloader instead derives the
     * id from the URL, folder and file name, so repeating the same download gives the same id.
     */
    public int start(final OnDownloadListener listener) {
        if (onStart != null) main.post(onStart::onStartOrResume);
        new Thread(() -> {
            File out = new File(dirPath, fileName);
            try {
                HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
                c.setInstanceFollowRedirects(true);
                int code = c.getResponseCode();
                if (code / 100 != 2) throw new java.io.IOException("HTTP " + code);
                long total = c.getContentLengthLong(), done = 0;
                out.getParentFile().mkdirs();
                try (InputStream in = c.getInputStream(); OutputStream os = new FileOutputStream(out)) {
                    byte[] buf = new byte[8192];
                    for (int n; (n = in.read(buf)) > 0; ) {
                        os.write(buf, 0, n);
                        done += n;
                        final Progress p = new Progress(done, total);
                        if (onProgress != null) main.post(() -> onProgress.onProgress(p));
                    }
                } finally {
                    c.disconnect();
                }
                main.post(listener::onDownloadComplete);
            } catch (Exception e) {
                out.delete();
                main.post(() -> listener.onError(new Error(String.valueOf(e))));
            }
        }, "PRDownloader").start();
        return IDS.incrementAndGet();
    }
}
