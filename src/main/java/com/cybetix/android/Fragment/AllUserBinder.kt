/*
 * Binds each row from its item: it hides the distance and shows the full name with a tick or a
 * grey untick. A tap flips the item's selected flag, redraws the list so the tick follows, and
 * updates the fragment's chosen friends.
 */
package com.cybetix.android.Fragment

import com.cybetix.android.R
import com.cybetix.android.databinding.ItemPeopleFrdTabBinding
import com.cybetix.android.kotlinUtils.hide
import com.github.nitrico.lastadapter.Type

/** The "all friends" rows of SelectFrdRecentFragment: a tick per row, a tap selects or deselects. */
internal class AllUserBinder(private val fragment: SelectFrdRecentFragment) : (Type<ItemPeopleFrdTabBinding>) -> Unit {
    override fun invoke(type: Type<ItemPeopleFrdTabBinding>) {
        type.onBind { holder ->
            val item = holder.binding.item!!
            holder.binding.tvDistance.hide()
            holder.binding.tvFriendName.text = item.user_firstname + " " + item.user_lastname
            holder.binding.ivCheckUncheck.setImageResource(if (item.selected) R.drawable.ic_tick else R.drawable.untick_grey_icon)
            holder.binding.cvAllFrdItem.setOnClickListener {
                item.selected = !item.selected
                // Throws if the fragment's list has no adapter.
                fragment.mBinding.rvAllFriends.adapter!!.notifyDataSetChanged()
                if (item.selected) fragment.addFriend(item) else fragment.removeFriend(item.user_id)
            }
        }
    }
}
