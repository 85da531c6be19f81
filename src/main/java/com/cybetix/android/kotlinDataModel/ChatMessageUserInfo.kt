/*
 * Holds a chat participant whose private fields are read through explicit functions, so Java sees
 * getUser_id and the rest. message_time defaults to empty.
 */
package com.cybetix.android.kotlinDataModel

data class ChatMessageUserInfo(
    private val user_id: String,
    private val user_name: String,
    private val user_profile: String,
    private val message_time: String = "",
    var isSelected: Boolean = false
) {
    fun getUser_id() = user_id
    fun getUser_name() = user_name
    fun getUser_profile() = user_profile
    fun getMessage_time() = message_time
}
