/*
 * A colour option; Java reads selected as isSelected, and selected takes part in equals.
 */
package com.cybetix.android.kotlinDataModel

data class Color(
    val color_hash: String,
    val id: String,
    @get:JvmName("isSelected") var selected: Boolean = false
)
