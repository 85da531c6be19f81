/*
 * Holds an integer id plus name, profile_pic and stanza_type strings, all read-only.
 */
package com.cybetix.android.kotlinDataModel

data class TypingGroupModel(
    val id: Int,
    val name: String,
    val profile_pic: String,
    val stanza_type: String
)
