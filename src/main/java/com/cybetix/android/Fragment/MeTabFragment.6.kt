package com.cybetix.android.Fragment

import android.app.Activity
import android.content.Context
import android.util.Log
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.cybetix.android.ActivityDialog.MeTabCategoryDialog
import com.cybetix.android.Application.MyApplication
import com.cybetix.android.CustomClass.RippleProgressDialog
import com.cybetix.android.R
import com.cybetix.android.Retrofit.ApiClient
import com.cybetix.android.Retrofit.ApiInterface
import com.cybetix.android.Utility.CommonUtils
import com.cybetix.android.Utility.Constant
import com.cybetix.android.Utility.Logger
import com.cybetix.android.Utility.ResponseDataUtils
import com.cybetix.android.Utility.SharedPreferenceClass
import com.cybetix.android.Utility.TouchDetectableScrollView
import com.cybetix.android.kotlinDataModel.DataByDate
import com.cybetix.android.kotlinDataModel.FeaturedProfile
import com.cybetix.android.kotlinDataModel.MePostResponse
import com.cybetix.android.kotlinUtils.hide
import com.cybetix.android.kotlinUtils.show
import com.github.nitrico.lastadapter.LastAdapter
import com.google.gson.Gson
import java.util.ArrayList
import java.util.TimeZone
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class MeTabFragment : Fragment(),
    View.OnClickListener,
    SwipeRefreshLayout.OnRefreshListener {
    private var TAG = "MeTabFragment"

    private var featuredProfile: FeaturedProfile? = null
    private var mMePost: MePostResponse? = null
    private var mSharedPrefs: SharedPreferenceClass? = null
    private var isPullToRefresh = false
    private var intNewPageIndex = 0
    private var intTotalPageIndex = 0
    var intOtherUserID = 0
    private var intLoginUserID = 0
    private var isClearArrayPost = false
    private var strFilterDate = ""
    private var isServiceRunning = true

    lateinit var mCategoryDialog: MeTabCategoryDialog
    var intSelectedCategoryID = 0
    lateinit var mePostAdapter: LastAdapter

    private val arrayPost = ArrayList<DataByDate>()

    private val arrayCategoryList = ArrayList<FeaturedProfile.DataEntity>()
    private val friendsCategoryList = ArrayList<FeaturedProfile.DataEntity>()
    val arrayCategoryListForAcceptRejectReq = ArrayList<FeaturedProfile.DataEntity>()
    var isOtherUserProfile = false

    private var categoryListApi : Call<FeaturedProfile>? = null
    private fun callMeCategoryListService() {
        // A non-empty stored category JSON skips the request entirely. The list only changes when
        // that preference is cleared.
        if (MyApplication.getAppPref().friendsCategories.length > 0) {
            featuredProfile = Gson().fromJson(MyApplication.getAppPref().friendsCategories,
                FeaturedProfile::class.java
            )
            setCategoryData()
        } else {
            Logger.debugD("webserviceCategoryList() called")
            Log.i(TAG, "webserviceCategoryList: ")
            val categoryList = ApiClient.getClientWithHeader(context).create(
                ApiInterface::class.java
            )
            categoryListApi =
                categoryList.getCategoryListForMeTab(
                    "list-of-category",
                    ApiClient.toRequestBody( mSharedPrefs?.userID.toString())
                )
            categoryListApi?.enqueue(object : Callback<FeaturedProfile> {
                override fun onResponse(
                    call: Call<FeaturedProfile>,
                    response: Response<FeaturedProfile>
                ) {

                    // The response can arrive after the fragment is detached. In that case
                    // activity and context are null, so the callback stops here.
                    if(!isAdded) return

                    if (response.body() != null) {
                        // Any success value other than 1 forces a logout. A null body does
                        // nothing.
                        if (response.body()?.success == 1) {
                            this@MeTabFragment.featuredProfile = response.body()
                            setCategoryData()
                        } else if (response.body()?.success == -1) {
                            CommonUtils.forceLogout(activity as Activity?)
                        } else if (response.body()?.success == -2) {
                            CommonUtils.forceLogout(activity as Activity?)
                        } else {
                            CommonUtils.forceLogout(activity as Activity?)
                        }
                    }
                }

                override fun onFailure(call: Call<FeaturedProfile>, t: Throwable) {
                    Logger.debugI(TAG, "onFailure Called : ")
                    t.printStackTrace()
                }
            })
        }
    }

    private fun setCategoryData() {
        arrayCategoryList.clear()
        arrayCategoryListForAcceptRejectReq.clear()
        // "ME" is always entry 0 of the dialog list. The accept/reject list gets only the server
        // categories, so its indices are shifted by one against arrayCategoryList.
        arrayCategoryList.add(AddFeaturedProfileData("ME")) //First Set Me option manually

        arrayCategoryList.addAll(featuredProfile?.data ?: listOf())
        arrayCategoryListForAcceptRejectReq.addAll(featuredProfile?.data ?: listOf())
        friendsCategoryList.clear()
        friendsCategoryList.addAll(featuredProfile?.data ?: listOf())

        // mCategoryDialog is lateinit, so it must be assigned before setToolbarItmClick or
        // anything else reads it. A new dialog is built every time the categories are set.
        mCategoryDialog = MeTabCategoryDialog(context, this, arrayCategoryList, R.style.FullScreenDialogStyle)
        setToolbarItmClick()
    }

    /**
     * @param isShowProgressDialog if this is true then show progress else hide it
     * @param isFilter if this is true then only call web service
     * */
    fun getAllPostFromServer(isShowProgressDialog: Boolean, isFilter: Boolean) {
        // The date is copied before the pull-to-refresh branch blanks it, so a refresh always asks
        // for undated posts.
        var date = strFilterDate

        if (isClearArrayPost)
            arrayPost.clear()

        // A new dialog is made on each call, and the callbacks close the one captured here.
        val dialog = RippleProgressDialog(activity)

        //Don't show progress bar on pull to refresh
        if (!isPullToRefresh && isShowProgressDialog) {
            dialog.show()
        }

        //Fetch data from local and then update on change
        if (!isPullToRefresh && !isOtherUserProfile && intNewPageIndex == 0 && !isFilter) {

            val loadData = ResponseDataUtils.getInstance(activity)
                .getResponseFromTextFile(Constant.ME_POST_DATA)

            if (loadData != null && loadData.isNotEmpty()) {

                mMePost =
                    Gson().fromJson(loadData, MePostResponse::class.java)
                setPostResponse(date)

            } else {
                // With no cached data, the progress dialog is shown even when the caller asked for
                // none.
                dialog.show()
            }
        }

        if (isPullToRefresh) {
            date = ""
            view!!.findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).isRefreshing = true
            view!!.findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).setColorSchemeResources(
                R.color.colorPrimary,
                R.color.colorAccent,
                R.color.actionBarDivider
            )
        } else {
            if (isShowProgressDialog)
                dialog.show()
        }

        try {
            val call =
                ApiClient.getApiInterfaceWithHeader(context)
                    .getPostMeTab(
                        "view-user-profile",
                        ApiClient.toRequestBody(intLoginUserID.toString()),
                        ApiClient.toRequestBody(intOtherUserID.toString()),
                        ApiClient.toRequestBody(intSelectedCategoryID.toString()),
                        ApiClient.toRequestBody(intNewPageIndex.toString()),
                        ApiClient.toRequestBody(date),
                        ApiClient.toRequestBody(CommonUtils.getTimezoneOffset()),
                        ApiClient.toRequestBody(TimeZone.getDefault().getDisplayName(true, TimeZone.SHORT))
                    )
            Log.i(TAG, "getAllPostFromServer: intSelectedCategoryID--->>$intSelectedCategoryID")

            call?.enqueue(object : Callback<MePostResponse> {
                override fun onResponse(call: Call<MePostResponse>, response: Response<MePostResponse>) {
                    if (dialog.isShowing)
                        dialog.dismiss()

                    isServiceRunning = true
                    if (isPullToRefresh) {
                        view!!.findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).isRefreshing = false
                        // On pull-to-refresh the old posts stay visible until the response
                        // arrives, and only then is the list cleared. A failed refresh therefore
                        // keeps the old list.
                        arrayPost.clear()
                    } else
                        dialog.hide()

                    if (response.body() != null) {
                        mMePost = response.body()
                        Log.d("PostResponse", mMePost.toString())

                        if (mMePost?.success == 1) {

                            // On the first page of the user's own profile, the list is cleared
                            // before appending. This drops the cached copy that was already
                            // appended from the file, so posts are not shown twice. The fresh
                            // response then overwrites that cache file.
                            if (!isOtherUserProfile && intNewPageIndex == 0) {
                                arrayPost.clear()
                                ResponseDataUtils.getInstance(activity)
                                    .addDataToFile(Constant.ME_POST_DATA, response.body())
                            }
                            mMePost = response.body()
                            setPostResponse(date)

                        } else if (mMePost?.success == -2) {
                            CommonUtils.forceLogout(activity as Activity?)
                        } else if (mMePost?.success == -1) {
                            CommonUtils.forceLogout(activity as Activity?)
                        } else if (mMePost?.success == -3) {
                            CommonUtils.showToast(
                                activity as Context?,
                                mMePost?.message
                            )
                            // Code -3 shows the server message and then closes the host activity.
                            activity!!.finish()
                        }
                    }

                    // The flags are reset after every response, whatever its success code.
                    // onFailure does the same, so the next call starts with no refresh and no
                    // clearing.
                    isPullToRefresh = false
                    isClearArrayPost = false
                }

                override fun onFailure(call: Call<MePostResponse>, t: Throwable) {
                    if (dialog.isShowing)
                        dialog.dismiss()

                    if (isPullToRefresh) {
                        view!!.findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).isRefreshing = false
                    } else
                        dialog.hide()

                    Log.i(TAG, "onFailure: ${t.message}")
                    t.printStackTrace()
                    isPullToRefresh = false
                    isClearArrayPost = false
                }
            })
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    fun setPostResponse(filterDate: String) {
        if (view!!.findViewById<RecyclerView>(R.id.recPosts) != null) {
            if (mMePost!!.data.isNotEmpty() && mMePost!!.data[0].data_by_date.isNotEmpty()) {

                view!!.findViewById<RecyclerView>(R.id.recPosts).show()
                view!!.findViewById<TextView>(R.id.textNoPostAvailable).hide()
                intTotalPageIndex = mMePost!!.data[0].total_pages
                // Pages accumulate, and each response is appended to what is already shown.
                arrayPost.addAll(mMePost!!.data[0].data_by_date)

                // The flag comes back as text and is compared with "true" ignoring case. When
                // there is no next page, intNewPageIndex keeps its last value.
                if (mMePost!!.data[0].is_next_page().equals("true", true))
                    intNewPageIndex = mMePost!!.data[0].next_page_index
                else intTotalPageIndex--

                Log.i(TAG, "onResponse: Success" + mMePost?.success)
                Log.i(TAG, "onResponse: Notify data set change")
                mePostAdapter.notifyDataSetChanged()
                Log.d("PostArray", arrayPost.toString())

                // A pull-to-refresh ignores the filter date, so no scrolling or "no data" toast
                // follows it.
                val filter_date = if (isPullToRefresh) {
                    ""
                } else filterDate

                if (filter_date.isNotEmpty()) {
                    if (isDataFoundForSelectedDate(filter_date)) {
                        Log.d("selectedDatePos", getIndexOfSelectedDate(filterDate).toString())
                        view!!.findViewById<RecyclerView>(R.id.recPosts).layoutManager!!
                            .scrollToPosition(getIndexOfSelectedDate(filterDate))
                        // The row's y inside the RecyclerView is used as the offset for the outer
                        // scroll view, because that outer view is what scrolls.
                        val y =
                            view!!.findViewById<RecyclerView>(R.id.recPosts)
                                .getChildAt(getIndexOfSelectedDate(filterDate)).y.toInt()
                        val oldY = view!!.findViewById<FrameLayout>(R.id.linearRecParent).y
                        view!!.findViewById<TouchDetectableScrollView>(R.id.customScrollView).smoothScrollTo(0, y)
                    } else {
                        // No post for the selected date: scroll to the top and tell the user
                        if (!isPullToRefresh && filterDate.isNotEmpty()) {
                            // getIndexOfSelectedDate returns 0 here, so the outer view scrolls to
                            // the first row.
                            view!!.findViewById<RecyclerView>(R.id.recPosts).layoutManager!!.scrollToPosition(0)
                            val y =
                                view!!.findViewById<RecyclerView>(R.id.recPosts)
                                    .getChildAt(getIndexOfSelectedDate(filterDate)).y.toInt()
                            val oldY = view!!.findViewById<FrameLayout>(R.id.linearRecParent).y
                            view!!.findViewById<TouchDetectableScrollView>(R.id.customScrollView).smoothScrollTo(0, y)
                            Toast.makeText(context, "No data found for selected date.", Toast.LENGTH_LONG).show()
                        }
                    }
                }

            } else {
                // An empty data list or an empty first day shows the placeholder, and no paging
                // state changes.
                setUpBgPlaceHolder(1)
            }
        }
    }

    /**
     * This is an exact string comparison with ordering_date, so the filter date must be in the
     * same text form the server uses.
     */
    private fun isDataFoundForSelectedDate(filterDate: String): Boolean {
        for (pos in arrayPost.indices) {
            if (arrayPost[pos].ordering_date == filterDate) {
                return true
            }
        }
        return false
    }

    /**
     * This returns the first matching row, or 0 when nothing matches. A result of 0 therefore
     * cannot tell a match on the first row from no match. Call isDataFoundForSelectedDate first
     * when that difference matters.
     */
    fun getIndexOfSelectedDate(strFilterDate: String): Int {
        for (pos in arrayPost.indices) {
            if (arrayPost[pos].ordering_date == strFilterDate) {
                return pos
            }
        }
        return 0
    }
}
