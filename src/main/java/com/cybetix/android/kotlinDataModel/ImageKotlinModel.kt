/*
 * Image name, small/medium/large variants, timestamp and Uri, each nullable and null by default.
 */
package com.cybetix.android.kotlinDataModel

import android.net.Uri

data class ImageKotlinModel(
    var name: String? = null,
    var small:String? = null,
    var medium:String? = null,
    var large:String? = null,
    var timestamp:String? = null,
    var path: Uri? = null
)
