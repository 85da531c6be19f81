/*
 * Hooks into the list adapter's bind step so that every bound row passes its AttendUserData and
 * view binding to the fragment's onBindItemView.
 */
package com.cybetix.android.Fragment

import com.cybetix.android.databinding.CustomItemMemberAttendingUserInfoBinding
import com.github.nitrico.lastadapter.Type

internal class MemberItemTypeConfigurer(private val fragment: MemberAttendingFragment) :
    (Type<CustomItemMemberAttendingUserInfoBinding>) -> Unit {
    override fun invoke(typeMap: Type<CustomItemMemberAttendingUserInfoBinding>) {
        typeMap.onBind { holder ->
            fragment.onBindItemView(holder.binding.attendUserData!!, holder.binding)
        }
    }
}
