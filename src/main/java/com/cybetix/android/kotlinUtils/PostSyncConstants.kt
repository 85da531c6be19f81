/*
 * Key names for post-sync bookkeeping: the last sync time, the time to use on the next call, the
 * success code, the response message and a post id.
 */
package com.cybetix.android.kotlinUtils

object PostSyncConstants {
    const val LAST_SYNC_TIME: String = "last_sync_time"
    const val SYNC_TIME_FOR_NEXT_CALL: String = "sync_time_for_next_call"
    const val SYNC_SUCCESS_CODE: String = "sync_success_code"
    const val SYNC_RESPONSE_MESSAGE: String = "sync_response_message"
    const val POST_ID: String = "post_id"
}
