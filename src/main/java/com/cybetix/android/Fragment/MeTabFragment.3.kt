package com.cybetix.android.Fragment

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.cybetix.android.Activity.ListOfEventsActivity
import com.cybetix.android.Activity.MainActivity
import com.cybetix.android.Activity.OtherUserProfileActivity
import com.cybetix.android.ActivityDialog.MeTabCategoryDialog
import com.cybetix.android.Application.MyApplication
import com.cybetix.android.CustomClass.RippleProgressDialog
import com.cybetix.android.Model.FriendsOptionModel
import com.cybetix.android.R
import com.cybetix.android.Retrofit.ApiClient
import com.cybetix.android.Utility.CommonUtils
import com.cybetix.android.Utility.Constant
import com.cybetix.android.databinding.RowMeTabCategoryBinding
import com.cybetix.android.databinding.RowMeTabPostBinding
import com.cybetix.android.databinding.RowMeTabSubPostBinding
import com.cybetix.android.kotlinDataModel.DataByDate
import com.cybetix.android.kotlinDataModel.FeaturedProfile
import com.cybetix.android.kotlinDataModel.Post
import com.cybetix.android.kotlinUtils.hide
import com.cybetix.android.kotlinUtils.orZero
import com.cybetix.android.kotlinUtils.show
import com.bumptech.glide.Glide
import com.github.nitrico.lastadapter.Holder
import com.google.gson.Gson
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class MeTabFragment : Fragment(), View.OnClickListener, SwipeRefreshLayout.OnRefreshListener {
    var isOtherUserProfile: Boolean = false
    private var intNewPageIndex: Int = 0
    private var isClearArrayPost: Boolean = false
    private val arrayCategoryList = ArrayList<FeaturedProfile.DataEntity>()
    var intSelectedCategoryID: Int = 0
    private var mFriendsOptionModel: FriendsOptionModel? = null
    lateinit var mCategoryDialog: MeTabCategoryDialog
    private var isPullToRefresh: Boolean = false

    var mActivity: Activity? = null

    private fun setEventData(currentItem: DataByDate?, it: Holder<RowMeTabPostBinding>) {
        // A null event_data gives a count of 0, and no rows are added.
        val count = (currentItem?.event_data?.size).orZero()
        for (i in 0 until count) {
            // Start and end are converted from UTC to local time using the event date formats.
            val startTymZone = CommonUtils.changeDateFormatAndUTCtoLOCAlEventsGetTime(currentItem?.event_data.orEmpty()[i].start_date, Constant.InputEventDate, Constant.outputEventDate)
            val endTymZone = CommonUtils.changeDateFormatAndUTCtoLOCAlEventsGetTime(currentItem?.event_data.orEmpty()[i].end_date, Constant.InputEventDate, Constant.outputEventDate)
            var eventName: String?
            try {
                val eventNameDecode: String = CommonUtils.decodeString(currentItem?.event_data.orEmpty()[i].event_name)
                eventName = eventNameDecode

            } catch (e: Exception) {
                // Fall back to the raw name when it cannot be decoded
                eventName = currentItem?.event_data.orEmpty()[i].event_name
                e.printStackTrace()

            }
            val mInflater = LayoutInflater.from(context)
            // The row is inflated against the parent for its layout params but not attached here;
            // addView below attaches it once.
            val mHiddenView = mInflater.inflate(R.layout.custom_event_post, it.binding.linearSingleMePostEventsParent, false)
            val txtSingleMePostEvents = mHiddenView.findViewById<View>(R.id.txtSingleMePostEvents) as TextView
            val imgMePostMore = mHiddenView.findViewById<View>(R.id.imgMePostMore) as ImageView

            imgMePostMore.setOnClickListener() {
                val cAppCompactActivity: Class<*> = ListOfEventsActivity::class.java
                val cIntent = Intent(mActivity, cAppCompactActivity)
                cIntent.putExtra("_date", currentItem?.ordering_date)
                startActivity(cIntent)
            }

            txtSingleMePostEvents.text = "$startTymZone - $endTymZone $eventName"
            txtSingleMePostEvents.setOnClickListener() {
                // Inside MainActivity the tapped event opens by id in its own fragment. Other
                // hosts open the general event screen.
                if (context is MainActivity) {
                    (context as MainActivity).loadEventFragment(currentItem?.event_data.orEmpty()[i].id.toString())

                } else {
                    CommonUtils.callEventScreen(context as Activity)

                }

            }
            // The more icon shows only from the third event onward (index 2 and up); the first two
            // rows always hide it.
            if (i > 1) {
                imgMePostMore.visibility = View.VISIBLE
            } else {
                imgMePostMore.visibility = View.GONE
            }
            it.binding.linearSingleMePostEventsParent.addView(mHiddenView)
        }

    }

    fun setSubPostRecyclerViewData(currentItemPost: Post?, binding: RowMeTabSubPostBinding, count: Int, currentPos: Int) {
        // Position is 1-based, so currentPos 0 with count 3 shows "1/3".
        binding.tvCount.text = "${currentPos + 1}/" + count.toString()

        // Any other post_type, or null, leaves the views' visibility and images unchanged.
        when (currentItemPost?.post_type) {

            "image" -> {
                binding.imagePlay.hide()
                binding.imagePost.show()
                binding.containerTextPost.hide()
                Glide.with(context!!)
                        .load(currentItemPost.edited_image).error(R.drawable.bg_login_dark).placeholder(R.drawable.bg_login_dark).dontAnimate().into(binding.imagePost)
            }
            "video" -> {
                binding.imagePlay.show()
                binding.imagePost.show()
                binding.containerTextPost.hide()
                Glide.with(context!!)
                        .load(currentItemPost.video_thumb).error(R.drawable.bg_login_dark).placeholder(R.drawable.bg_login_dark).dontAnimate().into(binding.imagePost)
            }
            "text" -> {
                binding.imagePlay.hide()
                binding.imagePost.hide()
                binding.containerTextPost.show()
                // The thumbnail replaces the T icon only when both subtype and thumb differ from
                // the empty string.
                if (currentItemPost.post_text_subtype != "" && currentItemPost.post_text_thumb != "") {
                    binding.ivTextPostThumb.show()
                    binding.ivTextPostTIcon.hide()
                    Glide.with(this).load(currentItemPost.post_text_thumb).into(binding.ivTextPostThumb)
                }
            }
            "multiclip" -> {
                binding.imagePlay.show()
                binding.imagePost.show()
                binding.containerTextPost.hide()
                Glide.with(context!!).load(currentItemPost.video_thumb)
                        .error(R.drawable.bg_login_dark).placeholder(R.drawable.bg_login_dark).dontAnimate().into(binding.imagePost)
            }
        }
    }

    fun setCategoryItemClick(currentItem: FeaturedProfile.DataEntity?, currentPos: Int, it: Holder<RowMeTabCategoryBinding>) {

        it.binding.textMeTabCategory.text = "View as ${CommonUtils.decodeString(currentItem?.category_name)}"
        it.binding.textMeTabCategory.setOnClickListener() {
            mCategoryDialog.dismiss()
            // The category id is read by adapter position, so arrayCategoryList must stay in the
            // same order as the rows.
            intSelectedCategoryID = arrayCategoryList[currentPos].category_id
            requireView().findViewById<TextView>(R.id.textTitleMe).text = "View as ${CommonUtils.decodeString(currentItem?.category_name)}"
            // Setting the clear flag and going back to page 0 makes the filtered fetch start again
            // from the first page for the new category.
            isClearArrayPost = true
            // First Page Index...
            intNewPageIndex = 0
            callWebServiceFilterPost()
        }
    }

    private fun getUserProfileData(strOtherUserId: String?) {
        // Another user's profile is always fetched. The own profile comes from the cached JSON
        // unless this is a pull-to-refresh or the cache is blank.
        if (isOtherUserProfile) {
            callUserProfileService(strOtherUserId)
        } else {
            if (!isPullToRefresh) {
                // Use the cached profile when one is stored
                val tabData = MyApplication.getAppPref().userProfileData
                if (tabData.isNotBlank()) {
                    Gson().apply {
                        mFriendsOptionModel = fromJson(MyApplication.getAppPref().userProfileData, FriendsOptionModel::class.java)

                    }
                    setUserProfileData()
                } else {
                    callUserProfileService(strOtherUserId)
                }
            } else {
                callUserProfileService(strOtherUserId)
            }

        }
    }

    private fun callUserProfileService(strOtherUserId: String?) {
        val pDialog = RippleProgressDialog(activity)
        // No dialog is shown during pull-to-refresh, which is why every dismiss below first checks
        // isShowing.
        if (!isPullToRefresh) pDialog.show()

        try {
            ApiClient.getApiInterfaceWithHeader(context).getUserProfileOptions(ApiClient.toRequestBody(MyApplication.getAppPref().userID.toString()), ApiClient.toRequestBody(strOtherUserId))
                    .enqueue(object : Callback<FriendsOptionModel> {
                        override fun onFailure(call: Call<FriendsOptionModel>, t: Throwable) {
                            if (pDialog.isShowing) {
                                pDialog.dismiss()
                            }
                        }

                        override fun onResponse(call: Call<FriendsOptionModel>, response: Response<FriendsOptionModel>) {
                            if (pDialog.isShowing) {
                                pDialog.dismiss()
                            }

                            mFriendsOptionModel = response.body()
                            // Status codes: 1 shows the profile, -1 and -2 force a logout, -3
                            // shows the message and finishes the host activity. A null body or any
                            // other code only dismisses the dialog.
                            if (mFriendsOptionModel != null && mFriendsOptionModel?.success == 1) {

                                // Only the user's own profile is cached, so viewing another user
                                // never overwrites the stored JSON that getUserProfileData reads.
                                if (!isOtherUserProfile) {
                                    MyApplication.getAppPref().userProfileData = Gson().toJson(response.body())
                                }
                                setUserProfileData()
                            } else if (mFriendsOptionModel != null && mFriendsOptionModel?.success == -2) {
                                CommonUtils.forceLogout(activity)
                            } else if (mFriendsOptionModel != null && mFriendsOptionModel?.success == -1) {
                                CommonUtils.forceLogout(activity)
                            } else if (mFriendsOptionModel != null && mFriendsOptionModel?.success == -3) {
                                CommonUtils.showToast(activity, mFriendsOptionModel?.message)
                                // This needs the fragment to still be attached when the response
                                // arrives, because activity is null otherwise.
                                activity!!.finish()
                            }

                        }

                    })
        } catch (e: Exception) {
            // This catches failures thrown while building or enqueuing the request, so the dialog
            // does not stay open.
            e.printStackTrace()
            if (pDialog.isShowing) {
                pDialog.dismiss()
            }

        }
    }

    private fun setToolbarItmClick() {

        requireView().findViewById<LinearLayout>(R.id.containerTextToolbarMe).setOnClickListener() {
            if ( mCategoryDialog != null) {
                mCategoryDialog.show()
            }
        }
    }

    /**
     * mActivity is set only for these two hosts. Any other host leaves it null, and the events
     * intent above is built from it.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is MainActivity) {
            mActivity = context as Activity
        } else if (context is OtherUserProfileActivity) {
            mActivity = context as Activity
        }
    }

}
