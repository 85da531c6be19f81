/*
 * Shows the user's friends grouped into categories, lets the user pick friends for the host
 * activity, and narrows the groups with a search box. Loading starts in onViewCreated: one request
 * fetches the groups, marks the members the host already holds as selected, and binds an outer
 * list whose rows each hold an inner list of members. Two lists are kept: categoryFrdsList is what
 * the adapter shows, and filterCategoryFrdsList is the full set that the search reads from. Each
 * selection change is passed to the host activity, and local broadcasts keep notes, selections and
 * removed friends in step while the fragment exists.
 */
package com.cybetix.android.Fragment

import android.annotation.SuppressLint
import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.cybetix.android.BR
import com.cybetix.android.Interface.ProfilePopupListener
import com.cybetix.android.R
import com.cybetix.android.Retrofit.ApiClient
import com.cybetix.android.Utility.CommonUtils
import com.cybetix.android.Utility.Constant
import com.cybetix.android.Utility.SharedPreferenceClass
import com.cybetix.android.Utility.WriteDataToTextFile
import com.cybetix.android.databinding.FragmentSelectFrdCategoryBinding
import com.cybetix.android.databinding.ItemCategoryFrdTabBinding
import com.cybetix.android.databinding.ItemSingleEventFrdsBinding
import com.cybetix.android.kotlinDataModel.AllFrds
import com.cybetix.android.kotlinDataModel.Data
import com.cybetix.android.kotlinDataModel.UserData
import com.cybetix.android.kotlinUtils.hide
import com.cybetix.android.kotlinUtils.setupFriendsAdapter
import com.cybetix.android.kotlinUtils.show
import com.github.nitrico.lastadapter.LastAdapter
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

@SuppressLint("ValidFragment")
class SelectFrdCategoryFragment : Fragment() {

    /**
     * When true, the member whose user_id equals mP2PID is selected and handed to the host as soon
     * as the list arrives.
     */
    var isFromCreatePost: Boolean = false
    /**
     * The list the outer adapter is bound to. The search changes it in place, so the adapter keeps
     * seeing the same object. A reassignment is only shown after setUserListData builds a new
     * adapter.
     */
    var categoryFrdsList: ArrayList<Data> = ArrayList()
    lateinit var mActivity: Activity
    /**
     * Supplies the user id and the coordinates sent with the friends request.
     */
    lateinit var mSharedPrefs: SharedPreferenceClass
    lateinit var mSharedPreferenceClass: SharedPreferenceClass
    lateinit var mBinding: FragmentSelectFrdCategoryBinding
    /**
     * Despite its name, this holds the full unfiltered set of groups from the last response. The
     * search always filters from it, so both narrowing and widening a query work.
     */
    var filterCategoryFrdsList: ArrayList<Data> = ArrayList()
    /**
     * Set by profileDialog and dismissed from inside its listener callbacks.
     */
    private var mProfilePopupDialog: com.cybetix.android.ActivityDialog.ProfilePopupActivityDialog? = null
    var mP2PID: String = ""

    companion object {
        /**
         * The keys written here must match the ones onViewCreated reads back.
         */
        fun newInstance(isFromCreatePost: Boolean, mP2PID: String): SelectFrdCategoryFragment {
            val fragment = SelectFrdCategoryFragment()
            val bundle = Bundle()
            bundle.putBoolean("isFromCreatePost", isFromCreatePost)
            bundle.putString("mP2PID", mP2PID)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Receivers are registered here and unregistered in onDestroy. They therefore outlive any
        // single view, and their handlers assume mBinding and the outer adapter exist.
        initialize()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_select_frd_category, container, false)
        return mBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The host activity and the arguments are read before setListener and the fetch, because
        // the callbacks of both depend on mActivity, mP2PID and isFromCreatePost.
        mActivity = activity!!
        mP2PID = arguments!!.getString("mP2PID")!!
        isFromCreatePost = arguments!!.getBoolean("isFromCreatePost",false)
        mSharedPrefs = SharedPreferenceClass(mActivity)
        mSharedPreferenceClass = SharedPreferenceClass(mActivity)
        mBinding.recCategory.layoutManager = LinearLayoutManager(context)
        setListener()
        getFriendsFromTextFile()

    }

