/*
 * Lets a text post view report keyboard visibility and request closing.
 */
package com.cybetix.android.Interface

interface TextPostCallback {
    fun isShowKeyboard(isOpen: Boolean)
    fun closeTextPost()
}
