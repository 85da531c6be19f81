/*
 * Persists event records in the SQLite table event_details through the Room library, implementing
 * EventDao. The constructor builds one insertion adapter and four reusable write statements, all
 * tied to the same RoomDatabase. Each write method acquires its statement, binds arguments, runs
 * it inside a transaction and releases it. The one read method builds a pooled query, walks the
 * cursor and maps each row into an EventDetails. The 39 columns must appear in the same order in
 * the insert SQL, in bind(), in the cursor reads and in the EventDetails constructor call, so
 * adding or moving a column means changing all four places together.
 */
package com.cybetix.android.eventDetailsDatabase;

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

@SuppressWarnings({"unchecked", "deprecation"})
public final class EventDao_Impl implements EventDao {
  // Shared by the adapter, every prepared statement and every query; all transactions begin and
  // end on this instance.
  private final RoomDatabase __db;

  // Holds the compiled INSERT OR REPLACE for a whole EventDetails row; it is used only from
  // insertEventDetails.
  private final EntityInsertionAdapter<EventDetails> __insertionAdapterOfEventDetails;

  // Each SharedSQLiteStatement here is acquired before binding and released after execution, so
  // its compiled statement can be reused across calls instead of being prepared again each time.
  private final SharedSQLiteStatement __preparedStmtOfUpdatePollDetails;

  private final SharedSQLiteStatement __preparedStmtOfUpdateSecurityDetails;

  private final SharedSQLiteStatement __preparedStmtOfUpdateIsGoingStatus;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAllEventDetails;

