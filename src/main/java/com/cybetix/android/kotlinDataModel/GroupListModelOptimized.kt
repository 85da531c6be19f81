/*
 * Pairs a read-only list of GroupModelOptimized entries with a message and an integer success
 * code.
 */
package com.cybetix.android.kotlinDataModel

data class GroupListModelOptimized(
    val data: List<GroupModelOptimized>,
    val message: String,
    val success: Int
)
