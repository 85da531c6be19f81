/*
 * Shows the members who accepted an event in a four-column grid, with a search box that filters
 * them by full name or decoded friend note. The arguments "eventId" and "eventData" must be set
 * before the view is created, because initialization reads them with !! and then requests the
 * member list. Results come back through the EventAttendedInvitedCallback methods.
 * onSuccessAttendedFriendList fills both lists and sets the current user's owner and admin flags.
 * A long press opens a MemberLongPressDialog, whose refresh reloads the list, and each removal
 * reports a new count to the host activity.
 */
package com.cybetix.android.Fragment

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.cybetix.android.Activity.EventDetailNewActivity
import com.cybetix.android.ActivityDialog.MemberLongPressDialog
import com.cybetix.android.Adapter.EventAttendingAdapter
import com.cybetix.android.ApiClass.EventTabApiCall
import com.cybetix.android.Application.MyApplication
import com.cybetix.android.Database.XMPPDatabaseManager
import com.cybetix.android.Helper.MemberDetailsHelper
import com.cybetix.android.Interface.EventAttendedInvitedCallback
import com.cybetix.android.Model.AddRemoveAdminEventModel
import com.cybetix.android.Model.EventDetailsModel
import com.cybetix.android.Model.EventMemberList
import com.cybetix.android.R
import com.cybetix.android.Utility.CommonUtils
import com.google.gson.Gson

/**
 * The host must be an EventDetailNewActivity: onViewCreated casts activity to it, and the
 * more-detail click falls back to the same cast when no activity was passed to the constructor.
 */
class EventAttendingFragment : Fragment, EventAttendedInvitedCallback {

    private lateinit var mAdapter: EventAttendingAdapter
    /**
     * This is the displayed list, and the adapter holds this same instance. It is therefore
     * cleared and refilled in place, never reassigned, and each change is followed by
     * notifyDataSetChanged.
     */
    private var mAttendingEventUserList = ArrayList<EventMemberList.DataBean.AcceptedBean>()
    /**
     * Holds the unfiltered copy of the last server result. Search always filters from here, so
     * clearing the query brings back every member.
     */
    private var mAttendingEventUserListWithFilterData = ArrayList<EventMemberList.DataBean.AcceptedBean>()
    private lateinit var mEventModel: EventDetailsModel.DataBean
    /**
     * Starts from the argument and becomes true in onSuccessAttendedFriendList when the current
     * user is the owner. Nothing in this class sets it back to false.
     */
    private var isHasPermissionOFRemoveMember = false
    private lateinit var apiCall: EventTabApiCall
    private lateinit var mEventId: String
    var eventDetailNewActivity: EventDetailNewActivity? = null

    @SuppressLint("ValidFragment")
    constructor(eventDetailNewActivity: EventDetailNewActivity) {
        this.eventDetailNewActivity = eventDetailNewActivity
    }

    /**
     * Used when the framework recreates the fragment. In that case eventDetailNewActivity stays
     * null and the activity cast is used instead.
     */
    constructor()

    /**
     * Describe the current user, not a listed member. They stay false until the first
     * attending-list response arrives.
     */
    private var isOwner = false
    private var isAdmin = false
    private var mXmppDatabaseManager: XMPPDatabaseManager? = null
    lateinit var mAttendingFriendsCount: AttendingFriendsCount


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        return inflater.inflate(R.layout.attending_and_invited_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initialization()
        mAttendingFriendsCount = activity as EventDetailNewActivity
        setClickListener()
    }

