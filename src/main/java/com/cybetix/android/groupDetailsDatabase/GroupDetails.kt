/*
 * Room entity storing one row of group metadata per group, keyed by group_id. Every other column
 * is a nullable String, so counts, flags and timestamps are kept as text and callers must convert
 * them.
 */
package com.cybetix.android.groupDetailsDatabase

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "group_details")
data class GroupDetails(
        @PrimaryKey
        var group_id: String,
        var chat_history_loaded: String?,
        var countGroupMembers: String?,
        var countGroupPendingRequest: String?,
        var created_at: String?,
        var current_user_timestamp: String?,
        var group_admin_id: String?,
        var group_image: String?,
        var group_members: String?,
        var group_name: String?,
        var group_notification_status: String?,
        var group_owner_id: String?,
        var group_type: String?,
        var is_moderation: String?,
        var moderation_mode: String?,
        var qr_image: String?,
        var smart_link: String?,
        var ticket_status: String?,
        var poll : String?,
        var security_permission : String?
)
