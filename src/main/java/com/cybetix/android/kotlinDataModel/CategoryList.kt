/*
 * Describes a category with its colour, icon, posts and visibility settings, mostly Strings. posts
 * may be null, and users and isHighLight default to null.
 */
package com.cybetix.android.kotlinDataModel

data class CategoryList(
    var category_name: String,
    val category_position: String,
    var color: Color,
    var icon: Icon,
    val posts: List<StoriesList>?,
    val user_category_id: String,
    var category_open_close: Int,
    var can_see_location: String,
    var can_see_relationship: String,
    var can_see_date_of_birth: String,
    var post_history_days: String,
    var no_of_days: String,
    val users: List<DistanceUser>? = null,
    val isHighLight: String? = null
)
