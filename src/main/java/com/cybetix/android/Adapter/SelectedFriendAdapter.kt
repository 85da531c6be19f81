package com.cybetix.android.Adapter

import android.content.Context

import com.cybetix.android.CustomClass.BaseRecyclerAdapter
import com.cybetix.android.Model.selectfriends.SelectFriendsModel

/**
 * Class preset for Selected friend adapter
 */
class SelectedFriendAdapter(
    val selectedUserList: List<SelectFriendsModel.DataBean.UserdataBean>, val context: Context,
    onItemClick: BaseRecyclerAdapter.RecycleOnItemClickListener
)
