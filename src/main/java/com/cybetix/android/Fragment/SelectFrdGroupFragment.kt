/*
 * Shows the user's friends grouped into combos as a two-level list, where the user can tick single
 * friends or whole groups, search by name or note, edit a note or unfriend, with each choice
 * passed to the hosting SelectFriendsActivity. Data comes first from a cached JSON file read off
 * the main thread, then from a network call whose result replaces the lists and is written back to
 * that cache. grpFrdsList is what the outer adapter shows, possibly filtered, while
 * filterGrpFrdsList keeps the full set that searches run against; both hold the same UserData
 * objects, so flags set through one show in the other. Local broadcasts from other lists keep
 * ticks, notes and removed friends in step; they are registered in onCreate and unregistered in
 * onDestroy.
 */
package com.cybetix.android.Fragment

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager

import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.LinearLayoutManager

import com.cybetix.android.Activity.SelectFriendsActivity
import com.cybetix.android.ActivityDialog.ProfilePopupActivityDialog
import com.cybetix.android.BR
import com.cybetix.android.Interface.ProfilePopupListener
import com.cybetix.android.R
import com.cybetix.android.Retrofit.ApiClient
import com.cybetix.android.Utility.CommonUtils
import com.cybetix.android.Utility.Constant
import com.cybetix.android.Utility.SharedPreferenceClass
import com.cybetix.android.Utility.WriteDataToTextFile
import com.cybetix.android.databinding.FragmentSelectFrdGroupBinding
import com.cybetix.android.databinding.ItemGroupFrdTabBinding
import com.cybetix.android.databinding.ItemSingleEventFrdsBinding
import com.cybetix.android.kotlinDataModel.AllFrds
import com.cybetix.android.kotlinDataModel.Data
import com.cybetix.android.kotlinDataModel.UserData
import com.cybetix.android.kotlinUtils.hide
import com.cybetix.android.kotlinUtils.orFalse
import com.cybetix.android.kotlinUtils.orZero
import com.cybetix.android.kotlinUtils.show
import com.github.nitrico.lastadapter.LastAdapter
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException

import java.io.File
import java.io.FileNotFoundException
import java.io.IOException

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Click handlers cast the host to SelectFriendsActivity without a type check, so this fragment
 * relies on being hosted by that activity for every selection, note and unfriend action.
 */
class SelectFrdGroupFragment : Fragment() {

    /**
     * Assigned in onCreateView; every UI step reads it, which is why loading starts only in
     * onViewCreated.
     */
    lateinit var mBinding: FragmentSelectFrdGroupBinding
    lateinit var mSharedPreferenceClass: SharedPreferenceClass
    private var mProfilePopupDialog: ProfilePopupActivityDialog? = null

    /**
     * The rows the outer adapter shows; it is reassigned to server data or a search result, so it
     * may be a filtered copy of the groups.
     */
    var grpFrdsList = arrayListOf<com.cybetix.android.kotlinDataModel.Data>()
    /**
     * Full, unfiltered groups used as the search source and updated on note edits and unfriends;
     * its entries share UserData objects with grpFrdsList.
     */
    var filterGrpFrdsList = arrayListOf<com.cybetix.android.kotlinDataModel.Data>()

    /**
     * user_id is required, and a broadcast without isRemoved counts as a tick rather than a
     * removal.
     */
    private val mBroadcastAddRemoveMember = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            val userId = intent?.getStringExtra("user_id")!!
            val isRemoved = intent.getBooleanExtra("isRemoved", false)

