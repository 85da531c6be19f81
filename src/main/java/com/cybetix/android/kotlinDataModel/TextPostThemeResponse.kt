/*
 * Holds a list of text-post themes plus a success code. Unlike the other responses here, it has no
 * message field.
 */
package com.cybetix.android.kotlinDataModel

data class TextPostThemeResponse(
    val `data`: List<ThemeData>,
    val success: Int
)
