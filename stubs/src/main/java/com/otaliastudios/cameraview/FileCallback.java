// Stand-in for CameraView (com.otaliastudios.cameraview): no camera here; it hands back a generated picture, and a clip of the recorded length made by the system's ffmpeg (test pattern and tone).
package com.otaliastudios.cameraview;

import java.io.File;

public interface FileCallback {
    void onFileReady(File file);
}
