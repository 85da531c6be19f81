/*
 * Pairs a list of UploadPostResponse items with a message and an integer success value.
 */
package com.cybetix.android.kotlinDataModel

data class UploadPost(
    val data: List<UploadPostResponse>,
    val message: String,
    val success: Int
)
