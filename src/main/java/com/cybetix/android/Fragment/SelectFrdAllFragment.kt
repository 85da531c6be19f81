/*
 * Shows a searchable, selectable list of the user's friends. It first loads a cached JSON copy
 * from the app's files directory, then refreshes it from the server and rewrites the cache. Two
 * lists are kept: allFilterFrdsList holds every loaded friend, and allFrdsList holds the rows on
 * screen, which the search box rebuilds from the full list. Selection, note and unfriend changes
 * are forwarded to the host activity when it is a SelectFriendsActivity or PostFeaturedActivity.
 * Local broadcasts, registered in onCreate and unregistered in onDestroy, push the same kinds of
 * change back into the lists.
 */
package com.cybetix.android.Fragment

import android.annotation.SuppressLint
import android.annotation.TargetApi
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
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
import androidx.recyclerview.widget.RecyclerView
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
import com.cybetix.android.databinding.FragmentSelectFrdAllBinding
import com.cybetix.android.databinding.ItemAllFrdTabBinding
import com.cybetix.android.kotlinDataModel.AllFrds
import com.cybetix.android.kotlinDataModel.UserData
import com.cybetix.android.kotlinUtils.hide
import com.cybetix.android.kotlinUtils.orFalse
import com.cybetix.android.kotlinUtils.orZero
import com.cybetix.android.kotlinUtils.show
import com.github.nitrico.lastadapter.LastAdapter
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

