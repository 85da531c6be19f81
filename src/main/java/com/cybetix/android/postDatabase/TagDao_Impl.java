/*
 * Backs TagDao with Room's SQLite access to the tag_details table. It writes one row at a time,
 * clears the whole table, and serves an observable list of rows for one post id. The constructor
 * prepares two reusable statements on the shared RoomDatabase: an insertion adapter using INSERT
 * OR REPLACE, and a shared DELETE statement. Both write methods wrap their work in a database
 * transaction. The read method binds its argument once and returns LiveData that Room's
 * invalidation tracker re-runs whenever tag_details changes.
 */
package com.cybetix.android.postDatabase;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Every member below works through the single RoomDatabase passed to the constructor, so all
 * statements share its connection and transaction state.
 */
@SuppressWarnings("unchecked")
public final class TagDao_Impl implements TagDao {
  /**
   * Database handle used for transactions, the suspending-transaction guard, query execution and
   * change observation.
   */
  private final RoomDatabase __db;

  /**
   * Reusable writer for TagDetails: it compiles the SQL from createQuery once and calls bind for
   * each entity inserted.
   */
  private final EntityInsertionAdapter<TagDetails> __insertionAdapterOfTagDetails;

  /**
   * Pooled statement for clearing tag_details; each acquire must be paired with a release so the
   * compiled statement can be reused.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteCommentForAllPost;

  /**
   * Only prepares the two statements against the given database; no SQL runs here.
   */
  public TagDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfTagDetails = new EntityInsertionAdapter<TagDetails>(__db) {
      @Override
      public String createQuery() {
        // The column order fixes the placeholder positions used in bind: tag_id is 1, created_at
        // is 2, and so on through user_image at 16. A column added or moved must change in both
        // places. When a row clashes on a unique key, SQLite deletes the old row before inserting,
        // so re-inserting an existing tag replaces it.
        return "INSERT OR REPLACE INTO `tag_details` (`tag_id`,`created_at`,`email`,`first_name`,`friend`,`friend_note`,`last_name`,`phone`,`post_id`,`post_status`,`relationship_status_updated`,`sync_at`,`updated_at`,`user_birthdate`,`user_id`,`user_image`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Fills all 16 placeholders from the entity's getters. Every field is a String, and a null
      // getter result is bound as SQL NULL because bindString rejects null.
      @Override
      public void bind(SupportSQLiteStatement stmt, TagDetails value) {
        if (value.getTag_id() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getTag_id());
        }
        if (value.getCreated_at() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getCreated_at());
        }
        if (value.getEmail() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getEmail());
        }
        if (value.getFirst_name() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getFirst_name());
        }
        if (value.getFriend() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getFriend());
        }
        if (value.getFriend_note() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getFriend_note());
        }
        if (value.getLast_name() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getLast_name());
        }
        if (value.getPhone() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getPhone());
        }
        if (value.getPost_id() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getPost_id());
        }
        if (value.getPost_status() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getPost_status());
        }
        if (value.getRelationship_status_updated() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getRelationship_status_updated());
        }
        if (value.getSync_at() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getSync_at());
        }
        if (value.getUpdated_at() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getUpdated_at());
        }
        if (value.getUser_birthdate() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getUser_birthdate());
        }
        if (value.getUser_id() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getUser_id());
        }
        if (value.getUser_image() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getUser_image());
        }
      }
    };
    // The statement text is fixed and takes no arguments, so one compiled copy can be shared
    // across calls.
    this.__preparedStmtOfDeleteCommentForAllPost = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // There is no WHERE clause, so this removes every row in tag_details, not only the rows
        // for one post.
        final String _query = "DELETE FROM tag_details";
        return _query;
      }
    };
  }

  /**
   * Runs the insert in its own transaction; if insert throws, setTransactionSuccessful is skipped
   * and endTransaction rolls the insert back.
   */
  @Override
  public void insertTagObject(final TagDetails tag) {
    // Room's guard against calling this blocking method while a suspending transaction is in
    // progress.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfTagDetails.insert(tag);
      __db.setTransactionSuccessful();
    } finally {
      // Runs on both success and failure, so the transaction is never left open.
      __db.endTransaction();
    }
  }

  /**
   * Clears tag_details entirely; the statement is acquired before the transaction opens and handed
   * back only after the transaction ends.
   */
  @Override
  public void deleteCommentForAllPost() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteCommentForAllPost.acquire();
    __db.beginTransaction();
    try {
      // The count of deleted rows that this returns is discarded.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Placed in finally after endTransaction, so the pooled statement is returned even when the
      // delete throws.
      __preparedStmtOfDeleteCommentForAllPost.release(_stmt);
    }
  }

  /**
   * Binds the query once, then gives Room a Callable that re-runs it on each invalidation. The
   * returned LiveData queries nothing until it is observed.
   */
  @Override
  public LiveData<List<TagDetails>> getTagForPost(final String post_id) {
    // Keeps rows for the given post whose post_status is not the string '3'. A row with NULL
    // post_status also fails the != test in SQL, so it is dropped too.
    final String _sql = "SELECT * FROM tag_details WHERE post_id==? AND post_status!='3'";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null post_id binds NULL, and post_id==NULL is never true in SQL, so the list is then
    // always empty.
    if (post_id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, post_id);
    }
    // Observes only tag_details; false means the Callable is not run inside a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"tag_details"}, false, new Callable<List<TagDetails>>() {
      @Override
      public List<TagDetails> call() throws Exception {
        // Runs the bound query; false skips copying the cursor into memory, and null supplies no
        // cancellation signal.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are found by name once per run; a missing column throws before any
          // row is read.
          final int _cursorIndexOfTagId = CursorUtil.getColumnIndexOrThrow(_cursor, "tag_id");
          final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "created_at");
          final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "email");
          final int _cursorIndexOfFirstName = CursorUtil.getColumnIndexOrThrow(_cursor, "first_name");
          final int _cursorIndexOfFriend = CursorUtil.getColumnIndexOrThrow(_cursor, "friend");
          final int _cursorIndexOfFriendNote = CursorUtil.getColumnIndexOrThrow(_cursor, "friend_note");
          final int _cursorIndexOfLastName = CursorUtil.getColumnIndexOrThrow(_cursor, "last_name");
          final int _cursorIndexOfPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "phone");
          final int _cursorIndexOfPostId = CursorUtil.getColumnIndexOrThrow(_cursor, "post_id");
          final int _cursorIndexOfPostStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "post_status");
          final int _cursorIndexOfRelationshipStatusUpdated = CursorUtil.getColumnIndexOrThrow(_cursor, "relationship_status_updated");
          final int _cursorIndexOfSyncAt = CursorUtil.getColumnIndexOrThrow(_cursor, "sync_at");
          final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updated_at");
          final int _cursorIndexOfUserBirthdate = CursorUtil.getColumnIndexOrThrow(_cursor, "user_birthdate");
          final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
          final int _cursorIndexOfUserImage = CursorUtil.getColumnIndexOrThrow(_cursor, "user_image");
          // Presized to the row count so the list does not grow; zero rows give an empty list,
          // never null.
          final List<TagDetails> _result = new ArrayList<TagDetails>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final TagDetails _item;
            final String tag_id;
            // getString returns null for a NULL column, so any TagDetails field may come back
            // null.
            tag_id = _cursor.getString(_cursorIndexOfTagId);
            final String created_at;
            created_at = _cursor.getString(_cursorIndexOfCreatedAt);
            final String email;
            email = _cursor.getString(_cursorIndexOfEmail);
            final String first_name;
            first_name = _cursor.getString(_cursorIndexOfFirstName);
            final String friend;
            friend = _cursor.getString(_cursorIndexOfFriend);
            final String friend_note;
            friend_note = _cursor.getString(_cursorIndexOfFriendNote);
            final String last_name;
            last_name = _cursor.getString(_cursorIndexOfLastName);
            final String phone;
            phone = _cursor.getString(_cursorIndexOfPhone);
            final String post_id;
            post_id = _cursor.getString(_cursorIndexOfPostId);
            final String post_status;
            post_status = _cursor.getString(_cursorIndexOfPostStatus);
            final String relationship_status_updated;
            relationship_status_updated = _cursor.getString(_cursorIndexOfRelationshipStatusUpdated);
            final String sync_at;
            sync_at = _cursor.getString(_cursorIndexOfSyncAt);
            final String updated_at;
            updated_at = _cursor.getString(_cursorIndexOfUpdatedAt);
            final String user_birthdate;
            user_birthdate = _cursor.getString(_cursorIndexOfUserBirthdate);
            final String user_id;
            user_id = _cursor.getString(_cursorIndexOfUserId);
            final String user_image;
            user_image = _cursor.getString(_cursorIndexOfUserImage);
            // All 16 values are passed by position, so their order must match the TagDetails
            // constructor. Swapping two String parameters there would still compile and mix up
            // fields.
            _item = new TagDetails(tag_id,created_at,email,first_name,friend,friend_note,last_name,phone,post_id,post_status,relationship_status_updated,sync_at,updated_at,user_birthdate,user_id,user_image);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closing in finally means an exception while reading rows does not leak the cursor.
          _cursor.close();
        }
      }

      // The bound query outlives each run and goes back to RoomSQLiteQuery's pool only when this
      // Callable is garbage-collected.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }
}
