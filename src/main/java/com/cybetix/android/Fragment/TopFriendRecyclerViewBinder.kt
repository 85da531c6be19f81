/*
 * Binds each top-friends row: it shows the friend's full name and profile image. A tap on the
 * image opens that user's profile, and a long press passes the item to the fragment's profile
 * dialog.
 */
package com.cybetix.android.Fragment

import android.content.Intent
import android.view.View
import com.cybetix.android.Activity.OtherUserProfileActivity
import com.cybetix.android.R
import com.cybetix.android.databinding.RowTopFriendsBinding
import com.bumptech.glide.Glide
import com.github.nitrico.lastadapter.Type

class TopFriendRecyclerViewBinder(
    private val fragment: MeTabFragment
) :
    Function1<Type<RowTopFriendsBinding>, Unit> {
    override fun invoke(type: Type<RowTopFriendsBinding>) {
        type.onBind {
            val currentItem = it.binding.item
            // Nullable strings joined with + turn each missing part into the text null, so a null
            // item shows "null null".
            it.binding.textUserName.text =
                currentItem?.user_firstname + " " + currentItem?.user_lastname
            // context!! throws if the fragment is detached while rows bind; the placeholder
            // drawable is shown until the image loads.
            Glide.with(fragment.context!!).load(currentItem?.user_image).placeholder(
                R.drawable.placeholder
            ).into(it.binding.imageProfile)
            it.binding.imageProfile.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    val intent =
                        Intent(fragment.context, OtherUserProfileActivity::class.java)
                    intent.putExtra("otherUserId", currentItem?.user_id)
                    fragment.startActivity(intent)
                }
            })
            it.binding.imageProfile.setOnLongClickListener(object : View.OnLongClickListener {
                override fun onLongClick(view: View): Boolean {
                    fragment.openProfileDialog(currentItem)
                    // Returning true consumes the long press, so the ordinary click listener does
                    // not also fire.
                    return true
                }
            })
        }
    }
}
