/*
 * Loads the saved category friend list from a text file in the app's files directory and hands the
 * parsed result to the fragment. Reading happens in run(), where any failure is logged and leaves
 * the text empty. Parsing and every fragment update are then posted to the UI thread.
 */
package com.cybetix.android.Fragment

import android.util.Log
import com.cybetix.android.Utility.Constant
import com.cybetix.android.kotlinDataModel.AllFrds
import com.cybetix.android.kotlinUtils.show
import com.google.gson.Gson
import com.google.gson.JsonParseException
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.IOException

class FriendsFileReadThread(private val fragment: SelectFrdCategoryFragment) : Runnable {
    override fun run() {
        var jsonData = ""
        try {
            val file = File(
                fragment.context!!.filesDir,
                Constant.CATEGORY_FRIENDS_LIST_FILE + ".txt"
            )
            // The buffer is sized from the file length and filled by a single read, and the stream
            // is closed in finally even if that read throws.
            val data = ByteArray(file.length().toInt())
            val fileInputStream = FileInputStream(file)
            try {
                fileInputStream.read(data)
            } finally {
                fileInputStream.close()
            }
            jsonData = String(data, Charsets.UTF_8)
        } catch (e: FileNotFoundException) {
            Log.e("SelectFrdAllFragment", "File not found: $e")
            jsonData = ""
        } catch (e: IOException) {
            Log.e("SelectFrdAllFragment", "Can not read file: $e")
            jsonData = ""
        } catch (e: Exception) {
            Log.e("SelectFrdAllFragment", "Exception : $e")
            jsonData = ""
        }

        val data = jsonData
        fragment.mActivity.runOnUiThread {
            fragment.mBinding.progressBar.show()
            // If parsing throws JsonParseException or yields null, getCategoryFriends is called
            // with true. Otherwise the list is stored, appended to filterCategoryFrdsList, passed
            // to setUserListData, and getCategoryFriends is called with false.
            val allFriends = try {
                Gson().fromJson(data, AllFrds::class.java)
            } catch (e: JsonParseException) {
                Log.e("SelectFrdAllFragment", "Exception : $e")
                null
            }
            if (allFriends != null) {
                fragment.categoryFrdsList = allFriends.data
                fragment.filterCategoryFrdsList.addAll(fragment.categoryFrdsList)
                fragment.setUserListData()
                fragment.getCategoryFriends(false)
            } else {
                fragment.getCategoryFriends(true)
            }
        }
    }

}
