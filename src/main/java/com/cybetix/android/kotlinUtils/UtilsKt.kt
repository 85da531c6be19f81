@file:JvmName("UtilsKt")

package com.cybetix.android.kotlinUtils

import android.view.View

fun View.show() {
    visibility = View.VISIBLE
}

/**
 * GONE frees the view's layout space, while invisible() keeps it.
 */
fun View.hide() {
    visibility = View.GONE
}

fun View.invisible () {
    visibility = View.INVISIBLE
}

/**
 * Int, Long, Float and Double use the typed overloads below; other Number types get an Int zero.
 */
fun <T : Number> T?.orZero(): Number = this ?: 0
fun Int?.orZero(): Int = this ?: 0
fun Long?.orZero(): Long = this ?: 0
fun Float?.orZero(): Float = this ?: 0.toFloat()
fun Double?.orZero(): Double = this ?: 0.toDouble()
fun Boolean?.orFalse(): Boolean = this ?: false
