/*
 * On each bind of a notification row, passes the binding, its item and its adapter position to the
 * fragment's setRecyclerViewItemData, so row filling stays in the fragment; a null item throws at
 * the assertion.
 */
package com.cybetix.android.Fragment

import com.cybetix.android.databinding.RowPostNotificationBinding
import com.github.nitrico.lastadapter.Type

class NotificationRowInitializer(private val fragment : PostNotificationFragment):
    (Type<RowPostNotificationBinding>) -> Unit {
    override fun invoke(it: Type<RowPostNotificationBinding>) {
        it.onBind {
            fragment.setRecyclerViewItemData( it.binding,it.binding.item!!, it.adapterPosition)
        }
    }
}
