/*
 * Lets the user pick friends to invite. It shows a search box, a panel of picked friends, and two
 * lists loaded from the server: all friends and nearby friends. onCreate reads the ids passed in
 * the intent, starts the friend-list request and binds three adapters to lists this activity owns.
 * The request callback fills those lists and, depending on isFromEventDetail, either pre-selects
 * the passed ids or leaves them out. The public store* methods take a user id, update the selected
 * lists and call setLayoutHeight to refresh every adapter and section. Done returns the unfiltered
 * selection as JSON in the result intent.
 */
package com.cybetix.android.Activity

import android.content.Intent
import android.graphics.Point
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.view.ViewParent
import android.widget.LinearLayout

import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager

import com.cybetix.android.Adapter.EventCreateAdapter
import com.cybetix.android.Adapter.EventCreateAdapterNearBy
import com.cybetix.android.Adapter.EventCreateSelectedFriendsAdapter
import com.cybetix.android.Application.MyApplication
import com.cybetix.android.CustomClass.RippleProgressDialog
import com.cybetix.android.Model.EventMemberList
import com.cybetix.android.Model.EventsCreate
import com.cybetix.android.Model.FriendListModelNearBy
import com.cybetix.android.R
import com.cybetix.android.Retrofit.ApiClient
import com.cybetix.android.Retrofit.ApiInterface
import com.cybetix.android.Utility.CommonUtils
import com.cybetix.android.Utility.Logger
import com.google.gson.Gson

import kotlinx.android.synthetic.main.activity_invite_friends.*

import retrofit2.Call
import retrofit2.Callback

class InviteFriendsActivity : ParentAppCompatActivity() {

