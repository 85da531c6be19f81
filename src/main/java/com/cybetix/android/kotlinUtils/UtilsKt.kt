/*
 * Kotlin extensions and top-level helpers for view visibility, short toasts, a map chooser and
 * null-to-default values, compiled into the Java class UtilsKt.
 */
@file:JvmName("UtilsKt")

package com.cybetix.android.kotlinUtils

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.Toast

fun View.show() {
    visibility = View.VISIBLE
}

fun View.hide() {
    visibility = View.GONE
}

/**
 * The extensions above already compile to static show(View) and hide(View), so these wrappers need
 * other JVM names to avoid a clash.
 */
@JvmName("showView") fun show(view: View) = view.show()
@JvmName("hideView") fun hide(view: View) = view.hide()

fun View.invisible () {
    visibility = View.INVISIBLE
}

fun View.visible() {
    visibility = View.VISIBLE
}

fun View.gone() {
    visibility = View.GONE
}

fun toast(context: Context?, message: String) {
    Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
}

/** Lets the user pick a map app showing the point. */
fun openSelectMapDialog(context: Context?, latitude: String, longitude: String) {
    // The coordinates appear in both the geo path and the query; a null context skips
    // startActivity.
    val intent = Intent(Intent.ACTION_VIEW, Uri.parse("geo:$latitude,$longitude?q=$latitude,$longitude"))
    context?.startActivity(Intent.createChooser(intent, "Open with"))
}

/**
 * Turns null into the Int 0 typed as Number; Int?, Long?, Float? and Double? receivers resolve to
 * the more specific overloads below.
 */
fun <T : Number> T?.orZero(): Number = this ?: 0
fun Int?.orZero(): Int = this ?: 0
fun Long?.orZero(): Long = this ?: 0
fun Float?.orZero(): Float = this ?: 0.toFloat()
fun Double?.orZero(): Double = this ?: 0.toDouble()
fun Boolean?.orFalse(): Boolean = this ?: false
