/*
 * Forwards tag inserts, per-post tag reads and a full wipe to the Room tag DAO.
 */
package com.cybetix.android.postDatabase

import com.cybetix.android.Application.MyApplication

class PostTagRepository {
    /**
     * This is null when there is no database; calls then do nothing and reads return null.
     */
    var tagDao = MyApplication.getRoomDatabaseInstance()?.tagDao()

    fun insertTag(tagObject: TagDetails) {
        tagDao?.insertTagObject(tagObject)
    }

    fun getTagForPost(postId: String) = tagDao?.getTagForPost(postId)

    fun deleteTagForAllPost() {
        tagDao?.deleteCommentForAllPost()
    }
}
