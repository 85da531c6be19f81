/*
 * Binds one friend-category row: it paints the category colour and name, sets both select-all tick
 * images, builds a nested friend list and shows either the collapsed name strip or the expanded
 * details. Both select-all controls flip combo_select_all and copy it into each friend's selected
 * flag. They add or remove each friend on the owning fragment, then refresh both lists so the row
 * is rebound. The item's combo_open_close flag, shared with the expand and collapse listeners,
 * decides which container shows on each bind.
 */
package com.cybetix.android.Fragment

import android.graphics.Color
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.cybetix.android.BR
import com.cybetix.android.R
import com.cybetix.android.Utility.CommonUtils
import com.cybetix.android.databinding.ItemCategoryFrdTabBinding
import com.cybetix.android.databinding.ItemSingleEventFrdsBinding
import com.cybetix.android.kotlinDataModel.UserData
import com.cybetix.android.kotlinUtils.hide
import com.cybetix.android.kotlinUtils.orZero
import com.cybetix.android.kotlinUtils.show
import com.github.nitrico.lastadapter.Holder
import com.github.nitrico.lastadapter.LastAdapter

/**
 * Created by SelectFrdCategoryUserListBinder, which passes itself as outer so the row can reach
 * the fragment.
 */
class SelectFrdCategoryHolderBinder(val outer: SelectFrdCategoryUserListBinder) : (Holder<ItemCategoryFrdTabBinding>) -> Unit {
    override fun invoke(it: Holder<ItemCategoryFrdTabBinding>) {
        val binding = it.binding
        val position = it.adapterPosition
        // combo_color must be a string Color.parseColor accepts, such as "#RRGGBB", or parseColor
        // throws.
        binding.backgroundColorContainer.setBackgroundColor(Color.parseColor(binding.item?.combo_color))
        binding.textCatName.text = CommonUtils.decodeString(binding.item?.combo_name)
        binding.textExpandedCatName.text = CommonUtils.decodeString(binding.item?.combo_name)
        // A fully selected category is forced open, so the expanded details are shown further down
        // in this bind.
        if (binding.item!!.combo_select_all) {
            binding.ivHeaderCheck.setImageResource(R.drawable.tick_all)
            binding.ivCollapseHeaderCheck.setImageResource(R.drawable.tick_all)
            binding.item?.combo_open_close = 1
        } else {
            binding.ivHeaderCheck.setImageResource(R.drawable.untick_all)
            binding.ivCollapseHeaderCheck.setImageResource(R.drawable.untick_all)
        }
        // Toggles the whole category and adds or removes each of its friends accordingly
        binding.llHeaderSelectAll.setOnClickListener {
            var isAllSelected = false
            if (binding.item!!.combo_select_all) {
                isAllSelected = false
                binding.item!!.combo_select_all = false
            } else {
                isAllSelected = true
                binding.item!!.combo_select_all = true
                binding.item?.combo_open_close = 1
            }
            // Selecting all calls addFriend for each member and deselecting calls removeFriend by
            // user_id, keeping the fragment's picks in step with each friend's selected flag.
            binding.item!!.userData.forEach {
                it.selected = isAllSelected
                if (isAllSelected){
                    outer.fragment.addFriend(it)
                }else{
                    outer.fragment.removeFriend(it.user_id)
                }

            }
            // Refreshing the outer list rebinds this row, which redraws both tick images from the
            // new combo_select_all value.
            outer.fragment.mBinding.recCategory.adapter!!.notifyDataSetChanged()
            binding.recCatFrds.adapter!!.notifyDataSetChanged()
        }

        // Same toggle as the header control, attached to the other select-all control so either
        // one changes the category.
        binding.llCollapseSelectAll.setOnClickListener {
            var isAllSelected = false
            if (binding.item!!.combo_select_all) {
                isAllSelected = false
                binding.item!!.combo_select_all = false
            } else {
                isAllSelected = true
                binding.item!!.combo_select_all = true
                binding.item?.combo_open_close = 1
            }
            binding.item!!.userData.forEach {
                it.selected = isAllSelected
                if (isAllSelected){
                    outer.fragment.addFriend(it)
                }else{
                    outer.fragment.removeFriend(it.user_id)
                }
            }
            outer.fragment.mBinding.recCategory.adapter!!.notifyDataSetChanged()
            binding.recCatFrds.adapter!!.notifyDataSetChanged()
        }

        binding.recCatFrds.layoutManager = LinearLayoutManager(outer.fragment.context)

        // A null item gives an empty nested list; each friend row is bound by FriendItemType with
        // this binder and the row binding.
        LastAdapter(binding.item?.userData ?: emptyList<UserData>(), BR.item)
                .map<UserData, ItemSingleEventFrdsBinding>(R.layout.item_single_event_frds, f = FriendItemType(this, binding))
                .into(binding.recCatFrds)

        // 1 shows the details and 0 shows only the name; any other value leaves both containers as
        // they were.
        if (binding.item != null && binding.item!!.combo_open_close == 1) {
            binding.catNameContainer.hide()
            binding.detailsContainer.show()

        } else if (binding.item != null && binding.item!!.combo_open_close == 0) {
            binding.catNameContainer.show()
            binding.detailsContainer.hide()
        }

        // orZero turns a missing item or list into 0, so an empty category gets no expand listener
        // and its select-all controls turn invisible but keep their space.
        if (binding.item?.userData?.size.orZero() > 0) {
            binding.imageExpand.setOnClickListener(CategoryExpandClickListener(binding))
            binding.llCollapseSelectAll.visibility = View.VISIBLE
            binding.llHeaderSelectAll.visibility = View.VISIBLE
        } else {
            binding.imageExpand.setOnClickListener(null)
            binding.llCollapseSelectAll.visibility = View.INVISIBLE
            binding.llHeaderSelectAll.visibility = View.INVISIBLE
        }

        binding.imageCollapse.setOnClickListener(CategoryCollapseClickListener(binding))
    }
}
