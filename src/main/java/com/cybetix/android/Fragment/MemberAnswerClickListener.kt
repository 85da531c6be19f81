package com.cybetix.android.Fragment

import android.view.View
import com.cybetix.android.ActivityDialog.MemberLongPressDialog
import com.cybetix.android.Helper.MemberDetailsHelper
import com.cybetix.android.kotlinDataModel.AttendUserData

internal class MemberAnswerClickListener(
    private val fragment: MemberAttendingFragment,
    private val attendUserData: AttendUserData
) :
    View.OnClickListener {
    override fun onClick(view: View?) {
        var userAnswer = ""
        var userAnswerQuesId = ""
        // Only the first question entry is read. Its id is taken as callAnswerAPI takes it, so that
        // a first answer can be saved; with no entries both stay empty strings.
        if (attendUserData.question_info.isNotEmpty()) {
            userAnswer = attendUserData.question_info[0].question_answer
            userAnswerQuesId = attendUserData.question_info[0].queans_id
        }
        val userName = attendUserData.first_name + " " + attendUserData.last_name
        val quesName: String = fragment.questionName
        val friendNote = attendUserData.friend_note
        MemberDetailsHelper.showAnswerDialog(
            fragment.activity!!, attendUserData.user_id, userName,
            attendUserData.user_image, userAnswer, userAnswerQuesId,
            fragment.questionId, quesName,
            fragment.groupOrEventId,
            friendNote, !fragment.isFromGroupDetails,
            object : MemberLongPressDialog.MemberDialogCallBack {
                // Reloads the attendee list when the dialog reports a change.
                override fun onRefresh() {
                    fragment.callAPIForAttendingMemberList()
                }
            })
    }
}
