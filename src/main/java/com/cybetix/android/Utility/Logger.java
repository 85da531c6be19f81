/*
 * Thin wrappers over android.util.Log at debug, error and info levels, using a fixed tag unless
 * the caller gives one. Joining with "" turns a null message into the text "null" before it
 * reaches Log.
 */
package com.cybetix.android.Utility;

import android.util.Log;

public class Logger {
    private static final String TAG = "Cybetix";

    public static void debugD(String message) { Log.d(TAG, "" + message); }

    public static void debugD(String tag, String message) { Log.d(tag, "" + message); }

    public static void debugE(String message) { Log.e(TAG, "" + message); }

    public static void debugE(String tag, String message) { Log.e(tag, "" + message); }

    public static void debugI(String message) { Log.i(TAG, "" + message); }

    public static void debugI(String tag, String message) { Log.i(tag, "" + message); }
}
