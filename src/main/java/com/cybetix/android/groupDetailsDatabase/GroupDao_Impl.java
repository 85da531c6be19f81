/*
 * Persists group detail records in the SQLite table group_details through Room: it can upsert a
 * whole row, update either of two single columns for a group id, delete every row, and read the
 * rows for one group id. The constructor builds the insert adapter and three shared UPDATE/DELETE
 * statements once against the given database. Each write method borrows its statement, binds
 * arguments by position, runs it inside a transaction and gives the statement back. Reads go
 * through a pooled RoomSQLiteQuery and map each cursor row into a GroupDetails by column name. All
 * twenty columns are handled as strings, with null written and read as SQL NULL.
 */
package com.cybetix.android.groupDetailsDatabase;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds no state beyond the Room objects built in the constructor. The shared statements are
 * reused across calls, so every acquire must be paired with a release.
 */
public final class GroupDao_Impl implements GroupDao {
  /**
   * Every method checks transaction state against this database and opens its write transactions
   * on it.
   */
  private final RoomDatabase __db;

  /**
   * Turns one GroupDetails into one INSERT OR REPLACE execution; bind below maps columns to
   * getters.
   */
  private final EntityInsertionAdapter<GroupDetails> __insertionAdapterOfGroupDetails;

  /**
   * Compiled once and lent out through acquire/release. Placeholder 1 is the new
   * security_permission and placeholder 2 is the group id.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateSecurityPermission;

  /**
   * Same shape as the security statement, with placeholder 1 holding the new poll value.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdatePollDetails;

  /**
   * Has no placeholders, so nothing is bound before it runs.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAllGroupDetails;

  /**
   * Only prepares SQL texts and adapters. The shared statements compile on first acquire, so
   * nothing touches the database until a DAO method is called.
   */
  public GroupDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfGroupDetails = new EntityInsertionAdapter<GroupDetails>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE means that if a new row clashes with an existing row on a primary key or
        // unique column, SQLite deletes the old row first. Inserting the same group twice
        // therefore leaves one row with the latest values instead of failing. The twenty
        // placeholders follow the column-list order that bind relies on.
        return "INSERT OR REPLACE INTO `group_details` (`group_id`,`chat_history_loaded`,`countGroupMembers`,`countGroupPendingRequest`,`created_at`,`current_user_timestamp`,`group_admin_id`,`group_image`,`group_members`,`group_name`,`group_notification_status`,`group_owner_id`,`group_type`,`is_moderation`,`moderation_mode`,`qr_image`,`smart_link`,`ticket_status`,`poll`,`security_permission`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, GroupDetails value) {
        if (value.getGroup_id() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getGroup_id());
        }
        if (value.getChat_history_loaded() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getChat_history_loaded());
        }
        if (value.getCountGroupMembers() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getCountGroupMembers());
        }
        if (value.getCountGroupPendingRequest() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getCountGroupPendingRequest());
        }
        if (value.getCreated_at() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getCreated_at());
        }
        if (value.getCurrent_user_timestamp() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getCurrent_user_timestamp());
        }
        if (value.getGroup_admin_id() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getGroup_admin_id());
        }
        if (value.getGroup_image() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getGroup_image());
        }
        if (value.getGroup_members() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getGroup_members());
        }
        if (value.getGroup_name() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getGroup_name());
        }
        if (value.getGroup_notification_status() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getGroup_notification_status());
        }
        if (value.getGroup_owner_id() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getGroup_owner_id());
        }
        if (value.getGroup_type() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getGroup_type());
        }
        if (value.is_moderation() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.is_moderation());
        }
        if (value.getModeration_mode() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getModeration_mode());
        }
        if (value.getQr_image() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getQr_image());
        }
        if (value.getSmart_link() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getSmart_link());
        }
        if (value.getTicket_status() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getTicket_status());
        }
        if (value.getPoll() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getPoll());
        }
        // Position 20 is the last placeholder. poll (19) and security_permission (20) are the two
        // columns the single-column updates below can later change without rewriting the row.
        if (value.getSecurity_permission() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.getSecurity_permission());
        }
      }
    };
    this.__preparedStmtOfUpdateSecurityPermission = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE group_details SET security_permission =? WHERE group_id==?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdatePollDetails = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE group_details SET poll =? WHERE group_id==?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAllGroupDetails = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM group_details";
        return _query;
      }
    };
  }

  /**
   * The single insert runs in its own transaction, so the delete-then-insert of a replace lands as
   * one unit. If insert throws, setTransactionSuccessful is skipped and endTransaction rolls back.
   */
  @Override
  public void insertGroupDetails(GroupDetails group_details) {
    // Fails fast if called from inside a suspending Room transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfGroupDetails.insert(group_details);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * The method takes the group id first, but the SQL takes the new value first. For example,
   * updateSecurityPermission("g7", "x") binds 1 = "x" and 2 = "g7", running SET
   * security_permission = 'x' WHERE group_id == 'g7'. Only matching rows change, and no row is
   * inserted when the group is absent.
   */
  @Override
  public void updateSecurityPermission(final String groupId, final String securityPermission) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateSecurityPermission.acquire();
    int _argIndex = 1;
    if (securityPermission == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, securityPermission);
    }
    _argIndex = 2;
    // A null groupId binds NULL, and group_id == NULL is never true in SQL, so the update then
    // changes no rows.
    if (groupId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, groupId);
    }
    __db.beginTransaction();
    try {
      // The number of rows changed is discarded, so callers cannot tell whether the group existed.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Released in finally, after the transaction ends, so the shared statement goes back for
      // reuse even when the update throws. Without the release it would stay marked in use, and
      // later calls would have to compile a fresh statement.
      __preparedStmtOfUpdateSecurityPermission.release(_stmt);
    }
  }

  /**
   * Follows the same pattern as updateSecurityPermission: placeholder 1 is the poll text,
   * placeholder 2 is the group id, and a null groupId matches no row.
   */
  @Override
  public void updatePollDetails(final String groupId, final String poll) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdatePollDetails.acquire();
    int _argIndex = 1;
    if (poll == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, poll);
    }
    _argIndex = 2;
    if (groupId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, groupId);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdatePollDetails.release(_stmt);
    }
  }

  /**
   * Has no WHERE clause, so every row goes; on an empty table it changes nothing.
   */
  @Override
  public void deleteAllGroupDetails() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllGroupDetails.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAllGroupDetails.release(_stmt);
    }
  }

  /**
   * Returns every row whose group_id equals the argument, in the order SQLite yields them. No
   * match, or a null group_id, gives an empty list rather than null.
   */
  @Override
  public List<GroupDetails> getGroupDetails(final String group_id) {
    final String _sql = "SELECT * FROM group_details WHERE group_id ==?";
    // Borrows a pooled query object sized for one argument; the finally block returns it to the
    // pool.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (group_id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, group_id);
    }
    __db.assertNotSuspendingTransaction();
    // Runs on the calling thread outside any explicit transaction. false means the cursor is not
    // first copied into memory, and null means there is no cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up by name once, before the loop, so a change in SELECT *
      // column order does not break the mapping. A missing column throws here instead of reading
      // the wrong data.
      final int _cursorIndexOfGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "group_id");
      final int _cursorIndexOfChatHistoryLoaded = CursorUtil.getColumnIndexOrThrow(_cursor, "chat_history_loaded");
      final int _cursorIndexOfCountGroupMembers = CursorUtil.getColumnIndexOrThrow(_cursor, "countGroupMembers");
      final int _cursorIndexOfCountGroupPendingRequest = CursorUtil.getColumnIndexOrThrow(_cursor, "countGroupPendingRequest");
      final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "created_at");
      final int _cursorIndexOfCurrentUserTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "current_user_timestamp");
      final int _cursorIndexOfGroupAdminId = CursorUtil.getColumnIndexOrThrow(_cursor, "group_admin_id");
      final int _cursorIndexOfGroupImage = CursorUtil.getColumnIndexOrThrow(_cursor, "group_image");
      final int _cursorIndexOfGroupMembers = CursorUtil.getColumnIndexOrThrow(_cursor, "group_members");
      final int _cursorIndexOfGroupName = CursorUtil.getColumnIndexOrThrow(_cursor, "group_name");
      final int _cursorIndexOfGroupNotificationStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "group_notification_status");
      final int _cursorIndexOfGroupOwnerId = CursorUtil.getColumnIndexOrThrow(_cursor, "group_owner_id");
      final int _cursorIndexOfGroupType = CursorUtil.getColumnIndexOrThrow(_cursor, "group_type");
      final int _cursorIndexOfIsModeration = CursorUtil.getColumnIndexOrThrow(_cursor, "is_moderation");
      final int _cursorIndexOfModerationMode = CursorUtil.getColumnIndexOrThrow(_cursor, "moderation_mode");
      final int _cursorIndexOfQrImage = CursorUtil.getColumnIndexOrThrow(_cursor, "qr_image");
      final int _cursorIndexOfSmartLink = CursorUtil.getColumnIndexOrThrow(_cursor, "smart_link");
      final int _cursorIndexOfTicketStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "ticket_status");
      final int _cursorIndexOfPoll = CursorUtil.getColumnIndexOrThrow(_cursor, "poll");
      final int _cursorIndexOfSecurityPermission = CursorUtil.getColumnIndexOrThrow(_cursor, "security_permission");
      // Pre-sized to the row count so the list never grows while it fills.
      final List<GroupDetails> _result = new ArrayList<GroupDetails>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final GroupDetails _item;
        final String _tmpGroup_id;
        // getString returns null for a NULL column, so nulls written by bind come back as null
        // fields.
        _tmpGroup_id = _cursor.getString(_cursorIndexOfGroupId);
        final String _tmpChat_history_loaded;
        _tmpChat_history_loaded = _cursor.getString(_cursorIndexOfChatHistoryLoaded);
        final String _tmpCountGroupMembers;
        _tmpCountGroupMembers = _cursor.getString(_cursorIndexOfCountGroupMembers);
        final String _tmpCountGroupPendingRequest;
        _tmpCountGroupPendingRequest = _cursor.getString(_cursorIndexOfCountGroupPendingRequest);
        final String _tmpCreated_at;
        _tmpCreated_at = _cursor.getString(_cursorIndexOfCreatedAt);
        final String _tmpCurrent_user_timestamp;
        _tmpCurrent_user_timestamp = _cursor.getString(_cursorIndexOfCurrentUserTimestamp);
        final String _tmpGroup_admin_id;
        _tmpGroup_admin_id = _cursor.getString(_cursorIndexOfGroupAdminId);
        final String _tmpGroup_image;
        _tmpGroup_image = _cursor.getString(_cursorIndexOfGroupImage);
        final String _tmpGroup_members;
        _tmpGroup_members = _cursor.getString(_cursorIndexOfGroupMembers);
        final String _tmpGroup_name;
        _tmpGroup_name = _cursor.getString(_cursorIndexOfGroupName);
        final String _tmpGroup_notification_status;
        _tmpGroup_notification_status = _cursor.getString(_cursorIndexOfGroupNotificationStatus);
        final String _tmpGroup_owner_id;
        _tmpGroup_owner_id = _cursor.getString(_cursorIndexOfGroupOwnerId);
        final String _tmpGroup_type;
        _tmpGroup_type = _cursor.getString(_cursorIndexOfGroupType);
        final String _tmpIs_moderation;
        _tmpIs_moderation = _cursor.getString(_cursorIndexOfIsModeration);
        final String _tmpModeration_mode;
        _tmpModeration_mode = _cursor.getString(_cursorIndexOfModerationMode);
        final String _tmpQr_image;
        _tmpQr_image = _cursor.getString(_cursorIndexOfQrImage);
        final String _tmpSmart_link;
        _tmpSmart_link = _cursor.getString(_cursorIndexOfSmartLink);
        final String _tmpTicket_status;
        _tmpTicket_status = _cursor.getString(_cursorIndexOfTicketStatus);
        final String _tmpPoll;
        _tmpPoll = _cursor.getString(_cursorIndexOfPoll);
        final String _tmpSecurity_permission;
        _tmpSecurity_permission = _cursor.getString(_cursorIndexOfSecurityPermission);
        // Arguments are passed by position in table-column order, and all of them are Strings. If
        // GroupDetails' constructor parameters are reordered, this call still compiles but
        // silently swaps fields, so it must be updated to match.
        _item = new GroupDetails(_tmpGroup_id,_tmpChat_history_loaded,_tmpCountGroupMembers,_tmpCountGroupPendingRequest,_tmpCreated_at,_tmpCurrent_user_timestamp,_tmpGroup_admin_id,_tmpGroup_image,_tmpGroup_members,_tmpGroup_name,_tmpGroup_notification_status,_tmpGroup_owner_id,_tmpGroup_type,_tmpIs_moderation,_tmpModeration_mode,_tmpQr_image,_tmpSmart_link,_tmpTicket_status,_tmpPoll,_tmpSecurity_permission);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and the query returned to its pool even when mapping throws.
      _cursor.close();
      _statement.release();
    }
  }
}
