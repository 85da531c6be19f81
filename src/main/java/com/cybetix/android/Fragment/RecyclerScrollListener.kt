/*
 * Loads the next page of notifications when the user scrolls to the end of the list. On each
 * downward scroll it copies the layout manager's counts into fields on the fragment. Outside
 * pull-to-refresh, and while the fragment's loading flag is true, it then requests currentPage for
 * selectedTab, or shows a no-network dialog when offline.
 */
package com.cybetix.android.Fragment

import android.app.Dialog
import android.view.View
import android.widget.Button
import androidx.recyclerview.widget.RecyclerView
import com.cybetix.android.R
import com.cybetix.android.Utility.CommonUtils

class RecyclerScrollListener(val fragment: PostNotificationFragment) :
    RecyclerView.OnScrollListener() {
    /**
     * The last offline dialog made here, kept so that repeated scroll events don't stack a new
     * dialog while one is still showing.
     */
    private var offlineDialog: Dialog? = null

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        if (dy > 0) // check for scroll down
        {
            fragment.visibleItemCount = fragment.linearLayoutManagerNotificationTab.childCount
            fragment.totalItemCount = fragment.linearLayoutManagerNotificationTab.itemCount
            fragment.firstVisiblesItems =
                fragment.linearLayoutManagerNotificationTab.findFirstVisibleItemPosition()
            if (!fragment.isPullToRefresh) {
                if (fragment.loading) {
                    // This is true once the last item is on screen; for example, 5 visible items
                    // starting at position 15 in a list of 20 give 20 >= 20.
                    if ((fragment.visibleItemCount + fragment.firstVisiblesItems) >= fragment.totalItemCount) {
                        if (fragment.currentPage < fragment.totalPages) {
                            if (CommonUtils.isNetworkAvailable(fragment.context)) {
                                // The flag is cleared before the request so that later scroll
                                // events don't start a second fetch, and this listener never sets
                                // it back to true.
                                fragment.loading = false
                                fragment.getListOfNotificationFromWebService(
                                    fragment.currentPage.toString(),
                                    fragment.selectedTab
                                )
                            } else if (offlineDialog?.isShowing != true) {
                                // isShowing != true also holds while offlineDialog is still null,
                                // so the first offline scroll always gets a dialog.
                                fragment.mDialog = CommonUtils.getMessageDialogWithOneAction(
                                    fragment.getString(R.string.internetNotAvailable),
                                    fragment.getString(R.string.OK),
                                    fragment.activity
                                )
                                // The OK button dismisses whatever fragment.mDialog holds when it
                                // is tapped.
                                offlineDialog = fragment.mDialog
                                (fragment.mDialog.findViewById<View>(R.id.btnCustomAlertOK) as Button).setOnClickListener(
                                    DismissDialogClickListener(this)
                                )
                            }
                        }
                    }
                }
            }
        }
    }
}
