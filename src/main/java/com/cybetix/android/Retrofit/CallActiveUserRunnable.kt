/*
 * Sends the caller's map of request bodies to the activeUserAccount endpoint and routes the reply
 * by its success code to the controller. The call is built from the controller's context and
 * queued without blocking, so run() returns before any reply arrives. One of the callback methods
 * then runs later. A code of 1 passes the body to onSuccess. Code 0 shows a toast with the
 * server's message. Codes -1 and -2 and a missing body only close the dialog. A transport failure
 * reports the error and shows a generic toast.
 */
package com.cybetix.android.Retrofit

import android.util.Log
import android.widget.Toast
import com.cybetix.android.Model.CommonResponse
import com.cybetix.android.R
import okhttp3.RequestBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * The controller supplies the context for the client, toasts and string resources, and receives
 * every outcome. The map of part names to bodies is passed to the endpoint unchanged.
 */
internal class CallActiveUserRunnable(val controller: ApiController, val mapActive: HashMap<String, RequestBody>) : Runnable
{

    override fun run() {
        try {
            // Only building and queuing the call are inside this try. The callbacks run later, so
            // an exception thrown inside them is not caught here.
            ApiClient.getApiInterfaceWithHeader(controller.context)
                    .activeUserAccount(mapActive)
                    .enqueue(object : Callback<CommonResponse> {

                        override fun onResponse(call: Call<CommonResponse>, response: Response<CommonResponse>) {

                            val body = response.body()
                            Log.e("callActiveUser", "onResponse callActiveUser  " + response.body())
                            if (body != null) {
                                // Code 0 is the only branch that shows a toast. A non-empty
                                // message is shown as it is; an empty one falls back to the
                                // generic somthingWrong string.
                                if (body.success == 0) {
                                    controller.hideDialog()
                                    if (body.message != "")
                                        Toast.makeText(controller.context,body.message,Toast.LENGTH_LONG).show()
                                    else
                                        Toast.makeText(controller.context,controller.context.resources.getString(R.string.somthingWrong),Toast.LENGTH_LONG).show()
                                } else if (body.success == 1) {
                                    // This branch does not call hideDialog itself.
                                    controller.onSuccess(response.body()!!)
                                } else if (body.success == -1) {
                                    // Here -1 and -2 only hide the dialog. Unlike the other
                                    // runnables in this package, they do not force a logout.
                                    controller.hideDialog()
                                } else if (body.success == -2) {
                                    controller.hideDialog()
                                    Log.e("callActiveUser", "success == -2 " + body.success)
                                }
                            } else {
                                // Retrofit leaves the body null for non-2xx replies or an empty
                                // payload. That case only hides the dialog and makes no onFail
                                // call.
                                controller.hideDialog()
                            }
                        }

                        override fun onFailure(call: Call<CommonResponse>, t: Throwable) {
                            // This path covers network or conversion errors. It passes the
                            // throwable to onFail before showing the generic toast.
                            controller.onFail(t)
                            Toast.makeText(controller.context, controller.context.resources.getString(R.string.somthingWrong), Toast.LENGTH_LONG).show()
                            Log.e("callActiveUser", "onFailure callLogin -2 auth token message " + t.message)
                        }
                    })
        } catch (ex: Exception) {
            ex.printStackTrace()
            Log.e("callActiveUser", " Exception " + ex.message)
        }

    }
}
