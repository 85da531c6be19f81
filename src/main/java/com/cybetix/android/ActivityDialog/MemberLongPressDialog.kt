/*
 * Shows an action sheet of actions for one group or event member and carries out the one the user
 * taps. Building the object displays the sheet at once, and each tap is matched by its label
 * against MemberDetailsHelper constants; every branch except a denied removal closes the sheet.
 * Group member removal and group admin changes use this class's own Retrofit calls, which on a
 * non-null response post a group chat notice through sendChatMessage and then call
 * MemberDialogCallBack.onRefresh. Event actions are handed to EventTabApiCall instead. Removals
 * and admin demotions ask for confirmation and check the network first; promoting a group admin
 * does neither.
 */
package com.cybetix.android.ActivityDialog

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.util.Log
import android.widget.Button
import android.widget.Toast

import com.cybetix.android.ActionSheetDialog.ActionSheetDialog
import com.cybetix.android.Activity.OtherUserProfileActivity
import com.cybetix.android.Activity.P2pChatActivityNew
import com.cybetix.android.ApiClass.EventTabApiCall
import com.cybetix.android.Application.MyApplication
import com.cybetix.android.CustomClass.RippleProgressDialog
import com.cybetix.android.Database.XMPPDatabaseManager
import com.cybetix.android.Helper.MemberDetailsHelper
import com.cybetix.android.Interface.UpdateAnswerCallBack
import com.cybetix.android.Model.AddOrRemoveMemberFromGroupModel
import com.cybetix.android.R
import com.cybetix.android.Retrofit.ApiClient
import com.cybetix.android.Utility.CommonUtils
import com.cybetix.android.XMPP.ChatMessages.sendGROUPMessage

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * All of one member's details arrive as constructor properties, so one instance serves a single
 * member. isEvent picks the event or group path for removal and for the role and answer dialogs,
 * while admin actions are picked by label alone. eventApiCall may be null, in which case event
 * actions send nothing. mXmppDatabaseManager must be non-null whenever a group chat notice can be
 * sent.
 */
