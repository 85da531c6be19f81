/*
 * Carries a success code, a message and DeleteChatMessageModelData entries for deleting chat
 * messages.
 */
package com.cybetix.android.kotlinDataModel

data class DeleteChatMessageModel(
  val data: List<DeleteChatMessageModelData>,
  val message: String,
  val success: Int
)
