/*
 * Integer codes for seven message kinds, numbered 1 through 7 from plain text to advanced text.
 */
package com.cybetix.android.kotlinUtils

object MessageType {
    const val TEXT_MESSAGE: Int = 1
    const val IMAGE_MESSAGE: Int = 2
    const val VIDEO_MESSAGE: Int = 3
    const val POLL_MESSAGE: Int = 4
    const val GENERAL_MESSAGE: Int = 5
    const val DELETED_MESSAGE: Int = 6
    const val ADVANCED_TEXT_MESSAGE: Int = 7
}
