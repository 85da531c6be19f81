/*
 * Sends the event member requests for one screen and hands their results to an
 * EventAttendedInvitedCallback. Each public method shows the single shared progress dialog, builds
 * a Retrofit call with the stored user ID as a request part, and enqueues it; the response handler
 * dismisses the dialog and branches on the success code. A code of 1 goes to the callback, while
 * -1 or -2 forces a logout. Any other code, or a null body, only closes the dialog.
 */
package com.cybetix.android.ApiClass

import android.content.Context
import android.app.Activity
import android.util.Log
import android.widget.Toast
import com.cybetix.android.Application.MyApplication
import com.cybetix.android.CustomClass.RippleProgressDialog
import com.cybetix.android.Interface.EventAttendedInvitedCallback
import com.cybetix.android.Model.AddRemoveAdminEventModel
import com.cybetix.android.Model.EventMemberList
import com.cybetix.android.R
import com.cybetix.android.Retrofit.ApiClient
import com.cybetix.android.Utility.CommonUtils
import com.google.gson.JsonElement
import okhttp3.RequestBody
import org.json.JSONException
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Response
import java.util.HashMap

/**
 * Constructing with only the context leaves apiCallback unset, so it must be assigned before any
 * response arrives. Reading it earlier throws UninitializedPropertyAccessException.
 */
class EventTabApiCall(val mContext: Context) {
    /**
     * One dialog is shared by every request. Overlapping calls can therefore dismiss it while
     * another request is still pending.
     */
    private val mProgressDialog: RippleProgressDialog
    lateinit var apiCallback: EventAttendedInvitedCallback

    constructor(mContext: Context, apiCallback: EventAttendedInvitedCallback) : this(mContext) {
        this.apiCallback = apiCallback
    }


    /**
     * The dialog is built with the context, so that context must be able to show a dialog.
     */
    init {
        mProgressDialog = RippleProgressDialog(mContext)
    }
    /* api call for hit accepted members */
    fun webserviceCallForAttendingMemberList(eventID: String) {
        showProgressDialog(true)
        val mApiInterface = ApiClient.getApiInterfaceWithHeader(mContext)
        // The invited list method calls this same endpoint too. Each method keeps only its own
        // half of the first data entry.
        mApiInterface.getEventMemberList(
            ApiClient.toRequestBody(MyApplication.getAppPref().userID.toString()),
            ApiClient.toRequestBody(eventID)
        ).enqueue(object : retrofit2.Callback<EventMemberList?> {
            override fun onResponse(call: Call<EventMemberList?>, response: Response<EventMemberList?>) {
                showProgressDialog(false)
                val eventData = response.body()
                if (eventData != null) {
                    if (eventData.success == 1) {
                        // Only the accepted list of the first entry is passed on. A successful
                        // response is expected to carry at least one entry, because an empty data
                        // list would make the index throw.
                        apiCallback.onSuccessAttendedFriendList(eventData.data[0].accepted)
                    } else if (eventData.success == -1 || eventData.success == -2) {
                        // The cast assumes the context is an Activity. Any other Context throws
                        // ClassCastException here.
                        CommonUtils.forceLogout(mContext as Activity)
                    }
                }
            }

            // Network or conversion failures only close the dialog. The callback is not told, so
            // the screen keeps its old list.
            override fun onFailure(call: Call<EventMemberList?>, t: Throwable) {
                showProgressDialog(false)
            }
        })
    }
    /* api call for hit invited members */
    fun webserviceCallForAnvitedMemberList(eventID: String) {
        showProgressDialog(true)
        val mApiInterface = ApiClient.getApiInterfaceWithHeader(mContext)
        mApiInterface.getEventMemberList(
            ApiClient.toRequestBody(MyApplication.getAppPref().userID.toString()),
            ApiClient.toRequestBody(eventID)
        ).enqueue(object : retrofit2.Callback<EventMemberList?> {
            override fun onResponse(call: Call<EventMemberList?>, response: Response<EventMemberList?>) {
                showProgressDialog(false)
                val eventData = response.body()
                if (eventData != null) {
                    if (eventData.success == 1) {
                        // Same response shape as the attending request, but the invited list of
                        // the first entry is forwarded instead.
                        apiCallback.onSuccessInvitedFriendList(eventData.data[0].invited)
                    } else if (eventData.success == -1 || eventData.success == -2) {
                        CommonUtils.forceLogout(mContext as Activity)
                    }
                }
            }

            override fun onFailure(call: Call<EventMemberList?>, t: Throwable) {
                showProgressDialog(false)
            }
        })
    }
    /* api call for add remove admin event */
    fun callWebserviceMakeGroupAdmin(memberId: String, type: String, userName: String, eventId: String) {
        showProgressDialog(true)
        val mApiInterface = ApiClient.getApiInterfaceWithHeader(mContext)
        // The first argument is a fixed action string passed to the interface method. The type
        // part tells the server whether the member is made or removed as admin.
        mApiInterface.addRemoveMemberEvent(
            "add-remove-admin",
            ApiClient.toRequestBody(MyApplication.getAppPref().userID.toString()),
            ApiClient.toRequestBody(eventId),
            ApiClient.toRequestBody(memberId),
            ApiClient.toRequestBody(type)
        ).enqueue(object : retrofit2.Callback<AddRemoveAdminEventModel?> {
            override fun onResponse(
                call: Call<AddRemoveAdminEventModel?>?,
                response: Response<AddRemoveAdminEventModel?>?
            ) {
                showProgressDialog(false)
                // The response parameter is declared nullable, and the double-bang throws if
                // Retrofit ever passes null.
                if (response!!.body() != null) {
                    val data = response.body()!!
                    if (data.success == 1) {
                        Toast.makeText(mContext, "" + data.message, Toast.LENGTH_SHORT).show()
                        // The server message is both toasted and forwarded, along with memberId,
                        // so the caller can update that member's row.
                        apiCallback.onSuccessAddRemoveMember(data.message, memberId)
                    } else if (data.success == -2 || data.success == -1) {
                        CommonUtils.forceLogout(mContext as Activity)
                    }
                }
            }

            // Unlike the member list calls, this failure shows a toast before closing the dialog.
            override fun onFailure(call: Call<AddRemoveAdminEventModel?>?, t: Throwable?) {
                Toast.makeText(mContext, "" + mContext.resources.getString(R.string.messageRequestFailure), Toast.LENGTH_SHORT).show()
                showProgressDialog(false)
            }
        })
    }

