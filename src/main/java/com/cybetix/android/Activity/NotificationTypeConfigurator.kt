/*
 * LastAdapter type setup for notification rows: it registers BindNotificationHolder as the bind
 * callback and passes itself so the holder can reach the activity.
 */
package com.cybetix.android.Activity

import com.cybetix.android.databinding.RowPostNotificationBinding
import com.github.nitrico.lastadapter.Type

class NotificationTypeConfigurator
constructor(val activity: PostNotificationActivity) : (Type<RowPostNotificationBinding>) -> Unit {

    override fun invoke(type: Type<RowPostNotificationBinding>) {
        type.onBind(BindNotificationHolder(this))
    }
}
