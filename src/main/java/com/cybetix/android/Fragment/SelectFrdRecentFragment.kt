/*
 * Shows the user's friends in three searchable sections (recent, nearby and all) and keeps each
 * friend's selected state in step with the host activity. Each section has a pair of lists: the
 * visible list bound to its RecyclerView and a "filter" list holding the full set that search
 * draws from. Data comes first from background read threads, then from the server through
 * getRecentFriends, getNearByFriends and getAllFriends, which replace both lists of a pair and
 * mark friends the host already holds as selected. Local broadcasts update selection, friend notes
 * and unfriended users in all six lists, then refresh the three adapters. Selection flows out
 * through addFriend and removeFriend to the host activity.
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
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.cybetix.android.Activity.PostFeaturedActivity
import com.cybetix.android.Activity.SelectFriendsActivity
import com.cybetix.android.BR
import com.cybetix.android.R
import com.cybetix.android.Retrofit.ApiClient
import com.cybetix.android.Utility.CommonUtils
import com.cybetix.android.Utility.Constant
import com.cybetix.android.Utility.SharedPreferenceClass
import com.cybetix.android.Utility.WriteDataToTextFile
import com.cybetix.android.databinding.FragmentSelectFrdRecentBinding
import com.cybetix.android.databinding.ItemPeopleFrdTabBinding
import com.cybetix.android.databinding.ItemRecentFrdTabBinding
import com.cybetix.android.kotlinDataModel.AllFrds
import com.cybetix.android.kotlinDataModel.UserData
import com.cybetix.android.kotlinUtils.hide
import com.cybetix.android.kotlinUtils.orZero
import com.cybetix.android.kotlinUtils.show
import com.github.nitrico.lastadapter.LastAdapter
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * The bridge methods below only reach SelectFriendsActivity or PostFeaturedActivity; with any
 * other host they return empty defaults or do nothing, so no friend is preselected.
 */
@SuppressLint("ValidFragment")
class SelectFrdRecentFragment : Fragment() {

    lateinit var mSharedPreferenceClass: SharedPreferenceClass
    lateinit var mBinding: FragmentSelectFrdRecentBinding
    /**
     * Supplies the user id, latitude and longitude sent with every friend-list request.
     */
    lateinit var mSharedPrefs: SharedPreferenceClass
    lateinit var mActivity: Activity

    /**
     * When true, the friend whose user_id equals mP2PID is selected and passed to the host on each
     * server load.
     */
    var isFromCreatePost = false
    var mP2PID = ""
    /**
     * Each visible list is bound to its adapter and is rebuilt by search; its filter counterpart
     * keeps the full server result so a cleared search can restore it.
     */
    var recentFriendsList = ArrayList<UserData>()
    var filterRecentFriendsList = ArrayList<UserData>()
    var nearByFriendsList = ArrayList<UserData>()
    var filterNearByFriendsList = ArrayList<UserData>()
    var allFriendsList = ArrayList<UserData>()
    var filterAllFriendsList = ArrayList<UserData>()

