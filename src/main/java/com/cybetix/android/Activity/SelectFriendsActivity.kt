/*
 * A screen for picking friends across tabbed pages, showing the picks in a horizontal strip and
 * handing them back to the caller. The caller passes comma-joined ids in "SelectedUsersIds", which
 * seed selectedUserId. The public methods change selectUserList, which backs the strip, and in
 * some cases selectedUserId as well. Each change refreshes the count label and is announced
 * through a local broadcast. Tapping done returns the ids joined by commas, plus the list as JSON.
 */
package com.cybetix.android.Activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View

import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.LinearLayoutManager

import com.cybetix.android.Adapter.SelectFriendPagerAdapter
import com.cybetix.android.Application.MyApplication
import com.cybetix.android.BR
import com.cybetix.android.R
import com.cybetix.android.Utility.CommonUtils
import com.cybetix.android.Utility.SharedPreferenceClass
import com.cybetix.android.databinding.ActivitySelectFriendsBinding
import com.cybetix.android.databinding.ItemSelectedFrdBinding
import com.cybetix.android.kotlinDataModel.UserData
import com.github.nitrico.lastadapter.LastAdapter
import com.google.gson.Gson

import kotlinx.android.synthetic.main.activity_select_friends.*

import java.util.Collections

class SelectFriendsActivity : ParentAppCompatActivity() {

    /**
     * Seeded from the intent, so it can hold ids that have no UserData in selectUserList.
     */
    var selectedUserId = ArrayList<String>()
    var selectedUsers = ""
    var msgAlreadyAdded = ""
    /**
     * Stays null until initView runs; before that, the ?. calls in the send methods do nothing.
     */
    private var mLocalBroadcastManager: LocalBroadcastManager? = null
    var isFromEventDetail: Boolean = false
    lateinit var mBinding: ActivitySelectFriendsBinding
    lateinit var mSharedPreferenceClass: SharedPreferenceClass
    /**
     * Sorted with Collections.sort after every add, so UserData must be Comparable.
     */
    var selectUserList = ArrayList<UserData>()


    override fun onCreate(savedInstanceState: Bundle?) {
        // The theme is set before super.onCreate and before setContentView so the inflated layout
        // picks it up.
        CommonUtils.setTheme(this)
        super.onCreate(savedInstanceState)
        mSharedPreferenceClass = SharedPreferenceClass(this@SelectFriendsActivity)
        // A themeID of 1 gives the eventBg status bar; any other value gives colorPrimary.
        if (mSharedPreferenceClass.themeID == 1) {
            window.statusBarColor = ContextCompat.getColor(this, R.color.eventBg);
        }else{
            window.statusBarColor = ContextCompat.getColor(this, R.color.colorPrimary);
        }
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_select_friends)

