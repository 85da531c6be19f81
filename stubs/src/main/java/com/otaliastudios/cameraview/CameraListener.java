// Stand-in for CameraView (com.otaliastudios.cameraview): no camera here; it hands back a generated picture, and a clip of the recorded length made by the system's ffmpeg (test pattern and tone).
package com.otaliastudios.cameraview;

public abstract class CameraListener {
    public void onCameraOpened(CameraOptions options) {
    }

    public void onCameraError(CameraException exception) {
    }

    public void onPictureTaken(PictureResult result) {
    }

    public void onVideoTaken(VideoResult result) {
    }

    public void onOrientationChanged(int orientation) {
    }

    public void onVideoProgress(int progress) {
    }
}
