/*
 * Groups a list of Post objects with page indexes, the is_next_page string, and item and page
 * totals.
 */
package com.cybetix.android.kotlinDataModel

import com.cybetix.android.postDatabase.Post

data class AllPost(
    var current_page_index: Int,
    var is_next_page: String,
    var next_page_index: Int,
    var posts: List<Post>,
    var total_items: Int,
    var total_pages: Int
)
