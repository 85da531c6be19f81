/*
 * Keeps the chat app's local SQLite store: one-to-one messages, group messages and event messages,
 * each with a companion table holding one latest-message row per conversation, plus like records
 * and roster users. The constructor opens one writable handle through XMPPDatabaseHelper, and the
 * methods read and write through it, mapping cursor rows onto XMPPChatData, XMPPGroupChatData,
 * XMPPEventChatData, LikeMessage and RosterList.DataBean. A message is found by its _messageTime
 * string in status updates, soft deletes, poll edits and likes, so that value works as the message
 * key across tables. Status, read-count and dissolve changes reach the UI as LocalBroadcastManager
 * intents. Loading a group or event page also sends displayed acks through ChatSendStanzaKt for
 * unread rows. Latest rows are written only when the matching
 * checkIfLatestMessageAlreadyExistIn... method answers INSERT or UPDATE.
 */
package com.cybetix.android.Database;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.cybetix.android.Application.MyApplication;
import com.cybetix.android.Model.LikeMessage;
import com.cybetix.android.Model.RosterList;
import com.cybetix.android.Model.XMPPChatData;
import com.cybetix.android.Model.XMPPEventChatData;
import com.cybetix.android.Model.XMPPGroupChatData;
import com.cybetix.android.Utility.CommonUtils;
import com.cybetix.android.XMPP.ChatMessages.ChatSendStanzaKt;
import com.cybetix.android.XMPP.ModelClasses.ChatMessageInfo;
import com.cybetix.android.XMPP.Utils.XMPPutilsKt;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class XMPPDatabaseManager {

    /**
     * Log tags: TAG is the class's simple name and the others label log lines by table family.
     * Several event methods log under TAG_GROUP, and some group and event counters log under
     * TAG_P2P, so filtering by one tag does not isolate one section.
     */
    private String TAG = XMPPDatabaseManager.class.getSimpleName();
    private String TAG_P2P = "P2P Database";
    private String TAG_GROUP = "Group Database";
    private String TAG_EVENT = "Event Database";
    private String TAG_ROSTER = "RosterUser Database";
    private String TAG_LIKE = "Like Database";
    /**
     * The one writable handle shared by every query here; it is assigned once in the constructor
     * and never replaced. updateP2PChatEndTimeStatus and updateP2PChatDissolveStatus also use it
     * from worker threads they start, while the other methods use it on the caller's thread.
     */
    private SQLiteDatabase mSqLiteDatabase;
    /**
     * Kept for LocalBroadcastManager and for CommonUtils.cancelNotification; it is also handed to
     * the helper that opens the database.
     */
    private Context mContext;

    private XMPPDatabaseHelper mXmppDatabaseHelper;

    /**
     * Opening is eager: getWritableDatabase runs here, so any create or upgrade work the helper
     * does happens on the constructing thread. A failure to open surfaces from this constructor,
     * not from the first query.
     */
    public XMPPDatabaseManager(Context context) {
        this.mContext = context;
        mXmppDatabaseHelper = new XMPPDatabaseHelper(mContext);
        mSqLiteDatabase = mXmppDatabaseHelper.getWritableDatabase();
    }

    /*--------------------------------------------Peer To Peer ----------------------*/

    /*It is called for insert messages to the database*/
    public void insertChatIntoDatabase(XMPPChatData mChatData) {
        // Opens a transaction on this handle unless one is already active, so back-to-back inserts
        // share it. Nothing in this method commits after a successful insert; the row stays inside
        // that open transaction until some caller runs endTransaction, and other work on the same
        // handle joins it meanwhile.
        beginTransaction();
        try {
            // Every column is copied one to one from the model. Boolean getters such as isMine and
            // isDeleted are stored by ContentValues as 1 or 0, which is what getBoolean and the
            // "0" string checks expect when rows are read back.
            ContentValues contentValues = new ContentValues();
            contentValues.put("_fromID", mChatData.getStrFromID());
            contentValues.put("_messageID", mChatData.getStrMessageID());
            contentValues.put("_messageContent", mChatData.getStrMessageContent());
            contentValues.put("_messageTime", mChatData.getStrMessageTime());
            contentValues.put("_messageType", mChatData.getStrMessageType());
            contentValues.put("_isMine", mChatData.isMine());
            contentValues.put("_originalImageURL", mChatData.getStrOriginalImageURL());
            contentValues.put("_editedImageURL", mChatData.getStrEditedImageURL());
            contentValues.put("_imageThumb", mChatData.getStrThumbImage());
            contentValues.put("_originalVideoURL", mChatData.getStrOriginalVideo());
            contentValues.put("_editedVideoURL", mChatData.getStrEditedVideo());
            contentValues.put("_videoThumb", mChatData.getStrThumbVideo());
            // _isDeleted is written as the model's flag only; the soft delete in
            // deleteParticularMessage changes _messageType instead, and that is the field the list
            // and count queries filter on.
            contentValues.put("_isDeleted", mChatData.isDeleted());

            // Written as the integer 1 or 0, matching the _isPrivateModeOn = 1 filters in
            // getPrivateChatDissolveCount, getPrivateChatDataFromDatabase and
            // removePrivateModeMessages.
            if (mChatData.isPrivateModeOn()) {
                contentValues.put("_isPrivateModeOn", 1);
            } else {
                contentValues.put("_isPrivateModeOn", 0);
            }
            contentValues.put("_isRead", mChatData.isRead());
            contentValues.put("_latestMessageID", mChatData.getStrLatestMessageID());
            contentValues.put("_privateModeTime", mChatData.getStrPrivateModeTime());
            contentValues.put("_opponentID", mChatData.getStrOpponentID());
            contentValues.put("_opponentName", mChatData.getStrOpponentName());
            contentValues.put("_privateModeEndTime", mChatData.getStrPrivateModeEndTime());
            // The stored status is the floor that updateP2PChatStatus compares against, since it
            // only replaces a status with a higher one.
            contentValues.put("message_status", mChatData.getMessageStatus());
            // isDissolveRead is written only for this table; the latest-message insert below has
            // no such column value, and the dissolve updaters work on PeerToPeerChat alone.
            contentValues.put("isDissolveRead", mChatData.isDissolveRead());

            //Add data in to the table
            mSqLiteDatabase.insert("PeerToPeerChat", null, contentValues);
            // Reached after the insert whether or not a row was added, because
            // SQLiteDatabase.insert reports most failures by returning -1 rather than throwing, so
            // only a thrown SQLiteException leads to the catch.
            Log.d(TAG_P2P, "Insert Chat Message ");
        } catch (SQLiteException e) {
            Log.d(TAG_P2P, "Insert Chat Message ", e);
            // On failure the transaction is closed through endTransaction, which marks it
            // successful first, so statements already run inside it are committed, not rolled
            // back.
            endTransaction();
        }
    }

    /**
     * The inTransaction guard keeps these helpers from nesting: SQLiteDatabase allows nested
     * transactions, and without the check each insert would open a new level needing its own
     * endTransaction before anything is committed.
     */
    public void beginTransaction() {
        if (!mSqLiteDatabase.inTransaction()) {
            mSqLiteDatabase.beginTransaction();
        }
    }

    /**
     * Commits whatever ran since beginTransaction, because setTransactionSuccessful is called
     * before endTransaction. When no transaction is open the call does nothing, so calling it
     * after an insert that already closed the transaction in its catch is harmless.
     */
    public void endTransaction() {
        if (mSqLiteDatabase.inTransaction()) {
            mSqLiteDatabase.setTransactionSuccessful();
            mSqLiteDatabase.endTransaction();
        }
    }

    /*It is called for insert/update latest messages conversation of that user*/
    public void insertLatestP2PChatMessageIntoDatabase(XMPPChatData mChatData) {
        // Same transaction rule as insertChatIntoDatabase: opened here if none is active, and
        // ended only from the catch.
        beginTransaction();
        try {
            ContentValues contentValues = new ContentValues();
            contentValues.put("_fromID", mChatData.getStrFromID());
            contentValues.put("_messageID", mChatData.getStrMessageID());
            contentValues.put("_messageContent", mChatData.getStrMessageContent());
            contentValues.put("_messageTime", mChatData.getStrMessageTime());
            contentValues.put("_messageType", mChatData.getStrMessageType());
            contentValues.put("_isMine", mChatData.isMine());
            contentValues.put("_originalImageURL", mChatData.getStrOriginalImageURL());
            contentValues.put("_editedImageURL", mChatData.getStrEditedImageURL());
            contentValues.put("_imageThumb", mChatData.getStrThumbImage());
            contentValues.put("_originalVideoURL", mChatData.getStrOriginalVideo());
            contentValues.put("_editedVideoURL", mChatData.getStrEditedVideo());
            contentValues.put("_videoThumb", mChatData.getStrThumbVideo());
            contentValues.put("_isDeleted", mChatData.isDeleted());
            // Here the boolean goes straight into ContentValues, which stores it as 1 or 0 as
            // well, so the latest row holds the same values the explicit branch in
            // insertChatIntoDatabase writes.
            contentValues.put("_isPrivateModeOn", mChatData.isPrivateModeOn());
            contentValues.put("_isRead", mChatData.isRead());
            contentValues.put("_latestMessageID", mChatData.getStrLatestMessageID());
            contentValues.put("_privateModeTime", mChatData.getStrPrivateModeTime());
            contentValues.put("_opponentID", mChatData.getStrOpponentID());
            contentValues.put("_opponentName", mChatData.getStrOpponentName());
            contentValues.put("_privateModeEndTime", mChatData.getStrPrivateModeEndTime());
            contentValues.put("message_status", mChatData.getMessageStatus());

            // The check returns INSERT when no latest row has this latest-message id, UPDATE when
            // the incoming time is numerically newer than the stored one, and NOTHING otherwise.
            // The else-if calls it again, which queries a second time but sees the same row.
            // Example: stored 1000, incoming 1500 gives UPDATE; incoming 900 gives NOTHING, so an
            // older message never replaces the preview.
            if (checkIfLatestMessageAlreadyExistInP2P(mChatData.getStrLatestMessageID(), mChatData.getStrMessageTime()).equalsIgnoreCase("INSERT")) {
                mSqLiteDatabase.insert("LatestMessagePeerToPeerChat", null, contentValues);
                Log.d(TAG_P2P, "Insert Latest Chat Message ");
            } else if (checkIfLatestMessageAlreadyExistInP2P(mChatData.getStrLatestMessageID(), mChatData.getStrMessageTime()).equalsIgnoreCase("UPDATE")) {
                // The row is found by _messageID equal to the latest-message id, while the new
                // values set _messageID from getStrMessageID. Those two must carry the same value
                // for the next call's lookup to find this row again; otherwise the next check sees
                // no row and answers INSERT.
                mSqLiteDatabase.update("LatestMessagePeerToPeerChat", contentValues, "_messageID = ?", new String[]{mChatData.getStrLatestMessageID()});
                Log.d(TAG_P2P, "Update Latest Chat Message ");
            }
        } catch (SQLiteException e) {
            Log.d(TAG_P2P, "Insert/Update Latest Chat Message: ", e);
            endTransaction();
        }
    }

    /*It is Update status messages like delivered and read/displayed*/
    public void updateP2PChatEndTimeStatus(final String messageStatus, String messageTime, final String messageEndTime) {
        // The work runs on a new thread, so this returns before the row is updated or the ack is
        // sent, and the caller cannot observe either result.
        try {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    Log.d(TAG_P2P, "updateP2PChatStatus : MessageStatus => " + messageStatus);
                    Log.d(TAG_P2P, "updateP2PChatStatus : messageTime => " + messageTime);
                    ContentValues cv = new ContentValues();
                    cv.put("_privateModeEndTime", messageEndTime);
                    cv.put("message_status", messageStatus);
                    cv.put("_isRead", true);
                    // Matches every P2P row with this time, own or received, and sets its end
                    // time, its status and its read flag together.
                    mSqLiteDatabase.update("PeerToPeerChat", cv, "_messageTime = ?", new String[]{messageTime});

                    // Reads back the received copy (isMine 0) at this time; only when one exists
                    // is a displayed ack sent to the peer, built from the stored from id, opponent
                    // id, message id and time. For a time that only has an own message, the lookup
                    // returns null and no ack goes out.
                    XMPPChatData mp2pChatData = getSingleP2pMessage(messageTime, 0);
                    if (mp2pChatData != null && !mp2pChatData.isMine()) {
                        ChatSendStanzaKt.sendP2PMessageDisplayedAck(mp2pChatData.getStrFromID(), mp2pChatData.getStrOpponentID(),
                                mp2pChatData.getStrMessageID(), mp2pChatData.getStrMessageTime());
                    }
                }
            }).start();
        } catch (SQLiteException e) {
            Log.d(TAG_P2P, "updateP2PChatStatus ", e);
        }
    }

    /*Marks the own message at messageTime as dissolve read and notifies listeners*/
    public void updateP2PChatDissolveStatus(final String messageStatus, String messageTime) {
        try {
            // The values are built before the thread starts and captured by the Runnable, which
            // only reads them.
            ContentValues mContentValues = new ContentValues();
            mContentValues.put("isDissolveRead", true);
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // Only own rows (_isMine 1) at this time whose isDissolveRead is still 0
                    // change, so a second call for the same message updates nothing.
                    mSqLiteDatabase.update("PeerToPeerChat", mContentValues, "isDissolveRead = ? AND _isMine = ? AND _messageTime = ?", new String[]{"0", "1", messageTime});

                    // The broadcast follows the update whether or not a row matched and carries
                    // only the type _dissolve, so receivers learn which message changed only by
                    // reading the database again.
                    Intent intent = new Intent("XMPP.EVENT.MESSAGE");
                    intent.putExtra("type", "_dissolve");
                    LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
                }
            }).start();
        } catch (SQLiteException e) {
            Log.d(TAG_P2P, "updateP2PChatStatus ", e);
        }
    }

    public void updateP2PChatStatus(String messageStatus, String messageTime) {
        // Runs on the caller's thread, unlike the two status methods above.
        try {
            Log.d(TAG_P2P, "updateP2PChatStatus : MessageStatus => " + messageStatus);
            Log.d(TAG_P2P, "updateP2PChatStatus : messageTime => " + messageTime);
            ContentValues cv = new ContentValues();
            cv.put("message_status", messageStatus);

            // Statuses 3 and 4 also set isDissolveRead, so such a message no longer counts in
            // getPrivateChatDissolveCount, which filters on isDissolveRead = 0.
            if ("3".equals(messageStatus) || "4".equals(messageStatus)) {
                cv.put("isDissolveRead", true);
            }

            // The message_status < ? condition lets a status only move forward: with a stored 3,
            // an incoming 2 matches no row and the row stays as it was, while an incoming 4
            // replaces it and sets isDissolveRead. The comparison is made by SQLite between the
            // stored column and the bound argument.
            mSqLiteDatabase.update("PeerToPeerChat", cv,
                    "_messageTime = ? AND message_status < ?",
                    new String[]{messageTime, messageStatus});

            // The own message (isMine 1) is read back after the update and broadcast as JSON
            // whether or not the update changed it. If no own message has this time the value is
            // null, and Gson serialises null as the text null, which receivers then get as
            // messageData.
            XMPPChatData mChatData = getSingleP2pMessage(messageTime, 1);
            Intent in = new Intent("BROADCAST.P2P.MESSAGE.STATUS.UPDATE");
            in.putExtra("messageData", new Gson().toJson(mChatData));
            LocalBroadcastManager.getInstance(mContext).sendBroadcast(in);

        } catch (SQLiteException e) {
            Log.d(TAG_P2P, "updateP2PChatStatus ", e);
        }
    }

    /*It check if message already exists in database*/
    public String checkIfLatestMessageAlreadyExistInP2P(String mLatestMessageID, String mMessageTime) {

        // Answers one of three strings that callers compare with equalsIgnoreCase: INSERT when the
        // query finds no row, UPDATE when both times are non-empty and the incoming one parses to
        // a larger long, and NOTHING for an equal or older time, an empty time, or any exception.
        String mOperation = "NOTHING";
        Cursor cursor = mSqLiteDatabase.query("LatestMessagePeerToPeerChat", null,
                "_messageID = ?", new String[]{mLatestMessageID},
                null, null, null);

        try {
            if (cursor != null && cursor.getCount() <= 0) {
                mOperation = "INSERT";
                cursor.close();
                return mOperation;
            } else if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()) {
                // Only the first returned row is compared; if more than one latest row shared the
                // id, the others would not be looked at.
                String strTime = cursor.getString(cursor.getColumnIndex("_messageTime"));

                // Times are compared as numbers, not as strings: incoming 1000 against stored 999
                // gives UPDATE, although the string 999 sorts after 1000.
                if (!mMessageTime.isEmpty() && !strTime.isEmpty() && Long.parseLong(mMessageTime) > Long.parseLong(strTime)) {
                    mOperation = "UPDATE";
                    cursor.close();
                    return mOperation;
                } else {
                    cursor.close();
                    return mOperation;
                }
            } else {
                cursor.close();
                return mOperation;
            }
        } catch (Exception e) {
            // A non-numeric time makes parseLong throw; the method then falls through to NOTHING,
            // so a malformed time never leads to an insert or an update.
            e.printStackTrace();
        }

        return "NOTHING";
    }

    /*It check if message already exists in database*/
    public boolean checkIfMessageExitsInP2P(String messageTime) {

        // True when any P2P row, own or received, already has this time, so the time alone serves
        // as the duplicate key.
        boolean isExists = false;
        String strRawQuery = "Select * from PeerToPeerChat where _messageTime = ?";

        // String.valueOf leaves a String as it is, except that a null time becomes the four-letter
        // text null, which is bound instead of SQL NULL and matches no numeric time.
        Cursor cursor = mSqLiteDatabase.rawQuery(strRawQuery, new String[]{String.valueOf(messageTime)});
        Log.d(TAG_P2P, "checkIfMessageExitsInP2P : count => " + cursor.getCount() + "message_time => " + messageTime);

        if (cursor.getCount() <= 0) {
            cursor.close();
            return isExists;
        } else {
            isExists = true;
            cursor.close();
            return isExists;
        }
    }

    /*It is used to getSingleP2pMessage message */
    public XMPPChatData getSingleP2pMessage(String messageTime, int isMine) {
        // isMine is concatenated into the SQL as a quoted literal while the time is bound. GROUP
        // BY merges rows that share time and edited media, and with ORDER BY time DESC and LIMIT 1
        // one row comes back; with no match the method returns null.
        String strQuery = "SELECT * FROM PeerToPeerChat WHERE _messageTime = ? AND _isMine = '" + isMine
                + "' GROUP BY _messageTime, _editedImageURL, _editedVideoURL ORDER BY _messageTime DESC LIMIT 1";

        Cursor cursor = mSqLiteDatabase.rawQuery(strQuery, new String[]{String.valueOf(messageTime)});

        XMPPChatData mChatData = null;
        if (cursor.moveToFirst()) {
            mChatData = new XMPPChatData();
            mChatData.setStrChatID(cursor.getString(cursor
                    .getColumnIndex("_chatID")));
            mChatData.setStrFromID(cursor.getString(cursor
                    .getColumnIndex("_fromID")));
            mChatData.setStrMessageID(cursor.getString(cursor
                    .getColumnIndex("_messageID")));
            mChatData.setStrMessageContent(cursor.getString(cursor
                    .getColumnIndex("_messageContent")));
            mChatData.setStrMessageTime(cursor.getString(cursor
                    .getColumnIndex("_messageTime")));
            mChatData.setStrMessageType(cursor.getString(cursor
                    .getColumnIndex("_messageType")));
            // getBoolean turns the stored integer into a flag: 1 gives true, 0 or NULL gives
            // false.
            mChatData.setMine(getBoolean(cursor, cursor.getColumnIndex("_isMine")));
            mChatData.setStrOriginalImageURL(cursor.getString(cursor.getColumnIndex("_originalImageURL")));
            mChatData.setStrEditedImageURL(cursor.getString(cursor.getColumnIndex("_editedImageURL")));
            mChatData.setStrThumbImage(cursor.getString(cursor.getColumnIndex("_imageThumb")));
            mChatData.setStrOriginalVideo(cursor.getString(cursor.getColumnIndex("_originalVideoURL")));
            mChatData.setStrThumbVideo(cursor.getString(cursor.getColumnIndex("_videoThumb")));
            mChatData.setDeleted(getBoolean(cursor, cursor.getColumnIndex("_isDeleted")));
            mChatData.setPrivateModeOn(getBoolean(cursor, cursor.getColumnIndex("_isPrivateModeOn")));
            mChatData.setDissolveRead(getBoolean(cursor, cursor.getColumnIndex("isDissolveRead")));

            // _isRead is read as text: a stored 0 gives false and any other value, such as 1,
            // gives true.
            if (cursor.getString(cursor.getColumnIndex("_isRead")).equals("0")) {
                mChatData.setRead(false);
            } else {
                mChatData.setRead(true);
            }
            mChatData.setStrLatestMessageID(cursor.getString(cursor
                    .getColumnIndex("_latestMessageID")));
            mChatData.setStrPrivateModeTime(cursor.getString(cursor
                    .getColumnIndex("_privateModeTime")));
            mChatData.setStrOpponentID(cursor.getString(cursor
                    .getColumnIndex("_opponentID")));
            mChatData.setStrOpponentName(cursor.getString(cursor
                    .getColumnIndex("_opponentName")));
            mChatData.setStrPrivateModeEndTime(cursor.getString(cursor
                    .getColumnIndex("_privateModeEndTime")));
            mChatData.setMessageStatus(cursor.getString(cursor
                    .getColumnIndex("message_status")));

        }
        cursor.close();
        return mChatData;
    }

    /*get all P2P chat data from DataBase when we open conversation screen*/
    public ArrayList getChatDataFromDatabase(String messageId, int offset) {
        // Pages of 100 rows, newest first: offset 0 returns the 100 newest messages, offset 100
        // the next 100. Rows typed deleted_message, message_received or message_read are skipped,
        // so a message soft-deleted by deleteParticularMessage leaves this list. GROUP BY merges
        // rows that repeat the same time and edited media URLs, so a message stored twice appears
        // once.
        ArrayList<XMPPChatData> mListChatData = new ArrayList<XMPPChatData>();

        String strRawQuery = "SELECT * FROM PeerToPeerChat WHERE _messageID = ? AND _messageType != 'deleted_message' AND _messageType != 'message_received' AND _messageType != 'message_read' GROUP BY _messageTime, _editedImageURL, _editedVideoURL ORDER BY _messageTime DESC LIMIT 100 offset " + offset;

        Log.d(TAG_P2P, "getChatDataFromDatabase => " + strRawQuery);
        Cursor cursor = mSqLiteDatabase.rawQuery(strRawQuery, new String[]{String.valueOf(messageId)});

        if (cursor.moveToFirst()) {
            do {
                XMPPChatData mChatData = new XMPPChatData();
                mChatData.setStrChatID(cursor.getString(cursor
                        .getColumnIndex("_chatID")));
                mChatData.setStrFromID(cursor.getString(cursor
                        .getColumnIndex("_fromID")));
                mChatData.setStrMessageID(cursor.getString(cursor
                        .getColumnIndex("_messageID")));
                mChatData.setStrMessageContent(cursor.getString(cursor
                        .getColumnIndex("_messageContent")));
                mChatData.setStrMessageTime(cursor.getString(cursor
                        .getColumnIndex("_messageTime")));
                mChatData.setStrMessageType(cursor.getString(cursor
                        .getColumnIndex("_messageType")));
                mChatData.setMine(getBoolean(cursor, cursor.getColumnIndex("_isMine")));
                mChatData.setStrOriginalImageURL(cursor.getString(cursor.getColumnIndex("_originalImageURL")));
                mChatData.setStrEditedImageURL(cursor.getString(cursor.getColumnIndex("_editedImageURL")));
                mChatData.setStrThumbImage(cursor.getString(cursor.getColumnIndex("_imageThumb")));
                mChatData.setStrOriginalVideo(cursor.getString(cursor.getColumnIndex("_originalVideoURL")));
                mChatData.setStrThumbVideo(cursor.getString(cursor.getColumnIndex("_videoThumb")));
                mChatData.setDeleted(getBoolean(cursor, cursor.getColumnIndex("_isDeleted")));
                mChatData.setPrivateModeOn(getBoolean(cursor, cursor.getColumnIndex("_isPrivateModeOn")));
                mChatData.setDissolveRead(getBoolean(cursor, cursor.getColumnIndex("isDissolveRead")));

                if (cursor.getString(cursor.getColumnIndex("_isRead")).equals("0")) {
                    mChatData.setRead(false);
                } else {
                    mChatData.setRead(true);
                }

                mChatData.setStrLatestMessageID(cursor.getString(cursor
                        .getColumnIndex("_latestMessageID")));
                mChatData.setStrPrivateModeTime(cursor.getString(cursor
                        .getColumnIndex("_privateModeTime")));
                mChatData.setStrOpponentID(cursor.getString(cursor
                        .getColumnIndex("_opponentID")));
                mChatData.setStrOpponentName(cursor.getString(cursor
                        .getColumnIndex("_opponentName")));
                mChatData.setStrPrivateModeEndTime(cursor.getString(cursor
                        .getColumnIndex("_privateModeEndTime")));
                mChatData.setMessageStatus(cursor.getString(cursor
                        .getColumnIndex("message_status")));

                // Loading a page also cancels the notification whose id CommonUtils derives from
                // each message's time, so opening the conversation clears notifications for every
                // message on that page.
                CommonUtils.cancelNotification(mContext, CommonUtils.getNotificationIdFromTimeStamp(mChatData.getStrMessageTime()));
                mListChatData.add(mChatData);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return mListChatData;
    }

    /**
     * Targets one row by both its row id and its time, so another row that happens to share the
     * time is left alone.
     */
    public void updateChatMessageStatusDissolve(String chatID, String messageTime) {
        ContentValues cv = new ContentValues();
        cv.put("isDissolveRead", true);
        mSqLiteDatabase.update("PeerToPeerChat", cv, "_chatID = ? AND _messageTime = ?", new String[]{chatID, messageTime});
    }

    /*Marks all unread private messages of the conversation as dissolve read*/
    public void updateAllPrivateMessageDissolveStatus(String messageId, int isMine) {
        // Sets isDissolveRead on every row of the conversation still at 0; the WHERE has no
        // private-mode or isMine filter, so own and received rows are both marked.
        String strRawQuery = "UPDATE PeerToPeerChat SET isDissolveRead= 1  WHERE _messageID= ? AND isDissolveRead=0";
        Cursor cursor = mSqLiteDatabase.rawQuery(strRawQuery, new String[]{String.valueOf(messageId)});
        try {
            // rawQuery only prepares the UPDATE; stepping the cursor is what executes it, so
            // without this moveToFirst the rows would stay unchanged.
            cursor.moveToFirst();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    public int getPrivateChatDissolveCount(String messageId) {
        int mDissolveCount = 0;
        // Counts private rows (_isPrivateModeOn 1) not yet dissolved, leaving out the
        // PrivateModeOn marker rows. count(*) yields exactly one row, so moveToFirst succeeds even
        // for an empty conversation and getInt(0) returns 0.
        String mRawQuery = "SELECT count(*) FROM PeerToPeerChat WHERE _messageID = ? AND _isPrivateModeOn = 1 AND isDissolveRead = 0 AND _messageType != 'PrivateModeOn' ORDER BY _messageTime";

        Cursor mCursor = mSqLiteDatabase.rawQuery(mRawQuery, new String[]{String.valueOf(messageId)});
        mCursor.moveToFirst();
        mDissolveCount = mCursor.getInt(0);
        mCursor.close();
        return mDissolveCount;
    }

    public ArrayList getPrivateChatDataFromDatabase(String messageId) {
        ArrayList<XMPPChatData> mListChatData = new ArrayList<XMPPChatData>();

        // Every private row of the conversation, oldest first, with no paging and none of the
        // GROUP BY merging used by getChatDataFromDatabase.
        String strRawQuery = "SELECT * FROM PeerToPeerChat WHERE _messageID = ? AND _isPrivateModeOn = 1 AND _messageType != 'PrivateModeOn' ORDER BY _messageTime";

        Cursor cursor = mSqLiteDatabase.rawQuery(strRawQuery, new String[]{String.valueOf(messageId)});
        if (cursor.moveToFirst()) {
            do {
                XMPPChatData mChatData = new XMPPChatData();
                mChatData.setStrChatID(cursor.getString(cursor
                        .getColumnIndex("_chatID")));
                mChatData.setStrFromID(cursor.getString(cursor
                        .getColumnIndex("_fromID")));
                mChatData.setStrMessageID(cursor.getString(cursor
                        .getColumnIndex("_messageID")));
                mChatData.setStrMessageContent(cursor.getString(cursor
                        .getColumnIndex("_messageContent")));
                mChatData.setStrMessageTime(cursor.getString(cursor
                        .getColumnIndex("_messageTime")));
                mChatData.setStrMessageType(cursor.getString(cursor
                        .getColumnIndex("_messageType")));
                mChatData.setMine(getBoolean(cursor, cursor.getColumnIndex("_isMine")));
                mChatData.setStrOriginalImageURL(cursor.getString(cursor.getColumnIndex("_originalImageURL")));
                mChatData.setStrEditedImageURL(cursor.getString(cursor.getColumnIndex("_editedImageURL")));
                mChatData.setStrThumbImage(cursor.getString(cursor.getColumnIndex("_imageThumb")));
                mChatData.setStrOriginalVideo(cursor.getString(cursor.getColumnIndex("_originalVideoURL")));
                mChatData.setStrThumbVideo(cursor.getString(cursor.getColumnIndex("_videoThumb")));
                mChatData.setDeleted(getBoolean(cursor, cursor.getColumnIndex("_isDeleted")));
                mChatData.setPrivateModeOn(getBoolean(cursor, cursor.getColumnIndex("_isPrivateModeOn")));
                if (cursor.getString(cursor.getColumnIndex("_isRead")).equals("0")) {
                    mChatData.setRead(false);
                } else {
                    mChatData.setRead(true);
                }
                mChatData.setStrLatestMessageID(cursor.getString(cursor
                        .getColumnIndex("_latestMessageID")));
                mChatData.setStrPrivateModeTime(cursor.getString(cursor
                        .getColumnIndex("_privateModeTime")));
                mChatData.setStrOpponentID(cursor.getString(cursor
                        .getColumnIndex("_opponentID")));
                mChatData.setStrOpponentName(cursor.getString(cursor
                        .getColumnIndex("_opponentName")));
                mChatData.setStrPrivateModeEndTime(cursor.getString(cursor
                        .getColumnIndex("_privateModeEndTime")));
                mChatData.setMessageStatus(cursor.getString(cursor
                        .getColumnIndex("message_status")));
                mChatData.setDissolveRead(getBoolean(cursor, cursor.getColumnIndex("isDissolveRead")));
                // As in the paged list, reading these rows cancels their notifications.
                CommonUtils.cancelNotification(mContext, CommonUtils.getNotificationIdFromTimeStamp(mChatData.getStrMessageTime()));
                mListChatData.add(mChatData);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return mListChatData;
    }

    /* remove private mode expired messages if private mode is off*/
    public void removePrivateModeMessages(String messageId) {
        // Walks the private rows of the conversation and deletes each one whose end time has
        // passed. An end time of 0 keeps the row. Example with now at 2000: end 1500 is deleted,
        // end 2500 is kept, end 0 is kept.
        String strRawQuery = "SELECT * FROM PeerToPeerChat WHERE _messageID = ? AND _isPrivateModeOn = 1 AND _messageType != 'PrivateModeOn'";
        Cursor cursor = mSqLiteDatabase.rawQuery(strRawQuery, new String[]{String.valueOf(messageId)});

        Log.d(TAG_P2P, "removePrivateModeMessages => " + strRawQuery);
        try {
            if (cursor.moveToFirst()) {
                do {
                    // The clock is read for each row, so later rows in a long walk are compared
                    // against a slightly later time.
                    long currentTime = CommonUtils.getCurrentTimeStamp();
                    // parseLong throws on an empty or null end time or message time; the catch
                    // then ends the walk, and rows after that one are not checked in this call.
                    long messageEndTime = Long.parseLong(cursor.getString(cursor
                            .getColumnIndex("_privateModeEndTime")));
                    long messageTime = Long.parseLong(cursor.getString(cursor
                            .getColumnIndex("_messageTime")));
                    String messageType = cursor.getString(cursor
                            .getColumnIndex("_messageType"));

                    Log.d(TAG_P2P, "removePrivateModeMessages: " +
                            "currentTime >> " + currentTime + " ---- " +
                            "message EndTime >> " + messageEndTime + " ---------- " +
                            "original message Time >> " + messageTime);

                    if (!messageType.equalsIgnoreCase("PrivateModeOn")) {
                        if (messageEndTime == 0) {
                            Log.d(TAG_P2P, "removePrivateModeMessages: Your message is not expired");
                        } else if (currentTime > messageEndTime) {
                            Log.d(TAG_P2P, "removePrivateModeMessages: Your message is expired");
                            // Deletes by the row's own _chatID, so only this message goes even if
                            // another row shares its time.
                            deletePrivateModeRow(cursor
                                    .getString(cursor
                                            .getColumnIndex("_chatID")));
                        } else {
                            Log.d(TAG_P2P, "removePrivateModeMessages: Your message is not expired");
                        }
                    }
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            cursor.close();
        }
    }

    /*This method is used to remove msgs which is marked as private when private mode is off*/
    public void deletePrivateModeRow(String chatID) {
        // Removes exactly the row with this _chatID; removePrivateModeMessages calls it for
        // expired messages and getAllPrivateModeHeader for expired headers.
        try {
            mSqLiteDatabase.delete("PeerToPeerChat", "_chatID = ?", new String[]{chatID});
            Log.d(TAG_P2P, "deletePrivateModeRow");
        } catch (SQLiteException e) {
            e.printStackTrace();
        }
    }

    public void deleteLatestMessagePrivateChat(String messageID) {
        try {
            // Only the conversation's row in the latest-message table goes; its messages stay in
            // PeerToPeerChat.
            mSqLiteDatabase.delete("LatestMessagePeerToPeerChat", "_messageID = ?", new String[]{messageID});
            Log.d(TAG_P2P, "deletePrivateModeRow");
        } catch (SQLiteException e) {
            e.printStackTrace();
        }
    }

    /*This method is used to remove P2P chat of User from the device*/
    public void deleteUserChat(String messageID) {
        // Clears both the conversation's messages and its latest row, so the conversation also
        // leaves lists built from LatestMessagePeerToPeerChat; clearChatConversation keeps that
        // latest row.
        try {
            mSqLiteDatabase.delete("PeerToPeerChat", "_messageID = ?", new String[]{messageID});
            mSqLiteDatabase.delete("LatestMessagePeerToPeerChat", "_messageID = ?", new String[]{messageID});
        } catch (SQLiteException e) {
            e.printStackTrace();
        }
    }

    /*check last row type if private mode on and off*/
    public String getLastRowOfPrivateMode(String messageID) {
        // Returns the type of the newest header, newest by insertion order (_chatID) rather than
        // by time, so the answer reflects the last toggle stored: PrivateModeOn or PrivateModeOff.
        // An empty string means the conversation has no header, and the same empty string comes
        // back after a SQLiteException. LIKE without wildcards matches these words ignoring ASCII
        // case.
        String isDeleted = "";
        String strRawQuery = "SELECT * FROM PeerToPeerChat WHERE _messageID = ? AND (_messageType LIKE 'PrivateModeOn' OR "
                + "_messageType LIKE  'PrivateModeOff')  ORDER BY _chatID DESC LIMIT 1";

        Log.i(TAG_P2P, "getLastRowOfPrivateMode: strRawQuery >> " + strRawQuery);
        Cursor cursor = mSqLiteDatabase.rawQuery(strRawQuery, new String[]{String.valueOf(messageID)});
        try {

            if (cursor.moveToFirst()) {
                String messageType = cursor.getString(cursor
                        .getColumnIndex("_messageType"));
                return messageType;
            }
        } catch (SQLiteException e) {
            e.printStackTrace();
        } finally {
            cursor.close();
        }

        return isDeleted;
    }

    /*This method is used to remove conversation of user from the device*/
    public boolean clearChatConversation(String messageID) {
        // Returns true when at least one message row was deleted; the latest row stays, and a
        // SQLiteException leaves the result false.
        Boolean isDeleted = false;
        try {
            isDeleted = (mSqLiteDatabase.delete("PeerToPeerChat",
                    "_messageID = ?", new String[]{messageID}) > 0);
            Log.i(TAG_P2P, "clearChatConversation: isDeleted >> " + isDeleted);
        } catch (SQLiteException e) {
            e.printStackTrace();
        }
        return isDeleted;
    }

    /*It return last chat Message of P2P messages*/
    public XMPPChatData getLastMessageOfPrivateChat(String messageID) {
        // LIMIT 1 means the do-while body runs at most once; null comes back for a conversation
        // with no rows or when the read throws.
        String strRawQuery = "SELECT * FROM PeerToPeerChat WHERE _messageID = ? ORDER BY _messageTime DESC LIMIT 1";
        Log.d(TAG, "P2P Last message Query  >> " + strRawQuery);
        Cursor cursor = null;
        XMPPChatData mChatData = null;
        try {
            cursor = mSqLiteDatabase.rawQuery(strRawQuery, new String[]{String.valueOf(messageID)});

            if (cursor.moveToFirst()) {
                do {
                    mChatData = new XMPPChatData();
                    mChatData.setStrChatID(cursor.getString(cursor
                            .getColumnIndex("_chatID")));
                    mChatData.setStrFromID(cursor.getString(cursor
                            .getColumnIndex("_fromID")));
                    mChatData.setStrMessageID(cursor.getString(cursor
                            .getColumnIndex("_messageID")));
                    mChatData.setStrMessageContent(cursor.getString(cursor
                            .getColumnIndex("_messageContent")));
                    mChatData.setStrMessageTime(cursor.getString(cursor
                            .getColumnIndex("_messageTime")));
                    mChatData.setStrMessageType(cursor.getString(cursor
                            .getColumnIndex("_messageType")));
                    mChatData.setMine(getBoolean(cursor, cursor.getColumnIndex("_isMine")));
                    mChatData.setStrOriginalImageURL(cursor.getString(cursor.getColumnIndex("_originalImageURL")));
                    mChatData.setStrEditedImageURL(cursor.getString(cursor
                            .getColumnIndex("_editedImageURL")));
                    mChatData.setStrThumbImage(cursor.getString(cursor.getColumnIndex("_imageThumb")));
                    mChatData.setStrOriginalVideo(cursor.getString(cursor.getColumnIndex("_originalVideoURL")));
                    mChatData.setStrThumbVideo(cursor.getString(cursor.getColumnIndex("_videoThumb")));
                    mChatData.setDeleted(getBoolean(cursor, cursor.getColumnIndex("_isDeleted")));
                    mChatData.setDissolveRead(getBoolean(cursor, cursor.getColumnIndex("isDissolveRead")));
                    if (cursor.getString(cursor.getColumnIndex("_isRead")).equals("0")) {
                        mChatData.setRead(false);
                    } else {
                        mChatData.setRead(true);
                    }
                    // _isPrivateModeOn is read here as text rather than through getBoolean, giving
                    // the same answer for stored 0 and 1.
                    if (cursor.getString(cursor.getColumnIndex("_isPrivateModeOn")).equals("0")) {
                        mChatData.setPrivateModeOn(false);
                    } else {
                        mChatData.setPrivateModeOn(true);
                    }
                    mChatData.setStrLatestMessageID(cursor.getString(cursor
                            .getColumnIndex("_latestMessageID")));
                    mChatData.setStrPrivateModeTime(cursor.getString(cursor
                            .getColumnIndex("_privateModeTime")));
                    mChatData.setStrOpponentID(cursor.getString(cursor
                            .getColumnIndex("_opponentID")));
                    mChatData.setStrOpponentName(cursor.getString(cursor
                            .getColumnIndex("_opponentName")));
                    mChatData.setStrPrivateModeEndTime(cursor.getString(cursor
                            .getColumnIndex("_privateModeEndTime")));
                    mChatData.setMessageStatus(cursor.getString(cursor
                            .getColumnIndex("message_status")));

                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
        }

        return mChatData;
    }

    /*It return last chat message time of P2P messages*/
    public String getLastMessageTimeOfPrivateChat() {
        // Reads across all conversations, so the result is the newest time held by any latest row,
        // or an empty string when that table is empty.
        String strRawQuery = "SELECT * FROM LatestMessagePeerToPeerChat ORDER BY _messageTime DESC LIMIT 1";
        Log.d(TAG_P2P, "P2P Last message Query  >> " + strRawQuery + "");

        String strCount = "";
        Cursor cursor = null;

        try {
            cursor = mSqLiteDatabase.rawQuery(strRawQuery, null);

            if (cursor != null && cursor.moveToFirst()) {
                strCount = cursor.getString(cursor
                        .getColumnIndex("_messageTime"));
            }
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
        }

        return strCount;
    }

    public ArrayList<RosterList.DataBean> getLocalRosterList() {
        ArrayList<RosterList.DataBean> mList = new ArrayList<>();
        // Each group is one conversation id from the latest table; only when that table has no
        // rows at all is PeerToPeerChat used instead.
        Cursor cursor = mSqLiteDatabase.rawQuery("SELECT * FROM LatestMessagePeerToPeerChat GROUP BY _messageID", null);

        if (cursor != null && cursor.getCount() < 1) {
            cursor.close();
            cursor = mSqLiteDatabase.rawQuery("SELECT * FROM PeerToPeerChat GROUP BY _messageID", null);
        }

        try {
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    // Each bean carries only the conversation id; no other roster field is filled
                    // here.
                    RosterList.DataBean mDataBean = new RosterList.DataBean();
                    mDataBean.setStrMessageID(cursor.getString(cursor
                            .getColumnIndex("_messageID")));
                    mList.add(mDataBean);
                } while (cursor.moveToNext());
            }
        } catch (SQLiteException e) {
            e.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
        }

        return mList;
    }

    /*To update all message as read when user open conversation*/
    public void markReadStatusOfAllMessage(String messageID) {
        // Marks every row of the conversation read, own and status rows included; the UPDATE
        // executes when the cursor is stepped below.
        String strRawQuery = "UPDATE PeerToPeerChat SET _isRead= 1  WHERE _messageID= ?";
        Cursor cursor = mSqLiteDatabase.rawQuery(strRawQuery, new String[]{String.valueOf(messageID)});

        try {
            cursor.moveToFirst();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
        }
    }

    /*This method is used to get unread message count of user*/
    public int getRowCountOfUnreadMessage(String messageID) {
        // Counts unread displayable messages with the same GROUP BY as the chat list, so a message
        // stored twice counts once: the cursor's row count is the number of groups.
        int unreadMessageRowCount = 0;
        try {
            String strRawQuery = "SELECT * FROM PeerToPeerChat WHERE _messageID= ? AND _messageType != 'deleted_message' AND "
                    + "_messageType != 'message_received' AND _messageType != 'message_read' AND _isRead = 0  "
                    + "GROUP BY _messageTime, _editedImageURL, _editedVideoURL";
            Cursor cursor = mSqLiteDatabase.rawQuery(strRawQuery, new String[]{String.valueOf(messageID)});
            unreadMessageRowCount = cursor.getCount();
            Log.i(TAG_P2P, "getRowCountOfUnreadMessage: messageID >> " + messageID + "" +
                    " unreadMessageRowCount >> " + unreadMessageRowCount);
            cursor.close();
        } catch (SQLiteException e) {
            e.printStackTrace();
        }
        return unreadMessageRowCount;
    }

    /*Get the last own P2P message that was read by the opponent*/
    public XMPPChatData getLastReadP2pMessage(String messageID) {
        // Finds the newest own message whose status is exactly 3, skipping status rows; a message
        // that moved on to 4 does not match, and null comes back when none is at 3.
        String strQuery = "SELECT * FROM PeerToPeerChat WHERE _messageID = ? AND _messageType != 'deleted_message' AND "
                + "_messageType != 'message_received' AND _messageType != 'message_read' AND _isMine = '1' AND "
                + "message_status = '3' GROUP BY _messageTime, _editedImageURL, _editedVideoURL ORDER BY _messageTime DESC LIMIT 1";

        Cursor cursor = mSqLiteDatabase.rawQuery(strQuery, new String[]{String.valueOf(messageID)});

        XMPPChatData mChatData = null;
        if (cursor.moveToFirst()) {
            mChatData = new XMPPChatData();
            mChatData.setStrChatID(cursor.getString(cursor
                    .getColumnIndex("_chatID")));
            mChatData.setStrFromID(cursor.getString(cursor
                    .getColumnIndex("_fromID")));
            mChatData.setStrMessageID(cursor.getString(cursor
                    .getColumnIndex("_messageID")));
            mChatData.setStrMessageContent(cursor.getString(cursor
                    .getColumnIndex("_messageContent")));
            mChatData.setStrMessageTime(cursor.getString(cursor
                    .getColumnIndex("_messageTime")));
            mChatData.setStrMessageType(cursor.getString(cursor
                    .getColumnIndex("_messageType")));
            mChatData.setMine(getBoolean(cursor, cursor.getColumnIndex("_isMine")));
            mChatData.setStrOriginalImageURL(cursor.getString(cursor.getColumnIndex("_originalImageURL")));
            mChatData.setStrEditedImageURL(cursor.getString(cursor
                    .getColumnIndex("_editedImageURL")));
            mChatData.setStrThumbImage(cursor.getString(cursor
                    .getColumnIndex("_imageThumb")));
            mChatData.setStrOriginalVideo(cursor.getString(cursor.getColumnIndex("_originalVideoURL")));
            mChatData.setStrThumbVideo(cursor.getString(cursor.getColumnIndex("_videoThumb")));
            mChatData.setDeleted(getBoolean(cursor, cursor.getColumnIndex("_isDeleted")));
            mChatData.setPrivateModeOn(getBoolean(cursor, cursor.getColumnIndex("_isPrivateModeOn")));
            mChatData.setDissolveRead(getBoolean(cursor, cursor.getColumnIndex("isDissolveRead")));

            if (cursor.getString(cursor.getColumnIndex("_isRead")).equals("0")) {
                mChatData.setRead(false);
            } else {
                mChatData.setRead(true);
            }
            mChatData.setStrLatestMessageID(cursor.getString(cursor
                    .getColumnIndex("_latestMessageID")));
            mChatData.setStrPrivateModeTime(cursor.getString(cursor
                    .getColumnIndex("_privateModeTime")));
            mChatData.setStrOpponentID(cursor.getString(cursor
                    .getColumnIndex("_opponentID")));
            mChatData.setStrOpponentName(cursor.getString(cursor
                    .getColumnIndex("_opponentName")));
            mChatData.setStrPrivateModeEndTime(cursor.getString(cursor
                    .getColumnIndex("_privateModeEndTime")));
            mChatData.setMessageStatus(cursor.getString(cursor
                    .getColumnIndex("message_status")));
        }
        cursor.close();
        return mChatData;
    }

    /*This method is used to get unread message count of all p2p chat*/
    public int getUnreadCountOfP2PMessages() {
        // Same rule as getRowCountOfUnreadMessage but over every conversation, giving one total;
        // the count is 0 when the query throws.
        int unreadMessageRowCount = 0;
        try {
            String strRawQuery = "SELECT * FROM PeerToPeerChat WHERE _isRead = 0  AND _messageType != 'deleted_message' AND "
                    + "_messageType != 'message_received' AND _messageType != 'message_read' "
                    + "GROUP BY _messageTime, _editedImageURL, _editedVideoURL";
            Cursor cursor = mSqLiteDatabase.rawQuery(strRawQuery, null);
            unreadMessageRowCount = cursor.getCount();
            Log.i(TAG_P2P, "getRowCountOfUnreadMessage: messageID >> " + unreadMessageRowCount + "" +
                    " unreadMessageRowCount >> " + unreadMessageRowCount);
            cursor.close();
        } catch (SQLiteException e) {
            e.printStackTrace();
        }
        return unreadMessageRowCount;
    }

    /*To delete single message of conversation*/
    public void deleteParticularMessage(String messageID, String messageTime) {
        // Soft delete: the row keeps its place but gets the type deleted_message and an encoded
        // placeholder, which the list and count queries then skip. Rows are matched by time alone
        // in both tables, so the latest row is changed only when it holds this same message, and
        // its preview then shows the placeholder.
        try {
            ContentValues mMessageDeleted = new ContentValues();
            mMessageDeleted.put("_messageType", "deleted_message");
            mMessageDeleted.put("_messageContent", CommonUtils.encodeString("Message Deleted"));

            mSqLiteDatabase.update("PeerToPeerChat", mMessageDeleted,
                    "_messageTime = ?", new String[]{messageTime});

            mSqLiteDatabase.update("LatestMessagePeerToPeerChat", mMessageDeleted,
                    "_messageTime = ?", new String[]{messageTime});

        } catch (SQLiteException e) {
            e.printStackTrace();
        }
    }

    /*total count of messages*/
    public int getTotalMessageCount(String messageID) {
        // The same filters and GROUP BY as the paged list, so this count matches how many messages
        // getChatDataFromDatabase can return across all its pages.
        int totalRowCountOfMessage = 0;
        String strRawQuery = "SELECT * FROM PeerToPeerChat WHERE _messageID = ? AND _messageType != 'deleted_message' AND "
                + "_messageType != 'message_received' AND _messageType != 'message_read' "
                + "GROUP BY _messageTime, _editedImageURL, _editedVideoURL";
        Log.i(TAG_P2P, "getTotalMessageCount: Select Query >> " + strRawQuery);
        Cursor cursor = mSqLiteDatabase.rawQuery(strRawQuery, new String[]{String.valueOf(messageID)});
        totalRowCountOfMessage = cursor.getCount();

        cursor.close();
        return totalRowCountOfMessage;
    }

    /*Removes expired private mode headers, keeping the latest one if it is still "PrivateModeOn"*/
    public void getAllPrivateModeHeader(String messageID) {
        // Headers are walked newest first by _chatID. An expired header is deleted, except that
        // the newest one survives when it is PrivateModeOn, so the current state stays visible.
        // Example with now at 1000: a newest On ending 500 is kept, an older Off ending 400 is
        // deleted, and any header ending at 2000 is kept as not expired.
        String strRawQuery = "SELECT * FROM PeerToPeerChat WHERE _messageID = ? AND (_messageType LIKE 'PrivateModeOn' OR "
                + "_messageType LIKE  'PrivateModeOff')  ORDER BY _chatID DESC ";

        Log.i(TAG_P2P, "getAllPrivateModeHeader: query >> " + strRawQuery);
        Cursor cursor = null;
        try {
            cursor = mSqLiteDatabase.rawQuery(strRawQuery, new String[]{String.valueOf(messageID)});
            if (cursor.moveToFirst()) {
                do {
                    long currentTimeStamp = CommonUtils.getCurrentTimeStamp();
                    // An empty or null end time makes parseLong throw, and the catch ends the walk
                    // for this call.
                    long privateModeEndTime = Long.parseLong(cursor.getString(cursor
                            .getColumnIndex("_privateModeEndTime")));
                    if (currentTimeStamp > privateModeEndTime) {
                        // Position 0 is the newest header because of the ORDER BY _chatID DESC.
                        if (cursor.getPosition() == 0) {
                            String chatID = cursor.getString(cursor
                                    .getColumnIndex("_chatID"));
                            String messageType = cursor.getString(cursor
                                    .getColumnIndex("_messageType"));
                            Log.i(TAG, "getAllPrivateModeHeader: messageType >> " + messageType);
                            if (!messageType.equalsIgnoreCase("PrivateModeOn")) {
                                deletePrivateModeRow(chatID);
                            }
                        } else {
                            deletePrivateModeRow(cursor
                                    .getString(cursor
                                            .getColumnIndex("_chatID")));
                        }
                    }
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
        }
    }

    /*----------------------------------------GROUP -------------------------*/

    /*It is called for insert all group conversation in database*/
    public void insertGroupChatIntoDatabase(XMPPGroupChatData xmppChatData) {
        // Unlike the P2P insert, no transaction is opened here; each insert commits by itself.
        // _likeCount is not written, and updateLikeCount fills it later.
        try {
            ContentValues contentValues = new ContentValues();
            contentValues.put("_fromID", xmppChatData.getStrFromID());
            contentValues.put("_GroupMessageID", xmppChatData.getStrGroupMsgId());
            contentValues.put("_messageContent", xmppChatData.getStrMessageContent());
            contentValues.put("_messageTime", xmppChatData.getStrMessageTime());
            contentValues.put("_messageType", xmppChatData.getStrMessageType());
            contentValues.put("_isMine", xmppChatData.isMine());
            contentValues.put("_originalImageURL", xmppChatData.getStrOriginalImageURL());
            contentValues.put("_editedImageURL", xmppChatData.getStrEditedImageURL());
            contentValues.put("_imageThumb", xmppChatData.getStrThumbImage());
            contentValues.put("_originalVideoURL", xmppChatData.getStrOriginalVideo());
            contentValues.put("_editedVideoURL", xmppChatData.getStrEditedVideo());
            contentValues.put("_videoThumb", xmppChatData.getStrThumbVideo());
            contentValues.put("_isRead", xmppChatData.isRead());
            contentValues.put("_latestMessageID",
                    xmppChatData.getStrLatestMessageID());
            contentValues.put("_messageID", xmppChatData.getStrMessageId());
            contentValues.put("_opponentName",
                    xmppChatData.getStrOpponentName());
            contentValues.put("_opponentImage",
                    xmppChatData.getStrOpponentImage());
            contentValues.put("_downloaded", xmppChatData.isDownloaded());
            contentValues.put("_isLiked", xmppChatData.isLiked());
            contentValues.put("message_status", xmppChatData.getMessageStatus());
            contentValues.put("message_status_send_to", xmppChatData.getMessageSendTo());
            contentValues.put("message_status_delivered_to", xmppChatData.getMessageDeliveredTo());
            contentValues.put("message_status_read_by", xmppChatData.getMessageReadBy());

            //Add data in to the table
            long newRowAdded = mSqLiteDatabase.insertWithOnConflict("GroupChat", null, contentValues, SQLiteDatabase.CONFLICT_REPLACE);
            // The insert above uses CONFLICT_REPLACE: a row that breaks a uniqueness constraint of
            // GroupChat replaces the old row instead of failing. insertWithOnConflict returns the
            // new row id, or -1 when nothing was written.
            Log.i(TAG_GROUP, "insert Group ChatIntoDatabase: newRowAdded >> " + newRowAdded);
            Log.i(TAG_GROUP, "insert Group ChatIntoDatabase: isRead >> " + xmppChatData.isRead());
        } catch (SQLiteException e) {
            Log.d(TAG_GROUP, "insertChatIntoDatabase: ", e);
        }
    }

    /*It is called for insert/update latest messages conversation of that group*/
    public void insertLatestGroupChatMessageIntoDatabase(XMPPGroupChatData xmppChatData) {
        try {
            ContentValues contentValues = new ContentValues();
            contentValues.put("_fromID", xmppChatData.getStrFromID());
            contentValues.put("_GroupMessageID", xmppChatData.getStrGroupMsgId());
            contentValues.put("_messageContent", xmppChatData.getStrMessageContent());
            contentValues.put("_messageTime", xmppChatData.getStrMessageTime());
            contentValues.put("_messageType", xmppChatData.getStrMessageType());
            contentValues.put("_isMine", xmppChatData.isMine());
            contentValues.put("_originalImageURL", xmppChatData.getStrOriginalImageURL());
            contentValues.put("_editedImageURL", xmppChatData.getStrEditedImageURL());
            contentValues.put("_imageThumb", xmppChatData.getStrThumbImage());
            contentValues.put("_originalVideoURL", xmppChatData.getStrOriginalVideo());
            contentValues.put("_editedVideoURL", xmppChatData.getStrEditedVideo());
            contentValues.put("_videoThumb", xmppChatData.getStrThumbVideo());
            contentValues.put("_isRead", xmppChatData.isRead());
            contentValues.put("_latestMessageID",
                    xmppChatData.getStrLatestMessageID());
            contentValues.put("_messageID", xmppChatData.getStrMessageId());
            contentValues.put("_opponentName",
                    xmppChatData.getStrOpponentName());
            contentValues.put("_opponentImage",
                    xmppChatData.getStrOpponentImage());
            contentValues.put("_downloaded", xmppChatData.isDownloaded());
            contentValues.put("_isLiked", xmppChatData.isLiked());
            contentValues.put("message_status", xmppChatData.getMessageStatus());
            contentValues.put("message_status_send_to", xmppChatData.getMessageSendTo());
            contentValues.put("message_status_delivered_to", xmppChatData.getMessageDeliveredTo());
            contentValues.put("message_status_read_by", xmppChatData.getMessageReadBy());

            // Same three-way choice as the P2P latest insert, checked against
            // LatestMessageGroupChat: a missing row is inserted, a newer time updates it, an equal
            // or older one changes nothing.
            if (checkIfLatestMessageAlreadyExistInGroup(xmppChatData.getStrLatestMessageID(), xmppChatData.getStrMessageTime()).equalsIgnoreCase("INSERT")) {
                //Add data in to the table
                mSqLiteDatabase.insert("LatestMessageGroupChat", null, contentValues);
            } else if (checkIfLatestMessageAlreadyExistInGroup(xmppChatData.getStrLatestMessageID(), xmppChatData.getStrMessageTime()).equalsIgnoreCase("UPDATE")) {
                // The row is found by the latest-message id while the new values set _messageID
                // from getStrMessageId, so both must hold the same group id for later lookups to
                // find it.
                mSqLiteDatabase.update("LatestMessageGroupChat",
                        contentValues, "_messageID = ?",
                        new String[]{xmppChatData.getStrLatestMessageID()});
            }
        } catch (SQLiteException e) {
            Log.d(TAG_GROUP, "insertChatIntoDatabase: ", e);
        }
    }

    /*It is Update status messages like delivered and read/displayed*/
    public void updateGroupChatStatus(String messageStatus, String groupId, String fromID, String messageTime, String sendToSingle, String deliverToSingle, String readBySingle) {
        try {
            // Everything below depends on finding the message by its time; when no group row has
            // it, nothing is written and nothing is broadcast.
            XMPPGroupChatData mChatData = getParicularMessageFromGroupChat(messageTime);

            ContentValues cv = new ContentValues();
            if (mChatData != null) {
                // An empty argument skips that list, so callers pass an empty string for receipts
                // they don't carry; a non-empty one must be a single ChatMessageInfo JSON object.
                if (!sendToSingle.isEmpty()) {
                    ArrayList<ChatMessageInfo> arraySendTo = new ArrayList<>();
                    //Check field is updated or not
                    if (mChatData.getMessageSendTo() == null || mChatData.getMessageSendTo().isEmpty()) {
                        arraySendTo.add(new Gson().fromJson(sendToSingle, ChatMessageInfo.class));
                    } else {
                        arraySendTo.addAll(new Gson().fromJson(mChatData.getMessageSendTo(), new TypeToken<List<ChatMessageInfo>>() {
                        }.getType()));

                        ChatMessageInfo sendToObj = new Gson().fromJson(sendToSingle, ChatMessageInfo.class);
                        boolean isPresent = false;
                        for (int i = 0; i < arraySendTo.size(); i++) {
                            ChatMessageInfo objSend = arraySendTo.get(i);
                            if (objSend.getUser_id().equals(sendToObj.getUser_id())) {
                                isPresent = true;
                                break;
                            }
                        }

                        if (!isPresent)
                            arraySendTo.add(sendToObj);
                    }

                    // The merged list is stored and also written back into mChatData so the
                    // broadcast below carries the same JSON as the database.
                    cv.put("message_status_send_to", new Gson().toJson(arraySendTo));
                    mChatData.setMessageSendTo(new Gson().toJson(arraySendTo));
                }

                // Delivered receipts merge exactly as the sent list above, keyed by user id.
                if (!deliverToSingle.isEmpty()) {
                    ArrayList<ChatMessageInfo> arrayDeliveredTo = new ArrayList<>();
                    //Check field is updated or not
                    if (mChatData.getMessageDeliveredTo() == null || mChatData.getMessageDeliveredTo().isEmpty()) {
                        arrayDeliveredTo.add(new Gson().fromJson(deliverToSingle, ChatMessageInfo.class));
                    } else {
                        arrayDeliveredTo.addAll(new Gson().fromJson(mChatData.getMessageDeliveredTo(), new TypeToken<List<ChatMessageInfo>>() {
                        }.getType()));

                        ChatMessageInfo objDelieveredTo = new Gson().fromJson(deliverToSingle, ChatMessageInfo.class);
                        boolean isPresent = false;
                        for (int i = 0; i < arrayDeliveredTo.size(); i++) {
                            ChatMessageInfo deliveryObj = arrayDeliveredTo.get(i);
                            if (deliveryObj.getUser_id().equals(objDelieveredTo.getUser_id())) {
                                isPresent = true;
                                break;
                            }
                        }

                        if (!isPresent) {
                            arrayDeliveredTo.add(objDelieveredTo);
                        }
                    }

                    cv.put("message_status_delivered_to", new Gson().toJson(arrayDeliveredTo));
                    mChatData.setMessageDeliveredTo(new Gson().toJson(arrayDeliveredTo));
                }

                // Read receipts merge the same way; getLastReadGroupMessage later reads this
                // message_status_read_by list to place read markers.
                if (!readBySingle.isEmpty()) {
                    ArrayList<ChatMessageInfo> arrayReadBy = new ArrayList<>();
                    //Check field is updated or not
                    if (mChatData.getMessageReadBy() == null || mChatData.getMessageReadBy().isEmpty()) {
                        arrayReadBy.add(new Gson().fromJson(readBySingle, ChatMessageInfo.class));
                    } else {

                        arrayReadBy.addAll(new Gson().fromJson(mChatData.getMessageReadBy(), new TypeToken<List<ChatMessageInfo>>() {
                        }.getType()));

                        ChatMessageInfo objReadBy = new Gson().fromJson(readBySingle, ChatMessageInfo.class);
                        boolean isPresent = false;
                        for (int i = 0; i < arrayReadBy.size(); i++) {
                            ChatMessageInfo readObj = arrayReadBy.get(i);
                            if (readObj.getUser_id().equals(objReadBy.getUser_id())) {
                                isPresent = true;
                                break;
                            }
                        }

                        if (!isPresent) {
                            arrayReadBy.add(objReadBy);
                        }
                    }

                    cv.put("message_status_read_by", new Gson().toJson(arrayReadBy));
                    mChatData.setMessageReadBy(new Gson().toJson(arrayReadBy));
                }

                // Unlike updateP2PChatStatus there is no forward-only condition: the given status
                // is written whatever was stored before.
                cv.put("message_status", messageStatus);
                mChatData.setMessageStatus(messageStatus);

                // Both tables are matched by time; the latest row changes only when it holds this
                // same message.
                mSqLiteDatabase.update("GroupChat", cv, "_messageTime = ?", new String[]{messageTime});

                mSqLiteDatabase.update("LatestMessageGroupChat", cv, "_messageTime = ?", new String[]{messageTime});

                // Receivers get the whole merged message as JSON, including all three receipt
                // lists.
                Intent in = new Intent("BROADCAST.GROUP.MESSAGE.STATUS.UPDATE");
                in.putExtra("messageData", new Gson().toJson(mChatData));
                LocalBroadcastManager.getInstance(mContext).sendBroadcast(in);

                Log.d(TAG_GROUP, "GROUP_ID " + groupId);
                Log.d(TAG_GROUP, "FROM_USER_ID " + fromID);
            }

        } catch (Exception e) {
            // Gson parse errors happen before either update, so a malformed receipt leaves both
            // tables as they were and is only logged.
            Log.d(TAG_GROUP, "updateGroupChatStatus ", e);
        }
    }

    /*Get a single group message by its time*/
    public XMPPGroupChatData getParicularMessageFromGroupChat(String messageTime) {
        // Returns the first group row with this time, or null. _GroupChatID maps to the model's
        // chat id and _likeCount to its like count.
        String strRawQuery = "Select * from GroupChat where _messageTime = ?";

        Cursor cursor = mSqLiteDatabase.rawQuery(strRawQuery, new String[]{String.valueOf(messageTime)});

        XMPPGroupChatData mChatData = null;
        if (cursor.getCount() > 0 && cursor.moveToFirst()) {
            mChatData = new XMPPGroupChatData();
            mChatData.setStrChatID(cursor.getString(cursor
                    .getColumnIndex("_GroupChatID")));
            mChatData.setStrFromID(cursor.getString(cursor
                    .getColumnIndex("_fromID")));
            mChatData.setStrGroupMsgId(cursor.getString(cursor
                    .getColumnIndex("_GroupMessageID")));
            mChatData.setStrMessageContent(cursor.getString(cursor
                    .getColumnIndex("_messageContent")));
            mChatData.setStrMessageTime(cursor.getString(cursor
                    .getColumnIndex("_messageTime")));
            mChatData.setStrMessageType(cursor.getString(cursor
                    .getColumnIndex("_messageType")));
            mChatData.setMine(getBoolean(cursor, cursor.getColumnIndex("_isMine")));
            mChatData.setStrOriginalImageURL(cursor.getString(cursor.getColumnIndex("_originalImageURL")));
            mChatData.setStrEditedImageURL(cursor.getString(cursor.getColumnIndex("_editedImageURL")));
            mChatData.setStrThumbImage(cursor.getString(cursor.getColumnIndex("_imageThumb")));
            mChatData.setStrOriginalVideo(cursor.getString(cursor.getColumnIndex("_originalVideoURL")));
            mChatData.setStrEditedVideo(cursor.getString(cursor.getColumnIndex("_editedVideoURL")));
            mChatData.setStrThumbVideo(cursor.getString(cursor.getColumnIndex("_videoThumb")));

            if (cursor.getString(cursor.getColumnIndex("_isRead"))
                    .equals("0")) {
                mChatData.setRead(false);
            } else {
                mChatData.setRead(true);
            }

            mChatData.setStrLatestMessageID(cursor.getString(cursor
                    .getColumnIndex("_latestMessageID")));
            mChatData.setStrMessageId(cursor.getString(cursor
                    .getColumnIndex("_messageID")));
            mChatData.setStrOpponentName(cursor.getString(cursor
                    .getColumnIndex("_opponentName")));
            mChatData.setStrOpponentImage(cursor.getString(cursor
                    .getColumnIndex("_opponentImage")));
            mChatData.setDownloaded(getBoolean(cursor, cursor.getColumnIndex("_downloaded")));
            mChatData.setLiked(cursor.getString(cursor.getColumnIndex("_isLiked")));
            mChatData.setStrLikeCount(cursor.getString(cursor.getColumnIndex("_likeCount")));
            mChatData.setMessageStatus(cursor.getString(cursor.getColumnIndex("message_status")));
            mChatData.setMessageSendTo(cursor.getString(cursor.getColumnIndex("message_status_send_to")));
            mChatData.setMessageDeliveredTo(cursor.getString(cursor.getColumnIndex("message_status_delivered_to")));
            mChatData.setMessageReadBy(cursor.getString(cursor.getColumnIndex("message_status_read_by")));

        } else {
            cursor.close();
            return mChatData;
        }
        cursor.close();
        return mChatData;
    }

    /*It check if message already exists in database*/
    public boolean CheckIsDataAlreadyInDBorNot(String messageTime) {
        // True when any group row has this time, used as the duplicate key for group messages.
        String strRawQuery = "Select * from GroupChat where _messageTime = ?";

        Cursor cursor = mSqLiteDatabase.rawQuery(strRawQuery, new String[]{String.valueOf(messageTime)});

        if (cursor.getCount() <= 0) {
            cursor.close();
            return false;
        }
        cursor.close();
        return true;
    }

    /*It check if message already exists in database*/
    public String checkIfLatestMessageAlreadyExistInGroup(String mLatestMessageID, String mMessageTime) {

        // Same rule as checkIfLatestMessageAlreadyExistInP2P, applied to LatestMessageGroupChat:
        // INSERT, UPDATE for a numerically newer time, NOTHING for an equal or older time, an
        // empty time or an exception.
        String mOperation = "NOTHING";
        Cursor cursor = mSqLiteDatabase.query("LatestMessageGroupChat", null,
                "_messageID = ?", new String[]{mLatestMessageID},
                null, null, null);

        try {
            if (cursor != null && cursor.getCount() <= 0) {
                mOperation = "INSERT";
                cursor.close();
                return mOperation;
            } else if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()) {
                String strTime = cursor.getString(cursor.getColumnIndex("_messageTime"));

                if (!mMessageTime.isEmpty() && !strTime.isEmpty() && Long.parseLong(mMessageTime) > Long.parseLong(strTime)) {
                    mOperation = "UPDATE";
                    cursor.close();
                    return mOperation;
                } else {
                    cursor.close();
                    return mOperation;
                }
            } else {
                cursor.close();
                return mOperation;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return "NOTHING";
    }

    /*Check read status of a group message*/
    public boolean checkMSGReadStatus(String messageTime) {
        // When several rows share the time, the loop ends with the value of the last one; no row
        // gives false. Only the text 1, in any case, counts as read.
        boolean isRead = false;
        String strRawQuery = "Select * from GroupChat where _messageTime = ?";
        Cursor cursor = mSqLiteDatabase.rawQuery(strRawQuery, new String[]{String.valueOf(messageTime)});

        Log.d(TAG_GROUP, "checkMSGReadStatus Query: " + strRawQuery);
        Log.d(TAG_GROUP, "checkMSGReadStatus: " + cursor.getCount());
        if (cursor.moveToFirst()) {
            do {
                if (cursor.getString(cursor.getColumnIndex("_isRead")).equalsIgnoreCase("1"))
                    isRead = true;
                else
                    isRead = false;
            } while (cursor.moveToNext());
        }

        cursor.close();
        Log.i(TAG_GROUP, " MSG status >> " + isRead);
        return isRead;
    }

    /*Remove group user from chat list*/
    public void deleteGroupFromLatestMessages(String groupID) {
        // Removes the group from the latest table only, so it leaves lists built from that table
        // while its messages stay in GroupChat.
        try {
            Boolean isDeleted = (mSqLiteDatabase.delete("LatestMessageGroupChat",
                    "_messageID = ?", new String[]{groupID}) > 0);
            Log.d(TAG_GROUP, "deleteGroupFromLatestMessages -> isDeleted : " + isDeleted);
            Log.d(TAG_GROUP, "deleteGroupFromLatestMessages -> Group ID : " + groupID);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*get all group chat data from DataBase when we open conversation screen*/
    public ArrayList<XMPPGroupChatData> getGroupChatDataFromDatabase(String groupID, int offset) {
        // Pages of 100 rows newest first for one group. Unlike the P2P list there is no GROUP BY,
        // so duplicate rows at one time each appear.
        ArrayList<XMPPGroupChatData> mListChatData = new ArrayList<XMPPGroupChatData>();

        String strRawQuery = "SELECT * FROM GroupChat WHERE _GroupMessageID = ? AND _messageType != 'deleted_message' AND "
                + "_messageType != 'message_received' AND _messageType != 'message_read' ORDER BY "
                + "_messageTime DESC LIMIT 100 offset " + offset;

        Cursor cursor = mSqLiteDatabase.rawQuery(strRawQuery, new String[]{String.valueOf(groupID)});

        if (cursor.moveToFirst()) {
            do {
                XMPPGroupChatData mChatData = new XMPPGroupChatData();
                mChatData.setStrChatID(cursor.getString(cursor
                        .getColumnIndex("_GroupChatID")));
                mChatData.setStrFromID(cursor.getString(cursor
                        .getColumnIndex("_fromID")));
                mChatData.setStrGroupMsgId(cursor.getString(cursor
                        .getColumnIndex("_GroupMessageID")));
                mChatData.setStrMessageContent(cursor.getString(cursor
                        .getColumnIndex("_messageContent")));
                mChatData.setStrMessageTime(cursor.getString(cursor
                        .getColumnIndex("_messageTime")));
                mChatData.setStrMessageType(cursor.getString(cursor
                        .getColumnIndex("_messageType")));
                mChatData.setMine(getBoolean(cursor, cursor.getColumnIndex("_isMine")));
                mChatData.setStrOriginalImageURL(cursor.getString(cursor.getColumnIndex("_originalImageURL")));
                mChatData.setStrEditedImageURL(cursor.getString(cursor.getColumnIndex("_editedImageURL")));
                mChatData.setStrThumbImage(cursor.getString(cursor.getColumnIndex("_imageThumb")));
                mChatData.setStrOriginalVideo(cursor.getString(cursor.getColumnIndex("_originalVideoURL")));
                mChatData.setStrEditedVideo(cursor.getString(cursor.getColumnIndex("_editedVideoURL")));
                mChatData.setStrThumbVideo(cursor.getString(cursor.getColumnIndex("_videoThumb")));
                if (cursor.getString(cursor.getColumnIndex("_isRead"))
                        .equals("0")) {
                    mChatData.setRead(false);
                } else {
                    mChatData.setRead(true);
                }
                mChatData.setStrLatestMessageID(cursor.getString(cursor
                        .getColumnIndex("_latestMessageID")));
                mChatData.setStrMessageId(cursor.getString(cursor
                        .getColumnIndex("_messageID")));
                mChatData.setStrOpponentName(cursor.getString(cursor
                        .getColumnIndex("_opponentName")));
                mChatData.setStrOpponentImage(cursor.getString(cursor
                        .getColumnIndex("_opponentImage")));
                mChatData.setDownloaded(getBoolean(cursor, cursor.getColumnIndex("_downloaded")));
                mChatData.setLiked(cursor.getString(cursor.getColumnIndex("_isLiked")));
                mChatData.setStrLikeCount(cursor.getString(cursor.getColumnIndex("_likeCount")));
                mChatData.setMessageStatus(cursor.getString(cursor.getColumnIndex("message_status")));
                mChatData.setMessageSendTo(cursor.getString(cursor.getColumnIndex("message_status_send_to")));
                mChatData.setMessageDeliveredTo(cursor.getString(cursor.getColumnIndex("message_status_delivered_to")));
                mChatData.setMessageReadBy(cursor.getString(cursor.getColumnIndex("message_status_read_by")));

                CommonUtils.cancelNotification(mContext, CommonUtils.getNotificationIdFromTimeStamp(mChatData.getStrMessageTime()));
                mListChatData.add(mChatData);

                // Each unread message on the loaded page triggers a displayed ack to its sender,
                // from the login user's JID built as XMPP user name plus CHAT_DOMAIN, naming the
                // group id taken from the stored group JID. This method does not mark rows read,
                // so loading the page again before markReadStatusOfAllGroupMessage runs sends the
                // acks again.
                if (!mChatData.isRead()) {
                    ChatSendStanzaKt.sendGroupMessageDisplayedAck(mChatData.getStrFromID(), MyApplication.getAppPref().getXMPPLoginUserName() + "@" + MyApplication.CHAT_DOMAIN, XMPPutilsKt.getUserOrGroupIdfromXmppId(mChatData.getStrGroupMsgId()), mChatData.getStrMessageTime());
                }

            } while (cursor.moveToNext());
        }
        cursor.close();
        return mListChatData;
    }

    /*Get the last read group message of mine while receiver read the msg.*/
    public HashMap<String, String> getLastReadGroupMessage(String groupID, String strPreviousShowStatus, int offset) {
        // Builds the read markers to show under messages, placing each reader at the newest
        // message they read. Only Text, Image, Video, Poll and Gif rows count, newest first, and
        // offset is used as the LIMIT, the number of rows read, not as a skip.
        ArrayList<XMPPGroupChatData> mListChatData = new ArrayList<XMPPGroupChatData>();

        HashMap<String, String> mUserAndLastReadMessageTime = new HashMap<>();
        HashMap<String, String> mFinalDisplayList = new HashMap<>();
        // strPreviousShowStatus is spliced into the SQL inside parentheses, so it must be a
        // complete boolean condition in SQL syntax; the group id is the only bound value.
        String strRawQuery = "SELECT * FROM GroupChat WHERE _GroupMessageID = ?"
                + " AND (_messageType = 'Text' OR _messageType = 'Image' OR _messageType = 'Video'"
                + " OR _messageType = 'Poll' OR _messageType = 'Gif') AND ("
                + strPreviousShowStatus + ") ORDER BY _messageTime DESC LIMIT " + offset;

        Log.e("Group Like Query:======", "" + strRawQuery);

        Cursor cursor = mSqLiteDatabase.rawQuery(strRawQuery, new String[]{String.valueOf(groupID)});
        if (cursor.moveToFirst()) {
            do {
                XMPPGroupChatData mChatData = new XMPPGroupChatData();
                mChatData.setStrChatID(cursor.getString(cursor
                        .getColumnIndex("_GroupChatID")));
                mChatData.setStrFromID(cursor.getString(cursor
                        .getColumnIndex("_fromID")));
                mChatData.setStrGroupMsgId(cursor.getString(cursor
                        .getColumnIndex("_GroupMessageID")));
                mChatData.setStrMessageContent(cursor.getString(cursor
                        .getColumnIndex("_messageContent")));
                mChatData.setStrMessageTime(cursor.getString(cursor
                        .getColumnIndex("_messageTime")));
                mChatData.setStrMessageType(cursor.getString(cursor
                        .getColumnIndex("_messageType")));
                mChatData.setMine(getBoolean(cursor, cursor.getColumnIndex("_isMine")));
                mChatData.setStrOriginalImageURL(cursor.getString(cursor.getColumnIndex("_originalImageURL")));
                mChatData.setStrEditedImageURL(cursor.getString(cursor.getColumnIndex("_editedImageURL")));
                mChatData.setStrThumbImage(cursor.getString(cursor.getColumnIndex("_imageThumb")));
                mChatData.setStrOriginalVideo(cursor.getString(cursor.getColumnIndex("_originalVideoURL")));
                mChatData.setStrEditedVideo(cursor.getString(cursor.getColumnIndex("_editedVideoURL")));
                mChatData.setStrThumbVideo(cursor.getString(cursor.getColumnIndex("_videoThumb")));
                if (cursor.getString(cursor.getColumnIndex("_isRead"))
                        .equals("0")) {
                    mChatData.setRead(false);
                } else {
                    mChatData.setRead(true);
                }
                mChatData.setStrLatestMessageID(cursor.getString(cursor
                        .getColumnIndex("_latestMessageID")));
                mChatData.setStrMessageId(cursor.getString(cursor
                        .getColumnIndex("_messageID")));
                mChatData.setStrOpponentName(cursor.getString(cursor
                        .getColumnIndex("_opponentName")));
                mChatData.setStrOpponentImage(cursor.getString(cursor
                        .getColumnIndex("_opponentImage")));
                mChatData.setDownloaded(getBoolean(cursor, cursor.getColumnIndex("_downloaded")));
                mChatData.setLiked(cursor.getString(cursor.getColumnIndex("_isLiked")));
                mChatData.setStrLikeCount(cursor.getString(cursor.getColumnIndex("_likeCount")));
                mChatData.setMessageStatus(cursor.getString(cursor.getColumnIndex("message_status")));
                mChatData.setMessageSendTo(cursor.getString(cursor.getColumnIndex("message_status_send_to")));
                mChatData.setMessageDeliveredTo(cursor.getString(cursor.getColumnIndex("message_status_delivered_to")));
                mChatData.setMessageReadBy(cursor.getString(cursor.getColumnIndex("message_status_read_by")));
                mListChatData.add(mChatData);

                // Each message's readers come from its message_status_read_by JSON array; a
                // JSONException on one row drops that row's readers and the walk moves on to the
                // next row.
                if (!mChatData.getMessageReadBy().isEmpty()) {
                    try {
                        JSONArray mArray = new JSONArray(mChatData.getMessageReadBy());

                        for (int i = 0; i < mArray.length(); i++) {
                            JSONObject object = mArray.getJSONObject(i);
                            // Wrapping the id in double quotes makes the contains check below look
                            // for the quoted value as it appears in the JSON text, so an id 12
                            // does not match inside a list holding only 123.
                            String user_id = "\"" + object.getString("user_id") + "\"";

                            // Rows come newest first, so remembering the id here means each reader
                            // is handled only at the newest message they read.
                            if (!mUserAndLastReadMessageTime.containsKey(user_id)) {
                                mUserAndLastReadMessageTime.put(user_id, mChatData.getStrMessageTime());
                                // Example: newest message T2 read by a and b is stored whole as
                                // the first entry; older message T1 read by a and c skips a,
                                // already placed, and since T2's list lacks c, T1 is stored
                                // holding c alone, giving T2 with a and b and T1 with c.
                                if (!mFinalDisplayList.containsKey(mChatData.getStrMessageTime())) {
                                    if (mFinalDisplayList.size() > 0) {
                                        // add the reader on its own as soon as one listed time does not contain it yet
                                        Iterator<String> iterator = mFinalDisplayList.keySet().iterator();
                                        while (iterator.hasNext()) {
                                            String key = iterator.next();
                                            if (!mFinalDisplayList.get(key).contains(user_id)) {
                                                JSONArray inner = new JSONArray();
                                                inner.put(object);
                                                mFinalDisplayList.put(mChatData.getStrMessageTime(), inner.toString());
                                                break;
                                            }
                                        }
                                    } else {
                                        // The first message that shows anyone takes its whole
                                        // reader array.
                                        mFinalDisplayList.put(mChatData.getStrMessageTime(), mArray.toString());
                                    }
                                }
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            } while (cursor.moveToNext());
        }
        cursor.close();

        // Keyed by message time with JSON array strings as values; a HashMap has no order, so
        // callers look entries up by time.
        return mFinalDisplayList;
    }

    /*Get the last read event message of mine while receiver read the msg.*/
    public HashMap<String, String> getLastReadEventMessage(String eventID, String strPreviousShowStatus, int offset) {
        // The event version of getLastReadGroupMessage: the same reader placement over EventChat
        // rows selected by _EventMessageID, with strPreviousShowStatus spliced into the SQL in the
        // same way and offset again used as the LIMIT.
        ArrayList<XMPPEventChatData> mListChatData = new ArrayList<XMPPEventChatData>();

        HashMap<String, String> mUserAndLastReadMessageTime = new HashMap<>();
        HashMap<String, String> mFinalDisplayList = new HashMap<>();
        String strRawQuery = "SELECT * FROM EventChat WHERE _EventMessageID = ?"
                + " AND (_messageType = 'Text' OR _messageType = 'Image' OR _messageType = 'Video'"
                + " OR _messageType = 'Poll' OR _messageType = 'Gif') AND ("
                + strPreviousShowStatus + ") ORDER BY _messageTime DESC LIMIT " + offset;

        Log.e("Group Like Query:======", "" + strRawQuery);

        Cursor cursor = mSqLiteDatabase.rawQuery(strRawQuery, new String[]{String.valueOf(eventID)});
        if (cursor.moveToFirst()) {
            do {
                XMPPEventChatData mChatData = new XMPPEventChatData();
                // _EventChatID maps to the model's chat id, as _GroupChatID does for groups.
                mChatData.setStrChatID(cursor.getString(cursor
                        .getColumnIndex("_EventChatID")));
                mChatData.setStrFromID(cursor.getString(cursor
                        .getColumnIndex("_fromID")));
                mChatData.setStrEventMsgId(cursor.getString(cursor
                        .getColumnIndex("_EventMessageID")));
                mChatData.setStrMessageContent(cursor.getString(cursor
                        .getColumnIndex("_messageContent")));
                mChatData.setStrMessageTime(cursor.getString(cursor
                        .getColumnIndex("_messageTime")));
                mChatData.setStrMessageType(cursor.getString(cursor
                        .getColumnIndex("_messageType")));
                mChatData.setMine(getBoolean(cursor, cursor.getColumnIndex("_isMine")));
                mChatData.setStrOriginalImageURL(cursor.getString(cursor.getColumnIndex("_originalImageURL")));
                mChatData.setStrEditedImageURL(cursor.getString(cursor.getColumnIndex("_editedImageURL")));
                mChatData.setStrThumbImage(cursor.getString(cursor.getColumnIndex("_imageThumb")));
                mChatData.setStrOriginalVideo(cursor.getString(cursor.getColumnIndex("_originalVideoURL")));
                mChatData.setStrEditedVideo(cursor.getString(cursor.getColumnIndex("_editedVideoURL")));
                mChatData.setStrThumbVideo(cursor.getString(cursor.getColumnIndex("_videoThumb")));
                if (cursor.getString(cursor.getColumnIndex("_isRead"))
                        .equals("0")) {
                    mChatData.setRead(false);
                } else {
                    mChatData.setRead(true);
                }
                mChatData.setStrLatestMessageID(cursor.getString(cursor
                        .getColumnIndex("_latestMessageID")));
                mChatData.setStrMessageId(cursor.getString(cursor
                        .getColumnIndex("_messageID")));
                mChatData.setStrOpponentName(cursor.getString(cursor
                        .getColumnIndex("_opponentName")));
                mChatData.setStrOpponentImage(cursor.getString(cursor
                        .getColumnIndex("_opponentImage")));
                mChatData.setDownloaded(getBoolean(cursor, cursor.getColumnIndex("_downloaded")));
                mChatData.setLiked(cursor.getString(cursor.getColumnIndex("_isLiked")));
                mChatData.setStrLikeCount(cursor.getString(cursor.getColumnIndex("_likeCount")));
                mChatData.setMessageStatus(cursor.getString(cursor.getColumnIndex("message_status")));
                mChatData.setMessageSendTo(cursor.getString(cursor.getColumnIndex("message_status_send_to")));
                mChatData.setMessageDeliveredTo(cursor.getString(cursor.getColumnIndex("message_status_delivered_to")));
                mChatData.setMessageReadBy(cursor.getString(cursor.getColumnIndex("message_status_read_by")));
                mListChatData.add(mChatData);

                // Same placement rules as the group method: quoted ids, newest message first, a
                // whole array for the first entry and single readers after.
                if (!mChatData.getMessageReadBy().isEmpty()) {
                    try {
                        JSONArray mArray = new JSONArray(mChatData.getMessageReadBy());

                        for (int i = 0; i < mArray.length(); i++) {
                            JSONObject object = mArray.getJSONObject(i);
                            String user_id = "\"" + object.getString("user_id") + "\"";

                            if (!mUserAndLastReadMessageTime.containsKey(user_id)) {
                                mUserAndLastReadMessageTime.put(user_id, mChatData.getStrMessageTime());
                                if (!mFinalDisplayList.containsKey(mChatData.getStrMessageTime())) {
                                    if (mFinalDisplayList.size() > 0) {
                                        // add the reader on its own as soon as one listed time does not contain it yet
                                        Iterator<String> iterator = mFinalDisplayList.keySet().iterator();
                                        while (iterator.hasNext()) {
                                            String key = iterator.next();
                                            if (!mFinalDisplayList.get(key).contains(user_id)) {
                                                JSONArray inner = new JSONArray();
                                                inner.put(object);
                                                mFinalDisplayList.put(mChatData.getStrMessageTime(), inner.toString());
                                                break;
                                            }
                                        }
                                    } else {
                                        mFinalDisplayList.put(mChatData.getStrMessageTime(), mArray.toString());
                                    }
                                }
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            } while (cursor.moveToNext());
        }
        cursor.close();

        return mFinalDisplayList;
    }

    /*To delete group from database*/
    public void deleteGroupById(String groupId) {
        // Matches the group by _messageID, not _GroupMessageID; like rows for the group stay in
        // Like until deleteLikeData is called.
        Boolean isDeleted = false;
        try {
            mSqLiteDatabase.delete("GroupChat",
                    "_messageID = ?", new String[]{groupId});

            mSqLiteDatabase.delete("LatestMessageGroupChat",
                    "_messageID = ?", new String[]{groupId});

            Log.d(TAG_GROUP, "clear GROUP Conversation: isDeleted >> " + isDeleted);
            Log.d(TAG_GROUP, "clear GROUP Conversation: isDeleted >> " + groupId);
        } catch (SQLiteException e) {
            e.printStackTrace();
        }
    }

    public int deleteOldGroupById(String[] groupId) {
        try {

            // Keeps only the listed groups: for ids g1 and g2 the clause becomes _messageID NOT IN
            // (?, ?), and every other group's messages and latest rows are removed. The method
            // returns 0 in every case.
            StringBuilder stringBuilder = new StringBuilder();
            String[] whereArgs = new String[groupId.length];
            stringBuilder.append("(");
            boolean first = true;
            for (int i = 0; i < groupId.length; i++) {
                whereArgs[i] = String.valueOf(groupId[i]);
                // The first id adds a bare ?, later ones add a comma first, so three ids give (?,
                // ?, ?) with one bound value each.
                if (first) {
                    stringBuilder.append("?");
                    first = false;
                } else {
                    stringBuilder.append(", ?");
                }
            }
            stringBuilder.append(")");

            mSqLiteDatabase.delete("GroupChat",
                    "_messageID NOT IN " + stringBuilder.toString(), whereArgs);

            mSqLiteDatabase.delete("LatestMessageGroupChat",
                    "_messageID NOT IN " + stringBuilder.toString(), whereArgs);

        } catch (SQLiteException e) {
            e.printStackTrace();
        }
        return 0;
    }

    /*It return last chat Message of Group chat*/
    public XMPPGroupChatData getLastMessageOfGroupChat(String messageID) {
        // Prefers the group's latest row and falls back to the newest GroupChat row only when the
        // latest table has none. Only content, time and type are filled; null means neither table
        // has the group or the read threw.
        String strRawQuery = "SELECT * FROM LatestMessageGroupChat WHERE _messageID= ?";

        Log.d(TAG_GROUP, "Group Last message Query  >> " + strRawQuery);

        // if no data found in latest group messages then get the last message
        // from group chat.
        Cursor cursor = null;
        XMPPGroupChatData mChatData = null;

        try {
            cursor = mSqLiteDatabase.rawQuery(strRawQuery, new String[]{String.valueOf(messageID)});

            if (cursor != null && (cursor.getCount() < 1)) {
                strRawQuery = "SELECT * FROM GroupChat WHERE _messageID= ? ORDER BY _messageTime DESC LIMIT 1";
                Log.d(TAG_GROUP, "Group Last message QueryALL  >> " + strRawQuery);
                cursor.close();
                cursor = mSqLiteDatabase.rawQuery(strRawQuery, new String[]{String.valueOf(messageID)});
            }

            if (cursor != null && cursor.moveToFirst()) {
                do {
                    mChatData = new XMPPGroupChatData();
                    mChatData.setStrMessageContent(cursor.getString(cursor
                            .getColumnIndex("_messageContent")));
                    mChatData.setStrMessageTime(cursor.getString(cursor
                            .getColumnIndex("_messageTime")));
                    mChatData.setStrMessageType(cursor.getString(cursor
                            .getColumnIndex("_messageType")));
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return mChatData;
    }

    /*It return last chat message time of Group messages*/
    public String getLastMessageTimeOfGroupChat(String messageID) {
        // Returns the text 0, not an empty string, when the group has no rows or the read throws;
        // the overload without an id returns an empty string instead.
        String strRawQuery = "SELECT * FROM LatestMessageGroupChat WHERE _messageID= ?";

        Log.d(TAG_GROUP, "Group Last message Query  >> " + strRawQuery);

        // if no data found in latest group messages then get the last message
        // from group chat.
        Cursor cursor = null;
        String strMessageTime = "0";

        try {
            cursor = mSqLiteDatabase.rawQuery(strRawQuery, new String[]{String.valueOf(messageID)});

            if (cursor != null && (cursor.getCount() < 1)) {

                strRawQuery = "SELECT * FROM GroupChat WHERE _messageID= ? ORDER BY _messageTime DESC LIMIT 1";
                Log.d(TAG_GROUP, "Group Last message strRawQueryALL  >> " + strRawQuery);
                cursor.close();
                cursor = mSqLiteDatabase.rawQuery(strRawQuery, new String[]{String.valueOf(messageID)});
            }

            if (cursor != null && cursor.moveToFirst()) {
                strMessageTime = cursor.getString(cursor
                        .getColumnIndex("_messageTime"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
        }

        Log.d(TAG_GROUP, "Group : " + messageID + " -> Last message time " + strMessageTime);
        return strMessageTime;
    }

    /*It return last chat message time of Group messages*/
    public String getLastMessageTimeOfGroupChat() {
        // Newest latest-row time across all groups, falling back to GroupChat only when the latest
        // table is empty; an empty string when both are empty.
        String strMessageTime = "";
        Cursor cursor = null;
        try {
            String strRawQuery = "SELECT * FROM LatestMessageGroupChat ORDER BY _messageTime DESC LIMIT 1";
            Log.d(TAG_GROUP, "Group Last message Query  >> " + strRawQuery + "");

            cursor = mSqLiteDatabase.rawQuery(strRawQuery, null);

            if (cursor != null && (cursor.getCount() < 1)) {
                strRawQuery = "SELECT * FROM GroupChat ORDER BY _messageTime DESC LIMIT 1";
                Log.d(TAG_GROUP, "Group Last message strRawQueryALL  >> " + strRawQuery + "");
                cursor.close();
                cursor = mSqLiteDatabase.rawQuery(strRawQuery, null);
            }

            if (cursor != null && cursor.moveToFirst()) {
                strMessageTime = cursor.getString(cursor
                        .getColumnIndex("_messageTime"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) cursor.close();
        }
        return strMessageTime;
    }

    /*To update all message as read when user open conversation*/
    public void markReadStatusOfAllGroupMessage(String groupId) {
        // Marks the group's rows read, then broadcasts the remaining unread total for all groups
        // under _messageCountGroup on the XMPP.P2P.UNREAD.COUNT action; the count is taken after
        // the update, so it already leaves this group out.
        Cursor cursor = null;
        try {
            String strRawQuery = "UPDATE GroupChat SET _isRead= 1  WHERE _GroupMessageID= ?";
            cursor = mSqLiteDatabase.rawQuery(strRawQuery, new String[]{String.valueOf(groupId)});
            // Stepping the cursor executes the UPDATE that rawQuery prepared; the unread count
            // below depends on it having run.
            cursor.moveToFirst();
            cursor.close();

            int unReadMessageRowCount = getUnreadCountOfGroupMessages();
            LocalBroadcastManager localBroadcastManager = LocalBroadcastManager
                    .getInstance(mContext);
            Intent intent = new Intent("XMPP.P2P.UNREAD.COUNT");
            intent.putExtra("_messageCountGroup", unReadMessageRowCount + "");
            localBroadcastManager.sendBroadcast(intent);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
        }
    }

    /*To delete single message of group conversation*/
    public void deleteParticularGroupMessage(String groupID, String messageTime) {
        // Soft delete as for P2P: type deleted_message with an encoded placeholder, matched by
        // time alone in both group tables.
        try {
            ContentValues mMessageDeleted = new ContentValues();
            mMessageDeleted.put("_messageType", "deleted_message");
            mMessageDeleted.put("_messageContent", CommonUtils.encodeString("Message Deleted"));

            mSqLiteDatabase.update("GroupChat", mMessageDeleted,
                    "_messageTime = ?", new String[]{messageTime});

            mSqLiteDatabase.update("LatestMessageGroupChat", mMessageDeleted,
                    "_messageTime = ?", new String[]{messageTime});

        } catch (SQLiteException e) {
            e.printStackTrace();
        }
    }

    /*get total count of msgs*/
    public int getTotalGroupMessageCount(String groupId) {
        // No GROUP BY here, so rows repeated at one time each count, unlike getTotalMessageCount.
        int totalRowCountOfMessage = 0;
        String strRawQuery = "SELECT * FROM GroupChat WHERE _GroupMessageID = ? AND _messageType != 'deleted_message' AND "
                + "_messageType != 'message_received' AND _messageType != 'message_read'";
        Log.i(TAG_GROUP, "getTotalGroupMessageCount: Select Query >> " + strRawQuery);

        Cursor cursor = mSqLiteDatabase.rawQuery(strRawQuery, new String[]{String.valueOf(groupId)});
        totalRowCountOfMessage = cursor.getCount();

        cursor.close();
        return totalRowCountOfMessage;
    }

    /*This method is used to get unread message count of group*/
    public int getRowCountOfUnreadGroupMessage(String groupID) {
        // moveToFirst only handles the empty case; the value is the raw row count, without the
        // GROUP BY merging, and stays 0 when the query throws.
        Cursor cursor = null;
        int unreadMessageRowCount = 0;
        try {
            String strRawQuery = "SELECT * FROM GroupChat WHERE _GroupMessageID= ? AND _messageType != 'deleted_message' AND "
                    + "_messageType != 'message_received' AND _messageType != 'message_read' AND _isRead = 0 ";
            Log.i(TAG_GROUP, "getRowCountOfUnreadGroupMessage: select query >> " + strRawQuery);
            cursor = mSqLiteDatabase.rawQuery(strRawQuery, new String[]{String.valueOf(groupID)});

            if (cursor != null && cursor.moveToFirst()) {
                unreadMessageRowCount = cursor.getCount();

            }

            Log.i(TAG_GROUP, "getRowCountOfGroupUnreadMessage: groupId >> " + groupID + "" +
                    " unreadMessageRowCount >> " + unreadMessageRowCount);

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return unreadMessageRowCount;
    }

    /*This method is used to get unread message count of all group chat*/
    public int getUnreadCountOfGroupMessages() {
        // Across all groups with GROUP BY, so rows repeated at one time count once here but
        // separately in getRowCountOfUnreadGroupMessage.
        int unreadMessageRowCount = 0;
        Cursor cursor = null;
        try {
            cursor = mSqLiteDatabase.rawQuery("SELECT * FROM GroupChat WHERE _isRead = 0  AND _messageType != 'deleted_message'"
                    + " AND _messageType != 'message_received' AND _messageType != 'message_read'"
                    + " GROUP BY _messageTime, _editedImageURL, _editedVideoURL", null);
            unreadMessageRowCount = cursor.getCount();
            Log.i(TAG_P2P, "getRowCountOfUnreadMessage: messageID >> " + unreadMessageRowCount + ""
                    + " unreadMessageRowCount >> " + unreadMessageRowCount);
            cursor.close();
        } catch (SQLiteException e) {
            e.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return unreadMessageRowCount;
    }

    /*------------------EVENT----------------------------*/

    /*It is called for insert all event conversation in database*/
    public void insertEventChatIntoDatabase(XMPPEventChatData xmppChatData) {
        // Event messages go in the same way as group messages, with _EventMessageID in place of
        // _GroupMessageID and no transaction.
        try {
            Log.i(TAG_EVENT, "insertEventChatIntoDatabase: " + xmppChatData.getStrMessageTime());

            ContentValues contentValues = new ContentValues();
            contentValues.put("_fromID", xmppChatData.getStrFromID());
            contentValues.put("_EventMessageID", xmppChatData.getStrEventMsgId());
            contentValues.put("_messageContent", xmppChatData.getStrMessageContent());
            contentValues.put("_messageTime", xmppChatData.getStrMessageTime());
            contentValues.put("_messageType", xmppChatData.getStrMessageType());
            contentValues.put("_isMine", xmppChatData.isMine());
            contentValues.put("_originalImageURL", xmppChatData.getStrOriginalImageURL());
            contentValues.put("_editedImageURL", xmppChatData.getStrEditedImageURL());
            contentValues.put("_imageThumb", xmppChatData.getStrThumbImage());
            contentValues.put("_originalVideoURL", xmppChatData.getStrOriginalVideo());
            contentValues.put("_editedVideoURL", xmppChatData.getStrEditedVideo());
            contentValues.put("_videoThumb", xmppChatData.getStrThumbVideo());
            contentValues.put("_isRead", xmppChatData.isRead());
            contentValues.put("_latestMessageID",
                    xmppChatData.getStrLatestMessageID());
            contentValues.put("_messageID", xmppChatData.getStrMessageId());
            contentValues.put("_opponentName",
                    xmppChatData.getStrOpponentName());
            contentValues.put("_opponentImage",
                    xmppChatData.getStrOpponentImage());
            contentValues.put("_downloaded", xmppChatData.isDownloaded());
            contentValues.put("_isLiked", xmppChatData.isLiked());
            contentValues.put("message_status", xmppChatData.getMessageStatus());
            contentValues.put("message_status_send_to", xmppChatData.getMessageSendTo());
            contentValues.put("message_status_delivered_to", xmppChatData.getMessageDeliveredTo());
            contentValues.put("message_status_read_by", xmppChatData.getMessageReadBy());

            //Add data in to the table
            long newRowAdded = mSqLiteDatabase.insertWithOnConflict("EventChat", null, contentValues, SQLiteDatabase.CONFLICT_REPLACE);
            // The insert above uses CONFLICT_REPLACE, so a row breaking a uniqueness constraint of
            // EventChat replaces the old one; newRowAdded is -1 when nothing was written.
            Log.i(TAG_EVENT, "insert Event ChatIntoDatabase: newRowAdded >> " + newRowAdded);
        } catch (SQLiteException e) {
            Log.d(TAG_EVENT, "insertChatIntoDatabase: ", e);
        }
    }

    /*It is called for insert/update latest messages conversation of that event*/
    public void insertLatestEventChatMessageIntoDatabase(XMPPEventChatData xmppChatData) {
        // Same latest-row handling as for groups, using LatestMessageEventChat and
        // checkIfLatestMessageAlreadyExistInEvent.
        try {
            ContentValues contentValues = new ContentValues();
            contentValues.put("_fromID", xmppChatData.getStrFromID());
            contentValues.put("_EventMessageID", xmppChatData.getStrEventMsgId());
            contentValues.put("_messageContent", xmppChatData.getStrMessageContent());
            contentValues.put("_messageTime", xmppChatData.getStrMessageTime());
            contentValues.put("_messageType", xmppChatData.getStrMessageType());
            contentValues.put("_isMine", xmppChatData.isMine());
            contentValues.put("_originalImageURL", xmppChatData.getStrOriginalImageURL());
            contentValues.put("_editedImageURL", xmppChatData.getStrEditedImageURL());
            contentValues.put("_imageThumb", xmppChatData.getStrThumbImage());
            contentValues.put("_originalVideoURL", xmppChatData.getStrOriginalVideo());
            contentValues.put("_editedVideoURL", xmppChatData.getStrEditedVideo());
            contentValues.put("_videoThumb", xmppChatData.getStrThumbVideo());
            contentValues.put("_isRead", xmppChatData.isRead());
            contentValues.put("_latestMessageID",
                    xmppChatData.getStrLatestMessageID());
            contentValues.put("_messageID", xmppChatData.getStrMessageId());
            contentValues.put("_opponentName",
                    xmppChatData.getStrOpponentName());
            contentValues.put("_opponentImage",
                    xmppChatData.getStrOpponentImage());
            contentValues.put("_downloaded", xmppChatData.isDownloaded());
            contentValues.put("_isLiked", xmppChatData.isLiked());
            contentValues.put("message_status", xmppChatData.getMessageStatus());
            contentValues.put("message_status_send_to", xmppChatData.getMessageSendTo());
            contentValues.put("message_status_delivered_to", xmppChatData.getMessageDeliveredTo());
            contentValues.put("message_status_read_by", xmppChatData.getMessageReadBy());

            // INSERT when the event has no latest row, UPDATE when this time is numerically newer,
            // and no change otherwise.
            if (checkIfLatestMessageAlreadyExistInEvent(xmppChatData.getStrLatestMessageID(), xmppChatData.getStrMessageTime()).equalsIgnoreCase("INSERT")) {
                //Add data in to the table
                mSqLiteDatabase.insert("LatestMessageEventChat", null, contentValues);
            } else if (checkIfLatestMessageAlreadyExistInEvent(xmppChatData.getStrLatestMessageID(), xmppChatData.getStrMessageTime()).equalsIgnoreCase("UPDATE")) {
                mSqLiteDatabase.update("LatestMessageEventChat",
                        contentValues, "_messageID = ?",
                        new String[]{xmppChatData.getStrLatestMessageID()});
            }
        } catch (SQLiteException e) {
            Log.d(TAG_GROUP, "insertChatIntoDatabase: ", e);
        }
    }

    /*It is Update status messages like delivered and read/displayed*/
    public void updateEventChatStatus(String messageStatus, String eventId, String fromID, String messageTime, String sendToSingle, String deliverToSingle, String readBySingle) {
        try {
            // As for groups: with no event row at this time, nothing is written and nothing is
            // broadcast.
            XMPPEventChatData mChatData = getParicularMessageFromEventChat(messageTime);

            ContentValues cv = new ContentValues();
            if (mChatData != null) {
                // The sent, delivered and read lists each merge by user id exactly as in
                // updateGroupChatStatus; an empty argument leaves its list untouched.
                if (!sendToSingle.isEmpty()) {
                    ArrayList<ChatMessageInfo> arraySendTo = new ArrayList<>();
                    //Check field is updated or not
                    if (mChatData.getMessageSendTo() == null || mChatData.getMessageSendTo().isEmpty()) {
                        arraySendTo.add(new Gson().fromJson(sendToSingle, ChatMessageInfo.class));
                    } else {
                        arraySendTo.addAll(new Gson().fromJson(mChatData.getMessageSendTo(), new TypeToken<List<ChatMessageInfo>>() {
                        }.getType()));

                        ChatMessageInfo sendToObj = new Gson().fromJson(sendToSingle, ChatMessageInfo.class);
                        boolean isPresent = false;
                        for (int i = 0; i < arraySendTo.size(); i++) {
                            ChatMessageInfo objSend = arraySendTo.get(i);
                            if (objSend.getUser_id().equals(sendToObj.getUser_id())) {
                                isPresent = true;
                                break;
                            }
                        }

                        if (!isPresent)
                            arraySendTo.add(sendToObj);
                    }

                    cv.put("message_status_send_to", new Gson().toJson(arraySendTo));
                    mChatData.setMessageSendTo(new Gson().toJson(arraySendTo));
                }

                if (!deliverToSingle.isEmpty()) {
                    ArrayList<ChatMessageInfo> arrayDeliveredTo = new ArrayList<>();
                    //Check field is updated or not
                    if (mChatData.getMessageDeliveredTo() == null || mChatData.getMessageDeliveredTo().isEmpty()) {
                        arrayDeliveredTo.add(new Gson().fromJson(deliverToSingle, ChatMessageInfo.class));
                    } else {
                        arrayDeliveredTo.addAll(new Gson().fromJson(mChatData.getMessageDeliveredTo(), new TypeToken<List<ChatMessageInfo>>() {
                        }.getType()));

                        ChatMessageInfo objDelieveredTo = new Gson().fromJson(deliverToSingle, ChatMessageInfo.class);
                        boolean isPresent = false;
                        for (int i = 0; i < arrayDeliveredTo.size(); i++) {
                            ChatMessageInfo deliveryObj = arrayDeliveredTo.get(i);
                            if (deliveryObj.getUser_id().equals(objDelieveredTo.getUser_id())) {
                                isPresent = true;
                                break;
                            }
                        }

                        if (!isPresent) {
                            arrayDeliveredTo.add(objDelieveredTo);
                        }
                    }

                    cv.put("message_status_delivered_to", new Gson().toJson(arrayDeliveredTo));
                    mChatData.setMessageDeliveredTo(new Gson().toJson(arrayDeliveredTo));
                }

                if (!readBySingle.isEmpty()) {
                    ArrayList<ChatMessageInfo> arrayReadBy = new ArrayList<>();
                    //Check field is updated or not
                    if (mChatData.getMessageReadBy() == null || mChatData.getMessageReadBy().isEmpty()) {
                        arrayReadBy.add(new Gson().fromJson(readBySingle, ChatMessageInfo.class));
                    } else {

                        arrayReadBy.addAll(new Gson().fromJson(mChatData.getMessageReadBy(), new TypeToken<List<ChatMessageInfo>>() {
                        }.getType()));

                        ChatMessageInfo objReadBy = new Gson().fromJson(readBySingle, ChatMessageInfo.class);
                        boolean isPresent = false;
                        for (int i = 0; i < arrayReadBy.size(); i++) {
                            ChatMessageInfo readObj = arrayReadBy.get(i);
                            if (readObj.getUser_id().equals(objReadBy.getUser_id())) {
                                isPresent = true;
                                break;
                            }
                        }

                        if (!isPresent) {
                            arrayReadBy.add(objReadBy);
                        }
                    }

                    cv.put("message_status_read_by", new Gson().toJson(arrayReadBy));
                    mChatData.setMessageReadBy(new Gson().toJson(arrayReadBy));
                }

                // The status is written whatever was stored before, with no forward-only
                // condition.
                cv.put("message_status", messageStatus);
                mChatData.setMessageStatus(messageStatus);

                mSqLiteDatabase.update("EventChat", cv, "_messageTime = ?", new String[]{messageTime});

                mSqLiteDatabase.update("LatestMessageEventChat", cv, "_messageTime = ?", new String[]{messageTime});

                // Receivers get the merged event message as JSON on the event status action.
                Intent in = new Intent("BROADCAST.EVENT.MESSAGE.STATUS.UPDATE");
                in.putExtra("messageData", new Gson().toJson(mChatData));
                LocalBroadcastManager.getInstance(mContext).sendBroadcast(in);

                Log.d(TAG_GROUP, "EVENT_ID " + eventId);
                Log.d(TAG_GROUP, "FROM_USER_ID " + fromID);
            }
        } catch (Exception e) {
            Log.d(TAG_GROUP, "updateEventChatStatus ", e);
        }
    }

    /*Get a single event message by its time*/
    public XMPPEventChatData getParicularMessageFromEventChat(String messageTime) {
        // Returns the first event row with this time, or null; _EventChatID maps to the chat id
        // and _likeCount to the like count.
        String strRawQuery = "Select * from EventChat where _messageTime = ?";

        Cursor cursor = mSqLiteDatabase.rawQuery(strRawQuery, new String[]{String.valueOf(messageTime)});
        XMPPEventChatData mChatData = null;
        if (cursor.getCount() > 0 && cursor.moveToFirst()) {
            mChatData = new XMPPEventChatData();
            mChatData.setStrChatID(cursor.getString(cursor
                    .getColumnIndex("_EventChatID")));
            mChatData.setStrFromID(cursor.getString(cursor
                    .getColumnIndex("_fromID")));
            mChatData.setStrEventMsgId(cursor.getString(cursor
                    .getColumnIndex("_EventMessageID")));
            mChatData.setStrMessageContent(cursor.getString(cursor
                    .getColumnIndex("_messageContent")));
            mChatData.setStrMessageTime(cursor.getString(cursor
                    .getColumnIndex("_messageTime")));
            mChatData.setStrMessageType(cursor.getString(cursor
                    .getColumnIndex("_messageType")));
            mChatData.setMine(getBoolean(cursor, cursor.getColumnIndex("_isMine")));
            mChatData.setStrOriginalImageURL(cursor.getString(cursor.getColumnIndex("_originalImageURL")));
            mChatData.setStrEditedImageURL(cursor.getString(cursor.getColumnIndex("_editedImageURL")));
            mChatData.setStrThumbImage(cursor.getString(cursor.getColumnIndex("_imageThumb")));
            mChatData.setStrOriginalVideo(cursor.getString(cursor.getColumnIndex("_originalVideoURL")));
            mChatData.setStrEditedVideo(cursor.getString(cursor.getColumnIndex("_editedVideoURL")));
            mChatData.setStrThumbVideo(cursor.getString(cursor.getColumnIndex("_videoThumb")));

            if (cursor.getString(cursor.getColumnIndex("_isRead"))
                    .equals("0")) {
                mChatData.setRead(false);
            } else {
                mChatData.setRead(true);
            }

            mChatData.setStrLatestMessageID(cursor.getString(cursor
                    .getColumnIndex("_latestMessageID")));
            mChatData.setStrMessageId(cursor.getString(cursor
                    .getColumnIndex("_messageID")));
            mChatData.setStrOpponentName(cursor.getString(cursor
                    .getColumnIndex("_opponentName")));
            mChatData.setStrOpponentImage(cursor.getString(cursor
                    .getColumnIndex("_opponentImage")));
            mChatData.setDownloaded(getBoolean(cursor, cursor.getColumnIndex("_downloaded")));
            mChatData.setLiked(cursor.getString(cursor.getColumnIndex("_isLiked")));
            mChatData.setStrLikeCount(cursor.getString(cursor.getColumnIndex("_likeCount")));
            mChatData.setMessageStatus(cursor.getString(cursor.getColumnIndex("message_status")));
            mChatData.setMessageSendTo(cursor.getString(cursor.getColumnIndex("message_status_send_to")));
            mChatData.setMessageDeliveredTo(cursor.getString(cursor.getColumnIndex("message_status_delivered_to")));
            mChatData.setMessageReadBy(cursor.getString(cursor.getColumnIndex("message_status_read_by")));

        } else {
            cursor.close();
            return mChatData;
        }
        cursor.close();
        return mChatData;
    }

    /*It check if message already exists in database*/
    public String checkIfLatestMessageAlreadyExistInEvent(String mLatestMessageID, String mMessageTime) {

        // Same INSERT, UPDATE or NOTHING rule as the P2P and group checks, applied to
        // LatestMessageEventChat.
        String mOperation = "NOTHING";
        Cursor cursor = mSqLiteDatabase.query("LatestMessageEventChat", null,
                "_messageID = ?", new String[]{mLatestMessageID},
                null, null, null);

        try {
            if (cursor != null && cursor.getCount() <= 0) {
                mOperation = "INSERT";
                cursor.close();
                return mOperation;
            } else if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()) {
                String strTime = cursor.getString(cursor.getColumnIndex("_messageTime"));

                if (!mMessageTime.isEmpty() && !strTime.isEmpty() && Long.parseLong(mMessageTime) > Long.parseLong(strTime)) {
                    mOperation = "UPDATE";
                    cursor.close();
                    return mOperation;
                } else {
                    cursor.close();
                    return mOperation;
                }
            } else {
                cursor.close();
                return mOperation;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return "NOTHING";
    }

    /*Get all event chats between user and event*/
    public ArrayList<XMPPEventChatData> getEventChatDataFromDatabase(String eventID, int offset) {
        // Pages of 100 rows newest first for one event, with no GROUP BY, skipping soft-deleted
        // and status rows.
        ArrayList<XMPPEventChatData> mListChatData = new ArrayList<XMPPEventChatData>();

        String strRawQuery = "SELECT * FROM EventChat WHERE _EventMessageID = ? AND _messageType != 'deleted_message' AND "
                + "_messageType != 'message_received' AND _messageType != 'message_read' ORDER BY "
                + "_messageTime DESC LIMIT 100 offset " + offset;

        Log.d(TAG_EVENT, "getEventChatDataFromDatabase: Select Query >> " + strRawQuery);
        Cursor cursor = mSqLiteDatabase.rawQuery(strRawQuery, new String[]{String.valueOf(eventID)});
        Log.d(TAG_EVENT, "Cursor:  >> " + cursor.getCount());
        if (cursor.moveToFirst()) {
            do {
                XMPPEventChatData mChatData = new XMPPEventChatData();
                mChatData.setStrChatID(cursor.getString(cursor
                        .getColumnIndex("_EventChatID")));
                mChatData.setStrFromID(cursor.getString(cursor
                        .getColumnIndex("_fromID")));
                mChatData.setStrEventMsgId(cursor.getString(cursor
                        .getColumnIndex("_EventMessageID")));
                mChatData.setStrMessageContent(cursor.getString(cursor
                        .getColumnIndex("_messageContent")));
                mChatData.setStrMessageTime(cursor.getString(cursor
                        .getColumnIndex("_messageTime")));
                mChatData.setStrMessageType(cursor.getString(cursor
                        .getColumnIndex("_messageType")));
                mChatData.setMine(getBoolean(cursor, cursor.getColumnIndex("_isMine")));
                mChatData.setStrOriginalImageURL(cursor.getString(cursor.getColumnIndex("_originalImageURL")));
                mChatData.setStrEditedImageURL(cursor.getString(cursor.getColumnIndex("_editedImageURL")));
                mChatData.setStrThumbImage(cursor.getString(cursor.getColumnIndex("_imageThumb")));
                mChatData.setStrOriginalVideo(cursor.getString(cursor.getColumnIndex("_originalVideoURL")));
                mChatData.setStrEditedVideo(cursor.getString(cursor.getColumnIndex("_editedVideoURL")));
                mChatData.setStrThumbVideo(cursor.getString(cursor.getColumnIndex("_videoThumb")));
                if (cursor.getString(cursor.getColumnIndex("_isRead"))
                        .equals("0")) {
                    mChatData.setRead(false);
                } else {
                    mChatData.setRead(true);
                }
                mChatData.setStrLatestMessageID(cursor.getString(cursor
                        .getColumnIndex("_latestMessageID")));
                mChatData.setStrMessageId(cursor.getString(cursor
                        .getColumnIndex("_messageID")));
                mChatData.setStrOpponentName(cursor.getString(cursor
                        .getColumnIndex("_opponentName")));
                mChatData.setStrOpponentImage(cursor.getString(cursor
                        .getColumnIndex("_opponentImage")));
                mChatData.setDownloaded(getBoolean(cursor, cursor.getColumnIndex("_downloaded")));
                mChatData.setLiked(cursor.getString(cursor.getColumnIndex("_isLiked")));
                mChatData.setStrLikeCount(cursor.getString(cursor.getColumnIndex("_likeCount")));
                mChatData.setMessageStatus(cursor.getString(cursor.getColumnIndex("message_status")));
                mChatData.setMessageSendTo(cursor.getString(cursor.getColumnIndex("message_status_send_to")));
                mChatData.setMessageDeliveredTo(cursor.getString(cursor.getColumnIndex("message_status_delivered_to")));
                mChatData.setMessageReadBy(cursor.getString(cursor.getColumnIndex("message_status_read_by")));
                mListChatData.add(mChatData);

                CommonUtils.cancelNotification(mContext, CommonUtils.getNotificationIdFromTimeStamp(mChatData.getStrMessageTime()));
                // Each unread loaded message sends a displayed ack, as for groups; rows are not
                // marked read here, so reloading before markReadStatusOfAllEventMessage sends the
                // acks again.
                if (!mChatData.isRead()) {
                    ChatSendStanzaKt.sendEventMessageDisplayedAck(mChatData.getStrFromID(), MyApplication.getAppPref().getXMPPLoginUserName() + "@" + MyApplication.CHAT_DOMAIN, XMPPutilsKt.getUserOrGroupIdfromXmppId(mChatData.getStrEventMsgId()), mChatData.getStrMessageTime());
                }

            } while (cursor.moveToNext());
        }
        cursor.close();
        return mListChatData;
    }

    /*Return last chat Message of Event chat*/
    public XMPPEventChatData getLastMessageOfEventChat(String EventID) {
        // Orders by _EventChatID, the insertion id, not by time, and reads only EventChat, never
        // the latest table; only content, time and type are filled, and null means no row.
        String strRawQuery = "SELECT * FROM EventChat WHERE _messageID = ? ORDER BY _EventChatID DESC LIMIT 1";

        Log.d(TAG_EVENT, "Event Last message Query  >> " + strRawQuery);
        Cursor cursor = null;
        XMPPEventChatData mChatData = null;
        try {
            cursor = mSqLiteDatabase.rawQuery(strRawQuery, new String[]{String.valueOf(EventID)});

            if (cursor.moveToFirst()) {
                do {
                    mChatData = new XMPPEventChatData();
                    mChatData.setStrMessageContent(cursor.getString(cursor
                            .getColumnIndex("_messageContent")));
                    mChatData.setStrMessageTime(cursor.getString(cursor
                            .getColumnIndex("_messageTime")));
                    mChatData.setStrMessageType(cursor.getString(cursor
                            .getColumnIndex("_messageType")));
                } while (cursor.moveToNext());
            }
        } catch (SQLiteException e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return mChatData;
    }

    /*Get last message time of event chat*/
    public String getLastMessageTimeOfEventChat() {
        // The query returns at most one row, so moveToLast lands where moveToFirst would; the
        // result is the newest time over all events, or an empty string.
        String strRawQuery = "SELECT * FROM EventChat ORDER BY _messageTime DESC LIMIT 1";
        Log.d(TAG_EVENT, "Event Last message Query  >> " + strRawQuery + "");

        String strCount = "";
        Cursor cursor = null;

        try {
            cursor = mSqLiteDatabase.rawQuery(strRawQuery, null);

            if (cursor.moveToLast()) {
                strCount = cursor.getString(cursor
                        .getColumnIndex("_messageTime"));
            }
        } catch (SQLiteException e) {
            e.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
        }

        return strCount;
    }

    /*Get last message date of event chat*/
    public String getLastMessageTimeOfEventChat(String messageID) {
        // Returns the text 0 when the event has no rows. The first query runs outside the try, so
        // an exception from it reaches the caller rather than being printed.
        String strRawQuery = "SELECT * FROM LatestMessageEventChat WHERE _messageID= ?";
        Log.d(TAG_GROUP, "Group Last message Query  >> " + strRawQuery);

        // if no data found in latest event messages then get the last message
        // from event chat.
        Cursor cursor = null;
        cursor = mSqLiteDatabase.rawQuery(strRawQuery, new String[]{String.valueOf(messageID)});

        if (cursor != null && (cursor.getCount() < 1)) {
            strRawQuery = "SELECT * FROM EventChat WHERE _messageID= ? ORDER BY _messageTime DESC LIMIT 1";
            Log.d(TAG_GROUP, "Group Last message strRawQueryALL  >> " + strRawQuery);
            cursor.close();
            cursor = mSqLiteDatabase.rawQuery(strRawQuery, new String[]{String.valueOf(messageID)});
        }

        String strTime = "0";

        try {
            if (cursor != null && cursor.moveToFirst()) {
                strTime = cursor.getString(cursor
                        .getColumnIndex("_messageTime"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
        }

        Log.d(TAG_EVENT, "Event : " + messageID + " -> Last message time " + strTime);
        return strTime;
    }

    /*It check if Event message already exists in database*/
    public boolean CheckIsEventMessageAlreadyInDBorNot(String messageTime) {
        // True when any event row has this time, the duplicate key for event messages.
        String strRawQuery = "Select * from EventChat where _messageTime = ?";
        Cursor cursor = mSqLiteDatabase.rawQuery(strRawQuery, new String[]{String.valueOf(messageTime)});

        if (cursor.getCount() <= 0) {
            cursor.close();
            return false;
        }
        cursor.close();
        return true;
    }

    /*Check read status of an event message*/
    public boolean checkEventMSGReadStatus(String messageTime) {
        // As for groups: the last row sharing the time decides, no row gives false, and only the
        // text 1 counts as read.
        boolean isRead = false;
        String strRawQuery = "Select * from EventChat where _messageTime = ?";
        Cursor cursor = mSqLiteDatabase.rawQuery(strRawQuery, new String[]{String.valueOf(messageTime)});

        Log.d(TAG_GROUP, "checkMSGReadStatus Query: " + strRawQuery);
        Log.d(TAG_GROUP, "checkMSGReadStatus: " + cursor.getCount());
        if (cursor.moveToFirst()) {
            do {
                if (cursor.getString(cursor.getColumnIndex("_isRead")).equalsIgnoreCase("1"))
                    isRead = true;
                else
                    isRead = false;
            } while (cursor.moveToNext());
        }

        cursor.close();
        Log.i(TAG_EVENT, " MSG status >> " + isRead);
        return isRead;
    }

    /*It check if Event message is mine or of someone else*/
    public boolean checkEventMSGMineStatus(String messageTime) {
        // Same last-row rule applied to _isMine: only the text 1 counts as mine, and no matching
        // row gives false.
        boolean isMine = false;
        String strRawQuery = "Select * from EventChat where _messageTime = ?";
        Cursor cursor = mSqLiteDatabase.rawQuery(strRawQuery, new String[]{String.valueOf(messageTime)});

        Log.d(TAG_GROUP, "checkMSGReadStatus Query: " + strRawQuery);
        Log.d(TAG_GROUP, "checkMSGReadStatus: " + cursor.getCount());
        if (cursor.moveToFirst()) {
            do {
                if (cursor.getString(cursor.getColumnIndex("_isMine")).equalsIgnoreCase("1"))
                    isMine = true;
                else
                    isMine = false;
            } while (cursor.moveToNext());
        }

        cursor.close();
        Log.i(TAG_EVENT, " MSG status >> " + isMine);
        return isMine;
    }

    /*Update All msgs as read*/
    public void markReadStatusOfAllEventMessage(String eventId) {
        // Marks the event's rows read, then broadcasts the unread total for all events under
        // _messageCountEvent on the same XMPP.P2P.UNREAD.COUNT action the group method uses.
        Cursor cursor = null;
        try {
            String strRawQuery = "UPDATE EventChat SET _isRead= 1  WHERE _EventMessageID= ?";
            cursor = mSqLiteDatabase.rawQuery(strRawQuery, new String[]{String.valueOf(eventId)});
            // Stepping the cursor runs the UPDATE; the count below is taken afterwards, so it
            // already excludes this event.
            cursor.moveToFirst();
            cursor.close();

            int unReadMessageRowCount = getUnreadCountOfEventMessages();
            LocalBroadcastManager localBroadcastManager = LocalBroadcastManager
                    .getInstance(mContext);
            Intent intent = new Intent("XMPP.P2P.UNREAD.COUNT");
            intent.putExtra("_messageCountEvent", unReadMessageRowCount + "");
            localBroadcastManager.sendBroadcast(intent);


        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
        }
    }

    /*To delete single message of event conversation*/
    public void deleteParticularEventMessage(String eventID, String messageTime) {
        // Soft delete by time in both event tables, with the same placeholder as the P2P and group
        // versions.
        try {
            ContentValues mMessageDeleted = new ContentValues();
            mMessageDeleted.put("_messageType", "deleted_message");
            mMessageDeleted.put("_messageContent", CommonUtils.encodeString("Message Deleted"));

            mSqLiteDatabase.update("EventChat", mMessageDeleted,
                    "_messageTime = ?", new String[]{messageTime});

            mSqLiteDatabase.update("LatestMessageEventChat", mMessageDeleted,
                    "_messageTime = ?", new String[]{messageTime});

        } catch (SQLiteException e) {
            e.printStackTrace();
        }
    }

    /*get total count of messages*/
    public int getTotalEventMessageCount(String eventId) {
        // Raw row count without GROUP BY; 0 when the query throws.
        int totalRowCountOfMessage = 0;
        Cursor cursor = null;
        try {
            String strRawQuery = "SELECT * FROM EventChat WHERE _EventMessageID = ? AND _messageType != 'deleted_message' AND "
                    + "_messageType != 'message_received' AND _messageType != 'message_read'";
            Log.i(TAG_EVENT, "getTotalEventMessageCount: Select Query >> " + strRawQuery);

            cursor = mSqLiteDatabase.rawQuery(strRawQuery, new String[]{String.valueOf(eventId)});
            totalRowCountOfMessage = cursor.getCount();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return totalRowCountOfMessage;
    }

    /*This method is used to get unread message count of particular event*/
    public int getRowCountOfUnreadEventMessage(String eventID) {
        // Raw unread row count for one event, without the GROUP BY the all-events total uses.
        Cursor cursor = null;
        int unreadMessageRowCount = 0;
        try {
            String strRawQuery = "SELECT * FROM EventChat WHERE _EventMessageID= ? AND _messageType != 'deleted_message' AND "
                    + "_messageType != 'message_received' AND _messageType != 'message_read' AND _isRead = 0 ";
            Log.i(TAG_EVENT, "getRowCountOfUnreadEventMessage: select query >> " + strRawQuery);
            cursor = mSqLiteDatabase.rawQuery(strRawQuery, new String[]{String.valueOf(eventID)});
            unreadMessageRowCount = cursor.getCount();
            Log.i(TAG_EVENT, "getRowCountOfEventUnreadMessage: eventId >> " + eventID + "" +
                    " unreadMessageRowCount >> " + unreadMessageRowCount);

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
        }

        return unreadMessageRowCount;
    }

    /*This method is used to get unread message count of all event chat*/
    public int getUnreadCountOfEventMessages() {
        // Total over all events with GROUP BY, so rows repeated at one time count once.
        int unreadMessageRowCount = 0;
        Cursor cursor = null;
        try {
            cursor = mSqLiteDatabase.rawQuery("SELECT * FROM EventChat WHERE _isRead = 0  AND _messageType != 'deleted_message'"
                    + " AND _messageType != 'message_received' AND _messageType != 'message_read'"
                    + " GROUP BY _messageTime, _editedImageURL, _editedVideoURL", null);
            unreadMessageRowCount = cursor.getCount();
            Log.i(TAG_P2P, "getRowCountOfUnreadMessage: messageID >> " + unreadMessageRowCount + ""
                    + " unreadMessageRowCount >> " + unreadMessageRowCount);
        } catch (SQLiteException e) {
            e.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return unreadMessageRowCount;
    }

    /*Remove event conversation from database*/
    public void clearEventChatData(String eventId) {
        // Deletes by _EventMessageID and leaves LatestMessageEventChat untouched, while
        // deleteEventById matches _messageID in both tables.
        try {
            mSqLiteDatabase.delete("EventChat", "_EventMessageID = ?", new String[]{eventId});

        } catch (SQLiteException e) {
            e.printStackTrace();
        }
    }

    /*To delete event from database*/
    public void deleteEventById(String eventId) {
        // Removes the event's messages and its latest row by _messageID; the logged isDeleted
        // value stays false.
        Boolean isDeleted = false;
        try {
            mSqLiteDatabase.delete("EventChat",
                    "_messageID = ?", new String[]{eventId});

            mSqLiteDatabase.delete("LatestMessageEventChat",
                    "_messageID = ?", new String[]{eventId});

            Log.d(TAG_GROUP, "clear GROUP Conversation: isDeleted >> " + isDeleted);
            Log.d(TAG_GROUP, "clear GROUP Conversation: isDeleted >> " + eventId);
        } catch (SQLiteException e) {
            e.printStackTrace();
        }
    }

    /*Remove all event messages*/
    public void clearEventTable() {
        // Empties EventChat only; latest event rows and likes remain.
        mSqLiteDatabase.delete("EventChat", null, null);
    }


    /*------------------------------------ROSTER LIST ----------------------*/
    /*It is called for insert a roster user in database*/
    public void insertIntoRosterUsers(RosterList.DataBean mDataBeanRoster) {
        try {
            // No existence check is made before inserting; getUserCounts reports how many rows
            // share a user id.
            ContentValues contentValues = new ContentValues();
            contentValues.put("_jabber_id", mDataBeanRoster.getJabber_id());
            contentValues.put("_user_id", mDataBeanRoster.getUser_id());
            contentValues.put("_opponent_name", mDataBeanRoster.getOpponent_name());
            contentValues.put("_user_image", mDataBeanRoster.getUser_image());

            //Add data in to the table
            long newRowAdded = mSqLiteDatabase.insert("_roster_users", null, contentValues);
            Log.i(TAG_ROSTER, "insert Group Time: newRowAdded >> " + newRowAdded);
        } catch (SQLiteException e) {
            Log.d(TAG_ROSTER, "insertChatIntoDatabase: ", e);
        }
    }

    /*Count roster users with the user id taken from the jabber id*/
    public int getUserCounts(String userJabber) {
        // Takes the text between the first underscore and the first @: user_42@chat gives 42. With
        // no underscore, indexOf returns -1 and the start is 0, so the whole part before @ is
        // used; with no @ the substring call throws StringIndexOutOfBoundsException.
        String _userId = userJabber.substring(userJabber.indexOf("_") + 1, userJabber.indexOf("@"));
        Cursor cursor = mSqLiteDatabase.query("_roster_users", null,
                "_user_id = ?", new String[]{_userId},
                null, null, null);
        int userCounts = cursor.getCount();
        cursor.close();
        return userCounts;
    }

    /*To delete users*/
    public void deleteUser(String userID) {
        try {
            // Removes every roster row with this user id, however many were stored.
            mSqLiteDatabase.delete("_roster_users",
                    "_user_id = ?", new String[]{userID});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void clearRosterUserTable() {
        try {
            // Empties the roster table; no other table is touched.
            mSqLiteDatabase.delete("_roster_users", null, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public List<RosterList.DataBean> getAllRosterUsers() {
        // Every roster row in table order, each mapped to a bean with jabber id, user id, name and
        // image.
        List<RosterList.DataBean> listUsers = new ArrayList<>();
        String selectQuery = "SELECT  * FROM _roster_users";

        Log.d(TAG_ROSTER, "GET ROSTER LIST : " + selectQuery);

        Cursor cursor = mSqLiteDatabase.rawQuery(selectQuery, null);
        try {

            // looping through all rows and adding to list
            if (cursor.moveToFirst()) {
                do {
                    RosterList.DataBean mDataBeanRoster = new RosterList.DataBean();

                    mDataBeanRoster.setJabber_id(cursor
                            .getString(cursor.getColumnIndex("_jabber_id")));
                    mDataBeanRoster.setUser_id(cursor.getString(cursor
                            .getColumnIndex("_user_id")));
                    mDataBeanRoster.setOpponent_name(cursor.getString(cursor
                            .getColumnIndex("_opponent_name")));
                    mDataBeanRoster.setUser_image(cursor.getString(cursor
                            .getColumnIndex("_user_image")));

                    listUsers.add(mDataBeanRoster);
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            cursor.close();
        }
        return listUsers;
    }

    /*------------------------------Like-------------------------*/
    public void updateLikeStatus(LikeMessage mData) {
        // A group id containing group_ routes to GroupChat; any other id goes to EventChat.
        if (mData.getStrGroupId().contains("group_")) {
            String strRawQuery = "UPDATE GroupChat SET _isLiked = ? WHERE _messageTime = ?";

            // The like's message id is matched against _messageTime, so likes name a message by
            // its time string; stepping the cursor runs the UPDATE.
            Cursor cursor = mSqLiteDatabase.rawQuery(strRawQuery,
                    new String[]{String.valueOf(mData.getStrIsLiked()), String.valueOf(mData.getStrMessageId())});
            cursor.moveToFirst();
            cursor.close();
        } else {
            String strRawQuery = "UPDATE EventChat SET _isLiked = ? WHERE _messageTime = ?";

            Cursor cursor = mSqLiteDatabase.rawQuery(strRawQuery,
                    new String[]{String.valueOf(mData.getStrIsLiked()), String.valueOf(mData.getStrMessageId())});
            cursor.moveToFirst();
            cursor.close();
        }
    }

    public void updateLikeCount(LikeMessage mData) {
        // Counts only rows with _isLiked 1, so an unlike lowers the count: three users liking and
        // one unliking gives 2.
        String strRawQuery = "SELECT * FROM Like WHERE _messageId = ? AND _isLiked = '1' ";
        Log.i(TAG_LIKE, "getChatDataFromDatabase: Select Query >> " + strRawQuery);

        Cursor cursor = mSqLiteDatabase.rawQuery(strRawQuery, new String[]{String.valueOf(mData.getStrMessageId())});
        int countOfLikes = cursor.getCount();
        cursor.close();
        if (mData.getStrGroupId().contains("group_")) {
            // The count is an int computed here and written as a literal, while the message time
            // stays a bound value.
            String strRawQues = "UPDATE GroupChat SET _likeCount = '" + countOfLikes + "' WHERE _messageTime = ?";

            cursor = mSqLiteDatabase.rawQuery(strRawQues, new String[]{String.valueOf(mData.getStrMessageId())});
            cursor.moveToFirst();
            cursor.close();
        } else {
            String strRawQues = "UPDATE EventChat SET _likeCount = '" + countOfLikes + "' WHERE _messageTime = ?";

            cursor = mSqLiteDatabase.rawQuery(strRawQues, new String[]{String.valueOf(mData.getStrMessageId())});
            cursor.moveToFirst();
            cursor.close();
        }
    }

    /*Insert Like Comment data in like table*/
    public void insertDataIntoLikeTable(LikeMessage mData) {
        // One lock for all managers (each has its own connection): the room's echo of a like, on the chat
        // thread, and sendLIKEMessage's store of it, on the main thread, check and insert in turn, so one row.
        synchronized (XMPPDatabaseManager.class) {
            try {
                // Upsert keyed by message and user: an existing pair only has _isLiked changed, so
                // unliking and liking again flips the same row instead of adding one, and the
                // other columns keep their first values.
                if (isLikeDataExists(mData)) {
                    String strRawQuery = "UPDATE Like SET '_isLiked' = ? WHERE _messageId = ? AND _userId = ?";
                    Cursor cursor = mSqLiteDatabase.rawQuery(strRawQuery, new String[]{
                            String.valueOf(mData.getStrIsLiked()),
                            String.valueOf(mData.getStrMessageId()),
                            String.valueOf(mData.getStrUserId())});
                    // Stepping the cursor executes the prepared UPDATE.
                    cursor.moveToFirst();
                    cursor.close();
                } else {
                    ContentValues contentValues = new ContentValues();
                    contentValues.put("_messageId", mData.getStrMessageId());
                    contentValues.put("_commentId", mData.getStrCommentId());
                    contentValues.put("_groupId", mData.getStrGroupId());
                    contentValues.put("_isLiked", mData.getStrIsLiked());
                    contentValues.put("_userId", mData.getStrUserId());
                    contentValues.put("_userXMPPId", mData.getStrUserXMPPId());
                    contentValues.put("_userName", mData.getStrUserName());
                    contentValues.put("_userProfilePicture", mData.getStrUserProfilePicture());
                    contentValues.put("_likeTimeStamp", mData.getStrLikeTimeStamp());

                    //Add data in to the table
                    long newRowAdded = mSqLiteDatabase.insert("Like", null, contentValues);
                    // insert returns the new row id, or -1 when no row was written.
                    Log.i(TAG_LIKE, "insertDataIntoLikeTable: newRowAdded >> " + newRowAdded);
                }
            } catch (SQLiteException e) {
                Log.d(TAG_LIKE, "insertDataIntoLikeTable: ", e);
            }
        }
    }

    public boolean isLikeDataExists(LikeMessage mData) {
        // True when any Like row matches both the message id and the user id, the pair that
        // insertDataIntoLikeTable treats as one like.
        String strRawQuery = "Select * from Like where _messageId = ? AND _userId = ?";

        Cursor cursor = mSqLiteDatabase.rawQuery(strRawQuery,
                new String[]{String.valueOf(mData.getStrMessageId()), String.valueOf(mData.getStrUserId())});
        if (cursor.getCount() == 0) {
            cursor.close();
            return false;
        } else {
            cursor.close();
            return true;
        }
    }

    /*Get Like data from database*/
    public ArrayList<LikeMessage> getLikeData(String messageId) {
        ArrayList<LikeMessage> mDataList = new ArrayList<>();

        // Only rows still liked are returned, so unliked users drop out of the list without their
        // rows being deleted.
        String strRawQuery = "SELECT * FROM Like WHERE _messageId = ? AND _isLiked = '1' ";
        Log.i(TAG_LIKE, "getChatDataFromDatabase: Select Query >> " + strRawQuery);

        Cursor cursor = mSqLiteDatabase.rawQuery(strRawQuery, new String[]{String.valueOf(messageId)});
        if (cursor.moveToFirst()) {
            do {
                LikeMessage xmppChatData = new LikeMessage();
                xmppChatData.setStrId(cursor.getString(cursor
                        .getColumnIndex("_id")));
                xmppChatData.setStrMessageId(cursor.getString(cursor
                        .getColumnIndex("_messageId")));
                xmppChatData.setStrCommentId(cursor.getString(cursor
                        .getColumnIndex("_commentId")));
                xmppChatData.setStrIsLiked(cursor.getString(cursor
                        .getColumnIndex("_isLiked")));
                xmppChatData.setStrUserId(cursor.getString(cursor
                        .getColumnIndex("_userId")));
                xmppChatData.setStrUserName(cursor.getString(cursor
                        .getColumnIndex("_userName")));
                xmppChatData.setStrUserProfilePicture(cursor.getString(cursor
                        .getColumnIndex("_userProfilePicture")));
                xmppChatData.setStrUserXMPPId(cursor.getString(cursor
                        .getColumnIndex("_userXMPPId")));
                xmppChatData.setStrGroupId(cursor.getString(cursor
                        .getColumnIndex("_groupId")));
                xmppChatData.setStrLikeTimeStamp(cursor.getString(cursor
                        .getColumnIndex("_likeTimeStamp")));

                mDataList.add(xmppChatData);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return mDataList;
    }

    /*Delete like data of a group from database*/
    public boolean deleteLikeData(String strGroupId) {
        Boolean isDeleted = false;
        try {
            // Returns true when at least one like row of the group was deleted; a SQLiteException
            // leaves it false.
            isDeleted = (mSqLiteDatabase.delete("Like",
                    "_groupId = ?", new String[]{strGroupId}) > 0);
            Log.i(TAG_LIKE, "deleteLikeData: isDeleted >> " + isDeleted);
        } catch (SQLiteException e) {
            e.printStackTrace();
        }
        return isDeleted;
    }

    /*Check if boolean values are 1 or 0 for true and false*/
    public boolean getBoolean(Cursor cursor, int columnIndex) {
        // NULL gives false, 0 gives false and any other stored integer gives true: 1 gives true.
        return !cursor.isNull(columnIndex) && cursor.getShort(columnIndex) != 0;
    }

    /**
     * Update polling data
     *
     * @param strMessageContent
     * @param mChatMESSAGE_TIME
     */
    public void updatePollDataInGroupChat(String strMessageContent, String mChatMESSAGE_TIME) {
        // Replaces the whole _messageContent of every GroupChat row at that time; the group's
        // latest row is not touched.
        ContentValues cv = new ContentValues();
        cv.put("_messageContent", strMessageContent);
        mSqLiteDatabase.update("GroupChat", cv,
                "_messageTime= ?", new String[]{mChatMESSAGE_TIME});
    }

    /**
     * Update polling data
     *
     * @param strMessageContent
     * @param mChatMESSAGE_TIME
     */
    public void updatePollDataInEventChat(String strMessageContent, String mChatMESSAGE_TIME) {
        // Replaces the whole _messageContent of every EventChat row at that time;
        // LatestMessageEventChat keeps its previous content.
        ContentValues cv = new ContentValues();
        cv.put("_messageContent", strMessageContent);
        mSqLiteDatabase.update("EventChat", cv,
                "_messageTime= ?", new String[]{mChatMESSAGE_TIME});
    }

    public void clearDataBase() {
        // Empties all eight tables this class uses, one delete each; the tables themselves remain.
        mSqLiteDatabase.delete("PeerToPeerChat", null, null);
        mSqLiteDatabase.delete("LatestMessagePeerToPeerChat", null, null);
        mSqLiteDatabase.delete("GroupChat", null, null);
        mSqLiteDatabase.delete("LatestMessageGroupChat", null, null);
        mSqLiteDatabase.delete("EventChat", null, null);
        mSqLiteDatabase.delete("LatestMessageEventChat", null, null);
        mSqLiteDatabase.delete("Like", null, null);
        mSqLiteDatabase.delete("_roster_users", null, null);
    }
}
