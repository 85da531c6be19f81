/*
 * Collapses a category row on click by hiding its details, showing its name container again and
 * setting combo_open_close to 0 on the bound item, if one is bound.
 */
package com.cybetix.android.Fragment

import android.view.View
import com.cybetix.android.databinding.ItemCategoryFrdTabBinding
import com.cybetix.android.kotlinUtils.hide
import com.cybetix.android.kotlinUtils.show

class CategoryCollapseClickListener(private val binding: ItemCategoryFrdTabBinding): View.OnClickListener {
    override fun onClick(view: View) {
        binding.detailsContainer.hide()
        binding.catNameContainer.show()
        binding.item?.combo_open_close = 0
    }
}
