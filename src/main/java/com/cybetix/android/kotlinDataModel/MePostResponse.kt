/*
 * Holds paged posts grouped by date. is_next_page stays a String and is read through the
 * is_next_page() function; the page numbers are Ints.
 */
package com.cybetix.android.kotlinDataModel

data class MePostResponse(
    val `data`: List<Data>,
    val message: String,
    val success: Int
) {
    data class Data(
        val data_by_date: List<DataByDate>,
        val total_pages: Int,
        val next_page_index: Int,
        private val is_next_page: String
    ) {
        fun is_next_page() = is_next_page
    }
}
