/*
 * Two shared numbers: a minimum video duration and the camera permission request code.
 */
package com.cybetix.android.Utility;

public class Constants {
    public static final int MINIMUM_VIDEO_DURATION = 1;
    public static final int PERMISSION_CAMERA_REQUEST_CODE = 1001;
}
