/*
 * Binds the plus-post rows of the Me tab list. A tap on a row's plus container opens
 * AllPostActivity for the profile shown, limited to the date item given at construction. The
 * intent carries the fragment's other-user ID, selected category and profile flag, with the item's
 * create_ordering_date as both start and end of the range.
 */
package com.cybetix.android.Fragment

import android.content.Intent
import android.view.View
import com.cybetix.android.Activity.AllPostActivity
import com.cybetix.android.databinding.RowMeTabSubPlusPostBinding
import com.cybetix.android.kotlinDataModel.DataByDate
import com.github.nitrico.lastadapter.Type

class PlusPostRecyclerViewBinder(
    private val fragment: MeTabFragment,
    private val currentItem: DataByDate?
) :
    Function1<Type<RowMeTabSubPlusPostBinding>, Unit> {
    override fun invoke(type: Type<RowMeTabSubPlusPostBinding>) {
        type.onBind {

            // The listener uses the currentItem passed at construction, not the row's bound item,
            // so every row bound by this binder opens the same date.
            it.binding.containerPlusPost.setOnClickListener(View.OnClickListener {
                val intent = Intent(fragment.mActivity, AllPostActivity::class.java)
                intent.putExtra("otherUserId", fragment.intOtherUserID)
                intent.putExtra(
                    "intSelectedCategoryID",
                    fragment.intSelectedCategoryID
                )
                intent.putExtra(
                    "strStartDate",
                    currentItem?.create_ordering_date
                )
                intent.putExtra(
                    "strEndDate",
                    currentItem?.create_ordering_date
                )
                intent.putExtra("date", currentItem?.ordering_date)
                intent.putExtra("showDateFilter", false)
                intent.putExtra("isOtherUserProfile", fragment.isOtherUserProfile)
                // Request code 101 lets the fragment's onActivityResult tell this result apart
                // from the results of other started activities.
                fragment.startActivityForResult(
                    intent,
                    101
                )
            })
        }
    }
}
