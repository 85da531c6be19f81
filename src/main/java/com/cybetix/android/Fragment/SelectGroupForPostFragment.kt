/*
 * Lists the user's groups as tick boxes with a search field, and keeps the selection of a
 * PostFeaturedActivity host in step. onViewCreated first shows the cached group file and then,
 * when online, asks the server and shows its list again. Both paths go through setGroupData, which
 * rebuilds the lists, recomputes the ticks and binds a fresh adapter. groupListFilter holds the
 * full list, and groupList holds the rows on screen, which the search field refills. The fragment
 * must be built with newInstance, because onViewCreated requires the mGroupID argument.
 */
package com.cybetix.android.Fragment

import android.app.Activity
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.cybetix.android.Activity.PostFeaturedActivity
import com.cybetix.android.Application.MyApplication
import com.cybetix.android.BR
import com.cybetix.android.R
import com.cybetix.android.Retrofit.ApiClient
import com.cybetix.android.Utility.CommonUtils
import com.cybetix.android.Utility.Constant
import com.cybetix.android.databinding.FragmentSelectGroupForPostBinding
import com.cybetix.android.databinding.ItemGroupForPostBinding
import com.cybetix.android.kotlinDataModel.GroupListModelOptimized
import com.cybetix.android.kotlinDataModel.GroupModelOptimized
import com.cybetix.android.kotlinUtils.hide
import com.cybetix.android.kotlinUtils.show
import com.github.nitrico.lastadapter.LastAdapter
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.io.File

/** The GROUP tab of the post audience: the user's groups (cached list, then the server's), searchable, each ticked or not. */
class SelectGroupForPostFragment : Fragment() {
    lateinit var mBinding: FragmentSelectGroupForPostBinding
    lateinit var mActivity: Activity
    /**
     * Rows on screen; the search watcher replaces its contents with matches from groupListFilter.
     */
    private val groupList = ArrayList<GroupModelOptimized>()
    /**
     * Full list from the latest setGroupData call, and the source that every search filters.
     */
    private val groupListFilter = ArrayList<GroupModelOptimized>()
    var mGroupID = ""

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_select_group_for_post, container, false)
        return mBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mActivity = activity!!
        // Throws when the arguments or the mGroupID key are missing.
        mGroupID = arguments!!.getString("mGroupID")!!
        mBinding.rvAllFrd.layoutManager = LinearLayoutManager(context)
        mBinding.etSearch.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                groupList.clear()
                // Case-insensitive substring match on the decoded name, so typing "fam" keeps
                // "Family"; an empty query matches every group and restores the full list.
                groupList.addAll(groupListFilter.filter { CommonUtils.decodeString(it.group_name).toLowerCase().contains(s.toString().toLowerCase()) })
                // Before setGroupData has bound an adapter, this is null and nothing is redrawn.
                mBinding.rvAllFrd.adapter?.notifyDataSetChanged()
            }
            override fun afterTextChanged(s: Editable) {}
        })
        val file = File(mActivity.filesDir, Constant.GROUP_LIST_FILE + ".txt")
        // A JSON syntax error gives an empty list, and so does a null parse result or null data,
        // through orEmpty.
        if (file.exists()) setGroupData(try { Gson().fromJson(file.readText(), GroupListModelOptimized::class.java)?.data.orEmpty() } catch (e: JsonSyntaxException) { emptyList() })
        // Offline, the cached list, if there is one, stays the only data.
        if (CommonUtils.isNetworkAvailable(mActivity)) {
            ApiClient.getApiInterfaceWithHeader(mActivity).getGroupListOptimized("list-of-group-optimized",
                ApiClient.toRequestBody(MyApplication.getAppPref().userID.toString())).enqueue(object : Callback<GroupListModelOptimized> {
                override fun onResponse(call: Call<GroupListModelOptimized>, response: Response<GroupListModelOptimized>) {
                    // success 1 replaces the list with the server's, -1 or -2 force a logout, and
                    // any other code leaves the cached list on screen.
                    if (response.body()?.success == 1) setGroupData(response.body()!!.data)
                    else if (response.body()?.success == -1 || response.body()?.success == -2) CommonUtils.forceLogout(mActivity)
                }
                // A failed request keeps whatever the cache showed.
                override fun onFailure(call: Call<GroupListModelOptimized>, t: Throwable) {}
            })
        }
    }

    private fun setGroupData(list: List<GroupModelOptimized>) {
        // Null when the host is another activity; ticks then come only from mGroupID, and no
        // selection is reported.
        val host = mActivity as? PostFeaturedActivity
        groupList.clear()
        groupList.addAll(list)
        for (group in groupList) {
            // A group is ticked when its id equals mGroupID ignoring case or the host already
            // lists it, so ticks made before a reload survive it.
            group.isChecked = group.group_id.equals(mGroupID, true) || host?.selectedGroupId?.contains(group.group_id) == true
            if (group.isChecked) host?.addGroup(group)
        }
        host?.setSelectedGroupData(groupList, false)
        groupListFilter.clear()
        groupListFilter.addAll(groupList)
        mBinding.tvNoFriend.text = mActivity.getString(R.string.msg_select_no_group)
        if (groupList.isEmpty()) { mBinding.rvAllFrd.hide(); mBinding.tvNoFriend.show() } else { mBinding.tvNoFriend.hide(); mBinding.rvAllFrd.show() }
        LastAdapter(groupList, BR.item)
            .map<GroupModelOptimized, ItemGroupForPostBinding>(R.layout.item_group_for_post) {
                onBind {
                    // Rows index groupList, which a search may have shortened, so positions refer
                    // to the filtered rows.
                    val group = groupList[it.adapterPosition]
                    it.binding.root.findViewById<TextView>(R.id.tv_friend_name).text = CommonUtils.decodeString(group.group_name)
                    it.binding.root.findViewById<ImageView>(R.id.iv_check_uncheck).setImageResource(if (group.isChecked) R.drawable.ic_tick else R.drawable.untick_grey_icon)
                    // A tap flips the tick, adds or removes the group at the host, then redraws
                    // all rows.
                    it.binding.root.setOnClickListener { _ ->
                        group.isChecked = !group.isChecked
                        if (group.isChecked) host?.addGroup(group) else host?.removeGroup(group.group_id)
                        mBinding.rvAllFrd.adapter!!.notifyDataSetChanged()
                    }
                }
            }.into(mBinding.rvAllFrd)
    }

    companion object {
        fun newInstance(isFromCreatePost: Boolean, mGroupID: String): SelectGroupForPostFragment {
            val fragment = SelectGroupForPostFragment()
            fragment.arguments = Bundle().apply {
                putBoolean("isFromCreatePost", isFromCreatePost)
                putString("mGroupID", mGroupID)
            }
            return fragment
        }
    }
}
