/*
 * Forwards view inserts, per-post view reads and a full wipe to the Room view DAO.
 */
package com.cybetix.android.postDatabase

import com.cybetix.android.Application.MyApplication

class PostViewRepository {
    /**
     * This is null when there is no database; calls then do nothing and reads return null.
     */
    var viewDao= MyApplication.getRoomDatabaseInstance()?.viewDao()

    fun insertView(viewObject: ViewDetails){
        viewDao?.insertViewObject(viewObject)
    }

    fun getViewForPost(postId:String)= viewDao?.getViewForPost(postId)

    fun deletePostViewsForAllPost(){
        viewDao?.deletePostViewsForAllPost()
    }
}
