package com.cybetix.android.Fragment

import android.app.Activity
import android.app.Dialog
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.cybetix.android.Application.MyApplication
import com.cybetix.android.CustomClass.RippleProgressDialog
import com.cybetix.android.Model.AcceptRejectFriend
import com.cybetix.android.Model.CancelFriendRequest
import com.cybetix.android.Model.CategorySelection
import com.cybetix.android.Model.CommonModel
import com.cybetix.android.R
import com.cybetix.android.Retrofit.ApiClient
import com.cybetix.android.Utility.CommonUtils
import com.cybetix.android.Utility.Constant
import com.cybetix.android.Utility.ResponseDataUtils
import com.cybetix.android.Utility.SharedPreferenceClass
import com.cybetix.android.kotlinDataModel.FeaturedProfile
import com.cybetix.android.kotlinDataModel.TopFriendDetails
import com.cybetix.android.kotlinDataModel.TopFriends
import com.cybetix.android.kotlinUtils.CategorySelectionCallback
import com.cybetix.android.kotlinUtils.CategorySelectionDialog
import com.cybetix.android.kotlinUtils.hide
import com.cybetix.android.kotlinUtils.invisible
import com.cybetix.android.kotlinUtils.orZero
import com.cybetix.android.kotlinUtils.show
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class MeTabFragment : Fragment(), View.OnClickListener,
    SwipeRefreshLayout.OnRefreshListener {

    /**
     * Category list handed to CategorySelectionDialog when sending a request. Nothing in this
     * class fills it, so its contents come from whoever holds the public reference.
     */
    val arrayCategoryListForAcceptRejectReq = ArrayList<FeaturedProfile.DataEntity>()
    private var intLoginUserID = 0
    var isFollow = false
    var mActivity: Activity? = null
    /**
     * Relationship state as a plain string. This class writes "requested" after a request is sent
     * and "no_friends" after a cancel or an accept/reject.
     */
    var friends_options = ""
    private var topFriendsList = ArrayList<TopFriendDetails>()


    private fun friendOptionNoFriendClick(strFriendUserID: String) {
        CategorySelectionDialog(
            activity,
            strFriendUserID,
            "",
            arrayCategoryListForAcceptRejectReq,
            "Send Request",
            object : CategorySelectionCallback {
                // Only a case-insensitive "succeed" updates the label and state. The refresh
                // indicator is stopped for every status.
                override fun serviceSucceed(status: String) {
                    if (status.equals("succeed", ignoreCase = true)) {
                        view!!.findViewById<TextView>(R.id.textAddFriend).text = "Requested"
                        // The post image is hidden unless the user is followed, so following alone
                        // keeps it visible.
                        if (!isFollow)
                            view!!.findViewById<ImageView>(R.id.imagePost).invisible()
                        friends_options = "requested"
                    }
                    view!!.findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).isRefreshing = false
                }

                // The dialog gets no preselected category back from this callback.
                override fun getCategorySelection(): FeaturedProfile.DataEntity? {
                    return null
                }

                override fun getArrayData(): ArrayList<CategorySelection>? {
                    return null
                }
            }).show()
    }

    private fun friendOptionRequestedClick(strFriendUserName: String, strFriendUserID: String) {
        val dialogCancelFriendRequest = CommonUtils.getCustomDialogWithTwoAction(
            getString(R.string.app_name),
            getString(R.string.cancelFriendRequest) + " " + strFriendUserName + " ?",
            getString(R.string.YES),
            getString(R.string.NO),
            true,
            true,
            activity
        )

        // Click event for Yes button
        (dialogCancelFriendRequest.findViewById<View>(R.id.btnYes) as Button).setOnClickListener {
            // Cancel friend request...
            webServiceCancelFriendRequest(
                dialogCancelFriendRequest,
                strFriendUserID
            )
        }

        // Click event for No button
        (dialogCancelFriendRequest.findViewById<View>(R.id.btnCancel) as Button)
            .setOnClickListener { dialogCancelFriendRequest.dismiss() }
    }

    /*
* Web service for cancel friend request
* */
    private fun webServiceCancelFriendRequest(
        dialogCancelFriendRequest: Dialog,
        strFriendUserID: String
    ) {
        // Progress bar instance
        val pDialog = RippleProgressDialog(activity)
        pDialog.show()
        // Only the success branch of the response turns this indicator off again.
        view!!.findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).isRefreshing = true
        // The try only guards building and enqueuing the call. The callbacks run later, outside
        // it, so their exceptions are not caught here.
        try {
            // Call for service
            val apiService = ApiClient.getApiInterfaceWithHeader(activity)
            apiService.cancelFriendRequest(
                "cancel-friend-request",
                ApiClient.toRequestBody(
                    MyApplication.getAppPref().userID.toString()
                ),
                ApiClient.toRequestBody(strFriendUserID)
            )
                .enqueue(object : Callback<CancelFriendRequest?> {
                    override fun onResponse(
                        call: Call<CancelFriendRequest?>,
                        response: Response<CancelFriendRequest?>
                    ) {
                        // Dismissed before the body is inspected, so the progress dialog closes
                        // for every response, including one with a null body.
                        if (pDialog.isShowing) pDialog.dismiss()
                        if (response.body() != null) {
                            val `object` = response.body()!!
                            // Server codes: 1 is success, -2 forces a logout, -1 shows the server
                            // message. Other codes change nothing on screen.
                            if (`object`.success == 1) {
                                Toast.makeText(activity, `object`.message, Toast.LENGTH_SHORT)
                                    .show()
                                view!!.findViewById<TextView>(R.id.textAddFriend).text = "Add Friend"
                                friends_options = "no_friends"
                                if (!isFollow)
                                    view!!.findViewById<ImageView>(R.id.imagePost).invisible()
                                view!!.findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).isRefreshing = false
                            } else if (`object`.success == -2) {
                                CommonUtils.forceLogout(activity)
                            } else if (`object`.success == -1) {
                                Toast.makeText(activity, `object`.message, Toast.LENGTH_SHORT)
                                    .show()
                            }
                            // The confirm dialog closes for any non-null body. It stays open on a
                            // null body or a network failure, so the user can retry.
                            dialogCancelFriendRequest.dismiss()
                        }
                    }

                    override fun onFailure(
                        call: Call<CancelFriendRequest?>,
                        t: Throwable
                    ) {
                        if (pDialog.isShowing) pDialog.dismiss()
                        Toast.makeText(
                            activity, getString(R.string.messageRequestFailure),
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                })
        } catch (e: Exception) {
            e.printStackTrace()
        }


    }

    // Accept / Reject friend request...
    // Service for accept / reject friend request
    private fun webServiceAcceptAndRejectFriendRequest(
        dialogFriendRequest: Dialog,
        strFriendUserID: String, strCategoryId: String, strResId: String,
        reason: String
    ) {
        // Progress bar instance
        val pDialog = RippleProgressDialog(activity)
        pDialog.show()
        view!!.findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).isRefreshing = true
        try {
            // Call for service
            val apiService = ApiClient.getApiInterfaceWithHeader(activity)
            // Parts are sent in this order: logged-in user, friend, category id, action ("Accept"
            // or "Reject" from openDialogForFriendRequest), reason.
            apiService.acceptRejectFriendRequest(
                "accept-reject-friend", ApiClient.toRequestBody(
                    MyApplication.getAppPref().userID.toString()
                ), ApiClient.toRequestBody(strFriendUserID),
                ApiClient.toRequestBody(strCategoryId),
                ApiClient.toRequestBody(strResId),
                ApiClient.toRequestBody(reason)
            )
                .enqueue(object : Callback<AcceptRejectFriend?> {
                    override fun onResponse(
                        call: Call<AcceptRejectFriend?>,
                        response: Response<AcceptRejectFriend?>
                    ) {
                        if (pDialog.isShowing) pDialog.dismiss()
                        if (response.body() != null) {
                            val `object` = response.body()!!
                            if (`object`.success == 1) {
                                Toast.makeText(activity, `object`.message, Toast.LENGTH_SHORT)
                                    .show()
                                // The dialog closes on 1 and -1 but not on -2, where the logout
                                // takes over.
                                dialogFriendRequest.dismiss()
                                view!!.findViewById<TextView>(R.id.textAddFriend).text = "Add Friend"
                                // Unlike the cancel path, the post image is hidden here whatever
                                // isFollow is.
                                view!!.findViewById<ImageView>(R.id.imagePost).invisible()
                                friends_options = "no_friends"
                                view!!.findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).isRefreshing = false
                            } else if (`object`.success == -2) {
                                CommonUtils.forceLogout(activity)
                            } else if (`object`.success == -1) {
                                dialogFriendRequest.dismiss()
                                Toast.makeText(activity, `object`.message, Toast.LENGTH_SHORT)
                                    .show()
                            }
                        }
                    }

                    override fun onFailure(
                        call: Call<AcceptRejectFriend?>,
                        t: Throwable
                    ) {
                        if (pDialog.isShowing) pDialog.dismiss()
                        Toast.makeText(
                            activity, getString(R.string.messageRequestFailure),
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                })
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    //  Friend request...
    private fun openDialogForFriendRequest(strFriendUserName: String, strFriendUserID: String) {
        val dialogFriendRequest = CommonUtils.getCustomDialogWithTwoAction(
            getString(R.string.app_name),
            strFriendUserName + " " + getString(R.string.wantsToConnect),
            getString(R.string.accept),
            getString(R.string.reject),
            true,
            true,
            activity
        )

        // Click event for Yes button
        (dialogFriendRequest.findViewById<View>(R.id.btnYes) as Button)
            .setOnClickListener {
                // Accepting sends an empty category id and reason. Only the action string tells
                // accept from reject.
                webServiceAcceptAndRejectFriendRequest(
                    dialogFriendRequest,
                    strFriendUserID,
                    "",
                    "Accept",
                    ""
                )
            }

        // Click event for No button
        (dialogFriendRequest.findViewById<View>(R.id.btnCancel) as Button)
            .setOnClickListener {
                // Accept / Reject friend request
                webServiceAcceptAndRejectFriendRequest(
                    dialogFriendRequest,
                    strFriendUserID,
                    "",
                    "Reject",
                    ""
                )

                // On reject, the screen is updated at once, without waiting for the server
                // response. On accept, it changes only when the response reports success.
                if (!isFollow)
                    view!!.findViewById<ImageView>(R.id.imagePost).invisible()

                view!!.findViewById<TextView>(R.id.textAddFriend).text = context!!.getString(R.string.addFriend)
                view!!.findViewById<LinearLayout>(R.id.containerAddFriend).show()
            }
    }

    /*
     * Service for Follow unfollow user
     * */
    private fun webServiceForFollowUnFollowUser(strFriendUserID: String, status: String) { // Progress bar instance
        // The progress dialog is built on mActivity while the API client takes context. Both must
        // be non-null when this runs.
        val pDialog = RippleProgressDialog(mActivity)
        pDialog.show()
        try {


            val apiService = ApiClient.getApiInterfaceWithHeader(context)
            // intLoginUserID is turned into a string by concatenating it with "". It stays 0
            // unless something outside this class sets it.
            apiService.followUnFollowUser(
                ApiClient.toRequestBody("" + intLoginUserID),
                ApiClient.toRequestBody(strFriendUserID),
                ApiClient.toRequestBody(status)
            )
                .enqueue(object : Callback<CommonModel?> {
                    override fun onResponse(
                        call: Call<CommonModel?>,
                        response: Response<CommonModel?>
                    ) {
                        if (pDialog.isShowing) pDialog.dismiss()
                        if (response.body() != null) {
                            val `object` = response.body()!!
                            if (`object`.success == 1) {
                                Toast.makeText(mActivity, `object`.message, Toast.LENGTH_SHORT)
                                    .show()
                                // Update flag
                                isFollow = !isFollow
                                // Update follow image
                                if (isFollow) view!!.findViewById<ImageView>(R.id.imageFollowFriend).setImageDrawable(
                                    ContextCompat.getDrawable(
                                        activity!!, R.drawable.ic_follow_remove
                                    )
                                ) else view!!.findViewById<ImageView>(R.id.imageFollowFriend).setImageDrawable(
                                    ContextCompat.getDrawable(activity!!, R.drawable.ic_follow_add)
                                )
                            } else if (`object`.success == -2) {
                                CommonUtils.forceLogout(mActivity)
                            } else if (`object`.success == -1) {
                                CommonUtils.forceLogout(mActivity)
                                Toast.makeText(mActivity, `object`.message, Toast.LENGTH_SHORT)
                                    .show()
                            }
                        }
                    }

                    override fun onFailure(
                        call: Call<CommonModel?>,
                        t: Throwable
                    ) {
                        // A failure here only closes the progress dialog. No message is shown.
                        if (pDialog.isShowing) pDialog.dismiss()
                    }
                })
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    /*
     * set up the layout according to the view type passed as argument
     * */
    private fun setUpBgPlaceHolder(viewType: Int) {
        // 0 hides the top-friends block. 1 swaps the post list and its header for the no-post
        // placeholder. Any other value does nothing.
        when (viewType) {
            0 -> {
                Log.e("viewType", "0")
                view!!.findViewById<LinearLayout>(R.id.containerTopFriends).hide()
            }
            1 -> {
                Log.e("viewType", "1")
                view!!.findViewById<LinearLayout>(R.id.layoutNoPost).show()
                view!!.findViewById<FrameLayout>(R.id.linearRecParent).hide()
                view!!.findViewById<RelativeLayout>(R.id.headerPost).hide()
            }
        }

    }

    private fun getTopSixFriends(){
        // The user id comes from SharedPreferenceClass here, while the other requests read
        // MyApplication.getAppPref().
        val pref= SharedPreferenceClass(context)
        ApiClient.getApiInterfaceWithHeader(context).let{ it
            .getTopSixFriends(ApiClient.toRequestBody(pref.userID.toString()))
            .enqueue(object : Callback<TopFriends> {

                override fun onFailure(call: Call<TopFriends>?, t: Throwable?) {
                    pDialog.hide()
                }

                override fun onResponse(call: Call<TopFriends>?, response: Response<TopFriends>?) {
                    pDialog.hide()
                    // The response can arrive after the fragment's view is gone. This check skips
                    // all UI work in that case.
                    if(view?.findViewById<LinearLayout>(R.id.containerTopFriends)!=null){
                        // orZero turns a null response, body or data list into 0, so those are
                        // handled like an empty list and hide the block.
                        if(response?.body()?.data?.size.orZero() > 0){
                            view!!.findViewById<LinearLayout>(R.id.containerTopFriends).show()
                            // The list is cleared before adding, so a refresh replaces the
                            // previous friends instead of appending to them.
                            topFriendsList.clear()
                            topFriendsList.addAll(response?.body()?.data.orEmpty())
                            // The whole response body is cached under Constant.TOP_SIX_FRIENDS.
                            // This happens only when it holds at least one friend.
                            ResponseDataUtils.getInstance(activity).addDataToFile(Constant.TOP_SIX_FRIENDS, response?.body())
                            if(topFriendsList.size <= 0)
                                setUpBgPlaceHolder(0)
                            else setTopFriendRecyclerView()

                        }else
                            setUpBgPlaceHolder(0)
                    }

                }

            })
        }
    }


}
