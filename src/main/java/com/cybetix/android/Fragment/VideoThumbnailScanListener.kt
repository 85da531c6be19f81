/*
 * Media-scanner completion listener that only writes a debug log, with the same message text as
 * the image listener.
 */
package com.cybetix.android.Fragment

import android.media.MediaScannerConnection
import android.net.Uri
import android.util.Log

object VideoThumbnailScanListener : MediaScannerConnection.OnScanCompletedListener {
    override fun onScanCompleted(path: String?, uri: Uri?) {
        Log.d("appname", "image is saved in gallery and gallery is refreshed.")
    }
}
