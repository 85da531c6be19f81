/*
 * Binds each sub-post row: the fragment fills the row given the list size and the row's position,
 * and a tap on the row opens PostStoriesActivity for that single post.
 */
package com.cybetix.android.Fragment

import android.content.Intent
import android.view.View
import com.cybetix.android.Activity.PostStoriesActivity
import com.cybetix.android.databinding.RowMeTabSubPostBinding
import com.github.nitrico.lastadapter.Type
import java.util.ArrayList

class SubPostRecyclerViewBinder(
    private val fragment: MeTabFragment,
    private val subPostList: ArrayList<*>

) :
    Function1<Type<RowMeTabSubPostBinding>, Unit> {
    override fun invoke(type: Type<RowMeTabSubPostBinding>) {
        type.onBind {
            val currentItemPost = it.binding.item
            // The list reference is fixed at construction, but its size is read on every bind, so
            // it reflects the current contents of that same list.
            fragment.setSubPostRecyclerViewData(

                currentItemPost,
                it.binding,
                subPostList.size,
                it.position
            )

            it.binding.parentLayout.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    val intent = Intent(fragment.context, PostStoriesActivity::class.java)
                    intent.putExtra("isSinglePostOpen", true)
                    intent.putExtra(
                        "profileUserID",
                        currentItemPost?.user_data?.user_id.toString()
                    )
                    intent.putExtra("post_id", currentItemPost?.post_id)
                    fragment.startActivity(intent)
                }
            })
        }
    }
}
