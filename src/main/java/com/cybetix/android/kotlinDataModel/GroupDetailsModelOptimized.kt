/*
 * Holds a list of group details alongside a response message and success code.
 */
package com.cybetix.android.kotlinDataModel

data class GroupDetailsModelOptimized(val data: List<GroupDetailsOptimized>, val message: String, val success: Int)
