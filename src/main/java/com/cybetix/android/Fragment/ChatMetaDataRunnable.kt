/*
 * Loads the saved chat metadata for this conversation on the calling thread and stores it on the
 * fragment, then puts any saved draft into the message box on the UI thread.
 */
package com.cybetix.android.Fragment

import com.cybetix.android.Application.MyApplication
import com.cybetix.android.CustomClass.CustomTypingEditText
import com.cybetix.android.R

internal class ChatMetaDataRunnable(private val fragment: P2pChatFragment) : Runnable {
    override fun run() {

        // Load the saved draft message from the database, if there is one
        fragment.chatMetaData =
            MyApplication.getWritableDatabaseManager().getChatMetaData(
                fragment.strMessageID!!.toInt()
            )
        fragment.activity?.runOnUiThread {
            // A draft counts only if it is non-empty and not the literal text "null", so a stored
            // "null" string never shows up in the box.
            if (((fragment.chatMetaData.draftMessage?.length ?: 0) > 0
                        && fragment.chatMetaData.draftMessage != "null")
            ) {
                fragment.view?.findViewById<CustomTypingEditText>(R.id.edtChatMessage)
                    ?.setText(fragment.chatMetaData.draftMessage)
            }
        }
    }

}
