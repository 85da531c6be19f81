/*
 * Shows a paged list of suggested friends with their mutual-friend counts, and lets the user send
 * a friend request or cancel a pending one. On view creation it builds the list adapter and
 * renders cached categories and suggestions from text files. It then asks an ApiController for
 * page 0, and results return through onSuccess and onFailure. Each response is cached and merged
 * by setMutualData, which replaces or appends rows and records the next page index. Scrolling to
 * the end requests that page, gated by the isPullToRefresh and isServiceRunning flags, while a
 * separate call fetches the categories the send-request dialog needs.
 */
package com.cybetix.android.Fragment

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.Toast

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.cybetix.android.Activity.OtherUserProfileActivity
import com.cybetix.android.ActivityDialog.CategorySelectionDialog
import com.cybetix.android.Activity.SearchUserActivity
import com.cybetix.android.BR
import com.cybetix.android.CustomClass.CircleTransform
import com.cybetix.android.CustomClass.RippleProgressDialog
import com.cybetix.android.Interface.CategorySelectionCallback
import com.cybetix.android.Interface.OnApiResponseListener
import com.cybetix.android.Model.CancelFriendRequest
import com.cybetix.android.Model.CategorySelection
import com.cybetix.android.Model.FeaturedProfile
import com.cybetix.android.R
import com.cybetix.android.Retrofit.ApiClient
import com.cybetix.android.Retrofit.ApiController
import com.cybetix.android.Retrofit.ApiInterface
import com.cybetix.android.Utility.CommonUtils
import com.cybetix.android.Utility.Constant
import com.cybetix.android.Utility.Logger
import com.cybetix.android.Utility.ResponseDataUtils
import com.cybetix.android.Utility.SharedPreferenceClass
import com.cybetix.android.databinding.ItemFriendSuggestionBinding
import com.cybetix.android.kotlinDataModel.MutualFriendData
import com.cybetix.android.kotlinDataModel.MutualFriendsSuggestionResponse
import com.cybetix.android.kotlinUtils.hide
import com.cybetix.android.kotlinUtils.orFalse
import com.cybetix.android.kotlinUtils.show
import com.bumptech.glide.Glide
import com.github.nitrico.lastadapter.LastAdapter
import com.google.gson.Gson
import kotlinx.android.synthetic.main.fragment_friends_suggestion.*

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

@Suppress("NAME_SHADOWING")
class FriendsSuggestionFragment : Fragment(), SwipeRefreshLayout.OnRefreshListener, OnApiResponseListener {
    /**
     * Also read by the scroll listener to find how far down the list the user is.
     */
    lateinit var linearLayoutManager: LinearLayoutManager
    lateinit var mAdapter : LastAdapter

    /**
     * Backing list handed to LastAdapter; it is mutated in place and followed by
     * notifyDataSetChanged, so it must never be replaced by another instance.
     */
    private val mFriendSuggestionList = ArrayList<MutualFriendData>()
    /**
     * Filled from the cached file in setOfflineData and replaced by webserviceCategoryList; passed
     * to CategorySelectionDialog when sending a request.
     */
    internal val arrayCategoryList = ArrayList<FeaturedProfile.DataEntity>()
    /**
     * Both controllers report to this fragment through OnApiResponseListener; getMutualFriend
     * picks one per request, and onDestroy detaches both.
     */
    lateinit var apiControllerWithoutProgressBar: ApiController
    lateinit var apiControllerWithProgressBar: ApiController

    /**
     * Page index sent with the next suggestion request; reset to 0 on view creation and refresh,
     * and advanced to next_page_index by setMutualData.
     */
    private var intNewPageIndex = 0
    private var intTotalItemCount = 1
    private var intVisibleItemCount = 0
    private var intFirstVisiblePosition = 0

