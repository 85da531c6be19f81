/*
 * Reads display values from the resources' metrics. dpToPx rounds to the nearest pixel: at density
 * 2.75, 10 dp is 27.5, which gives 28 px.
 */
package com.example.nbtk.slider

import android.content.Context
import kotlin.math.roundToInt

object ScreenUtils {
    fun getScreenWidth(context: Context): Int = context.resources.displayMetrics.widthPixels

    fun dpToPx(context: Context, dp: Int): Int = (dp * context.resources.displayMetrics.density).roundToInt()
}
