/*
 * Pairs an event user role id with its role name, both Strings.
 */
package com.cybetix.android.kotlinDataModel

data class PositionInfo(
    var event_user_role_id: String,
    var role_name: String
)
