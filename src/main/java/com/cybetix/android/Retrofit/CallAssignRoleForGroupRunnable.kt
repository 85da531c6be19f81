/*
 * Assigns a role to a user within a group and reports the outcome to the controller. It mirrors
 * the event role runnable but calls the assignRole endpoint and sends the group ID. The stored
 * user ID, group ID, assigned user, role ID and role name are each wrapped as a request part. The
 * call is queued. Its callback either passes the body to onSuccess, forces a logout, or hides the
 * dialog and calls onFail.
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
 * The constructor only stores the values. Nothing is sent until run() is executed.
 */
internal class CallAssignRoleForGroupRunnable(val controller: ApiController, val groupId: String,val assignUserId: String,val roleId: String,val roleName: String) : Runnable {
    override fun run() {
        try {
            // The acting user's ID comes from app preferences at the moment run() executes.
            ApiClient.getApiInterfaceWithHeader(controller.context)
                .assignRole(ApiClient.toRequestBody(MyApplication.getAppPref().userID.toString()),
                    ApiClient.toRequestBody(groupId),ApiClient.toRequestBody(assignUserId),ApiClient.toRequestBody(roleId),
                    ApiClient.toRequestBody(roleName))
                    .enqueue(object : Callback<AssignRole> {
                        override fun onResponse(call: Call<AssignRole>, response: Response<AssignRole>) {
                            val body = response.body()
                            // Codes 1, -1 and -2 act as before. A null body or any other code hides
                            // the dialog and reports a failure.
                            if (body != null) {
                                if (body.success == 1) {
                                    controller.onSuccess(response.body()!!)
                                } else if (body.success == -1) {
                                    controller.hideDialog()
                                    // forceLogout needs controller.context to be an Activity, or
                                    // the cast throws.
                                    CommonUtils.forceLogout(controller.context as Activity)
                                } else if (body.success == -2) {
                                    controller.hideDialog()
                                    CommonUtils.forceLogout(controller.context as Activity)
                                } else {
                                    controller.hideDialog()
                                    // For example, a body with success 5 produces the message
                                    // "Unexpected success code 5".
                                    controller.onFail(Throwable("Unexpected success code " + body.success))
                                }
                            } else {
                                controller.hideDialog()
                                // The HTTP status is taken from the response itself. For example,
                                // a 404 with no body reports "Empty response, HTTP 404".
                                controller.onFail(Throwable("Empty response, HTTP " + response.code()))
                            }
                        }

                        override fun onFailure(call: Call<AssignRole>, t: Throwable) {
                            // Transport or parsing errors follow the same order: hide the dialog
                            // first, then call onFail.
                            controller.hideDialog()
                            controller.onFail(t)
                        }
                    })
        } catch (ex: Exception) {
            // Unlike the event variant, this catch only prints the stack trace. It neither hides
            // the dialog nor notifies the controller.
            ex.printStackTrace()
        }
    }
}
