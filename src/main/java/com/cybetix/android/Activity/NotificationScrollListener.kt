/*
 * Fetches the next page of notifications when a downward scroll reaches the end of the list. On
 * each such scroll it stores the layout manager's counts on the activity. It requests currentPage
 * for selectedTab only when no pull-to-refresh is running, loading is true and pages remain. When
 * offline it shows one message dialog at a time.
 */
package com.cybetix.android.Activity

import android.app.Dialog
import android.widget.Button

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.cybetix.android.R
import com.cybetix.android.Utility.CommonUtils

class NotificationScrollListener : RecyclerView.OnScrollListener {

    val activity: PostNotificationActivity
    private val layoutManager: LinearLayoutManager
    /**
     * Holds the last offline dialog shown, so a new one is built only after it stops showing.
     */
    private var offlineDialog: Dialog? = null

    constructor(activity: PostNotificationActivity, layoutManager: LinearLayoutManager) : super() {
        this.activity = activity
        this.layoutManager = layoutManager
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        if (dy > 0) { //check for scroll down
            activity.visibleItemCount = layoutManager.childCount
            activity.totalItemCount = layoutManager.itemCount
            activity.firstVisiblesItems = layoutManager.findFirstVisibleItemPosition()

            if (activity.isPullToRefresh.not()) {
                // Here a true loading flag allows a request; it is cleared just before the call,
                // so later scroll events skip loading until it is set again.
                if (activity.loading) { //If currently not loading
                    // Example: 10 children shown from position 40 with 50 items gives 50 >= 50, so
                    // the end has been reached.
                    if ((activity.visibleItemCount + activity.firstVisiblesItems) >= activity.totalItemCount) { //If currently at last item
                        if (activity.currentPage < activity.totalPages) {
                            if (CommonUtils.isNetworkAvailable(activity)) {
                                activity.loading = false
                                activity.getListOfNotificationFromWebService(activity.currentPage.toString(), activity.selectedTab)
                            } else if (offlineDialog?.isShowing != true) {
                                activity.mDialog = CommonUtils.getMessageDialogWithOneAction(activity.getString(R.string.internetNotAvailable), activity.getString(R.string.OK), activity.mActivity)
                                offlineDialog = activity.mDialog
                                val btnOk = activity.mDialog.findViewById<Button>(R.id.btnCustomAlertOK)
                                btnOk.setOnClickListener(DialogOkClickListener(this))
                            }
                        }
                    }
                }
            }
        }
    }
}
