/*
 * Defines a Room database over seven SQLite tables: post details, likes and dislikes, comments,
 * tags, views, group details and event details. Room calls createOpenHelper to wire a schema
 * delegate into the SQLite open helper. That delegate creates, drops, validates and opens the
 * tables. createInvalidationTracker registers the same seven table names so observers hear about
 * writes. clearAllTables empties every table in one transaction and then compacts the file. The
 * DAO getters each build their implementation lazily, once per database instance, and pass it this
 * database so every DAO shares one connection helper and tracker.
 */
package com.cybetix.android.roomDatabase;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.cybetix.android.eventDetailsDatabase.EventDao;
import com.cybetix.android.eventDetailsDatabase.EventDao_Impl;
import com.cybetix.android.groupDetailsDatabase.GroupDao;
import com.cybetix.android.groupDetailsDatabase.GroupDao_Impl;
import com.cybetix.android.postDatabase.CommentDao;
import com.cybetix.android.postDatabase.CommentDao_Impl;
import com.cybetix.android.postDatabase.LikeDislikeDao;
import com.cybetix.android.postDatabase.LikeDislikeDao_Impl;
import com.cybetix.android.postDatabase.PostDetailsDao;
import com.cybetix.android.postDatabase.PostDetailsDao_Impl;
import com.cybetix.android.postDatabase.TagDao;
import com.cybetix.android.postDatabase.TagDao_Impl;
import com.cybetix.android.postDatabase.ViewDao;
import com.cybetix.android.postDatabase.ViewDao_Impl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

/**
 * Concrete database that Room instantiates; every table name, column and index string below must
 * agree across createAllTables, onValidateSchema, dropAllTables, clearAllTables and
 * createInvalidationTracker, or opening or observing the database breaks.
 */
@SuppressWarnings("unchecked")
public final class BubblePostDatabase_Impl extends BubblePostDatabase {
  /**
   * Cached DAO for post_details, created on first call to postDetailsDao; volatile so a thread
   * that skips the lock in the getter still sees a fully built object.
   */
  private volatile PostDetailsDao _postDetailsDao;

  /**
   * Cached DAO for the like/dislike table, filled once by likeDislikeDao under the instance lock.
   */
  private volatile LikeDislikeDao _likeDislikeDao;

  /**
   * Cached DAO for comment_details, filled once by commentDao.
   */
  private volatile CommentDao _commentDao;

  /**
   * Cached DAO for tag_details, filled once by tagDao.
   */
  private volatile TagDao _tagDao;

  /**
   * Cached DAO for view_details, filled once by viewDao.
   */
  private volatile ViewDao _viewDao;

  /**
   * Cached DAO for group_details, filled once by groupDetailsDao.
   */
  private volatile GroupDao _groupDao;

  /**
   * Cached DAO for event_details, filled once by eventDetailsDao.
   */
  private volatile EventDao _eventDao;

