/*
 * Binds each recent-user row of SelectFrdRecentFragment for LastAdapter and handles taps on it.
 * Selection shows as a border on the avatar rather than as a tick. Already-added rows get a dimmed
 * name with the note appended. A tap on an already-added row only shows a toast. On any other row
 * a tap flips item.selected, redraws rvRecentFriends and then calls the fragment's removeFriend or
 * addFriend.
 */
package com.cybetix.android.Fragment

import android.view.View
import android.widget.Toast
import androidx.core.content.ContextCompat
import com.cybetix.android.R
import com.cybetix.android.Utility.CommonUtils
import com.cybetix.android.databinding.ItemRecentFrdTabBinding
import com.cybetix.android.kotlinUtils.orFalse
import com.github.nitrico.lastadapter.Type

internal class RecentUserTypeConfig(private val fragment: SelectFrdRecentFragment) : (Type<ItemRecentFrdTabBinding>) -> Unit {

    override fun invoke(type: Type<ItemRecentFrdTabBinding>) {
        type.onBind { holder ->

            if (holder.binding.item!!.allReadyAdded) {

                val userName = holder.binding.item!!.user_firstname + " " + holder.binding.item!!.user_lastname
                val msgAlreadyInvited = fragment.getMsgAlreadyAdded()
                // Width 0 clears any width-5 selection border left on a recycled holder.
                holder.binding.ivFriend.setBorderWidth(0)

                if (fragment.mSharedPreferenceClass.themeID == 1)
                    holder.binding.tvFriendName.setTextColor(ContextCompat.getColor(
                            fragment.context!!,
                            R.color.white_alpha))
                else
                    holder.binding.tvFriendName.setTextColor(ContextCompat.getColor(
                            fragment.context!!,
                            R.color.gray))
                if (holder.binding.item?.friend_note?.isNotBlank().orFalse()) {
                    holder.binding.tvFriendName.text = userName + " ~" + CommonUtils.decodeString(holder.binding.item!!.friend_note)
                } else {
                    holder.binding.tvFriendName.text = userName
                }
            } else {
                // When themeID is 1 the name is white, and for any other value it is black.
                if (fragment.mSharedPreferenceClass.themeID == 1)
                    holder.binding.tvFriendName.setTextColor(ContextCompat.getColor(
                            fragment.context!!,
                            R.color.white))
                else
                    holder.binding.tvFriendName.setTextColor(ContextCompat.getColor(
                            fragment.context!!,
                            R.color.black))
                // A selected row gets a green border of width 5. An unselected row gets the
                // eventEdit colour with width 0, so no border shows.
                if (holder.binding.item!!.selected) {
                    holder.binding.ivFriend.setBorderColor(ContextCompat.getColor(
                            fragment.context!!,
                            R.color.green))
                    holder.binding.ivFriend.setBorderWidth(5)
                } else {
                    holder.binding.ivFriend.setBorderColor(ContextCompat.getColor(
                            fragment.context!!,
                            R.color.eventEdit))
                    holder.binding.ivFriend.setBorderWidth(0)
                }
            }
            // allReadyAdded is checked first, so those rows never change selected or the
            // fragment's list. Other rows flip the flag and redraw the list before the fragment is
            // told, removeFriend getting only user_id and addFriend the whole item.
            holder.binding.cvAllFrdItem.setOnClickListener {
                val parent: View? = fragment.view
                if (holder.binding.item!!.allReadyAdded) {
                    Toast.makeText(fragment.context!!, fragment.getMsgAlreadyAdded(), Toast.LENGTH_SHORT).show()
                } else if (holder.binding.item!!.selected) {
                    holder.binding.item!!.selected = false
                    fragment.mBinding.rvRecentFriends.adapter!!.notifyDataSetChanged()
                    fragment.removeFriend(holder.binding.item!!.user_id)
                } else {
                    holder.binding.item!!.selected = true
                    fragment.mBinding. rvRecentFriends.adapter!!.notifyDataSetChanged()
                    fragment.addFriend(holder.binding.item!!)
                }
            }
        }
    }
}
