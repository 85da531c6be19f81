package com.cybetix.android.Fragment

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Color
import android.graphics.Point
import android.graphics.drawable.ColorDrawable
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import androidx.fragment.app.Fragment
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.cybetix.android.Application.MyApplication
import com.cybetix.android.CustomClass.BadgeUtils
import com.cybetix.android.CustomClass.RippleProgressDialog
import com.cybetix.android.R
import com.cybetix.android.Retrofit.ApiClient
import com.cybetix.android.Utility.CommonUtils
import com.cybetix.android.Utility.Constant
import com.cybetix.android.Utility.SharedPreferenceClass
import com.cybetix.android.kotlinDataModel.FeaturedProfile
import com.cybetix.android.kotlinDataModel.InitialNotificationCount
import com.cybetix.android.kotlinUtils.hide
import com.cybetix.android.kotlinUtils.invisible
import com.cybetix.android.kotlinUtils.orFalse
import com.cybetix.android.kotlinUtils.orZero
import com.cybetix.android.kotlinUtils.show
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class MeTabFragment : Fragment(), View.OnClickListener, SwipeRefreshLayout.OnRefreshListener {
    private var mDialog: Dialog? = null
    private var mSharedPrefs: SharedPreferenceClass? = null
    var mActivity: Activity? = null
    private var mGetInitalCountsModel: InitialNotificationCount? = null

    private val TAG = MeTabFragment::class.java.simpleName

    var isOtherUserProfile = false
    var intOtherUserID = 0

    /**
     * Kept so onDestroy can cancel the category request if it is still running.
     */
    private var categoryListApi: Call<FeaturedProfile>? = null
    private var isSoundVibrartionDone = false
    private var count = 0


    /**
     * Either the try-again container or the main container is shown, never both; with no network
     * no request is made.
     */
    private fun callWebservice() {
        mDialog?.dismiss()
        if (CommonUtils.isNetworkAvailable(context)) {
            requireView().findViewById<View>(R.id.containerTryAgain).hide()
            requireView().findViewById<LinearLayout>(R.id.containerMeTabMain).show()
            callMeCategoryListService()
            // Reloads posts with the filter flag off, unlike callWebServiceFilterPost.
            getAllPostFromServer(true, false)
            // Profile data is loaded for intOtherUserID when viewing someone else, otherwise for
            // the signed-in user.
            if (isOtherUserProfile) {
                getUserProfileData("${intOtherUserID}")
            } else {
                getUserProfileData("${MyApplication.getAppPref().userID}")
            }
        } else {
            requireView().findViewById<View>(R.id.containerTryAgain).show()
            requireView().findViewById<LinearLayout>(R.id.containerMeTabMain).hide()
        }

    }

    /**
     * Only the post list is reloaded here, with the filter flag set; categories and profile are
     * left as they are.
     */
    private fun callWebServiceFilterPost() {
        mDialog?.dismiss()
        if (CommonUtils.isNetworkAvailable(context)) {
            requireView().findViewById<View>(R.id.containerTryAgain).hide()
            requireView().findViewById<LinearLayout>(R.id.containerMeTabMain).show()
            getAllPostFromServer(true, true)
        } else {
            requireView().findViewById<View>(R.id.containerTryAgain).show()
            requireView().findViewById<LinearLayout>(R.id.containerMeTabMain).hide()
        }
    }

    /**
     * Builds a category entry with id 0 whose visibility flags are the string "false", with
     * history "infinity" and zero days; the name is passed through CommonUtils.encodeString first.
     */
    fun AddFeaturedProfileData(categoryName: String): FeaturedProfile.DataEntity {
        val nDataEntity = FeaturedProfile.DataEntity()
        nDataEntity.category_id = 0
        nDataEntity.category_name = CommonUtils.encodeString(categoryName)
        nDataEntity.can_see_location = "false"
        nDataEntity.can_see_date_of_birth = "false"
        nDataEntity.can_see_relationship = "false"
        nDataEntity.post_history_days = "infinity"
        nDataEntity.no_of_days = "0"
        return nDataEntity
    }

    private fun getInitialNotificationCount() {
        // The dialog and animation are only built when a context exists, and the dialog is never
        // shown here, so the callbacks check isShowing before dismissing.
        var pDialog: RippleProgressDialog? = null
        var animShake: Animation? = null
        if (context != null) {
            animShake = AnimationUtils.loadAnimation(context, R.anim.anim_rotate)
            animShake!!.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation?) {
                }

                override fun onAnimationEnd(animation: Animation?) {
                }

                override fun onAnimationRepeat(animation: Animation?) {
                }
            })
            pDialog = RippleProgressDialog(context)
        }

        Log.d("notificationCount", "ApiCall start")
        val apiInterfaceWithHeader = ApiClient.getApiInterfaceWithHeader(context)
        // If mSharedPrefs is null, toString() on the null result sends the text "null" as the user
        // ID.
        apiInterfaceWithHeader.getInitialNotificationCount(
            ApiClient.toRequestBody(mSharedPrefs?.getUserID().toString()),
            ApiClient.toRequestBody("all")
        )
            .enqueue(object : Callback<InitialNotificationCount> {
                override fun onFailure(call: Call<InitialNotificationCount>?, t: Throwable?) {
                    if (pDialog?.isShowing.orFalse()) pDialog?.dismiss()
                    Log.i(TAG, "onFailure: >> " + t)
                    t?.printStackTrace()
                    Log.d("notificationCount", "In failure")
                }

                override fun onResponse(
                    call: Call<InitialNotificationCount>?,
                    response: Response<InitialNotificationCount>?
                ) {
                    if (pDialog?.isShowing.orFalse()) pDialog?.dismiss()
                    if (null != response?.body()) {
                        mGetInitalCountsModel = response.body()
                        Log.d("notificationCount", "In response")

                        // Counts are only applied when success is 1; other values leave the badges
                        // as they were.
                        if (mGetInitalCountsModel?.success == 1) {
                            if (mGetInitalCountsModel?.data?.size.orZero() > 0) {
                                // This callback runs after the request returns, so requireView()
                                // throws IllegalStateException if the fragment's view has been
                                // destroyed by then.
                                if (requireView().findViewById<Button>(R.id.textPostNotificationCount) != null) {
                                    // Only the first data entry is read, and Integer.parseInt
                                    // throws NumberFormatException if the server sends a count
                                    // that is not a plain integer.
                                    if (Integer.parseInt((mGetInitalCountsModel?.data
                                            ?: emptyList())[0].post_notifications_counts.all_post_count) > 0
                                    ) {
                                        // Counts above 99 show as "99+", so 150 shows "99+" and 42
                                        // shows "42" unchanged.
                                        if (Integer.parseInt(
                                                (mGetInitalCountsModel?.data
                                                    ?: emptyList())[0].post_notifications_counts.all_post_count
                                            ) > 99
                                        ) {
                                            requireView().findViewById<Button>(R.id.textPostNotificationCount).text = "99+"
                                            if (requireView().findViewById<ImageView>(R.id.imagePostNotification) != null) {
                                                if (!isSoundVibrartionDone) {
                                                    isSoundVibrartionDone = true
                                                }
                                                requireView().findViewById<ImageView>(R.id.imagePostNotification)
                                                    .startAnimation(animShake)
                                            }
                                        } else {
                                            requireView().findViewById<Button>(R.id.textPostNotificationCount).text =
                                                (mGetInitalCountsModel?.data
                                                    ?: emptyList())[0].post_notifications_counts.all_post_count
                                            if (requireView().findViewById<ImageView>(R.id.imagePostNotification) != null) {
                                                if (!isSoundVibrartionDone) {
                                                    isSoundVibrartionDone = true
                                                }
                                                requireView().findViewById<ImageView>(R.id.imagePostNotification)
                                                    .startAnimation(animShake)
                                            }
                                        }

                                        requireView().findViewById<Button>(R.id.textPostNotificationCount).show()
                                    } else {
                                        // A zero post count clears the launcher badge as well as
                                        // hiding this button.
                                        BadgeUtils.clearBadge(context)
                                        requireView().findViewById<Button>(R.id.textPostNotificationCount).hide()
                                    }
                                }

                                if (requireView().findViewById<Button>(R.id.textFrdNotificationCount) != null) {
                                    // The friends badge appears when either count is positive and
                                    // shows their sum, capped like the post badge: 60 + 50 shows
                                    // "99+", while 3 + 4 shows "7".
                                    if (Integer.parseInt(
                                            (mGetInitalCountsModel?.data
                                                ?: emptyList())[0].friends_request_counts.pending_requests_count
                                        ) > 0 || Integer.parseInt(
                                            (mGetInitalCountsModel?.data
                                                ?: emptyList())[0].friends_request_counts.request_info_count
                                        ) > 0
                                    ) {
                                        if (Integer.parseInt(
                                                (mGetInitalCountsModel?.data
                                                    ?: emptyList())[0].friends_request_counts.pending_requests_count
                                            ) + Integer.parseInt(
                                                (mGetInitalCountsModel?.data
                                                    ?: emptyList())[0].friends_request_counts.request_info_count
                                            ) > 99
                                        ) {
                                            requireView().findViewById<Button>(R.id.textFrdNotificationCount).text = "99+"
                                        } else {
                                            val count = Integer.parseInt(
                                                (mGetInitalCountsModel?.data
                                                    ?: emptyList())[0].friends_request_counts.pending_requests_count
                                            ) + Integer.parseInt(
                                                (mGetInitalCountsModel?.data
                                                    ?: emptyList())[0].friends_request_counts.request_info_count
                                            )
                                            requireView().findViewById<Button>(R.id.textFrdNotificationCount).text =
                                                count.toString()
                                        }
                                        requireView().findViewById<Button>(R.id.textFrdNotificationCount).show()
                                    } else {
                                        BadgeUtils.clearBadge(context)
                                        requireView().findViewById<Button>(R.id.textFrdNotificationCount).hide()
                                    }
                                }


                            } else {
                                // An empty data list clears the launcher badge and hides both
                                // count buttons together.
                                BadgeUtils.clearBadge(context)
                                if (requireView().findViewById<Button>(R.id.textPostNotificationCount) != null &&
                                    requireView().findViewById<Button>(R.id.textFrdNotificationCount) != null
                                ) {
                                    requireView().findViewById<Button>(R.id.textPostNotificationCount).hide()
                                    requireView().findViewById<Button>(R.id.textFrdNotificationCount).hide()
                                }
                            }
                        } else if (mGetInitalCountsModel?.success == -2) {
                            if (mGetInitalCountsModel?.success == -2) {
                                if (mGetInitalCountsModel?.success == -1) {
                                    CommonUtils.forceLogout(mActivity)
                                }
                            }
                        }
                    }
                }
            })
    }

    override fun onResume() {
        super.onResume()
        // Another user's profile only reloads its profile data; the own profile also reloads
        // categories and the top friends list.
        if (isOtherUserProfile) {
            getUserProfileData("${intOtherUserID}")
        } else {
            getUserProfileData("${MyApplication.getAppPref().userID}")
            callMeCategoryListService()
            getTopSixFriends()
        }
        setBadgeCount()

        // Receivers are registered on every resume.
        LocalBroadcastManager.getInstance(requireActivity())
            .registerReceiver(customBroadcastReceiver, IntentFilter(Constant.BROADCAST_UPLOADING))
        LocalBroadcastManager.getInstance(requireActivity())
            .registerReceiver(uploadBroadcastSuccess, IntentFilter(Constant.POST_UPLOAD))

        // The badge receiver and the notification count request only apply to the signed-in user's
        // own profile.
        if (!isOtherUserProfile) {
            LocalBroadcastManager.getInstance(requireActivity())
                .registerReceiver(mBroadcastReceiver, IntentFilter("BADGE.COUNT.BOADCAST"))
            getInitialNotificationCount()
        }

        // This goes through the global sendBroadcast, not LocalBroadcastManager, so only receivers
        // registered with the system for this action will get it.
        val intent = Intent()
        intent.action = "broadcastMeTabNotificationCount"
        intent.putExtra("meTabNotificationCount", true)
        requireContext().sendBroadcast(intent)
    }

    /**
     * The count comes from the local database; zero uses invisible() rather than hide(), so the
     * button keeps its layout space.
     */
    private fun setBadgeCount() {
        //Local DB

        val badgeCount = MyApplication.getWritableDatabaseManager().badgeCount
        if (badgeCount != 0) {
            requireView().findViewById<Button>(R.id.textUploadPostNotificationCount)?.show()
            requireView().findViewById<Button>(R.id.textUploadPostNotificationCount)?.text = "" + badgeCount
        } else {
            requireView().findViewById<Button>(R.id.textUploadPostNotificationCount)?.invisible()
        }
    }

    /**
     * Only request code 101 with RESULT_OK and an "_isDataUpdated" extra equal to "true", ignoring
     * case, triggers a refresh.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 101) {
            if (resultCode == Activity.RESULT_OK) {
                if (data != null) {
                    if (data.getStringExtra("_isDataUpdated") != null) {
                        if (data.getStringExtra("_isDataUpdated").equals(
                                "true",
                                ignoreCase = true
                            )
                        ) {
                            val activity = requireActivity()
                            val fragment =
                                activity.supportFragmentManager.findFragmentById(R.id.fragmentContainer)
                            if (fragment is MeFragment) {
                                val fragmentManager = requireActivity().supportFragmentManager
                                val ft = fragmentManager.beginTransaction()
                                // Detaching and reattaching the MeFragment rebuilds its view so it
                                // reloads; the commit runs asynchronously.
                                ft.detach(fragment)
                                ft.attach(fragment)
                                ft.commit()
                            }
                        }
                    }
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancelling the call makes Retrofit report it as a failure instead of delivering a
        // response to a destroyed fragment.
        categoryListApi?.cancel()
    }

    private fun displayPopupWindow(anchorView: View) {
        val popup = PopupWindow(mActivity)
        val layout = layoutInflater.inflate(R.layout.popup_distance, null)
        popup.contentView = layout
        // Set content width and height
        popup.height = ViewGroup.LayoutParams.WRAP_CONTENT
        popup.width = ViewGroup.LayoutParams.WRAP_CONTENT
        // Closes the popup window when touch outside of it - when looses focus
        popup.isOutsideTouchable = true
        popup.isFocusable = true
        popup.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val point = Point()
        var location: IntArray? = null
        location = IntArray(2)
        anchorView.getLocationOnScreen(location)
        point.x = location[0]
        point.y = location[1]
        // Offsets are raw pixels and are not scaled by screen density; an anchor at (400, 300)
        // places the popup at (55, 215).
        popup.showAtLocation(
            requireView(),
            Gravity.NO_GRAVITY,
            point.x - 345,
            point.y - 85
        )
    }
}
