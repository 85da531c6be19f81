/*
 * Shows camera 0's preview in a SurfaceView added to the given layout, takes still pictures and
 * controls the flash, reporting through the ImageClicked and ImageCapture callbacks. resetCamera
 * opens the camera and starts the preview, and surfaceCreated attaches the preview when the
 * surface appears after the camera is open. clickPicture saves each JPEG to the cache directory
 * and hands back both the file and a decoded Bitmap. releaseCamera frees the camera, after which
 * most other methods return early.
 */
package com.cybetix.android.GIFGenerator;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

/** The back camera's preview inside a layout, still pictures from it, and its flash. */
public class GIFCameraUtils implements SurfaceHolder.Callback {

    public interface ImageCapture {
        void setImageCapture(Bitmap bitmap);
    }

    public interface ImageClicked {
        void imageClicked(File file);

        void enableFlashButton(boolean enable);

        void hideFlipButton();

        void CameraUnAvailable();

        void flashSet(String setting);
    }

    private final Context context;
    private final ImageClicked imageClicked;
    private final ImageCapture imageCapture;
    private final SurfaceView surfaceView;
    /**
     * Null while no camera is open, or after opening failed.
     */
    private Camera camera;

    public GIFCameraUtils(Context context, ImageClicked imageClicked, ViewGroup cameraLayout, ImageCapture imageCapture) {
        this.context = context;
        this.imageClicked = imageClicked;
        this.imageCapture = imageCapture;
        surfaceView = new SurfaceView(context);
        cameraLayout.addView(surfaceView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        surfaceView.getHolder().addCallback(this);
    }

    public void resetCamera() {
        // Any camera already open is released first, so repeated calls never hold two.
        releaseCamera();
        try {
            camera = Camera.open(0);
            camera.setPreviewDisplay(surfaceView.getHolder());
            camera.startPreview();
        } catch (Exception e) {
            // Opening may have succeeded before a later preview step threw, so the camera is freed
            // and the callback is told it is unavailable.
            if (camera != null) camera.release();
            camera = null;
            imageClicked.CameraUnAvailable();
        }
    }

    public void releaseCamera() {
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    public void startPreviewAgain() {
        // The camera stops its preview after takePicture, so this must be called to show live
        // frames again.
        if (camera != null) camera.startPreview();
    }

    public void clickPicture() {
        if (camera == null) return;
        camera.takePicture(null, null, (data, cam) -> {
            // A timestamped name keeps each picture in its own file.
            File file = new File(context.getCacheDir(), "gif_frame_" + System.currentTimeMillis() + ".jpg");
            try (FileOutputStream out = new FileOutputStream(file)) {
                out.write(data);
            } catch (Exception e) {
                e.printStackTrace();
                // A partial file is removed, so imageClicked only receives fully written pictures.
                file.delete();
            }
            if (file.exists()) imageClicked.imageClicked(file);
            // Runs even when saving failed, decoding the same JPEG bytes into a Bitmap.
            imageCapture.setImageCapture(BitmapFactory.decodeByteArray(data, 0, data.length));
        });
    }

    public void handleFlipVisibility() {
        if (Camera.getNumberOfCameras() < 2) imageClicked.hideFlipButton();
    }

    public String getFlashMode() {
        List<String> modes = camera == null ? null : camera.getParameters().getSupportedFlashModes();
        // The flash button is enabled only when the camera lists at least one flash mode; with no
        // camera it is disabled and null is returned.
        imageClicked.enableFlashButton(modes != null && !modes.isEmpty());
        return camera == null ? null : camera.getParameters().getFlashMode();
    }

    public void setFlashParams(String mode) {
        if (camera == null) return;
        Camera.Parameters params = camera.getParameters();
        List<String> modes = params.getSupportedFlashModes();
        // Unsupported modes are not applied, yet flashSet still reports the requested mode.
        if (modes != null && modes.contains(mode)) {
            params.setFlashMode(mode);
            camera.setParameters(params);
        }
        imageClicked.flashSet(mode);
    }

    public void setCameraDisplayOrientation(Activity activity) {
        if (camera == null) return;
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(0, info);
        int rotation = activity.getWindowManager().getDefaultDisplay().getRotation();
        int degrees = rotation == Surface.ROTATION_90 ? 90 : rotation == Surface.ROTATION_180 ? 180 : rotation == Surface.ROTATION_270 ? 270 : 0;
        // A sensor at 90 degrees with the display at 270 gives (90-270+360)%360 = 180.
        camera.setDisplayOrientation((info.orientation - degrees + 360) % 360);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        try {
            if (camera != null) {
                // Covers a camera that was opened before its surface existed.
                camera.setPreviewDisplay(holder);
                camera.startPreview();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
    }
}
