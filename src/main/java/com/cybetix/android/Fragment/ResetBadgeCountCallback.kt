/*
 * Handles the server's reply to a badge reset for one tapped notification. On success code 1 it
 * clears the app badge, marks the captured item as read, refreshes the adapter and restores the
 * scroll position two seconds later. It also writes a JSON copy of the list to the current tab's
 * preference and lowers the stored tab count by one. Codes -2 and -1 force a logout.
 */
package com.cybetix.android.Fragment

import android.os.Handler
import android.util.Log
import com.cybetix.android.Application.MyApplication
import com.cybetix.android.CustomClass.BadgeUtils
import com.cybetix.android.Model.ResetBadgeCountModel
import com.cybetix.android.R
import com.cybetix.android.Utility.CommonUtils
import com.cybetix.android.kotlinDataModel.Notification
import com.cybetix.android.kotlinUtils.orZero
import com.google.gson.Gson
import kotlin.jvm.internal.Ref
import org.json.JSONArray
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Retrofit callback for a badge reset. On success it marks the notification that was at
 * positionOfUpdatedNotification when tapped as read and caches the current tab's list as JSON.
 */
class ResetBadgeCountCallback(

    val fragment: PostNotificationFragment,
    positionOfUpdatedNotification: Int
) : Callback<ResetBadgeCountModel> {
    // Taken at the tap, since the list may be cleared or changed before the reply arrives.
    private val notificationData = fragment.notificationAllItemList[positionOfUpdatedNotification] as Notification

    override fun onResponse(
        call: Call<ResetBadgeCountModel>,
        response: Response<ResetBadgeCountModel>
    ) {
        // A null body leaves everything untouched, and so does any success code other than 1, -2
        // or -1.
        if (response.body() != null) {
            fragment.mResetBadgeCountModel = response.body()
            if (fragment.mResetBadgeCountModel != null &&
                fragment.mResetBadgeCountModel!!.success == 1
            ) {
                BadgeUtils.clearBadge(fragment.context)
                // The first visible position is read before notifyDataSetChanged and kept in an
                // IntRef that ScrollToPositionRunnable reads 2000 ms later.
                val pos = Ref.IntRef()
                pos.element =
                    fragment.linearLayoutManagerNotificationTab.findFirstVisibleItemPosition()
                // This changes the captured object itself, so the adapter shows it as read only if
                // that same object is still in the list.
                notificationData.status = "read"
                // A copy, so that removing headers below doesn't change the list the adapter
                // shows.
                val tempList = ArrayList<Any>()
                tempList.addAll(fragment.notificationAllItemList)
                fragment.mAdapter.notifyDataSetChanged()
                Handler().postDelayed(ScrollToPositionRunnable(this, pos), 2000)
                Log.e("TAG", "tempList = " + Gson().toJson(tempList))
                // Drop the "New"/"Older" section headers before caching the list
                var i = 0
                // The index advances only when nothing is removed, so adjacent headers are both
                // dropped; for example, ["New", a, "Older", b] becomes [a, b].
                while (i < tempList.size) {
                    if ((tempList[i] == "New") or (tempList[i] == "Older")) {
                        tempList.removeAt(i)
                    } else {
                        i++
                    }
                }
                // data[0] of mNotificationTabListModel must exist or this throws, and its two
                // values are pasted into the JSON text without quotes.
                val notificationData2 =
                    "{\"data\":[{\"next_page_index\":" + fragment.mNotificationTabListModel.data[0].next_page_index + "," + "\"total_pages\":" + fragment.mNotificationTabListModel.data[0].total_pages + "," + "\"notifications\":" + Gson().toJson(
                        tempList
                    ) + "}]}"
                val jsonObject = JSONObject(notificationData2)
                val jsonArray = jsonObject.getJSONArray("data")
                val jsonobject = jsonArray[0] as JSONObject
                // put changes jsonobject in place, so the re-wrapped copy below carries
                // is_next_page as the string "TRUE".
                jsonobject.put("is_next_page", "TRUE").toString()
                val new =
                    JSONObject().put("data", JSONArray().put(JSONObject(jsonobject.toString())))
                        .toString()
                // The preference key follows selectedTab as it is when the reply arrives, and any
                // other tab value caches nothing.
                if (fragment.selectedTab == "tagged_in") {
                    MyApplication.getAppPref().setUserPostNotificationTag(new)

                } else if (fragment.selectedTab == "like") {
                    MyApplication.getAppPref().setUserPostNotificationLikes(new)

                } else if (fragment.selectedTab == "comment") {
                    MyApplication.getAppPref().setUserPostNotificationComment(new)

                } else if (fragment.selectedTab == "all") {
                    MyApplication.getAppPref().setUserPostNotificationAll(new)

                }
                // orZero turns a missing count into 0, so a stored 3 becomes 2 and a missing count
                // becomes -1.
                if (fragment.mSharedPreferencePersistent != null) {
                    fragment.mSharedPreferencePersistent!!.setMETabCount(
                        fragment.mSharedPreferencePersistent?.getMETabCount().orZero() - 1
                    )
                }
            } else if ((fragment.mResetBadgeCountModel != null) && (fragment.mResetBadgeCountModel!!.success == -2)) {
                CommonUtils.forceLogout(fragment.activity)
            } else if ((fragment.mResetBadgeCountModel != null) && (fragment.mResetBadgeCountModel!!.success == -1)) {
                CommonUtils.forceLogout(fragment.activity)
            }
        }
    }

    /**
     * Only logs the error, so the item stays unread and the badge, cache and count are unchanged.
     */
    override fun onFailure(
        call: Call<ResetBadgeCountModel>,
        t: Throwable
    ) {
        var message = fragment.context?.resources?.getString(R.string.messageRequestFailure)
        Log.i(fragment.TAG, "onFailure: >> $t")
        t.printStackTrace()
    }
}
