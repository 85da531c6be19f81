package com.cybetix.android.CustomCamera;

/** Camera helpers' shared log tag. */
public class CameraUtils {
    public static final String TAG = "CameraUtils";
}
