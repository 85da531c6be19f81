// Stand-in for the blackbox ffmpeg trimmer (com.blackbox.ffmpeg.examples): no ffmpeg binary can run here, so trimming reports onNotAvailable.
package com.blackbox.ffmpeg.examples.tools.audio;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.blackbox.ffmpeg.examples.callback.FFMpegCallback;

import java.io.File;

public class AudioTrimmer {
    private FFMpegCallback callback;

    private AudioTrimmer() {
    }

    public static AudioTrimmer with(Context context) {
        return new AudioTrimmer();
    }

    // File, times and output place only matter to ffmpeg, which cannot run here.
    public AudioTrimmer setFile(File file) {
        return this;
    }

    public AudioTrimmer setStartTime(String startTime) {
        return this;
    }

    public AudioTrimmer setEndTime(String endTime) {
        return this;
    }

    public AudioTrimmer setOutputPath() {
        return this;
    }

    public AudioTrimmer setOutputFileName() {
        return this;
    }

    public AudioTrimmer setCallback(FFMpegCallback callback) {
        this.callback = callback;
        return this;
    }

    public void trim() {
        new Handler(Looper.getMainLooper()).post(() -> {
            callback.onNotAvailable(new UnsupportedOperationException("ffmpeg is not available on this platform"));
            callback.onFinish();
        });
    }
}
