/*
 * Stores, clears and watches like and dislike records held in the Room table like_dislike_details.
 * Each record maps to one LikeDislikeDetails object with one int key and sixteen nullable string
 * columns. Writes go through a reusable insert adapter and a shared delete statement, each run in
 * its own transaction on the one RoomDatabase. Reads for one post come back as LiveData that
 * Room's invalidation tracker refreshes after each write to that table. The insert binder and the
 * read loop must both keep the table's column order.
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
 * Implements LikeDislikeDao over the RoomDatabase passed to the constructor, which all three
 * operations share.
 */
public final class LikeDislikeDao_Impl implements LikeDislikeDao {
  private final RoomDatabase __db;

  /**
   * Turns one LikeDislikeDetails into a row by binding its seventeen values into the INSERT below,
   * in column order.
   */
  private final EntityInsertionAdapter<LikeDislikeDetails> __insertionAdapterOfLikeDislikeDetails;

  /**
   * Holds one compiled DELETE that callers take with acquire and give back with release, so it is
   * not rebuilt on every call.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteLikeDislikeForAllPost;

  public LikeDislikeDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfLikeDislikeDetails = new EntityInsertionAdapter<LikeDislikeDetails>(__db) {
      @Override
      public String createQuery() {
        // With OR REPLACE, a row that conflicts on a key, such as an existing like_id, is deleted
        // and the new row is written in its place, so a repeated insert never throws. The ?
        // placeholders are numbered 1 to 17 in the order the columns are listed here.
        return "INSERT OR REPLACE INTO `like_dislike_details` (`like_id`,`created_at`,`email`,`first_name`,`friend`,`friend_note`,`last_name`,`like_status`,`phone`,`post_id`,`post_status`,`relationship_status_updated`,`sync_at`,`updated_at`,`user_birthdate`,`user_id`,`user_image`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, LikeDislikeDetails value) {
        // like_id is an int widened to long for binding and is never null; every later column is a
        // String that may be null.
        stmt.bindLong(1, value.getLike_id());
        // A null field is bound as SQL NULL and not as a string. The same test repeats for each
        // string column through index 17.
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
        if (value.getLike_status() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getLike_status());
        }
        if (value.getPhone() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getPhone());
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
    // The statement has no WHERE clause, so running it empties the whole table for every post.
    this.__preparedStmtOfDeleteLikeDislikeForAllPost = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM like_dislike_details";
        return _query;
      }
    };
  }

  @Override
  public void insertLikeDislikeObject(final LikeDislikeDetails likeDislikeDetails) {
    // Throws if called from inside a coroutine-based suspending transaction, where this blocking
    // call could misuse the transaction's thread.
    __db.assertNotSuspendingTransaction();
    // The insert is committed only if setTransactionSuccessful is reached; if insert throws,
    // endTransaction rolls the change back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfLikeDislikeDetails.insert(likeDislikeDetails);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteLikeDislikeForAllPost() {
    __db.assertNotSuspendingTransaction();
    // The shared statement is taken before the transaction opens and given back in finally after
    // it ends, so the next caller can reuse it even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteLikeDislikeForAllPost.acquire();
    __db.beginTransaction();
    try {
      // The number of deleted rows returned here is ignored.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteLikeDislikeForAllPost.release(_stmt);
    }
  }

  @Override
  public LiveData<List<LikeDislikeDetails>> getLikeDislikeForPost(final String postId) {
    // post_status is compared as text. A row whose post_status is NULL is left out, because NULL
    // != '3' is not true in SQL. Likewise, a null postId is bound as NULL, and post_id == NULL
    // never matches, so the result is an empty list.
    final String _sql = "SELECT * FROM like_dislike_details WHERE post_id==? AND post_status!='3'";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (postId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, postId);
    }
    // The Callable runs again after each change to like_dislike_details, and observers get a fresh
    // list each time. The false argument means the query does not run inside a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"like_dislike_details"}, false, new Callable<List<LikeDislikeDetails>>() {
      @Override
      public List<LikeDislikeDetails> call() throws Exception {
        // Each run reuses the same bound _statement, which is why it is released only in finalize
        // and not after a single query.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are found once per run, before the loop. A missing column throws at
          // this point instead of giving wrong values later.
          final int _cursorIndexOfLikeId = CursorUtil.getColumnIndexOrThrow(_cursor, "like_id");
          final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "created_at");
          final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "email");
          final int _cursorIndexOfFirstName = CursorUtil.getColumnIndexOrThrow(_cursor, "first_name");
          final int _cursorIndexOfFriend = CursorUtil.getColumnIndexOrThrow(_cursor, "friend");
          final int _cursorIndexOfFriendNote = CursorUtil.getColumnIndexOrThrow(_cursor, "friend_note");
          final int _cursorIndexOfLastName = CursorUtil.getColumnIndexOrThrow(_cursor, "last_name");
          final int _cursorIndexOfLikeStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "like_status");
          final int _cursorIndexOfPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "phone");
          final int _cursorIndexOfPostId = CursorUtil.getColumnIndexOrThrow(_cursor, "post_id");
          final int _cursorIndexOfPostStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "post_status");
          final int _cursorIndexOfRelationshipStatusUpdated = CursorUtil.getColumnIndexOrThrow(_cursor, "relationship_status_updated");
          final int _cursorIndexOfSyncAt = CursorUtil.getColumnIndexOrThrow(_cursor, "sync_at");
          final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updated_at");
          final int _cursorIndexOfUserBirthdate = CursorUtil.getColumnIndexOrThrow(_cursor, "user_birthdate");
          final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
          final int _cursorIndexOfUserImage = CursorUtil.getColumnIndexOrThrow(_cursor, "user_image");
          // The list is sized to the cursor's row count, so it holds zero items when nothing
          // matches.
          final List<LikeDislikeDetails> _result = new ArrayList<LikeDislikeDetails>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final LikeDislikeDetails _item;
            final int _tmpLike_id;
            // like_id is read as an int; a stored NULL would come back as 0.
            _tmpLike_id = _cursor.getInt(_cursorIndexOfLikeId);
            final String _tmpCreated_at;
            // Cursor.getString gives null for a NULL column, so each string field keeps its
            // nullness from the table.
            _tmpCreated_at = _cursor.getString(_cursorIndexOfCreatedAt);
            final String _tmpEmail;
            _tmpEmail = _cursor.getString(_cursorIndexOfEmail);
            final String _tmpFirst_name;
            _tmpFirst_name = _cursor.getString(_cursorIndexOfFirstName);
            final String _tmpFriend;
            _tmpFriend = _cursor.getString(_cursorIndexOfFriend);
            final String _tmpFriend_note;
            _tmpFriend_note = _cursor.getString(_cursorIndexOfFriendNote);
            final String _tmpLast_name;
            _tmpLast_name = _cursor.getString(_cursorIndexOfLastName);
            final String _tmpLike_status;
            _tmpLike_status = _cursor.getString(_cursorIndexOfLikeStatus);
            final String _tmpPhone;
            _tmpPhone = _cursor.getString(_cursorIndexOfPhone);
            final String _tmpPost_id;
            _tmpPost_id = _cursor.getString(_cursorIndexOfPostId);
            final String _tmpPost_status;
            _tmpPost_status = _cursor.getString(_cursorIndexOfPostStatus);
            final String _tmpRelationship_status_updated;
            _tmpRelationship_status_updated = _cursor.getString(_cursorIndexOfRelationshipStatusUpdated);
            final String _tmpSync_at;
            _tmpSync_at = _cursor.getString(_cursorIndexOfSyncAt);
            final String _tmpUpdated_at;
            _tmpUpdated_at = _cursor.getString(_cursorIndexOfUpdatedAt);
            final String _tmpUser_birthdate;
            _tmpUser_birthdate = _cursor.getString(_cursorIndexOfUserBirthdate);
            final String _tmpUser_id;
            _tmpUser_id = _cursor.getString(_cursorIndexOfUserId);
            final String _tmpUser_image;
            _tmpUser_image = _cursor.getString(_cursorIndexOfUserImage);
            // The argument order must follow the LikeDislikeDetails constructor. Swapping two of
            // these Strings would compile but put values in the wrong fields.
            _item = new LikeDislikeDetails(_tmpLike_id,_tmpCreated_at,_tmpEmail,_tmpFirst_name,_tmpFriend,_tmpFriend_note,_tmpLast_name,_tmpLike_status,_tmpPhone,_tmpPost_id,_tmpPost_status,_tmpRelationship_status_updated,_tmpSync_at,_tmpUpdated_at,_tmpUser_birthdate,_tmpUser_id,_tmpUser_image);
            _result.add(_item);
          }
          return _result;
        } finally {
          // The cursor is closed on every run, even when building an item throws.
          _cursor.close();
        }
      }

      // The query statement goes back to Room's pool only when this Callable is garbage-collected,
      // because each table change runs the Callable again with the same statement.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }
}
