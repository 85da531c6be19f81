/*
 * Retrofit callback for the friend profile request that drives the chat screen's startup. On
 * success code 1, it copies the first record's profile fields into the fragment and loads and
 * applies the chat data and metadata. It then enables the chat UI if XMPP is connected, or starts
 * a reconnect and disables the UI, and checks again five seconds later. It also sets the global
 * chatting ID. Codes -1 and -2 force a logout. A failed call only dismisses the progress dialog.
 */
package com.cybetix.android.Fragment

import android.os.Handler
import android.util.Log
import com.cybetix.android.CustomClass.RippleProgressDialog
import com.cybetix.android.Model.FriendsOptionModel
import com.cybetix.android.Utility.CommonUtils
import com.cybetix.android.Utility.Constant
import com.cybetix.android.XMPP.Utils.connectToXmpp
import com.google.gson.Gson
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class GetUserProfileOptionsCallback(private val fragment: P2pChatFragment, private val progressDialog: RippleProgressDialog) :
    Callback<FriendsOptionModel> {
    override fun onResponse(
        call: Call<FriendsOptionModel>,
        response: Response<FriendsOptionModel>
    ) {
        // The dialog is dismissed before the body is examined, so it closes for every response,
        // including a null body.
        if (progressDialog.isShowing) {
            progressDialog.dismiss()
        }
        val getOptionModel: FriendsOptionModel? = response.body()
        // A null body, or a success code other than 1, -1 or -2, leaves the fragment untouched.
        if (getOptionModel != null) {
            if (getOptionModel.success == 1) {
                Log.d(fragment.TAG, Gson().toJson(getOptionModel))
                val data = getOptionModel.data
                // Only the first record of data is read, and it must exist; an empty list throws
                // here. For example, first_name "Ann" and last_name "Lee" give "Ann Lee".
                fragment.strFriendName = data[0].first_name + " " + data[0].last_name

                fragment.strBirthday = data[0].birth_date//birthday

                fragment.strRelationShip = data[0].relationship_status_updated
                fragment.strNote = data[0].friend_note
                fragment.strOpponentProfilePicture = data[0].user_image

                Log.e("TAG", "Call api response")
                // These three calls run in this order before any connection check, so the chat is
                // filled in even while the UI stays disabled.
                fragment.getChatData()
                fragment.getChatMetaData()
                fragment.setChatData()

                val handle = Handler()
                // The delayed check can only enable the UI and never disables it, giving the
                // reconnect started below five seconds to succeed.
                handle.postDelayed({

                    if (CommonUtils.isNetworkAvailable(fragment.activity)) {
                        if (Constant.mXMPPTCPConnection != null && Constant.mXMPPTCPConnection!!.isConnected) {
                            //enable chat UI
                            Log.e("TAG", "XMPP is connected")
                            Log.i(fragment.TAG, "XMPP is connected")
                            fragment.enableChatUI()
                        }
                    }
                }, 5000)

                // This is the immediate check. When it fails, connectToXmpp is started and the
                // input stays disabled until the delayed check above or other code enables it.
                if (CommonUtils.isNetworkAvailable(fragment.activity)
                    && Constant.mXMPPTCPConnection != null && Constant.mXMPPTCPConnection!!.isConnected
                ) {
                    //enable chat UI
                    Log.e("TAG", "XMPP is connected")
                    Log.i(fragment.TAG, "XMPP is connected")
                    fragment.enableChatUI()
                } else {
                    Log.e("TAG", "XMPP not is connected")
                    Log.i(fragment.TAG, "XMPP is not connected")
                    fragment.activity?.let { connectToXmpp(it) }
                    fragment.disableChatUI()
                }
                //friends Chatting ID
                try {
                    // For example, intOpponentID 42 gives "socialapp_42@" followed by CHAT_DOMAIN.
                    Constant.chattingId = "socialapp_" + fragment.intOpponentID + "@" + com.cybetix.android.Application.MyApplication.CHAT_DOMAIN
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            } else if (getOptionModel.success == -2) {
                //forceLogout
                CommonUtils.forceLogout(fragment.activity)
            } else if (getOptionModel.success == -1) {
                //forceLogout
                CommonUtils.forceLogout(fragment.activity)
            }
        }
    }

    override fun onFailure(call: Call<FriendsOptionModel>, t: Throwable) {
        if (progressDialog.isShowing) {
            progressDialog.dismiss()
        }
    }

}
