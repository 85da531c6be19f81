/*
 * Mirrors typing in an answer field into a character counter and into the first question entry of
 * the member's data on every text change.
 */
package com.cybetix.android.Fragment

import android.text.Editable
import android.text.TextWatcher
import com.cybetix.android.databinding.CustomItemMemberAttendingUserInfoBinding
import com.cybetix.android.kotlinDataModel.AttendUserData

class AnswerTextWatcher(
    val binding: CustomItemMemberAttendingUserInfoBinding,
    private val attendUserData: AttendUserData
) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

    }

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        // The counter is refreshed only up to 255 characters, so 12 characters shows "12/255";
        // longer text leaves the last count shown.
        if (s.length <= 255)
            binding.txtAnswerCount.text = "${s.length}/${255}"
        attendUserData.question_info[0].temp_answer = binding.edtAnswer.text.toString()
    }

    override fun afterTextChanged(s: Editable?) {

    }
}
