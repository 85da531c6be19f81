/*
 * Wraps a list of notification pages with a message and an integer success code.
 */
package com.cybetix.android.kotlinDataModel

data class PostNotificationResponse(
    val `data`: List<PostNotificationData>,
    val message: String,
    val success: Int
)
