/*
 * On each bind of a notification label row, logs the bound item at error level; a null item throws
 * at the !! assertion.
 */
package com.cybetix.android.Fragment

import android.util.Log
import com.cybetix.android.databinding.RowPostNotificationLabelBinding
import com.github.nitrico.lastadapter.Type

object NotificationLabelRowInitializer:
    (Type<RowPostNotificationLabelBinding>) -> Unit {
    override fun invoke(it: Type<RowPostNotificationLabelBinding>) {
        it.onBind {

            Log.e("TAG","abc  "+it.binding.item!!)

        }
    }
}
