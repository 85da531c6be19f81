/*
 * Assigns a role to a user within an event and reports the outcome to the controller. run() sends
 * five string parts: the stored user ID, the event ID, the assigned user, the role ID and the role
 * name. The reply then takes one of four paths. Code 1 reaches onSuccess. Codes -1 and -2 hide the
 * dialog and force a logout. Any other code, a missing body or a transport failure hides the
 * dialog and reports to onFail.
 */
package com.cybetix.android.Retrofit

import android.app.Activity
import com.cybetix.android.Application.MyApplication
import com.cybetix.android.Model.AssignRole
import com.cybetix.android.Utility.CommonUtils
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * All four strings are sent as given. None of them is checked for being empty before the request.
 */
internal class CallAssignRoleForEventRunnable(val controller: ApiController, val eventId: String,
                                              val assignUserId: String, val roleId: String,
                                              val roleName: String) : Runnable {
    override fun run() {
        try {
            // The acting user's ID is read from app preferences each time run() executes, not when
            // the object is built. It is converted to text before wrapping.
            ApiClient.getApiInterfaceWithHeader(controller.context)
                    .assignRoleEvent(ApiClient.toRequestBody(MyApplication.getAppPref().userID.toString()),
                    ApiClient.toRequestBody(eventId), ApiClient.toRequestBody(assignUserId),
                    ApiClient.toRequestBody(roleId), ApiClient.toRequestBody(roleName))
                    .enqueue(object : Callback<AssignRole> {

                        override fun onResponse(call: Call<AssignRole>, response: Response<AssignRole>) {
                            val body = response.body()
                            if (body != null) {
                                if (body.success == 1) {
                                    controller.onSuccess(response.body()!!)
                                } else if (body.success == -1) {
                                    controller.hideDialog()
                                    // The cast needs controller.context to be an Activity, or
                                    // forceLogout is never reached.
                                    CommonUtils.forceLogout(controller.context as Activity)


                                } else if (body.success == -2) {
                                    controller.hideDialog()
                                    CommonUtils.forceLogout(controller.context as Activity)
                                } else {
                                    // For example, a reply with success 3 hides the dialog and
                                    // calls onFail with "Unexpected success code 3".
                                    controller.hideDialog()
                                    controller.onFail(Throwable("Unexpected success code " + body.success))
                                }
                            } else {
                                controller.hideDialog()
                                // A non-2xx reply such as 500 leaves the body null. This branch
                                // then reports "Empty response, HTTP 500".
                                controller.onFail(Throwable("Empty response, HTTP " + response.code()))
                            }
                        }

                        override fun onFailure(call: Call<AssignRole>, t: Throwable) {
                            // The dialog is hidden before onFail, just as in the response
                            // branches.
                            controller.hideDialog()
                            controller.onFail(t)
                        }
                    })
        } catch (ex: Exception) {
            // This catch also hides the dialog, so an exception while building the call does not
            // leave it open.
            controller.hideDialog()
            ex.printStackTrace()
        }

    }
}
