/*
 * Opposite of the collapse listener: on click it hides the name container, shows the details and
 * sets combo_open_close to 1 on the bound item, if present.
 */
package com.cybetix.android.Fragment

import android.view.View
import com.cybetix.android.databinding.ItemCategoryFrdTabBinding
import com.cybetix.android.kotlinUtils.hide
import com.cybetix.android.kotlinUtils.show

class CategoryExpandClickListener(private val binding: ItemCategoryFrdTabBinding): View.OnClickListener {
    override fun onClick(view: View) {
        binding.catNameContainer.hide()
        binding.detailsContainer.show()
        binding.item?.combo_open_close = 1
    }

}
