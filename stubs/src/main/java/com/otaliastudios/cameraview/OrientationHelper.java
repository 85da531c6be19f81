// Stand-in for CameraView (com.otaliastudios.cameraview): no camera here; it hands back a generated picture, and a clip of the recorded length made by the system's ffmpeg (test pattern and tone).
package com.otaliastudios.cameraview;

import android.content.Context;
import android.view.OrientationEventListener;

public class OrientationHelper {
    private final CameraView view;
    private OrientationEventListener listener;
    private int last = -1;

    OrientationHelper(CameraView view) {
        this.view = view;
    }

    public void enable(Context context) {
        if (listener == null) listener = new OrientationEventListener(context) {
            @Override
            public void onOrientationChanged(int degrees) {
                if (degrees == ORIENTATION_UNKNOWN) return;
                int o = ((degrees + 45) / 90 * 90) % 360;
                if (o != last) view.dispatchOrientation(last = o);
            }
        };
        listener.enable();
    }

    public void disable() {
        if (listener != null) listener.disable();
    }
}
