/*
 * Binds each post row of the Me tab list: the fragment fills the row from its bound item, and a
 * tap on the play container opens StoriesActivity for that item's date. The category sent comes
 * from MeFragment's static intSelectedCategoryID, not from this fragment. The friend ID is sent as
 * a string under _friendID, while otherUserId carries the fragment's value unchanged.
 */
package com.cybetix.android.Fragment

import android.content.Intent
import android.view.View
import com.cybetix.android.Activity.StoriesActivity
import com.cybetix.android.databinding.RowMeTabPostBinding
import com.github.nitrico.lastadapter.Type

class PostRecyclerViewBinder(
    private val fragment: MeTabFragment

) :
    Function1<Type<RowMeTabPostBinding>, Unit> {
    override fun invoke(type: Type<RowMeTabPostBinding>) {
        type.onBind {
            // Read on each bind, so each row's listener captures its own item; if it is null, the
            // date extras are sent as null.
            val currentItem = it.binding.item

            fragment.setPostRecyclerViewData(
                currentItem,
                it
            )

            it.binding.containerPlayPost.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    val intent = Intent(fragment.mActivity, StoriesActivity::class.java)
                    intent.putExtra("_friendID", "" + fragment.intOtherUserID)
                    intent.putExtra(
                        "intSelectedCategoryID",
                        MeFragment.intSelectedCategoryID
                    )
                    intent.putExtra("_startDate", currentItem?.create_ordering_date)
                    intent.putExtra("_endDate", currentItem?.create_ordering_date)
                    intent.putExtra("create_date", currentItem?.ordering_date)
                    intent.putExtra("otherUserId", fragment.intOtherUserID)
                    fragment.startActivity(intent)
                }
            })
        }
    }
}