    /* api call for add remove member event */
    fun webServiceCallForAddRemoveMember(memberId: String, type: String, eventId: String) {
        showProgressDialog(true)
        Log.e("member_id", "" + memberId)
        // The four parts travel as one map, so these keys must match the field names the server
        // expects.
        val param = HashMap<String, RequestBody>()
        val user_id = ApiClient.toRequestBody(MyApplication.getAppPref().userID.toString())
        param["user_id"] = user_id
        val mEventId = ApiClient.toRequestBody(eventId)
        param["event_id"] = mEventId
        val mMemberId = ApiClient.toRequestBody(memberId)
        param["member_id"] = mMemberId
        val mType = ApiClient.toRequestBody(type)
        param["type"] = mType
        val mApiInterface =
            ApiClient.getApiInterfaceWithHeader(mContext)
        val call = mApiInterface.addMemberInEvent(param)
        call.enqueue(object : retrofit2.Callback<JsonElement?> {
            // These fields belong to the callback object, not to the class, and are overwritten on
            // each response.
            lateinit var success: String
            lateinit var message : String
            override fun onResponse(call: Call<JsonElement?>, response: Response<JsonElement?>) {
                showProgressDialog(false)
                try {
                    if (response.body() != null) {

                        // The Gson tree is turned back into text and reparsed with org.json.
                        // getString returns a numeric success value as text, so a JSON 1 compares
                        // equal to "1".
                        val jsonObject = JSONObject(response.body().toString())
                        success = jsonObject.getString("success")
                        message = jsonObject.getString("message")
                        if (success.equals("1", ignoreCase = true)) {
                            apiCallback.onSuccessAddRemoveMember(message, memberId)
                        } else if (success.equals("-1", ignoreCase = true) || success.equals("-2", ignoreCase = true)) {
                            CommonUtils.forceLogout(mContext as Activity)
                        }
                    }
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            }

            override fun onFailure(call: Call<JsonElement?>, t: Throwable) {
                showProgressDialog(false)
                // Failure is reported through a dialog, unlike the toast in the admin request.
                CommonUtils.getMessageDialog(
                    mContext.getString(R.string.messageRequestFailure),
                    mContext as Activity
                )
                t.printStackTrace()
            }
        })
    }

    /**
     * true shows and false dismisses the shared dialog. Every response and failure path calls it
     * with false before doing anything else.
     */
    fun showProgressDialog(isProgress: Boolean) {
        if(isProgress) mProgressDialog.show() else mProgressDialog.dismiss()
    }
}
