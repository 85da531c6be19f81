/*
 * An icon option with blue and white images; Java reads selected as isSelected.
 */
package com.cybetix.android.kotlinDataModel

data class ComboIcon(
    val blue_icon: String,
    val icon_id: String,
    val white_icon: String,
    @get:JvmName("isSelected") var selected: Boolean = false
)
