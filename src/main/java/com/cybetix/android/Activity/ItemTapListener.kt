/*
 * Holds a reference to the notification screen and declares nothing else.
 */
package com.cybetix.android.Activity

class ItemTapListener(val activity: PostNotificationActivity)
