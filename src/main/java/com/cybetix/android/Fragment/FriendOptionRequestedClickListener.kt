/*
 * Click handler that only dismisses the friend-request cancel dialog it was given, nothing else.
 */
package com.cybetix.android.Fragment

import android.app.Dialog
import android.view.View

class FriendOptionRequestedClickListener(
    private val dialogCancelFriendRequest: Dialog
) :
    View.OnClickListener {
    override fun onClick(view: View?) {
        dialogCancelFriendRequest.dismiss()
    }
}
