/*
 * Holds a post's id, text and post_thumb as mutable strings.
 */
package com.cybetix.android.kotlinDataModel

data class AdvancedTextMsgStanza(
    var post_id: String,
    var post_text: String,
    var post_thumb: String,
)
