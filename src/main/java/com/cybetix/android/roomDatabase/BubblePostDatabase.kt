/*
 * Defines the app's single Room database, which holds seven entity tables and hands out a DAO for
 * each. Callers get it through getProjectDataBase, which builds one process-wide instance on first
 * use and caches it in INSTANCE until cleanUpDbInstance clears it. When the on-disk database has
 * an older version, Room runs MIGRATION_1_2 to create the group and event tables, then
 * MIGRATION_2_3 to add six post columns. Any version step with no registered migration makes Room
 * drop and recreate the whole database, losing its data.
 */
package com.cybetix.android.roomDatabase

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import com.cybetix.android.eventDetailsDatabase.EventDao
import com.cybetix.android.eventDetailsDatabase.EventDetails
import com.cybetix.android.groupDetailsDatabase.GroupDao
import com.cybetix.android.groupDetailsDatabase.GroupDetails
import com.cybetix.android.kotlinUtils.BubbleRoomConstants
import com.cybetix.android.postDatabase.CommentDao
import com.cybetix.android.postDatabase.CommentDetails
import com.cybetix.android.postDatabase.LikeDislikeDao
import com.cybetix.android.postDatabase.LikeDislikeDetails
import com.cybetix.android.postDatabase.PostDetails
import com.cybetix.android.postDatabase.PostDetailsDao
import com.cybetix.android.postDatabase.TagDao
import com.cybetix.android.postDatabase.TagDetails
import com.cybetix.android.postDatabase.ViewDao
import com.cybetix.android.postDatabase.ViewDetails
import kotlin.jvm.JvmField

/**
 * Room writes no schema JSON because exportSchema is false. Raising the version constant without
 * adding a matching Migration triggers the destructive fallback set up in getProjectDataBase.
 */
@Database(
    entities = [PostDetails::class, LikeDislikeDetails::class, CommentDetails::class, TagDetails::class, ViewDetails::class, GroupDetails::class, EventDetails::class],
    version = BubbleRoomConstants.DATABASE_VERSION,
    exportSchema = false
)
/**
 * Room generates the concrete subclass, and each abstract accessor returns the generated
 * implementation of that DAO.
 */
abstract class BubblePostDatabase : RoomDatabase() {
    abstract fun postDetailsDao(): PostDetailsDao
    abstract fun likeDislikeDao(): LikeDislikeDao
    abstract fun commentDao(): CommentDao
    abstract fun tagDao(): TagDao
    abstract fun viewDao(): ViewDao
    abstract fun groupDetailsDao(): GroupDao
    abstract fun eventDetailsDao(): EventDao

