// Stand-in for PRDownloader (com.downloader): downloads with HttpURLConnection on a background thread, callbacks on the main thread.
package com.downloader;

public interface OnStartOrResumeListener {
    void onStartOrResume();
}
