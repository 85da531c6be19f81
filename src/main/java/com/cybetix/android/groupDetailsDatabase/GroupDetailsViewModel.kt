/*
 * ViewModel that builds its own repository and passes getPostDetail lookups straight through. It
 * returns the stored rows for one group id, or null when no DAO exists.
 */
package com.cybetix.android.groupDetailsDatabase

import android.app.Application

import androidx.lifecycle.AndroidViewModel

class GroupDetailsViewModel(application: Application) : AndroidViewModel(application) {

    var groupDetailsRepository : GroupDetailsRepository? = null

    init {

        groupDetailsRepository = GroupDetailsRepository()
    }

    fun getPostDetail(groupId : String): List<GroupDetails>? {
        return groupDetailsRepository?.getGroupDetails(groupId)
    }

}
