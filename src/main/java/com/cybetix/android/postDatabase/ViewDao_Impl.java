/*
 * Backs ViewDao with Room access to the view_details table, offering the same three operations as
 * the tag storage: single-row insert-or-replace, clearing the table, and an observable list for
 * one post id. The constructor prepares an insertion adapter and a shared DELETE statement on the
 * shared RoomDatabase. Each write runs in its own transaction. The read returns LiveData that the
 * invalidation tracker recomputes whenever view_details changes. Unlike the tag query, rows are
 * not filtered by post_status, and view_id is written and read as an integer rather than as a
 * nullable string.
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
 * Every member below works through the single RoomDatabase given to the constructor, so its
 * statements share that database's connection and transaction state.
 */
@SuppressWarnings("unchecked")
public final class ViewDao_Impl implements ViewDao {
  /**
   * Database handle used for transactions, the suspending-transaction guard, query execution and
   * change observation.
   */
  private final RoomDatabase __db;

  /**
   * Reusable writer for ViewDetails: it compiles the SQL from createQuery once and calls bind for
   * each row inserted.
   */
  private final EntityInsertionAdapter<ViewDetails> __insertionAdapterOfViewDetails;

  /**
   * Pooled statement for clearing view_details; acquire and release must be paired so the compiled
   * copy is reused.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeletePostViewsForAllPost;

  /**
   * Only prepares the two statements against the given database; no SQL runs here.
   */
  public ViewDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfViewDetails = new EntityInsertionAdapter<ViewDetails>(__db) {
      @Override
      public String createQuery() {
        // The 17 columns fix the placeholder positions used in bind: view_id is 1, post_count is 9
        // and user_image is 17. Adding or moving a column means changing both places. On a
        // unique-key clash, SQLite removes the old row first, so a repeated view replaces the
        // stored one.
        return "INSERT OR REPLACE INTO `view_details` (`view_id`,`created_at`,`email`,`first_name`,`friend`,`friend_note`,`last_name`,`phone`,`post_count`,`post_id`,`post_status`,`relationship_status_updated`,`sync_at`,`updated_at`,`user_birthdate`,`user_id`,`user_image`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Binds the 17 placeholders in column order; each String field that is null is bound as SQL
      // NULL because bindString rejects null.
      @Override
      public void bind(SupportSQLiteStatement stmt, ViewDetails value) {
        // getView_id gets no null check, so view_id is always bound directly as an integer and
        // never as NULL.
        stmt.bindLong(1, value.getView_id());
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
        // post_count is bound and later read as text like the other fields, not as a number.
        if (value.getPost_count() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getPost_count());
        }
        if (value.getPost_id() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getPost_id());
        }
        if (value.getPost_status() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getPost_status());
        }
        if (value.getRelationship_status_updated() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getRelationship_status_updated());
        }
        if (value.getSync_at() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getSync_at());
        }
        if (value.getUpdated_at() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getUpdated_at());
        }
        if (value.getUser_birthdate() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getUser_birthdate());
        }
        if (value.getUser_id() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getUser_id());
        }
        if (value.getUser_image() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getUser_image());
        }
      }
    };
    // The text is fixed and has no arguments, so one compiled copy can serve every call.
    this.__preparedStmtOfDeletePostViewsForAllPost = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // There is no WHERE clause, so this deletes every row in view_details, for all posts.
        final String _query = "DELETE FROM view_details";
        return _query;
      }
    };
  }

  /**
   * Inserts inside its own transaction; if insert throws, setTransactionSuccessful is skipped and
   * endTransaction rolls back.
   */
  @Override
  public void insertViewObject(final ViewDetails row) {
    // Room's guard against calling this blocking method while a suspending transaction is in
    // progress.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfViewDetails.insert(row);
      __db.setTransactionSuccessful();
    } finally {
      // Runs whether or not the insert succeeded, so the transaction is always closed.
      __db.endTransaction();
    }
  }

  /**
   * Empties view_details; the pooled statement is acquired before the transaction begins and
   * released after the transaction ends.
   */
  @Override
  public void deletePostViewsForAllPost() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeletePostViewsForAllPost.acquire();
    __db.beginTransaction();
    try {
      // The number of deleted rows that this returns is ignored.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Returning the statement in finally keeps the pool intact even if the delete fails.
      __preparedStmtOfDeletePostViewsForAllPost.release(_stmt);
    }
  }

  /**
   * Binds post_id once and gives Room a Callable to re-run on each change to view_details; nothing
   * is queried until the LiveData is observed.
   */
  @Override
  public LiveData<List<ViewDetails>> getViewForPost(final String post_id) {
    // There is no post_status filter, so every row whose post_id matches is returned.
    final String _sql = "SELECT * FROM view_details WHERE post_id==?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null post_id binds NULL, which post_id==? never matches, so the result is then always
    // empty.
    if (post_id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, post_id);
    }
    // Watches only view_details; false means the Callable is not wrapped in a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"view_details"}, false, new Callable<List<ViewDetails>>() {
      @Override
      public List<ViewDetails> call() throws Exception {
        // Runs the bound query; false skips copying the cursor, and null gives no cancellation
        // signal.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Each column position is resolved by name once per run; a missing column throws before
          // any row is read.
          final int _cursorIndexOfViewId = CursorUtil.getColumnIndexOrThrow(_cursor, "view_id");
          final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "created_at");
          final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "email");
          final int _cursorIndexOfFirstName = CursorUtil.getColumnIndexOrThrow(_cursor, "first_name");
          final int _cursorIndexOfFriend = CursorUtil.getColumnIndexOrThrow(_cursor, "friend");
          final int _cursorIndexOfFriendNote = CursorUtil.getColumnIndexOrThrow(_cursor, "friend_note");
          final int _cursorIndexOfLastName = CursorUtil.getColumnIndexOrThrow(_cursor, "last_name");
          final int _cursorIndexOfPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "phone");
          final int _cursorIndexOfPostCount = CursorUtil.getColumnIndexOrThrow(_cursor, "post_count");
          final int _cursorIndexOfPostId = CursorUtil.getColumnIndexOrThrow(_cursor, "post_id");
          final int _cursorIndexOfPostStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "post_status");
          final int _cursorIndexOfRelationshipStatusUpdated = CursorUtil.getColumnIndexOrThrow(_cursor, "relationship_status_updated");
          final int _cursorIndexOfSyncAt = CursorUtil.getColumnIndexOrThrow(_cursor, "sync_at");
          final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updated_at");
          final int _cursorIndexOfUserBirthdate = CursorUtil.getColumnIndexOrThrow(_cursor, "user_birthdate");
          final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
          final int _cursorIndexOfUserImage = CursorUtil.getColumnIndexOrThrow(_cursor, "user_image");
          // Presized to the cursor's row count; no matches yields an empty list rather than null.
          final List<ViewDetails> _result = new ArrayList<ViewDetails>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final ViewDetails _item;
            final int view_id;
            // view_id is read back with getInt, so values are preserved only within int range.
            view_id = _cursor.getInt(_cursorIndexOfViewId);
            final String created_at;
            // getString yields null for a NULL column, so these fields may be null in the built
            // entity.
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
            final String post_count;
            post_count = _cursor.getString(_cursorIndexOfPostCount);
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
            // The 17 arguments are positional and must match the ViewDetails constructor order. A
            // swap between String parameters there would compile yet mix up fields.
            _item = new ViewDetails(view_id,created_at,email,first_name,friend,friend_note,last_name,phone,post_count,post_id,post_status,relationship_status_updated,sync_at,updated_at,user_birthdate,user_id,user_image);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closing in finally means the cursor is released even if mapping a row throws.
          _cursor.close();
        }
      }

      // The bound query stays in use across re-runs and is returned to RoomSQLiteQuery's pool only
      // when this Callable is garbage-collected.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }
}
