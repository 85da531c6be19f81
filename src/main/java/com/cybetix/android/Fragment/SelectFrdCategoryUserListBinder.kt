/*
 * Supplies the category row type's bind callback, creating a SelectFrdCategoryHolderBinder that
 * reaches this fragment through the binder.
 */
package com.cybetix.android.Fragment

import com.cybetix.android.databinding.ItemCategoryFrdTabBinding
import com.github.nitrico.lastadapter.Type

class SelectFrdCategoryUserListBinder(val fragment : SelectFrdCategoryFragment) : (Type<ItemCategoryFrdTabBinding>) -> Unit {
    override fun invoke(type: Type<ItemCategoryFrdTabBinding>) {
        type.onBind(SelectFrdCategoryHolderBinder(this))
    }
}
