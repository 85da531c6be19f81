/*
 * Defines and migrates the SQLite schema of a local chat store kept in a file named Chat.db at
 * schema version 5. It holds three message tables (peer-to-peer, group and event), a matching
 * latest-message table for each that adds an unread counter, a like table and a roster table. The
 * platform helper calls onCreate when the file does not exist, which builds the whole current
 * schema, or onUpgrade when the stored version is lower, which moves an older schema forward
 * through chained CREATE and ALTER statements. The CREATE strings serve both paths, so a column
 * added to one of them also needs a matching upgrade step, and the reverse.
 */
package com.cybetix.android.Database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class XMPPDatabaseHelper extends SQLiteOpenHelper {
    private static final String TAG = XMPPDatabaseHelper.class.getSimpleName();

    /**
     * Every column except the key is declared text, so flags such as _isMine, _isRead and
     * _isDeleted are stored as strings whose encoding is up to the callers. Unlike the group and
     * event tables, nothing here is UNIQUE, so the same message can be inserted twice.
     */
    private String CREATE_P2P_CHAT_TABLE = "CREATE TABLE PeerToPeerChat(" + "_chatID INTEGER PRIMARY KEY AUTOINCREMENT,"
            + "_fromID text," + "_messageID text," + "_messageContent text," + "_messageTime text,"
            + "_messageType text," + "_isMine text," + "_originalImageURL text," + "_editedImageURL text,"
            + "_imageThumb text," + "_originalVideoURL text," + "_editedVideoURL text," + "_videoThumb text,"
            + "_isDeleted text," + "_isPrivateModeOn text," + "_isRead text," + "_latestMessageID text,"
            + "_privateModeTime text," + "_privateModeEndTime text," + "_opponentID text," + "_opponentName text,"
            + "message_status text," + "isDissolveRead text)";

    /**
     * Same columns as PeerToPeerChat plus an integer _unreadCounts, so that one row can carry a
     * message together with its unread count.
     */
    private String CREATE_P2P_LATEST_MESSAGE_CHAT_TABLE = "CREATE TABLE LatestMessagePeerToPeerChat(" + "_chatID INTEGER PRIMARY KEY AUTOINCREMENT,"
            + "_unreadCounts INTEGER,"
            + "_fromID text," + "_messageID text," + "_messageContent text," + "_messageTime text,"
            + "_messageType text," + "_isMine text," + "_originalImageURL text," + "_editedImageURL text,"
            + "_imageThumb text," + "_originalVideoURL text," + "_editedVideoURL text," + "_videoThumb text,"
            + "_isDeleted text," + "_isPrivateModeOn text," + "_isRead text," + "_latestMessageID text,"
            + "_privateModeTime text," + "_privateModeEndTime text," + "_opponentID text," + "_opponentName text,"
            + "message_status text," + "isDissolveRead text)";

    /**
     * Because _messageTime is UNIQUE, SQLite rejects a second row with an equal time string unless
     * the insert uses a conflict strategy such as ignore or replace. Two messages stamped with the
     * same time therefore cannot both be stored.
     */
    private String CREATE_GROUP_CHAT_TABLE = "CREATE TABLE GroupChat(" + "_GroupChatID INTEGER PRIMARY KEY AUTOINCREMENT,"
            + "_fromID text," + "_GroupMessageID text," + "_messageContent text," + "_messageTime text UNIQUE,"
            + "_messageType text," + "_isMine text," + "_originalImageURL text," + "_editedImageURL text,"
            + "_imageThumb text," + "_originalVideoURL text," + "_editedVideoURL text," + "_videoThumb text,"
            + "_isRead text," + "_latestMessageID text," + "_messageID text," + "_opponentImage text,"
            + "_downloaded text," + "_opponentName text," + "_likeCount text, " + "_isLiked text, "
            + "message_status_send_to text, " + "message_status_delivered_to text, " + "message_status_read_by text, " + "message_status text);";

    /**
     * Mirrors GroupChat column for column, with _unreadCounts added, and keeps the same UNIQUE
     * rule on _messageTime.
     */
    private String CREATE_LATEST_MESSAGE_GROUP_CHAT_TABLE = "CREATE TABLE LatestMessageGroupChat(" + "_GroupChatID INTEGER PRIMARY KEY AUTOINCREMENT,"
            + "_unreadCounts INTEGER,"
            + "_fromID text," + "_GroupMessageID text," + "_messageContent text," + "_messageTime text UNIQUE,"
            + "_messageType text," + "_isMine text," + "_originalImageURL text," + "_editedImageURL text,"
            + "_imageThumb text," + "_originalVideoURL text," + "_editedVideoURL text," + "_videoThumb text,"
            + "_isRead text," + "_latestMessageID text," + "_messageID text," + "_opponentImage text,"
            + "_downloaded text," + "_opponentName text," + "_likeCount text, " + "_isLiked text, "
            + "message_status_send_to text, " + "message_status_delivered_to text, " + "message_status_read_by text, " + "message_status text);";

    /**
     * Same layout as GroupChat, keyed by _EventChatID with _EventMessageID in place of
     * _GroupMessageID.
     */
    private String CREATE_EVENT_CHAT_TABLE = "CREATE TABLE EventChat(" + "_EventChatID INTEGER PRIMARY KEY AUTOINCREMENT,"
            + "_fromID text," + "_EventMessageID text," + "_messageContent text," + "_messageTime text UNIQUE,"
            + "_messageType text," + "_isMine text," + "_originalImageURL text," + "_editedImageURL text,"
            + "_imageThumb text," + "_originalVideoURL text," + "_editedVideoURL text," + "_videoThumb text,"
            + "_isRead text," + "_latestMessageID text," + "_messageID text," + "_opponentImage text,"
            + "_downloaded text," + "_opponentName text," + "_likeCount text, " + "_isLiked text, "
            + "message_status_send_to text, " + "message_status_delivered_to text, " + "message_status_read_by text, " + "message_status text);";

    private String CREATE_LATEST_MESSAGE_EVENT_CHAT_TABLE = "CREATE TABLE LatestMessageEventChat(" + "_EventChatID INTEGER PRIMARY KEY AUTOINCREMENT,"
            + "_unreadCounts INTEGER,"
            + "_fromID text," + "_EventMessageID text," + "_messageContent text," + "_messageTime text UNIQUE,"
            + "_messageType text," + "_isMine text," + "_originalImageURL text," + "_editedImageURL text,"
            + "_imageThumb text," + "_originalVideoURL text," + "_editedVideoURL text," + "_videoThumb text,"
            + "_isRead text," + "_latestMessageID text," + "_messageID text," + "_opponentImage text,"
            + "_downloaded text," + "_opponentName text," + "_likeCount text, " + "_isLiked text, "
            + "message_status_send_to text, " + "message_status_delivered_to text, " + "message_status_read_by text, " + "message_status text);";

    /**
     * Has no UNIQUE constraint, so a repeated like for the same message and user adds a second
     * row.
     */
    private String CREATE_LIKE_TABLE = "CREATE TABLE Like(_id INTEGER PRIMARY KEY AUTOINCREMENT, _messageId text, _commentId text, _groupId text, _isLiked text, _userId text, _userXMPPId text, _userName text, _likeTimeStamp text, _userProfilePicture text)";

    /**
     * _jabber_id is not unique, so the same contact can appear more than once.
     */
    private  String CREATE_ROSTER_USER_TABLE = "CREATE TABLE _roster_users(_roster_user_table_id INTEGER PRIMARY KEY AUTOINCREMENT, _jabber_id text, _user_id text, _opponent_name text, _user_image text)";

    private Context mContext;

    /**
     * The helper opens the file lazily on the first getReadableDatabase or getWritableDatabase
     * call. Raising the version passed below makes that call run onUpgrade with the stored version
     * as oldVersion.
     */
    public XMPPDatabaseHelper(Context context) {
        // Version 5 is the schema that the CREATE strings describe and that the last upgrade case
        // produces.
        super(context, "Chat.db", null, 5);
        mContext = context;
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        Log.i(TAG, "onCreate: Called #####");
        // One try wraps all eight statements. If one fails, the ones after it are skipped and the
        // error is only logged; the method then returns normally, so the helper still records
        // version 5 and onUpgrade will not create the missing tables later.
        try {
            sqLiteDatabase.execSQL(this.CREATE_P2P_CHAT_TABLE);
            sqLiteDatabase.execSQL(this.CREATE_P2P_LATEST_MESSAGE_CHAT_TABLE);
            sqLiteDatabase.execSQL(this.CREATE_GROUP_CHAT_TABLE);
            sqLiteDatabase.execSQL(this.CREATE_LATEST_MESSAGE_GROUP_CHAT_TABLE);
            sqLiteDatabase.execSQL(this.CREATE_EVENT_CHAT_TABLE);
            sqLiteDatabase.execSQL(this.CREATE_LATEST_MESSAGE_EVENT_CHAT_TABLE);
            sqLiteDatabase.execSQL(this.CREATE_LIKE_TABLE);
            sqLiteDatabase.execSQL(this.CREATE_ROSTER_USER_TABLE);
        } catch (SQLiteException e) {
            Log.e(TAG, "onCreate: ", e);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {

        Log.i(TAG, "onUpgrade: Called ##### ");
        // Each case falls through to the next, so a database at version oldVersion runs every step
        // from oldVersion up to the current schema. A new version needs a new case appended after
        // case 4, plus a higher version number in the constructor.
        switch (oldVersion) {
            case 1:
                // A new install gets the same roster table from onCreate.
                sqLiteDatabase.execSQL(CREATE_ROSTER_USER_TABLE);
            case 2:
                // These tables are created from the current CREATE strings, so cases 3 and 4 skip
                // their ALTER statements for these tables when the upgrade starts below version 3.
                sqLiteDatabase.execSQL(CREATE_P2P_LATEST_MESSAGE_CHAT_TABLE);
                sqLiteDatabase.execSQL(CREATE_LATEST_MESSAGE_GROUP_CHAT_TABLE);
                sqLiteDatabase.execSQL(CREATE_LATEST_MESSAGE_EVENT_CHAT_TABLE);
            case 3:
                sqLiteDatabase.execSQL(ADD_MESSAGE_STATUS_P2P_CHAT_TABLE);
                // ALTER TABLE ADD on a column that already exists throws an SQLiteException, and
                // nothing here catches it. That is why each latest-table ALTER is guarded.
                if (oldVersion >= 3) {
                    sqLiteDatabase.execSQL(ADD_MESSAGE_STATUS_P2P_LATEST_MESSAGE_CHAT_TABLE);
                }

                // Group chat needs four status columns, an overall message_status plus
                // per-recipient send, delivered and read lists, where the peer-to-peer table takes
                // only message_status.
                sqLiteDatabase.execSQL(ADD_MESSAGE_STATUS_GROUP_CHAT_TABLE);
                sqLiteDatabase.execSQL(ADD_MESSAGE_SEND_TO_GROUP_CHAT_TABLE);
                sqLiteDatabase.execSQL(ADD_MESSAGE_DELIVERED_TO_GROUP_CHAT_TABLE);
                sqLiteDatabase.execSQL(ADD_MESSAGE_READ_BY_GROUP_CHAT_TABLE);

                if (oldVersion >= 3) {
                    sqLiteDatabase.execSQL(ADD_MESSAGE_STATUS_LATEST_MESSAGE_GROUP_CHAT_TABLE);
                    sqLiteDatabase.execSQL(ADD_MESSAGE_SEND_TO_LATEST_MESSAGE_GROUP_CHAT_TABLE);
                    sqLiteDatabase.execSQL(ADD_MESSAGE_DELIVERED_TO_LATEST_MESSAGE_GROUP_CHAT_TABLE);
                    sqLiteDatabase.execSQL(ADD_MESSAGE_READ_BY_LATEST_MESSAGE_GROUP_CHAT_TABLE);
                }

                // Same four columns as the group chat step, for the event tables.
                sqLiteDatabase.execSQL(ADD_MESSAGE_STATUS_EVENT_CHAT_TABLE);
                sqLiteDatabase.execSQL(ADD_MESSAGE_SEND_TO_EVENT_CHAT_TABLE);
                sqLiteDatabase.execSQL(ADD_MESSAGE_DELIVERED_TO_EVENT_CHAT_TABLE);
                sqLiteDatabase.execSQL(ADD_MESSAGE_READ_BY_EVENT_CHAT_TABLE);

                if (oldVersion >= 3) {
                    sqLiteDatabase.execSQL(ADD_MESSAGE_STATUS_LATEST_MESSAGE_EVENT_CHAT_TABLE);
                    sqLiteDatabase.execSQL(ADD_MESSAGE_SEND_TO_LATEST_MESSAGE_EVENT_CHAT_TABLE);
                    sqLiteDatabase.execSQL(ADD_MESSAGE_DELIVERED_TO_LATEST_MESSAGE_EVENT_CHAT_TABLE);
                    sqLiteDatabase.execSQL(ADD_MESSAGE_READ_BY_LATEST_MESSAGE_EVENT_CHAT_TABLE);
                }
            // The dissolve-read column exists only on the two peer-to-peer tables, in line with
            // their CREATE strings; the group and event tables never get it.
            case 4:
                sqLiteDatabase.execSQL(ADD_DISSOLVE_READ_STATUS_P2P_CHAT_TABLE);
                if (oldVersion >= 3) {
                    sqLiteDatabase.execSQL(ADD_DISSOLVE_READ_STATUS_P2P_LATEST_MESSAGE_CHAT_TABLE);
                }
        }
    }

    /**
     * These instance fields are declared after onUpgrade, but their initializers run while the
     * object is constructed, so they are already set when the helper calls onUpgrade. Each
     * statement adds one nullable text column, and existing rows read NULL in it.
     */
    private String ADD_MESSAGE_STATUS_P2P_CHAT_TABLE = "ALTER TABLE PeerToPeerChat ADD message_status text";
    private String ADD_MESSAGE_STATUS_P2P_LATEST_MESSAGE_CHAT_TABLE = "ALTER TABLE LatestMessagePeerToPeerChat ADD message_status text";

    private String ADD_MESSAGE_STATUS_GROUP_CHAT_TABLE = "ALTER TABLE GroupChat ADD message_status text";
    private String ADD_MESSAGE_SEND_TO_GROUP_CHAT_TABLE = "ALTER TABLE GroupChat ADD message_status_send_to text";
    private String ADD_MESSAGE_DELIVERED_TO_GROUP_CHAT_TABLE = "ALTER TABLE GroupChat ADD message_status_delivered_to text";
    private String ADD_MESSAGE_READ_BY_GROUP_CHAT_TABLE = "ALTER TABLE GroupChat ADD message_status_read_by text";

    private String ADD_MESSAGE_STATUS_LATEST_MESSAGE_GROUP_CHAT_TABLE = "ALTER TABLE LatestMessageGroupChat ADD message_status text";
    private String ADD_MESSAGE_SEND_TO_LATEST_MESSAGE_GROUP_CHAT_TABLE = "ALTER TABLE LatestMessageGroupChat ADD message_status_send_to text";
    private String ADD_MESSAGE_DELIVERED_TO_LATEST_MESSAGE_GROUP_CHAT_TABLE = "ALTER TABLE LatestMessageGroupChat ADD message_status_delivered_to text";
    private String ADD_MESSAGE_READ_BY_LATEST_MESSAGE_GROUP_CHAT_TABLE = "ALTER TABLE LatestMessageGroupChat ADD message_status_read_by text";

    private String ADD_MESSAGE_STATUS_EVENT_CHAT_TABLE = "ALTER TABLE EventChat ADD message_status text";
    private String ADD_MESSAGE_SEND_TO_EVENT_CHAT_TABLE = "ALTER TABLE EventChat ADD message_status_send_to text";
    private String ADD_MESSAGE_DELIVERED_TO_EVENT_CHAT_TABLE = "ALTER TABLE EventChat ADD message_status_delivered_to text";
    private String ADD_MESSAGE_READ_BY_EVENT_CHAT_TABLE = "ALTER TABLE EventChat ADD message_status_read_by text";

    private String ADD_MESSAGE_STATUS_LATEST_MESSAGE_EVENT_CHAT_TABLE = "ALTER TABLE LatestMessageEventChat ADD message_status text";
    private String ADD_MESSAGE_SEND_TO_LATEST_MESSAGE_EVENT_CHAT_TABLE = "ALTER TABLE LatestMessageEventChat ADD message_status_send_to text";
    private String ADD_MESSAGE_DELIVERED_TO_LATEST_MESSAGE_EVENT_CHAT_TABLE = "ALTER TABLE LatestMessageEventChat ADD message_status_delivered_to text";
    private String ADD_MESSAGE_READ_BY_LATEST_MESSAGE_EVENT_CHAT_TABLE = "ALTER TABLE LatestMessageEventChat ADD message_status_read_by text";

    /**
     * Used only by case 4. The second statement runs only on databases whose latest table existed
     * before this upgrade began.
     */
    private String ADD_DISSOLVE_READ_STATUS_P2P_CHAT_TABLE = "ALTER TABLE PeerToPeerChat ADD isDissolveRead text";
    private String ADD_DISSOLVE_READ_STATUS_P2P_LATEST_MESSAGE_CHAT_TABLE = "ALTER TABLE LatestMessagePeerToPeerChat ADD isDissolveRead text";

}
