package com.cybetix.android.Fragment

import android.app.Activity
import android.app.DatePickerDialog
import android.content.Intent
import android.util.Log
import android.view.View
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.cybetix.android.Activity.AllPostActivity
import com.cybetix.android.Activity.P2pChatActivityNew
import com.cybetix.android.Activity.PostNotificationActivity
import com.cybetix.android.Activity.SearchUserActivity
import com.cybetix.android.Activity.SettingsActivity
import com.cybetix.android.Activity.UploadPostActivity
import com.cybetix.android.ActivityDialog.ProfilePopupActivityDialog
import com.cybetix.android.Interface.ProfilePopupListener
import com.cybetix.android.R
import com.cybetix.android.Utility.CommonUtils
import com.cybetix.android.Utility.Constant
import com.cybetix.android.databinding.RowMeTabPostBinding
import com.cybetix.android.databinding.RowMeTabSubPlusPostBinding
import com.cybetix.android.databinding.RowMeTabSubPostBinding
import com.cybetix.android.databinding.RowTopFriendsBinding
import com.cybetix.android.kotlinDataModel.DataByDate
import com.cybetix.android.kotlinDataModel.InitialNotificationCount
import com.cybetix.android.kotlinDataModel.Post
import com.cybetix.android.kotlinDataModel.TopFriendDetails
import com.cybetix.android.kotlinUtils.hide
import com.cybetix.android.kotlinUtils.orFalse
import com.cybetix.android.kotlinUtils.orZero
import com.cybetix.android.kotlinUtils.show
import com.github.nitrico.lastadapter.Holder
import com.github.nitrico.lastadapter.LastAdapter
import java.text.DecimalFormat
import java.util.ArrayList
import java.util.Calendar

