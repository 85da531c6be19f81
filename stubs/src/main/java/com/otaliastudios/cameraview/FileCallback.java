// Stand-in for CameraView (com.otaliastudios.cameraview): no camera here; it hands back a generated picture and a placeholder clip file.
package com.otaliastudios.cameraview;

import java.io.File;

public interface FileCallback {
    void onFileReady(File file);
}
