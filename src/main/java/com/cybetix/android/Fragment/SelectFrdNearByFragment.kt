/*
 * Shows the user's nearby friends as a selectable list inside a host screen, and reports each
 * selection, note change and unfriend to that host when it is a SelectFriendsActivity or
 * PostFeaturedActivity. After the view is created, a cached JSON copy is read from app storage on
 * a worker thread and shown first. The list is then fetched from the server with the stored user
 * id and location, and the reply is cached again. Two lists share the same UserData objects:
 * nearByFilterFrdsList holds every loaded friend, and nearByFrdsList holds the rows on screen,
 * which the search box rebuilds in place. Local broadcasts received between onCreate and onDestroy
 * keep checks, notes and removals in step with other screens.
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

import com.cybetix.android.Activity.PostFeaturedActivity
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
import com.cybetix.android.databinding.FragmentSelectFrdNearByBinding
import com.cybetix.android.databinding.ItemAllFrdTabBinding
import com.cybetix.android.kotlinDataModel.AllFrds
import com.cybetix.android.kotlinDataModel.UserData
import com.cybetix.android.kotlinUtils.hide
import com.cybetix.android.kotlinUtils.orZero
import com.cybetix.android.kotlinUtils.show
import com.github.nitrico.lastadapter.LastAdapter
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException

import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.IOException

import kotlin.text.Charsets

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * ValidFragment is the lint check for fragments built with constructor arguments, and this
 * annotation turns that check off for this class.
 */
@SuppressLint("ValidFragment")
class SelectFrdNearByFragment(val isFromCreatePost: Boolean, val mP2PID: String) : Fragment() {