class MeTabFragment : Fragment(), View.OnClickListener,
    SwipeRefreshLayout.OnRefreshListener {


    var isFollow = false
    private var mGetInitalCountsModel: InitialNotificationCount? = null

    private var intNewPageIndex = 0
    private var isPullToRefresh: Boolean = false
    var isOtherUserProfile = false
    private val arrayPost = ArrayList<DataByDate>()
    private var calendarBirthDate: Calendar? = null
    private var strFilterDate: String = ""
    private var isFromCalender = false
    var intSelectedCategoryID = 0
    var mActivity: Activity? = null
    private var strFirstName: String? = null
    private var strLastName: String? = null
    private var strProfilePicURL: String? = null
    var intOtherUserID: Int = 0
    private var topFriendsList = ArrayList<TopFriendDetails>()
    private var count = 0
    private var TAG = "MeTabFragment"

    private fun setTopFriendRecyclerView() {
        // The container is shown when there are friends; this method never hides it when the list
        // is empty.
        if (topFriendsList.size > 0) {
            view!!.findViewById<LinearLayout>(R.id.containerTopFriends).show()
        }
        LastAdapter(topFriendsList, 1)
                .map<TopFriendDetails, RowTopFriendsBinding>(R.layout.row_top_friends) {
                    onBind { holder ->
                        val model = holder.binding.model
                        holder.binding.main.setOnClickListener {
                            openProfileDialog(model)
                        }
                    }
                }.into(view!!.findViewById(R.id.recTopFriend))
    }


    internal fun openProfileDialog(topFriendsDetails: TopFriendDetails?) {
        var profilePopup: ProfilePopupActivityDialog? = null
        // Declared before assignment so the listener callbacks can dismiss the same popup they
        // belong to.
        profilePopup = ProfilePopupActivityDialog(context, mActivity,
                topFriendsDetails?.user_id,
                "${topFriendsDetails?.user_firstname} ${topFriendsDetails?.user_lastname}",
                topFriendsDetails?.user_image, object : ProfilePopupListener {
            override fun onSaveProfileData(data: String) {
                profilePopup?.dismiss()
                // The note is updated on the local model right away, then the top six list is
                // fetched again.
                topFriendsDetails?.friend_note = data
                getTopSixFriends()
            }

            override fun onRemoveFriend() {
                profilePopup?.dismiss()
                CommonUtils.callHomeScreen(mActivity)
                CommonUtils.callHomeScreen(mActivity)
            }
        })
        // Keeps the soft keyboard closed when the popup first appears.
        profilePopup.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)
        profilePopup.show()


    }

    /**
     * Pull to refresh restarts from the first page and flags the load as a refresh.
     */
    override fun onRefresh() {
        intNewPageIndex = 0
        isPullToRefresh = true
        callWebservice()
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.imgBack -> mActivity?.finish()
            R.id.imgReload -> mActivity?.finish()
            R.id.imgCalender -> {
                isFromCalender = true
                val today = Calendar.getInstance()
                // The picker opens on today the first time; after that it opens on whatever
                // calendarBirthDate holds.
                if (calendarBirthDate == null) {
                    calendarBirthDate = today
                }
                val dpd = DatePickerDialog(
                        context!!,
                        DatePickerDialog.OnDateSetListener { view, year, monthOfYear, dayOfMonth ->
                            // A date picked from the calendar button filters the posts by that day
                            if (!isFromCalender) {
                                val strCheckDate = dayOfMonth.toString() + "-" + (monthOfYear + 1) + "-" + year
                                calendarBirthDate = Calendar.getInstance()
                                calendarBirthDate?.set(year, monthOfYear, dayOfMonth)
                            } else {
                                val formatter = DecimalFormat("00")
                                // monthOfYear is 0-based, so 1 is added; month and day are
                                // zero-padded to give year-month-day, e.g. month index 0 and day 5
                                // become "01" and "05".
                                strFilterDate = year.toString() + "-" + String.format("%02d", (monthOfYear + 1)) + "-" + formatter.format(dayOfMonth.toLong())
                                Log.i(TAG, "onDateSet: selectedDate >> $strFilterDate")
                                // Clearing the list and resetting page index and category makes
                                // the filtered results replace the current posts instead of being
                                // appended to them.
                                arrayPost.clear()
                                intNewPageIndex = 0
                                intSelectedCategoryID = 0
                                callWebServiceFilterPost()
                            }
                            // Reset after every pick, so the flag only holds while this picker
                            // opened from the calendar button is showing.
                            isFromCalender = false
                        }, orZero(calendarBirthDate?.get(Calendar.YEAR)), orZero(calendarBirthDate?.get(Calendar.MONTH)),
                        orZero(calendarBirthDate?.get(Calendar.DAY_OF_MONTH)))

                val datePicker1 = dpd.datePicker
                // Caps the picker at the current moment, so future days cannot be chosen for the
                // filter.
                datePicker1.maxDate = today.timeInMillis
                dpd.show()
            }
            R.id.imgSearch -> {
                // Sums pending and info request counts from the first data entry, e.g. 2 + 3 gives
                // 5; with no data it falls back to "0". Both branches are sent as text.
                val initialRequestCount = if (orFalse(mGetInitalCountsModel?.data?.isNotEmpty())) {
                    (mGetInitalCountsModel?.data ?: emptyList())[0].friends_request_counts.pending_requests_count.toInt() +
                            (mGetInitalCountsModel?.data ?: emptyList())[0].friends_request_counts.request_info_count.toInt()
                } else {
                    "0"
                }
                startActivity(
                        Intent(context, SearchUserActivity::class.java).apply {
                            putExtra("requestNotificationCount", initialRequestCount.toString())
                        })

            }
            R.id.imgNotification -> {
                val intent = Intent(context, PostNotificationActivity::class.java)
                intent.putExtra("otherUserId", intOtherUserID)
                intent.putExtra("isFromMeFragment", true)
                // Notifications, settings and the all posts screens share request code 101.
                startActivityForResult(intent, 101)
            }
            R.id.imgSettings -> {
                // Settings opens only when a network is available; otherwise a toast is shown.
                if (CommonUtils.isNetworkAvailable(context))
                    startActivityForResult(Intent(context, SettingsActivity::class.java), 101)
                else
                    Toast.makeText(context, "Internet connection is not available.", Toast.LENGTH_LONG).show()

            }
            R.id.imgP2PChat -> {
                val profileName = "$strFirstName $strLastName"
                val intent = Intent(mActivity, P2pChatActivityNew::class.java)
                intent.putExtra("_friendID", intOtherUserID.toString())
                intent.putExtra("_friendName", profileName)
                intent.putExtra("_friendProfilePicture", strProfilePicURL)
                startActivity(intent)
            }

            R.id.imgPlayPost -> {
                val intent = Intent(mActivity, AllPostActivity::class.java)
                intent.putExtra("otherUserId", intOtherUserID)
                intent.putExtra("intSelectedCategoryID", 0)
                intent.putExtra("strStartDate", "")
                intent.putExtra("strEndDate", "")
                // An empty date here means the play button is not limited to one day, unlike the
                // per-row plus button.
                intent.putExtra("date", "")
                intent.putExtra("showDateFilter", true)
                intent.putExtra("isOtherUserProfile", isOtherUserProfile)
                startActivityForResult(intent, 101)
            }
            R.id.imgPostUpload -> {
                startActivity(Intent(context, UploadPostActivity::class.java))
            }
            R.id.imgFollowUnFollow -> {
                // Sends the opposite of the current follow state.
                val followType = if (isFollow) "unfollow" else "follow"
                webServiceForFollowUnFollowUser(intOtherUserID.toString(), followType)
            }
        }
    }

    internal fun setPostRecyclerViewData(currentItem: DataByDate?, it: Holder<RowMeTabPostBinding>) {

        if (orZero(currentItem?.event_counts) > 0) {
            it.binding.linearSingleMePostEventsParent.show()
            // Rows are reused, so old event views are removed before setEventData adds this date's
            // events.
            it.binding.linearSingleMePostEventsParent.removeAllViews()
            setEventData(currentItem, it)
        } else {
            it.binding.linearSingleMePostEventsParent.hide()
        }

        // The play button is hidden for a date row with no posts.
        if (orZero(currentItem?.posts?.size) == 0) {
            it.binding.containerPlayPost.hide()
        } else {
            it.binding.containerPlayPost.show()
        }
        it.binding.textPostDate.text = CommonUtils.changeDateFormatWithDay(currentItem?.ordering_date, Constant.inputDateFromMeTab, Constant.outPutDateFromMeTabWithDay)


        it.binding.recSubPost.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)

        // A new list per bind keeps each date row's horizontal adapter tied to its own posts only.
        val list = arrayListOf<Post>()
        list.clear()

        if (orZero(currentItem?.posts?.size) > 0) {
            Log.d("MeCrash : PostListCount", currentItem?.posts?.size.toString())
            list.addAll(currentItem?.posts ?: emptyList())
        }
        Log.d("SUbPostList", list.toString())
        Log.d("SUbPostListCount", list.size.toString())
        // Holds the size of the last bound list; onBind refills it from this row's list whenever
        // it is 0.
        count = list.size
        LastAdapter(list, 1)
                .map<Post, RowMeTabSubPostBinding>(R.layout.row_me_tab_sub_post){
                    onBind {
                        if (count == 0) {
                            count = list.size
                        }
                        Log.d("COUNT", "" + count)
                    }
                }.map<String, RowMeTabSubPlusPostBinding>(R.layout.row_me_tab_sub_plus_post) {
                    onBind {
                        it.binding.imgPlus.setOnClickListener {
                            val intent = Intent(mActivity, AllPostActivity::class.java)
                            intent.putExtra("otherUserId", intOtherUserID)
                            intent.putExtra("intSelectedCategoryID", 0)
                            intent.putExtra("strStartDate", "")
                            intent.putExtra("strEndDate", "")
                            // The plus row opens all posts limited to this row's date; a null
                            // ordering_date is passed as the text "null".
                            intent.putExtra("date", "${currentItem?.ordering_date}")
                            intent.putExtra("showDateFilter", true)
                            intent.putExtra("isOtherUserProfile", isOtherUserProfile)
                            startActivityForResult(intent, 101)
                        }
                    }
                }.into(it.binding.recSubPost)
    }
}