    private fun setClickListener() {

        requireView().findViewById<EditText>(R.id.etSearch).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {}
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            // Each keystroke rebuilds the displayed list from the full copy. An empty query
            // restores all members, and any other query keeps only the matches.
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                mAttendingEventUserList.clear()
                if (s.isEmpty()) {
                    mAttendingEventUserList.addAll(mAttendingEventUserListWithFilterData)
                } else {
                    // The query is lowercased here and filter lowercases the names, so matching
                    // ignores case. Because the name is matched as "first last" with one space,
                    // "ann smi" matches Ann Smith.
                    mAttendingEventUserList.addAll(filter(mAttendingEventUserListWithFilterData, s.toString().toLowerCase()))
                }
                mAdapter.notifyDataSetChanged()
                // Passes true when nothing matched, which shows the not-found message.
                onDataNotFound(mAttendingEventUserList.size == 0)
            }
        })
    }

    private fun filter(invitedBeanList: List<EventMemberList.DataBean.AcceptedBean>, query: String): ArrayList<EventMemberList.DataBean.AcceptedBean> {
        val filterList = ArrayList<EventMemberList.DataBean.AcceptedBean>()
        for (bean in invitedBeanList) {
            if (("${bean.first_name.toLowerCase()} ${bean.last_name.toLowerCase()}").contains(query) ||
                CommonUtils.decodeString(bean.friend_note).toLowerCase().contains(query)
            ) {
                filterList.add(bean)
            }
        }
        return filterList
    }

    private fun onDataNotFound(isFound: Boolean) {
        // Skips the update when the fragment is not added, so a late network callback does not
        // reach requireView on a detached fragment.
        if (isAdded) {
            if (isFound) {
                requireView().findViewById<TextView>(R.id.tvNotFound).visibility = View.VISIBLE
                requireView().findViewById<TextView>(R.id.tvNotFound).text = "Attended friends not found"
            } else {
                requireView().findViewById<TextView>(R.id.tvNotFound).visibility = View.GONE
            }
        }
    }

    private fun initialization() {
        mXmppDatabaseManager = MyApplication.getWritableDatabase()
        mEventId = arguments!!.getString("eventId")!!
        val eventData = arguments!!.getString("eventData")!!
        isHasPermissionOFRemoveMember =
            arguments!!.getBoolean("isHasPermissionOFRemoveMember", false)

        mEventModel = Gson().fromJson(eventData, EventDetailsModel.DataBean::class.java)
        apiCall = EventTabApiCall(context!!, this)
        // The response arrives through onSuccessAttendedFriendList, which fills the lists the
        // adapter below is given.
        apiCall.webserviceCallForAttendingMemberList(mEventId)

        requireView().findViewById<RecyclerView>(R.id.rvAttendingAndInvitedList).layoutManager = GridLayoutManager(context, 4)
        mAdapter = EventAttendingAdapter(
            mAttendingEventUserList,
            context!!,
            this
        )
        requireView().findViewById<RecyclerView>(R.id.rvAttendingAndInvitedList).adapter = mAdapter

        requireView().findViewById<AppCompatTextView>(R.id.tv_more_detail).setOnClickListener {
            (eventDetailNewActivity ?: activity as EventDetailNewActivity).openMemberDetailsScreen("member")
        }
    }

    // interface
    interface AttendingFriendsCount {
        fun onAttendingCount(count: Int, memberId: String)
    }

    /**
     * For events that are not past, the dialog always opens. For past events, it opens only if
     * isTime_exceed is set or the current user is the owner; otherwise the long press does
     * nothing.
     */
    fun callLongPressItems(position: Int) {
        if (!mEventModel.status.equals("past", ignoreCase = true)) {
            memberOptionsDialog(position)
        } else {
            if (mEventModel.isTime_exceed) {
                memberOptionsDialog(position)
            } else {
                if (isOwner) {
                    memberOptionsDialog(position)
                }
            }
        }
    }

    private fun memberOptionsDialog(position: Int) {
        // The position indexes the displayed list, so under an active search it refers to the
        // filtered row the user pressed.
        val attendItem = mAttendingEventUserList[position]
        val name = attendItem.first_name + " " + attendItem.last_name
        val profileUrl = attendItem.user_image
        val memberId = attendItem.user_id
        val memberEmail = ""
        val phoneNumber = ""
        val jId = ""
        val dob = ""
        var role_id = ""
        var role_name = ""
        var isRoleNull = false
        val member_note = attendItem.friend_note

        // Matches the full name built above, with its single space, and stops with a toast instead
        // of opening the dialog.
        if (name == "Bubble User") {
            CommonUtils.showToast(activity, getString(R.string.inactive_user_message))
            return
        }

        // An empty role name sets isRoleNull and leaves both role fields empty.
        if (attendItem.role_name.equals("", ignoreCase = true)) {
            role_id = ""
            role_name = ""
            isRoleNull = true
        } else {
            role_name = attendItem.role_name
            role_id = attendItem.role_id
        }

        val isFriend = attendItem.friend.equals("friends", ignoreCase = true)
        val isMeCheck =
            MyApplication.getAppPref().userID.toString().equals(memberId, ignoreCase = true)
        // These locals shadow the fields and describe the pressed member. this.isOwner and
        // this.isAdmin describe the current user, and filterOption receives both sets of flags by
        // position.
        val isAdmin = attendItem.isIs_admin
        val isOwner = attendItem.user_type.equals("owner", ignoreCase = true)

        val options = MemberDetailsHelper.filterOption(
            true, isFriend, isRoleNull, true, true, false, isMeCheck,
            this.isOwner, this.isAdmin, isAdmin, isOwner
        )

        val back: MemberLongPressDialog.MemberDialogCallBack = object :
            MemberLongPressDialog.MemberDialogCallBack {
            // Refreshing requests the list again, which replaces both lists and recalculates the
            // owner and admin flags.
            override fun onRefresh() {
                apiCall.webserviceCallForAttendingMemberList(mEventId)
            }

        }

        // Email, phone, jId and dob are passed as empty strings, because the attending list
        // supplies none of them.
        MemberLongPressDialog(
            activity!!,
            options,
            isHasPermissionOFRemoveMember,
            memberId, name, profileUrl, memberEmail, phoneNumber, jId, dob, role_id, role_name,
            member_note, true, mXmppDatabaseManager, apiCall, mEventId, back
        )
    }

    //API Call
    override fun onSuccess(t: AddRemoveAdminEventModel) {
    }

    /**
     * Both lists receive the same elements, so the removal by object in onSuccessAddRemoveMember
     * finds a bean in each.
     */
    override fun onSuccessAttendedFriendList(attendedList: List<EventMemberList.DataBean.AcceptedBean>) {
        mAttendingEventUserList.clear()
        mAttendingEventUserListWithFilterData.clear()
        mAttendingEventUserListWithFilterData.addAll(attendedList)
        mAttendingEventUserList.addAll(attendedList)
        mAdapter.notifyDataSetChanged()
        onDataNotFound(mAttendingEventUserList.size == 0)

        val mCurrentUserId: String = MyApplication.getAppPref().userID.toString()
        // The loop only turns flags on, so a current user who lost a role keeps the earlier true
        // value.
        for (bean in mAttendingEventUserList) {
            if (mCurrentUserId.equals(bean.user_id, ignoreCase = true)) {
                if (bean.user_type.equals("owner", ignoreCase = true)) {
                    isOwner = true
                    isHasPermissionOFRemoveMember = true
                }
                if (bean.isIs_admin) {
                    isAdmin = true
                }
            }
        }
    }

    /**
     * The invited list is not shown by this fragment, so this callback does nothing.
     */
    override fun onSuccessInvitedFriendList(invitedList: List<EventMemberList.DataBean.InvitedBean>) {}

    override fun onFailure(message: String) {}

    /**
     * Compares IDs case-sensitively, unlike the current-user check elsewhere in this class.
     */
    override fun onSuccessAddRemoveMember(message: String, memberId: String) {
        CommonUtils.showToast(context, message)
        for (bean in mAttendingEventUserList) {
            if (bean.user_id.equals(memberId, ignoreCase = false)) {
                // Removing while iterating is only valid because of the break below; continuing
                // the loop would throw ConcurrentModificationException.
                mAttendingEventUserList.remove(bean)
                mAttendingEventUserListWithFilterData.remove(bean)
                mAdapter.notifyDataSetChanged()
                // The reported count is the size of the displayed list, which is the filtered
                // count while a search is active.
                mAttendingFriendsCount.onAttendingCount(mAttendingEventUserList.size, memberId)
                break
            }
        }
    }

    override fun logout() {}
}
