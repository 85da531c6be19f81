/*
 * Shows the invited members of an event in a four-column grid, with a search box that filters it
 * and a long-press menu of member actions. When the view is created it reads the event id, the
 * event JSON and a remove permission from the arguments, asks EventTabApiCall for the invited list
 * and gets the reply through the EventAttendedInvitedCallback methods. Two lists are kept: the
 * full list from the last reply and the shown list, which each search refills from the full one.
 * Removals update both lists and report the new count to the host, which must be an
 * EventDetailNewActivity that implements InvitedCount.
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
import com.cybetix.android.Adapter.EventInvitedAdapter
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
import java.util.ArrayList

class EventInvitedFragment:Fragment,
    EventAttendedInvitedCallback {

    /**
     * Set only by the second constructor, so it is null when the fragment is built with the
     * no-argument constructor.
     */
    var eventDetailNewActivity : EventDetailNewActivity? = null
    private lateinit var mAdapter : EventInvitedAdapter
    /**
     * The adapter holds this same list object, so every refresh clears and refills it in place
     * rather than assigning a new list.
     */
    private var mInvitedEventUserList=ArrayList<EventMemberList.DataBean.InvitedBean>()
    /**
     * Full, unfiltered copy of the last server reply; every search starts from it.
     */
    private var mInvitedEventUserListWithFilterData=ArrayList<EventMemberList.DataBean.InvitedBean>()
    private lateinit var mInvitedCount : InvitedCount
    private lateinit var mEventId : String
    private lateinit var apiCall : EventTabApiCall
    private var isOwner =false
    private var isAdmin = false
    private lateinit var mEventModel : EventDetailsModel.DataBean
    /**
     * Passed to the long-press dialog; it starts from the arguments and becomes true once the
     * reply shows the current user as owner.
     */
    private var isHasPermissionOFRemoveMember=false
    private var mXmppDatabaseManager : XMPPDatabaseManager?=null

    constructor()

    @SuppressLint("ValidFragment")
    constructor(eventDetailNewActivity: EventDetailNewActivity) : this() {
        this.eventDetailNewActivity=eventDetailNewActivity
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        return inflater.inflate(R.layout.attending_and_invited_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Throws ClassCastException if the host is any activity other than EventDetailNewActivity.
        mInvitedCount=activity as EventDetailNewActivity
        // Must run before the search listener is attached, because the text watcher uses mAdapter,
        // which is set up here.
        initialization()
        setClickListener()
    }

    private fun setClickListener() {
        requireView().findViewById<EditText>(R.id.etSearch).addTextChangedListener(object :
            TextWatcher {
            override fun afterTextChanged(s: Editable) {}

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            // Each keystroke rebuilds the shown list: an empty box restores everything, otherwise
            // only matches of the lowercased text are kept, then the empty-state label is updated.
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                mInvitedEventUserList.clear()
                if (s.isEmpty())
                    mInvitedEventUserList.addAll(mInvitedEventUserListWithFilterData)
                else
                    mInvitedEventUserList.addAll(
                        filter(
                            mInvitedEventUserListWithFilterData,
                            s.toString().toLowerCase()
                        )
                    )
                mAdapter.notifyDataSetChanged()
                onDataNotFound(mInvitedEventUserList.size == 0)
            }
        })
    }

    private fun initialization() {
        mXmppDatabaseManager = MyApplication.getWritableDatabase()
        // Both string arguments use !!, so the fragment crashes if it is started without them.
        mEventId=requireArguments().getString("eventId")!!
        val mEventData=requireArguments().getString("eventData")!!
        isHasPermissionOFRemoveMember=requireArguments().getBoolean("isHasPermissionOFRemoveMember",false)
        mEventModel=Gson().fromJson(mEventData, EventDetailsModel.DataBean::class.java)
        // Marks the viewer as owner when the event's user_id equals the stored user id as a
        // string; the list reply can also set this later.
        isOwner=mEventModel.user_id == MyApplication.getAppPref().userID.toString()
        apiCall=EventTabApiCall(requireContext(),this)
        apiCall.webserviceCallForAnvitedMemberList(mEventId)
        // Four members per row.
        val manager=GridLayoutManager(requireContext(),4)
        requireView().findViewById<RecyclerView>(R.id.rvAttendingAndInvitedList).layoutManager=manager
        mAdapter= EventInvitedAdapter(mInvitedEventUserList,requireContext(),this)
        requireView().findViewById<RecyclerView>(R.id.rvAttendingAndInvitedList).adapter=mAdapter

        requireView().findViewById<AppCompatTextView>(R.id.tv_more_detail).setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
               // eventDetailNewActivity is set only by the second constructor, so the host activity
               // is used when the fragment was built without it.
               (eventDetailNewActivity ?: activity as EventDetailNewActivity).openMemberDetailsScreen("invite")
            }
        })
    }

    /**
     * Keeps a member when the lowercased "first last" name, or the decoded friend note, contains
     * the query. For example, the query "ann s" matches Ann Smith because the joined name is "ann
     * smith". The caller lowercases the query.
     */
    private fun filter(
        attendedBeanList: List<EventMemberList.DataBean.InvitedBean>,
        query: String
    ): ArrayList<EventMemberList.DataBean.InvitedBean> {
        val filteredInviteList: ArrayList<EventMemberList.DataBean.InvitedBean> =
            ArrayList<EventMemberList.DataBean.InvitedBean>()
        var text: String
        // walk through super list and search for query
        for (inviteList in attendedBeanList) {
            //if true here, we add our invite to the resulting filtered list
            text = (inviteList.first_name.toLowerCase() + " " + inviteList.last_name.toLowerCase())
            if (text.contains(query) || CommonUtils.decodeString(inviteList.friend_note).toLowerCase()
                    .contains(query)
            ) filteredInviteList.add(
                inviteList
            )
        }
        return filteredInviteList
    }

    /**
     * The isAdded check keeps a late reply from touching the view once the fragment is detached.
     */
    private fun onDataNotFound(isEmpty: Boolean) {
        if (isAdded){
            if(isEmpty) {
                requireView().findViewById<TextView>(R.id.tvNotFound).text="Invited friends not found"
                requireView().findViewById<TextView>(R.id.tvNotFound).visibility=View.VISIBLE
            }else {
                requireView().findViewById<TextView>(R.id.tvNotFound).visibility=View.GONE
            }
        }

    }

    /**
     * Menus open for events whose status is not "past" (ignoring case), or for past events whose
     * isTime_exceed is true; otherwise a long press does nothing.
     */
    fun callLongPressItems(position: Int) {

        if (!mEventModel.status.equals("past", true)) {
            memberOptionsDialog(position)
        } else if (mEventModel.isTime_exceed) {
            memberOptionsDialog(position)
        }
    }

    private fun memberOptionsDialog(mPostion: Int) {
        // The position refers to the shown, possibly filtered, list, so it matches the item that
        // was pressed.
        val userModel = mInvitedEventUserList[mPostion]
        val userName =
            userModel.first_name + " " + userModel.last_name
        val userId = userModel.user_id

        // A member whose joined name is exactly "Bubble User" gets a toast and no dialog.
        if(userName=="Bubble User"){
            CommonUtils.showToast(activity,getString(R.string.inactive_user_message))
            return
        }

        val userImage = userModel.user_image
        val myNote = userModel.friend_note
        // An empty role_name means the member has no group, so both the role name and the id are
        // passed on as empty strings.
        val isNoGroup =
            userModel.role_name.equals("", true)
        val isFirst = if (isNoGroup) "" else userModel.role_name
        val groupId = if (isNoGroup) "" else userModel.role_id
        val isFriendInvited =
            userModel.friend.equals("friends", true)
        val isCurrentUser =
            MyApplication.getAppPref().userID.toString().equals(userModel.user_id, true)
        // This local value shadows the field: filterOption gets the viewer's admin flag as
        // this.isAdmin and the target member's flag as isAdmin.
        val isAdmin = userModel.isIs_admin
        val isRemoveEnable =
            userModel.user_type.equals("owner", true)

        // These four flags are fixed for this screen; only adding the user to a group stays
        // visible.
        val isInviteFriendHide=true
        val isSendMessageHide=true
        val isAddUserInGroupHide=false
        val isChangeNickNameHide=true

        val options = MemberDetailsHelper.filterOption(
            isInviteFriendHide, isFriendInvited, isNoGroup, isSendMessageHide,
            isChangeNickNameHide,isAddUserInGroupHide, isCurrentUser, isOwner, this.isAdmin, isAdmin, isRemoveEnable
        )

        MemberLongPressDialog(requireActivity(),options,isHasPermissionOFRemoveMember,
            userId,userName,userImage,"","","","",groupId,isFirst,myNote,true,
            mXmppDatabaseManager,apiCall,mEventId,
            object :MemberLongPressDialog.MemberDialogCallBack {
                // Refetching replaces both lists through onSuccessInvitedFriendList.
                override fun onRefresh() {
                   apiCall.webserviceCallForAnvitedMemberList(mEventId)
                }

            })
    }

    /**
     * Both lists are reset to the full reply, so text already in the search box is not reapplied
     * until it changes again.
     */
    override fun onSuccessInvitedFriendList(invitedList: List<EventMemberList.DataBean.InvitedBean>) {
        mInvitedEventUserList.clear()
        mInvitedEventUserListWithFilterData.clear()
        mInvitedEventUserListWithFilterData.addAll(invitedList)
        mInvitedEventUserList.addAll(invitedList)
        mAdapter.notifyDataSetChanged()
        onDataNotFound(mInvitedEventUserList.size == 0)

        val userId= MyApplication.getAppPref().userID.toString()
        // Finds the current user's own entry: owner status also grants remove permission, and
        // admin status sets isAdmin. These flags are only ever set to true here, never cleared.
        for (i in mInvitedEventUserList.indices) {
            if (userId.equals(mInvitedEventUserList[i].user_id, ignoreCase = true)) {
                if (mInvitedEventUserList[i].user_type.equals("owner", ignoreCase = true)) {
                    isOwner = true
                    isHasPermissionOFRemoveMember=true
                }
                if (mInvitedEventUserList[i].isIs_admin) isAdmin = true
            }
        }
    }

    override fun onSuccessAttendedFriendList(attendedList: List<EventMemberList.DataBean.AcceptedBean>) {

    }

    /**
     * The id match is case-sensitive. The member is removed from both lists, and the reported
     * count is the size of the shown list, which may be filtered.
     */
    override fun onSuccessAddRemoveMember(message: String, memberId: String) {
        for (user in mInvitedEventUserList) {
            if (user.user_id.equals(memberId, false)) {
                mInvitedEventUserList.remove(user)
                mInvitedEventUserListWithFilterData.remove(user)
                mAdapter.notifyDataSetChanged()
                mInvitedCount.onInvitedCount(mInvitedEventUserList.size, memberId)
                // Stopping right after the removal means the for-each loop never moves on over a
                // list that has just changed.
                break
            }
        }
    }


    /**
     * Failures and logout are ignored on this screen.
     */
    override fun onFailure(message: String) {
    }

    override fun logout() {
    }

    override fun onSuccess(responseModel: AddRemoveAdminEventModel?) {

    }

    /**
     * Implemented by the host activity; it gets the remaining invited count and the id of the
     * removed member.
     */
    interface InvitedCount{
        fun onInvitedCount(count : Int, remove_user_id: String)
    }
}
