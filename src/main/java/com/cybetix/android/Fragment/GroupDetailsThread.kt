/*
 * Loads group details from the local repository on a background thread, then moves to the UI
 * thread. If cached details exist, it shows them; when online, it also disables the chat views and
 * refreshes them through apiController. With no cached details, it fetches through
 * apiControllerWithProgress when online, or shows a no-internet toast.
 */
package com.cybetix.android.Fragment

import com.cybetix.android.R
import com.cybetix.android.Utility.CommonUtils
import com.cybetix.android.groupDetailsDatabase.GroupDetailsRepository

class GroupDetailsThread(private val fragment: GroupChatFragment) : Thread() {
    
    override fun run() {
        val repo = GroupDetailsRepository()
        val details = repo.getGroupDetails(fragment.groupId!!)
        
        // If the fragment has detached by the time the load finishes, activity is null and the
        // thread just ends. The view check inside covers a view destroyed before the UI block
        // runs.
        val activity = fragment.activity ?: return
        activity.runOnUiThread {
            if (fragment.view == null) return@runOnUiThread
            if ((details ?: emptyList()).isNotEmpty()) {
                fragment.setGroupDataFromLocal(details)
                
                if (CommonUtils.isNetworkAvailable(fragment.context)) {
                    fragment.disableChatViews()
                    fragment.apiController?.callGroupDetailsOptimized(fragment.groupId!!)
                }
            } else {
                if (CommonUtils.isNetworkAvailable(fragment.context)) {
                    fragment.disableChatViews()
                    fragment.apiControllerWithProgress?.callGroupDetailsOptimized(fragment.groupId!!)
                } else {
                    CommonUtils.showToast(fragment.context, fragment.getString(R.string.internetNotAvailable))
                }
            }
        }
    }
}
