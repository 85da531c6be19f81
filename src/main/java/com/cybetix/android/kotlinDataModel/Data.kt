/*
 * Holds one combo's fields, its list of UserData entries, and its visibility and post-history
 * settings.
 */
package com.cybetix.android.kotlinDataModel

/**
 * combo_open_close defaults to 0 and the five trailing strings to empty, so callers may omit them;
 * combo_icon may be null.
 */
data class Data(
    val combo_id: String,
    val combo_image: String,
    var combo_name: String,
    val combo_type: String,
    var combo_color: String,
    var combo_icon: ComboIcon?,
    var combo_open_close: Int= 0,
    var userData: ArrayList<UserData>,
    var combo_select_all: Boolean,
    var can_see_location: String = "",
    var can_see_relationship: String = "",
    var can_see_date_of_birth: String = "",
    var post_history_days: String = "",
    var no_of_days : String= ""
)
