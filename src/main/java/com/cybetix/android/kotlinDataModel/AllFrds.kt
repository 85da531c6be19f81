/*
 * Wraps an immutable reference to a list of Data items with a message and success code.
 */
package com.cybetix.android.kotlinDataModel

data class AllFrds(
    val data: ArrayList<Data>,
    val message: String,
    val success: Int
)