            /*
            * check if removed from global icon makes untick from here also
            * */
            checkUncheckFriend(userId, isRemoved)
        }
    }

    /**
     * Both extras must be present; the note is copied onto every entry with this user_id.
     */
    private val mBroadcastUpdateNote = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            val userId = intent?.getStringExtra("user_id")!!
            val note = intent.getStringExtra("friend_note")!!
            updateFriendNote(userId, note)
        }
    }

    /**
     * Removes a friend unfriended from another list from the groups here as well.
     */
    private val mBroadcastUnfriendUser = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            val userId = intent?.getStringExtra("user_id")!!
            unFriend(userId)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initialize()
    }

    /**
     * Registered once per fragment instance rather than per view, so updates from other lists are
     * still received while the view is being recreated; onDestroy removes the same three
     * receivers.
     */
    private fun initialize() {
        /*
        * add or remove member into global list
        * */
        LocalBroadcastManager.getInstance(context!!).registerReceiver(mBroadcastAddRemoveMember,
            IntentFilter("action_remove_friend"))

        /*
        * update note in friend list also
        * */
        LocalBroadcastManager.getInstance(context!!).registerReceiver(mBroadcastUpdateNote,
            IntentFilter("action_update_note"))

        /*
        * if unfriend from other list same friend must unfriend
        * */
        LocalBroadcastManager.getInstance(context!!).registerReceiver(mBroadcastUnfriendUser,
            IntentFilter("action_unfriend_user"))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_select_frd_group, container, false)
        mBinding.recGroup.layoutManager = LinearLayoutManager(context)
        // Kept for themeID, which picks the text colours when friend rows are bound.
        mSharedPreferenceClass = SharedPreferenceClass(activity!!)

        // The search listener is attached before any data arrives; typing before an adapter exists
        // only rebuilds grpFrdsList.
        setListener()

        return mBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Loading starts here, once mBinding exists, because both the cache path and the network
        // callback update views.
        getFriendsFromTextFile()
    }

    private fun setListener() {
        mBinding.etSearch.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {

            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            // Rebuilds grpFrdsList in place from the full list, so the existing adapter, which
            // holds this same list object, only needs a refresh. An empty query restores every
            // group. Typing "jo", for example, keeps every group but only the members whose
            // lowercased name or decoded note contains "jo".
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                grpFrdsList.clear()
                if (s.isEmpty()) {
                    grpFrdsList.addAll(filterGrpFrdsList)
                } else {
                    grpFrdsList.addAll(filter(filterGrpFrdsList, s.toString().toLowerCase()))
                }

                if (mBinding.recGroup.adapter != null) {
                    mBinding.recGroup.adapter!!.notifyDataSetChanged()
                }
            }
        })
    }

    /**
     * Shows cached friends quickly, then refreshes from the server. The file is read on a plain
     * background thread, and parsing and binding then run on the UI thread through runOnUiThread;
     * if the fragment has no activity by then, the UI step is skipped.
     */
    fun getFriendsFromTextFile() {
        mBinding.progressBar.show()

        // Stays empty when the read fails, and Gson then yields a null response, so the code takes
        // the no-cache branch.
        var stringData = ""

        Thread(Runnable {
            try {
                // The name is the cache constant plus ".txt"; onResponse asks WriteDataToTextFile
                // to write the fresh body under the same constant.
                val filename = File(context!!.filesDir, Constant.GROUP_FRIENDS_LIST_FILE + ".txt")
                stringData = String(filename.readBytes())
            } catch (e: FileNotFoundException) {
                // The file was not found.
                Log.e("SelectFrdAllFragment", "File not found: $e")
            } catch (e: IOException) {
                // There was some problem reading the file.
                Log.e("SelectFrdAllFragment", "Can not read file: $e")
            } catch (e: Exception) {
                // There was some problem reading the file.
                Log.e("SelectFrdAllFragment", "Exception : $e")
            }

            activity?.runOnUiThread(Runnable {

                mBinding.progressBar.show()

                // Malformed cache content is logged and handled like a missing cache.
                val response = try {
                    Gson().fromJson(stringData, AllFrds::class.java)
                } catch (e: JsonSyntaxException) {
                    Log.e("SelectFrdAllFragment", "Can not parse file: $e")
                    null
                }

                // With cached rows already on screen, the refresh runs without the spinner; with
                // no cache, the spinner stays up during the network call.
                if (response != null) {
                    // Takes the parsed list itself, while filterGrpFrdsList receives the same Data
                    // entries in a separate list, so later clears of one do not empty the other.
                    grpFrdsList = response.data

                    filterGrpFrdsList.clear()
                    filterGrpFrdsList.addAll(grpFrdsList)


                    /**
                    implement data into adapter
                     * */
                    setUserListData()
                    getGroupFriends(false)
                } else {
                    getGroupFriends(true)

                }
            })

        }).start()
    }

    /**
     * Requests the "group" friend list for this user id, latitude and longitude, with an empty
     * last field. On success it replaces both lists, caches the body, restores earlier ticks and
     * any active search, and rebuilds the adapter.
     */
    internal fun getGroupFriends(showLoader: Boolean) {
        if (showLoader) {
            mBinding.progressBar.show()
        } else {
            mBinding.progressBar.hide()
        }

        val spc = SharedPreferenceClass(context)

        val call = ApiClient.getApiInterfaceWithHeader(context).getListOfAllNearcatGroupEventFriends(
            ApiClient.toRequestBody(spc.userID.toString()),
            ApiClient.toRequestBody("group"),
            ApiClient.toRequestBody(spc.latitude),
            ApiClient.toRequestBody(spc.longitude),
            ApiClient.toRequestBody("")
        )

        call.enqueue(object : Callback<AllFrds> {
            override fun onResponse(call: Call<AllFrds>?, response: Response<AllFrds>?) {
                mBinding.progressBar.hide()
                Log.d("GroupFrds", response?.body()?.data.toString())
                // A null body, such as one from an error status, hides the list and shows the
                // no-friend text.
                if (response?.body() != null) {
                    // Clearing first empties the list the current adapter still holds, before
                    // grpFrdsList is pointed at the new data.
                    grpFrdsList.clear()
                    filterGrpFrdsList.clear()
                    grpFrdsList = (response.body() as AllFrds).data
                    // Stores the fresh body so the next visit can show it through
                    // getFriendsFromTextFile before the network answers.
                    WriteDataToTextFile(context, Constant.GROUP_FRIENDS_LIST_FILE, response.body()).execute()

                    // Re-applies ticks for ids the activity already holds, so a refresh keeps
                    // earlier choices. When the screen was opened from event detail, those friends
                    // are also flagged allReadyAdded and drawn without a checkbox. Every group is
                    // scanned, so a friend in two groups is ticked in both.
                    if (activity != null && activity is SelectFriendsActivity) {
                        for (ids in (activity as SelectFriendsActivity).selectedUserId) {
                            for (data in grpFrdsList) {
                                for (userData in data.userData) {
                                    if (userData.user_id == ids) {
                                        userData.selected = true
                                        if (activity is SelectFriendsActivity && (activity as SelectFriendsActivity).isFromEventDetail) {
                                            userData.allReadyAdded = true
                                        }
                                    }
                                }
                            }
                        }
                    }

                    // Filled after the ticks are set, with the same Data objects, so the search
                    // source carries the ticks too.
                    filterGrpFrdsList.addAll(grpFrdsList)

                    // The empty state depends on the unfiltered server list, before any search
                    // narrows it.
                    if (grpFrdsList.size > 0) {
                        mBinding.recGroup.show()
                        mBinding.tvNoFriend.hide()
                    } else {
                        mBinding.recGroup.hide()
                        mBinding.tvNoFriend.show()
                    }

                    // A search typed while loading stays applied to the new list.
                    if (mBinding.etSearch.text.isNotEmpty()) grpFrdsList = filter(filterGrpFrdsList, mBinding.etSearch.text.toString().toLowerCase())
                    /**
                    implement data into adapter
                     * */
                    setUserListData()
                } else {
                    mBinding.recGroup.hide()
                    mBinding.tvNoFriend.show()

                }
            }

            // On failure, cached rows that are already shown stay visible; the no-friend text
            // appears only when nothing was loaded.
            override fun onFailure(call: Call<AllFrds>?, t: Throwable?) {
                mBinding.progressBar.hide()
                if (grpFrdsList.isEmpty()) {
                    mBinding.recGroup.hide()
                    mBinding.tvNoFriend.show()
                }
            }
        })
    }

    /**
     * Builds a new outer adapter over the current grpFrdsList on each call, and every bind of a
     * group row builds a fresh inner adapter over that group's userData.
     */
    internal fun setUserListData() {

        LastAdapter(grpFrdsList, BR.item)
                .map<Data, ItemGroupFrdTabBinding>(R.layout.item_group_frd_tab) {
                    onBind {
                        // Saved because the inner lambdas shadow it. Handlers read binding.item
                        // when clicked, so they act on whichever group the recycled row shows at
                        // that moment.
                        val binding = it.binding
                        it.binding.textGroupName.text = CommonUtils.decodeString(it.binding.item?.combo_name)
                        it.binding.textExpandedGroupName.text = CommonUtils.decodeString(it.binding.item?.combo_name)
                        it.binding.recGroupFrds.layoutManager = LinearLayoutManager(context)

                        // A fully selected group is forced open so its ticked members are visible.
                        if (it.binding.item!!.combo_select_all) {
                            it.binding.ivHeaderCheck.setImageResource(R.drawable.tick_all)
                            it.binding.ivCollapseHeaderCheck.setImageResource(R.drawable.tick_all)
                            it.binding.item?.combo_open_close = 1
                        } else {
                            it.binding.ivHeaderCheck.setImageResource(R.drawable.untick_all)
                            it.binding.ivCollapseHeaderCheck.setImageResource(R.drawable.untick_all)
                        }

                        // Toggles the whole group: each member gets the new selected flag and is
                        // added to or removed from the activity, and ticking also opens the group.
                        // Both adapters are refreshed so the header tick and the member ticks
                        // redraw together.
                        it.binding.llHeaderSelectAll.setOnClickListener {
                            var select = false

                            if (binding.item!!.combo_select_all) {
                                select = false
                                binding.item!!.combo_select_all = false

                            } else {
                                select = true
                                binding.item!!.combo_select_all = true
                                binding.item?.combo_open_close = 1
                            }

                            for (userData in binding.item!!.userData) {
                                userData.selected = select
                                if (select) {
                                    (activity as SelectFriendsActivity).addFriend(userData)
                                } else {
                                    (activity as SelectFriendsActivity).remove(userData.user_id)
                                }
                            }
                            mBinding.recGroup.adapter!!.notifyDataSetChanged()
                            binding.recGroupFrds.adapter!!.notifyDataSetChanged()
                        }

                        // The same toggle from the collapsed header, so a group can be ticked
                        // without opening it; ticking still sets combo_open_close to 1, so the row
                        // opens on the refresh.
                        it.binding.llCollapseSelectAll.setOnClickListener {
                            var select = false
                            if (binding.item!!.combo_select_all) {
                                select = false
                                binding.item!!.combo_select_all = false

                            } else {
                                select = true
                                binding.item!!.combo_select_all = true
                                binding.item?.combo_open_close = 1
                            }

                            for (userData in binding.item!!.userData) {
                                userData.selected = select
                                if (select) {
                                    (activity as SelectFriendsActivity).addFriend(userData)
                                } else {
                                    (activity as SelectFriendsActivity).remove(userData.user_id)
                                }
                            }
                            mBinding.recGroup.adapter!!.notifyDataSetChanged()
                            binding.recGroupFrds.adapter!!.notifyDataSetChanged()
                        }

                        // A group whose userData is null gets an empty inner list.
                        LastAdapter(it.binding.item?.userData ?: listOf(), BR.item)
                                .map<UserData, ItemSingleEventFrdsBinding>(R.layout.item_single_event_frds) {
                                    onBind {
                                        // hide the divider below the last friend of the group
                                        if (it.adapterPosition == binding.item?.userData?.size.orZero() - 1) {
                                            it.binding.divider.hide()
                                        } else {
                                            it.binding.divider.show()
                                        }

                                        // Friends already added from event detail get no checkbox,
                                        // greyed text and the activity's message in the note line,
                                        // so they cannot be picked again here.
                                        if (it.binding.item!!.allReadyAdded) {
                                            it.binding.ivCheckUncheck.hide()
                                            it.binding.textFriendNote.show()
                                            it.binding.textFriendNote.setTextColor(ContextCompat.getColor(context!!, R.color.gray))

                                            // Theme 1 uses the light colours (white_alpha here,
                                            // white below); any other themeID uses gray or black.
                                            if (mSharedPreferenceClass.themeID == 1) {
                                                it.binding.tvFriendName.setTextColor(ContextCompat.getColor(context!!, R.color.white_alpha))
                                            } else {
                                                it.binding.tvFriendName.setTextColor(ContextCompat.getColor(context!!, R.color.gray))
                                            }

                                            var strFriendName = it.binding.item!!.user_firstname + " " + it.binding.item!!.user_lastname
                                            val msgAlreadyAdded = (activity as SelectFriendsActivity).msgAlreadyAdded
                                            it.binding.textFriendNote.text = msgAlreadyAdded

                                            // A non-blank note is appended to the name after "~",
                                            // because the note line already shows the
                                            // already-added message.
                                            if (it.binding.item?.friend_note?.isNotBlank().orFalse()) {
                                                strFriendName = "$strFriendName ~${CommonUtils.decodeString(it.binding.item!!.friend_note)}"
                                                it.binding.tvFriendName.text = strFriendName
                                            } else {
                                                it.binding.tvFriendName.text = strFriendName
                                            }
                                        } else {
                                            // Selectable friends show their note in its own line
                                            // only when it is not blank.
                                            if (mSharedPreferenceClass.themeID == 1) {
                                                it.binding.tvFriendName.setTextColor(ContextCompat.getColor(context!!, R.color.white))
                                            } else {
                                                it.binding.tvFriendName.setTextColor(ContextCompat.getColor(context!!, R.color.black))
                                            }

                                            /*
                                            * check the note and set visibility
                                            * */
                                            if (it.binding.item?.friend_note?.isNotBlank().orFalse()) {
                                                it.binding.textFriendNote.show()
                                                it.binding.textFriendNote.text = CommonUtils.decodeString(it.binding.item?.friend_note)
                                            } else {
                                                it.binding.textFriendNote.hide()
                                            }

                                            it.binding.ivCheckUncheck.show()
                                            // The icon mirrors the selected flag, which click
                                            // handlers and broadcasts change before refreshing.
                                            if (it.binding.item!!.selected) {
                                                it.binding.ivCheckUncheck.setImageResource(R.drawable.ic_tick)
                                            } else {
                                                it.binding.ivCheckUncheck.setImageResource(R.drawable.untick_grey_icon)
                                            }
                                        }

                                        /*
                                        long click opens the edit note popup
                                        * */
                                        it.binding.ivFriend.setOnLongClickListener { _ ->
                                            profileDialog(binding, it.binding)
                                            // Returning true marks the long press as handled, so
                                            // no click follows on that view.
                                            true
                                        }

                                        // Toggles a single friend and keeps the group's select-all
                                        // flag consistent with its members.
                                        it.binding.llItemSingleEventFrds.setOnClickListener { _ ->

                                            var select = false
                                            var count = 0
                                            // Unticking any member clears the group tick; both
                                            // adapters refresh so the header icon redraws.
                                            if (it.binding.item!!.selected) {
                                                select = false
                                                it.binding.item!!.selected = select
                                                binding.item!!.combo_select_all = false
                                                (activity as SelectFriendsActivity).remove(it.binding.item!!.user_id)

                                                mBinding.recGroup.adapter!!.notifyDataSetChanged()
                                                binding.recGroupFrds.adapter!!.notifyDataSetChanged()
                                            } else {
                                                select = true
                                                it.binding.item!!.selected = select


                                                // Counts the ticked members after this one is set,
                                                // including friends ticked earlier by other means.
                                                for (userData in binding.item!!.userData) {
                                                    if (userData.selected) {
                                                        count++
                                                    }
                                                }

                                                // For example, a group of three with two already
                                                // ticked reaches a count of 3 here, so the group
                                                // tick is set and the outer list redraws.
                                                if (count == binding.item!!.userData.size) {
                                                    binding.item!!.combo_select_all = select
                                                    mBinding.recGroup.adapter!!.notifyDataSetChanged()
                                                }

                                                (activity as SelectFriendsActivity).addFriend(it.binding.item!!)

                                                binding.recGroupFrds.adapter!!.notifyDataSetChanged()
                                            }
                                        }
                                    }
                                }.into(it.binding.recGroupFrds)

                        // 1 shows the open details and 0 shows only the name; any other value
                        // leaves the recycled row's visibility as it was.
                        if (it.binding.item?.combo_open_close == 1) {
                            it.binding.groupNameContainer.hide()
                            it.binding.detailsContainer.show()
                        } else if (it.binding.item?.combo_open_close == 0) {
                            //combo_open_close == 0 (group closed)
                            it.binding.groupNameContainer.show()
                            it.binding.detailsContainer.hide()
                        }

                        // Expanding is offered only to groups with members.
                        if (it.binding.item?.userData?.size.orZero() > 0) {
                            it.binding.llCollapseSelectAll.visibility = View.VISIBLE
                            it.binding.llHeaderSelectAll.visibility = View.VISIBLE
                            it.binding.imageExpand.setOnClickListener {
                                binding.groupNameContainer.hide()
                                binding.detailsContainer.show()
                                binding.item?.combo_open_close = 1
                            }
                        } else {
                            // INVISIBLE rather than GONE keeps the header layout the same width
                            // for empty groups.
                            it.binding.llCollapseSelectAll.visibility = View.INVISIBLE
                            it.binding.llHeaderSelectAll.visibility = View.INVISIBLE
                            it.binding.imageExpand.setOnClickListener(null)
                        }

                        // Collapsing only changes views and the stored flag, which the next bind
                        // reads.
                        it.binding.imageCollapse.setOnClickListener {
                            binding.detailsContainer.hide()
                            binding.groupNameContainer.show()
                            binding.item?.combo_open_close = 0
                        }
                    }
                }.into(mBinding.recGroup)
    }


    /**
     * Opens the profile popup for one friend row; saving or removing there updates the activity,
     * both lists and this group's inner list.
     */
    internal fun profileDialog(itemBinding: ItemGroupFrdTabBinding, userDataBinding: ItemSingleEventFrdsBinding) {
        mProfilePopupDialog = ProfilePopupActivityDialog(context, activity!!, userDataBinding.item!!.user_id, object : ProfilePopupListener {
            override fun onSaveProfileData(data: String) {
                userDataBinding.item!!.friend_note = data
                (activity as SelectFriendsActivity).updateNote(userDataBinding.item!!.user_id, data)

                // Every entry with this user_id in the full list gets the note. Because the lists
                // share UserData objects, rows for the same friend in other groups change too.
                for (data in filterGrpFrdsList) {
                    for (userData in data.userData) {
                        if (userData.user_id == userDataBinding.item!!.user_id) {
                            userData.friend_note = userDataBinding.item!!.friend_note
                        }
                    }
                }

                // Only this group's inner list is refreshed here; other groups pick up the note
                // the next time they are bound.
                itemBinding.recGroupFrds.adapter!!.notifyDataSetChanged()

                mProfilePopupDialog!!.dismiss()
            }

            override fun onRemoveFriend() {
                mProfilePopupDialog!!.dismiss()

                (activity as SelectFriendsActivity).unFriend(userDataBinding.item!!.user_id)

                // The break ends the inner loop right after the removal, which avoids a
                // ConcurrentModificationException from changing a list while iterating it, and
                // removes at most one entry per group.
                for (data in grpFrdsList) {
                    for (userData in data.userData) {
                        if (userData.user_id == userDataBinding.item!!.user_id) {
                            data.userData.remove(userData)
                            break
                        }
                    }
                }

                for (data in filterGrpFrdsList) {
                    for (userData in data.userData) {
                        if (userData.user_id == userDataBinding.item!!.user_id) {
                            data.userData.remove(userData)
                            break
                        }
                    }
                }

                (activity as SelectFriendsActivity).remove(userDataBinding.item!!.user_id)

                // Only this group's inner list redraws; the outer adapter is not notified.
                itemBinding.recGroupFrds.adapter!!.notifyDataSetChanged()
            }
        })
        // Requires the dialog to have a window, and keeps the soft keyboard hidden when the popup
        // opens.
        mProfilePopupDialog!!.window!!.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)
        mProfilePopupDialog!!.show()
    }

    /**
     * Sets the note on every entry with this user id in both lists, so every group containing the
     * friend and later searches show it.
     */
    fun updateFriendNote(userId: String, friend_note: String) {
        for (data in grpFrdsList) {
            for (userData in data.userData) {
                if (userId == userData.user_id) {
                    userData.friend_note = friend_note
                    // Notifies once per match, so the outer list redraws as soon as any group is
                    // updated.
                    mBinding.recGroup.adapter!!.notifyDataSetChanged()
                }
            }
        }
        for (data in filterGrpFrdsList) {
            for (userData in data.userData) {
                if (userId == userData.user_id) {
                    userData.friend_note = friend_note
                }
            }
        }
    }

    /**
     * Removes the friend from each group in both lists; the break after each removal stops
     * iteration over a list that has just changed, so at most one entry per group goes.
     */
    fun unFriend(userId: String) {
        for (data in grpFrdsList) {
            for (userData in data.userData) {
                if (userId == userData.user_id) {
                    data.userData.remove(userData)
                    mBinding.recGroup.adapter!!.notifyDataSetChanged()
                    break
                }
            }
        }

        for (data in filterGrpFrdsList) {
            for (userData in data.userData) {
                if (userId == userData.user_id) {
                    data.userData.remove(userData)
                    break
                }
            }
        }
    }

    /**
     * Applies a tick or untick made elsewhere and recomputes each group's select-all flag. For
     * example, in a group of three with two ticked, a tick for the third brings count to 3, which
     * equals the size, so combo_select_all becomes true. A removal unticks the friend and clears
     * the group flag.
     */
    fun checkUncheckFriend(userId: String, isRemove: Boolean) {
        var count = 0

        for (data in grpFrdsList) {
            // Reset per group, because the select-all flag is decided for each group separately.
            count = 0

            for (userData in data.userData) {
                if (userId == userData.user_id) {
                    if (isRemove) {
                        userData.selected = false
                        data.combo_select_all = false
                    } else {
                        userData.selected = true
                    }

                    mBinding.recGroup.adapter!!.notifyDataSetChanged()
                }

                if (userData.selected) {
                    count++
                }
            }

            // Groups with no members or no ticked members leave their flag unchanged.
            if (count > 0) {
                if (count == data.userData.size) {
                    data.combo_select_all = true
                    mBinding.recGroup.adapter!!.notifyDataSetChanged()
                }
            }
        }
    }


    /**
     * Returns new group wrappers that hold only the members whose lowercased "first last" name or
     * decoded note contains the query. Groups with no match are kept with an empty member list.
     */
    private fun filter(friendList: List<com.cybetix.android.kotlinDataModel.Data>, query: String): ArrayList<com.cybetix.android.kotlinDataModel.Data> {
        val totalSearchList: ArrayList<Data> = ArrayList<Data>()

        for (data in friendList) {
            val userDataList = ArrayList<com.cybetix.android.kotlinDataModel.UserData>()
            for (userData in data.userData) {
                // The query is lowercased by the caller, so matching ignores case: "ann s" matches
                // Ann Smith through "ann smith".
                var userName = userData.user_firstname!!.toLowerCase() + " " + userData.user_lastname!!.toLowerCase()
                var note = CommonUtils.decodeString(userData.friend_note).toLowerCase()

                if (userName.contains(query) || note.contains(query)) {
                    userDataList.add(userData)
                }
            }

            // Copies every group field into a new Data. The UserData entries are the same objects
            // as in the source list, so ticks made in filtered rows also show in
            // filterGrpFrdsList; nullable text fields are passed as empty strings through orEmpty.
            totalSearchList.add(com.cybetix.android.kotlinDataModel.Data(data.combo_id, data.combo_image, data.combo_name, data.combo_type, data.combo_color, data.combo_icon, data.combo_open_close, userDataList, data.combo_select_all, data.can_see_location.orEmpty(), data.can_see_relationship.orEmpty(), data.can_see_date_of_birth.orEmpty(), data.post_history_days.orEmpty(), data.no_of_days.orEmpty()))
        }
        return totalSearchList
    }

    /**
     * Unregisters the three receivers added in initialize, matching their registration in
     * onCreate.
     */
    override fun onDestroy() {
        super.onDestroy()

        LocalBroadcastManager.getInstance(context!!).unregisterReceiver(mBroadcastAddRemoveMember)
        LocalBroadcastManager.getInstance(context!!).unregisterReceiver(mBroadcastUpdateNote)
        LocalBroadcastManager.getInstance(context!!).unregisterReceiver(mBroadcastUnfriendUser)
    }
}
