// Stand-in for CameraView (com.otaliastudios.cameraview): no camera here; it hands back a generated picture and a placeholder clip file.
package com.otaliastudios.cameraview;

import java.io.File;

public class VideoResult {
    private final File file;

    VideoResult(File file) {
        this.file = file;
    }

    public File getFile() {
        return file;
    }
}
