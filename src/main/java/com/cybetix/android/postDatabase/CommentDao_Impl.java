/*
 * Reads and writes the comment_details table through Room: insert-or-replace of one
 * CommentDetails, deletion of every row, and a LiveData query for the comments of one post. The
 * constructor prepares two reusable statements. One is an insertion adapter whose bind maps the 19
 * CommentDetails getters onto 19 positional placeholders. The other is a shared DELETE statement.
 * Both write methods run inside a transaction on the RoomDatabase, which ends in a finally block.
 * The query binds the post id, then registers a Callable with the invalidation tracker that reruns
 * after writes to comment_details and turns each cursor row back into a CommentDetails through its
 * 19-argument constructor.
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

@SuppressWarnings({"unchecked", "deprecation"})
public final class CommentDao_Impl implements CommentDao {
  // Shared by every method for transactions, statement compilation, queries and invalidation
  // tracking.
  private final RoomDatabase __db;

  // Holds the compiled INSERT statement for reuse, so each insert only rebinds values.
  private final EntityInsertionAdapter<CommentDetails> __insertionAdapterOfCommentDetails;

  // Compiled once and lent out through acquire, then taken back through release.
  private final SharedSQLiteStatement __preparedStmtOfDeleteCommentForAllPost;

  public CommentDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfCommentDetails = new EntityInsertionAdapter<CommentDetails>(__db) {
      @Override
      public String createQuery() {
        // With INSERT OR REPLACE, a new row that conflicts with an existing row on a unique or
        // primary key constraint replaces that row instead of failing. The column order here fixes
        // the bind indexes below: 1 is comment_id, 2 is comment_text, and so on up to 19,
        // user_image.
        return "INSERT OR REPLACE INTO `comment_details` (`comment_id`,`comment_text`,`created_at`,`email`,`first_name`,`friend`,`friend_note`,`last_name`,`likebyme`,`total_likes`,`phone`,`post_id`,`post_status`,`relationship_status_updated`,`sync_at`,`updated_at`,`user_birthdate`,`user_id`,`user_image`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CommentDetails value) {
        // comment_id is the only value bound with no null branch. Every other column is text that
        // may be NULL.
        stmt.bindLong(1, value.getComment_id());
        // A null field is bound as SQL NULL rather than skipped; a placeholder left unbound at its
        // index is treated as NULL.
        if (value.getComment_text() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getComment_text());
        }
        if (value.getCreated_at() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getCreated_at());
        }
        if (value.getEmail() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getEmail());
        }
        if (value.getFirst_name() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getFirst_name());
        }
        if (value.getFriend() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getFriend());
        }
        if (value.getFriend_note() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getFriend_note());
        }
        if (value.getLast_name() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getLast_name());
        }
        if (value.getLikebyme() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getLikebyme());
        }
        if (value.getTotal_likes() == null) {
          // Like-related values are stored as text, not numbers, so any comparison done on them in
          // SQL follows text rules.
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getTotal_likes());
        }
        if (value.getPhone() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getPhone());
        }
        if (value.getPost_id() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getPost_id());
        }
        if (value.getPost_status() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getPost_status());
        }
        if (value.getRelationship_status_updated() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getRelationship_status_updated());
        }
        if (value.getSync_at() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getSync_at());
        }
        if (value.getUpdated_at() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getUpdated_at());
        }
        if (value.getUser_birthdate() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getUser_birthdate());
        }
        if (value.getUser_id() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getUser_id());
        }
        if (value.getUser_image() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getUser_image());
        }
      }
    };
    this.__preparedStmtOfDeleteCommentForAllPost = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Has no WHERE clause, so it removes the comments of every post at once.
        final String _query = "DELETE FROM comment_details";
        return _query;
      }
    };
  }

  @Override
  public void insertCommentObject(CommentDetails commentDetails) {
    // Fails fast if this blocking write is called inside a suspending Room transaction.
    __db.assertNotSuspendingTransaction();
    // setTransactionSuccessful runs only if the insert did not throw. endTransaction in finally
    // then commits, or rolls back after a failure.
    __db.beginTransaction();
    try {
      __insertionAdapterOfCommentDetails.insert(commentDetails);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteCommentForAllPost() {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired before the transaction and released in finally after it ends, so
    // it goes back to the shared slot even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteCommentForAllPost.acquire();
    __db.beginTransaction();
    try {
      // The number of deleted rows is discarded.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteCommentForAllPost.release(_stmt);
    }
  }

  @Override
  public LiveData<List<CommentDetails>> getCommentForPost(String post_id) {
    // With post_id==?, a null argument matches nothing in SQL, so a null post_id yields an empty
    // list. post_status!='3' drops rows whose status is the text '3'. It also drops rows whose
    // status is NULL, because comparing NULL does not give true.
    final String _sql = "SELECT * FROM comment_details WHERE post_id==? AND post_status!='3'";
    // Takes a pooled query object sized for one argument; it is returned to the pool in finalize
    // below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (post_id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, post_id);
    }
    // The tracker watches only comment_details; the false flag means the query is not wrapped in a
    // transaction. While the LiveData is active, the Callable runs once and again after writes to
    // that table, such as insertCommentObject or deleteCommentForAllPost, so observers get a fresh
    // list each time.
    return __db.getInvalidationTracker().createLiveData(new String[]{"comment_details"}, false, new Callable<List<CommentDetails>>() {
      @Override
      public List<CommentDetails> call() throws Exception {
        // The cursor is not copied first, and no cancellation signal is given.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are looked up by name once per run; CursorUtil throws if a name is
          // absent from the result, which ties this mapping to the table's column names.
          final int _cursorIndexOfCommentId = CursorUtil.getColumnIndexOrThrow(_cursor, "comment_id");
          final int _cursorIndexOfCommentText = CursorUtil.getColumnIndexOrThrow(_cursor, "comment_text");
          final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "created_at");
          final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "email");
          final int _cursorIndexOfFirstName = CursorUtil.getColumnIndexOrThrow(_cursor, "first_name");
          final int _cursorIndexOfFriend = CursorUtil.getColumnIndexOrThrow(_cursor, "friend");
          final int _cursorIndexOfFriendNote = CursorUtil.getColumnIndexOrThrow(_cursor, "friend_note");
          final int _cursorIndexOfLastName = CursorUtil.getColumnIndexOrThrow(_cursor, "last_name");
          final int _cursorIndexOfLikebyme = CursorUtil.getColumnIndexOrThrow(_cursor, "likebyme");
          final int _cursorIndexOfTotalLikes = CursorUtil.getColumnIndexOrThrow(_cursor, "total_likes");
          final int _cursorIndexOfPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "phone");
          final int _cursorIndexOfPostId = CursorUtil.getColumnIndexOrThrow(_cursor, "post_id");
          final int _cursorIndexOfPostStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "post_status");
          final int _cursorIndexOfRelationshipStatusUpdated = CursorUtil.getColumnIndexOrThrow(_cursor, "relationship_status_updated");
          final int _cursorIndexOfSyncAt = CursorUtil.getColumnIndexOrThrow(_cursor, "sync_at");
          final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updated_at");
          final int _cursorIndexOfUserBirthdate = CursorUtil.getColumnIndexOrThrow(_cursor, "user_birthdate");
          final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
          final int _cursorIndexOfUserImage = CursorUtil.getColumnIndexOrThrow(_cursor, "user_image");
          // Pre-sized to the row count so the list does not grow while rows are added.
          final List<CommentDetails> _result = new ArrayList<CommentDetails>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final CommentDetails _item;
            final int _tmpComment_id;
            // comment_id is read with getInt and has no null check.
            _tmpComment_id = _cursor.getInt(_cursorIndexOfCommentId);
            final String _tmpComment_text;
            // Each text column is checked with isNull first, so SQL NULL becomes Java null and not
            // a string.
            if (_cursor.isNull(_cursorIndexOfCommentText)) {
              _tmpComment_text = null;
            } else {
              _tmpComment_text = _cursor.getString(_cursorIndexOfCommentText);
            }
            final String _tmpCreated_at;
            if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
              _tmpCreated_at = null;
            } else {
              _tmpCreated_at = _cursor.getString(_cursorIndexOfCreatedAt);
            }
            final String _tmpEmail;
            if (_cursor.isNull(_cursorIndexOfEmail)) {
              _tmpEmail = null;
            } else {
              _tmpEmail = _cursor.getString(_cursorIndexOfEmail);
            }
            final String _tmpFirst_name;
            if (_cursor.isNull(_cursorIndexOfFirstName)) {
              _tmpFirst_name = null;
            } else {
              _tmpFirst_name = _cursor.getString(_cursorIndexOfFirstName);
            }
            final String _tmpFriend;
            if (_cursor.isNull(_cursorIndexOfFriend)) {
              _tmpFriend = null;
            } else {
              _tmpFriend = _cursor.getString(_cursorIndexOfFriend);
            }
            final String _tmpFriend_note;
            if (_cursor.isNull(_cursorIndexOfFriendNote)) {
              _tmpFriend_note = null;
            } else {
              _tmpFriend_note = _cursor.getString(_cursorIndexOfFriendNote);
            }
            final String _tmpLast_name;
            if (_cursor.isNull(_cursorIndexOfLastName)) {
              _tmpLast_name = null;
            } else {
              _tmpLast_name = _cursor.getString(_cursorIndexOfLastName);
            }
            final String _tmpLikebyme;
            if (_cursor.isNull(_cursorIndexOfLikebyme)) {
              _tmpLikebyme = null;
            } else {
              _tmpLikebyme = _cursor.getString(_cursorIndexOfLikebyme);
            }
            final String _tmpTotal_likes;
            if (_cursor.isNull(_cursorIndexOfTotalLikes)) {
              _tmpTotal_likes = null;
            } else {
              _tmpTotal_likes = _cursor.getString(_cursorIndexOfTotalLikes);
            }
            final String _tmpPhone;
            if (_cursor.isNull(_cursorIndexOfPhone)) {
              _tmpPhone = null;
            } else {
              _tmpPhone = _cursor.getString(_cursorIndexOfPhone);
            }
            final String _tmpPost_id;
            if (_cursor.isNull(_cursorIndexOfPostId)) {
              _tmpPost_id = null;
            } else {
              _tmpPost_id = _cursor.getString(_cursorIndexOfPostId);
            }
            final String _tmpPost_status;
            if (_cursor.isNull(_cursorIndexOfPostStatus)) {
              _tmpPost_status = null;
            } else {
              _tmpPost_status = _cursor.getString(_cursorIndexOfPostStatus);
            }
            final String _tmpRelationship_status_updated;
            if (_cursor.isNull(_cursorIndexOfRelationshipStatusUpdated)) {
              _tmpRelationship_status_updated = null;
            } else {
              _tmpRelationship_status_updated = _cursor.getString(_cursorIndexOfRelationshipStatusUpdated);
            }
            final String _tmpSync_at;
            if (_cursor.isNull(_cursorIndexOfSyncAt)) {
              _tmpSync_at = null;
            } else {
              _tmpSync_at = _cursor.getString(_cursorIndexOfSyncAt);
            }
            final String _tmpUpdated_at;
            if (_cursor.isNull(_cursorIndexOfUpdatedAt)) {
              _tmpUpdated_at = null;
            } else {
              _tmpUpdated_at = _cursor.getString(_cursorIndexOfUpdatedAt);
            }
            final String _tmpUser_birthdate;
            if (_cursor.isNull(_cursorIndexOfUserBirthdate)) {
              _tmpUser_birthdate = null;
            } else {
              _tmpUser_birthdate = _cursor.getString(_cursorIndexOfUserBirthdate);
            }
            final String _tmpUser_id;
            if (_cursor.isNull(_cursorIndexOfUserId)) {
              _tmpUser_id = null;
            } else {
              _tmpUser_id = _cursor.getString(_cursorIndexOfUserId);
            }
            final String _tmpUser_image;
            if (_cursor.isNull(_cursorIndexOfUserImage)) {
              _tmpUser_image = null;
            } else {
              _tmpUser_image = _cursor.getString(_cursorIndexOfUserImage);
            }
            // Argument order must match the constructor's parameter order; two swapped String
            // arguments would still compile but fill the wrong fields.
            _item = new CommentDetails(_tmpComment_id,_tmpComment_text,_tmpCreated_at,_tmpEmail,_tmpFirst_name,_tmpFriend,_tmpFriend_note,_tmpLast_name,_tmpLikebyme,_tmpTotal_likes,_tmpPhone,_tmpPost_id,_tmpPost_status,_tmpRelationship_status_updated,_tmpSync_at,_tmpUpdated_at,_tmpUser_birthdate,_tmpUser_id,_tmpUser_image);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closed in finally so the cursor is freed even if a column lookup or row mapping
          // throws.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The bound query object is kept for every rerun of the Callable and only goes back to the
        // pool once the Callable itself is finalized.
        _statement.release();
      }
    });
  }
}
