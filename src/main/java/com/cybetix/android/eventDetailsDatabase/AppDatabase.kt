/*
 * A single entry point that returns BubblePostDatabase.getProjectDataBase's result, typed
 * nullable, so callers must handle null.
 */
package com.cybetix.android.eventDetailsDatabase

import android.content.Context
import com.cybetix.android.roomDatabase.BubblePostDatabase

object AppDatabase {
    fun getAppDatabase(context: Context): BubblePostDatabase? = BubblePostDatabase.getProjectDataBase(context)
}
