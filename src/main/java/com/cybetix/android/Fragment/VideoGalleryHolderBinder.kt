/*
 * Binds one video cell: Glide loads the item's path Uri into the image view, centre-cropped with a
 * cross-fade. A tap builds a result intent holding media_type, isFromGallery and media_url, the
 * last being the path from RealPathUtil.getPath. It sets that intent as RESULT_OK on the host
 * activity and finishes the activity.
 */
package com.cybetix.android.Fragment

import android.app.Activity
import android.content.Intent

import com.cybetix.android.Utility.RealPathUtil
import com.cybetix.android.databinding.RowVideoGalleryBinding
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.github.nitrico.lastadapter.Holder

internal class VideoGalleryHolderBinder(private val outer: VideoGalleryTypeBinder) :
    (Holder<RowVideoGalleryBinding>) -> Unit {
    override fun invoke(holder: Holder<RowVideoGalleryBinding>) {

        // Captured at bind time, so the click uses the item this cell was bound to.
        val currentItem = holder.binding.item
        Glide.with(outer.fragment.context!!)
            .load(currentItem?.path)
            .centerCrop()
            .transition(DrawableTransitionOptions.withCrossFade())
            .into(holder.binding.imageGallery)

        // Returns the picked video to the calling activity
        holder.binding.imageGallery.setOnClickListener {
            val intent = Intent()
            intent.putExtra("media_type", "video")
            intent.putExtra("isFromGallery", true)
            intent.putExtra(
                "media_url",
                RealPathUtil.getPath(outer.fragment.context, currentItem?.path)
            )
            outer.fragment.activity!!.setResult(Activity.RESULT_OK, intent)
            outer.fragment.activity!!.finish()
        }


    }

}
