/*
 * Lets the user pick one friend to swap into a top-friends list passed in by the calling screen,
 * and returns the edited list as the activity result. On start it fetches every friend from the
 * server, drops the ones already in that list, and shows the rest in a RecyclerView. Search text
 * narrows the shown list by name or note. Tapping a row's tick icon moves the single selection.
 * The done button builds a TopFriendDetails from the chosen user and writes it into the slot of
 * the friend named by "userIdToBeReplace".
 */
package com.cybetix.android.Activity

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.WindowManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.cybetix.android.ActivityDialog.ProfilePopupActivityDialog
import com.cybetix.android.Application.MyApplication
import com.cybetix.android.BR
import com.cybetix.android.Interface.ProfilePopupListener
import com.cybetix.android.R
import com.cybetix.android.Retrofit.ApiClient
import com.cybetix.android.Utility.CommonUtils
import com.cybetix.android.Utility.SharedPreferenceClass
import com.cybetix.android.databinding.RowSelectSingleFriendBinding
import com.cybetix.android.kotlinDataModel.AllFrds
import com.cybetix.android.kotlinDataModel.TopFriendDetails
import com.cybetix.android.kotlinDataModel.UserData
import com.cybetix.android.kotlinUtils.hide
import com.cybetix.android.kotlinUtils.orFalse
import com.cybetix.android.kotlinUtils.orZero
import com.cybetix.android.kotlinUtils.show
import com.github.nitrico.lastadapter.LastAdapter
import kotlinx.android.synthetic.main.activity_select_single_friend.*
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class SelectSingleFriendActivity : ParentAppCompatActivity() {

    /**
     * Held so the dialog's own listener callbacks can dismiss it.
     */
    private var mProfilePopupDialog: ProfilePopupActivityDialog? = null

    var selectedPos: Int? = null
    /**
     * Row data of the chosen friend, or null when nothing is ticked; the done button copies it
     * into a TopFriendDetails.
     */
    var selectedUserObject: UserData? = null
    /**
     * Id of the top-friends entry whose slot the chosen friend takes; it is sent back unchanged in
     * the result.
     */
    private var userIdToBeReplace: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_select_single_friend)

        init()
    }

    private fun init() {
        // The layout manager is set before the request starts so the adapter can attach when the
        // response arrives. Retrofit delivers the callback on the main thread after onCreate
        // returns, so the extras read below are in place before the list is pruned.
        rv_all_frd.layoutManager = LinearLayoutManager(this)
        getAllFrdsList(true)
        setListener()

        if (intent.hasExtra("topFriendList"))
        {
            val topFriendList = intent.getSerializableExtra("topFriendList") as ArrayList<TopFriendDetails>
            topSixFriendFromPreviousScreen.addAll(topFriendList)
        }

        if (intent.hasExtra("userIdToBeReplace"))
        {
            userIdToBeReplace = intent.getStringExtra("userIdToBeReplace")
        }
    }

    /**
     * List the adapter is bound to; search clears and refills this same instance rather than
     * replacing it, so the adapter keeps its reference.
     */
    private var allFrdsList = ArrayList<UserData>()
    /**
     * Full friends list after pruning, kept so search can always start from everything.
     */
    private var allFilterFrdsList = ArrayList<UserData>()

    /**
     * Empty string means no selection; otherwise it holds the id of the ticked row.
     */
    var selectedUserId: String? = ""

    private var topSixFriendFromPreviousScreen = ArrayList<TopFriendDetails>()

    /**
     * Asks the server for the user's friends, sending the stored user id, the literal "all", the
     * stored coordinates and an empty fifth field. A null response or empty data shows the
     * no-friends text instead of the list.
     */
    private fun getAllFrdsList(isShowLoader: Boolean) {
        if (isShowLoader) {
            progress_bar.show()
        }
        val spc = SharedPreferenceClass(this@SelectSingleFriendActivity)
        ApiClient.getApiInterfaceWithHeader(this@SelectSingleFriendActivity)
            .getListOfAllNearcatGroupEventFriends(
                ApiClient.toRequestBody(spc.userID.toString()),
                ApiClient.toRequestBody("all"),
                ApiClient.toRequestBody(spc.latitude),
                ApiClient.toRequestBody(spc.longitude),
                ApiClient.toRequestBody("")
            ).enqueue(object : Callback<AllFrds> {
                override fun onResponse(
                    call: Call<AllFrds>?,
                    response: Response<AllFrds>?
                ) {
                    progress_bar.hide()

                    Log.d("AllFrds", response?.body()?.data.toString())

                    if (response?.body()?.data?.size.orZero() > 0) {
                        allFrdsList.clear()
                        allFilterFrdsList.clear()
                        // Only the first element of data is read; its userData holds the friends.
                        allFrdsList.addAll(response?.body()?.data?.get(0)?.userData ?: emptyList<UserData>())

                        // Matches are collected first and removed afterwards, because removing
                        // from allFrdsList inside its own forEachIndexed would modify the list
                        // while iterating it.
                        var deleteItems = ArrayList<UserData>()

                        // Friends already in the top friends list are not offered again
                        topSixFriendFromPreviousScreen.forEachIndexed { index, topFrienDetails ->
                            allFrdsList.forEachIndexed { index, userData ->
                                if (topFrienDetails.user_id == userData.user_id)
                                deleteItems.add(userData)
                            }
                        }

                        deleteItems.forEach {
                            allFrdsList.remove(it)
                        }

                        // When every fetched friend is already a top friend, the list ends up
                        // empty and the no-friends text is shown.
                        if (allFrdsList.size > 0) {
                            setFriendListAdapter()
                        } else {
                            rv_all_frd.hide()
                            tv_no_friend.show()
                        }
                        // Filled after pruning, so search never brings back friends that were
                        // already in the top-friends list.
                        allFilterFrdsList.addAll(allFrdsList)
                    } else {
                        rv_all_frd.hide()
                        tv_no_friend.show()
                    }
                }

                // The progress bar is hidden on failure too, and the list views are left as they
                // were.
                override fun onFailure(call: Call<AllFrds>?, t: Throwable?) {
                    progress_bar.hide()
                    CommonUtils.showToast(this@SelectSingleFriendActivity, getString(R.string.somthingWrong))
                }
            })
    }

    /**
     * Opened by a long press on a row's image. Saving in the dialog reloads the friends list, and
     * removing the friend goes to the home screen.
     */
    fun openProfileDialog(userId: String) {
        mProfilePopupDialog =
            ProfilePopupActivityDialog(this@SelectSingleFriendActivity, this@SelectSingleFriendActivity, userId,
                object : ProfilePopupListener {
                    override fun onSaveProfileData(data: String) {
                        mProfilePopupDialog?.dismiss()
                        getAllFrdsList(true)
                    }

                    override fun onRemoveFriend() {
                        mProfilePopupDialog?.dismiss()
                        CommonUtils.callHomeScreen(this@SelectSingleFriendActivity)
                    }
                })
        mProfilePopupDialog?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)
        mProfilePopupDialog?.show()
    }

    /**
     * Binds allFrdsList to row_select_single_friend. Each row's tick icon comes from the item's
     * selected flag, so selection survives search filtering and rebinds.
     */
    private fun setFriendListAdapter() {
        LastAdapter(allFrdsList, BR.item)
            .map<UserData, RowSelectSingleFriendBinding> (R.layout.row_select_single_friend) {
                onBind { holder ->
                    val position = holder.adapterPosition
                    holder.setIsRecyclable(false)

                    // A long press returns true, so it consumes the touch and the plain click
                    // below does not also fire.
                    holder.binding.ivFriend.setOnLongClickListener {
                        openProfileDialog(holder.binding.item?.user_id.orEmpty())
                        true
                    }

                    holder.binding.ivFriend.setOnClickListener {
                        val intent = Intent(this@SelectSingleFriendActivity, OtherUserProfileActivity::class.java)
                        intent.putExtra("otherUserId", holder.binding.item?.user_id)
                        startActivity(intent)
                    }

                    CommonUtils.setBirthday(
                        holder.binding.imageBirthday,
                        holder.binding.item?.user_birthdate
                    )

                    // A non-empty note is decoded and shown as "~ note"; an empty note leaves the
                    // text view untouched.
                    if (holder.binding.item?.friend_note != "") {
                        holder.binding.textFriendNote.text = "~ ${
                            CommonUtils.decodeString(
                                holder.binding.item?.friend_note
                            )
                        }"
                    }

                    if (CommonUtils.isBirthdayToday(
                            holder.binding.item?.user_birthdate,
                            "dd-MM-yyyy"
                        )
                    ) {
                        holder.binding.imageBirthday.show()
                    } else {
                        holder.binding.imageBirthday.hide()
                    }

                    if (selectedPos != null) {
                        if (selectedPos != holder.adapterPosition) {
                            holder.binding.ivCheckUncheck.setImageDrawable(getDrawable(R.drawable.untick_grey_icon))
                        } else {
                            holder.binding.ivCheckUncheck.setImageDrawable(getDrawable(R.drawable.tick_green_icon))
                        }
                    }

                    // The item's selected flag, set by checkUncheckFriend, decides which tick icon
                    // the row shows.
                    if(holder.binding.item?.selected.orFalse()){
                        holder.binding.ivCheckUncheck.setImageDrawable(getDrawable(R.drawable.tick_green_icon))
                    } else {
                        holder.binding.ivCheckUncheck.setImageDrawable(getDrawable(R.drawable.untick_grey_icon))
                    }

                    // Keeps at most one friend ticked. Tapping the ticked row clears the
                    // selection. Tapping another row unticks the old one and ticks the new one.
                    // Tapping with nothing selected ticks that row.
                    holder.binding.ivCheckUncheck.setOnClickListener {
                        if (selectedUserId != "")
                        {
                            if (selectedUserId == holder.binding.item?.user_id)
                            {
                                selectedUserId = ""
                                selectedUserObject = null
                                checkUncheckFriend(holder.binding.item?.user_id ?: null, isRemove = true)
                            }
                            else
                            {
                                // Must run before selectedUserId is overwritten, since it needs
                                // the old id to clear the old row's flag.
                                checkUncheckFriend(selectedUserId, isRemove = true)
                                selectedUserId = holder.binding.item?.user_id ?: null
                                selectedUserObject = holder.binding.item
                                checkUncheckFriend(holder.binding.item?.user_id ?: null, isRemove = false)
                            }
                        }
                        else
                        {
                            selectedUserId = holder.binding.item?.user_id ?: null
                            selectedUserObject = holder.binding.item
                            checkUncheckFriend(holder.binding.item?.user_id ?: null, isRemove = false)
                        }

                    }
                }
            }.into(rv_all_frd)
    }


    /**
     * Searches the full list rather than the shown one, so the flag is set even on a row hidden by
     * the current search. The UserData objects are shared with allFrdsList, so the change shows up
     * on the next redraw.
     */
    fun checkUncheckFriend(userId: String?, isRemove: Boolean) {
        allFilterFrdsList.forEachIndexed { index, userData ->
            if (userId.equals(userData.user_id)) {
                // isRemove true clears the flag, and false sets it.
                userData.selected = isRemove.not()
                rv_all_frd.adapter!!.notifyDataSetChanged()
            }
        }
    }


    private fun setListener() {
        etSearch.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            // Filtering runs on every keystroke. For example, typing "n sm" keeps "Ann Smith",
            // because her joined lower-case name "ann smith" contains it.
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                allFrdsList.clear()
                if (s.isEmpty()) {
                    allFrdsList.addAll(allFilterFrdsList)
                } else {
                    allFrdsList.addAll(filter(allFilterFrdsList, s.toString().toLowerCase()))
                }

                // The adapter is null until the first successful response with friends, so typing
                // before then only changes the list.
                if (rv_all_frd.adapter != null) {
                    rv_all_frd.adapter!!.notifyDataSetChanged()
                }
            }

            override fun afterTextChanged(editable: Editable) {

            }
        })

        ivBack.setOnClickListener {
            finish()
        }

        // With no friend ticked, the list is returned unchanged, along with userIdToBeReplace.
        iv_done.setOnClickListener {

            selectedUserObject?.let {
                val newObject = TopFriendDetails(
                    it.email,
                    it.followerMode,
                    it.friend_note,
                    it.relationship_status_updated,
                    it.user_birthdate,
                    it.user_firstname,
                    it.user_id,
                    it.user_image,
                    it.user_lastname,
                    it.user_phone
                )

                // The loop walks a copy because it removes from and inserts into
                // topSixFriendFromPreviousScreen.
                val clonePreviousList = ArrayList<TopFriendDetails>()
                clonePreviousList.addAll(topSixFriendFromPreviousScreen)

                // Remove followed by add at the same index keeps the order. For example, with [A,
                // B, C], userIdToBeReplace B and D chosen, the result is [A, D, C].
                clonePreviousList.forEachIndexed { index, topFrienDetails ->
                    if (userIdToBeReplace == topFrienDetails.user_id) {
                        topSixFriendFromPreviousScreen.remove(topFrienDetails)
                        topSixFriendFromPreviousScreen.add(index, newObject)
                    }
                }
            }

            // The result carries both the replaced id and the whole updated list under
            // "updatedFriendsList".
            val intent = Intent()
            intent.putExtra("userIdToBeReplace", userIdToBeReplace)
            intent.putExtra("updatedFriendsList", topSixFriendFromPreviousScreen)
            setResult(RESULT_OK, intent)
            finish()
        }
    }

    /**
     * Expects a lower-case query and builds a new list, leaving friendList untouched.
     */
    private fun filter(friendList: List<UserData>, query: String): ArrayList<UserData> {
        val filteredModelList: ArrayList<UserData> = ArrayList<UserData>()

        for (oldObject in friendList) {

            // First and last name are joined with one space, so a query that spans both names can
            // match.
            val fullName =
                "${oldObject.user_firstname.toLowerCase()} ${oldObject.user_lastname.toLowerCase()}"
            val friendNote = CommonUtils.decodeString(oldObject.friend_note).toLowerCase()

            // A friend is kept if either the name or the decoded note contains the query as a
            // substring.
            if (fullName.contains(query) || friendNote.contains(query)) {
                filteredModelList.add(oldObject)
            }
        }
        return filteredModelList
    }

    /**
     * Registers this screen as the current activity each time it comes to the foreground.
     */
    override fun onResume() {
        super.onResume()
        MyApplication.getInstance().setCurrentActivity(this)
    }

    private var currentIndex = -1

    private var lastIndex = -1


}
