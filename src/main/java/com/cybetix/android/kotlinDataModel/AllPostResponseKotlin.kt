/*
 * Wraps a list of AllPost pages with a message and success code.
 */
package com.cybetix.android.kotlinDataModel

data class AllPostResponseKotlin(
    var data: List<AllPost>,
    var message: String,
    var success: Int
)
