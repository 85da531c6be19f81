/*
 * Media-scan completion callback that only writes a fixed debug log line and ignores the path and
 * URI.
 */
package com.cybetix.android.Fragment

import android.media.MediaScannerConnection
import android.net.Uri
import android.util.Log

object VideoScanListener : MediaScannerConnection.OnScanCompletedListener {

    override fun onScanCompleted(path: String?, uri: Uri?) {
        Log.d("appname", "image is saved in gallery and gallery is refreshed.")
    }

}
