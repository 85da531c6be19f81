// Stand-in for CameraView (com.otaliastudios.cameraview): no camera here; it hands back a generated picture and a placeholder clip file.
package com.otaliastudios.cameraview;

public class CameraException extends RuntimeException {
    public CameraException(String message) {
        super(message);
    }
}
