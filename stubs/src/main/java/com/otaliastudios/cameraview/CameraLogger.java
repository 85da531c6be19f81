// Stand-in for CameraView (com.otaliastudios.cameraview): no camera here; it hands back a generated picture, and a clip of the recorded length made by the system's ffmpeg (test pattern and tone).
package com.otaliastudios.cameraview;

public final class CameraLogger {
    public static final int LEVEL_VERBOSE = 0;
    // The stand-in logs nothing.
    public static void setLogLevel(int logLevel) {
    }
}
