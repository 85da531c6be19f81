/*
 * Wraps a single non-null message_id string in an immutable value class.
 */
package com.cybetix.android.kotlinDataModel

data class DeleteChatMessageModelData(
    val message_id: String
)
