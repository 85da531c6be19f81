/*
 * Shows a cancelable dialog pinned to the top of the screen that lists the categories in
 * categoryList. LastAdapter binds each entry to the row layout's item variable, and every bind
 * passes the item, its list index and its view holder to MeTabFragment.setCategoryItemClick.
 */
package com.cybetix.android.ActivityDialog

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.Window
import android.view.WindowManager
import androidx.appcompat.app.AppCompatDialog
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import com.cybetix.android.BR
import com.cybetix.android.Fragment.MeTabFragment
import com.cybetix.android.R
import com.cybetix.android.databinding.RowMeTabCategoryBinding
import com.cybetix.android.kotlinDataModel.FeaturedProfile
import com.github.nitrico.lastadapter.LastAdapter
import kotlinx.android.synthetic.main.dialog_me_tab_category.*

class MeTabCategoryDialog(context: Context?, var meTabFragment: MeTabFragment?, var categoryList: ArrayList<FeaturedProfile.DataEntity>, var theme: Int) : AppCompatDialog(context, theme) {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Window features must be requested before content is set, so this call has to come before
        // setContentView.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.dialog_me_tab_category)
        val layoutParams = WindowManager.LayoutParams()
        // Copying the current attributes keeps the dialog's existing window settings and changes
        // only the gravity.
        layoutParams.copyFrom(window!!.attributes)
        layoutParams.gravity = Gravity.TOP
        window!!.attributes = layoutParams
        setCancelable(true)
        setCanceledOnTouchOutside(true)

        // Tapping this view cancels the dialog, just like touching outside it.
        findViewById<View>(R.id.dummyView)!!.setOnClickListener { cancel() }

        recCategory.layoutManager = LinearLayoutManager(context)
        recCategory.itemAnimator = DefaultItemAnimator()
        LastAdapter(categoryList, BR.item).map<FeaturedProfile.DataEntity, RowMeTabCategoryBinding>(R.layout.row_me_tab_category) {
            onBind {
                val position = it.adapterPosition
                val item = it.binding.item
                // indexOf returns the first equal entry, so duplicate items report the earlier
                // index. If meTabFragment is null, nothing is wired up.
                meTabFragment?.setCategoryItemClick(item, categoryList.indexOf(item), it)
            }
        }.into(recCategory)
    }

}
