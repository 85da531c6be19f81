// Stand-in for PRDownloader (com.downloader): downloads with HttpURLConnection on a background thread, callbacks on the main thread.
package com.downloader;

public class Error {
    public final String message;

    public Error(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        return "Error{" + message + "}";
    }
}
