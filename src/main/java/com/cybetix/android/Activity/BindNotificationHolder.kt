/*
 * Row bind callback that LastAdapter runs for each notification row. It passes the row's binding,
 * its Notification and its adapter position to the activity's setRecyclerViewItemData.
 */
package com.cybetix.android.Activity

import com.cybetix.android.databinding.RowPostNotificationBinding
import com.cybetix.android.kotlinDataModel.Notification
import com.github.nitrico.lastadapter.Holder

class BindNotificationHolder
constructor(private val configurator: NotificationTypeConfigurator) : (Holder<RowPostNotificationBinding>) -> Unit {

    override fun invoke(holder: Holder<RowPostNotificationBinding>) {
        val binding = holder.binding
        // The !! throws if the binding has no item set when the row is bound.
        val item: Notification = holder.binding.item!!
        configurator.activity.setRecyclerViewItemData(binding, item, holder.adapterPosition)
    }
}
