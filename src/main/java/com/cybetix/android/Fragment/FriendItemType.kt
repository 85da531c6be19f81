/*
 * Defines how each friend row inside a category row is bound, as a function that a lastadapter
 * Type is passed to. On every bind it sets the divider, text colours, note text and check icon
 * from the friend's allReadyAdded and selected flags and the theme. It then wires a long click
 * that opens the profile dialog and a click that toggles selection. Selection changes go to the
 * fragment through addFriend or removeFriend and are kept in step with the category's
 * combo_select_all flag, after which the affected adapters are told to redraw.
 */
package com.cybetix.android.Fragment

import com.cybetix.android.R
import com.cybetix.android.databinding.ItemCategoryFrdTabBinding
import com.cybetix.android.databinding.ItemSingleEventFrdsBinding
import com.cybetix.android.Utility.CommonUtils
import com.cybetix.android.kotlinUtils.hide
import com.cybetix.android.kotlinUtils.orFalse
import com.cybetix.android.kotlinUtils.orZero
import com.cybetix.android.kotlinUtils.show
import com.github.nitrico.lastadapter.Type
import androidx.core.content.ContextCompat

class FriendItemType(
        private val listBinder: SelectFrdCategoryHolderBinder,
        private val binding: ItemCategoryFrdTabBinding
): (Type<ItemSingleEventFrdsBinding>) -> Unit {

    /**
     * Looked up on each access rather than stored, so it reflects listBinder.outer.fragment at the
     * moment of use.
     */
    private val fragment: SelectFrdCategoryFragment
        get() = listBinder.outer.fragment

    override fun invoke(receiver: Type<ItemSingleEventFrdsBinding>) {
        receiver.onBind {
            // Used only to find the last friend row: with 4 friends, position 3 hides the divider;
            // with no item bound the size counts as 0, so the target is -1 and no row matches.
            val position = it.adapterPosition

            //condition to remove divider
            if (position == binding.item?.userData?.size.orZero() - 1) {
                it.binding.divider.hide()
            } else {
                it.binding.divider.show()
            }

            //condition to show already added or selectable friend
            if (it.binding.item!!.allReadyAdded) {
                // Already-added friends get no check icon; a note and a muted name colour mark
                // them instead, with one colour for theme 1 and another for any other theme.
                it.binding.ivCheckUncheck.hide()
                it.binding.textFriendNote.show()
                if (fragment.mSharedPreferenceClass.themeID == 1) {
                    it.binding.tvFriendName.setTextColor(ContextCompat.getColor(fragment.context!!, R.color.white_alpha))
                } else {
                    it.binding.tvFriendName.setTextColor(ContextCompat.getColor(fragment.context!!, R.color.gray))
                }
                // The shown name is first and last name, with a non-blank friend_note, passed
                // through decodeString, appended after a tilde.
                val userName = "${it.binding.item!!.user_firstname} ${it.binding.item!!.user_lastname}"
                val noteString = fragment.getMsgAlreadyAdded()
                it.binding.textFriendNote.text = noteString
                if (it.binding.item?.friend_note?.isNotBlank().orFalse()) {
                    val userData = "$userName ~${CommonUtils.decodeString(it.binding.item!!.friend_note)}"
                    it.binding.tvFriendName.text = userData
                }else {
                    it.binding.tvFriendName.text = userName
                }
            }else {
                // Selectable friends keep the plain name, show the note on its own line only when
                // it is non-blank, and get a tick or grey untick icon from the selected flag.
                if (fragment.mSharedPreferenceClass.themeID == 1) {
                    it.binding.tvFriendName.setTextColor(ContextCompat.getColor(fragment.context!!, R.color.white))
                } else {
                    it.binding.tvFriendName.setTextColor(ContextCompat.getColor(fragment.context!!, R.color.black))
                }
                if (it.binding.item?.friend_note?.isNotBlank().orFalse()) {
                    it.binding.textFriendNote.show()
                    it.binding.textFriendNote.text = CommonUtils.decodeString(it.binding.item?.friend_note)
                }else {
                    it.binding.textFriendNote.hide()
                }
                it.binding.ivCheckUncheck.show()
                if (it.binding.item!!.selected) {
                    it.binding.ivCheckUncheck.setImageResource(R.drawable.ic_tick)
                }else {
                    it.binding.ivCheckUncheck.setImageResource(R.drawable.untick_grey_icon)
                }
            }

            it.binding.ivFriend.setOnLongClickListener { _ ->
                fragment.profileDialog(binding, it.binding)
                true
            }

            it.binding.llItemSingleEventFrds.setOnClickListener { _ ->
                if (it.binding.item!!.selected) {
                    // Once one friend is deselected the category can no longer be all selected, so
                    // combo_select_all is cleared and both the category list and this friend list
                    // redraw.
                    it.binding.item!!.selected = false
                    binding.item!!.combo_select_all = false
                    fragment.removeFriend(it.binding.item!!.user_id)
                    fragment.mBinding.recCategory.adapter!!.notifyDataSetChanged()
                    binding.recCatFrds.adapter!!.notifyDataSetChanged()

                }else {
                    it.binding.item!!.selected = true

                    //condition to handle selected all button
                    var count = 0
                    // Counts after marking this friend, so with 3 friends of which 2 were already
                    // selected the count reaches 3 and equals the size, turning combo_select_all
                    // on; the outer list redraws only in that case.
                    for (friend in binding.item!!.userData){
                        if (friend.selected){
                            count++
                        }
                    }
                    if (count == binding.item!!.userData.size) {
                        binding.item!!.combo_select_all = true
                        fragment.mBinding.recCategory.adapter!!.notifyDataSetChanged()
                    }



                    fragment.addFriend(it.binding.item!!)
                    binding.recCatFrds.adapter!!.notifyDataSetChanged()
                }

            }
        }
    }

}
