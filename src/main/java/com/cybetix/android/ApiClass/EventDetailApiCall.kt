/*
 * Sends event-detail requests (leave, mute, security permissions, accept/reject, delete, group QR
 * detail) as asynchronous Retrofit calls and passes their results to the EventDetailCallBack given
 * to the constructor. Each request sends the stored user ID as a request body and, when a response
 * arrives, reads the body's success code: 1 means a success callback, -1 and -2 mean logout, and
 * other codes show a message dialog or are dropped, depending on the method. Most methods share
 * the one progress dialog made in the constructor and toggled through showProgressDialog. Some
 * branches cast the context to Activity, so it must be an Activity.
 */
package com.cybetix.android.ApiClass

import android.app.Activity
import android.content.Context

import com.cybetix.android.Application.MyApplication
import com.cybetix.android.CustomClass.RippleProgressDialog
import com.cybetix.android.Interface.EventDetailCallBack
import com.cybetix.android.Model.CommonModel
import com.cybetix.android.Model.DeleteEventModel
import com.cybetix.android.Model.EventSecurityPermissionModel
import com.cybetix.android.Model.EventsAcceptReject
import com.cybetix.android.Model.LeaveEventModel
import com.cybetix.android.Model.QRDetailModel
import com.cybetix.android.R
import com.cybetix.android.Retrofit.ApiClient
import com.cybetix.android.Utility.CommonUtils

