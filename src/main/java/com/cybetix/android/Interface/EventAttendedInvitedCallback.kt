/*
 * Callback contract for an event's member screens: on top of the shared API callback, it reports
 * member add/remove results with the member id, plus accepted and invited friend lists.
 */
package com.cybetix.android.Interface

import com.cybetix.android.Model.AddRemoveAdminEventModel
import com.cybetix.android.Model.EventMemberList

interface EventAttendedInvitedCallback : CommonApiCallback<AddRemoveAdminEventModel> {
    fun onSuccessAddRemoveMember(message: String, memberId: String)
    fun onSuccessAttendedFriendList(attendedList: List<EventMemberList.DataBean.AcceptedBean>)
    fun onSuccessInvitedFriendList(invitedList: List<EventMemberList.DataBean.InvitedBean>)
}
