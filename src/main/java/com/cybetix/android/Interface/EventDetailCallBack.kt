/*
 * Callback contract for event detail actions. It extends the shared API callback, typed to the
 * leave-event result, and adds one success hook for each other action: accept or reject, muting
 * notifications, QR details, deletion and security permission.
 */
package com.cybetix.android.Interface

import com.cybetix.android.Model.CommonModel
import com.cybetix.android.Model.DeleteEventModel
import com.cybetix.android.Model.EventSecurityPermissionModel
import com.cybetix.android.Model.EventsAcceptReject
import com.cybetix.android.Model.LeaveEventModel
import com.cybetix.android.Model.QRDetailModel

interface EventDetailCallBack : CommonApiCallback<LeaveEventModel> {
    fun onSuccessEventAcceptReject(mEventsAcceptReject: EventsAcceptReject, eventAction: String)
    fun onSuccessMuteNotification(commonModel: CommonModel)
    fun onSuccessQRDetail(qrDetailModel: QRDetailModel)
    fun onSuccessEventDelete(mDeleteEventModel: DeleteEventModel)
    fun onSuccessSecurityPermission(mEventSecurityPermissionModel: EventSecurityPermissionModel)
}