        // Views exist only after setContentView, and setAdapter must run before any method that
        // calls adapter!!.notifyDataSetChanged.
        initView()
        setAdapter()
        setListener()
    }

    private fun initView() {
        if (intent.hasExtra("message_already_added")) {
            msgAlreadyAdded = intent.getStringExtra("message_already_added") ?: ""
        }

        // This extra is required, and the !! throws if it is missing. "a,b" adds ["a","b"], while
        // an empty string adds nothing.
        selectedUsers = intent.getStringExtra("SelectedUsersIds")!!
        selectedUserId.addAll(TextUtils.split(selectedUsers, ",").asList())
        isFromEventDetail = intent.getBooleanExtra("isFromEventDetail", false)

        rv_selected_friend.layoutManager = LinearLayoutManager(this@SelectFriendsActivity, LinearLayoutManager.HORIZONTAL, false)
        mBinding.run {
            viewPager.adapter = SelectFriendPagerAdapter(supportFragmentManager)
            // Keeps up to five pages on each side alive instead of recreating them.
            viewPager.offscreenPageLimit = 5
            mLocalBroadcastManager = LocalBroadcastManager.getInstance(this@SelectFriendsActivity)
            tabLayout.setupWithViewPager(viewPager)
        }
    }


    private fun setAdapter() {
        // Each UserData is bound to item_selected_frd through the BR.item variable.
        LastAdapter(selectUserList, BR.item).map<UserData, ItemSelectedFrdBinding>(R.layout.item_selected_frd) {
            onBind {
                val userName: String = "${it.binding.item?.user_firstname} ${it.binding.item?.user_lastname}"
                it.binding.tvUserName.text = userName
                it.binding.ivRemove.setOnClickListener { _ ->
                    selectUserList.removeAt(it.adapterPosition)
                    selectedUserId.remove(it.binding.item!!.user_id)
                    rv_selected_friend.adapter!!.notifyDataSetChanged()
                    updateSelectedFriendCount()
                    sendBroadCast(it.binding.item!!.user_id, true)
                }
            }
        }.into(rv_selected_friend)
    }


    private fun setListener() {
        ivBack.setOnClickListener {
            CommonUtils.hideSoftKeyboard(this)
            finish()
        }
        iv_done.setOnClickListener {
            // The id list is rebuilt from selectedUserId, so seeded ids that had no UserData are
            // still returned.
            selectedUsers = TextUtils.join(",", selectedUserId)
            val intent = Intent()
            val arraySelectedUsername = Gson().toJson(selectUserList)
            intent.putExtra("arraySelectedUsername", arraySelectedUsername)
            intent.putExtra("selectedUserId", selectedUsers)
            setResult(Activity.RESULT_OK, intent)

            finish()
        }
    }


    /**
     * Only items with selected set are used. When addIfNotExitst is false, users already in the
     * strip by user_id are skipped; when it is true, items are appended without any check. For
     * example, with A already present and input [A, B] both selected and false, only B is added.
     * selectedUserId is not changed here, and the strip is refreshed once at the end.
     */
    fun setSelectedFriendData(selectedUserList: List<UserData>, addIfNotExitst: Boolean) {
        selectedUserList.forEach {
            if (it.selected) {
                when {
                    !addIfNotExitst -> {
                        when {
                            selectUserList.size == 0 -> {
                                selectUserList.add(it)
                                Collections.sort(selectUserList)
                                updateSelectedFriendCount()
                                sendBroadCast(it.user_id, false)
                            }
                            selectUserList.any { selectedUser -> selectedUser.user_id == it.user_id } -> {
                            }
                            else -> {
                                selectUserList.add(it)
                                Collections.sort(selectUserList)
                                updateSelectedFriendCount()
                                sendBroadCast(it.user_id, false)

                            }
                        }
                    }
                    else -> {
                        selectUserList.add(it)
                        Collections.sort(selectUserList)
                        updateSelectedFriendCount()
                        sendBroadCast(it.user_id, false)
                    }
                }
            }

        }
        rv_selected_friend.adapter!!.notifyDataSetChanged()
    }

    /**
     * Used for both adds (isRemove=false) and removals (true) under the single action
     * "action_remove_friend".
     */
    fun sendBroadCast(user_id: String, isRemove: Boolean) {
        val  intent =  Intent("action_remove_friend");
        intent.putExtra("user_id", user_id)
        intent.putExtra("isRemoved", isRemove)
        mLocalBroadcastManager?.sendBroadcast(intent);
    }

    /**
     * The duplicate check uses selectedUserId, so a user whose id was seeded from the intent is
     * never added to the strip here.
     */
    fun addFriend(userData: UserData) {
        if (!selectedUserId.contains( userData.user_id)){
            selectUserList.add(userData)
            Collections.sort(selectUserList)
            selectedUserId.add(userData.user_id)
            updateSelectedFriendCount()
            rv_selected_friend.adapter!!.notifyDataSetChanged()
            sendBroadCast(userData.user_id, false)
        }

    }

    /**
     * The id match ignores case and stops at the first hit. The "action_update_note" broadcast is
     * sent even when no user matches.
     */
    fun updateNote(userId: String, friend_note: String) {
        for (data in selectUserList) {
            if (userId.equals(data.user_id, true)) {
                data.friend_note = friend_note
                rv_selected_friend.adapter!!.notifyDataSetChanged()
                break
            }
        }

        val  intent =  Intent("action_update_note");
        intent.putExtra("user_id", userId)
        intent.putExtra("friend_note", friend_note)
        mLocalBroadcastManager?.sendBroadcast(intent);
    }

    /**
     * The break right after remove stops the loop from going on over the changed list.
     * "action_unfriend_user" is sent whether or not the user was found.
     */
    fun unFriend(userId: String) {
        for (data in selectUserList) {
            if (userId.equals(data.user_id, true)) {
                selectUserList.remove(data)
                selectedUserId.remove(data.user_id)
                rv_selected_friend.adapter!!.notifyDataSetChanged()
                updateSelectedFriendCount()
                break
            }
        }
        val  intent =  Intent("action_unfriend_user");
        intent.putExtra("user_id", userId)
        mLocalBroadcastManager?.sendBroadcast(intent);
    }
    /**
     * Unlike unFriend, the broadcast goes out only when a matching user was found, and it uses the
     * remove action with isRemoved=true.
     */
    fun remove(userId: String) {

        for (data in selectUserList) {
            if (userId.equals(data.user_id, true)) {
                selectUserList.remove(data)
                selectedUserId.remove(data.user_id)
                rv_selected_friend.adapter!!.notifyDataSetChanged()
                updateSelectedFriendCount()
                sendBroadCast(data.user_id,true)
                break
            }
        }
    }

    /**
     * A size of 1 shows "1 friend selected", a size of 3 shows "3 friends selected", and 0 hides
     * the label with INVISIBLE, so it keeps its space in the layout.
     */
    fun updateSelectedFriendCount() {
        when {
            selectUserList.size == 1 -> {
                tv_selected_frnd_count.visibility = View.VISIBLE
                tv_selected_frnd_count.text = "${selectUserList.size} friend selected"
            }
            selectUserList.size > 1 -> {
                tv_selected_frnd_count.visibility = View.VISIBLE
                tv_selected_frnd_count.text = "${selectUserList.size} friends selected"
            }
            else -> {
                tv_selected_frnd_count.visibility = View.INVISIBLE
            }
        }
    }



    override fun onResume() {
        super.onResume()
        // Registers this screen as the application's current activity on every resume.
        MyApplication.getInstance().setCurrentActivity(this@SelectFriendsActivity)
    }
}
