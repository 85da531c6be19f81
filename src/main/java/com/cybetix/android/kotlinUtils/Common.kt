/*
 * Shared key strings for an app count, login time and chat-loaded state.
 */
package com.cybetix.android.kotlinUtils

object Common {

    const val APP_COUNT: String = "app_count"
    const val APP_LOGIN_TIME: String = "login_time"
    const val APP_CHAT_LOADED: String = "chat_loaded"


}
