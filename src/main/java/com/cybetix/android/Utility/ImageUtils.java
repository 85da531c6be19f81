/*
 * Loads an image URL into an ImageView with Glide and shows a placeholder while it loads, the same
 * drawable also standing in if loading fails. The circle variant crops the bitmap through
 * CircleTransform and uses a round placeholder.
 */
package com.cybetix.android.Utility;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.cybetix.android.CustomClass.CircleTransform;
import com.cybetix.android.R;

public class ImageUtils {
    public static void displayImage(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).placeholder(R.drawable.placeholder).error(R.drawable.placeholder).into(imageView);
    }

    /**
     * Same as the three-argument form, but the caller's drawable serves as both placeholder and
     * error image.
     */
    public static void displayImage(Context context, String url, ImageView imageView, Drawable placeholder) {
        Glide.with(context).load(url).placeholder(placeholder).error(placeholder).into(imageView);
    }

    public static void displayImagewithCircleView(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).apply(RequestOptions.bitmapTransform(new CircleTransform(context)))
                .placeholder(R.drawable.placeholder_circle).error(R.drawable.placeholder_circle).into(imageView);
    }
}
