/*
 * Configures and tears down a MediaRecorder that records video from the camera held by a shared
 * CameraHelper. prepareVideoRecorder() creates the recorder, stores it in the helper and unlocks
 * the helper's camera. It then applies the audio and video sources, a 720p profile, an output
 * file, the preview surface, a bit rate, a duration limit, a frame rate and an orientation hint
 * derived from CustomCameraActivity.orientation, and finally prepares the recorder. If prepare
 * fails, releaseMediaRecorder() resets and releases the recorder, clears it from the helper and
 * locks the camera again. The helper's camera and surface holder must be set before preparing.
 */
package com.cybetix.android.CustomCamera;

import android.app.Activity;
import android.content.Context;
import android.hardware.Camera;
import android.media.CamcorderProfile;
import android.media.MediaRecorder;

import com.cybetix.android.Utility.CommonUtils;
import com.cybetix.android.Utility.Logger;

public class VideoUtils {
    Activity mActivity;
    Context mContext;
    CameraHelper mCameraHelper;
    /**
     * Holds the last hint chosen, starting at 90; an orientation value outside the listed cases
     * leaves the previous hint in place.
     */
    int setOrientationHint = 90;
    public static String TAG = "VideoUtils";

    public VideoUtils(Context mContext, CameraHelper mCameraHelper) {
        this.mContext = mContext;
        // The context is cast here, so it must be an Activity or construction throws
        // ClassCastException.
        this.mActivity = (Activity) mContext;
        this.mCameraHelper = mCameraHelper;
    }

    /*************  Video Services  ************/

    /**
     * Prepare the MediaRecorder for recording a video:
     */
    public boolean prepareVideoRecorder() {

        if (mCameraHelper != null) {

            // The new recorder replaces whatever the helper held, and the helper is where
            // releaseMediaRecorder() finds it.
            mCameraHelper.setMediaRecorder(new MediaRecorder());
            // Step 1: Unlock and set camera to MediaRecorder
            mCameraHelper.getCamera().unlock();
            // The camera is unlocked first so the recorder can take it over;
            // releaseMediaRecorder() locks it again.
            mCameraHelper.getMediaRecorder().setCamera(mCameraHelper.getCamera());

            // Step 2: Set sources
            mCameraHelper.getMediaRecorder().setAudioSource(MediaRecorder.AudioSource.CAMCORDER);
            // Both sources must be set before setProfile, because the profile also sets the output
            // format, which the recorder accepts only after its sources.
            mCameraHelper.getMediaRecorder().setVideoSource(MediaRecorder.VideoSource.CAMERA);

            // Step 3: Set a CamcorderProfile
            if (mCameraHelper.getCameraId() == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                // Picks the 720p profile, passing the facing constant that matches the current
                // camera id.
                mCameraHelper.getMediaRecorder().setProfile(CamcorderProfile.get(Camera.CameraInfo.CAMERA_FACING_FRONT, CamcorderProfile.QUALITY_720P));
            } else {
                mCameraHelper.getMediaRecorder().setProfile(CamcorderProfile.get(Camera.CameraInfo.CAMERA_FACING_BACK, CamcorderProfile.QUALITY_720P));
            }

            // Step 4: Set output file (22222 is the video media type)
            mCameraHelper.setVideoFile(CommonUtils.getOutputMediaFile(mContext, 22222));
            // The file is kept on the helper and its path is handed to the recorder; setOutputFile
            // must come after setProfile, which fixed the output format.
            mCameraHelper.getMediaRecorder().setOutputFile(mCameraHelper.getVideoFile().toString());
            // Step 5: Set the preview output
            mCameraHelper.getMediaRecorder().setPreviewDisplay(mCameraHelper.getSurfaceHolder().getSurface());

            // Set after the profile, these override the profile's bit rate with 1,000,000 bits per
            // second and cap recording at 10000 ms, that is 10 seconds.
            mCameraHelper.getMediaRecorder().setVideoEncodingBitRate(1000000);
            mCameraHelper.getMediaRecorder().setMaxDuration(10000);

            // This also overrides the profile's frame rate.
            mCameraHelper.getMediaRecorder().setVideoFrameRate(30);

            // Orientation is in degrees
            if (mCameraHelper.getCameraId() == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                // For the front camera, 0 or 360 gives a hint of 270, 90 gives 180, 180 gives 90
                // and 270 gives 0.
                switch (CustomCameraActivity.orientation) {
                    case 0:
                        setOrientationHint = 270;
                        break;
                    case 90:
                        setOrientationHint = 180;
                        break;
                    case 180:
                        setOrientationHint = 90;
                        break;
                    case 270:
                        setOrientationHint = 0;
                        break;
                    case 360:
                        setOrientationHint = 270;
                        break;
                }
            } else {
                // For the back camera, 0 or 360 gives 90, 90 gives 180, 180 gives 270 and 270
                // gives 0; the front and back tables agree only at 90 and 270.
                switch (CustomCameraActivity.orientation) {
                    case 0:
                        setOrientationHint = 90;
                        break;
                    case 90:
                        setOrientationHint = 180;
                        break;
                    case 180:
                        setOrientationHint = 270;
                        break;
                    case 270:
                        setOrientationHint = 0;
                        break;
                    case 360:
                        setOrientationHint = 90;
                        break;
                }
            }

            // The hint only tags the output file with a rotation for playback; the recorded frames
            // themselves are not rotated.
            mCameraHelper.getMediaRecorder().setOrientationHint(setOrientationHint);

            // Step 6: Prepare configured MediaRecorder
            try {
                // On failure the recorder is released and the camera locked again before returning
                // false; a true result means the recorder is ready for start().
                mCameraHelper.getMediaRecorder().prepare();
            } catch (Exception e) {
                Logger.debugE(TAG, "Exception preparing MediaRecorder: " + e.getMessage());
                releaseMediaRecorder();
                return false;
            }
        }

        return true;
    }

    /**
     * Does nothing if the helper holds no recorder, and locks the camera only when a recorder was
     * present, matching the unlock in prepareVideoRecorder(). Any exception, including one from a
     * null helper or camera, is caught and its stack trace printed, so callers never see a
     * failure.
     */
    public void releaseMediaRecorder() {
        try {
            if (mCameraHelper.getMediaRecorder() != null) {
                mCameraHelper.getMediaRecorder().reset();   // clear recorder configuration
                mCameraHelper.getMediaRecorder().release(); // release the recorder object
                // Cleared so that a second call skips the release.
                mCameraHelper.setMediaRecorder(null);
                mCameraHelper.getCamera().lock();           // lock camera for later use
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