  /**
   * Builds the SQLite open helper that Room uses for every connection: the schema delegate is
   * wrapped in a RoomOpenHelper callback, the callback goes into a helper configuration, and the
   * factory supplied in the Room configuration turns that into the helper returned.
   */
  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The 3 passed to the delegate is the schema version; RoomOpenHelper compares it with the
    // file's stored version to decide between create, migrate or plain open.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(3) {
      // Runs only when the database file is new; every statement uses IF NOT EXISTS so rerunning
      // it against tables that already exist leaves them untouched.
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Column types and NOT NULL flags here must match the TableInfo.Column entries in
        // onValidateSchema exactly, for example last_sync_at is INTEGER NOT NULL here and
        // ("INTEGER", true) there.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `post_details` (`post_id` TEXT NOT NULL, `category_id` TEXT, `category_name` TEXT, `comment` TEXT, `created_at` TEXT, `edited_image` TEXT, `edited_video` TEXT, `featured_type` TEXT, `highlight_date` TEXT, `isLike` TEXT, `isRead` TEXT, `postLike` TEXT, `mute_notification` TEXT, `original_image` TEXT, `original_video` TEXT, `post_count` TEXT, `post_lat` TEXT, `post_lng` TEXT, `post_location` TEXT, `post_text` TEXT, `post_type` TEXT, `story_post` TEXT, `tagged` TEXT, `total_views` TEXT, `user_data` TEXT, `video_thumb` TEXT, `post_link_url` TEXT, `post_link_url_description` TEXT, `post_background_id` TEXT, `post_text_thumb` TEXT, `background_image_url` TEXT, `post_text_subtype` TEXT, `last_sync_at` INTEGER NOT NULL, `post_link_icon` TEXT, PRIMARY KEY(`post_id`))");
        // Unique index on the primary key column; onValidateSchema expects an index with this
        // exact name and column list, so renaming it here alone fails validation.
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_post_details_post_id` ON `post_details` (`post_id`)");
        // like_id is an INTEGER primary key while post_id is TEXT NOT NULL, so a like row cannot
        // be stored without a post id.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `like_dislike_details` (`like_id` INTEGER NOT NULL, `created_at` TEXT, `email` TEXT, `first_name` TEXT, `friend` TEXT, `friend_note` TEXT, `last_name` TEXT, `like_status` TEXT, `phone` TEXT, `post_id` TEXT NOT NULL, `post_status` TEXT, `relationship_status_updated` TEXT, `sync_at` TEXT, `updated_at` TEXT, `user_birthdate` TEXT, `user_id` TEXT, `user_image` TEXT, PRIMARY KEY(`like_id`))");
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_like_dislike_details_like_id` ON `like_dislike_details` (`like_id`)");
        // comment_details requires user_id and user_image (both NOT NULL); an insert that leaves
        // either null is rejected by SQLite.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `comment_details` (`comment_id` INTEGER NOT NULL, `comment_text` TEXT, `created_at` TEXT, `email` TEXT, `first_name` TEXT, `friend` TEXT, `friend_note` TEXT, `last_name` TEXT, `likebyme` TEXT, `total_likes` TEXT, `phone` TEXT, `post_id` TEXT, `post_status` TEXT, `relationship_status_updated` TEXT, `sync_at` TEXT, `updated_at` TEXT, `user_birthdate` TEXT, `user_id` TEXT NOT NULL, `user_image` TEXT NOT NULL, PRIMARY KEY(`comment_id`))");
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_comment_details_comment_id` ON `comment_details` (`comment_id`)");
        // tag_details is keyed by a TEXT tag_id, unlike the INTEGER keys of the like, comment and
        // view tables.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `tag_details` (`tag_id` TEXT NOT NULL, `created_at` TEXT, `email` TEXT, `first_name` TEXT, `friend` TEXT, `friend_note` TEXT, `last_name` TEXT, `phone` TEXT, `post_id` TEXT, `post_status` TEXT, `relationship_status_updated` TEXT, `sync_at` TEXT, `updated_at` TEXT, `user_birthdate` TEXT, `user_id` TEXT, `user_image` TEXT, PRIMARY KEY(`tag_id`))");
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_tag_details_tag_id` ON `tag_details` (`tag_id`)");
        // view_details mirrors the tag table's person columns plus post_count, keyed by an INTEGER
        // view_id.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `view_details` (`view_id` INTEGER NOT NULL, `created_at` TEXT, `email` TEXT, `first_name` TEXT, `friend` TEXT, `friend_note` TEXT, `last_name` TEXT, `phone` TEXT, `post_count` TEXT, `post_id` TEXT, `post_status` TEXT, `relationship_status_updated` TEXT, `sync_at` TEXT, `updated_at` TEXT, `user_birthdate` TEXT, `user_id` TEXT, `user_image` TEXT, PRIMARY KEY(`view_id`))");
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_view_details_view_id` ON `view_details` (`view_id`)");
        // group_details gets no extra index, which is why its expected index set in
        // onValidateSchema is empty.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `group_details` (`group_id` TEXT NOT NULL, `chat_history_loaded` TEXT, `countGroupMembers` TEXT, `countGroupPendingRequest` TEXT, `created_at` TEXT, `current_user_timestamp` TEXT, `group_admin_id` TEXT, `group_image` TEXT, `group_members` TEXT, `group_name` TEXT, `group_notification_status` TEXT, `group_owner_id` TEXT, `group_type` TEXT, `is_moderation` TEXT, `moderation_mode` TEXT, `qr_image` TEXT, `smart_link` TEXT, `ticket_status` TEXT, `poll` TEXT, `security_permission` TEXT, PRIMARY KEY(`group_id`))");
        // event_details also has no secondary index; time_exceed is the one NOT NULL INTEGER
        // column, while the three scanned-user columns are nullable INTEGERs.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `event_details` (`event_id` TEXT NOT NULL, `qr_image` TEXT, `smart_link` TEXT, `time_exceed` INTEGER NOT NULL, `status` TEXT, `user_id` TEXT, `is_going` TEXT, `event_name` TEXT, `current_user_timestamp` TEXT, `start_date` TEXT, `end_date` TEXT, `description` TEXT, `created_at` TEXT, `updated_at` TEXT, `event_image` TEXT, `address` TEXT, `latitude` TEXT, `longitude` TEXT, `event_type` TEXT, `location_radius` TEXT, `is_radius_set` TEXT, `event_notification_status` TEXT, `event_owner_data` TEXT, `chat_history_loaded` TEXT, `tagged_friend` TEXT, `posts` TEXT, `is_ticket` TEXT, `is_moderation` TEXT, `request_note` TEXT, `question_name` TEXT, `question_id` TEXT, `countPendingRequest` TEXT, `countInviteFriend` TEXT, `countAttendanceFriend` TEXT, `event_scanned_user` INTEGER, `event_unscanned_user` INTEGER, `is_ticket_scanned` INTEGER, `poll` TEXT, `securityPermission` TEXT, PRIMARY KEY(`event_id`))");
        // Room's bookkeeping table, kept apart from the entity tables; it holds the identity hash
        // that RoomOpenHelper checks on later opens.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Stores the same identity hash that is passed to RoomOpenHelper below, so the next open
        // of this file recognises it as matching; INSERT OR REPLACE keeps a single row on rerun.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '2a2300fdbac942d2965e1e22df13353c')");
      }

      // Called when Room falls back to a destructive migration: all seven entity tables are
      // dropped, then each registered callback hears about it.
      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `post_details`");
        _db.execSQL("DROP TABLE IF EXISTS `like_dislike_details`");
        _db.execSQL("DROP TABLE IF EXISTS `comment_details`");
        _db.execSQL("DROP TABLE IF EXISTS `tag_details`");
        _db.execSQL("DROP TABLE IF EXISTS `view_details`");
        _db.execSQL("DROP TABLE IF EXISTS `group_details`");
        _db.execSQL("DROP TABLE IF EXISTS `event_details`");
        // mCallbacks is the RoomDatabase callback list; the null check lets a database built
        // without any callbacks skip the loop.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      // Runs after createAllTables on a brand-new file and only forwards the event to each
      // registered callback in list order.
      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      // Runs on every open, after any create or migration has finished.
      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // mDatabase must be set before the tracker is initialised and before callbacks run, since
        // both act on the open database.
        mDatabase = _db;
        // Installs the change-tracking machinery on this connection for the tables listed in
        // createInvalidationTracker; without it observers would never be told about writes.
        internalInitInvalidationTracker(_db);
        // User callbacks run last, so they see a database that is open and already tracked.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      // Drops Room's FTS sync triggers before migrations run, so a migration that alters tables
      // does not trip over stale triggers.
      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        DBUtil.dropFtsSyncTriggers(_db);
      }

      // Compares each table as it actually exists on disk with the shape this class expects, one
      // table at a time in a fixed order, and stops at the first mismatch. A false result carries
      // a message naming the table and entity with both the expected and the found description.
      // For example, if the installed post_details lacked post_link_icon, TableInfo.read would
      // return 33 columns against the expected 34, equals would be false, and the later six tables
      // would not be checked at all.
      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Map capacity equals the column count (34), matching the CREATE statement for
        // post_details.
        final HashMap<String, TableInfo.Column> _columnsPostDetails = new HashMap<String, TableInfo.Column>(34);
        // Column arguments are name, SQL type, not-null flag, primary-key position, default value
        // and origin; here true and 1 mark post_id as NOT NULL and the first (only) key column,
        // while a 0 on other columns means they are not part of the key.
        _columnsPostDetails.put("post_id", new TableInfo.Column("post_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPostDetails.put("category_id", new TableInfo.Column("category_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPostDetails.put("category_name", new TableInfo.Column("category_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPostDetails.put("comment", new TableInfo.Column("comment", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPostDetails.put("created_at", new TableInfo.Column("created_at", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPostDetails.put("edited_image", new TableInfo.Column("edited_image", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPostDetails.put("edited_video", new TableInfo.Column("edited_video", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPostDetails.put("featured_type", new TableInfo.Column("featured_type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPostDetails.put("highlight_date", new TableInfo.Column("highlight_date", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPostDetails.put("isLike", new TableInfo.Column("isLike", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPostDetails.put("isRead", new TableInfo.Column("isRead", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPostDetails.put("postLike", new TableInfo.Column("postLike", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPostDetails.put("mute_notification", new TableInfo.Column("mute_notification", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPostDetails.put("original_image", new TableInfo.Column("original_image", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPostDetails.put("original_video", new TableInfo.Column("original_video", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPostDetails.put("post_count", new TableInfo.Column("post_count", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPostDetails.put("post_lat", new TableInfo.Column("post_lat", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPostDetails.put("post_lng", new TableInfo.Column("post_lng", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPostDetails.put("post_location", new TableInfo.Column("post_location", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPostDetails.put("post_text", new TableInfo.Column("post_text", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPostDetails.put("post_type", new TableInfo.Column("post_type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPostDetails.put("story_post", new TableInfo.Column("story_post", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPostDetails.put("tagged", new TableInfo.Column("tagged", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPostDetails.put("total_views", new TableInfo.Column("total_views", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPostDetails.put("user_data", new TableInfo.Column("user_data", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPostDetails.put("video_thumb", new TableInfo.Column("video_thumb", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPostDetails.put("post_link_url", new TableInfo.Column("post_link_url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPostDetails.put("post_link_url_description", new TableInfo.Column("post_link_url_description", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPostDetails.put("post_background_id", new TableInfo.Column("post_background_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPostDetails.put("post_text_thumb", new TableInfo.Column("post_text_thumb", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPostDetails.put("background_image_url", new TableInfo.Column("background_image_url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPostDetails.put("post_text_subtype", new TableInfo.Column("post_text_subtype", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Must stay INTEGER and not-null to match `last_sync_at` INTEGER NOT NULL in
        // createAllTables; loosening one side only makes validation fail.
        _columnsPostDetails.put("last_sync_at", new TableInfo.Column("last_sync_at", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPostDetails.put("post_link_icon", new TableInfo.Column("post_link_icon", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // No table here declares foreign keys, so every expected foreign-key set is empty.
        final HashSet<TableInfo.ForeignKey> _foreignKeysPostDetails = new HashSet<TableInfo.ForeignKey>(0);
        // The one expected index must have the same name, uniqueness and column list as the CREATE
        // UNIQUE INDEX statement for post_details.
        final HashSet<TableInfo.Index> _indicesPostDetails = new HashSet<TableInfo.Index>(1);
        _indicesPostDetails.add(new TableInfo.Index("index_post_details_post_id", true, Arrays.asList("post_id")));
        // Expected description of post_details assembled from the columns, foreign keys and
        // indices above.
        final TableInfo _infoPostDetails = new TableInfo("post_details", _columnsPostDetails, _foreignKeysPostDetails, _indicesPostDetails);
        // Reads the real columns, foreign keys and indices of post_details from the open file.
        final TableInfo _existingPostDetails = TableInfo.read(_db, "post_details");
        // Any difference in column set, type, nullability, key position or index makes the two
        // descriptions unequal.
        if (! _infoPostDetails.equals(_existingPostDetails)) {
          // The message starts with the table name and its entity class so the failure points at
          // the entity to fix.
          return new RoomOpenHelper.ValidationResult(false, "post_details(com.cybetix.android.postDatabase.PostDetails).\n"
                  + " Expected:\n" + _infoPostDetails + "\n"
                  + " Found:\n" + _existingPostDetails);
        }
        // Same check for like_dislike_details with 17 columns and one unique index on like_id.
        final HashMap<String, TableInfo.Column> _columnsLikeDislikeDetails = new HashMap<String, TableInfo.Column>(17);
        _columnsLikeDislikeDetails.put("like_id", new TableInfo.Column("like_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLikeDislikeDetails.put("created_at", new TableInfo.Column("created_at", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLikeDislikeDetails.put("email", new TableInfo.Column("email", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLikeDislikeDetails.put("first_name", new TableInfo.Column("first_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLikeDislikeDetails.put("friend", new TableInfo.Column("friend", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLikeDislikeDetails.put("friend_note", new TableInfo.Column("friend_note", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLikeDislikeDetails.put("last_name", new TableInfo.Column("last_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLikeDislikeDetails.put("like_status", new TableInfo.Column("like_status", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLikeDislikeDetails.put("phone", new TableInfo.Column("phone", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // post_id is the only not-null column here besides the key, matching `post_id` TEXT NOT
        // NULL in the CREATE statement.
        _columnsLikeDislikeDetails.put("post_id", new TableInfo.Column("post_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLikeDislikeDetails.put("post_status", new TableInfo.Column("post_status", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLikeDislikeDetails.put("relationship_status_updated", new TableInfo.Column("relationship_status_updated", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLikeDislikeDetails.put("sync_at", new TableInfo.Column("sync_at", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLikeDislikeDetails.put("updated_at", new TableInfo.Column("updated_at", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLikeDislikeDetails.put("user_birthdate", new TableInfo.Column("user_birthdate", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLikeDislikeDetails.put("user_id", new TableInfo.Column("user_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLikeDislikeDetails.put("user_image", new TableInfo.Column("user_image", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysLikeDislikeDetails = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesLikeDislikeDetails = new HashSet<TableInfo.Index>(1);
        _indicesLikeDislikeDetails.add(new TableInfo.Index("index_like_dislike_details_like_id", true, Arrays.asList("like_id")));
        final TableInfo _infoLikeDislikeDetails = new TableInfo("like_dislike_details", _columnsLikeDislikeDetails, _foreignKeysLikeDislikeDetails, _indicesLikeDislikeDetails);
        final TableInfo _existingLikeDislikeDetails = TableInfo.read(_db, "like_dislike_details");
        if (! _infoLikeDislikeDetails.equals(_existingLikeDislikeDetails)) {
          return new RoomOpenHelper.ValidationResult(false, "like_dislike_details(com.cybetix.android.postDatabase.LikeDislikeDetails).\n"
                  + " Expected:\n" + _infoLikeDislikeDetails + "\n"
                  + " Found:\n" + _existingLikeDislikeDetails);
        }
        // Same check for comment_details with 19 columns.
        final HashMap<String, TableInfo.Column> _columnsCommentDetails = new HashMap<String, TableInfo.Column>(19);
        _columnsCommentDetails.put("comment_id", new TableInfo.Column("comment_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCommentDetails.put("comment_text", new TableInfo.Column("comment_text", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCommentDetails.put("created_at", new TableInfo.Column("created_at", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCommentDetails.put("email", new TableInfo.Column("email", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCommentDetails.put("first_name", new TableInfo.Column("first_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCommentDetails.put("friend", new TableInfo.Column("friend", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCommentDetails.put("friend_note", new TableInfo.Column("friend_note", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCommentDetails.put("last_name", new TableInfo.Column("last_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCommentDetails.put("likebyme", new TableInfo.Column("likebyme", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCommentDetails.put("total_likes", new TableInfo.Column("total_likes", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCommentDetails.put("phone", new TableInfo.Column("phone", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCommentDetails.put("post_id", new TableInfo.Column("post_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCommentDetails.put("post_status", new TableInfo.Column("post_status", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCommentDetails.put("relationship_status_updated", new TableInfo.Column("relationship_status_updated", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCommentDetails.put("sync_at", new TableInfo.Column("sync_at", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCommentDetails.put("updated_at", new TableInfo.Column("updated_at", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCommentDetails.put("user_birthdate", new TableInfo.Column("user_birthdate", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // user_id and user_image are flagged not-null, matching the NOT NULL pair in the
        // comment_details CREATE statement.
        _columnsCommentDetails.put("user_id", new TableInfo.Column("user_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCommentDetails.put("user_image", new TableInfo.Column("user_image", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCommentDetails = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCommentDetails = new HashSet<TableInfo.Index>(1);
        _indicesCommentDetails.add(new TableInfo.Index("index_comment_details_comment_id", true, Arrays.asList("comment_id")));
        final TableInfo _infoCommentDetails = new TableInfo("comment_details", _columnsCommentDetails, _foreignKeysCommentDetails, _indicesCommentDetails);
        final TableInfo _existingCommentDetails = TableInfo.read(_db, "comment_details");
        if (! _infoCommentDetails.equals(_existingCommentDetails)) {
          return new RoomOpenHelper.ValidationResult(false, "comment_details(com.cybetix.android.postDatabase.CommentDetails).\n"
                  + " Expected:\n" + _infoCommentDetails + "\n"
                  + " Found:\n" + _existingCommentDetails);
        }
        // Same check for tag_details with 16 columns; only tag_id is not-null.
        final HashMap<String, TableInfo.Column> _columnsTagDetails = new HashMap<String, TableInfo.Column>(16);
        _columnsTagDetails.put("tag_id", new TableInfo.Column("tag_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTagDetails.put("created_at", new TableInfo.Column("created_at", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTagDetails.put("email", new TableInfo.Column("email", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTagDetails.put("first_name", new TableInfo.Column("first_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTagDetails.put("friend", new TableInfo.Column("friend", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTagDetails.put("friend_note", new TableInfo.Column("friend_note", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTagDetails.put("last_name", new TableInfo.Column("last_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTagDetails.put("phone", new TableInfo.Column("phone", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTagDetails.put("post_id", new TableInfo.Column("post_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTagDetails.put("post_status", new TableInfo.Column("post_status", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTagDetails.put("relationship_status_updated", new TableInfo.Column("relationship_status_updated", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTagDetails.put("sync_at", new TableInfo.Column("sync_at", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTagDetails.put("updated_at", new TableInfo.Column("updated_at", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTagDetails.put("user_birthdate", new TableInfo.Column("user_birthdate", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTagDetails.put("user_id", new TableInfo.Column("user_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTagDetails.put("user_image", new TableInfo.Column("user_image", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTagDetails = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTagDetails = new HashSet<TableInfo.Index>(1);
        _indicesTagDetails.add(new TableInfo.Index("index_tag_details_tag_id", true, Arrays.asList("tag_id")));
        final TableInfo _infoTagDetails = new TableInfo("tag_details", _columnsTagDetails, _foreignKeysTagDetails, _indicesTagDetails);
        final TableInfo _existingTagDetails = TableInfo.read(_db, "tag_details");
        if (! _infoTagDetails.equals(_existingTagDetails)) {
          return new RoomOpenHelper.ValidationResult(false, "tag_details(com.cybetix.android.postDatabase.TagDetails).\n"
                  + " Expected:\n" + _infoTagDetails + "\n"
                  + " Found:\n" + _existingTagDetails);
        }
        // Same check for view_details with 17 columns and one unique index on view_id.
        final HashMap<String, TableInfo.Column> _columnsViewDetails = new HashMap<String, TableInfo.Column>(17);
        _columnsViewDetails.put("view_id", new TableInfo.Column("view_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsViewDetails.put("created_at", new TableInfo.Column("created_at", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsViewDetails.put("email", new TableInfo.Column("email", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsViewDetails.put("first_name", new TableInfo.Column("first_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsViewDetails.put("friend", new TableInfo.Column("friend", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsViewDetails.put("friend_note", new TableInfo.Column("friend_note", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsViewDetails.put("last_name", new TableInfo.Column("last_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsViewDetails.put("phone", new TableInfo.Column("phone", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsViewDetails.put("post_count", new TableInfo.Column("post_count", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsViewDetails.put("post_id", new TableInfo.Column("post_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsViewDetails.put("post_status", new TableInfo.Column("post_status", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsViewDetails.put("relationship_status_updated", new TableInfo.Column("relationship_status_updated", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsViewDetails.put("sync_at", new TableInfo.Column("sync_at", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsViewDetails.put("updated_at", new TableInfo.Column("updated_at", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsViewDetails.put("user_birthdate", new TableInfo.Column("user_birthdate", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsViewDetails.put("user_id", new TableInfo.Column("user_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsViewDetails.put("user_image", new TableInfo.Column("user_image", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysViewDetails = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesViewDetails = new HashSet<TableInfo.Index>(1);
        _indicesViewDetails.add(new TableInfo.Index("index_view_details_view_id", true, Arrays.asList("view_id")));
        final TableInfo _infoViewDetails = new TableInfo("view_details", _columnsViewDetails, _foreignKeysViewDetails, _indicesViewDetails);
        final TableInfo _existingViewDetails = TableInfo.read(_db, "view_details");
        if (! _infoViewDetails.equals(_existingViewDetails)) {
          return new RoomOpenHelper.ValidationResult(false, "view_details(com.cybetix.android.postDatabase.ViewDetails).\n"
                  + " Expected:\n" + _infoViewDetails + "\n"
                  + " Found:\n" + _existingViewDetails);
        }
        // Same check for group_details with 20 columns, all nullable except group_id.
        final HashMap<String, TableInfo.Column> _columnsGroupDetails = new HashMap<String, TableInfo.Column>(20);
        _columnsGroupDetails.put("group_id", new TableInfo.Column("group_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGroupDetails.put("chat_history_loaded", new TableInfo.Column("chat_history_loaded", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGroupDetails.put("countGroupMembers", new TableInfo.Column("countGroupMembers", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGroupDetails.put("countGroupPendingRequest", new TableInfo.Column("countGroupPendingRequest", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGroupDetails.put("created_at", new TableInfo.Column("created_at", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGroupDetails.put("current_user_timestamp", new TableInfo.Column("current_user_timestamp", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGroupDetails.put("group_admin_id", new TableInfo.Column("group_admin_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGroupDetails.put("group_image", new TableInfo.Column("group_image", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGroupDetails.put("group_members", new TableInfo.Column("group_members", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGroupDetails.put("group_name", new TableInfo.Column("group_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGroupDetails.put("group_notification_status", new TableInfo.Column("group_notification_status", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGroupDetails.put("group_owner_id", new TableInfo.Column("group_owner_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGroupDetails.put("group_type", new TableInfo.Column("group_type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGroupDetails.put("is_moderation", new TableInfo.Column("is_moderation", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGroupDetails.put("moderation_mode", new TableInfo.Column("moderation_mode", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGroupDetails.put("qr_image", new TableInfo.Column("qr_image", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGroupDetails.put("smart_link", new TableInfo.Column("smart_link", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGroupDetails.put("ticket_status", new TableInfo.Column("ticket_status", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGroupDetails.put("poll", new TableInfo.Column("poll", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGroupDetails.put("security_permission", new TableInfo.Column("security_permission", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysGroupDetails = new HashSet<TableInfo.ForeignKey>(0);
        // Empty index set because createAllTables makes no index for group_details; adding an
        // index to one side only would break validation.
        final HashSet<TableInfo.Index> _indicesGroupDetails = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoGroupDetails = new TableInfo("group_details", _columnsGroupDetails, _foreignKeysGroupDetails, _indicesGroupDetails);
        final TableInfo _existingGroupDetails = TableInfo.read(_db, "group_details");
        if (! _infoGroupDetails.equals(_existingGroupDetails)) {
          return new RoomOpenHelper.ValidationResult(false, "group_details(com.cybetix.android.groupDetailsDatabase.GroupDetails).\n"
                  + " Expected:\n" + _infoGroupDetails + "\n"
                  + " Found:\n" + _existingGroupDetails);
        }
        // Same check for event_details, the widest table at 39 columns.
        final HashMap<String, TableInfo.Column> _columnsEventDetails = new HashMap<String, TableInfo.Column>(39);
        _columnsEventDetails.put("event_id", new TableInfo.Column("event_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEventDetails.put("qr_image", new TableInfo.Column("qr_image", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEventDetails.put("smart_link", new TableInfo.Column("smart_link", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // time_exceed is the only not-null column besides event_id, matching INTEGER NOT NULL in
        // the CREATE statement.
        _columnsEventDetails.put("time_exceed", new TableInfo.Column("time_exceed", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEventDetails.put("status", new TableInfo.Column("status", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEventDetails.put("user_id", new TableInfo.Column("user_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEventDetails.put("is_going", new TableInfo.Column("is_going", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEventDetails.put("event_name", new TableInfo.Column("event_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEventDetails.put("current_user_timestamp", new TableInfo.Column("current_user_timestamp", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEventDetails.put("start_date", new TableInfo.Column("start_date", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEventDetails.put("end_date", new TableInfo.Column("end_date", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEventDetails.put("description", new TableInfo.Column("description", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEventDetails.put("created_at", new TableInfo.Column("created_at", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEventDetails.put("updated_at", new TableInfo.Column("updated_at", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEventDetails.put("event_image", new TableInfo.Column("event_image", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEventDetails.put("address", new TableInfo.Column("address", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEventDetails.put("latitude", new TableInfo.Column("latitude", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEventDetails.put("longitude", new TableInfo.Column("longitude", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEventDetails.put("event_type", new TableInfo.Column("event_type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEventDetails.put("location_radius", new TableInfo.Column("location_radius", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEventDetails.put("is_radius_set", new TableInfo.Column("is_radius_set", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEventDetails.put("event_notification_status", new TableInfo.Column("event_notification_status", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEventDetails.put("event_owner_data", new TableInfo.Column("event_owner_data", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEventDetails.put("chat_history_loaded", new TableInfo.Column("chat_history_loaded", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEventDetails.put("tagged_friend", new TableInfo.Column("tagged_friend", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEventDetails.put("posts", new TableInfo.Column("posts", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEventDetails.put("is_ticket", new TableInfo.Column("is_ticket", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEventDetails.put("is_moderation", new TableInfo.Column("is_moderation", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEventDetails.put("request_note", new TableInfo.Column("request_note", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEventDetails.put("question_name", new TableInfo.Column("question_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEventDetails.put("question_id", new TableInfo.Column("question_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEventDetails.put("countPendingRequest", new TableInfo.Column("countPendingRequest", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEventDetails.put("countInviteFriend", new TableInfo.Column("countInviteFriend", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEventDetails.put("countAttendanceFriend", new TableInfo.Column("countAttendanceFriend", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // The scanned and unscanned counts and the ticket-scanned flag are nullable INTEGER
        // columns, so they may hold NULL.
        _columnsEventDetails.put("event_scanned_user", new TableInfo.Column("event_scanned_user", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEventDetails.put("event_unscanned_user", new TableInfo.Column("event_unscanned_user", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEventDetails.put("is_ticket_scanned", new TableInfo.Column("is_ticket_scanned", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEventDetails.put("poll", new TableInfo.Column("poll", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEventDetails.put("securityPermission", new TableInfo.Column("securityPermission", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysEventDetails = new HashSet<TableInfo.ForeignKey>(0);
        // event_details expects no indices, matching the lack of any CREATE INDEX for it.
        final HashSet<TableInfo.Index> _indicesEventDetails = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoEventDetails = new TableInfo("event_details", _columnsEventDetails, _foreignKeysEventDetails, _indicesEventDetails);
        final TableInfo _existingEventDetails = TableInfo.read(_db, "event_details");
        if (! _infoEventDetails.equals(_existingEventDetails)) {
          return new RoomOpenHelper.ValidationResult(false, "event_details(com.cybetix.android.eventDetailsDatabase.EventDetails).\n"
                  + " Expected:\n" + _infoEventDetails + "\n"
                  + " Found:\n" + _existingEventDetails);
        }
        // Reached only when all seven tables matched; a valid result carries no message.
        return new RoomOpenHelper.ValidationResult(true, null);
      }

      // Left empty; none of the tables created above is an FTS table, so there are no sync
      // triggers to restore after migration.
      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }
    }, "2a2300fdbac942d2965e1e22df13353c", "3c94cccf653c4daebe8f891308460523");
    // The helper configuration takes the context, file name and callback from the Room
    // configuration; a null name gives an in-memory database.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The factory from the Room configuration decides which SQLite helper implementation is used;
    // this class only supplies the configuration.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  /**
   * Tells Room which tables to watch for changes so that queries observing them can be rerun after
   * writes.
   */
  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // No FTS shadow tables and no database views exist, so both lookup maps are empty.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // All seven entity table names are listed; a table left out here would be written to without
    // its observers ever being notified.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "post_details","like_dislike_details","comment_details","tag_details","view_details","group_details","event_details");
  }

  /**
   * Deletes every row from all seven tables while keeping the schema, then compacts the file.
   */
  @Override
  public void clearAllTables() {
    // Throws when called on the main thread, unless main-thread queries were allowed when the
    // database was built.
    super.assertNotMainThread();
    // Opens or reuses the writable connection through Room's helper so the deletes run on the same
    // connection Room tracks.
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // Uses Room's own beginTransaction so the invalidation tracker sees the change; all seven
      // deletes commit together or not at all.
      super.beginTransaction();
      // Plain DELETE without WHERE empties the table but keeps its columns and indices.
      _db.execSQL("DELETE FROM `post_details`");
      _db.execSQL("DELETE FROM `like_dislike_details`");
      _db.execSQL("DELETE FROM `comment_details`");
      _db.execSQL("DELETE FROM `tag_details`");
      _db.execSQL("DELETE FROM `view_details`");
      _db.execSQL("DELETE FROM `group_details`");
      _db.execSQL("DELETE FROM `event_details`");
      // Marks success only after all seven deletes; if any throws, endTransaction in finally rolls
      // everything back.
      super.setTransactionSuccessful();
    } finally {
      // Ends the transaction whether or not the deletes succeeded.
      super.endTransaction();
      // Forces a full write-ahead-log checkpoint so deleted pages reach the main file before
      // compaction; the returned cursor is closed at once because only the side effect matters.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite cannot run VACUUM inside a transaction, so when this call is nested in an outer
      // transaction the compaction is skipped.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  /**
   * Returns the single PostDetailsDao for this database, creating it on first use. The unlocked
   * check serves the common case; the locked second check makes sure only one instance is built.
   * For example, two threads both see null, the first takes the lock and creates the DAO, and the
   * second then finds it set and returns the same object.
   */
  @Override
  public PostDetailsDao postDetailsDao() {
    // Fast path without locking once the volatile field has been set.
    if (_postDetailsDao != null) {
      return _postDetailsDao;
    } else {
      // Locks on this database instance, the same monitor used by every DAO getter, so two
      // different DAOs are never built concurrently either.
      synchronized(this) {
        // Re-checked under the lock because another thread may have created the DAO between the
        // first check and acquiring the lock.
        if(_postDetailsDao == null) {
          _postDetailsDao = new PostDetailsDao_Impl(this);
        }
        return _postDetailsDao;
      }
    }
  }

  /**
   * Lazily creates and caches the LikeDislikeDao with the same two-check pattern as
   * postDetailsDao.
   */
  @Override
  public LikeDislikeDao likeDislikeDao() {
    if (_likeDislikeDao != null) {
      return _likeDislikeDao;
    } else {
      synchronized(this) {
        if(_likeDislikeDao == null) {
          _likeDislikeDao = new LikeDislikeDao_Impl(this);
        }
        return _likeDislikeDao;
      }
    }
  }

  /**
   * Lazily creates and caches the CommentDao with the same two-check pattern.
   */
  @Override
  public CommentDao commentDao() {
    if (_commentDao != null) {
      return _commentDao;
    } else {
      synchronized(this) {
        if(_commentDao == null) {
          _commentDao = new CommentDao_Impl(this);
        }
        return _commentDao;
      }
    }
  }

  /**
   * Lazily creates and caches the TagDao with the same two-check pattern.
   */
  @Override
  public TagDao tagDao() {
    if (_tagDao != null) {
      return _tagDao;
    } else {
      synchronized(this) {
        if(_tagDao == null) {
          _tagDao = new TagDao_Impl(this);
        }
        return _tagDao;
      }
    }
  }

  /**
   * Lazily creates and caches the ViewDao with the same two-check pattern.
   */
  @Override
  public ViewDao viewDao() {
    if (_viewDao != null) {
      return _viewDao;
    } else {
      synchronized(this) {
        if(_viewDao == null) {
          _viewDao = new ViewDao_Impl(this);
        }
        return _viewDao;
      }
    }
  }

  /**
   * Lazily creates and caches the GroupDao for group_details; the method name and the field name
   * differ, but it follows the same two-check pattern.
   */
  @Override
  public GroupDao groupDetailsDao() {
    if (_groupDao != null) {
      return _groupDao;
    } else {
      synchronized(this) {
        if(_groupDao == null) {
          _groupDao = new GroupDao_Impl(this);
        }
        return _groupDao;
      }
    }
  }

  /**
   * Lazily creates and caches the EventDao for event_details, again with the same two-check
   * pattern.
   */
  @Override
  public EventDao eventDetailsDao() {
    if (_eventDao != null) {
      return _eventDao;
    } else {
      synchronized(this) {
        if(_eventDao == null) {
          _eventDao = new EventDao_Impl(this);
        }
        return _eventDao;
      }
    }
  }
}
