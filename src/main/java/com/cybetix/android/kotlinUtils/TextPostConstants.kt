/*
 * Key name for the success code returned when fetching a text-post theme.
 */
package com.cybetix.android.kotlinUtils

object TextPostConstants {
    const val GET_THEME_SUCCESS_CODE: String = "get_theme_success_code"
}
