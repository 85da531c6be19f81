/*
 * Holds one group's details in a mutable data class, where counts, timestamps and flags are all
 * kept as strings and members are nested as GroupMember entries. Only the image, moderation mode
 * and ticket status can be null.
 */
package com.cybetix.android.kotlinDataModel

data class GroupDetailsOptimized(
    var chat_history_loaded: String,
    var countGroupMembers: String,
    var countGroupPendingRequest: String,
    var created_at: String,
    var current_user_timestamp: String,
    var group_admin_id: String,
    var group_id: String,
    var group_image: String?,
    var group_members: List<GroupMember>,
    var group_name: String,
    var group_notification_status: String,
    var group_owner_id: String,
    var group_type: String,
    var is_moderation: String,
    var moderation_mode: String?,
    var qr_image: String,
    var smart_link: String,
    var ticket_status: String?
)