    /**
     * The user_id extra is required, since the !! throws if it is missing; isRemoved defaults to
     * false, which means the friend is checked.
     */
    private val mBroadcastAddRemoveMember = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            checkUncheckFriend(
                intent.getStringExtra("user_id")!!,
                intent.getBooleanExtra("isRemoved", false)
            )
        }
    }

    private val mBroadcastUpdateNote = UpdateNoteReceiver()
    private val mBroadcastUnfriendUser = UnfriendUserReceiver()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Receivers are registered here and unregistered in onDestroy, so they stay active for the
        // fragment's whole life, not just while its view exists.
        initialize()
    }

    private fun initialize() {
        // The action strings must match the ones the senders broadcast, or the receiver never
        // fires.
        LocalBroadcastManager.getInstance(context!!).registerReceiver(
            mBroadcastAddRemoveMember,
            IntentFilter("action_remove_friend")
        )
        LocalBroadcastManager.getInstance(context!!).registerReceiver(
            mBroadcastUpdateNote,
            IntentFilter("action_update_note")
        )
        LocalBroadcastManager.getInstance(context!!).registerReceiver(
            mBroadcastUnfriendUser,
            IntentFilter("action_unfriend_user")
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        // attachToRoot is false because the fragment manager adds the returned root to the
        // container itself.
        mBinding =
            DataBindingUtil.inflate(inflater, R.layout.fragment_select_frd_recent, container, false)
        return mBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        mActivity = activity!!
        // arguments!! throws unless the fragment was built through newInstance or given arguments
        // some other way.
        mP2PID = arguments!!.getString("mP2PID", "")
        isFromCreatePost =
            arguments!!.getBoolean("isFromCreatePost", false)
        mSharedPrefs = SharedPreferenceClass(mActivity)
        mSharedPreferenceClass = SharedPreferenceClass(context!!)

        // Recent friends appear in a two-column grid; nearby and all friends appear in
        // single-column lists.
        mBinding.rvRecentFriends.layoutManager = GridLayoutManager(context, 2)
        mBinding.rvNearByFriends.layoutManager = LinearLayoutManager(context)
        mBinding.rvAllFriends.layoutManager = LinearLayoutManager(context)

        setListener()

        // The three reads run on separate threads at once, and each shows the progress bar first.
        getFriendsFromTextFile()
        getNearByFriendsFromTextFile()
        getAllFriendsFromTextFile()
    }

    private fun setListener() {
        // The visible-password variation stops the keyboard offering suggestions or autocorrect on
        // search text.
        mBinding.etSearch.inputType = InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD

        mBinding.etSearch.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            // All three visible lists are rebuilt from their full filter lists on every keystroke,
            // so results never narrow from a previous query.
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                recentFriendsList.clear()
                nearByFriendsList.clear()
                allFriendsList.clear()
                if (s.isEmpty()) {
                    recentFriendsList.addAll(filterRecentFriendsList)
                    nearByFriendsList.addAll(filterNearByFriendsList)
                    allFriendsList.addAll(filterAllFriendsList)
                } else {
                    // The query is lowercased here because filter compares it with lowercased
                    // names and notes.
                    recentFriendsList.addAll(filter(filterRecentFriendsList, s.toString().toLowerCase()))
                    nearByFriendsList.addAll(filter(filterNearByFriendsList, s.toString().toLowerCase()))
                    allFriendsList.addAll(filter(filterAllFriendsList, s.toString().toLowerCase()))
                }
                // Adapters exist only after the matching set*ListData call, so a keystroke before
                // data loads just rebuilds the lists.
                if (mBinding.rvRecentFriends.adapter != null) {
                    mBinding.rvRecentFriends.adapter!!.notifyDataSetChanged()
                }
                if (mBinding.rvNearByFriends.adapter != null) {
                    mBinding.rvNearByFriends.adapter!!.notifyDataSetChanged()
                }
                if (mBinding.rvAllFriends.adapter != null) {
                    mBinding.rvAllFriends.adapter!!.notifyDataSetChanged()
                }

            }
        })
    }


    /**
     * Returns a new list; the input list is left unchanged. The query must already be lowercase.
     */
    private fun filter(list: ArrayList<UserData>, query: String): ArrayList<UserData> {
        var filterList = ArrayList<UserData>()
        var name: String?
        for (item in list) {
            // For "Ann" and "Lee" the name is "ann lee", so the query "n l" matches across the
            // space between first and last name.
            name = item.user_firstname.toLowerCase() + " " + item.user_lastname.toLowerCase()
            // A friend whose decoded note contains the query matches even when the name does not.
            var note = CommonUtils.decodeString(item.friend_note).toLowerCase()
            if (name.contains(query) || note.contains(query)) {
                filterList.add(item)
            }
        }
        return filterList
    }

    /**
     * Only shows the progress bar and starts RecentFriendsReadThread on a new thread; the rest
     * happens on that thread.
     */
    fun getFriendsFromTextFile() {
        mBinding.progressBar.show()
        Thread(RecentFriendsReadThread(this)).start()
    }

    fun getNearByFriendsFromTextFile() {
        mBinding.progressBar.show()
        Thread(NearByFriendsReadThread(this)).start()
    }

    fun getAllFriendsFromTextFile() {
        mBinding.progressBar.show()
        Thread(AllFriendsReadThread(this)).start()
    }

    /**
     * Fetches the recent section from the server. isShowProgress lets a caller refresh silently;
     * the bar is hidden on any response or failure.
     */
    fun getRecentFriends(isShowProgress: Boolean) {
        if (isShowProgress) {
            mBinding.progressBar.show()
        }
        val apiService = ApiClient.getApiInterfaceWithHeader(context)
        // The second part picks the section ("recent_user" here, "nearby" and "all" below); the
        // last part is always an empty string in this fragment.
        apiService.getListOfAllNearcatGroupEventFriends(
            ApiClient.toRequestBody(mSharedPrefs.userID.toString()),
            ApiClient.toRequestBody("recent_user"),
            ApiClient.toRequestBody(mSharedPrefs.latitude),
            ApiClient.toRequestBody(mSharedPrefs.longitude),
            ApiClient.toRequestBody("")
        )
            .enqueue(object : Callback<AllFrds> {
                override fun onResponse(call: Call<AllFrds>?, response: Response<AllFrds>?) {
                    mBinding.progressBar.hide()
                    Log.d("Near By frds", response?.body()?.data.toString())
                    // orZero turns a null response, body or data into 0, so any of these takes the
                    // else branch.
                    if (response?.body()?.data?.size.orZero() > 0) {
                        recentFriendsList.clear()
                        filterRecentFriendsList.clear()

                        // Only the first element of data is used; its userData list becomes the
                        // new visible list.
                        recentFriendsList = response?.body()?.data.orEmpty()[0].userData
                        // The whole response body is handed to WriteDataToTextFile under the
                        // recent-friends file constant.
                        WriteDataToTextFile(
                            context, Constant.RECENT_FRIENDS_LIST_FILE,
                            response!!.body()
                        ).execute()

                        // This preselection runs before the loop over the host's selected ids, so
                        // the mP2PID friend is also in that list once addFriend has added it.
                        if (isFromCreatePost) {
                            for (item in recentFriendsList) {
                                if (item.user_id.equals(mP2PID)) {
                                    item.selected = true
                                    addFriend(item)
                                }
                            }
                        }

                        // Friends the host already holds are marked selected; from event detail
                        // they are also flagged allReadyAdded.
                        for (id in getSelectedUserId()) {
                            for (item in recentFriendsList) {
                                if (item.user_id == id) {
                                    item.selected = true
                                    if(IsFromEventDetail()){
                                        item.allReadyAdded = true
                                    }
                                }
                            }
                        }

                        // The full list is copied first, then the current search text is applied,
                        // so a reload keeps the user's filter.
                        filterRecentFriendsList.addAll(recentFriendsList)
                        val query = mBinding.etSearch.text.toString()
                        if (query.isNotEmpty()) {
                            recentFriendsList = filter(filterRecentFriendsList, query.toLowerCase())
                        }
                        // Visibility is settled before the new adapter is attached.
                        isAnyFriendInList()
                        setRecentUserListData()

                    } else {
                        // "No friend" is shown only when the other two sections are also empty,
                        // checked on their visible lists.
                        mBinding.rvRecentFriends.hide()
                        if (allFriendsList.isEmpty() && nearByFriendsList.isEmpty()) {
                            mBinding.tvNoFriend.show()
                        }
                    }
                }

                // On failure the lists and adapters stay as they were.
                override fun onFailure(call: Call<AllFrds>?, t: Throwable?) {
                    mBinding.progressBar.hide()
                }
            })
    }

    /**
     * Same flow as getRecentFriends for the "nearby" section, but an empty result only hides its
     * list and never shows the no-friend message.
     */
    fun getNearByFriends(isShowProgress: Boolean) {
        if (isShowProgress) {
            mBinding.progressBar.show()
        }
        val apiService = ApiClient.getApiInterfaceWithHeader(context)
        apiService.getListOfAllNearcatGroupEventFriends(
            ApiClient.toRequestBody(mSharedPrefs.userID.toString()),
            ApiClient.toRequestBody("nearby"),
            ApiClient.toRequestBody(mSharedPrefs.latitude),
            ApiClient.toRequestBody(mSharedPrefs.longitude),
            ApiClient.toRequestBody("")
        )
            .enqueue(object : Callback<AllFrds> {
                override fun onResponse(call: Call<AllFrds>?, response: Response<AllFrds>?) {
                    mBinding.progressBar.hide()
                    Log.d("Near By frds", response?.body()?.data.toString())
                    if (response?.body()?.data?.size.orZero() > 0) {
                        nearByFriendsList.clear()
                        filterNearByFriendsList.clear()

                        nearByFriendsList = response?.body()?.data.orEmpty()[0].userData
                        WriteDataToTextFile(
                            context, Constant.NEARBY_FRIENDS_LIST_FILE, response!!.body()
                        ).execute()

                        if (isFromCreatePost) {
                            for (item in nearByFriendsList) {
                                if (item.user_id.equals(mP2PID)) {
                                    item.selected = true
                                    addFriend(item)
                                }
                            }
                        }

                        for (id in getSelectedUserId()) {
                            for (item in nearByFriendsList) {
                                if (item.user_id == id) {
                                    item.selected = true
                                    if(IsFromEventDetail()){
                                        item.allReadyAdded = true
                                    }
                                }
                            }
                        }

                        filterNearByFriendsList.addAll(nearByFriendsList)
                        // Editable is checked directly here; the lowercased query is passed to
                        // filter.
                        if (mBinding.etSearch.text.isNotEmpty()) {
                            nearByFriendsList = filter(filterNearByFriendsList, mBinding.etSearch.text.toString().toLowerCase())
                        }
                        isAnyFriendInList()
                        setNearByUserListData()

                    } else {
                        mBinding.rvNearByFriends.hide()
                    }
                }

                override fun onFailure(call: Call<AllFrds>?, t: Throwable?) {
                    mBinding.progressBar.hide()
                }
            })
    }

    /**
     * Same flow as getRecentFriends for the "all" section.
     */
    fun getAllFriends(isShowProgress: Boolean) {
        if (isShowProgress) {
            mBinding.progressBar.show()
        }
        val apiService = ApiClient.getApiInterfaceWithHeader(context)
        apiService.getListOfAllNearcatGroupEventFriends(
            ApiClient.toRequestBody(mSharedPrefs.userID.toString()),
            ApiClient.toRequestBody("all"),  //send all to get all friends
            ApiClient.toRequestBody(mSharedPrefs.latitude),
            ApiClient.toRequestBody(mSharedPrefs.longitude),
            ApiClient.toRequestBody("")
        )
            .enqueue(object : Callback<AllFrds> {
                override fun onResponse(call: Call<AllFrds>?, response: Response<AllFrds>?) {
                    mBinding.progressBar.hide()
                    Log.d("Near By frds", response?.body()?.data.toString())
                    if (response?.body()?.data?.size.orZero() > 0) {
                        allFriendsList.clear()
                        filterAllFriendsList.clear()
                        allFriendsList = response?.body()?.data.orEmpty()[0].userData
                        WriteDataToTextFile(
                            context, Constant.ALL_FRIENDS_LIST_FILE, response!!.body()
                        ).execute()

                        if (isFromCreatePost) {
                            for (item in allFriendsList) {
                                if (item.user_id.equals(mP2PID)) {
                                    item.selected = true
                                    addFriend(item)
                                }
                            }
                        }

                        for (id in getSelectedUserId()) {
                            for (item in allFriendsList) {
                                if (item.user_id == id) {
                                    item.selected = true
                                    if(IsFromEventDetail()){
                                        item.allReadyAdded = true
                                    }
                                }
                            }
                        }

                        filterAllFriendsList.addAll(allFriendsList)
                        if (mBinding.etSearch.text.isNotEmpty()) {
                            allFriendsList = filter(filterAllFriendsList, mBinding.etSearch.text.toString().toLowerCase())
                        }
                        isAnyFriendInList()
                        setAllUserListData()

                    } else {
                        mBinding.rvAllFriends.hide()
                        // Checks the other two visible lists, so a search that empties them can
                        // also show the message.
                        if (recentFriendsList.isEmpty() && nearByFriendsList.isEmpty()) {
                            mBinding.tvNoFriend.show()
                        }
                    }
                }

                override fun onFailure(call: Call<AllFrds>?, t: Throwable?) {
                    mBinding.progressBar.hide()

                }
            })
    }

    /**
     * Uses the visible lists, so search results decide visibility. For example, recent 0, nearby 2
     * and all 5 hide the recent header and grid, show the other two, and hide tvNoFriend.
     */
    private fun isAnyFriendInList() {
        //Show each section only when its list has friends
        //Check any friend in all list
        if (allFriendsList.size > 0) {
            mBinding.tvAllFriends.show()
            mBinding.rvAllFriends.show()
        } else {
            mBinding.tvAllFriends.hide()
            mBinding.rvAllFriends.hide()
        }

        //Check any friend in near by friends
        if (nearByFriendsList.size > 0) {
            mBinding.tvNearByFriends.show()
            mBinding.rvNearByFriends.show()
        } else {
            mBinding.tvNearByFriends.hide()
            mBinding.rvNearByFriends.hide()
        }

        //Check any friend in recent list
        if (recentFriendsList.size > 0) {
            mBinding.tvRecentFriends.show()
            mBinding.rvRecentFriends.show()
        } else {
            mBinding.tvRecentFriends.hide()
            mBinding.rvRecentFriends.hide()
        }

        // The no-friend message appears only when all three visible lists are empty.
        if (allFriendsList.size == 0 && nearByFriendsList.size == 0 && recentFriendsList.size == 0) {
            mBinding.tvNoFriend.show()
        } else {
            mBinding.tvNoFriend.hide()
        }
    }

    // The second LastAdapter argument is the binding variable id of the item
    fun setRecentUserListData() {
        // A new adapter is built on every call, bound to whichever list object recentFriendsList
        // holds at that moment.
        LastAdapter(recentFriendsList, BR.item)
            .map<UserData, ItemRecentFrdTabBinding>(R.layout.item_recent_frd_tab, null, RecentUserTypeConfig(this))
            .into(mBinding.rvRecentFriends)
    }

    fun setNearByUserListData() {
        LastAdapter(nearByFriendsList, BR.item)
            .map<UserData, ItemPeopleFrdTabBinding>(R.layout.item_people_frd_tab, null, NearByUserTypeConfig(this))
            .into(mBinding.rvNearByFriends)
    }

    fun setAllUserListData() {
        LastAdapter(allFriendsList, BR.item)
            .map<UserData, ItemPeopleFrdTabBinding>(R.layout.item_people_frd_tab, null, AllUserBinder(this))
            .into(mBinding.rvAllFriends)
    }

    /**
     * A user can appear in several sections, so every copy is updated and all three adapters are
     * refreshed. Items hidden by an active search are updated too.
     */
    fun checkUncheckFriend(userId: String, isRemove: Boolean) {
        // The plus builds a combined temporary list. The same UserData object may appear twice,
        // since the filter list was filled from the visible one; setting it twice does no harm.
        for (item in recentFriendsList + filterRecentFriendsList) {
            if (userId == item.user_id) {
                item.selected = !isRemove
            }
        }
        for (item in nearByFriendsList + filterNearByFriendsList) {
            if (userId == item.user_id) {
                item.selected = !isRemove
            }
        }
        for (item in allFriendsList + filterAllFriendsList) {
            if (userId == item.user_id) {
                item.selected = !isRemove
            }
        }


        Log.e("Nearby select size", "" + recentFriendsList.size)

        if (mBinding.rvRecentFriends.adapter != null) {
            mBinding.rvRecentFriends.adapter!!.notifyDataSetChanged()
        }
        if (mBinding.rvNearByFriends.adapter != null) {
            mBinding.rvNearByFriends.adapter!!.notifyDataSetChanged()
        }
        if (mBinding.rvAllFriends.adapter != null) {
            mBinding.rvAllFriends.adapter!!.notifyDataSetChanged()
        }

    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregistering must match the registration in initialize, or the receivers keep
        // references to this fragment.
        LocalBroadcastManager.getInstance(context!!).unregisterReceiver(mBroadcastAddRemoveMember)
        LocalBroadcastManager.getInstance(context!!).unregisterReceiver(mBroadcastUpdateNote)
        LocalBroadcastManager.getInstance(context!!).unregisterReceiver(mBroadcastUnfriendUser)
    }

    /**
     * Returns the host's already-added message, or an empty string for any other host.
     */
    fun getMsgAlreadyAdded(): String {
        if (mActivity is SelectFriendsActivity) {
            return (mActivity as SelectFriendsActivity).msgAlreadyAdded
        } else if (mActivity is PostFeaturedActivity) {
            return (mActivity as PostFeaturedActivity).msgAlreadyAdded
        }
        return ""
    }

    /**
     * Read on each server load, so selections made in the host before a reload are shown again.
     */
    private fun getSelectedUserId(): ArrayList<String> {
        if (mActivity is SelectFriendsActivity) {
            return (mActivity as SelectFriendsActivity).selectedUserId
        } else if (mActivity is PostFeaturedActivity) {
            return (mActivity as PostFeaturedActivity).selectedUserId
        }
        return ArrayList()
    }

    /**
     * Decides whether selected friends are also flagged allReadyAdded.
     */
    private fun IsFromEventDetail(): Boolean {
        if (mActivity is SelectFriendsActivity) {
            return (mActivity as SelectFriendsActivity).isFromEventDetail
        } else if (mActivity is PostFeaturedActivity) {
            return (mActivity as PostFeaturedActivity).isFromEventDetail
        }
        return false
    }

    /**
     * Only forwards the id to the host; item flags are changed here only through
     * checkUncheckFriend.
     */
    fun removeFriend(id: String) {
        if (mActivity is SelectFriendsActivity) {
            (mActivity as SelectFriendsActivity).remove(id)
        } else if (mActivity is PostFeaturedActivity) {
            (mActivity as PostFeaturedActivity).remove(id)
        }
    }

    /**
     * Called during server loads for the mP2PID friend, so the host may get that friend on every
     * reload.
     */
    fun addFriend(item: UserData) {
        if (mActivity is SelectFriendsActivity) {
            (mActivity as SelectFriendsActivity).addFriend(item)
        } else if (mActivity is PostFeaturedActivity) {
            (mActivity as PostFeaturedActivity).addFriend(item)
        }
    }


    /**
     * Updates friend_note wherever the user appears, so both the display and the next search,
     * which matches notes, see the new text.
     */
    inner class UpdateNoteReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // The visible and full lists can share objects, so one item may be updated more than
            // once.
            for (item in filterRecentFriendsList + filterNearByFriendsList + filterAllFriendsList + recentFriendsList + nearByFriendsList + allFriendsList)
                if (item.user_id == intent.getStringExtra("user_id")) item.friend_note = intent.getStringExtra("friend_note")!!
            listOf(mBinding.rvRecentFriends, mBinding.rvNearByFriends, mBinding.rvAllFriends).forEach { it.adapter?.notifyDataSetChanged() }
        }
    }

    /**
     * Removes the user from all six lists, since the visible and full lists are separate
     * ArrayLists and a friend left in either would return on the next search.
     */
    inner class UnfriendUserReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            for (list in listOf(recentFriendsList, filterRecentFriendsList, nearByFriendsList, filterNearByFriendsList, allFriendsList, filterAllFriendsList))
                list.removeAll { it.user_id == intent.getStringExtra("user_id") }
            // Rechecked so an emptied section hides and the no-friend message can appear.
            isAnyFriendInList()
            listOf(mBinding.rvRecentFriends, mBinding.rvNearByFriends, mBinding.rvAllFriends).forEach { it.adapter?.notifyDataSetChanged() }
        }
    }

    companion object {
        /**
         * Puts isFromCreatePost and mP2PID in the arguments under the keys onViewCreated reads
         * back.
         */
        fun newInstance(
            isFromCreatePost: Boolean,
            mP2PID: String
        ): SelectFrdRecentFragment {
            val fragment = SelectFrdRecentFragment()
            val args = Bundle()
            args.putBoolean("isFromCreatePost", isFromCreatePost)
            args.putString("mP2PID", mP2PID)
            fragment.arguments = args
            return fragment
        }
    }

}
