/*
 * Captures the generic list-of-GroupMember type so Gson can deserialize it.
 */
package com.cybetix.android.Fragment

import com.cybetix.android.kotlinDataModel.GroupMember
import com.google.gson.reflect.TypeToken

internal class GroupMemberListType : TypeToken<List<GroupMember?>?>()
