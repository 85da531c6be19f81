/*
 * Has the same shape as Color but is a distinct type; Java reads selected as isSelected.
 */
package com.cybetix.android.kotlinDataModel

data class ComboColor(
    val color_hash: String,
    val id: String,
    @get:JvmName("isSelected") var selected: Boolean = false
)
