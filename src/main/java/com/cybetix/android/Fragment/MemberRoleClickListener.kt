/*
 * Opens the role dialog for one member when tapped, passing the member's name, image, current role
 * and note plus the fragment's group or event id. When the dialog calls onRefresh, the fragment
 * reloads its attending member list.
 */
package com.cybetix.android.Fragment

import android.view.View
import com.cybetix.android.ActivityDialog.MemberLongPressDialog
import com.cybetix.android.Helper.MemberDetailsHelper
import com.cybetix.android.kotlinDataModel.AttendUserData

internal class MemberRoleClickListener(
    private val fragment: MemberAttendingFragment,
    private val attendUserData: AttendUserData
) :
    View.OnClickListener {
    override fun onClick(view: View?) {
        var userRole = ""
        var userRoleId = ""
        val friendNote = attendUserData.friend_note
        // Only the first position entry is used, and only if its role name is non-empty; otherwise
        // role and role id go to the dialog as empty strings.
        if ((attendUserData.position_info.isNotEmpty()) && (
                    attendUserData.position_info[0].role_name.isNotEmpty())
        ) {
            userRole = attendUserData.position_info[0].role_name
            userRoleId = attendUserData.position_info[0].event_user_role_id
        }
        val userName = attendUserData.first_name + " " + attendUserData.last_name
        val dialogCallBack = object : MemberLongPressDialog.MemberDialogCallBack {
            override fun onRefresh() {
                fragment.callAPIForAttendingMemberList()
            }
        }
        MemberDetailsHelper.showRoleDialog(
            fragment.activity!!, attendUserData.user_id, userName,
            attendUserData.user_image, userRole, userRoleId,
            fragment.groupOrEventId, friendNote,
            !fragment.isFromGroupDetails, dialogCallBack
        )

    }
}
