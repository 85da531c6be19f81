/*
 * Data-binding adapters that load images with Glide into plain, circular and squircle image views,
 * and format a chat message time into a text view. Each layout attribute maps to one function, and
 * each image adapter sets its own placeholder and error drawable. The adapters that check for null
 * skip the load on a null URL, so the view keeps whatever it showed before.
 */
package com.cybetix.android.Utility

import android.widget.ImageView
import android.widget.TextView

import androidx.databinding.BindingAdapter

import com.cybetix.android.CustomClass.CircleTransform
import com.cybetix.android.R
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.example.squircleview.SquircleView

import de.hdodenhof.circleimageview.CircleImageView

/**
 * The loaded bitmap goes through CircleTransform via bitmapTransform. The same mipmap is used
 * while loading and on failure.
 */
@BindingAdapter("imageUrl")
fun loadImage(view: ImageView, url: String) {
    Glide.with(view.context)
        .load(url).apply(RequestOptions.bitmapTransform(CircleTransform(view.context)))
        .placeholder(R.mipmap.placeholder_me_screen)
        .error(R.mipmap.placeholder_me_screen)
        .into(view)

}

/**
 * Same load and placeholder as imageUrl, but without the circle transform.
 */
@BindingAdapter("url")
fun loadImageWithGlide(view: ImageView, url: String) {
    Glide.with(view.context)
        .load(url)
        .placeholder(R.mipmap.placeholder_me_screen)
        .error(R.mipmap.placeholder_me_screen)
        .into(view)
}

/**
 * Post images fall back to the login background while loading and on failure.
 */
@BindingAdapter("postUrl")
fun loadPostImageWithGlide(view: ImageView, postUrl: String) {
    Glide.with(view.context)
        .load(postUrl)
        .placeholder(R.drawable.bg_login)
        .error(R.drawable.bg_login)
        .into(view)

}

@BindingAdapter("profileUrl")
fun loadImageForChatMessageInfo(view: CircleImageView, url: String?) {
    // A null or empty URL skips the load entirely, so the view is left unchanged.
    if (url != null && url.isNotEmpty()) {
        // centerCrop fills the circular view, and dontAnimate turns off Glide's default
        // transition. The gradient placeholder is built twice, once for loading and once for
        // error.
        Glide.with(view.context)
            .load(url).centerCrop()
            .dontAnimate()
            .placeholder(CommonUtils.getGradientImagePlaceHolder(view.context))
            .error(CommonUtils.getGradientImagePlaceHolder(view.context))
            .into(view)
    }
}

@BindingAdapter("memberProfileImage")
fun memberProfileImage(view: SquircleView, url: String?) {

    // Only null is checked, so an empty string still reaches Glide.
    if (url != null) {
        Glide.with(view.context)
            .load(url).centerCrop()
            .dontAnimate()
            .placeholder(R.drawable.placeholder)
            .error(R.drawable.placeholder)
            .into(view)
    }

}

@BindingAdapter("groupProfileImage")
fun groupProfileImage(view: SquircleView, url: String?) {
    if (url != null) {
        Glide.with(view.context)
            .load(url).centerCrop()
            .dontAnimate()
            .placeholder(R.drawable.img_group_placeholder)
            .error(R.drawable.img_group_placeholder)
            .into(view)
    }
}

@BindingAdapter("eventProfileImage")
fun eventProfileImage(view: SquircleView, url: String?) {
    if (url != null) {
        Glide.with(view.context)
            .load(url).centerCrop()
            .dontAnimate()
            .placeholder(R.drawable.img_event_placeholder)
            .error(R.drawable.img_event_placeholder)
            .into(view)
    }
}

@BindingAdapter("setMessageTime")
fun setMessageTime(view: TextView, message_time: String?) {
    // Null or empty input leaves the current text. Otherwise the formatting is left to
    // CommonUtils.
    if (message_time != null && message_time.isNotEmpty()) {
        view.text = CommonUtils.getChatMessageTimeFormat(message_time)
    }
}