class MemberLongPressDialog(val mActivity: Activity, val items: Array<String>,
                            val isHasPermissionOFRemoveMember: Boolean, val userId: String, val userName: String,
                            val userImage: String, val questionAnswer: String, val questionAnswerID: String,
                            val questionId: String, val questionName: String, val roleId: String,
                            val roleName: String, val friendNote: String, val isEvent: Boolean,
                            val mXmppDatabaseManager: XMPPDatabaseManager?, val eventApiCall: EventTabApiCall?,
                            val groupOrEventId: String, val memberDialogCallBack: MemberDialogCallBack)
    : ActionSheetDialog(mActivity, items, null) {
    /**
     * When set, it is shown as non-cancelable while a group request runs, and each failure
     * callback dismisses it if it is showing.
     */
    private var progressDialog: RippleProgressDialog? = null
    /**
     * Holds whichever confirmation or offline notice the group flows opened last. Its button
     * listeners read this field at click time, not when they are attached.
     */
    private var mDialog: Dialog? = null

    init {
        // show() runs inside init, so constructing the sheet is enough to display it; the title
        // and cancel flag are then set on the visible dialog.
        isTitleShow(true).show()
        this.title("Choose your action")
        this.setCancelable(true)

        setRemoveMemberPermission(isHasPermissionOFRemoveMember)
        // Only the position is used; it indexes items to get the tapped label.
        setOnOperItemClickL { _, _, position, _ ->
            setItemClick(position)
        }
    }

    /**
     * Conditions are tested in order, so the first matching constant wins, and a label that
     * matches none just closes the sheet. Example: with items [GO_TO_PROFILE, SEND_MESSAGE],
     * position 1 starts the chat screen.
     */
    private fun setItemClick(position: Int) {
        when {
            items[position] == MemberDetailsHelper.MAKE_GROUP_ADMIN -> {
                // Promotion in a group has no confirmation step: the request with action "Add"
                // starts immediately.
                callMakeGroupAdmin(userId, "Add", userName)
                dismiss()
            }

            items[position] == MemberDetailsHelper.REMOVE_GROUP_ADMIN -> {
                openDialogForRemoveAdminGroup(userId, userName)
                this.dismiss()
            }

            items[position] == MemberDetailsHelper.MAKE_EVENT_ADMIN -> {
                // If eventApiCall is null, the ?. call skips the request and only the sheet
                // closes.
                eventApiCall?.callWebserviceMakeGroupAdmin(userId, "Add", userName, groupOrEventId)
                dismiss()
            }

            items[position] == MemberDetailsHelper.REMOVE_EVENT_ADMIN -> {
                openDialogForRemoveAdminEvent(userId, userName)
                this.dismiss()
            }

            items[position] == MemberDetailsHelper.REMOVE_MEMBER -> {
                // The permission flag is checked again here, so a REMOVE_MEMBER label cannot start
                // a removal when the flag is false.
                if (isHasPermissionOFRemoveMember) {
                    if (isEvent) openDialogForRemoveMemberEvent(userId, userName) else openDialogForRemoveMember(userId, userName)
                    this.dismiss()
                } else {
                    // This branch does not dismiss, so the sheet stays open after the toast.
                    Toast.makeText(mActivity, "You do not have permission to remove group members.", Toast.LENGTH_SHORT).show()
                }

            }

            items[position] == MemberDetailsHelper.SEND_MESSAGE -> {
                // Passes the member's id, name and picture under the _friend keys, then closes the
                // sheet once the chat activity is started.
                val intent = Intent(mActivity, P2pChatActivityNew::class.java)
                intent.putExtra("_friendID", userId)
                intent.putExtra("_friendName", userName)
                intent.putExtra("_friendProfilePicture", userImage)
                mActivity.startActivity(intent)
                this.dismiss()
            }

            items[position] == MemberDetailsHelper.GO_TO_PROFILE -> {
                val intent = Intent(mActivity, OtherUserProfileActivity::class.java)
                intent.putExtra("otherUserId", userId)
                mActivity.startActivity(intent)
                this.dismiss()
            }

            items[position] == MemberDetailsHelper.ADD_ROLE || items[position] == MemberDetailsHelper.UPDATE_ROLE -> {
                // The anonymous callback only forwards onRefresh, so the caller's refresh runs
                // whenever the role dialog reports a change.
                MemberDetailsHelper.showRoleDialog(mActivity, userId, userName, userImage, roleName,
                        roleId, groupOrEventId, friendNote, isEvent, object : MemberDialogCallBack {
                    override fun onRefresh() {
                        memberDialogCallBack.onRefresh()
                    }
                })
                this.dismiss()
            }

            items[position] == MemberDetailsHelper.ADD_ANSWER || items[position] == MemberDetailsHelper.UPDATE_ANSWER -> {
                // Same forwarding as the role branch, applied to the answer dialog.
                MemberDetailsHelper.showAnswerDialog(mActivity, userId, userName, userImage,
                        questionAnswer, questionAnswerID, questionId, questionName,
                        groupOrEventId, friendNote, isEvent, object : MemberDialogCallBack {
                    override fun onRefresh() {
                        memberDialogCallBack.onRefresh()
                    }
                })
                this.dismiss()
            }

            else -> this.dismiss()
        }
    }

    /**
     * Copies the member's details into a string map for AddAnswerDialog and passes isEvent as 1 or
     * 0. A successful update forwards onRefresh, and a failure does nothing.
     */
    private fun showAnswerDialog() {
        val memberDetailsMap = HashMap<String, String>()
        memberDetailsMap["user_id"] = userId
        memberDetailsMap["user_profile_url"] = userImage
        memberDetailsMap["user_name"] = userName


        if (questionAnswer.isNotEmpty()) {
            memberDetailsMap["question_answer"] = questionAnswer
        } else {
            memberDetailsMap["question_answer"] = ""

        }
        if (questionAnswerID.isNotEmpty()) {
            memberDetailsMap["question_answer_id"] = questionAnswerID
        } else {
            memberDetailsMap["question_answer_id"] = ""

        }
        memberDetailsMap["group_id"] = groupOrEventId
        memberDetailsMap["user_nickname"] = friendNote
        memberDetailsMap["question_id"] = questionId
        memberDetailsMap["question_name"] = questionName
        val isEventValue = if (isEvent) 1 else 0
        AddAnswerDialog(mActivity, memberDetailsMap, isEventValue, object : UpdateAnswerCallBack {
            override fun onUpdate() {
                memberDialogCallBack.onRefresh()
            }

            override fun onFailed() {

            }

        }).show()

    }


    /**
     * open dialog for remove member from group
     *
     * @param userId   id of user who want to remove
     * @param userName name of user who want to remove
     */
    private fun openDialogForRemoveMember(userId: String, userName: String) {

        val title = mActivity.getString(R.string.removeMemberTitle)
        // Example: userName "U" gives the removeMemberMessage text followed by " U from group ?".
        val message = mActivity.getString(R.string.removeMemberMessage) + " " + userName + " from group ?"
        val leftButtonText = mActivity.getString(R.string.YES)
        val rightButtonText = mActivity.getString(R.string.NO)
        // Stored in mDialog so the listeners below always dismiss the dialog the field refers to
        // when they are clicked.
        mDialog = CommonUtils.getCustomDialogWithTwoAction(title, message, leftButtonText, rightButtonText, true, true, mActivity)
        mDialog!!.findViewById<Button>(R.id.btnCustomPopupPositive).setOnClickListener {
            // The confirmation closes before the network check. When offline, a one-button notice
            // takes its place and no request is sent.
            mDialog!!.dismiss()

            if (CommonUtils.isNetworkAvailable(mActivity)) {
                callDeleteOrAddFriends(userId, "Remove", userName)
            } else {
                // Reassigning mDialog makes the OK listener below close this notice rather than
                // the confirmation that was already dismissed.
                mDialog = CommonUtils.getMessageDialogWithOneAction(mActivity.getString(R.string.internetNotAvailable), mActivity.getString(R.string.OK), mActivity)
                mDialog!!.findViewById<Button>(R.id.btnCustomAlertOK).setOnClickListener { mDialog!!.dismiss() }
            }

        }
        mDialog!!.findViewById<Button>(R.id.btnCustomPopupNegative).setOnClickListener {
            mDialog!!.dismiss()
        }


    }

    private fun openDialogForRemoveMemberEvent(memberId: String, userName: String) {

        val title = mActivity.getString(R.string.removeMemberTitle)
        val message = mActivity.getString(R.string.removeMemberMessage) + " " + userName + " from group ?"
        val leftButtonText = mActivity.getString(R.string.YES)
        val rightButtonText = mActivity.getString(R.string.NO)
        // A local var replaces mDialog here. Kotlin lambdas capture the variable itself, so the
        // offline reassignment is still seen by the OK listener.
        var dialog: Dialog? = CommonUtils.getCustomDialogWithTwoAction(title, message, leftButtonText, rightButtonText, true, true, mActivity)
        dialog!!.findViewById<Button>(R.id.btnCustomPopupPositive).setOnClickListener {
            dialog!!.dismiss()

            if (CommonUtils.isNetworkAvailable(context)) {
                // Only the member id, "Remove" and the event id are passed. This class posts no
                // chat notice and calls no refresh on the event path.
                eventApiCall?.webServiceCallForAddRemoveMember(memberId, "Remove", groupOrEventId)
            } else {
                dialog  =  CommonUtils.getMessageDialogWithOneAction(mActivity.getString(R.string.internetNotAvailable), mActivity.getString(R.string.OK), context)
                dialog!!.findViewById<Button>(R.id.btnCustomAlertOK).setOnClickListener { dialog!!.dismiss() }
            }

        }
        dialog!!.findViewById<Button>(R.id.btnCustomPopupNegative).setOnClickListener {
            dialog!!.dismiss()
        }


    }

    /**
     * Posts the acting user's id from app prefs, the group id, the target user's id and actionType
     * to "add-remove-members", and enqueue returns at once. The try only covers building and
     * queueing the call; exceptions thrown later inside the callbacks are not caught here.
     */
    internal fun callDeleteOrAddFriends(userId: String, actionType: String, userName: String) {
        try {

            if (progressDialog != null) {
                progressDialog!!.setCancelable(false)
                progressDialog!!.show()
            }

            val userID = MyApplication.getAppPref().userID.toString()
            val groupID = groupOrEventId
            val removeOrADDuserId = userId

            Log.e("userID", userID)
            Log.e("groupID", groupID)
            Log.e("removeOrADDuserId", removeOrADDuserId)

            val mCall = ApiClient.getApiInterfaceWithHeader(mActivity).addOrRemoveFromGroup("add-remove-members", ApiClient.toRequestBody(userID), ApiClient.toRequestBody(groupID), ApiClient.toRequestBody(removeOrADDuserId), ApiClient.toRequestBody(actionType))
            mCall.enqueue(object : Callback<AddOrRemoveMemberFromGroupModel> {
                override fun onResponse(call: Call<AddOrRemoveMemberFromGroupModel>, response: Response<AddOrRemoveMemberFromGroupModel>) {
                    // A non-null body is the only success test. Retrofit gives a null body for a
                    // non-2xx reply, and in that case no notice, refresh or message follows.
                    if (response.body() != null) {
                        // send remove member chat message once the remove member API call succeeds

                        if (actionType.equals("Remove", ignoreCase = true)) {

                            val strMyName = MyApplication.getAppPref().firstName + " " + MyApplication.getAppPref().lastName
                            // Example: userName "U" with prefs first and last names "F" and "L"
                            // gives "U removed by F L". The ignoreCase match also accepts
                            // "remove"; for any other action, only the refresh runs.
                            val strMessage = "$userName removed by $strMyName"

                            sendChatMessage(strMessage, "removemember", userName)

                        }

                        // Called after the notice is handed off, so the caller reloads its list
                        // after a successful request whether or not a notice was sent.
                        memberDialogCallBack.onRefresh()
                    }
                }

                // A transport failure hides the progress dialog and shows a short message. The
                // list is not refreshed.
                override fun onFailure(call: Call<AddOrRemoveMemberFromGroupModel>, t: Throwable) {
                    if (progressDialog?.isShowing == true) {
                        progressDialog!!.dismiss()
                    }
                    Toast.makeText(mActivity, "Could not remove member. Please try again.", Toast.LENGTH_SHORT).show()
                }
            })


        } catch (e: ArrayIndexOutOfBoundsException) {
            // Only failures while building or queueing the call land in these catches; they are
            // printed and nothing is shown to the user.
            e.printStackTrace()
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Sends a typed notice to the group chat room when a network is available; otherwise it shows
     * a toast and drops the notice. Example: groupOrEventId "42" gives the recipient
     * "group_42@socialappgroup.<CHAT_DOMAIN>". The sender JID is the XMPP login name on the same
     * domain.
     */
    fun sendChatMessage(messageText: String, messageType: String, strName: String) {

        if (CommonUtils.isNetworkAvailable(mActivity)) {

            val strMessageTo = "group_$groupOrEventId@socialappgroup.${MyApplication.CHAT_DOMAIN}"
            val str_ReceiverName = strName
            val strMY_JID = MyApplication.getAppPref().xmppLoginUserName + "@${MyApplication.CHAT_DOMAIN}"
            val strSarName = MyApplication.getAppPref().userProfileURL
            val strMessageID = ""

            // The !! throws if mXmppDatabaseManager was passed as null, so any instance that can
            // reach a successful group call needs one.
            sendGROUPMessage(mActivity, mXmppDatabaseManager!!, groupOrEventId, messageType, strMessageID, strMessageTo, str_ReceiverName, strSarName, strMY_JID, messageText, "", "", "", "", "", "")
        } else {
            Toast.makeText(mActivity, "No Internet Connection", Toast.LENGTH_SHORT).show()
        }


    }

    /**
     * open dialog for remove group admin
     *
     * @param adminId   id of user who want to remove
     * @param adminName name of user who want to remove
     */
    private fun openDialogForRemoveAdminGroup(adminId: String, adminName: String) {

        val title = mActivity.getString(R.string.removeGroupAdminTitle)
        // Example: adminName "U" gives the removeGroupAdminMessage text followed by " U from admin
        // ?".
        val message = mActivity.getString(R.string.removeGroupAdminMessage) + " " + adminName + " from admin ?"
        val leftButtonText = mActivity.getString(R.string.YES)
        val rightButtonText = mActivity.getString(R.string.NO)
        // Uses the same mDialog pattern as member removal. Here the action is demotion, which,
        // unlike promotion, must be confirmed.
        mDialog = CommonUtils.getCustomDialogWithTwoAction(title, message, leftButtonText, rightButtonText, true, true, mActivity)
        mDialog!!.findViewById<Button>(R.id.btnCustomPopupPositive).setOnClickListener {
            mDialog!!.dismiss()

            if (CommonUtils.isNetworkAvailable(mActivity)) {
                // Demotion goes through the same request as promotion, with action "Remove".
                callMakeGroupAdmin(adminId, "Remove", adminName)
            } else {
                mDialog = CommonUtils.getMessageDialogWithOneAction(mActivity.getString(R.string.internetNotAvailable), mActivity.getString(R.string.OK), mActivity)
                mDialog!!.findViewById<Button>(R.id.btnCustomAlertOK).setOnClickListener { mDialog!!.dismiss() }
            }

        }
        mDialog!!.findViewById<Button>(R.id.btnCustomPopupNegative).setOnClickListener {
            mDialog!!.dismiss()
        }
    }

    /**
     * open dialog for remove event admin
     *
     * @param adminId   id of user who want to remove
     * @param adminName name of user who want to remove
     */
    private fun openDialogForRemoveAdminEvent(adminId: String, adminName: String) {

        val title = mActivity.getString(R.string.removeGroupAdminTitle)
        val message = mActivity.getString(R.string.removeGroupAdminMessage) + " " + adminName + " from admin ?"
        val leftButtonText = mActivity.getString(R.string.YES)
        val rightButtonText = mActivity.getString(R.string.NO)
        // Held in a captured local var, like the event removal dialog, so the offline notice
        // reassignment reaches the OK listener.
        var dialog : Dialog? = CommonUtils.getCustomDialogWithTwoAction(title, message, leftButtonText, rightButtonText, true, true, mActivity)
        dialog!!.findViewById<Button>(R.id.btnCustomPopupPositive).setOnClickListener {
            dialog!!.dismiss()

            if (CommonUtils.isNetworkAvailable(mActivity)) {
                // The event admin request gets "Remove" and the event id. Any refresh after it is
                // not triggered from this class.
                eventApiCall?.callWebserviceMakeGroupAdmin(adminId, "Remove", adminName, groupOrEventId)
            } else {
                dialog = CommonUtils.getMessageDialogWithOneAction(mActivity.getString(R.string.internetNotAvailable), mActivity.getString(R.string.OK), mActivity)
                dialog!!.findViewById<Button>(R.id.btnCustomAlertOK).setOnClickListener { dialog!!.dismiss() }
            }

        }
        dialog!!.findViewById<Button>(R.id.btnCustomPopupNegative).setOnClickListener {
            dialog!!.dismiss()
        }
    }

    /**
     * This method call webservice for add or remove group admin
     *
     * @param adminId id of user which want to add or remove
     * @param adminUserName name of that user
     */
    internal fun callMakeGroupAdmin(adminId: String, actionType: String, adminUserName: String) {


        try {

            if (progressDialog != null) {
                progressDialog!!.setCancelable(false)
                progressDialog!!.show()
            }

            val userID = MyApplication.getAppPref().userID.toString()
            val groupID = groupOrEventId
            val removeOrADDuserId = adminId

            val mCall = ApiClient.getApiInterfaceWithHeader(mActivity)
                    .makeMemberGroupAdmin("add-remove-admin",
                            ApiClient.toRequestBody(userID),
                            ApiClient.toRequestBody(groupID),
                            ApiClient.toRequestBody(removeOrADDuserId),
                            ApiClient.toRequestBody(actionType))
            // The !! throws if the API method returned null, and the catch below prints that
            // error.
            mCall!!.enqueue(object : Callback<AddOrRemoveMemberFromGroupModel> {
                override fun onResponse(call: Call<AddOrRemoveMemberFromGroupModel>, response: Response<AddOrRemoveMemberFromGroupModel>) {
                    if (response.body() != null) {

                        val myName = MyApplication.getAppPref().firstName + " " + MyApplication.getAppPref().lastName

                        // The admin change already stands on the server here, so the notice and
                        // refresh always run. sendChatMessage checks the network itself.
                        if (actionType.equals("Remove", ignoreCase = true)) {

                            // Example: prefs names "F L" and adminUserName "U" give "F L removed U
                            // an admin", sent with type "removeAdmin".
                            val messageText = "$myName removed $adminUserName an admin"
                            sendChatMessage(messageText, "removeAdmin", adminUserName)
                        } else {
                            // Example: the same names give "F L made U an admin", sent with type
                            // "makeAdmin".
                            val messageText = "$myName made $adminUserName an admin"
                            sendChatMessage(messageText, "makeAdmin", adminUserName)
                        }
                        // The refresh runs after the notice is posted.
                        memberDialogCallBack.onRefresh()
                    }
                }

                // A transport failure hides the progress dialog and shows a toast, and the caller
                // is not asked to refresh.
                override fun onFailure(call: Call<AddOrRemoveMemberFromGroupModel>, t: Throwable) {
                    if (progressDialog?.isShowing == true) {
                        progressDialog!!.dismiss()
                    }
                    Toast.makeText(mActivity, "Could not update admin. Please try again.", Toast.LENGTH_SHORT).show()
                }
            })
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * The caller's hook for reloading member data. It runs after a group member or admin request
     * returns a body, and is forwarded from the role, answer and add-answer dialogs.
     */
    interface MemberDialogCallBack {
        fun onRefresh()
    }
}