    companion object {

        /**
         * Volatile makes a write by one thread visible to the unlocked null check in
         * getProjectDataBase on other threads.
         */
        @Volatile
        var INSTANCE: BubblePostDatabase? = null

        /**
         * JvmField exposes this as a plain static field, so Java code reads it without a getter.
         */
        @JvmField
        val MIGRATION_1_2: Migration = object : Migration(1, 2) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // IF NOT EXISTS lets this step succeed even when the table already exists. After
                // migrating, Room checks the table against the GroupDetails entity, so column
                // names, types and nullability here must match it.
                database.execSQL("CREATE TABLE IF NOT EXISTS `group_details` (" +
                        "`group_id` TEXT PRIMARY KEY NOT NULL," +
                        "`chat_history_loaded` TEXT," +
                        "`countGroupMembers` TEXT," +
                        "`countGroupPendingRequest` TEXT," +
                        "`created_at` TEXT," +
                        "`current_user_timestamp` TEXT," +
                        "`group_admin_id` TEXT," +
                        "`group_image` TEXT," +
                        "`group_members` TEXT," +
                        "`group_name` TEXT," +
                        "`group_notification_status` TEXT," +
                        "`group_owner_id` TEXT," +
                        "`group_type` TEXT," +
                        "`is_moderation` TEXT," +
                        "`moderation_mode` TEXT," +
                        "`qr_image` TEXT," +
                        "`smart_link` TEXT," +
                        "`ticket_status` TEXT," +
                        "`poll` TEXT," +
                        "`security_permission` TEXT)"
                )

                // Besides the key, time_exceed is the only NOT NULL column, and it defaults to 0
                // for rows inserted without it. The matching EventDetails fields must agree with
                // this nullability.
                database.execSQL("CREATE TABLE IF NOT EXISTS `event_details` (" +
                        "`event_id` TEXT PRIMARY KEY NOT NULL," +
                        "`qr_image` TEXT," +
                        "`smart_link` TEXT," +
                        "`time_exceed` INTEGER NOT NULL DEFAULT 0," +
                        "`status` TEXT," +
                        "`user_id` TEXT," +
                        "`is_going` TEXT," +
                        "`event_name` TEXT," +
                        "`current_user_timestamp` TEXT," +
                        "`start_date` TEXT," +
                        "`end_date` TEXT," +
                        "`description` TEXT," +
                        "`created_at` TEXT," +
                        "`updated_at` TEXT," +
                        "`event_image` TEXT," +
                        "`address` TEXT," +
                        "`latitude` TEXT," +
                        "`longitude` TEXT," +
                        "`event_type` TEXT," +
                        "`location_radius` TEXT," +
                        "`is_radius_set` TEXT," +
                        "`event_notification_status` TEXT," +
                        "`event_owner_data` TEXT," +
                        "`chat_history_loaded` TEXT," +
                        "`tagged_friend` TEXT," +
                        "`posts` TEXT," +
                        "`is_ticket` TEXT," +
                        "`is_moderation` TEXT," +
                        "`request_note` TEXT," +
                        "`question_name` TEXT," +
                        "`question_id` TEXT," +
                        "`countPendingRequest` TEXT," +
                        "`countInviteFriend` TEXT," +
                        "`countAttendanceFriend` TEXT," +
                        "`event_scanned_user` INTEGER," +
                        "`event_unscanned_user` INTEGER," +
                        "`is_ticket_scanned` INTEGER," +
                        "`poll` TEXT," +
                        "`securityPermission` TEXT)"
                )
            }
        }

        fun getMIGRATION_2_3(): Migration {
            return MIGRATION_2_3
        }

        /**
         * Each ALTER adds a nullable TEXT column, so existing post rows keep their data and read
         * NULL for the new fields. SQLite adds one column per statement, which is why there are
         * six calls.
         */
        private val MIGRATION_2_3: Migration = object : Migration(2, 3) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL("ALTER TABLE `post_details` ADD COLUMN post_link_url TEXT ")
                database.execSQL("ALTER TABLE `post_details` ADD COLUMN post_link_url_description TEXT ")
                database.execSQL("ALTER TABLE `post_details` ADD COLUMN post_background_id TEXT ")
                database.execSQL("ALTER TABLE `post_details` ADD COLUMN post_text_thumb TEXT ")
                database.execSQL("ALTER TABLE `post_details` ADD COLUMN background_image_url TEXT ")
                database.execSQL("ALTER TABLE `post_details` ADD COLUMN post_text_subtype TEXT ")


            }
        }


        /**
         * Builds on the application context, so the cached database holds no reference to an
         * Activity.
         */
        fun getProjectDataBase(context: Context): BubblePostDatabase? {
            // Fast path: once the instance is built, callers skip the lock.
            if (INSTANCE == null) {
                synchronized(BubblePostDatabase::class) {
                    // This second check inside the lock stops two threads that both saw null from
                    // each building a database.
                    if (INSTANCE == null) INSTANCE =
                        Room.databaseBuilder<BubblePostDatabase>(
                            context.applicationContext,
                            BubblePostDatabase::class.java,
                            "BubblePostDatabase"
                        )
                            .fallbackToDestructiveMigration() // it deletes the database and creates new database if migration does not match
                            .addMigrations(MIGRATION_1_2)
                            .addMigrations(getMIGRATION_2_3())
                            .build()
                }
            }
            return INSTANCE
        }

        /**
         * Clears the cached instance.
         */
        fun cleanUpDbInstance() {
            // Only drops the cached reference, so the next getProjectDataBase call builds and
            // caches a new instance.
            INSTANCE = null
        }

    }

}
