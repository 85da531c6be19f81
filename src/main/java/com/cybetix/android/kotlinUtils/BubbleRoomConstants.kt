/*
 * Name and schema version for the local database that stores bubble posts.
 */
package com.cybetix.android.kotlinUtils

object BubbleRoomConstants {
    const val DATABASE_VERSION = 3
    const val DATABASE_NAME = "BubblePostDatabase"
}