import java.io.File

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class EventDetailApiCall {

    val mContext: Context
    /**
     * One dialog is built per instance and reused by every call that goes through
     * showProgressDialog, so overlapping requests show and dismiss the same dialog.
     */
    private var mProgressDialog: RippleProgressDialog
    val mEventDetailCallBack: EventDetailCallBack

    constructor(mContext: Context, mEventDetailCallBack: EventDetailCallBack) {
        this.mContext = mContext
        this.mEventDetailCallBack = mEventDetailCallBack
        mProgressDialog = RippleProgressDialog(mContext)

    }

    /**
     * Shows the shared dialog before enqueuing and dismisses it in both callbacks.
     */
    fun callWebserviceToLeaveEvent(eventId: String) {
        showProgressDialog(true)
        ApiClient.getApiInterfaceWithHeader(mContext).leaveEvent(
            ApiClient.toRequestBody(MyApplication.getAppPref().userID.toString()),
            ApiClient.toRequestBody(eventId))
            .enqueue(object : Callback<LeaveEventModel> {
                override fun onResponse(call: Call<LeaveEventModel>, response: Response<LeaveEventModel>) {
                    showProgressDialog(false)
                    response.body()?.let {
                        // Success also needs a non-empty data list. For example, success 1 with
                        // empty data skips this branch and ends in the else branch, which shows
                        // it.message.
                        if (it.success == 1 && it.data.isNotEmpty()) {
                            // Network availability is checked again when the response arrives. If
                            // the device is offline at that moment, nothing is passed on and no
                            // dialog is shown.
                            if (CommonUtils.hasNetworkAvailable(mContext)) {
                                mEventDetailCallBack.onSuccess(it)
                            }
                        } else if (it.success == -2 || it.success == -1) {
                            // Codes -1 and -2 are both handed to the callback's logout.
                            mEventDetailCallBack.logout()
                        } else {
                            CommonUtils.getMessageDialog(it.message, mContext)
                        }
                    }
                }

                override fun onFailure(call: Call<LeaveEventModel>, t: Throwable) {
                    showProgressDialog(false)
                    CommonUtils.getMessageDialog(mContext.getString(R.string.messageRequestFailure), mContext)
                    t.printStackTrace()
                }
            })
    }

    /**
     * The method maps the flag to the value sent: only the exact string "true" gives "0", and any
     * other text, such as "false", "True" or "", gives "1".
     */
    fun callApiForMuteEventNotification(eventId: String, isMute: String) {
        try {
            var muteStatus = "0"
            if (isMute == "true") {
                muteStatus = "0"
            } else {
                muteStatus = "1"
            }

            showProgressDialog(false)
            ApiClient.getApiInterfaceWithHeader(mContext).seteEventMuteStatus(
                ApiClient.toRequestBody(MyApplication.getAppPref().userID.toString()),
                ApiClient.toRequestBody(eventId),
                ApiClient.toRequestBody(muteStatus)
            )
                .enqueue(object : Callback<CommonModel> {
                    override fun onResponse(call: Call<CommonModel>, response: Response<CommonModel>) {
                        showProgressDialog(false)
                        response.body()?.let {
                            if (it.success == 1) {
                                mEventDetailCallBack.onSuccessMuteNotification(it)
                            } else if (it.success == -1 || it.success == -2) {
                                // This cast needs mContext to be an Activity. It runs inside the
                                // callback, after the method has returned, so the surrounding try
                                // does not catch a ClassCastException here.
                                CommonUtils.forceLogout(mContext as Activity)
                            }
                        }
                    }

                    override fun onFailure(call: Call<CommonModel>, t: Throwable) {
                        showProgressDialog(false)
                        // The throwable's message may be null, and the callback receives it as it
                        // is.
                        mEventDetailCallBack.onFailure(t.message)
                    }
                })
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Uses its own local loader, not the shared mProgressDialog, so this request can finish
     * without affecting the shared dialog's state. Only success 1 with a non-empty data list
     * reaches the callback. Other codes besides -1 and -2 and network failures end silently after
     * the loader is dismissed.
     */
    private fun apiCallForGetSecurityPermissionOfEvent(strID: String) {
        val mCustomProgressLoader = RippleProgressDialog(mContext)
        mCustomProgressLoader.show()

        ApiClient.getApiInterfaceWithHeader(mContext).getEventSecurityPermissionList(
            ApiClient.toRequestBody(MyApplication.getAppPref().userID.toString()),
            ApiClient.toRequestBody(strID))
            .enqueue(object : Callback<EventSecurityPermissionModel> {
                override fun onResponse(call: Call<EventSecurityPermissionModel>,
                    response: Response<EventSecurityPermissionModel>) {
                    // The isShowing guard keeps the dismiss from running once the loader is
                    // already gone.
                    if (mCustomProgressLoader.isShowing) {
                        mCustomProgressLoader.dismiss()
                    }
                    response.body()?.let {
                        if (it.success == 1) {
                            if(it.data.size > 0) {
                                mEventDetailCallBack.onSuccessSecurityPermission(it)
                            }
                        } else if (it.success == -1) {
                            CommonUtils.forceLogout(mContext as Activity)
                        } else if (it.success == -2) {
                            CommonUtils.forceLogout(mContext as Activity)
                        }
                    }
                }

                override fun onFailure(call: Call<EventSecurityPermissionModel>, t: Throwable) {
                    if (mCustomProgressLoader.isShowing) {
                        mCustomProgressLoader.dismiss()
                    }
                }
            })

    }

    /**
     * Sends a fixed action name, the user ID, the event ID, the chosen action, the current time in
     * milliseconds as a string, the question ID and answer, and the file at questionAttached as an
     * image part. eventAction is passed back to the callback so the caller knows which choice the
     * result belongs to.
     */
    fun callApiForEventAttending(eventID: String, eventAction: String,questionId:String,
                                 questionAnswer:String,questionAttached:String) {
        showProgressDialog(false)
        ApiClient.getApiInterfaceWithHeader(mContext).callAcceptRejectEvents(
            "accept-reject-event",
            ApiClient.toRequestBody(MyApplication.getAppPref().userID.toString()),
            ApiClient.toRequestBody(eventID),
            ApiClient.toRequestBody(eventAction),
            ApiClient.toRequestBody(System.currentTimeMillis().toString()),
            ApiClient.toRequestBody(questionId),
            ApiClient.toRequestBody(questionAnswer),
            ApiClient.toRequestImageBody(File(questionAttached)))
            .enqueue(object : Callback<EventsAcceptReject> {
                override fun onResponse(call: Call<EventsAcceptReject>, response: Response<EventsAcceptReject>) {
                    showProgressDialog(false)
                    response.body()?.let {
                        if (it.success == 1) {
                            mEventDetailCallBack.onSuccessEventAcceptReject(it, eventAction)
                        } else if (it.success != 0) {
                            if (it.success == -1) {
                                CommonUtils.forceLogout(mContext as Activity)
                            } else if (it.success == -2) {
                                CommonUtils.forceLogout(mContext as Activity)
                            }
                        }
                    }
                }

                override fun onFailure(call: Call<EventsAcceptReject>, t: Throwable) {
                    // On failure the callback still gets an empty result
                    val acceptReject = EventsAcceptReject()
                    // The callback gets a model built with its default constructor, along with the
                    // same eventAction, so it must cope with default field values. The dialog is
                    // dismissed after the callback returns.
                    mEventDetailCallBack.onSuccessEventAcceptReject(acceptReject, eventAction)
                    showProgressDialog(false)
                }
            })
    }

    /**
     * Unlike leave, success 1 calls back without checking data or the network. Codes other than 1,
     * -1 and -2 are dropped without a message.
     */
    fun callWebserviceToDeleteEvent(eventId: String) {
        showProgressDialog(true)
        ApiClient.getApiInterfaceWithHeader(mContext).deleteEvent(
            "delete-event",
            ApiClient.toRequestBody(MyApplication.getAppPref().userID.toString()),
            ApiClient.toRequestBody(eventId)
        ).enqueue(object : Callback<DeleteEventModel> {
            override fun onResponse(call: Call<DeleteEventModel>, response: Response<DeleteEventModel>) {
                showProgressDialog(false)
                response.body()?.let {
                    if (it.success == 1) {
                        mEventDetailCallBack.onSuccessEventDelete(it)
                    } else if (it.success == -2 || it.success == -1) {
                        mEventDetailCallBack.logout()
                    }
                }
            }

            override fun onFailure(call: Call<DeleteEventModel>, t: Throwable) {
                // A delete failure shows the request-failure message and is logged.
                showProgressDialog(false)
                CommonUtils.getMessageDialog(mContext.getString(R.string.messageRequestFailure), mContext)
                t.printStackTrace()
            }
        })
    }


    fun groupEventQRDetail(eventId: String) {
        showProgressDialog(true)
        // The second body is an empty string and the event ID goes third. This follows the
        // parameter order of groupEventQRDetail.
        ApiClient.getApiInterfaceWithHeader(mContext).groupEventQRDetail(
            ApiClient.toRequestBody(MyApplication.getAppPref().userID.toString()),
            ApiClient.toRequestBody(""),
            ApiClient.toRequestBody(eventId)
        )
            .enqueue(object : Callback<QRDetailModel> {
                override fun onResponse(call: Call<QRDetailModel>, response: Response<QRDetailModel>) {
                    showProgressDialog(false)
                    response.body()?.let {
                        // As with leave, success 1 with an empty data list falls through to the
                        // message dialog, and success with data is passed on only while a network
                        // is available.
                        if (it.success == 1 && it.data.size > 0) {
                            if (CommonUtils.hasNetworkAvailable(mContext)) {
                                mEventDetailCallBack.onSuccessQRDetail(it)
                            }
                        } else if (it.success == -2 || it.success == -1) {
                            mEventDetailCallBack.logout()
                        } else {
                            CommonUtils.getMessageDialog(it.message, mContext)
                        }
                    }
                }

                override fun onFailure(call: Call<QRDetailModel>, t: Throwable) {
                    showProgressDialog(false)
                    CommonUtils.getMessageDialog(mContext.getString(R.string.messageRequestFailure), mContext)
                    t.printStackTrace()
                }
            })

    }

    /**
     * true shows the shared dialog and false dismisses it; there is no counting, so one false
     * hides the dialog for all requests in flight.
     */
    fun showProgressDialog(isProgress: Boolean) {
        if (isProgress) mProgressDialog.show()
        else mProgressDialog.dismiss()
    }
}
