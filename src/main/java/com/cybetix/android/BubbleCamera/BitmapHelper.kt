/*
 * Draws a drawable resource, vectors included, onto a new ARGB_8888 bitmap of its intrinsic size.
 */
package com.cybetix.android.BubbleCamera

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.core.content.ContextCompat

object BitmapHelper {
    fun getBitmap(context: Context, drawableId: Int): Bitmap {
        // Throws if the id resolves to no drawable.
        val drawable = ContextCompat.getDrawable(context, drawableId)!!
        // Drawables without an intrinsic size report -1 and createBitmap rejects sizes below 1, so
        // each side is at least one pixel.
        val bitmap = Bitmap.createBitmap(drawable.intrinsicWidth.coerceAtLeast(1), drawable.intrinsicHeight.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        drawable.setBounds(0, 0, canvas.width, canvas.height)
        drawable.draw(canvas)
        return bitmap
    }
}
