/*
 * Media-scan completion callback that ignores the scanned path and URI.
 */
package com.cybetix.android.Fragment

import android.media.MediaScannerConnection
import android.net.Uri

object ImageScanListener : MediaScannerConnection.OnScanCompletedListener {

    override fun onScanCompleted(path: String?, uri: Uri?) {
    }

}
