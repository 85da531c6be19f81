/*
 * Thin pass-through that sends group-detail inserts, lookups, single-column updates and a full
 * wipe to the Room DAO. The DAO is fetched once at construction. If the database instance is null,
 * every call silently does nothing and getGroupDetails returns null.
 */
package com.cybetix.android.groupDetailsDatabase

import com.cybetix.android.Application.MyApplication

class GroupDetailsRepository {
    var groupDetailsDao: GroupDao? = null

    init {

            groupDetailsDao = MyApplication.getRoomDatabaseInstance()?.groupDetailsDao()

    }

    fun insertGroupDetails(groupDetails: GroupDetails) {
        groupDetailsDao?.insertGroupDetails(groupDetails)

    }

    fun getGroupDetails(groupId: String): List<GroupDetails>? {
        return groupDetailsDao?.getGroupDetails(groupId)
    }

    fun updateGroupSecurityPermission(groupId: String, securityPermission: String) {
        groupDetailsDao?.updateSecurityPermission(groupId,securityPermission)
    }

    fun updateGroupPollDetails(groupId: String, pollDetails: String) {
        groupDetailsDao?.updatePollDetails(groupId,pollDetails)
    }

    fun deleteAllGroupDetails(){
        groupDetailsDao?.deleteAllGroupDetails()
    }
}
