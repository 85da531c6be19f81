/*
 * Holds recording state in plain fields with no logic. Callers set the recorder and output file
 * and read them back later, so the code that stops recording reaches the same MediaRecorder and
 * file that started it.
 */
package com.cybetix.android.CustomCamera;

import android.hardware.Camera;
import android.media.MediaRecorder;
import android.view.SurfaceHolder;

import java.io.File;

/** What the older camera's video recorder shares: the open camera, its id, preview surface, recorder and output file. */
public class CameraHelper {
    private Camera camera;
    private int cameraId;
    private SurfaceHolder surfaceHolder;
    private MediaRecorder mediaRecorder;
    /**
     * The output file, kept here so the finished clip can be found after recording.
     */
    private File videoFile;

    public Camera getCamera() {
        return camera;
    }

    public int getCameraId() {
        return cameraId;
    }

    public SurfaceHolder getSurfaceHolder() {
        return surfaceHolder;
    }

    public MediaRecorder getMediaRecorder() {
        return mediaRecorder;
    }

    public void setMediaRecorder(MediaRecorder mediaRecorder) {
        this.mediaRecorder = mediaRecorder;
    }

    public File getVideoFile() {
        return videoFile;
    }

    public void setVideoFile(File videoFile) {
        this.videoFile = videoFile;
    }
}
