/*
 * Decides which long-press actions a member row offers and opens the role or answer dialogs those
 * actions lead to. filterOption turns booleans about the member and the viewing user into an
 * ordered array of the label strings held in the companion object. showRoleDialog and
 * showAnswerDialog pack member data into a string map, open the matching dialog, and call
 * MemberDialogCallBack.onRefresh when the dialog reports a change. showInternetConnectionDialog is
 * a one-button alert that the role flow shows when no network is found.
 */
package com.cybetix.android.Helper

import android.app.Activity
import android.util.Log
import android.widget.Button
import com.cybetix.android.ActivityDialog.AddAnswerDialog
import com.cybetix.android.ActivityDialog.AddRoleDialog
import com.cybetix.android.ActivityDialog.MemberLongPressDialog
import com.cybetix.android.Interface.AssignRoleCallBack
import com.cybetix.android.Interface.UpdateAnswerCallBack
import com.cybetix.android.R
import com.cybetix.android.Utility.CommonUtils

/**
 * Has no instance state: every member lives in the companion object, so callers use it as
 * MemberDetailsHelper.filterOption(...) and so on.
 */
class MemberDetailsHelper {
    companion object {
        /**
         * These strings are both the menu text and the values filterOption returns. Each admin
         * action has a group and an event form, picked by isEvent.
         */
        val MAKE_GROUP_ADMIN = "Make Group Admin"
        val REMOVE_GROUP_ADMIN = "Remove Group Admin"
        val MAKE_EVENT_ADMIN = "Make Event Admin"
        val REMOVE_EVENT_ADMIN = "Remove Event Admin"
        val ADD_ANSWER = "Add Answer"
        val UPDATE_ANSWER = "Update Answer"
        val ADD_ROLE = "Add Role"
        val UPDATE_ROLE = "Update Role"
        val REMOVE_MEMBER = "Remove Member"
        val SEND_MESSAGE = "Send message"
        val GO_TO_PROFILE = "Go to profile"

        /**
         * Builds the long-press menu options for a member, depending on who the member is
         * and the current user's rights in the group or event.
         */
        fun filterOption(
            isEvent: Boolean,
            isFriend: Boolean,
            isRoleEmpty: Boolean,
            isAnswerEmpty: Boolean,
            isQuestionEmpty: Boolean,
            showAnswerOption: Boolean,
            myself: Boolean,
            isOwner: Boolean,
            isAdmin: Boolean,
            userIsAdmin: Boolean,
            userIsOwner: Boolean
        ): Array<String> {

            val removeMemberStr = REMOVE_MEMBER
            val sendMessageStr = SEND_MESSAGE
            val goToProfileStr = GO_TO_PROFILE

            // Role and answer labels switch between the add and update wording, e.g. isRoleEmpty =
            // true gives "Add Role" and false gives "Update Role".
            val addRoleStr = if (isRoleEmpty) {
                ADD_ROLE
            } else {
                UPDATE_ROLE
            }

            val addAnswerStr = if (isAnswerEmpty) {
                ADD_ANSWER
            } else {
                UPDATE_ANSWER
            }

            // Declared without a value and assigned exactly once in each branch below, so both
            // stay read-only vals.
            val addOwnerStr: String
            val removeOwnerStr: String

            if (isEvent) {
                addOwnerStr = MAKE_EVENT_ADMIN
                removeOwnerStr = REMOVE_EVENT_ADMIN
            } else {
                addOwnerStr = MAKE_GROUP_ADMIN
                removeOwnerStr = REMOVE_GROUP_ADMIN
            }

            val lstOption: ArrayList<String> = ArrayList()

            // For the viewer's own row, the role option always appears. The answer option appears
            // only when a question exists, showAnswerOption is set and userIsOwner is false.
            if (myself) {
                lstOption.add(addRoleStr)
                if ((!isQuestionEmpty) && (showAnswerOption) && (!userIsOwner)) {
                    lstOption.add(addAnswerStr)
                }
            } else {
                // When userIsOwner is true, the viewer gets only messaging (friends only) and the
                // profile link for other members. None of the admin, remove, role or answer
                // options are offered here.
                if (userIsOwner) {
                    if (isFriend) {
                        lstOption.add(sendMessageStr)
                        lstOption.add(goToProfileStr)
                    } else {
                        lstOption.add(goToProfileStr)
                    }
                } else if (isOwner) {
                    if (userIsAdmin) {
                        if (isFriend) {
                            lstOption.add(removeOwnerStr)
                            lstOption.add(removeMemberStr)
                            lstOption.add(sendMessageStr)
                            lstOption.add(goToProfileStr)
                            lstOption.add(addRoleStr)
                            if ((!isQuestionEmpty) && (showAnswerOption)) {
                                lstOption.add(addAnswerStr)
                            }
                        } else {
                            lstOption.add(removeOwnerStr)
                            lstOption.add(removeMemberStr)
                            lstOption.add(goToProfileStr)
                            lstOption.add(addRoleStr)
                            if ((!isQuestionEmpty) && (showAnswerOption)) {
                                lstOption.add(addAnswerStr)
                            }
                        }
                    } else {
                        if (isFriend) {
                            lstOption.add(addOwnerStr)
                            lstOption.add(removeMemberStr)
                            lstOption.add(sendMessageStr)
                            lstOption.add(goToProfileStr)
                            lstOption.add(addRoleStr)
                            if ((!isQuestionEmpty) && (showAnswerOption)) {
                                lstOption.add(addAnswerStr)
                            }
                        } else {
                            lstOption.add(addOwnerStr)
                            lstOption.add(removeMemberStr)
                            lstOption.add(goToProfileStr)
                            lstOption.add(addRoleStr)
                            if ((!isQuestionEmpty) && (showAnswerOption)) {
                                lstOption.add(addAnswerStr)
                            }
                        }
                    }
                } else {
                    // With isAdmin true and isOwner false, the member can be removed and given a
                    // role or answer, but no admin toggle is offered.
                    if (isAdmin) {
                        if (isFriend) {
                            lstOption.add(removeMemberStr)
                            lstOption.add(sendMessageStr)
                            lstOption.add(goToProfileStr)
                            lstOption.add(addRoleStr)
                            if ((!isQuestionEmpty) && (showAnswerOption)) {
                                lstOption.add(addAnswerStr)
                            }
                        } else {
                            lstOption.add(removeMemberStr)
                            lstOption.add(goToProfileStr)
                            lstOption.add(addRoleStr)
                            if ((!isQuestionEmpty) && (showAnswerOption)) {
                                lstOption.add(addAnswerStr)
                            }
                        }
                    } else {
                        // When no rights flag is set, only the message option (friends only) and
                        // the profile link remain.
                        if (isFriend) {
                            lstOption.add(sendMessageStr)
                            lstOption.add(goToProfileStr)
                        } else {
                            lstOption.add(goToProfileStr)
                        }
                    }
                }
            }
            // Insertion order is the order the caller gets. The array is never empty, because the
            // self branch always adds the role option and every other branch adds the profile
            // link.
            return lstOption.toTypedArray()
        }

        fun showRoleDialog(
            mActivity: Activity,
            userId: String,
            userName: String,
            userImage: String,
            roleName: String,
            roleId: String,
            groupOrEventId: String,
            friendNote: String,
            isEvent: Boolean,
            memberDialogCallBack: MemberLongPressDialog.MemberDialogCallBack
        ) {
            // The dialog receives all member data through this string map. Role values come in as
            // non-null Strings, so an empty role name or id is stored as an empty string.
            val hashMap = HashMap<String, String>()
            hashMap["user_id"] = userId
            hashMap["user_profile_url"] = userImage
            hashMap["user_name"] = userName
            if (roleName.isNotEmpty()) {
                hashMap["user_role"] = roleName
            } else {
                hashMap["user_role"] = ""
            }
            if (roleId.isNotEmpty()) {
                hashMap["user_role_id"] = roleId
            } else {
                hashMap["user_role_id"] = ""
            }
            // The same "group_id" key carries an event id when isEvent is true. The type argument
            // tells the two apart.
            hashMap["group_id"] = groupOrEventId
            hashMap["user_nickname"] = friendNote
            // Dialog type code: 0 for a group, 1 for an event.
            var type = 0
            if (isEvent) {
                type = 1
            }
            // onRefresh after an assignment runs only while the network check passes. Otherwise
            // the user sees the no-internet alert and the member list is not refreshed. A revoke
            // refreshes with no network check.
            AddRoleDialog(mActivity, hashMap, type, object : AssignRoleCallBack {
                override fun assignRole(role_name: String, role_id: String) {
                    if (CommonUtils.isNetworkAvailable(mActivity)) {
                        Log.e("KOKO", "KOKO $userName = $role_name  = $role_id")
                        memberDialogCallBack.onRefresh()
                    } else {
                        showInternetConnectionDialog(mActivity)
                    }
                }

                override fun revokeRole(role_name: String?, role_id: String?) {
                    memberDialogCallBack.onRefresh()
                }

                override fun notAuthorized(isAuthorized: Boolean) {

                }

            }).show()
        }

        /**
         * Builds the alert through CommonUtils and wires its OK button to dismiss it. The dialog's
         * view must contain btnCustomAlertOK: a null result from findViewById assigned to the
         * non-null Button type throws.
         */
        fun showInternetConnectionDialog(mActivity: Activity) {
            val alertDialog = CommonUtils.getMessageDialogWithOneAction(
                (mActivity.getString(R.string.internetNotAvailable)),
                (mActivity.getString(R.string.OK)),
                mActivity
            )
            val btnOk: Button = alertDialog.findViewById(R.id.btnCustomAlertOK)
            btnOk.setOnClickListener {
                alertDialog.dismiss()
            }
        }

        fun showAnswerDialog(
            mActivity: Activity,
            userId: String,
            userName: String,
            userImage: String,
            questionAnswer: String,
            questionAnswerID: String,
            questionId: String,
            questionName: String,
            groupOrEventId: String,
            friendNote: String,
            isEvent: Boolean,
            memberDialogCallBack: MemberLongPressDialog.MemberDialogCallBack
        ) {
            // Built like the role map, with the keys for the current answer and its id plus the
            // question id and name. An empty answer means the member has not answered yet.
            val hashMap = HashMap<String, String>()
            hashMap["user_id"] = userId
            hashMap["user_profile_url"] = userImage
            hashMap["user_name"] = userName
            if (questionAnswer.isNotEmpty()) {
                hashMap["question_answer"] = questionAnswer
            } else {
                hashMap["question_answer"] = ""
            }
            if (questionAnswerID.isNotEmpty()) {
                hashMap["question_answer_id"] = questionAnswerID
            } else {
                hashMap["question_answer_id"] = ""
            }
            hashMap["group_id"] = groupOrEventId
            hashMap["user_nickname"] = friendNote
            hashMap["question_id"] = questionId
            hashMap["question_name"] = questionName
            // Same type coding as in showRoleDialog: 0 for a group, 1 for an event.
            var type = 0
            if (isEvent) {
                type = 1
            }
            // Only a successful update triggers onRefresh, so the caller reloads the member list
            // after the answer is saved.
            AddAnswerDialog(mActivity, hashMap, type, object : UpdateAnswerCallBack {
                override fun onUpdate() {
                    memberDialogCallBack.onRefresh()
                }

                override fun onFailed() {

                }

            }).show()
        }
    }
}