    /**
     * True while a pull-to-refresh request is pending; it blocks paging, and setMutualData clears
     * the list when that response arrives.
     */
    private var isPullToRefresh = false
    /**
     * True means no page request is pending; the scroll listener clears it, and setMutualData
     * (code 1) or resetLoadingState sets it back.
     */
    private var isServiceRunning = true
    /**
     * Set when cached suggestions exist, so later requests go through the controller without a
     * progress bar because rows are already on screen.
     */
    private var isMutualDataAvailabe = false
    private var isNextPageAvailable: Boolean? = false
    /**
     * Reassigned each time a cancel dialog opens; the cancel-request response dismisses whichever
     * dialog was opened last.
     */
    lateinit var dialogCancelFriendRequest: Dialog

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        CommonUtils.setTheme(context)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_friends_suggestion, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Must run before getMutualFriend, because it creates the lateinit controllers and the
        // adapter that the request and its response use.
        initialization()
        intNewPageIndex = 0
        getMutualFriend(true)

        recyclerViewFriendSuggestion.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // Only downward scrolls can reach the end of the list, so upward scrolls are
                // ignored.
                if (dy > 0) {
                    intTotalItemCount = linearLayoutManager.itemCount
                    intVisibleItemCount = linearLayoutManager.childCount
                    intFirstVisiblePosition = linearLayoutManager.findFirstVisibleItemPosition()

                    // Example: 20 rows, 6 visible and first visible at 14 gives 6 + 14 >= 20, so
                    // page intNewPageIndex is requested if the last response reported another
                    // page.
                    if (!isPullToRefresh && isServiceRunning && intVisibleItemCount + intFirstVisiblePosition >= intTotalItemCount && isNextPageAvailable.orFalse()) {
                        // Cleared before the request and set back to true when the request
                        // finishes, so continued scrolling cannot start a second page
                        // request while this one is pending.
                        isServiceRunning = false
                        isPullToRefresh = false
                        getMutualFriend(true)
                    }
                }
            }
        })
    }

    /**
     * With no network the request is skipped and the loading flags are reset, so the refresh
     * spinner stops and paging is unblocked again.
     */
    private fun getMutualFriend(isShowProgress: Boolean) {
        if (CommonUtils.isNetworkAvailable(activity)) {
            // A pull-to-refresh passes false, and cached data makes the progress bar unnecessary
            // too; only a first load with an empty cache shows it.
            if (!isShowProgress || isMutualDataAvailabe) {
                apiControllerWithoutProgressBar.callMutualFriendSuggestionApi(intNewPageIndex)
            } else {
                apiControllerWithProgressBar.callMutualFriendSuggestionApi(intNewPageIndex)
            }
        } else {
            resetLoadingState()
            containerNoDataFound.show()
        }
    }

    /**
     * No progress bar here because the swipe layout already shows its own spinner; the list is
     * cleared only when the page 0 response arrives.
     */
    override fun onRefresh() {
        intNewPageIndex = 0
        isPullToRefresh = true
        getMutualFriend(false)
    }

    override fun onDestroy() {
        super.onDestroy()
        apiControllerWithoutProgressBar.destroyListener()
        apiControllerWithProgressBar.destroyListener()
    }

    /**
     * The layout manager is set before the adapter is attached, and the controllers differ only in
     * the third constructor argument.
     */
    private fun initialization() {
        linearLayoutManager = LinearLayoutManager(context)
        recyclerViewFriendSuggestion.layoutManager = linearLayoutManager
        swipeRefreshLayoutFriendSuggestion.setOnRefreshListener(this)

        apiControllerWithProgressBar = ApiController(context!!, this, true)
        apiControllerWithoutProgressBar = ApiController(context!!, this, false)
        setFriendSuggestionRecyclerViewAdapter()
        setOfflineData()
        webserviceCategoryList()
    }

    /**
     * Renders the last cached responses immediately, before the network replies, through the same
     * setMutualData path a live response takes.
     */
    private fun setOfflineData() {
        val strCategory = ResponseDataUtils.getInstance(activity).getResponseFromTextFile(Constant.DATA_LIST_OF_CATEGORY)
        if (strCategory != null && strCategory.isNotEmpty()) {
            val gson = Gson()
            val mFeaturedProfile = gson.fromJson(strCategory, FeaturedProfile::class.java)

            arrayCategoryList.clear()
            arrayCategoryList.addAll(mFeaturedProfile.data)
        }

        // This file holds whatever response onSuccess last wrote, which may be any page the user
        // loaded.
        val strDailySuggestion = ResponseDataUtils.getInstance(activity).getResponseFromTextFile(Constant.MUTUAL_FRIEND_LIST)
        if (strDailySuggestion != null && strDailySuggestion.isNotEmpty()) {
            isMutualDataAvailabe = true
            val gson = Gson()
            val mFriendSuggestion = gson.fromJson(strDailySuggestion, MutualFriendsSuggestionResponse::class.java)
            setMutualData(mFriendSuggestion)
        } else {
            isMutualDataAvailabe = false
        }
    }

    /**
     * LastAdapter binds each MutualFriendData to BR.item in item_friend_suggestion and hands the
     * views and position to onBind for the rest.
     */
    private fun setFriendSuggestionRecyclerViewAdapter() {
        val behaviour = LastAdapter(mFriendSuggestionList, BR.item)
                .map<MutualFriendData, ItemFriendSuggestionBinding>(R.layout.item_friend_suggestion) {
            onBind {
                val currentItem = it.binding.item
                val currentPos = it.adapterPosition
                onBind(currentItem, it.binding, currentPos)
            }
        }
        mAdapter = behaviour.into(recyclerViewFriendSuggestion)
    }

    /**
     * Runs for every bound row, setting the avatar, name, button label and mutual-friend text, and
     * wiring the click listeners to this item.
     */
    internal fun onBind(currentItem: MutualFriendData?, binding: ItemFriendSuggestionBinding, currentPos: Int) {
        Glide.with(this@FriendsSuggestionFragment.context!!).load(currentItem?.user_image).placeholder(R.mipmap.placeholder_me_screen).error(R.mipmap.placeholder_me_screen).transform(CircleTransform(this@FriendsSuggestionFragment.context)).into(binding.imgFriend)
        binding.txtFriendName.text = currentItem?.first_name + " " + currentItem?.last_name

        // Only friend_status 0 and 1 set a label; any other status leaves the text the recycled
        // row had before.
        when {
            currentItem !=null && currentItem.friend_status == 0 -> binding.btnSingleSearchUserAction.text = "ADD FRIEND"
            currentItem !=null && currentItem.friend_status == 1 -> binding.btnSingleSearchUserAction.text = "REQUESTED"
        }
        when {
            // Exactly 1 gets the singular wording; every other count, including 0, gets the
            // plural.
            currentItem !=null && currentItem.mutual_friend_count == 1 -> binding.txtMutualFriend.text = currentItem.mutual_friend_count.toString() + " Mutual Friend"
            else -> binding.txtMutualFriend.text = currentItem?.mutual_friend_count.toString() + " Mutual Friends"
        }

        CommonUtils.setBirthday(binding.ivBirthday, currentItem?.user_birth_date)
        CommonUtils.setRelationship(binding.ivRelationship, currentItem?.relationship_status_updated)

        //imgFriend Click
        binding.imgFriend.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                val strUserId = currentItem?.user_id
                val intent = Intent(this@FriendsSuggestionFragment.context!!, OtherUserProfileActivity::class.java)
                intent.putExtra("otherUserId", strUserId)
                startActivity(intent)
            }

        })
        //imgFriend OnLongClick
        binding.imgFriend.setOnLongClickListener(object : View.OnLongClickListener {
            override fun onLongClick(v: View?): Boolean {
                val strUserId = currentItem?.user_id
                val intent = Intent(this@FriendsSuggestionFragment.context!!, OtherUserProfileActivity::class.java)
                intent.putExtra("otherUserId", strUserId)
                startActivity(intent)
                return true
            }
        })
        //single Search User Action Click
        binding.btnSingleSearchUserAction.setOnClickListener(object : View.OnClickListener{
            // The action depends on the current status: 1 (requested) asks to cancel, 0 opens the
            // category dialog to send a request.
            override fun onClick(v: View?) {
                when {
                    currentItem !=null && currentItem.friend_status == 1 -> openDialogForCancelFriendRequest(currentPos, currentItem, currentItem.first_name + " " + currentItem.last_name, currentItem.user_id)
                    currentItem !=null && currentItem.friend_status == 0 -> {
                        CategorySelectionDialog(this@FriendsSuggestionFragment.context, currentItem.user_id, "", this@FriendsSuggestionFragment.arrayCategoryList, "Send Request", object : CategorySelectionCallback {
                            override fun getArrayData(): ArrayList<CategorySelection>? = null

                            override fun getCategorySelection(): FeaturedProfile.DataEntity? = null

                            override fun serviceSucceed(status: String) {
                                // On success only the local item is marked as requested and every
                                // row is redrawn; the list is not reloaded from the server.
                                if (status.equals("succeed", ignoreCase = true)) {
                                    currentItem.friend_status = 1
                                    recyclerViewFriendSuggestion.adapter!!.notifyDataSetChanged()
                                }
                                swipeRefreshLayoutFriendSuggestion!!.isRefreshing = false
                            }
                        }).show()
                    }
                }
            }
        })
    }

    /**
     * Builds a two-button dialog; the positive button sends the cancel request but leaves closing
     * the dialog to that request's response.
     */
    internal fun openDialogForCancelFriendRequest(currentPos: Int, currentItem: MutualFriendData?, userName: String, userID: String?) {
        val strTitle = getString(R.string.app_name)
        val strMessage = getString(R.string.cancelFriendRequest) + " " + userName + " ?"
        val strOkLabel = getString(R.string.YES)
        val strCancelLabel = getString(R.string.NO)

        dialogCancelFriendRequest = CommonUtils.getCustomDialogWithTwoAction(strTitle, strMessage, strOkLabel, strCancelLabel, true, true, activity)

        val btnPositive = dialogCancelFriendRequest.findViewById<Button>(R.id.btnCustomPopupPositive)
        val btnNegative = dialogCancelFriendRequest.findViewById<Button>(R.id.btnCustomPopupNegative)
        btnPositive.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                webServiceCancelFriendRequest(currentPos, currentItem, userID)
            }
        })
        btnNegative.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                dialogCancelFriendRequest.dismiss()
            }
        })
    }

    /**
     * Sends the current user id and the suggested user id; on success the row's status goes back
     * to 0 so its button reads ADD FRIEND again.
     */
    private fun webServiceCancelFriendRequest(currentPos: Int, currentItem: MutualFriendData?, strFriendUserID: String?) {
        val pDialog = RippleProgressDialog(activity)
        pDialog.show()
        // The spinner set here is cleared in onResponse on codes 1 and -1, and in onFailure.
        swipeRefreshLayoutFriendSuggestion.isRefreshing = true
        val pref = SharedPreferenceClass(context)
        val strUserID = pref.userID.toString()
        try {
            val mApiInterface = ApiClient.getApiInterfaceWithHeader(context).cancelFriendRequest("cancel-friend-request", ApiClient.toRequestBody(strUserID), ApiClient.toRequestBody(strFriendUserID))
            mApiInterface.enqueue(object : Callback<CancelFriendRequest> {
                override fun onResponse(call: Call<CancelFriendRequest>, response: Response<CancelFriendRequest>) {
                    if (pDialog.isShowing) {
                        pDialog.dismiss()
                    }
                    // The response can arrive after the fragment left the screen; returning here
                    // avoids touching synthetic views that no longer exist.
                    if (!isAdded || view == null) return
                    if (response.body() != null) {
                        val mResponse = response.body()
                        if (mResponse!!.success == 1) {
                            Toast.makeText(activity, mResponse.message, Toast.LENGTH_SHORT).show()
                            currentItem?.friend_status = 0
                            recyclerViewFriendSuggestion.adapter!!.notifyDataSetChanged()
                            swipeRefreshLayoutFriendSuggestion!!.isRefreshing = false
                        } else if (mResponse.success == -2) {
                            // Code -2 logs the user out and leaves the swipe spinner as it was.
                            CommonUtils.forceLogout(activity)
                        } else if (mResponse.success == -1) {
                            Toast.makeText(activity, mResponse.message, Toast.LENGTH_SHORT).show()
                            swipeRefreshLayoutFriendSuggestion!!.isRefreshing = false
                        }
                        // Reached for any non-null body, so the confirm dialog closes on every
                        // server answer; on onFailure it stays open for another try.
                        dialogCancelFriendRequest.dismiss()
                    }
                }

                override fun onFailure(call: Call<CancelFriendRequest>, t: Throwable) {
                    if (pDialog.isShowing) {
                        pDialog.dismiss()
                    }
                    if (!isAdded || view == null) return
                    swipeRefreshLayoutFriendSuggestion!!.isRefreshing = false
                    Toast.makeText(activity, getString(R.string.messageRequestFailure), Toast.LENGTH_SHORT).show()
                }
            })
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Refreshes the categories used by the send-request dialog; on failure only the stack trace is
     * printed and the cached list stays in use.
     */
    private fun webserviceCategoryList() {
        Logger.debugD("webserviceCategoryList() called")
        val pref = SharedPreferenceClass(context)
        val mApiInterface = ApiClient.getClientWithHeader(context).create(ApiInterface::class.java)

        val call = mApiInterface.getCategoryList("list-of-category", ApiClient.toRequestBody(pref.userID.toString()))
        call.enqueue(object : Callback<FeaturedProfile> {
            override fun onResponse(call: Call<FeaturedProfile>, response: Response<FeaturedProfile>) {
                if (response.body() != null) {
                    // Only code 1 replaces and caches the category list; codes -1 and -2 force a
                    // logout.
                    if (response.body()?.success == 1) {
                        val mFetaturedProfile = response.body()
                        arrayCategoryList.clear()
                        arrayCategoryList.addAll(mFetaturedProfile?.data!!)
                        ResponseDataUtils.getInstance(activity).addDataToFile(Constant.DATA_LIST_OF_CATEGORY, mFetaturedProfile)
                    } else if (response.body()?.success == -1) {
                        CommonUtils.forceLogout(activity)
                    } else if (response.body()?.success == -2) {
                        CommonUtils.forceLogout(activity)
                    }
                }
            }

            override fun onFailure(call: Call<FeaturedProfile>, t: Throwable) {
                t.printStackTrace()
            }
        })
    }

    /**
     * The response is written to the cache before rendering, so setOfflineData can show it on the
     * next view creation.
     */
    override fun onSuccess(mAny: Any) {
        ResponseDataUtils.getInstance(activity).addDataToFile(Constant.MUTUAL_FRIEND_LIST, mAny)
        setMutualData(mAny)
    }

    /**
     * Only MutualFriendsSuggestionResponse objects are handled, and any other type is ignored;
     * only data[0] of the response is read.
     */
    private fun setMutualData(mAny: Any) {
        if (mAny is MutualFriendsSuggestionResponse) {
            val mFriendsSuggestionResponse = mAny
            if (mFriendsSuggestionResponse.success == 1) {
                // A refresh clears the list here so the old rows stay visible until fresh data
                // arrives.
                if (isPullToRefresh) {
                    swipeRefreshLayoutFriendSuggestion!!.isRefreshing = false
                    isPullToRefresh = false
                    mFriendSuggestionList.clear()
                }
                isServiceRunning = true

                if (mFriendsSuggestionResponse.data.isNotEmpty()) {
                    val mDailyMutualFriend = mFriendsSuggestionResponse.data[0]
                    // Page 0 replaces the whole list, and later pages append. Example: page 0 with
                    // 10 rows and is_next_page "TRUE" and next_page_index 1 gives 10 rows;
                    // scrolling to the end then requests page 1, whose rows are appended.
                    if (mDailyMutualFriend.current_page_index == 0) {
                        if (mDailyMutualFriend.list.isNotEmpty()) {
                            swipeRefreshLayoutFriendSuggestion.show()
                            containerNoDataFound.hide()

                            mFriendSuggestionList.clear()
                            mFriendSuggestionList.addAll(mDailyMutualFriend.list)
                            recyclerViewFriendSuggestion.adapter!!.notifyDataSetChanged()
                        } else {
                            showNoDataFoundLayout(mFriendsSuggestionResponse)
                        }
                    } else {
                        mFriendSuggestionList.addAll(mDailyMutualFriend.list)
                        recyclerViewFriendSuggestion.adapter!!.notifyDataSetChanged()
                    }

                    // The server sends this flag as a string, compared without case; when false,
                    // intNewPageIndex keeps its last value but the scroll listener stops
                    // requesting.
                    if (mDailyMutualFriend.is_next_page.equals("true", ignoreCase = true)) {
                        isNextPageAvailable = true
                        intNewPageIndex = mDailyMutualFriend.next_page_index
                    } else {
                        isNextPageAvailable = false
                    }

                } else {
                    showNoDataFoundLayout(mFriendsSuggestionResponse)
                }
            } else if (mFriendsSuggestionResponse.success == 2) {
                swipeRefreshLayoutFriendSuggestion.hide()
                containerNoDataFound.show()

                txtNoDataFound.text = mFriendsSuggestionResponse.message
                txtSyncContact.text = getString(R.string.sync)
                // The click casts the host to SearchUserActivity, so this fragment must be hosted
                // by that activity or the tap will throw.
                txtSyncContact.setOnClickListener(object : View.OnClickListener{
                    override fun onClick(v: View?) {
                        (activity as SearchUserActivity).callSyncContactFragment()
                        (activity as SearchUserActivity).setSelection(2)
                    }
                })
            } else {
                // Any other code only stops the spinner and unblocks paging, leaving the current
                // rows as they are.
                resetLoadingState()
            }
        }
    }

    private fun showNoDataFoundLayout(mAny: MutualFriendsSuggestionResponse) {
        // Empty state whose action opens the user search
        swipeRefreshLayoutFriendSuggestion.hide()
        containerNoDataFound.show()

        txtNoDataFound.text = mAny.message
        txtSyncContact.text = getString(R.string.search)
        // Like the sync action, this casts the host to SearchUserActivity and switches it to its
        // search tab.
        txtSyncContact.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                (activity as SearchUserActivity).callFragmentSearchUser()
                (activity as SearchUserActivity).setSelection(1)
            }
        })
    }

    /**
     * Returns the fragment to its idle state: no refresh pending and no page request in flight.
     * The safe call allows for the view being gone when this runs.
     */
    private fun resetLoadingState() {
        swipeRefreshLayoutFriendSuggestion?.isRefreshing = false
        isPullToRefresh = false
        isServiceRunning = true
    }

    /**
     * Called by either ApiController; after logging, the loading state is reset so pulling again
     * or scrolling can retry, and context!! requires the fragment to still be attached.
     */
    override fun onFailure(mThrowable: Throwable) {
        Log.e("onResponse", "onFailure " + mThrowable.message)
        resetLoadingState()
        Toast.makeText(this@FriendsSuggestionFragment.context, this.context!!.resources.getString(R.string.somthingWrong), Toast.LENGTH_SHORT).show()
    }
}
