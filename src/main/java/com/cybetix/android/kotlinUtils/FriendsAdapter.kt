/*
 * Sets up a LastAdapter over a list of UserData, bound through the BR.item variable into
 * ItemSingleEventFrdsBinding rows. The LinearLayoutManager's direction comes from isHorizontal.
 * Each onBind reads the row's item along with the show flags captured from the call. The click
 * handler passes the row's position, item, view and binding back to the caller.
 */
package com.cybetix.android.kotlinUtils

import android.view.View
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.cybetix.android.BR
import com.cybetix.android.R
import com.cybetix.android.Utility.CommonUtils
import com.cybetix.android.databinding.ItemSingleEventFrdsBinding
import com.cybetix.android.kotlinDataModel.UserData
import com.github.nitrico.lastadapter.LastAdapter

/**
 * Lists friends in this RecyclerView with the given row layout: divider between rows, tick for the
 * selected ones, note and today's birthday when asked for; a tap calls onItemClick.
 */
fun RecyclerView.setupFriendsAdapter(fragmentManager: FragmentManager, friends: List<UserData>, isHorizontal: Boolean,
                                     showNote: Boolean, showCheck: Boolean, showBirthday: Boolean, layout: Int,
                                     onItemClick: (Int, UserData, View, ItemSingleEventFrdsBinding) -> Unit) {
    // reverseLayout false keeps the first friend at the start of the list.
    layoutManager = LinearLayoutManager(context, if (isHorizontal) RecyclerView.HORIZONTAL else RecyclerView.VERTICAL, false)
    LastAdapter(friends, BR.item).map<UserData, ItemSingleEventFrdsBinding>(layout) {
        onBind {
            // Skips the row when the binding has no item, leaving its views as a recycled row last
            // had them.
            val friend = it.binding.item ?: return@onBind
            it.binding.tvFriendName.text = "${friend.user_firstname} ${friend.user_lastname}"
            // Only the last row hides its divider; with 3 friends, position 2 goes without one.
            // Both branches are set because rows are recycled.
            if (it.adapterPosition == friends.size - 1) it.binding.divider.gone() else it.binding.divider.visible()
            // A blank note hides the view just as showNote false does.
            if (showNote && friend.friend_note.isNotBlank()) {
                it.binding.textFriendNote.text = CommonUtils.decodeString(friend.friend_note)
                it.binding.textFriendNote.visible()
            } else it.binding.textFriendNote.gone()
            if (showCheck) {
                it.binding.ivCheckUncheck.visible()
                // Setting the image on every bind keeps a recycled row from showing an earlier
                // friend's tick.
                it.binding.ivCheckUncheck.setImageResource(if (friend.selected) R.drawable.ic_tick else R.drawable.untick_grey_icon)
            } else it.binding.ivCheckUncheck.gone()
            // Hands the raw birthdate string to CommonUtils.setBirthday, which decides what the
            // image view shows.
            if (showBirthday) CommonUtils.setBirthday(it.binding.imageBirthday, friend.user_birthdate) else it.binding.imageBirthday.gone()
        }
        // adapterPosition is read at tap time, so it reflects the row's current place; item!!
        // throws if the binding has no item.
        onClick { onItemClick(it.adapterPosition, it.binding.item!!, it.itemView, it.binding) }
    }.into(this)
}