  // Only builds objects that hold SQL text; nothing touches the database until one of the DAO
  // methods runs.
  public EventDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfEventDetails = new EntityInsertionAdapter<EventDetails>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE deletes any existing row that conflicts on a unique or primary key constraint
        // and writes the new one, so inserting an event again overwrites it instead of failing;
        // the 39 placeholders map one to one, in this order, onto the binds below.
        return "INSERT OR REPLACE INTO `event_details` (`event_id`,`qr_image`,`smart_link`,`time_exceed`,`status`,`user_id`,`is_going`,`event_name`,`current_user_timestamp`,`start_date`,`end_date`,`description`,`created_at`,`updated_at`,`event_image`,`address`,`latitude`,`longitude`,`event_type`,`location_radius`,`is_radius_set`,`event_notification_status`,`event_owner_data`,`chat_history_loaded`,`tagged_friend`,`posts`,`is_ticket`,`is_moderation`,`request_note`,`question_name`,`question_id`,`countPendingRequest`,`countInviteFriend`,`countAttendanceFriend`,`event_scanned_user`,`event_unscanned_user`,`is_ticket_scanned`,`poll`,`securityPermission`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, EventDetails value) {
        // Each nullable text column binds SQL NULL for a null value, because
        // SupportSQLiteStatement.bindString does not accept null.
        if (value.getEvent_id() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getEvent_id());
        }
        if (value.getQr_image() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getQr_image());
        }
        if (value.getSmart_link() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getSmart_link());
        }
        final int _tmp;
        // SQLite has no boolean type, so time_exceed is stored as 1 for true and 0 for false;
        // getGroupDetails reads it back as any nonzero value meaning true.
        _tmp = value.getTime_exceed() ? 1 : 0;
        stmt.bindLong(4, _tmp);
        if (value.getStatus() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getStatus());
        }
        if (value.getUser_id() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getUser_id());
        }
        // is_going is kept as text, not as a 0/1 flag, so whatever string the caller sets (here or
        // through updateIsGoingStatus) is stored and returned unchanged.
        if (value.is_going() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.is_going());
        }
        if (value.getEvent_name() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getEvent_name());
        }
        if (value.getCurrent_user_timestamp() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getCurrent_user_timestamp());
        }
        if (value.getStart_date() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getStart_date());
        }
        if (value.getEnd_date() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getEnd_date());
        }
        if (value.getDescription() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getDescription());
        }
        if (value.getCreated_at() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getCreated_at());
        }
        if (value.getUpdated_at() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getUpdated_at());
        }
        if (value.getEvent_image() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getEvent_image());
        }
        if (value.getAddress() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getAddress());
        }
        if (value.getLatitude() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getLatitude());
        }
        if (value.getLongitude() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getLongitude());
        }
        if (value.getEvent_type() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getEvent_type());
        }
        if (value.getLocation_radius() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.getLocation_radius());
        }
        if (value.is_radius_set() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.is_radius_set());
        }
        if (value.getEvent_notification_status() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.getEvent_notification_status());
        }
        if (value.getEvent_owner_data() == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, value.getEvent_owner_data());
        }
        if (value.getChat_history_loaded() == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, value.getChat_history_loaded());
        }
        if (value.getTagged_friend() == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindString(25, value.getTagged_friend());
        }
        if (value.getPosts() == null) {
          stmt.bindNull(26);
        } else {
          stmt.bindString(26, value.getPosts());
        }
        if (value.is_ticket() == null) {
          stmt.bindNull(27);
        } else {
          stmt.bindString(27, value.is_ticket());
        }
        if (value.is_moderation() == null) {
          stmt.bindNull(28);
        } else {
          stmt.bindString(28, value.is_moderation());
        }
        if (value.getRequest_note() == null) {
          stmt.bindNull(29);
        } else {
          stmt.bindString(29, value.getRequest_note());
        }
        if (value.getQuestion_name() == null) {
          stmt.bindNull(30);
        } else {
          stmt.bindString(30, value.getQuestion_name());
        }
        if (value.getQuestion_id() == null) {
          stmt.bindNull(31);
        } else {
          stmt.bindString(31, value.getQuestion_id());
        }
        if (value.getCountPendingRequest() == null) {
          stmt.bindNull(32);
        } else {
          stmt.bindString(32, value.getCountPendingRequest());
        }
        if (value.getCountInviteFriend() == null) {
          stmt.bindNull(33);
        } else {
          stmt.bindString(33, value.getCountInviteFriend());
        }
        if (value.getCountAttendanceFriend() == null) {
          stmt.bindNull(34);
        } else {
          stmt.bindString(34, value.getCountAttendanceFriend());
        }
        // The three Integer columns (slots 35 to 37) go through bindLong, which widens the int; a
        // null Integer becomes SQL NULL, not 0.
        if (value.getEvent_scanned_user() == null) {
          stmt.bindNull(35);
        } else {
          stmt.bindLong(35, value.getEvent_scanned_user());
        }
        if (value.getEvent_unscanned_user() == null) {
          stmt.bindNull(36);
        } else {
          stmt.bindLong(36, value.getEvent_unscanned_user());
        }
        if (value.is_ticket_scanned() == null) {
          stmt.bindNull(37);
        } else {
          stmt.bindLong(37, value.is_ticket_scanned());
        }
        if (value.getPoll() == null) {
          stmt.bindNull(38);
        } else {
          stmt.bindString(38, value.getPoll());
        }
        // Slot 39 is the last placeholder; a new column needs a new placeholder in the SQL and a
        // new bind slot here.
        if (value.getSecurityPermission() == null) {
          stmt.bindNull(39);
        } else {
          stmt.bindString(39, value.getSecurityPermission());
        }
      }
    };
    // Changes only the poll column of the matching event; placeholder 1 is the new value and
    // placeholder 2 is the event_id, which is the order updatePollDetails binds them in.
    this.__preparedStmtOfUpdatePollDetails = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE event_details SET poll =? WHERE event_id==?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateSecurityDetails = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Same shape as the poll update, but writes the securityPermission column.
        final String _query = "UPDATE event_details SET securityPermission =? WHERE event_id==?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateIsGoingStatus = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Rewrites the is_going text of one event; a call with an event_id that matches no row
        // changes nothing and raises no error.
        final String _query = "UPDATE  event_details SET is_going =? WHERE event_id ==?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAllEventDetails = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Has no WHERE clause, so it clears every event row in the table.
        final String _query = "DELETE FROM event_details";
        return _query;
      }
    };
  }

  @Override
  public void insertEventDetails(final EventDetails eventDetails) {
    // Room check that fails fast when this blocking call is made inside a coroutine-based
    // transaction.
    __db.assertNotSuspendingTransaction();
    // If insert throws, setTransactionSuccessful is skipped and endTransaction rolls the write
    // back, so a partial row is never committed.
    __db.beginTransaction();
    try {
      __insertionAdapterOfEventDetails.insert(eventDetails);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updatePollDetails(final String eventId, final String pollDetails) {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired before binding because the bound values live on the shared
    // statement until it is released.
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdatePollDetails.acquire();
    int _argIndex = 1;
    // A null pollDetails clears the column to SQL NULL.
    if (pollDetails == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, pollDetails);
    }
    _argIndex = 2;
    // A null eventId binds NULL, and event_id==NULL is never true in SQL, so the update then
    // matches zero rows and does nothing.
    if (eventId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, eventId);
    }
    __db.beginTransaction();
    try {
      // executeUpdateDelete returns the number of rows changed, for example 1 for an existing
      // event and 0 for an unknown id, but the result is ignored, so callers cannot tell the two
      // apart.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Releasing in finally, after the transaction ends, returns the statement for reuse even
      // when the update throws.
      __preparedStmtOfUpdatePollDetails.release(_stmt);
    }
  }

  @Override
  public void updateSecurityDetails(final String eventId, final String securityDetails) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateSecurityDetails.acquire();
    int _argIndex = 1;
    if (securityDetails == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, securityDetails);
    }
    _argIndex = 2;
    if (eventId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, eventId);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateSecurityDetails.release(_stmt);
    }
  }

  @Override
  public void updateIsGoingStatus(final String eventId, final String status) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateIsGoingStatus.acquire();
    int _argIndex = 1;
    if (status == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, status);
    }
    _argIndex = 2;
    if (eventId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, eventId);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateIsGoingStatus.release(_stmt);
    }
  }

  @Override
  public void deleteAllEventDetails() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllEventDetails.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAllEventDetails.release(_stmt);
    }
  }

  @Override
  public List<EventDetails> getGroupDetails(final String eventId) {
    final String _sql = "SELECT * FROM event_details WHERE event_id ==?";
    // Takes a pooled query object with room for one bound argument; it must be handed back with
    // release, which the finally block does.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (eventId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, eventId);
    }
    // The check runs after binding but before the query, so a misuse inside a coroutine
    // transaction fails before any cursor is opened.
    __db.assertNotSuspendingTransaction();
    // Runs the query outside any explicit transaction; the two trailing arguments ask for no
    // cursor copy and no cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Indexes are looked up by column name once, before the loop, because SELECT * does not fix
      // column positions; a missing column throws here instead of yielding wrong data later.
      final int _cursorIndexOfEventId = CursorUtil.getColumnIndexOrThrow(_cursor, "event_id");
      final int _cursorIndexOfQrImage = CursorUtil.getColumnIndexOrThrow(_cursor, "qr_image");
      final int _cursorIndexOfSmartLink = CursorUtil.getColumnIndexOrThrow(_cursor, "smart_link");
      final int _cursorIndexOfTimeExceed = CursorUtil.getColumnIndexOrThrow(_cursor, "time_exceed");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
      final int _cursorIndexOfIsGoing = CursorUtil.getColumnIndexOrThrow(_cursor, "is_going");
      final int _cursorIndexOfEventName = CursorUtil.getColumnIndexOrThrow(_cursor, "event_name");
      final int _cursorIndexOfCurrentUserTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "current_user_timestamp");
      final int _cursorIndexOfStartDate = CursorUtil.getColumnIndexOrThrow(_cursor, "start_date");
      final int _cursorIndexOfEndDate = CursorUtil.getColumnIndexOrThrow(_cursor, "end_date");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "created_at");
      final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updated_at");
      final int _cursorIndexOfEventImage = CursorUtil.getColumnIndexOrThrow(_cursor, "event_image");
      final int _cursorIndexOfAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "address");
      final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
      final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
      final int _cursorIndexOfEventType = CursorUtil.getColumnIndexOrThrow(_cursor, "event_type");
      final int _cursorIndexOfLocationRadius = CursorUtil.getColumnIndexOrThrow(_cursor, "location_radius");
      final int _cursorIndexOfIsRadiusSet = CursorUtil.getColumnIndexOrThrow(_cursor, "is_radius_set");
      final int _cursorIndexOfEventNotificationStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "event_notification_status");
      final int _cursorIndexOfEventOwnerData = CursorUtil.getColumnIndexOrThrow(_cursor, "event_owner_data");
      final int _cursorIndexOfChatHistoryLoaded = CursorUtil.getColumnIndexOrThrow(_cursor, "chat_history_loaded");
      final int _cursorIndexOfTaggedFriend = CursorUtil.getColumnIndexOrThrow(_cursor, "tagged_friend");
      final int _cursorIndexOfPosts = CursorUtil.getColumnIndexOrThrow(_cursor, "posts");
      final int _cursorIndexOfIsTicket = CursorUtil.getColumnIndexOrThrow(_cursor, "is_ticket");
      final int _cursorIndexOfIsModeration = CursorUtil.getColumnIndexOrThrow(_cursor, "is_moderation");
      final int _cursorIndexOfRequestNote = CursorUtil.getColumnIndexOrThrow(_cursor, "request_note");
      final int _cursorIndexOfQuestionName = CursorUtil.getColumnIndexOrThrow(_cursor, "question_name");
      final int _cursorIndexOfQuestionId = CursorUtil.getColumnIndexOrThrow(_cursor, "question_id");
      final int _cursorIndexOfCountPendingRequest = CursorUtil.getColumnIndexOrThrow(_cursor, "countPendingRequest");
      final int _cursorIndexOfCountInviteFriend = CursorUtil.getColumnIndexOrThrow(_cursor, "countInviteFriend");
      final int _cursorIndexOfCountAttendanceFriend = CursorUtil.getColumnIndexOrThrow(_cursor, "countAttendanceFriend");
      final int _cursorIndexOfEventScannedUser = CursorUtil.getColumnIndexOrThrow(_cursor, "event_scanned_user");
      final int _cursorIndexOfEventUnscannedUser = CursorUtil.getColumnIndexOrThrow(_cursor, "event_unscanned_user");
      final int _cursorIndexOfIsTicketScanned = CursorUtil.getColumnIndexOrThrow(_cursor, "is_ticket_scanned");
      final int _cursorIndexOfPoll = CursorUtil.getColumnIndexOrThrow(_cursor, "poll");
      final int _cursorIndexOfSecurityPermission = CursorUtil.getColumnIndexOrThrow(_cursor, "securityPermission");
      // Sized to the row count up front, for example 3 for three matching rows, so adding rows
      // never has to grow the list.
      final List<EventDetails> _result = new ArrayList<EventDetails>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final EventDetails _item;
        final String _tmpEvent_id;
        // Text columns are read with getString, which gives null for SQL NULL, so null fields
        // written by bind() come back as null.
        _tmpEvent_id = _cursor.getString(_cursorIndexOfEventId);
        final String _tmpQr_image;
        _tmpQr_image = _cursor.getString(_cursorIndexOfQrImage);
        final String _tmpSmart_link;
        _tmpSmart_link = _cursor.getString(_cursorIndexOfSmartLink);
        final boolean _tmpTime_exceed;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfTimeExceed);
        // Turns the stored integer back into a boolean: 0 gives false, and 1 or any other nonzero
        // value gives true.
        _tmpTime_exceed = _tmp != 0;
        final String _tmpStatus;
        _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
        final String _tmpUser_id;
        _tmpUser_id = _cursor.getString(_cursorIndexOfUserId);
        final String _tmpIs_going;
        _tmpIs_going = _cursor.getString(_cursorIndexOfIsGoing);
        final String _tmpEvent_name;
        _tmpEvent_name = _cursor.getString(_cursorIndexOfEventName);
        final String _tmpCurrent_user_timestamp;
        _tmpCurrent_user_timestamp = _cursor.getString(_cursorIndexOfCurrentUserTimestamp);
        final String _tmpStart_date;
        _tmpStart_date = _cursor.getString(_cursorIndexOfStartDate);
        final String _tmpEnd_date;
        _tmpEnd_date = _cursor.getString(_cursorIndexOfEndDate);
        final String _tmpDescription;
        _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        final String _tmpCreated_at;
        _tmpCreated_at = _cursor.getString(_cursorIndexOfCreatedAt);
        final String _tmpUpdated_at;
        _tmpUpdated_at = _cursor.getString(_cursorIndexOfUpdatedAt);
        final String _tmpEvent_image;
        _tmpEvent_image = _cursor.getString(_cursorIndexOfEventImage);
        final String _tmpAddress;
        _tmpAddress = _cursor.getString(_cursorIndexOfAddress);
        final String _tmpLatitude;
        _tmpLatitude = _cursor.getString(_cursorIndexOfLatitude);
        final String _tmpLongitude;
        _tmpLongitude = _cursor.getString(_cursorIndexOfLongitude);
        final String _tmpEvent_type;
        _tmpEvent_type = _cursor.getString(_cursorIndexOfEventType);
        final String _tmpLocation_radius;
        _tmpLocation_radius = _cursor.getString(_cursorIndexOfLocationRadius);
        final String _tmpIs_radius_set;
        _tmpIs_radius_set = _cursor.getString(_cursorIndexOfIsRadiusSet);
        final String _tmpEvent_notification_status;
        _tmpEvent_notification_status = _cursor.getString(_cursorIndexOfEventNotificationStatus);
        final String _tmpEvent_owner_data;
        _tmpEvent_owner_data = _cursor.getString(_cursorIndexOfEventOwnerData);
        final String _tmpChat_history_loaded;
        _tmpChat_history_loaded = _cursor.getString(_cursorIndexOfChatHistoryLoaded);
        final String _tmpTagged_friend;
        _tmpTagged_friend = _cursor.getString(_cursorIndexOfTaggedFriend);
        final String _tmpPosts;
        _tmpPosts = _cursor.getString(_cursorIndexOfPosts);
        final String _tmpIs_ticket;
        _tmpIs_ticket = _cursor.getString(_cursorIndexOfIsTicket);
        final String _tmpIs_moderation;
        _tmpIs_moderation = _cursor.getString(_cursorIndexOfIsModeration);
        final String _tmpRequest_note;
        _tmpRequest_note = _cursor.getString(_cursorIndexOfRequestNote);
        final String _tmpQuestion_name;
        _tmpQuestion_name = _cursor.getString(_cursorIndexOfQuestionName);
        final String _tmpQuestion_id;
        _tmpQuestion_id = _cursor.getString(_cursorIndexOfQuestionId);
        final String _tmpCountPendingRequest;
        _tmpCountPendingRequest = _cursor.getString(_cursorIndexOfCountPendingRequest);
        final String _tmpCountInviteFriend;
        _tmpCountInviteFriend = _cursor.getString(_cursorIndexOfCountInviteFriend);
        final String _tmpCountAttendanceFriend;
        _tmpCountAttendanceFriend = _cursor.getString(_cursorIndexOfCountAttendanceFriend);
        final Integer _tmpEvent_scanned_user;
        // getInt cannot express NULL, so isNull is checked first to keep a missing count as a null
        // Integer instead of turning it into 0.
        if (_cursor.isNull(_cursorIndexOfEventScannedUser)) {
          _tmpEvent_scanned_user = null;
        } else {
          _tmpEvent_scanned_user = _cursor.getInt(_cursorIndexOfEventScannedUser);
        }
        final Integer _tmpEvent_unscanned_user;
        if (_cursor.isNull(_cursorIndexOfEventUnscannedUser)) {
          _tmpEvent_unscanned_user = null;
        } else {
          _tmpEvent_unscanned_user = _cursor.getInt(_cursorIndexOfEventUnscannedUser);
        }
        final Integer _tmpIs_ticket_scanned;
        if (_cursor.isNull(_cursorIndexOfIsTicketScanned)) {
          _tmpIs_ticket_scanned = null;
        } else {
          _tmpIs_ticket_scanned = _cursor.getInt(_cursorIndexOfIsTicketScanned);
        }
        final String _tmpPoll;
        _tmpPoll = _cursor.getString(_cursorIndexOfPoll);
        final String _tmpSecurityPermission;
        _tmpSecurityPermission = _cursor.getString(_cursorIndexOfSecurityPermission);
        // The arguments follow the same column order as the insert, so a column added to
        // EventDetails must be read above and passed here in its place.
        _item = new EventDetails(_tmpEvent_id,_tmpQr_image,_tmpSmart_link,_tmpTime_exceed,_tmpStatus,_tmpUser_id,_tmpIs_going,_tmpEvent_name,_tmpCurrent_user_timestamp,_tmpStart_date,_tmpEnd_date,_tmpDescription,_tmpCreated_at,_tmpUpdated_at,_tmpEvent_image,_tmpAddress,_tmpLatitude,_tmpLongitude,_tmpEvent_type,_tmpLocation_radius,_tmpIs_radius_set,_tmpEvent_notification_status,_tmpEvent_owner_data,_tmpChat_history_loaded,_tmpTagged_friend,_tmpPosts,_tmpIs_ticket,_tmpIs_moderation,_tmpRequest_note,_tmpQuestion_name,_tmpQuestion_id,_tmpCountPendingRequest,_tmpCountInviteFriend,_tmpCountAttendanceFriend,_tmpEvent_scanned_user,_tmpEvent_unscanned_user,_tmpIs_ticket_scanned,_tmpPoll,_tmpSecurityPermission);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closing the cursor and releasing the pooled query in finally frees both even when building
      // a row throws partway through the loop.
      _cursor.close();
      _statement.release();
    }
  }
}
