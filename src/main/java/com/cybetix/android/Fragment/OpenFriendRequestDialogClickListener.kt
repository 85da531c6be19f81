/*
 * Handles a tap that accepts an incoming friend request: it closes the request dialog, then opens
 * a category selection dialog for the given user, built from the fragment's accept/reject category
 * list. The callback updates the profile screen from the service status string. A status of "not
 * succeed", in any letter case, shows the add-friend container as pending and hides chat. Any
 * other status marks the users as friends, shows post and chat, and reloads posts from the server.
 */
package com.cybetix.android.Fragment

import android.app.Dialog
import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.cybetix.android.Model.CategorySelection
import com.cybetix.android.R
import com.cybetix.android.kotlinDataModel.FeaturedProfile
import com.cybetix.android.kotlinUtils.CategorySelectionCallback
import com.cybetix.android.kotlinUtils.CategorySelectionDialog
import com.cybetix.android.kotlinUtils.hide
import com.cybetix.android.kotlinUtils.invisible
import com.cybetix.android.kotlinUtils.show
import java.util.ArrayList

class OpenFriendRequestDialogClickListener(
    private val fragment: MeTabFragment,
    private val dialogFriendRequest: Dialog,
    private val userID: String
) :
    View.OnClickListener {
    override fun onClick(view: View?) {
        dialogFriendRequest.dismiss()
        val categorySelectionAcceptDialog =
            CategorySelectionDialog(
                fragment.activity as Context?,
                userID,
                "Accept",
                fragment.arrayCategoryListForAcceptRejectReq,
                "Confirm Request",
                object : CategorySelectionCallback {
                    // Both getters return null; this callback only reacts to the service
                    // result.
                    override fun getCategorySelection(): FeaturedProfile.DataEntity? = null
                    override fun getArrayData(): ArrayList<CategorySelection>? = null

                    override fun serviceSucceed(status: String) {

                        if (status.equals("not succeed", ignoreCase = true)) {
                            // The post image is made invisible, keeping its layout space, only
                            // when the fragment's isFollow flag is false.
                            if (!fragment.isFollow) fragment.requireView().findViewById<ImageView>(R.id.imagePost).invisible()

                            // context!! throws if the fragment is detached by the time the service
                            // result arrives.
                            fragment.requireView().findViewById<TextView>(R.id.textAddFriend).text =
                                fragment.context!!.getString(R.string.pending)

                            fragment.requireView().findViewById<LinearLayout>(R.id.containerAddFriend).show()

                            fragment.requireView().findViewById<ImageView>(R.id.imageChat).hide()
                        } else {
                            fragment.requireView().findViewById<TextView>(R.id.textAddFriend).text =
                                "Friends"
                            // Stores the new relationship on the fragment, so other fragment code
                            // that reads friends_options sees the friends state.
                            fragment.friends_options = "friends"

                            fragment.requireView().findViewById<LinearLayout>(R.id.containerAddFriend).hide()
                            fragment.requireView().findViewById<ImageView>(R.id.imagePost).show()
                            fragment.requireView().findViewById<ImageView>(R.id.imageChat).show()
                            fragment.getAllPostFromServer(true, false)
                        }
                    }
                })
        categorySelectionAcceptDialog.show()
    }
}
