package com.cybetix.android.kotlinDataModel

/**
 * selected takes part in equals, so selection changes equality.
 */
data class Icon(
    val blue_icon: String,
    val icon_id: String,
    val white_icon: String,
    @get:JvmName("isSelected") var selected: Boolean = false
)
