/*
 * Binds each nearby-user row of SelectFrdRecentFragment for LastAdapter and handles taps on it.
 * Each bind reads the bound item and sets the distance text, the birthday icon, the name colour
 * and text, the note and the tick icon. A tap flips item.selected, redraws the nearby list so the
 * icon follows the flag, and then reports the change to the fragment's addFriend or removeFriend.
 */
package com.cybetix.android.Fragment

import android.view.View
import androidx.core.content.ContextCompat
import com.cybetix.android.R
import com.cybetix.android.Utility.CommonUtils
import com.cybetix.android.databinding.ItemPeopleFrdTabBinding
import com.cybetix.android.kotlinUtils.hide
import com.cybetix.android.kotlinUtils.orFalse
import com.cybetix.android.kotlinUtils.show
import com.github.nitrico.lastadapter.Type

/**
 * Implemented as a function of Type so it can be passed where LastAdapter takes a type
 * configuration; the fragment supplies the theme preference, context, list binding and friend
 * methods.
 */
internal class NearByUserTypeConfig(private val fragment: SelectFrdRecentFragment) : (Type<ItemPeopleFrdTabBinding>) -> Unit {

    override fun invoke(type: Type<ItemPeopleFrdTabBinding>) {
        type.onBind { holder ->
            holder.binding.tvDistance.show()
            // An empty distance is not formatted. If parsing throws, the stack trace is printed
            // and the raw text is kept, so "" shows " miles" and "abc" shows "abc miles".
            var distance = holder.binding.item!!.distance
            if (distance != "") {
                try {
                    distance = CommonUtils.convertInToTwoDecimal(distance.toDouble())
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            holder.binding.tvDistance.text = "$distance miles"
            // Rows are recycled, so the else branch must hide the icon again.
            if (CommonUtils.isBirthdayToday(holder.binding.item?.user_birthdate, "dd-MM-yyyy")) {
                holder.binding.imageBirthday.show()
            } else {
                holder.binding.imageBirthday.hide()
            }
            // Already-added rows hide the tick and show the fragment's already-added message in
            // the note view. A non-blank note is decoded and appended to the name after " ~".
            if (holder.binding.item!!.allReadyAdded) {

                holder.binding.ivCheckUncheck.hide()
                holder.binding.textFriendNote.show()

                val userName = holder.binding.item!!.user_firstname + " " + holder.binding.item!!.user_lastname
                val msgAlreadyInvited = fragment.getMsgAlreadyAdded()

                holder.binding.textFriendNote.text = msgAlreadyInvited
                if (fragment.mSharedPreferenceClass.themeID == 1)
                    holder.binding.tvFriendName.setTextColor(ContextCompat.getColor(
                            fragment.context!!,
                            R.color.white_alpha))
                else
                    holder.binding.tvFriendName.setTextColor(ContextCompat.getColor(fragment.context!!,
                            R.color.gray))
                if (holder.binding.item?.friend_note?.isNotBlank().orFalse()) {
                    holder.binding.tvFriendName.text = userName + " ~" + CommonUtils.decodeString(holder.binding.item!!.friend_note)
                } else {
                    holder.binding.tvFriendName.text = userName
                }
            } else {
                if (fragment.mSharedPreferenceClass.themeID == 1)
                    holder.binding.tvFriendName.setTextColor(ContextCompat.getColor(
                            fragment.context!!,
                            R.color.white))
                else
                    holder.binding.tvFriendName.setTextColor(ContextCompat.getColor(fragment.context!!,
                            R.color.black))


                // orFalse turns a null note into false, so a missing note hides the view.
                if (holder.binding.item?.friend_note?.isNotBlank().orFalse()) {
                    holder.binding.textFriendNote.show()
                    holder.binding.textFriendNote.text = CommonUtils.decodeString(holder.binding.item?.friend_note)
                } else {
                    holder.binding.textFriendNote.hide()
                }
                holder.binding.ivCheckUncheck.show()
                if (holder.binding.item!!.selected)
                    holder.binding.ivCheckUncheck.setImageResource(R.drawable.ic_tick)
                else
                    holder.binding.ivCheckUncheck.setImageResource(R.drawable.untick_grey_icon)
            }
            // Nothing here checks allReadyAdded, so already-added rows toggle too. removeFriend
            // receives only user_id, while addFriend receives the whole item.
            holder.binding.cvAllFrdItem.setOnClickListener {
                val parent: View? = fragment.view
                if (holder.binding.item!!.selected) {
                    holder.binding.item!!.selected = false
                    fragment.mBinding.rvNearByFriends.adapter!!.notifyDataSetChanged()
                    fragment.removeFriend(holder.binding.item!!.user_id)
                } else {
                    holder.binding.item!!.selected = true
                    fragment.mBinding.rvNearByFriends.adapter!!.notifyDataSetChanged()
                    fragment.addFriend(holder.binding.item!!)
                }
            }

        }
    }
}
