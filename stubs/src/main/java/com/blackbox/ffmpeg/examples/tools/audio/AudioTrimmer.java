// Stand-in for the blackbox ffmpeg trimmer (com.blackbox.ffmpeg.examples): cuts the audio from the start time (minutes.seconds, as the app writes it) for the given length with the system's ffmpeg (through the FFmpeg stand-in).
package com.blackbox.ffmpeg.examples.tools.audio;

import android.content.Context;

import com.blackbox.ffmpeg.examples.callback.FFMpegCallback;

import java.io.File;

import nl.bravobit.ffmpeg.ExecuteBinaryResponseHandler;
import nl.bravobit.ffmpeg.FFmpeg;

public class AudioTrimmer {
    private final Context context;
    private File file, outputPath, output;
    private String startTime, endTime;
    private FFMpegCallback callback;

    private AudioTrimmer(Context context) {
        this.context = context;
    }

    public static AudioTrimmer with(Context context) {
        return new AudioTrimmer(context);
    }

    public AudioTrimmer setFile(File file) {
        this.file = file;
        return this;
    }

    public AudioTrimmer setStartTime(String startTime) {
        this.startTime = startTime;
        return this;
    }

    public AudioTrimmer setEndTime(String endTime) {
        this.endTime = endTime;
        return this;
    }

    public AudioTrimmer setOutputPath() {
        outputPath = context.getExternalFilesDir(null) != null ? context.getExternalFilesDir(null) : context.getFilesDir();
        return this;
    }

    public AudioTrimmer setOutputFileName() {
        String name = file.getName();
        output = new File(outputPath, "trimmed_" + System.currentTimeMillis() + name.substring(Math.max(0, name.lastIndexOf('.'))));
        return this;
    }

    public AudioTrimmer setCallback(FFMpegCallback callback) {
        this.callback = callback;
        return this;
    }

    public void trim() {
        String[] cmd = {"-y", "-i", file.getPath(), "-ss", startTime.replace('.', ':'), "-t", endTime, "-c", "copy", output.getPath()};
        FFmpeg.getInstance(context).execute(cmd, new ExecuteBinaryResponseHandler() {
            @Override
            public void onProgress(String message) {
                callback.onProgress(message);
            }

            @Override
            public void onSuccess(String message) {
                callback.onSuccess(output, "audio");
            }

            @Override
            public void onFailure(String message) {
                callback.onFailure(new Exception(message));
            }

            @Override
            public void onFinish() {
                callback.onFinish();
            }
        });
    }
}