    /**
     * Set in onCreateView, so any use before that throws UninitializedPropertyAccessException,
     * including a broadcast arriving early.
     */
    lateinit var mBinding: FragmentSelectFrdNearByBinding
    /**
     * Created in onCreateView and read during row binding to choose text colours from themeID.
     */
    lateinit var mSharedPreferenceClass: SharedPreferenceClass
    /**
     * Rows currently on screen. The adapter keeps this exact list object, so searches clear and
     * refill it instead of replacing it.
     */
    var nearByFrdsList: ArrayList<UserData> = ArrayList()
    /**
     * Every loaded friend, unfiltered. It is the source the search filters from, and it holds the
     * same UserData objects as the shown list.
     */
    var nearByFilterFrdsList: ArrayList<UserData> = ArrayList()
    /**
     * Kept so the dialog's own callbacks can dismiss it. Each long press replaces it.
     */
    private var mProfilePopupDialog: ProfilePopupActivityDialog? = null
    /**
     * Tracks whether the header reads Select all or Deselect all. It is flipped by the header,
     * cleared by a row deselect and set by checkUncheckFriend.
     */
    var isSelectAll:Boolean =false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Receivers are registered here and unregistered in onDestroy, so they stay active across
        // view teardown and rebuild.
        initialize()
    }

    /**
     * Registers the local broadcast receivers
     */
    private fun initialize() {

        // LocalBroadcast receivers for friend add/remove, note update and unfriend
        LocalBroadcastManager.getInstance(context!!).registerReceiver(mBroadcastAddRemoveMember, IntentFilter("action_remove_friend"))
        LocalBroadcastManager.getInstance(context!!).registerReceiver(mBroadcastUpdateNote, IntentFilter("action_update_note"))
        LocalBroadcastManager.getInstance(context!!).registerReceiver(mBroadcastUnfriendUser, IntentFilter("action_unfriend_user"))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        // attachToRoot is false because the fragment manager attaches the returned root itself.
        mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_select_frd_near_by, container, false)

        //get shared preference data
        mSharedPreferenceClass = SharedPreferenceClass(activity!!)

        mBinding.rvAllFrd.layoutManager = LinearLayoutManager(context)

        // Must follow the inflate, because setListener reads views from mBinding.
        setListener()

        return mBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Loading starts only once the view exists, because both the cache path and the network
        // callback write to mBinding.
        getFriendsFromTextFile()
    }

    private fun setListener() {

        // Toggles select-all. Only rows in the visible (possibly filtered) list are reported to
        // the host through addFriend or removeFriend. Rows hidden by the search keep their state.
        mBinding.tvSelectAll.setOnClickListener {
            // The flag and label flip first so that the loop below uses the new state.
            if (isSelectAll)
            {
                isSelectAll = false
                mBinding.tvSelectAll.text = getString(R.string.select_all)
            }
            else{
                isSelectAll = true
                mBinding.tvSelectAll.text = getString(R.string.deselect_all)
            }



            // Example: a search shows 2 of 5 friends, so pressing Select all marks those 2 and
            // passes them to addFriend.
            for (data in nearByFrdsList)
            {
                data.selected = isSelectAll

                if (isSelectAll)
                {
                    addFriend(data)
                }
                else{
                    removeFriend(data.user_id!!)
                }

            }
            // contains uses UserData equality; full-list entries that are also shown get the same
            // flag.
            for (data in nearByFilterFrdsList)
            {
                if (nearByFrdsList.contains(data))
                    data.selected  = isSelectAll

            }

            // Before setUserListData has run the adapter is null, so there is nothing to refresh.
            mBinding.rvAllFrd.adapter?.notifyDataSetChanged()

        }

        mBinding.etSearch.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {}

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // The shown list is emptied and refilled in place because the adapter holds this
                // list object from setUserListData.
                nearByFrdsList.clear()
                if (s.isEmpty()) {

                    // An empty query restores every loaded friend. Selections survive because the
                    // objects are shared.
                    nearByFrdsList.addAll(nearByFilterFrdsList)

                } else {

                    // The query is lowercased here because filter lowercases only the candidate
                    // text.
                    nearByFrdsList.addAll(filter(nearByFilterFrdsList, s.toString().toLowerCase()))
                }

                // The adapter is null until the first load reaches setUserListData.
                if (mBinding.rvAllFrd.adapter != null)
                    mBinding.rvAllFrd.adapter!!.notifyDataSetChanged()
            }
        })
    }

    /**
     * Keeps, in order, each friend whose lowercase "first last" name or decoded note contains the
     * query. For example, query "n sm" matches Ann Smith because "ann smith" contains it. A null
     * first or last name throws at the !! conversion.
     */
    private fun filter(friendList: List<UserData>, query: String): ArrayList<UserData> {
        val filterList = ArrayList<UserData>()
        for (friend in friendList) {
            val fullName: String = friend.user_firstname!!.toLowerCase() + " " + friend.user_lastname!!.toLowerCase()
            // Matches against the decoded note, the same text the rows display.
            val friend_note: String = CommonUtils.decodeString(friend.friend_note).toLowerCase()
            if (fullName.contains(query) || friend_note.contains(query)) {
                filterList.add(friend)
            }
        }

        return filterList
    }

    /**
     * Shows the cached list quickly, then asks the server for a fresh one. Parsing and all view
     * work return to the UI thread through runOnUiThread. That call does nothing once the fragment
     * has no activity.
     */
    fun getFriendsFromTextFile() {

        mBinding.progressBar.show()

        Thread {
            var text = ""

            try {
                // Reads filesDir/<NEARBY_FRIENDS_LIST_FILE>.txt.
                val file = File(context!!.filesDir, Constant.NEARBY_FRIENDS_LIST_FILE + ".txt")
                // The buffer is sized from the file length and filled by a single read call. A
                // missing file makes the FileInputStream constructor throw FileNotFoundException.
                val bytes = ByteArray(file.length().toInt())
                val stream = FileInputStream(file)
                try {
                    stream.read(bytes)
                } finally {
                    // The finally block closes the stream even when read throws.
                    stream.close()
                }
                text = String(bytes, Charsets.UTF_8)
            } catch (e: FileNotFoundException) {
                Log.e("SelectFrdAllFragment", "File not found: " + e.toString())
            } catch (e: IOException) {
                Log.e("SelectFrdAllFragment", "Can not read file: " + e.toString())
            } catch (e: Exception) {
                Log.e("SelectFrdAllFragment", "Exception : " + e.toString())
            }

            // Read failures are only logged and leave text at its initial value, so the parse step
            // below decides which branch runs.
            activity?.runOnUiThread {
                mBinding.progressBar.hide()
                nearByFrdsList.clear()
                nearByFilterFrdsList.clear()
                // A JsonSyntaxException becomes null, which sends control to the loader-showing
                // network fetch.
                val mAllFrds: AllFrds? = try {
                    Gson().fromJson(text, AllFrds::class.java)
                } catch (e: JsonSyntaxException) {
                    Log.e("SelectFrdAllFragment", "Can not parse file: " + e.toString())
                    null
                }

                // With a cached list, friends appear at once and the refresh runs silently.
                // Without one, the refresh shows the loader again, since it was hidden just above.
                if (mAllFrds != null) {
                    // The field now points at the cached first entry's userData. setUserListData
                    // below builds the adapter on that object.
                    nearByFrdsList = mAllFrds.data.orEmpty()[0].userData

                    nearByFilterFrdsList.addAll(nearByFrdsList)
                    setUserListData()
                    getNearByFriends(false)
                } else {
                    getNearByFriends(true)
                }
            }
        }.start()

    }

    /**
     * get nearBy friends list
     */
    fun getNearByFriends(showLoader: Boolean) {
        // Sends, as request bodies, the stored user id, the type "nearby", the stored latitude and
        // longitude, and an empty last field. Retrofit delivers the callbacks below on the Android
        // main thread, so they may touch views directly.
        if (showLoader) mBinding.progressBar.show()
        val spc = SharedPreferenceClass(context)
        val call: Call<AllFrds> = ApiClient.getApiInterfaceWithHeader(context).getListOfAllNearcatGroupEventFriends(
            ApiClient.toRequestBody(spc.userID.toString()),
            ApiClient.toRequestBody("nearby"),
            ApiClient.toRequestBody(spc.latitude),
            ApiClient.toRequestBody(spc.longitude),
            ApiClient.toRequestBody("")

        )

        call.enqueue(object : Callback<AllFrds> {
            override fun onResponse(call: Call<AllFrds>?, response: Response<AllFrds>?) {
                mBinding.progressBar.hide()

                val data:String = response?.body()?.data.toString()
                Log.d("Near By frds",data)
                // orZero turns a null response, body or data into 0, so those cases take the
                // empty-state branch.
                if (response?.body()?.data?.size.orZero() > 0) {

                    // The old list, still held by the current adapter, is emptied before the field
                    // is pointed at the server's first entry.
                    nearByFrdsList.clear()
                    nearByFilterFrdsList.clear()
                    nearByFrdsList = response?.body()?.data.orEmpty()[0].userData
                    // The body is cached under the same name constant that getFriendsFromTextFile
                    // reads on the next open.
                    WriteDataToTextFile(
                        context,
                        Constant.NEARBY_FRIENDS_LIST_FILE,
                        response!!.body()
                    ).execute()

                    //while get response from api set already selected friends(getSelectedUserId) to selected=true
                    val selectedList = getSelectedUserId()
                    // Each user id already chosen in the host is compared with every row. Matches
                    // are checked and passed to addFriend. When the host reports
                    // isFromEventDetail, matches are also flagged allReadyAdded, which hides their
                    // checkbox.
                    for (id in selectedList)
                        for (i in 0 until nearByFrdsList.size) {
                            if (nearByFrdsList[i].user_id == id) {
                                nearByFrdsList[i].selected = true
                                if (IsFromEventDetail())
                                    nearByFrdsList[i].allReadyAdded = true
                                addFriend(nearByFrdsList[i])
                            }
                        }

                    // Filled after the marking loop, so the full list shares the marked objects.
                    nearByFilterFrdsList.addAll(nearByFrdsList)

                    // The empty state follows the whole server list, before any search filter is
                    // applied below.
                    if (nearByFrdsList.size > 0) {
                        mBinding.rvAllFrd.show()
                        mBinding.tvNoFriend.hide()
                    } else {
                        mBinding.rvAllFrd.hide()
                        mBinding.tvNoFriend.show()
                    }
                    // A search typed while loading stays applied to the new list.
                    if (mBinding.etSearch.text.isNotEmpty()) nearByFrdsList = filter(nearByFilterFrdsList, mBinding.etSearch.text.toString().toLowerCase())

                    // A new adapter is required here because the field now refers to a different
                    // list object than the old adapter holds.
                    setUserListData()
                } else {
                    // Reached when the reply has no data entries. Rows are hidden but the lists
                    // keep whatever was loaded before.
                    mBinding.rvAllFrd.hide()
                    mBinding.tvNoFriend.show()
                }
            }

            override fun onFailure(call: Call<AllFrds>?, t: Throwable?) {
                mBinding.progressBar.hide()
                // A failed refresh leaves rows from the cache on screen. The empty state appears
                // only when nothing was loaded.
                if (nearByFrdsList.isEmpty()) {
                    mBinding.rvAllFrd.hide()
                    mBinding.tvNoFriend.show()
                }
            }
        })
    }


    /**
     * set nearby Friends list in adapter
     */
    fun setUserListData() {
        // Builds a fresh LastAdapter over the current nearByFrdsList object, binding each UserData
        // to the layout's item variable. In-place edits to that list show after
        // notifyDataSetChanged, but reassigning the field needs another call here.
        LastAdapter(nearByFrdsList, BR.item)
            .map<UserData, ItemAllFrdTabBinding>(R.layout.item_all_frd_tab) {
                onBind {
                    it.binding.tvDistance.show()
                    var mDistance = it.binding.item!!.distance
                    if (mDistance != "") {
                        try {
                            // A numeric distance such as "2.5" goes through convertInToTwoDecimal.
                            // A non-numeric one throws, is caught and is shown unchanged before "
                            // miles".
                            mDistance = CommonUtils.convertInToTwoDecimal(mDistance.toDouble())
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                    it.binding.tvDistance.text = "$mDistance miles"

                   // The birthdate is parsed with the dd-MM-yyyy pattern to decide whether the
                   // cake icon shows.
                   if( CommonUtils.isBirthdayToday(
                            it.binding.item?.user_birthdate,
                            "dd-MM-yyyy"
                        ))
                       it.binding.imageBirthday.show()
                       else
                       it.binding.imageBirthday.hide()

                    // Rows already added in the host show no checkbox and show the host's message
                    // in the note line instead of the friend note.
                    if (it.binding.item!!.allReadyAdded) {
                        it.binding.ivCheckUncheck.hide()
                        it.binding.textFriendNote.show()

                        val mName = it.binding.item!!.user_firstname + " " + it.binding.item!!.user_lastname

                        val msgAlreadyAdded = getMsgAlreadyAdded()
                        it.binding.textFriendNote.text = msgAlreadyAdded

                        // themeID 1 picks the lighter dimmed colour; any other value picks gray.
                        if (mSharedPreferenceClass.themeID == 1)
                            it.binding.tvFriendName.setTextColor(ContextCompat.getColor(context!!,R.color.white_alpha))
                        else
                            it.binding.tvFriendName.setTextColor(ContextCompat.getColor(context!!,R.color.gray))

                        // The note is decoded and appended to the name, for example "Ann Smith ~"
                        // followed by the note.
                        if (it.binding.item?.friend_note.orEmpty().isNotBlank()) {
                            var mFriendNote = it.binding.item!!.friend_note
                            mFriendNote = "$mName ~" + CommonUtils.decodeString(mFriendNote)
                            it.binding.tvFriendName.text = mFriendNote

                        } else {
                            it.binding.tvFriendName.text = mName

                        }

                    } else {
                        // Selectable rows use full-strength colours: white for themeID 1, black
                        // otherwise.
                        if (mSharedPreferenceClass.themeID == 1)
                            it.binding.tvFriendName.setTextColor(ContextCompat.getColor(context!!,R.color.white))
                        else
                            it.binding.tvFriendName.setTextColor(ContextCompat.getColor(context!!,R.color.black))

                        if (it.binding.item?.friend_note.orEmpty().isNotBlank()) {
                            it.binding.textFriendNote.show()
                            it.binding.textFriendNote.text = CommonUtils.decodeString(it.binding.item?.friend_note)
                        } else
                            it.binding.textFriendNote.hide()

                        it.binding.ivCheckUncheck.show()
                        // The tick image mirrors the selected flag, which clicks, select-all and
                        // broadcasts all update.
                        if (it.binding.item!!.selected) {
                            it.binding.ivCheckUncheck.setImageResource(R.drawable.ic_tick)
                        } else {
                            it.binding.ivCheckUncheck.setImageResource(R.drawable.untick_grey_icon)
                        }
                    }

                    // Listeners are reattached on every bind because rows are recycled. They read
                    // item at event time, so they act on the row's current friend.
                    it.binding.ivFriend.setOnLongClickListener { _ ->
                        profileDialog(it.binding.item!!)
                        true
                    }

                    // Deselecting also resets the select-all state and label. Selecting leaves the
                    // label for checkUncheckFriend to adjust.
                    it.binding.cvAllFrdItem.setOnClickListener { _ ->

                        if (it.binding.item!!.selected) {
                            it.binding.item!!.selected = false
                            isSelectAll = false
                            mBinding.tvSelectAll.setText(R.string.select_all)
                            // The adapter is non-null here because this listener exists only on
                            // rows of an attached adapter.
                            mBinding.rvAllFrd.adapter!!.notifyDataSetChanged()
                            removeFriend(it.binding.item!!.user_id!!)
                        } else {
                            it.binding.item!!.selected = true
                            mBinding.rvAllFrd.adapter!!.notifyDataSetChanged()
                            addFriend(it.binding.item!!)
                        }
                    }

                }
            }.into(mBinding.rvAllFrd)
    }


    fun profileDialog(userData: UserData) {
        // The index is taken once, when the dialog opens, and both callbacks reuse it for the shown
        // list; the full list is searched by the user itself.
        val position = nearByFrdsList.indexOf(userData)
        // The dialog receives the friend's user id; its two callbacks below either save a note or
        // remove the friend.
        mProfilePopupDialog = ProfilePopupActivityDialog(context, activity as Activity, userData.user_id,
            object : ProfilePopupListener {
                override fun onSaveProfileData(data: String) {
                    // The shown row and the passed object are both updated before the host is told
                    // through updateNote.
                    nearByFrdsList[position].friend_note = data
                    userData.friend_note = data
                    updateNote(userData.user_id!!, data)
                    mBinding.rvAllFrd.adapter!!.notifyDataSetChanged()
                    mProfilePopupDialog!!.dismiss()
                }

                override fun onRemoveFriend() {
                    mProfilePopupDialog!!.dismiss()
                    unFriendInActivity(userData.user_id!!)
                    // The friend is removed from the shown list by index and from the full list by
                    // object, after the host is told to unfriend and before it drops the
                    // selection.
                    nearByFrdsList.removeAt(position)
                    nearByFilterFrdsList.remove(userData)
                    removeFriend(userData.user_id!!)
                    mBinding.rvAllFrd.adapter!!.notifyDataSetChanged()
                }
            })
        // The keyboard stays hidden when the dialog opens.
        mProfilePopupDialog!!.window!!.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)
        mProfilePopupDialog!!.show()
    }

    /**
     * while update friend note this method will be call
     */
    fun updateFriendNote(userId: String, friend_note: String) {
        // Only the first matching row is updated. The refresh runs only on a match, and the full
        // list is updated without a refresh because it is never displayed directly.
        for (data in nearByFrdsList) {
            if (userId == data.user_id) {
                data.friend_note = friend_note
                mBinding.rvAllFrd.adapter!!.notifyDataSetChanged()
                break
            }
        }
        for (data in nearByFilterFrdsList) {
            if (userId == data.user_id) {
                data.friend_note = friend_note
                break
            }
        }
    }

    fun unFriend(userId: String) {
        for (data in nearByFrdsList) {
            if (userId == data.user_id) {
                // Breaking right after remove is required, because continuing a for-each over a
                // list it just changed throws ConcurrentModificationException.
                nearByFrdsList.remove(data)
                mBinding.rvAllFrd.adapter!!.notifyDataSetChanged()
                break
            }
        }
        for (data in nearByFilterFrdsList) {
            if (userId == data.user_id) {
                nearByFilterFrdsList.remove(data)
                break
            }
        }
    }

    //called when a member is added or removed through the local broadcast
    fun checkUncheckFriend(userId: String, isRemove: Boolean) {
        //set friend check/uncheck status in adapter
        var count= 0
        // Every shown row is counted as selected or not. Example: 3 rows shown with 2 checked; a
        // broadcast checking the third makes count 3, which equals size 3, so the label becomes
        // Deselect all.
        for (data in nearByFrdsList) {
            if (userId == data.user_id) {
                if (isRemove) {
                    data.selected = false
                    mBinding.tvSelectAll.text = getString(R.string.select_all)
                    isSelectAll = false
                } else {
                    data.selected = true
                }
            }

            if (data.selected) {
                count++
            }
        }
        Log.e("Nearby select size",""+nearByFrdsList.size)
        // With an empty shown list both values are 0, so the label also switches to Deselect all.
        if (count == nearByFrdsList.size)
        {
            mBinding.tvSelectAll.text =  getString(R.string.deselect_all)
            isSelectAll = true
        }

        // The adapter is null if no load has finished yet.
        if (mBinding.rvAllFrd.adapter != null)
            mBinding.rvAllFrd.adapter!!.notifyDataSetChanged()
    }

    //Check or uncheck a friend in the list
    private val mBroadcastAddRemoveMember: BroadcastReceiver = object : BroadcastReceiver() {
        // isRemoved defaults to false, so a broadcast without it checks the friend rather than
        // unchecking.
        override fun onReceive(context: Context, intent: Intent) {
            val userId = intent.getStringExtra("user_id")
            val isRemoved = intent.getBooleanExtra("isRemoved", false)
            checkUncheckFriend(userId!!, isRemoved)
        }
    }

    //Update note in adapter
    private val mBroadcastUpdateNote: BroadcastReceiver = object : BroadcastReceiver() {
        // Carries the user id and the new note text for updateFriendNote.
        override fun onReceive(context: Context, intent: Intent) {
            val userId = intent.getStringExtra("user_id")
            val mFriendNote = intent.getStringExtra("friend_note")
            updateFriendNote(userId!!, mFriendNote!!)
        }
    }

    //unFriend from adapter
    private val mBroadcastUnfriendUser: BroadcastReceiver = object : BroadcastReceiver() {
        // Removes the friend from both lists when another screen unfriends them.
        override fun onReceive(context: Context, intent: Intent) {
            val userId = intent.getStringExtra("user_id")
            unFriend(userId!!)
        }
    }

    /**
     * Unregisters the three receivers registered in onCreate, so none of them outlives the
     * fragment.
     */
    override fun onDestroy() {
        super.onDestroy()
        //unregister LocalBroadcast
        LocalBroadcastManager.getInstance(context!!).unregisterReceiver(mBroadcastAddRemoveMember)
        LocalBroadcastManager.getInstance(context!!).unregisterReceiver(mBroadcastUpdateNote)
        LocalBroadcastManager.getInstance(context!!).unregisterReceiver(mBroadcastUnfriendUser)
    }

    /**
     * Returns the host's already-added text, or an empty message for any other host type.
     */
    fun getMsgAlreadyAdded(): String {
        return when (activity){
            is SelectFriendsActivity ->{
                (activity as SelectFriendsActivity).msgAlreadyAdded
            }
            is PostFeaturedActivity ->{
                (activity as PostFeaturedActivity).msgAlreadyAdded
            }
            else -> ""
        }

    }

    /**
     * Returns the host's chosen user ids, or a new empty list for any other host, so nothing gets
     * pre-checked.
     */
    private fun getSelectedUserId(): ArrayList<String> {
        return when (activity){
            is SelectFriendsActivity ->{
                (activity as SelectFriendsActivity).selectedUserId
            }
            is PostFeaturedActivity ->{
                (activity as PostFeaturedActivity).selectedUserId
            }
            else -> ArrayList()
        }
    }

    /**
     * Returns false for any other host, so no row is flagged allReadyAdded.
     */
    private fun IsFromEventDetail(): Boolean {
        return when (activity){
            is SelectFriendsActivity ->{
                (activity as SelectFriendsActivity).isFromEventDetail
            }
            is PostFeaturedActivity ->{
                (activity as PostFeaturedActivity).isFromEventDetail
            }
            else -> false
        }
    }

    /**
     * This and the helpers below forward to whichever of the two host types is attached, and do
     * nothing for any other activity.
     */
    fun removeFriend(userId:String) {
        when (activity){
            is SelectFriendsActivity ->{
                (activity as SelectFriendsActivity).remove(userId)
            }
            is PostFeaturedActivity ->{
                (activity as PostFeaturedActivity).remove(userId)
            }
            else -> {}
        }
    }

    /**
     * Called for rows checked by a click, by select-all, or by pre-selection after a server load.
     */
    fun addFriend(item: UserData) {
        when (activity){
            is SelectFriendsActivity ->{
                (activity as SelectFriendsActivity).addFriend(item)
            }
            is PostFeaturedActivity ->{
                (activity as PostFeaturedActivity).addFriend(item)
            }
            else -> {}
        }
    }

    /**
     * Tells the host to unfriend; the local lists are changed separately by the caller.
     */
    private fun unFriendInActivity(userId:String) {
        when (activity){
            is SelectFriendsActivity ->{
                (activity as SelectFriendsActivity).unFriend(userId)
            }
            is PostFeaturedActivity ->{
                (activity as PostFeaturedActivity).unFriend(userId)
            }
            else -> {}
        }
    }

    /**
     * Forwards a note saved in the profile dialog to the host.
     */
    private fun updateNote(userId:String,friend_note: String) {
        when (activity){
            is SelectFriendsActivity ->{
                (activity as SelectFriendsActivity).updateNote(userId,friend_note)
            }
            is PostFeaturedActivity ->{
                (activity as PostFeaturedActivity).updateNote(userId,friend_note)
            }
            else -> {}
        }
    }

}