    private fun initialize() {
        LocalBroadcastManager.getInstance(context!!).registerReceiver(mBroadcastAddRemoveMember, IntentFilter("action_remove_friend"))
        LocalBroadcastManager.getInstance(context!!).registerReceiver(mBroadcastUpdateNote, IntentFilter("action_update_note"))
        LocalBroadcastManager.getInstance(context!!).registerReceiver(mBroadcastUnfriendUser, IntentFilter("action_unfriend_user"))
    }

    private fun setListener() {
        // The visible-password variation shows the typed text unmasked.
        mBinding.etSearch.inputType = InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
        mBinding.etSearch.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // The list is cleared and refilled in place rather than replaced, so the adapter,
                // which holds this same list object, shows the result after notifyDataSetChanged.
                categoryFrdsList.clear()

                if (s.isEmpty()) {
                    categoryFrdsList.addAll(filterCategoryFrdsList)
                } else {
                    // The query is lowercased to match filter, which lowercases names and notes.
                    // Every group is kept, even one with no match, so group positions stay the
                    // same as in the full list.
                    categoryFrdsList.addAll(filter(filterCategoryFrdsList, s.toString().toLowerCase()))
                }
                // Text typed before the first response has no adapter to notify yet. The response
                // applies the search itself.
                if (mBinding.recCategory.adapter != null) {
                    mBinding.recCategory.adapter!!.notifyDataSetChanged()

                }
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            override fun afterTextChanged(s: Editable) {

            }
        })
    }

    fun getFriendsFromTextFile() {
        mBinding.progressBar.show()
        // the list is loaded off the caller's stack, then fetched on the UI thread
        val mThread = Thread(Runnable {
            mActivity.runOnUiThread { getCategoryFriends(true) }
        })
        mThread.start()
    }

    internal fun getCategoryFriends(showLoader: Boolean) {
        mBinding.progressBar.show()
        val apiInterface = ApiClient.getApiInterfaceWithHeader(context)

        apiInterface.getListOfAllNearcatGroupEventFriends(ApiClient.toRequestBody(mSharedPrefs.userID.toString()),
                ApiClient.toRequestBody("cat"),
                ApiClient.toRequestBody(mSharedPrefs.latitude),
                ApiClient.toRequestBody(mSharedPrefs.longitude), ApiClient.toRequestBody("")).enqueue(object : Callback<AllFrds> {
            // A failed request hides the loader; the current list and adapter stay as they
            // were, and an empty list shows the no-friend view.
            override fun onFailure(call: Call<AllFrds>?, t: Throwable?) {
                mBinding.progressBar.hide()
                if (categoryFrdsList.isEmpty()) {
                    mBinding.recCategory.hide()
                    mBinding.tvNoFriend.show()
                }
            }

            override fun onResponse(call: Call<AllFrds>?, response: Response<AllFrds>?) {
                mBinding.progressBar.hide()

                Log.d("CategoryFrds", response?.body()?.data.toString())
                if (response?.body() != null) {

                    // Clearing first empties the old list object that any existing adapter still
                    // holds. categoryFrdsList then points at the list from the response body.
                    categoryFrdsList.clear()
                    filterCategoryFrdsList.clear()
                    categoryFrdsList = response.body()!!.data
                    // Hands the whole response body to WriteDataToTextFile under
                    // CATEGORY_FRIENDS_LIST_FILE.
                    WriteDataToTextFile(context, Constant.CATEGORY_FRIENDS_LIST_FILE, response.body()).execute()
                    // Opened from post creation: every group entry for mP2PID is marked and added.
                    // A member listed in two groups is therefore passed to addFriend twice.
                    if (isFromCreatePost) {
                        categoryFrdsList.forEach { data ->
                            data.userData.forEach { userData ->
                                if (userData.user_id == mP2PID) {
                                    userData.selected = true
                                    addFriend(userData)
                                }
                            }
                        }
                    }
                    // Ids the host already holds are shown as selected but not re-added. In
                    // event-detail mode they are also flagged allReadyAdded, which together with a
                    // host message stops them being toggled off in setUserListData.
                    getSelectedUserId().forEach { selectedId ->
                        categoryFrdsList.forEach { data ->
                            data.userData.forEach { userData ->
                                if (userData.user_id == selectedId) {
                                    userData.selected = true
                                    if (IsFromEventDetail())
                                        userData.allReadyAdded = true
                                }
                            }
                        }
                    }

                    // At this point the full list shares the same Data and UserData objects as the
                    // displayed list.
                    filterCategoryFrdsList.addAll(categoryFrdsList)

                    // Emptiness is judged on the full response, before any search filter, so a
                    // search with no matches still shows the list view.
                    if (categoryFrdsList.size > 0) {
                        mBinding.recCategory.show()
                        mBinding.tvNoFriend.hide()
                    } else {
                        mBinding.recCategory.hide()
                        mBinding.tvNoFriend.show()
                    }
                    // A search typed while loading stays applied to the new list.
                    if (mBinding.etSearch.text.isNotEmpty()) categoryFrdsList = filter(filterCategoryFrdsList, mBinding.etSearch.text.toString().toLowerCase())
                    // A new adapter is built on each successful response, bound to whatever
                    // categoryFrdsList points at now.
                    setUserListData()
                } else {
                    mBinding.recCategory.hide()
                    mBinding.tvNoFriend.show()
                }
            }
        })

    }

    internal fun setUserListData() {
        // Each outer row binds one Data group through ItemCategoryFrdTabBinding and nests a member
        // list inside it.
        LastAdapter(categoryFrdsList, BR.item).map<Data, ItemCategoryFrdTabBinding>(R.layout.item_category_frd_tab) {
            onBind { holder ->
                val item = categoryFrdsList[holder.adapterPosition]
                with(holder.binding) {
                    etNote.hide()
                    // The placeholder text depends on whether the group has more than one member.
                    tvNoteOrPlaceHolder.text = holder.itemView.context.getString(if (item.userData.size > 1) R.string.placeholder_friend_note else R.string.placeholder_group_note)

                    // The click callback toggles one member. It does nothing while the group's
                    // select-all flag is on, so a group chosen as a whole can only be cleared
                    // through the select-all control.
                    recCatFrds.setupFriendsAdapter(childFragmentManager, item.userData, false, item.userData.size > 1, true, false, R.layout.item_single_event_frds) { position, data, view, itemSingleEventFrdsBinding ->
                        if (item.combo_select_all)
                            return@setupFriendsAdapter

                        // While the host supplies a message, a selected friend flagged
                        // allReadyAdded can't be toggled; the message is shown instead.
                        if (!getMsgAlreadyAdded().isEmpty() && data.selected && data.allReadyAdded) {
                            CommonUtils.showError(context, getMsgAlreadyAdded())
                            return@setupFriendsAdapter
                        }

                        data.selected = !data.selected
                        // Any single toggle drops the group's select-all flag, even if the group
                        // ends up fully selected again.
                        item.combo_select_all = false
                        if (data.selected)
                            addFriend(data)
                        else {
                            removeFriend(data.user_id)
                        }
                        recCatFrds.adapter!!.notifyDataSetChanged()
                    }
                    selectAllFriendCombo.text = holder.itemView.context.getString(if (item.userData.size > 1) R.string.str_select_all_friends else R.string.str_select_friends)
                    comboSelectAll.setOnClickListener {

                        // While the host supplies a message, select-all can only be switched off,
                        // never on.
                        if (!getMsgAlreadyAdded().isEmpty() && !item.combo_select_all) {
                            CommonUtils.showError(context, getMsgAlreadyAdded())
                            return@setOnClickListener
                        }

                        // Example: a group of three with the flag off becomes flag on; all three
                        // members are marked selected and passed to addFriend. Switching back off
                        // removes them, except in event-detail mode, where addFriend is called
                        // again instead.
                        item.combo_select_all = !item.combo_select_all
                        item.userData.forEach {
                            it.selected = item.combo_select_all
                            if (it.selected || IsFromEventDetail())
                                addFriend(it)
                            else {
                                removeFriend(it.user_id)
                            }
                        }
                        // While filtered, the full list holds a separate group; its flag follows
                        // its own members.
                        filterCategoryFrdsList.getOrNull(categoryFrdsList.indexOfFirst { it === item })?.let { group ->
                            if (group !== item)
                                // The index lookup works because filter keeps every group in its
                                // original order. Example: the full group has 4 members and the
                                // search shows 2 that were just all selected; the full group's
                                // flag turns true only if its other 2 were already selected.
                                group.combo_select_all = group.userData.isNotEmpty() && group.userData.all { it.selected }
                        }
                        recCatFrds.adapter!!.notifyDataSetChanged()
                    }

                    // The inner adapter is refreshed on every bind so member rows reflect the
                    // current selected flags.
                    recCatFrds.adapter!!.notifyDataSetChanged()
                }
            }
        }.into(mBinding.recCategory)
    }

    /**
     * Opens the profile popup for the member bound in userDataBinding; itemBinding is the row
     * whose member list is refreshed afterwards.
     */
    internal fun profileDialog(
        itemBinding: ItemCategoryFrdTabBinding,
        userDataBinding: ItemSingleEventFrdsBinding
    ) {
        mProfilePopupDialog = com.cybetix.android.ActivityDialog.ProfilePopupActivityDialog(
            context,
            mActivity,
            userDataBinding.item!!.user_id,
            object : ProfilePopupListener{
                override fun onSaveProfileData(noteText: String) {
                    // The note is set on the bound member, sent to the host, then written to the
                    // member with the same id in the full list, which is where the search reads
                    // notes from.
                    userDataBinding.item!!.friend_note = noteText
                    updateNote(userDataBinding.item!!.user_id, noteText)

                    filterCategoryFrdsList.forEach { data ->
                        for (userData in data.userData) {
                            if (userData.user_id == userDataBinding.item!!.user_id) {
                                userData.friend_note = userDataBinding.item!!.friend_note
                                break
                            }
                        }
                    }
                    itemBinding.recCatFrds.adapter!!.notifyDataSetChanged()

                    mProfilePopupDialog!!.dismiss()
                }

                // Removing a friend drops the member by id from both lists, tells the host through
                // unFriend and removeFriend, and refreshes only that row's member list.
                override fun onRemoveFriend() {
                    mProfilePopupDialog!!.dismiss()
                    categoryFrdsList.forEach { data ->
                        for (userData in data.userData) {
                            if (userData.user_id == userDataBinding.item!!.user_id) {
                                unFriendInActivity(userDataBinding.item!!.user_id)
                                data.userData.remove(userData)
                                // Breaking right after remove keeps the loop from stepping its
                                // iterator over a list that has just changed.
                                break
                            }
                        }
                    }
                    filterCategoryFrdsList.forEach { data ->
                        for (userData in data.userData) {
                            if (userData.user_id == userDataBinding.item!!.user_id) {
                                data.userData.remove(userData)
                                break
                            }
                        }
                    }
                    removeFriend(userDataBinding.item!!.user_id)
                    itemBinding.recCatFrds.adapter!!.notifyDataSetChanged()
                }

            })


        // Keeps the soft keyboard hidden when the popup opens.
        mProfilePopupDialog!!.getWindow()!!.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)
        mProfilePopupDialog!!.show()
    }

    /**
     * Called from the note broadcast. It updates the first matching member in each group of both
     * lists. The outer adapter must already be set, so a response must have been bound first.
     */
    fun updateFriendNote(userId: String, friend_note: String) {
        categoryFrdsList.forEach { data ->
            for (userData in data.userData) {
                if (userId == userData.user_id) {
                    userData.friend_note = friend_note
                    mBinding.recCategory.adapter!!.notifyDataSetChanged()
                    break
                }
            }
        }
        filterCategoryFrdsList.forEach { data ->
            for (userData in data.userData) {
                if (userId == userData.user_id) {
                    userData.friend_note = friend_note
                    break
                }
            }
        }
    }

    /**
     * Called from the unfriend broadcast. It removes the first matching member from each group of
     * both lists, breaking right after each removal.
     */
    fun unFriend(userId: String) {
        categoryFrdsList.forEach { data ->
            for (userData in data.userData) {
                if (userId == userData.user_id) {
                    data.userData.remove(userData)
                    mBinding.recCategory.adapter!!.notifyDataSetChanged()
                    break
                }
            }
        }
        filterCategoryFrdsList.forEach { data ->
            for (userData in data.userData) {
                if (userId == userData.user_id) {
                    data.userData.remove(userData)
                    break
                }
            }
        }
    }

    /**
     * Syncs one member's selection from a broadcast, then recounts each group in the displayed
     * list. Example: a group of three with two selected gets the third added; cTotal becomes 3,
     * equal to the size, so the group's flag turns on. A removal always turns the flag off, and a
     * group with no members never has it set here.
     */
    fun checkUncheckFriend(userId: String, isRemove: Boolean) {
        categoryFrdsList.forEach { data ->
            var cTotal = 0
            data.userData.forEach {
                if (userId == it.user_id) {
                    if (isRemove) {
                        it.selected = false
                        data.combo_select_all = false

                    } else {
                        it.selected = true
                    }
                    mBinding.recCategory.adapter!!.notifyDataSetChanged()
                }

                if (it.selected) {
                    cTotal++
                }
            }
            if (cTotal > 0 && cTotal == data.userData.size) {
                data.combo_select_all = true
                mBinding.recCategory.adapter!!.notifyDataSetChanged()
            }
        }
    }

    /**
     * Builds new Data groups that hold only the members matching query; the UserData objects
     * themselves are shared, not copied. Each member's first and last names must be non-null.
     */
    private fun filter(friendList: List<Data>, query: String): ArrayList<Data> {
        val filterList = ArrayList<Data>()
        friendList.forEach {
            val userDataList = ArrayList<UserData>()
            it.userData.forEach { userData ->
                val title = (userData.user_firstname!!.toLowerCase() + " " + userData.user_lastname!!.toLowerCase())
                // Notes are decoded through CommonUtils.decodeString before matching, so the
                // search compares readable note text.
                val friend_note = (CommonUtils.decodeString(userData.friend_note).toLowerCase())
                if (title.contains(query) || friend_note.contains(query)) {
                    userDataList.add(userData)
                }
            }

            // combo_select_all is copied as it is at filter time, so a filtered group's flag
            // starts from the full group's value.
            val data = Data(it.combo_id, it.combo_image, it.combo_name, it.combo_type, it.combo_color, it.combo_icon, it.combo_open_close, userDataList, it.combo_select_all, it.can_see_location, it.can_see_relationship, it.can_see_date_of_birth, it.post_history_days, it.no_of_days)
            filterList.add(data)
        }
        return filterList
    }

    /**
     * Handles action_remove_friend; isRemoved defaults to false, which selects the member.
     */
    private val mBroadcastAddRemoveMember: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val userId = intent.getStringExtra("user_id")!!
            val isRemoved = intent.getBooleanExtra("isRemoved", false)

            checkUncheckFriend(userId, isRemoved)
        }
    }

    /**
     * Handles action_update_note; both extras must be present.
     */
    private val mBroadcastUpdateNote: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val userId = intent.getStringExtra("user_id")!!
            val friend_note = intent.getStringExtra("friend_note")!!

            updateFriendNote(userId, friend_note)
        }
    }

    /**
     * Handles action_unfriend_user by removing the member from both lists.
     */
    private val mBroadcastUnfriendUser: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val userId = intent.getStringExtra("user_id")!!

            unFriend(userId)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        LocalBroadcastManager.getInstance(context!!).unregisterReceiver(mBroadcastAddRemoveMember)
        LocalBroadcastManager.getInstance(context!!).unregisterReceiver(mBroadcastUpdateNote)
        LocalBroadcastManager.getInstance(context!!).unregisterReceiver(mBroadcastUnfriendUser)
    }

    /**
     * Empty for any host other than these two activities. A non-empty message turns on the toggle
     * and select-all guards in setUserListData.
     */
    internal fun getMsgAlreadyAdded(): String {
        return when (mActivity) {
            is com.cybetix.android.Activity.SelectFriendsActivity -> (mActivity as com.cybetix.android.Activity.SelectFriendsActivity).msgAlreadyAdded
            is com.cybetix.android.Activity.PostFeaturedActivity -> (mActivity as com.cybetix.android.Activity.PostFeaturedActivity).msgAlreadyAdded
            else -> ""
        }
    }

    /**
     * Ids the host already holds. Any other host yields an empty list, so nothing is preselected
     * beyond mP2PID.
     */
    private fun getSelectedUserId(): ArrayList<String> {
        return when (mActivity) {
            is com.cybetix.android.Activity.SelectFriendsActivity -> (mActivity as com.cybetix.android.Activity.SelectFriendsActivity).selectedUserId
            is com.cybetix.android.Activity.PostFeaturedActivity -> (mActivity as com.cybetix.android.Activity.PostFeaturedActivity).selectedUserId
            else -> ArrayList()
        }
    }

    /**
     * False for any other host. When true, preselected members are flagged allReadyAdded and
     * clearing select-all still calls addFriend.
     */
    private fun IsFromEventDetail(): Boolean {
        return when (mActivity) {
            is com.cybetix.android.Activity.SelectFriendsActivity -> (mActivity as com.cybetix.android.Activity.SelectFriendsActivity).isFromEventDetail
            is com.cybetix.android.Activity.PostFeaturedActivity -> (mActivity as com.cybetix.android.Activity.PostFeaturedActivity).isFromEventDetail
            else -> false
        }
    }

    /**
     * This and the following helpers forward to the host only when it is one of the two known
     * activities; with any other host they do nothing.
     */
    internal fun removeFriend(userId: String) {
        when (mActivity) {
            is com.cybetix.android.Activity.SelectFriendsActivity -> (mActivity as com.cybetix.android.Activity.SelectFriendsActivity).remove(userId)
            is com.cybetix.android.Activity.PostFeaturedActivity -> (mActivity as com.cybetix.android.Activity.PostFeaturedActivity).remove(userId)
        }
    }

    private fun unFriendInActivity(userId: String) {
        when (mActivity) {
            is com.cybetix.android.Activity.SelectFriendsActivity -> (mActivity as com.cybetix.android.Activity.SelectFriendsActivity).unFriend(userId)
            is com.cybetix.android.Activity.PostFeaturedActivity -> (mActivity as com.cybetix.android.Activity.PostFeaturedActivity).unFriend(userId)
        }
    }

    private fun updateNote(userId: String, data: String) {
        when (mActivity) {
            is com.cybetix.android.Activity.SelectFriendsActivity -> (mActivity as com.cybetix.android.Activity.SelectFriendsActivity).updateNote(userId, data)
            is com.cybetix.android.Activity.PostFeaturedActivity -> (mActivity as com.cybetix.android.Activity.PostFeaturedActivity).updateNote(userId, data)
        }
    }

    internal fun addFriend(item: UserData) {
        when (mActivity) {
            is com.cybetix.android.Activity.SelectFriendsActivity -> (mActivity as com.cybetix.android.Activity.SelectFriendsActivity).addFriend(item)
            is com.cybetix.android.Activity.PostFeaturedActivity -> (mActivity as com.cybetix.android.Activity.PostFeaturedActivity).addFriend(item)
        }
    }
}
