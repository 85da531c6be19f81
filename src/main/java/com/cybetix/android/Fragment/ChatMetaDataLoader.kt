/*
 * Loads the group's chat metadata from the writable database and stores it on the fragment. Then,
 * on the UI thread, it puts any saved draft into the message box. groupId must be non-null and
 * numeric, or !! or toInt() throws.
 */
package com.cybetix.android.Fragment

import com.cybetix.android.Application.MyApplication
import com.cybetix.android.CustomClass.CustomTypingEditText
import com.cybetix.android.R

internal class ChatMetaDataLoader(private val fragment: GroupChatFragment) : Runnable {
    
    override fun run() {
        val writableDatabaseManager = MyApplication.getWritableDatabaseManager()
        fragment.chatMetaData = writableDatabaseManager.getChatMetaData(fragment.groupId!!.toInt())

        fragment.requireActivity().runOnUiThread {
            // A draft holding the literal text "null" counts as no draft.
            if (fragment.chatMetaData.draftMessage.orEmpty().isNotEmpty() && fragment.chatMetaData.draftMessage != "null") {
                fragment.requireView().findViewById<CustomTypingEditText>(R.id.edtChatMessage)
                    .setText(fragment.chatMetaData.draftMessage)
            }
        }
    }
}
