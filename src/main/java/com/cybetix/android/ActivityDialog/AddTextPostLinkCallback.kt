/*
 * Single-method callback through which a dialog hands back an entered link.
 */
package com.cybetix.android.ActivityDialog

interface AddTextPostLinkCallback {
    fun onLinkAdd(link: String)
}