    private lateinit var mAdapter: EventCreateAdapter
    private lateinit var mAdapterNearBy: EventCreateAdapterNearBy
    private lateinit var mCreateSelectedFriendsAdapter: EventCreateSelectedFriendsAdapter
    /**
     * Unfiltered copy of all friends from the server; search rebuilds mArrayList from it on each
     * text change.
     */
    private val copyArrayUsername: ArrayList<FriendListModelNearBy.DataBean.AllFriendsBean> =
        ArrayList()
    /**
     * Scratch buffer that filter clears and refills on every call, so a returned list is
     * overwritten by the next filter call.
     */
    private var tempArrayList: ArrayList<FriendListModelNearBy.DataBean.AllFriendsBean> =
        ArrayList()
    /**
     * All-friends list currently shown; the same instance backs mAdapter, so it is changed in
     * place rather than replaced.
     */
    private var mArrayList: ArrayList<FriendListModelNearBy.DataBean.AllFriendsBean> = ArrayList()
    /**
     * Nearby list currently shown, backing mAdapterNearBy; filtered from copyArrayUsernameNearBy.
     */
    private var arrayUserNameNearBy: ArrayList<FriendListModelNearBy.DataBean.NearbyFriendsBean> =
        ArrayList()
    private var copyArrayUsernameNearBy: ArrayList<FriendListModelNearBy.DataBean.NearbyFriendsBean> =
        ArrayList()
    /**
     * Scratch buffer owned by filterNearBy, reused on every call in the same way as tempArrayList.
     */
    private var tempArrayListNearBy: ArrayList<FriendListModelNearBy.DataBean.NearbyFriendsBean> =
        ArrayList()
    /**
     * Selected friends shown in the selected panel; while a search is active it holds only the
     * matching part of tempSelectedArrayList.
     */
    private var arraySelectedUsername: ArrayList<FriendListModelNearBy.DataBean.AllFriendsBean> =
        ArrayList()
    /**
     * Full selection, never filtered by search; this is what Done serializes and what search
     * restores from.
     */
    private var tempSelectedArrayList: ArrayList<FriendListModelNearBy.DataBean.AllFriendsBean> =
        ArrayList()
    private var mArrayListAccepted = ArrayList<EventMemberList.DataBean.AcceptedBean>()
    private var mArrayListInvited = ArrayList<EventMemberList.DataBean.InvitedBean>()
    /**
     * Shared by reference with all three adapters; webserviceCallForEventMemberList fills it with
     * accepted and invited user ids.
     */
    private var totalArray = ArrayList<String>()
    /**
     * Chosen from the intent. When true, the passed ids are left out of the lists; when false,
     * they are pre-selected.
     */
    private var isFromEventDetail=false
    /**
     * User ids from the intent's comma-separated "SelectedUsersIds" extra, compared
     * case-insensitively against server ids.
     */
    private var allIdsArray = ArrayList<String>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_invite_friends)

        // The intent must be read before the request so allIdsArray is ready; the Retrofit
        // callback runs later on the main thread, after the adapters below exist.
        getIntentData()
        fetchFriendList()
        rvSelectedFriends.layoutManager = LinearLayoutManager(mActivity)
        rvSelectedFriends.itemAnimator = DefaultItemAnimator()
        // All three adapters get the same totalArray instance and the live lists, so later
        // in-place list changes only need notifyDataSetChanged.
        mCreateSelectedFriendsAdapter =
            EventCreateSelectedFriendsAdapter(
                this,
                arraySelectedUsername,
                totalArray,
                this
            )
        rvSelectedFriends.adapter = mCreateSelectedFriendsAdapter


        recyclerViewEventsCreateActivity.layoutManager = LinearLayoutManager(mActivity)
        recyclerViewEventsCreateActivity.itemAnimator = DefaultItemAnimator()
        mAdapter =
            EventCreateAdapter(
                this,
                mArrayList,
                totalArray,
                this
            )
        recyclerViewEventsCreateActivity.adapter = mAdapter

        //NearBy Friends
        recyclerViewNearBy.layoutManager = LinearLayoutManager(mActivity)
        recyclerViewNearBy.itemAnimator = DefaultItemAnimator()
        mAdapterNearBy =
            EventCreateAdapterNearBy(
                this,
                arrayUserNameNearBy,
                totalArray,
                this
            )
        recyclerViewNearBy.adapter = mAdapterNearBy

        // Sends tempSelectedArrayList rather than arraySelectedUsername, so friends hidden by the
        // current search are still returned.
        tvDone.setOnClickListener {
            val mGson = Gson()
            val event_string = mGson.toJson(tempSelectedArrayList)
            val i = Intent()
            i.putExtra("arraySelectedUsername", event_string)

            setResult(RESULT_OK, i)
            finish()
        }

        // Finishes without setResult, so the caller receives RESULT_CANCELED and no selection.
        ivBack.setOnClickListener {
            finish()
        }


        etSearchFriendCreateEvents.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence,
                start: Int,
                count: Int,
                after: Int
            ) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

            }

            // Clears the three shown lists and refills them from their unfiltered sources. An
            // empty query restores everything; otherwise each list keeps the entries whose
            // lowercased "first last" name contains the lowercased query.
            override fun afterTextChanged(s: Editable) {
                Log.i(TAG, "afterTextChanged: " + s.toString())
                mArrayList.clear()
                arrayUserNameNearBy.clear()
                arraySelectedUsername.clear()
                if (s.isEmpty()) {
                    mArrayList.addAll(copyArrayUsername)
                    arrayUserNameNearBy.addAll(copyArrayUsernameNearBy)
                    arraySelectedUsername.addAll(tempSelectedArrayList)
                } else {
                    Logger.debugD("length is >0")
                    // Copied into a new list because the filter call for the selected users below
                    // clears and reuses tempArrayList; without the copy, both results would be the
                    // same buffer holding only the selected matches.
                    val filterList = ArrayList(filter(copyArrayUsername, s.toString()))
                    val filterNearByList = filterNearBy(copyArrayUsernameNearBy, s.toString())
                    val filterSelectedUserList = filter(tempSelectedArrayList, s.toString())

                    mArrayList.addAll(filterList)
                    arrayUserNameNearBy.addAll(filterNearByList)
                    arraySelectedUsername.addAll(filterSelectedUserList)
                    Logger.debugD("Sending copy size :" + copyArrayUsername.size)
                }

                // Refreshes the adapters and the headers and panel visibility for the new list
                // contents.
                setLayoutHeight()

            }
        })



        etSearchFriendCreateEvents.onFocusChangeListener = View.OnFocusChangeListener { v, hasFocus ->
            if (hasFocus) {
                Log.e("HAs", "Focus")
                // Posted so the scroll is computed after the current layout pass, using the
                // field's settled position.
                nestedScrollViewEvent.post { scrollToView(nestedScrollViewEvent, etSearchFriendCreateEvents) }
            }
        }
    }

    private fun getIntentData() {
        val selectedUsersIds=intent.getStringExtra("SelectedUsersIds")
        isFromEventDetail =intent.getBooleanExtra("isFromEventDetail",false)

        // TextUtils.split returns an empty array for an empty string, e.g. "12,30" gives
        // ["12","30"] and "" gives no ids.
        val eventIds =TextUtils.split(selectedUsersIds, ",")
        allIdsArray.addAll(eventIds.asList())
    }


    /**
     * Scrolls the scroll view vertically so the top of view sits at the top of the viewport; x is
     * computed but ignored.
     */
    fun scrollToView(scrollViewParent: NestedScrollView, view: View) {
        // Get deepChild Offset
        val childOffset = Point()
        getDeepChildOffset(scrollViewParent, view.parent, view, childOffset)
        // Scroll to child.
        scrollViewParent.smoothScrollTo(0, childOffset.y)
    }

    /**
     * Adds child's left/top to accumulatedOffset, then climbs one parent at a time until the
     * scroll view is reached. Example: a field at top 20 inside a layout at top 100 inside the
     * scroll view gives y = 120. The view must be inside mainParent; otherwise the walk reaches a
     * parent that is not a ViewGroup and the cast fails.
     */
    private fun getDeepChildOffset(
        mainParent: ViewGroup,
        parent: ViewParent,
        child: View,
        accumulatedOffset: Point
    ) {
        val parentGroup = parent as ViewGroup
        accumulatedOffset.x += child.left
        accumulatedOffset.y += child.top

        // Stops after adding the offset of the scroll view's direct child, so the scroll view's
        // own position is not counted.
        if (parentGroup == mainParent) {
            return
        }
        getDeepChildOffset(mainParent, parentGroup.parent, parentGroup, accumulatedOffset)
    }

    /**
     * Shows a progress dialog and requests the friend and nearby lists for the stored user and
     * location. success 1 fills the lists, 0 shows the server message, -1 and -2 force logout, and
     * any other code shows the empty state. A null body only dismisses the dialog.
     */
    fun fetchFriendList() {
        try {
            val progressDialog = RippleProgressDialog(this)
            progressDialog.show()
            val mUID: String = MyApplication.getAppPref().userID.toString()
            val apiService = ApiClient.getClientWithHeader(this).create(
                ApiInterface::class.java
            )
            val friendList = apiService.getFriendsListNearBy(
                "get-near-by-friends",
                ApiClient.toRequestBody(MyApplication.getAppPref().userID.toString()),
                ApiClient.toRequestBody(MyApplication.getAppPref().latitude.toString()),
                ApiClient.toRequestBody(MyApplication.getAppPref().longitude.toString()),
                ApiClient.toRequestBody("1"),
                ApiClient.toRequestBody("0")
            )

            friendList.enqueue(object : Callback<FriendListModelNearBy> {
                override fun onResponse(
                    call: Call<FriendListModelNearBy>,
                    response: retrofit2.Response<FriendListModelNearBy>
                ) {

                    // Dismissed before the body is checked, so the dialog also goes away for null
                    // bodies and error codes.
                    if (progressDialog.isShowing) {
                        progressDialog.dismiss()
                    }

                    val mBean = response.body()

                    if (mBean != null) {


                        if (mBean.success == 1) {
                            // Only data[0] is read; an empty data array shows the no-friends state
                            // instead.
                            if (mBean.data.size > 0) {
                                Logger.debugD("Message is 1:" + mBean.message.toString())
                                // Clears the lists before filling so a repeated call does not
                                // append to earlier results; the selected lists are not cleared
                                // here.
                                mArrayList.clear()
                                copyArrayUsername.clear()
                                copyArrayUsernameNearBy.clear()
                                arrayUserNameNearBy.clear()

                                var tempAllFriendList=ArrayList<FriendListModelNearBy.DataBean.AllFriendsBean>()
                                var tempNearByFriendList=ArrayList<FriendListModelNearBy.DataBean.NearbyFriendsBean>()
                                var motherPositionAllFriends=ArrayList<Int>()
                                var motherPositionNearByFriends=ArrayList<Int>()

                                if (mBean.data.get(0).all_friends!!.size > 0) {
                                    // Example with allIdsArray ["12","30"] and friends 12 and 17.
                                    // From event detail, only 17 is listed. Otherwise both are
                                    // listed, and 12 is marked selected and added to both selected
                                    // lists.
                                    if(isFromEventDetail) {
                                        for (i in 0 until mBean.data.get(0).all_friends!!.size) {
                                            var isFound = false
                                            for (j in 0 until allIdsArray.size) {
                                                // A friend already flagged selected by the server
                                                // never matches, so it stays in the list in this
                                                // branch.
                                                if (!mBean.data.get(0).all_friends!!.get(i).isSelected) {
                                                    if (mBean.data.get(0).all_friends!!.get(i).user_id.equals(
                                                            allIdsArray.get(j),
                                                            true
                                                        )
                                                    ) {
                                                        isFound = true
                                                        break
                                                    }
                                                }
                                            }
                                            if (!isFound) {
                                                tempAllFriendList.add(mBean.data.get(0).all_friends!!.get(i))
                                                motherPositionAllFriends.add(i)
                                            }
                                        }
                                    }else {

                                        // The break leaves the inner loop once a friend matches
                                        // one id, so each friend is added to the selected lists at
                                        // most once.
                                        for (i in 0 until mBean.data.get(0).all_friends!!.size) {
                                            for (j in 0 until allIdsArray.size) {
                                                if (!mBean.data.get(0).all_friends!!.get(i).isSelected) {
                                                    if (mBean.data.get(0).all_friends!!.get(i).user_id.equals(
                                                            allIdsArray.get(j),
                                                            true
                                                        )
                                                    ) {
                                                        mBean.data.get(0).all_friends!!.get(i).isSelected =
                                                            true
                                                        arraySelectedUsername.add(mBean.data.get(0).all_friends!!.get(i))
                                                        tempSelectedArrayList.add(mBean.data.get(0).all_friends!!.get(i))
                                                        motherPositionAllFriends.add(i)
                                                        break
                                                    }
                                                }
                                            }
                                        }
                                    }

                                    // From event detail, only the unmatched friends are shown.
                                    // Otherwise the whole server list is shown, with matches
                                    // already flagged isSelected.
                                    if(isFromEventDetail){
                                        mArrayList.addAll(tempAllFriendList)
                                        copyArrayUsername.addAll(tempAllFriendList)
                                    }else {

                                        mArrayList.addAll(mBean.data.get(0).all_friends!!)
                                        copyArrayUsername.addAll(mBean.data.get(0).all_friends!!)
                                    }

                                }

                                if (mBean.data.get(0).nearby_friends!!.size > 0) {
                                    if(isFromEventDetail) {
                                        for (i in 0 until mBean.data.get(0).nearby_friends!!.size) {
                                            var isFound = false

                                            for (j in 0 until allIdsArray.size) {
                                                if (!mBean.data.get(0).nearby_friends!!.get(i).isSelected) {
                                                    if (mBean.data.get(0).nearby_friends!!.get(i).user_id.equals(
                                                            allIdsArray.get(j),
                                                            true
                                                        )
                                                    ) {
                                                        isFound = true
                                                        break
                                                    }
                                                }
                                            }
                                            if (!isFound) {
                                                tempNearByFriendList.add(mBean.data.get(0).nearby_friends!!.get(i))
                                                motherPositionAllFriends.add(i)
                                            }
                                        }
                                    }else {

                                        // Nearby matches are only flagged isSelected and not added
                                        // to the selected lists; selection entries come from the
                                        // all-friends pass above. For each id, only the first
                                        // unflagged nearby entry with that id is marked.
                                        for (i in 0 until allIdsArray.size) {
                                            for (j in 0 until mBean.data.get(0).nearby_friends!!.size) {
                                                if (!mBean.data.get(0).nearby_friends!!.get(j).isSelected) {
                                                    if (mBean.data.get(0).nearby_friends!!.get(j).user_id.equals(
                                                            allIdsArray.get(i),
                                                            true
                                                        )
                                                    ) {
                                                        mBean.data.get(0).nearby_friends!!.get(j).isSelected =
                                                            true
                                                        motherPositionNearByFriends.add(j)
                                                        break
                                                    }
                                                }
                                            }
                                        }

                                    }
                                    if(isFromEventDetail) {
                                        arrayUserNameNearBy.addAll(tempNearByFriendList)
                                        copyArrayUsernameNearBy.addAll(tempNearByFriendList)
                                    }else{
                                        arrayUserNameNearBy.addAll(mBean.data.get(0).nearby_friends!!)
                                        copyArrayUsernameNearBy.addAll(mBean.data.get(0).nearby_friends!!)
                                    }
                                }
                                // A new adapter over the same list; the one created in onCreate is
                                // replaced.
                                mAdapter = EventCreateAdapter(
                                    this@InviteFriendsActivity,
                                    mArrayList,
                                    totalArray,
                                    this@InviteFriendsActivity
                                )
                                recyclerViewEventsCreateActivity.adapter = mAdapter
                                // With no nearby friends, the adapter from onCreate stays
                                // attached, still backed by the now-empty arrayUserNameNearBy, and
                                // the section is hidden.
                                if (!arrayUserNameNearBy.isEmpty()) {
                                    mAdapterNearBy = EventCreateAdapterNearBy(
                                        this@InviteFriendsActivity,
                                        arrayUserNameNearBy,
                                        totalArray,
                                        this@InviteFriendsActivity
                                    )
                                    recyclerViewNearBy.adapter = mAdapterNearBy
                                } else {
                                    recyclerViewNearBy.visibility = View.GONE
                                    txt_header_nearby.visibility = View.GONE
                                }
                                // Shows the selected panel when the all-friends pass pre-selected
                                // anyone, and sizes it.
                                setLayoutHeight()
                            } else {
                                txtTagFrinedsNoFriends.visibility = View.VISIBLE
                                recyclerViewEventsCreateActivity.visibility = View.GONE
                                recyclerViewNearBy.visibility = View.GONE
                                txt_header_nearby.visibility = View.GONE
                                txt_header_all_friend.visibility = View.GONE
                            }
                        } else if (mBean.success == 0) {
                            Logger.debugD("Message is :" + mBean.message.toString())
                            // Shows the server message in a one-button dialog; the lists stay as
                            // they were.
                            CommonUtils.getMessageDialogWithOneAction(
                                mBean.message.toString(),
                                getString(R.string.OK),
                                mActivity
                            )
                        } else if (mBean.success == -2) {
                            Logger.debugD("Message is :" + mBean.message.toString() + "uid:" + mUID)
                            CommonUtils.forceLogout(mActivity)
                        } else if (mBean.success == -1) {
                            Logger.debugD("Message is :" + mBean.message.toString())
                            CommonUtils.forceLogout(mActivity)
                        } else {
                            // Any unlisted success code is treated as having no friends.
                            txtTagFrinedsNoFriends.visibility = View.VISIBLE
                            recyclerViewEventsCreateActivity.visibility = View.GONE
                            recyclerViewNearBy.visibility = View.GONE
                            txt_header_nearby.visibility = View.GONE
                            txt_header_all_friend.visibility = View.GONE
                        }
                    }
                }

                // On a network failure only the dialog is dismissed; the lists stay empty and no
                // message is shown.
                override fun onFailure(call: Call<FriendListModelNearBy>, t: Throwable) {
                    Logger.debugD("on Failure")
                    if (progressDialog.isShowing) {
                        progressDialog.dismiss()
                    }
                }
            })
        } catch (e: ArrayIndexOutOfBoundsException) {
            e.printStackTrace()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Notifies all three adapters, then shows each section only when its list is non-empty. With
     * more than three selected friends, the panel is fixed to R.dimen.layout_height: for example,
     * 4 selected gives that fixed height and 3 lets it wrap. Exceptions, including an
     * uninitialized lateinit adapter, are caught and printed.
     */
    private fun setLayoutHeight() {
        try {
            mAdapter.notifyDataSetChanged()
            mAdapterNearBy.notifyDataSetChanged()
            mCreateSelectedFriendsAdapter.notifyDataSetChanged()
            llSelectedFriendsLayout.visibility = if (arraySelectedUsername.size > 0) View.VISIBLE else View.GONE
            txt_header_all_friend.visibility = if (mArrayList.size > 0) View.VISIBLE else View.GONE
            txt_header_nearby.visibility = if (arrayUserNameNearBy.size > 0) View.VISIBLE else View.GONE
            if (arraySelectedUsername.size > 3) {
                val height: Int = resources.getDimension(R.dimen.layout_height).toInt()
                val params = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    height
                )
                llSelectedFriendsLayout.layoutParams = params
            } else {
                val height = LinearLayout.LayoutParams.WRAP_CONTENT

                val params = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    height
                )
                llSelectedFriendsLayout.layoutParams = params
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Asks the nearby adapter to mark the same user so both lists agree, then adds the user to the
     * selection.
     */
    fun storeTaggedFriendsID(user_id: String) {
        mAdapterNearBy.setChecked(user_id)
        addInSelectedList(user_id)
    }

    /**
     * Asks the nearby adapter to unmark the user, then drops the user from both selected lists.
     */
    fun storeUnTaggedFriendsID(user_id: String) {
        mAdapterNearBy.setUnChecked(user_id)
        removeSelectedFriendsFromList(user_id)
    }

    /**
     * The nearby-list counterpart: it updates the all-friends adapter, then adds the user to the
     * selection.
     */
    fun storeTaggedNearByFriendsID(user_id: String) {
        mAdapter.setChecked(user_id)
        addInSelectedList(user_id)

    }

    fun storeUnTaggedNearByFriendsID(user_id: String) {

        mAdapter.setUnChecked(user_id)
        removeSelectedFriendsFromList(user_id)
    }

    /**
     * Looks the id up only in mArrayList, the shown all-friends list. An id that is absent there,
     * for example filtered out by the search or only a nearby friend, adds nothing. Every match is
     * appended to both lists without checking for an existing entry.
     */
    private fun addInSelectedList(user_id: String) {
        for (i in 0 until mArrayList.size) {
            if (mArrayList[i].user_id.equals(user_id, true)) {
                arraySelectedUsername.add(mArrayList[i])
                tempSelectedArrayList.add(mArrayList[i])
            }
        }
        setLayoutHeight()
    }

    /**
     * Removes the first entry with the id from the shown and the full selected list, then
     * refreshes.
     */
    private fun removeSelectedFriendsFromList(user_id: String) {
        for (i in 0 until arraySelectedUsername.size) {
            if (arraySelectedUsername[i].user_id.equals(user_id, true)) {
                arraySelectedUsername.removeAt(i)
                // The break is needed because removeAt shifts later entries while the loop range
                // was fixed at the start, which could index past the end.
                break
            }
        }

        for (i in 0 until tempSelectedArrayList.size) {
            if (tempSelectedArrayList[i].user_id.equals(user_id, true)) {
                tempSelectedArrayList.removeAt(i)
                break
            }
        }
        setLayoutHeight()
    }

    /**
     * Used when a friend is removed from the selected panel. It clears isSelected on matching rows
     * in both shown lists and then removes the friend from the selection. setLayoutHeight
     * therefore runs twice: once inside removeSelectedFriendsFromList and again below.
     */
    fun storeUnTaggedSelectedID(user_id: String) {

        for (i in 0 until mArrayList.size) {
            if (mArrayList[i].user_id.equals(user_id, true)) {
                mArrayList[i].isSelected = false
            }
        }

        for (i in 0 until arrayUserNameNearBy.size) {
            if (arrayUserNameNearBy[i].user_id.equals(user_id, true)) {
                arrayUserNameNearBy[i].isSelected = false
            }
        }

        removeSelectedFriendsFromList(user_id)
        setLayoutHeight()
    }

    /**
     * Case-insensitive substring match on "first last", so "ann sm" matches Ann Smith, but "smith
     * ann" does not. An empty query keeps every model.
     */
    private fun filter(
        models: ArrayList<FriendListModelNearBy.DataBean.AllFriendsBean>,
        query: String
    ): ArrayList<FriendListModelNearBy.DataBean.AllFriendsBean> {
        var query = query
        query = query.toLowerCase()
        tempArrayList.clear()

        for (model in models) {
            val text_data =
                (model.user_firstname.toLowerCase() + " " + model.user_lastname.toLowerCase())

            Logger.debugD("String is:$text_data")
            if (text_data.contains(query)) {
                Logger.debugD("#Visible")
                tempArrayList.add(model)
            }
        }
        return tempArrayList
    }

    /**
     * Same matching as filter but for nearby friends, returning the shared tempArrayListNearBy
     * buffer.
     */
    private fun filterNearBy(
        models: ArrayList<FriendListModelNearBy.DataBean.NearbyFriendsBean>,
        query: String
    ): ArrayList<FriendListModelNearBy.DataBean.NearbyFriendsBean> {
        var query = query
        query = query.toLowerCase()
        tempArrayListNearBy.clear()

        for (model in models) {
            val text_data =
                (model.user_firstname.toLowerCase() + " " + model.user_lastname.toLowerCase())

            Logger.debugD("String is:$text_data")
            if (text_data.contains(query)) {
                Logger.debugD("#Visible")
                tempArrayListNearBy.add(model)
            }
        }
        return tempArrayListNearBy
    }

    /**
     * Loads the event's members and rebuilds totalArray, the list shared with the adapters, from
     * accepted ids followed by invited ids. Adapters are not notified here.
     */
    fun webserviceCallForEventMemberList(eventID: String) {
        val apiService =
            ApiClient.getApiInterfaceWithHeader(this@InviteFriendsActivity)
        val call = apiService.getEventMemberList(
            ApiClient.toRequestBody(MyApplication.getAppPref().userID.toString()),
            ApiClient.toRequestBody(eventID)
        )
        call.enqueue(object : Callback<EventMemberList> {
            override fun onResponse(
                call: Call<EventMemberList>,
                response: retrofit2.Response<EventMemberList>
            ) {
                // totalArray is cleared on every response, even a null body. The accepted and
                // invited lists are not cleared, so repeated calls refill totalArray with
                // everything received so far.
                totalArray.clear()
                val bean = response.body()
                if (bean != null) {
                    if (bean.success == 0) {
                        Logger.debugD(" Message :" + bean.message)
                    } else if (bean.success == 1) {

                        if (bean.data.size > 0) {
                            mArrayListAccepted.addAll(bean.data[0].accepted)
                            mArrayListInvited.addAll(bean.data[0].invited)

                            for (i in mArrayListAccepted.indices) {
                                totalArray.add(mArrayListAccepted[i].user_id)
                                Log.e(TAG, "mArrayListAccepted: ******* " + mArrayListAccepted[i].user_id)
                            }
                            for (i in mArrayListInvited.indices) {
                                totalArray.add(mArrayListInvited[i].user_id)
                                Log.e(TAG, "mArrayListInvited: ########## " + mArrayListInvited[i].user_id)
                            }
                        }

                    } else if (bean.success == -1) {
                        CommonUtils.forceLogout(mActivity)
                    } else if (bean.success == -2) {

                        CommonUtils.forceLogout(mActivity)

                    }
                }
            }

            // Failures are ignored and leave totalArray unchanged.
            override fun onFailure(call: Call<EventMemberList>, t: Throwable) {

            }
        })
    }

    /**
     * Registers this activity as the application's current activity each time it comes to the
     * foreground.
     */
    override fun onResume() {
        super.onResume()
        MyApplication.getInstance().currentActivity = this
    }

    companion object {

        /**
         * Log tag taken from EventsCreate, so this activity's logs appear under that class's
         * simple name.
         */
        private val TAG = EventsCreate::class.java.simpleName
    }
}
