/*
 * A background-image theme; isSelected is constructor state, so it affects equals and copy.
 */
package com.cybetix.android.kotlinDataModel

data class ThemeData(
    val id: String,
    val background_image_url: String,
    var isSelected: Boolean = false
)
