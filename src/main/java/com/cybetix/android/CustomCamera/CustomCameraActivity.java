/*
 * Holds the views of the camera screen and click handlers for its controls. By their field names,
 * most controls come in portrait, Landscape and ReverseLandscape variants. orientation is static,
 * so other code reads it without a reference to an activity, and all instances share one value.
 */
package com.cybetix.android.CustomCamera;

import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

/** The older camera screen (nothing opens it; BubbleCameraActivity is the camera): its bound views and the orientation the video helpers read. */
public class CustomCameraActivity extends AppCompatActivity {
    /**
     * Starts at 0 and is not changed in this class. Being static, it outlives the activity.
     */
    public static int orientation = 0;
    FrameLayout cameraView, mFrontFlashFrame;
    ImageButton ibCapture;
    ImageView ibMoonLight, ibFlipCamera, ivFlash, ibMoonLightLandscape, ibFlipCameraLandscape, ibMoonLightReverseLandscape,
            ibFlipCameraReverseLandscape, ibClose, ibCloseLandscape, ivFlashLandscape, ivGallery, ivGalleryLandscape,
            ivGalleryReverseLandscape, ibCloseReverseLandscape, ivFlashReverseLandscape, ivTextTool, ivTextToolLandscape,
            ivTextToolReverseLandscape;
    ProgressBar pbVideoRecordingProgress;
    TextView txtTapToTakePicture, txtTapToTakePictureLandscape, txtTapToTakePictureReverseLandscape;

    public void onClickCapture() {
    }

    public void onClickMoonPortrait() {
    }

    public void onClickFlipCamera() {
    }

    public void onClickFlash() {
    }

    /**
     * Finishes only this activity, returning to the screen below it on the back stack.
     */
    public void onClickClosePortrait() {
        finish();
    }

    public void onClickGallery() {
    }

    public void onClickTextTool() {
    }
}
