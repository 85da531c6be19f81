/*
 * Supplies the video row type's bind callback, creating a VideoGalleryHolderBinder that reaches
 * VideoGalleryFragment through this binder's fragment.
 */
package com.cybetix.android.Fragment

import com.cybetix.android.databinding.RowVideoGalleryBinding
import com.github.nitrico.lastadapter.Type

internal class VideoGalleryTypeBinder(
    val fragment: VideoGalleryFragment
) : (Type<RowVideoGalleryBinding>) -> Unit {
    override fun invoke(type: Type<RowVideoGalleryBinding>) {
        type.onBind(
            VideoGalleryHolderBinder(this)
        )
    }

}
