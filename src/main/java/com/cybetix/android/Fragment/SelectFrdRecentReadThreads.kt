/*
 * Loads the cached recent, nearby and all-friends lists for SelectFrdRecentFragment from text
 * files in the app's files directory. Each Runnable reads its file on whatever thread runs it and
 * then hands the text to the UI thread, where Gson parses it. On success, the first data entry's
 * users become the fragment's list and are appended to its filter list, and the matching
 * set...ListData method redraws them. Every run ends with the matching get...Friends call.
 */
package com.cybetix.android.Fragment

import com.cybetix.android.Utility.Constant
import com.cybetix.android.kotlinDataModel.AllFrds
import com.google.gson.Gson
import java.io.File

/** Reads one cached friends list of SelectFrdRecentFragment off the UI thread, then shows it there; null when absent or unreadable. */
private fun readFriendsFile(fragment: SelectFrdRecentFragment, fileName: String, onRead: (AllFrds?) -> Unit) {
    // A missing file, a read error or a detached fragment with a null context all give empty text
    // instead of throwing.
    val text = try { File(fragment.context!!.filesDir, "$fileName.txt").readText() } catch (e: Exception) { "" }
    fragment.mActivity.runOnUiThread { onRead(try { Gson().fromJson(text, AllFrds::class.java) } catch (e: Exception) { null }) }
}

class RecentFriendsReadThread(private val fragment: SelectFrdRecentFragment) : Runnable {
    override fun run() = readFriendsFile(fragment, Constant.RECENT_FRIENDS_LIST_FILE) {
        if (it != null && it.data.size > 0) {
            fragment.recentFriendsList = it.data[0].userData
            fragment.filterRecentFriendsList.addAll(fragment.recentFriendsList)
            fragment.setRecentUserListData()
        }
        // The flag is true only when nothing was parsed, as for a missing file; a parsed file with
        // empty data passes false.
        fragment.getRecentFriends(it == null)
    }
}

class NearByFriendsReadThread(private val fragment: SelectFrdRecentFragment) : Runnable {
    override fun run() = readFriendsFile(fragment, Constant.NEARBY_FRIENDS_LIST_FILE) {
        if (it != null && it.data.size > 0) {
            fragment.nearByFriendsList = it.data[0].userData
            fragment.filterNearByFriendsList.addAll(fragment.nearByFriendsList)
            fragment.setNearByUserListData()
        }
        fragment.getNearByFriends(it == null)
    }
}

class AllFriendsReadThread(private val fragment: SelectFrdRecentFragment) : Runnable {
    override fun run() = readFriendsFile(fragment, Constant.ALL_FRIENDS_LIST_FILE) {
        if (it != null && it.data.size > 0) {
            fragment.allFriendsList = it.data[0].userData
            fragment.filterAllFriendsList.addAll(fragment.allFriendsList)
            fragment.setAllUserListData()
        }
        fragment.getAllFriends(it == null)
    }
}