@SuppressLint("ValidFragment")
class SelectFrdAllFragment(val isFromCreatePost: Boolean, val mP2PID: String) : Fragment() {
    /**
     * Assigned in onCreateView, so as a lateinit it must not be read before the view is created.
     */
    lateinit var mBinding: FragmentSelectFrdAllBinding
    /**
     * Rows currently displayed. The adapter is built over whatever list object this field holds
     * when setUserListData runs, so in-place clear/addAll edits show up on notifyDataSetChanged,
     * but a reassignment needs a new adapter.
     */
    var allFrdsList = ArrayList<UserData>()
    /**
     * Despite its name, this is the full unfiltered list, and the search box filters from it. It
     * holds the same UserData objects as allFrdsList, so flag and note edits on one object are
     * seen through both lists.
     */
    var allFilterFrdsList = ArrayList<UserData>()
    /**
     * Kept in a field so the popup's listener callbacks can dismiss it.
     */
    private var mProfilePopupDialog: ProfilePopupActivityDialog? = null
    /**
     * Read while binding rows to choose text colours by theme.
     */
    lateinit var mSharedPreferenceClass: SharedPreferenceClass

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Receivers are registered here, before any view exists, and are removed again in
        // onDestroy.
        initialize()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_select_frd_all, container, false)
        mBinding.rvAllFrd.layoutManager = LinearLayoutManager(context)
        // Created before the load starts because every row bind reads the theme from it.
        mSharedPreferenceClass = SharedPreferenceClass(activity!!)
        // Returns immediately; the rows are filled later on the main thread.
        getAllFriendsFromTextFile()
        setListener()
        return mBinding.root
    }

    /*
    * Registers the local broadcast receivers
    * */
    private fun initialize() {
        // Each action string maps to one receiver: "action_remove_friend" toggles selection,
        // "action_update_note" changes a note, and "action_unfriend_user" removes a friend.
        LocalBroadcastManager.getInstance(context!!).registerReceiver(mBroadcastAddRemoveMember, IntentFilter("action_remove_friend"));
        LocalBroadcastManager.getInstance(context!!).registerReceiver(mBroadcastUpdateNote, IntentFilter("action_update_note"));
        LocalBroadcastManager.getInstance(context!!).registerReceiver(mBroadcastUnfriendUser, IntentFilter("action_unfriend_user"));
    }

    private fun setListener() {
        mBinding.etSearch.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {}
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            // The visible list is rebuilt from the full list on every keystroke. For example,
            // typing "an" keeps rows whose "first last" name or decoded note contains "an", and
            // clearing the box restores every friend.
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                allFrdsList.clear()
                if (s.isEmpty()) allFrdsList.addAll(allFilterFrdsList)
                else allFrdsList.addAll(filter(allFilterFrdsList, s.toString().toLowerCase()))
                // The adapter is looked up through the view and may still be null while the first
                // load runs; in that case only the list is refreshed.
                if (view!!.findViewById<RecyclerView>(R.id.rv_all_frd).adapter != null) view!!.findViewById<RecyclerView>(R.id.rv_all_frd).adapter!!.notifyDataSetChanged()
            }
        })
    }

    /**
     * Matching is case-insensitive because both sides are lowercased; callers lowercase the query.
     * The name is joined with one space, so the query "n s" matches "John Smith".
     */
    private fun filter(friendList: List<UserData>, query: String): ArrayList<UserData> {
        val filterList = ArrayList<UserData>()
        for (data in friendList) {
            val firstname_last_name = data.user_firstname!!.toLowerCase() + " " + data.user_lastname!!.toLowerCase()
            val note = CommonUtils.decodeString(data.friend_note).toLowerCase()
            if (firstname_last_name.contains(query) || note.contains(query)) filterList.add(data)
        }
        return filterList
    }

    //Read all friend data from text file
    fun getAllFriendsFromTextFile() {
        // The file is read on a background thread, while parsing and all view changes run on the
        // main thread. If the fragment has lost its activity, activity?. skips the UI block.
        mBinding.progressBar.show()
        Thread(Runnable {
            var allFrdsText = try {
                val file = File(context!!.filesDir, Constant.ALL_FRIENDS_LIST_FILE + ".txt")
                // The buffer is sized to the file length and filled by a single read call.
                val buf = ByteArray(file.length().toInt())
                val fis = FileInputStream(file)
                try {
                    fis.read(buf)
                } finally {
                    fis.close()
                }
                String(buf)
            } catch (ex: FileNotFoundException) {
                // Every failure leaves allFrdsText as an empty string, which the parse step below
                // treats as "no cache".
                Log.e("SelectFrdAllFragment", "File not found: " + ex.toString());""
            } catch (ex: IOException) {
                Log.e("SelectFrdAllFragment", "Can not read file: " + ex.toString());""
            } catch (ex: Exception) {
                Log.e("SelectFrdAllFragment", "Exception : " + ex.toString());""
            }

            activity?.runOnUiThread {
                mBinding.progressBar.hide()
                allFrdsList.clear()
                allFilterFrdsList.clear()
                val allFrds = try {
                    // Gson returns null for empty input, and malformed JSON is caught and also
                    // mapped to null.
                    Gson().fromJson(allFrdsText, AllFrds::class.java)
                } catch (ex: JsonSyntaxException) {
                    Log.e("SelectFrdAllFragment", "Can not parse file: " + ex.toString())
                    null
                }
                if (allFrds != null) {
                    // Only the first entry of data is used for the friend list.
                    allFrdsList = allFrds.data.orEmpty()[0].userData
                    // Cached rows are shown without asking the activity to add entries
                    // (addIfNotExitst = false), and the server refresh then runs without the
                    // loader.
                    setUserListData(addIfNotExitst = false)
                    getAllFrdsList(showLoader = false)
                }else{
                    // With no usable cache, the fetch shows the loader because the screen is
                    // empty.
                    getAllFrdsList(showLoader = true)
                }
            }
        }).start()
    }

    /**
     * Fetches friends from the server with the user id, the literal "all", latitude, longitude and
     * an empty string, each wrapped by ApiClient.toRequestBody.
     */
    internal fun getAllFrdsList(showLoader : Boolean) {
        if(showLoader) mBinding.progressBar.show()
        val spc = SharedPreferenceClass(context)
        ApiClient.getApiInterfaceWithHeader(context).getListOfAllNearcatGroupEventFriends(ApiClient.toRequestBody(spc.getUserID().toString()), ApiClient.toRequestBody("all"), ApiClient.toRequestBody(spc.getLatitude()), ApiClient.toRequestBody(spc.getLongitude()), ApiClient.toRequestBody("")).enqueue(object : Callback<AllFrds> {
            override fun onFailure(call: Call<AllFrds>?, t: Throwable?) {
                mBinding.progressBar.hide()
                // On a network failure, the "no friend" message replaces the list only when
                // nothing (for example a cached list) is already shown.
                if (allFrdsList.isEmpty()) {
                    mBinding.rvAllFrd.hide()
                    mBinding.tvNoFriend.show()
                }
            }

            override fun onResponse(call: Call<AllFrds>?, response: Response<AllFrds>?) {
                mBinding.progressBar.hide()
                Log.d("AllFrds", response?.body()?.data.toString())
                // The loader is hidden before this check; once the fragment is detached, the
                // response is ignored.
                if (!isAdded) return

                if (response?.body()?.data?.size.orZero() > 0) {
                    allFrdsList.clear()
                    allFilterFrdsList.clear()
                    allFrdsList = (response?.body()?.data).orEmpty()[0].userData
                    // The response is cached under the same name the reader opens on the next
                    // visit.
                    writeToFile(Constant.ALL_FRIENDS_LIST_FILE, response?.body()!!)
                    if (isFromCreatePost) {
                        for (data in allFrdsList) {
                            if (data.user_id == mP2PID)
                                data.selected = true
                        }
                    }
                    // The flag is passed on to the activity's setSelectedFriendData: true only
                    // while the activity has no selected users yet.
                    if (getSelectedUserList().size == 0) setUserListData(addIfNotExitst = true)
                    else setUserListData(addIfNotExitst = false)
                } else {
                    mBinding.rvAllFrd.hide()
                    mBinding.tvNoFriend.show()
                }
            }
        })
    }

    //Save All Friend List to Text file
    @TargetApi(Build.VERSION_CODES.KITKAT)
    fun writeToFile(fileName: String, allFrds: AllFrds) {
        // Failures are logged and swallowed, which leaves the previous cache in place. use()
        // closes the stream even when the write throws.
        try {
            val file = File(context!!.filesDir, "$fileName.txt")
            val outputStream = FileOutputStream(file)
            outputStream.use { it.write(Gson().toJson(allFrds).toByteArray()) }
        } catch (ex: Exception) {
            Log.e("SelectFrdAllFragment", "File write failed: " + ex.toString())
        }
    }

    /**
     * Two modes, chosen by the host activity. Normally, friends whose ids are in the activity's
     * selectedUserId are marked selected and passed to addFriend, and the whole list is then
     * handed to the activity. From event detail, those friends are instead flagged allReadyAdded,
     * which binds them as greyed rows with a message and no checkbox.
     */
    internal fun setUserListData(addIfNotExitst: Boolean) {
        if (IsFromEventDetail().not()) {
            for (userId in getSelectedUserId()) {
                for (data in allFrdsList) {
                    if (data.user_id == userId) {
                        data.selected = true
                        addFriend(data)
                    }
                }
            }
            setSelectedFriendData(allFrdsList, addIfNotExitst)
        } else {
            for (userId in getSelectedUserId()) {
                for (data in allFrdsList) {
                    if (userId == data.user_id) {
                        data.allReadyAdded = true
                    }
                }
            }
        }
        // Both callers clear this list first, so afterwards it holds exactly the loaded friends.
        allFilterFrdsList.addAll(allFrdsList)

        // The empty check uses the unfiltered list, so a search that matches nothing still shows
        // the (empty) RecyclerView rather than the "no friend" text.
        if (allFrdsList.size > 0) {
            mBinding.rvAllFrd.show()
            mBinding.tvNoFriend.hide()
        } else {
            mBinding.rvAllFrd.hide()
            mBinding.tvNoFriend.show()
        }
        // A search typed while loading stays applied to the new list.
        if (mBinding.etSearch.text.isNotEmpty()) allFrdsList = filter(allFilterFrdsList, mBinding.etSearch.text.toString().toLowerCase())


        // A new adapter is created on each call. BR.item binds each UserData to the row layout's
        // item variable.
        LastAdapter(allFrdsList, BR.item).map<UserData, ItemAllFrdTabBinding>(R.layout.item_all_frd_tab) {
            onBind {
                // Birthdays are compared with today using the "dd-MM-yyyy" pattern.
                if (it.binding.item?.user_birthdate != null) if (CommonUtils.isBirthdayToday(it.binding.item?.user_birthdate, "dd-MM-yyyy")) it.binding.imageBirthday.show() else it.binding.imageBirthday.hide()
                if (it.binding.item!!.allReadyAdded) {
                    it.binding.ivCheckUncheck.hide()
                    it.binding.textFriendNote.show()
                    val finalName = it.binding.item!!.user_firstname + " " + it.binding.item!!.user_lastname
                    val txtFriendNoted = getMsgAlreadyAdded()
                    it.binding.textFriendNote.text = txtFriendNoted

                    // Theme id 1 uses the lighter colours (white_alpha here, white below); any
                    // other id uses gray or black.
                    if (mSharedPreferenceClass.getThemeID() == 1)
                        it.binding.tvFriendName.setTextColor(ContextCompat.getColor(context!!, R.color.white_alpha))
                    else
                        it.binding.tvFriendName.setTextColor(ContextCompat.getColor(context!!, R.color.gray))

                    if (it.binding.item?.friend_note?.isNotBlank().orFalse()) {
                        // Produces, for example, "Ann Lee ~gym" when the decoded note is "gym".
                        val finalNote = finalName + " ~" + CommonUtils.decodeString(it.binding.item!!.friend_note)
                        it.binding.tvFriendName.text = finalNote
                    } else {
                        it.binding.tvFriendName.text = finalName
                    }

                } else {
                    if (mSharedPreferenceClass.getThemeID() == 1)
                        it.binding.tvFriendName.setTextColor(ContextCompat.getColor(context!!, R.color.white)) else
                        it.binding.tvFriendName.setTextColor(ContextCompat.getColor(context!!, R.color.black))

                    if (it.binding.item?.friend_note?.isNotBlank().orFalse()) {
                        it.binding.textFriendNote.show()
                        it.binding.textFriendNote.text = CommonUtils.decodeString(it.binding.item?.friend_note ?: null)
                    } else {
                        it.binding.textFriendNote.hide()
                    }
                    it.binding.ivCheckUncheck.show()
                    // The tick shown is driven only by the item's selected flag, so it stays
                    // correct after search rebuilds the list.
                    if (it.binding.item!!.selected) it.binding.ivCheckUncheck.setImageResource(R.drawable.ic_tick)
                    else it.binding.ivCheckUncheck.setImageResource(R.drawable.untick_grey_icon)
                }


                // A long press on the photo opens the profile popup for that friend.
                it.binding.ivFriend.setOnLongClickListener{ v->
                    profileDialog(it.binding.item!!)
                    true
                }


                // A tap toggles the flag on the shared UserData object, redraws, and then tells
                // the activity to remove the friend by id or to add the whole item.
                it.binding.cvAllFrdItem.setOnClickListener { _ ->
                    view.also { _ ->
                        if (it.binding.item!!.selected) {
                            it.binding.item!!.selected = false
                            getView()!!.findViewById<RecyclerView>(R.id.rv_all_frd).adapter!!.notifyDataSetChanged()
                            removeFriend(it.binding.item!!.user_id)
                        } else {
                            it.binding.item!!.selected = true
                            getView()!!.findViewById<RecyclerView>(R.id.rv_all_frd).adapter!!.notifyDataSetChanged()
                            addFriend(it.binding.item!!)
                        }
                    }
                }
            }
        }.into(mBinding.rvAllFrd)
    }

    /**
     * The getters below read the host activity's state. For any other host they return an empty
     * list, an empty message or false.
     */
    private fun getSelectedUserList(): ArrayList<UserData> {
        return when (activity) {
            is SelectFriendsActivity -> (activity as SelectFriendsActivity).selectUserList
            is PostFeaturedActivity -> (activity as PostFeaturedActivity).selectUserList
            else -> arrayListOf()
        }
    }

    internal fun getMsgAlreadyAdded(): String {
        return when (activity) {
            is SelectFriendsActivity -> (activity as SelectFriendsActivity).msgAlreadyAdded
            is PostFeaturedActivity -> (activity as PostFeaturedActivity).msgAlreadyAdded
            else -> ""
        }
    }


    private fun getSelectedUserId(): ArrayList<String> {
        return when (activity) {
            is SelectFriendsActivity -> (activity as SelectFriendsActivity).selectedUserId
            is PostFeaturedActivity -> (activity as PostFeaturedActivity).selectedUserId
            else -> arrayListOf()
        }
    }

    /**
     * Returns false for other hosts, so setUserListData then uses the normal selection mode.
     */
    private fun IsFromEventDetail(): Boolean {
        return when (activity) {
            is SelectFriendsActivity -> (activity as SelectFriendsActivity).isFromEventDetail
            is PostFeaturedActivity -> (activity as PostFeaturedActivity).isFromEventDetail
            else -> false
        }
    }


    internal fun profileDialog(userDataTemp: UserData) {
        // The position is taken when the popup opens and is reused by both callbacks to update the
        // displayed row.
        val tempPosition = allFrdsList.indexOf(userDataTemp)
        mProfilePopupDialog = ProfilePopupActivityDialog(context, activity!!, userDataTemp.user_id, object : ProfilePopupListener {
            override fun onSaveProfileData(data: String) {
                // The note is saved in the visible row by position and in the full list by user
                // id, so a later search still shows it.
                allFrdsList[tempPosition].friend_note = data
                allFilterFrdsList.firstOrNull { it.user_id == userDataTemp.user_id }?.friend_note = data
                updateNote(userDataTemp.user_id, data)
                mBinding.rvAllFrd.adapter!!.notifyDataSetChanged()
                mProfilePopupDialog!!.dismiss()
            }

            // Removal order: dismiss the popup, tell the activity to unfriend, drop the row from
            // both lists, then deselect the friend in the activity.
            override fun onRemoveFriend() {
                mProfilePopupDialog!!.dismiss()
                unFriendInActivity(userDataTemp.user_id)
                allFrdsList.removeAt(tempPosition)
                allFilterFrdsList.remove(userDataTemp)
                removeFriend(userDataTemp.user_id)
                mBinding.rvAllFrd.adapter!!.notifyDataSetChanged()
            }
        })
        // Keeps the soft keyboard hidden when the popup opens.
        mProfilePopupDialog!!.window!!.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)
        mProfilePopupDialog!!.show()
    }

    private fun removeFriend(userId: String) {
        when (activity) {
            is SelectFriendsActivity -> (activity as SelectFriendsActivity).remove(userId)
            is PostFeaturedActivity ->(activity as PostFeaturedActivity).remove(userId)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregisters the same three receivers registered in initialize.
        LocalBroadcastManager.getInstance(context!!).unregisterReceiver(mBroadcastAddRemoveMember)
        LocalBroadcastManager.getInstance(context!!).unregisterReceiver(mBroadcastUpdateNote)
        LocalBroadcastManager.getInstance(context!!).unregisterReceiver(mBroadcastUnfriendUser)

    }

    private val mBroadcastAddRemoveMember = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // "user_id" must be present. A missing "isRemoved" defaults to false, which selects
            // the friend.
            val userId = intent.getStringExtra("user_id")!!
            val isRemoved = intent.getBooleanExtra("isRemoved", false)
            checkUncheckFriend(userId, isRemoved)
        }
    }

    private val mBroadcastUpdateNote = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val userId = intent.getStringExtra("user_id")!!
            val friend_note = intent.getStringExtra("friend_note")!!
            updateFriendNote(userId, friend_note)
        }
    }

    private val mBroadcastUnfriendUser = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val userId = intent.getStringExtra("user_id")!!
            unFriend(userId)
        }
    }

    /**
     * isRemove true clears selected and false sets it. Every matching row is updated and each
     * match triggers a redraw.
     */
    fun checkUncheckFriend(userId: String, isRemove: Boolean) {
        for (data in allFrdsList) {
            if (userId == data.user_id) {
                data.selected = isRemove.not()
                mBinding.rvAllFrd.adapter!!.notifyDataSetChanged()
            }
        }
    }

    private fun updateNote(userId: String, data: String) {
        when (activity) {
            is SelectFriendsActivity -> (activity as SelectFriendsActivity).updateNote(userId, data)
            is PostFeaturedActivity -> (activity as PostFeaturedActivity).updateNote(userId, data)
        }
    }

    private fun unFriendInActivity(userId: String) {
        when (activity) {
            is SelectFriendsActivity -> (activity as SelectFriendsActivity).unFriend(userId)
            is PostFeaturedActivity -> (activity as PostFeaturedActivity).unFriend(userId)
        }
    }

    /**
     * Updates the first match in each list and redraws the visible one.
     */
    fun updateFriendNote(userId: String, friend_note: String) {
        for (data in allFrdsList) {
            if (userId == data.user_id) {
                data.friend_note = friend_note
                mBinding.rvAllFrd.adapter!!.notifyDataSetChanged()
                break
            }
        }
        for (data in allFilterFrdsList) {
            if (userId == data.user_id) {
                data.friend_note = friend_note
                break
            }
        }
    }

    /**
     * Removes the first matching friend from each list. Each loop stops right after its remove
     * call.
     */
    fun unFriend(userId: String) {
        for (data in allFrdsList) {
            if (userId == data.user_id) {
                allFrdsList.remove(data)
                mBinding.rvAllFrd.adapter!!.notifyDataSetChanged()
                break
            }
        }
        for (data in allFilterFrdsList) {
            if (userId == data.user_id) {
                allFilterFrdsList.remove(data)
                break
            }
        }
    }


    /**
     * Forwards to the host activity and does nothing for other hosts.
     */
    internal fun addFriend(item: UserData) {
        when (activity) {
            is SelectFriendsActivity -> (activity as SelectFriendsActivity).addFriend(item)
            is PostFeaturedActivity -> (activity as PostFeaturedActivity).addFriend(item)
        }
    }

    /**
     * Hands the whole list and the flag to the host activity and does nothing for other hosts.
     */
    private fun setSelectedFriendData(allFrdsList: ArrayList<UserData>, addIfNotExitst: Boolean) {
        when (activity) {
            is SelectFriendsActivity -> (activity as SelectFriendsActivity).setSelectedFriendData(allFrdsList, addIfNotExitst)
            is PostFeaturedActivity -> (activity as PostFeaturedActivity).setSelectedFriendData(allFrdsList, addIfNotExitst)
        }
    }

}
