/*
 * Wraps notification count entries with a response message and an integer success code.
 */
package com.cybetix.android.kotlinDataModel

data class InitialNotificationCount(
    val data: List<NotificationCountData>,
    val message: String,
    val success: Int
)
