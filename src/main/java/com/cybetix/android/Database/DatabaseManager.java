/*
 * Wraps one writable SQLite connection that stores queued post uploads and per-chat-room metadata.
 * The constructor opens the database through DatabaseHelper, which creates or migrates the schema,
 * and every other method reads or writes through that shared connection. Posts move between
 * numeric states in _uploadStatus: the status-filtered reads and the count pick rows in states 1,
 * 2 or 4, and the update methods rewrite that column. Each method catches exceptions, prints them
 * and returns a default such as an empty list, a blank object, -1, 0 or false.
 */
package com.cybetix.android.Database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.util.Log;

import com.cybetix.android.Model.UploadPost;
import com.cybetix.android.kotlinDataModel.ChatMetaData;
import com.google.gson.Gson;

import java.util.ArrayList;

public class DatabaseManager {

    private static final String TAG = DatabaseHelper.class.getSimpleName();
    /**
     * The helper and the connection are created once per instance in the constructor and reused by
     * every later call.
     */
    private DatabaseHelper mDatabaseHelper;
    private SQLiteDatabase mSqLiteDatabase;

    public DatabaseManager(Context context) {
        try {
            if (mDatabaseHelper == null) {
                mDatabaseHelper = new DatabaseHelper(context);
            }
            if (mSqLiteDatabase == null) {
                // getWritableDatabase is the call that triggers onCreate or onUpgrade, so schema
                // changes take effect here on first open. If it throws, the exception is only
                // printed and mSqLiteDatabase stays null, so most later calls fall into their
                // catch blocks and return their defaults.
                mSqLiteDatabase = mDatabaseHelper.getWritableDatabase();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Removes every row from both tables but keeps the tables and their columns, so no migration
     * is needed afterwards.
     */
    public void clearDataBase() {
        try {
            mSqLiteDatabase.delete("UploadPost", null, null);
            mSqLiteDatabase.delete("chatMetaData", null, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Maps each UploadPost getter onto its column and inserts one row. _id is left out so that
     * AUTOINCREMENT assigns it; the return is that new row id, or -1 when SQLite reports a failure
     * or an exception is caught.
     */
    public long insertPostData(UploadPost uploadPost) {

        long newRecord = -1;
        try {
            ContentValues contentPostData = new ContentValues();
            contentPostData.put("_postType", uploadPost.getStrPostType());
            contentPostData.put("_actualImagePath", uploadPost.getStrActualImagePath());
            contentPostData.put("_editedImagePath", uploadPost.getStrEditedImagePath());
            contentPostData.put("_videoPath", uploadPost.getStrVideoPath());
            contentPostData.put("_thumbnailPath", uploadPost.getStrThumbnailPath());
            contentPostData.put("_eventId", uploadPost.getStrEventId());
            contentPostData.put("_eventIdForMsg", uploadPost.getStrEventIdForMsg());
            contentPostData.put("_categoryId", uploadPost.getStrCategoryId());
            contentPostData.put("_featureType", uploadPost.getStrFeatureType());
            contentPostData.put("_taggedFriendId", uploadPost.getStrTaggedFriendId());
            contentPostData.put("_textPost", uploadPost.getStrTextPost());
            contentPostData.put("_uploadStatus", uploadPost.getIntUploadStatus());
            contentPostData.put("_isTried", uploadPost.getStrIsTried());
            contentPostData.put("groups_id", uploadPost.getStrGroupsId());
            contentPostData.put("p2p_id", uploadPost.getStrP2PId());
            contentPostData.put("share_to_highlight", uploadPost.getStrShareToHighlight());
            contentPostData.put("share_to_discover", uploadPost.getStrShareToDiscover());
            contentPostData.put("postMetaData", uploadPost.getPostMetaData());

            // insert itself returns -1 on a write error, so the preset -1 and SQLite's own failure
            // value look the same to callers.
            newRecord = mSqLiteDatabase.insert("UploadPost", null, contentPostData);
            Log.i(TAG, "insertPostData: newRecord >> " + newRecord);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return newRecord;
    }

    /**
     * Reads every UploadPost row into a new list, with _id read back as a string. An empty table
     * gives an empty list, and a caught exception gives whatever rows were added before it.
     */
    public ArrayList<UploadPost> getAllData() {
        ArrayList<UploadPost> arrayList = new ArrayList<>();

        try {
            Cursor query = mSqLiteDatabase.rawQuery(" SELECT * FROM UploadPost", null);

            // moveToFirst returns false on an empty result, so the do-while body runs only when at
            // least one row exists.
            if (query.moveToFirst()) {
                do {
                    UploadPost uploadPost = new UploadPost();
                    // getColumnIndex looks each column up by name, which matters because a fresh
                    // table and a migrated one place postMetaData and _eventIdForMsg in different
                    // orders.
                    uploadPost.setStrId(query.getString(query.getColumnIndex("_id")));
                    uploadPost.setStrPostType(query.getString(query.getColumnIndex("_postType")));
                    uploadPost.setStrActualImagePath(query.getString(query.getColumnIndex("_actualImagePath")));
                    uploadPost.setStrEditedImagePath(query.getString(query.getColumnIndex("_editedImagePath")));
                    uploadPost.setStrVideoPath(query.getString(query.getColumnIndex("_videoPath")));
                    uploadPost.setStrThumbnailPath(query.getString(query.getColumnIndex("_thumbnailPath")));
                    uploadPost.setStrEventId(query.getString(query.getColumnIndex("_eventId")));
                    uploadPost.setStrEventIdForMsg(query.getString(query.getColumnIndex("_eventIdForMsg")));
                    uploadPost.setStrCategoryId(query.getString(query.getColumnIndex("_categoryId")));
                    uploadPost.setStrFeatureType(query.getString(query.getColumnIndex("_featureType")));
                    uploadPost.setStrTaggedFriendId(query.getString(query.getColumnIndex("_taggedFriendId")));
                    uploadPost.setStrTextPost(query.getString(query.getColumnIndex("_textPost")));
                    // _uploadStatus is the only column read as an int; the others come back as
                    // strings, and a NULL column gives null.
                    uploadPost.setIntUploadStatus(query.getInt(query.getColumnIndex("_uploadStatus")));
                    uploadPost.setStrIsTried(query.getString(query.getColumnIndex("_isTried")));
                    uploadPost.setStrGroupsId(query.getString(query.getColumnIndex("groups_id")));
                    uploadPost.setStrP2PId(query.getString(query.getColumnIndex("p2p_id")));
                    uploadPost.setStrShareToHighlight(query.getString(query.getColumnIndex("share_to_highlight")));
                    uploadPost.setStrShareToDiscover(query.getString(query.getColumnIndex("share_to_discover")));
                    uploadPost.setPostMetaData(query.getString(query.getColumnIndex("postMetaData")));
                    arrayList.add(uploadPost);

                } while (query.moveToNext());
            }
            query.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return arrayList;
    }

    /**
     * Uses the same row mapping as getAllData but keeps only rows whose status is 4, 1 or 2; rows
     * in any other state, such as 3, are left out. This is the same set that getBadgeCount counts.
     */
    public ArrayList<UploadPost> getAllDataStatusWise() {
        ArrayList<UploadPost> arrayList = new ArrayList<>();

        try {
            // The three states are compared as numbers here while getBadgeCount writes them as
            // quoted text; both match the same rows because of the column's integer affinity.
            Cursor query = mSqLiteDatabase.rawQuery(" SELECT * FROM UploadPost WHERE _uploadStatus = 4 OR _uploadStatus = 1 OR _uploadStatus = 2", null);

            if (query.moveToFirst()) {
                do {
                    UploadPost uploadPost = new UploadPost();
                    uploadPost.setStrId(query.getString(query.getColumnIndex("_id")));
                    uploadPost.setStrPostType(query.getString(query.getColumnIndex("_postType")));
                    uploadPost.setStrActualImagePath(query.getString(query.getColumnIndex("_actualImagePath")));
                    uploadPost.setStrEditedImagePath(query.getString(query.getColumnIndex("_editedImagePath")));
                    uploadPost.setStrVideoPath(query.getString(query.getColumnIndex("_videoPath")));
                    uploadPost.setStrThumbnailPath(query.getString(query.getColumnIndex("_thumbnailPath")));
                    uploadPost.setStrEventId(query.getString(query.getColumnIndex("_eventId")));
                    uploadPost.setStrEventIdForMsg(query.getString(query.getColumnIndex("_eventIdForMsg")));
                    uploadPost.setStrCategoryId(query.getString(query.getColumnIndex("_categoryId")));
                    uploadPost.setStrFeatureType(query.getString(query.getColumnIndex("_featureType")));
                    uploadPost.setStrTaggedFriendId(query.getString(query.getColumnIndex("_taggedFriendId")));
                    uploadPost.setStrTextPost(query.getString(query.getColumnIndex("_textPost")));
                    uploadPost.setIntUploadStatus(query.getInt(query.getColumnIndex("_uploadStatus")));
                    uploadPost.setStrIsTried(query.getString(query.getColumnIndex("_isTried")));
                    uploadPost.setStrGroupsId(query.getString(query.getColumnIndex("groups_id")));
                    uploadPost.setStrP2PId(query.getString(query.getColumnIndex("p2p_id")));
                    uploadPost.setStrShareToHighlight(query.getString(query.getColumnIndex("share_to_highlight")));
                    uploadPost.setStrShareToDiscover(query.getString(query.getColumnIndex("share_to_discover")));
                    uploadPost.setPostMetaData(query.getString(query.getColumnIndex("postMetaData")));
                    arrayList.add(uploadPost);

                } while (query.moveToNext());
            }
            query.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return arrayList;
    }

    /**
     * Returns the first row in state 1. With no such row the caller gets a freshly constructed
     * UploadPost with none of its setters called, so callers cannot test the result for null,
     * because null is never returned.
     */
    public UploadPost getSingleData() {
        UploadPost uploadPost = new UploadPost();
        try {

            // The quoted '1' still matches the INTEGER column because SQLite applies the column's
            // numeric affinity to the text literal before comparing.
            Cursor query = mSqLiteDatabase.rawQuery(" SELECT * FROM UploadPost WHERE _uploadStatus = '1' LIMIT 1", null);
            Log.i(TAG, "getSingleData: cursorCount >> " + query.getCount());

            // Because of LIMIT 1 the loop runs at most once; the do-while shape only serves to
            // read that one row.
            if (query.moveToFirst()) {
                do {
                    uploadPost.setStrId(query.getString(query.getColumnIndex("_id")));
                    uploadPost.setStrPostType(query.getString(query.getColumnIndex("_postType")));
                    uploadPost.setStrActualImagePath(query.getString(query.getColumnIndex("_actualImagePath")));
                    uploadPost.setStrEditedImagePath(query.getString(query.getColumnIndex("_editedImagePath")));
                    uploadPost.setStrVideoPath(query.getString(query.getColumnIndex("_videoPath")));
                    uploadPost.setStrThumbnailPath(query.getString(query.getColumnIndex("_thumbnailPath")));
                    uploadPost.setStrEventId(query.getString(query.getColumnIndex("_eventId")));
                    uploadPost.setStrEventIdForMsg(query.getString(query.getColumnIndex("_eventIdForMsg")));
                    uploadPost.setStrCategoryId(query.getString(query.getColumnIndex("_categoryId")));
                    uploadPost.setStrFeatureType(query.getString(query.getColumnIndex("_featureType")));
                    uploadPost.setStrTaggedFriendId(query.getString(query.getColumnIndex("_taggedFriendId")));
                    uploadPost.setStrTextPost(query.getString(query.getColumnIndex("_textPost")));
                    uploadPost.setIntUploadStatus(query.getInt(query.getColumnIndex("_uploadStatus")));
                    uploadPost.setStrIsTried(query.getString(query.getColumnIndex("_isTried")));
                    uploadPost.setStrGroupsId(query.getString(query.getColumnIndex("groups_id")));
                    uploadPost.setStrP2PId(query.getString(query.getColumnIndex("p2p_id")));
                    uploadPost.setStrShareToHighlight(query.getString(query.getColumnIndex("share_to_highlight")));
                    uploadPost.setStrShareToDiscover(query.getString(query.getColumnIndex("share_to_discover")));
                    uploadPost.setPostMetaData(query.getString(query.getColumnIndex("postMetaData")));

                } while (query.moveToNext());
            }
            query.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return uploadPost;
    }

    /**
     * Works like getSingleData but accepts state 4 as well as 1. With no ORDER BY, SQLite decides
     * which matching row comes back; for example, with one row in state 4 and one in state 1,
     * either may be returned.
     */
    public UploadPost getFailureSingleData() {
        UploadPost uploadPost = new UploadPost();
        try {
            Cursor query = mSqLiteDatabase.rawQuery(" SELECT * FROM UploadPost WHERE _uploadStatus = 4 OR _uploadStatus = 1 LIMIT 1", null);
            Log.i(TAG, "getSingleData: cursorCount >> " + query.getCount());

            if (query.moveToFirst()) {
                do {
                    uploadPost.setStrId(query.getString(query.getColumnIndex("_id")));
                    uploadPost.setStrPostType(query.getString(query.getColumnIndex("_postType")));
                    uploadPost.setStrActualImagePath(query.getString(query.getColumnIndex("_actualImagePath")));
                    uploadPost.setStrEditedImagePath(query.getString(query.getColumnIndex("_editedImagePath")));
                    uploadPost.setStrVideoPath(query.getString(query.getColumnIndex("_videoPath")));
                    uploadPost.setStrThumbnailPath(query.getString(query.getColumnIndex("_thumbnailPath")));
                    uploadPost.setStrEventId(query.getString(query.getColumnIndex("_eventId")));
                    uploadPost.setStrEventIdForMsg(query.getString(query.getColumnIndex("_eventIdForMsg")));
                    uploadPost.setStrCategoryId(query.getString(query.getColumnIndex("_categoryId")));
                    uploadPost.setStrFeatureType(query.getString(query.getColumnIndex("_featureType")));
                    uploadPost.setStrTaggedFriendId(query.getString(query.getColumnIndex("_taggedFriendId")));
                    uploadPost.setStrTextPost(query.getString(query.getColumnIndex("_textPost")));
                    uploadPost.setIntUploadStatus(query.getInt(query.getColumnIndex("_uploadStatus")));
                    uploadPost.setStrIsTried(query.getString(query.getColumnIndex("_isTried")));
                    uploadPost.setStrGroupsId(query.getString(query.getColumnIndex("groups_id")));
                    uploadPost.setStrP2PId(query.getString(query.getColumnIndex("p2p_id")));
                    uploadPost.setStrShareToHighlight(query.getString(query.getColumnIndex("share_to_highlight")));
                    uploadPost.setStrShareToDiscover(query.getString(query.getColumnIndex("share_to_discover")));
                    uploadPost.setPostMetaData(query.getString(query.getColumnIndex("postMetaData")));
                } while (query.moveToNext());
            }
            query.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return uploadPost;
    }

    /**
     * Counts rows in states 1, 2 or 4 by fetching them and reading the cursor size, and returns 0
     * on error. Example: rows with statuses 1, 3, 4 and 4 give a count of 3.
     */
    public int getBadgeCount() {
        int cursorCount = 0;
        try {
            Cursor query = mSqLiteDatabase.rawQuery(" SELECT * FROM UploadPost WHERE _uploadStatus = '1' OR _uploadStatus = '2' OR _uploadStatus = '4'", null);
            Log.i(TAG, "getSingleData: cursorCount >> " + query.getCount());
            cursorCount = query.getCount();
            query.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return cursorCount;
    }

    /**
     * Sets _uploadStatus on every row not already in state 3, so rows in state 3 keep their value.
     * Example: rows in states 1, 2 and 3 with an argument of 4 end as 4, 4 and 3, and the method
     * returns true.
     */
    public boolean cancelAllPendingUploads(int intUploadStatus) {
        boolean status = false;
        try {
            // executeUpdateDelete runs the UPDATE and returns the number of rows changed, so true
            // means at least one row changed.
            status = mSqLiteDatabase.compileStatement("UPDATE UploadPost SET _uploadStatus = '" + intUploadStatus + "' WHERE _uploadStatus!=3").executeUpdateDelete() > 0;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return status;
    }

    /**
     * Sets one post's status by _id; an id that matches no row leaves the table unchanged and
     * returns false. The status is written as quoted text, which the INTEGER column stores back as
     * a number.
     */
    public boolean updateSingleRow(int uploadId, int intUploadStatus) {
        boolean status = false;
        try {
            // As above, true means the row was changed.
            status = mSqLiteDatabase.compileStatement("UPDATE UploadPost SET _uploadStatus = '" + intUploadStatus +
                    "' WHERE _id = " + uploadId).executeUpdateDelete() > 0;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return status;
    }

    /**
     * Deletes the row whose _id equals uploadId, which is bound as a parameter. A null id becomes
     * the text "null" through String.valueOf and matches nothing, so the result is false. Only
     * SQLiteException is caught here, so any other runtime exception reaches the caller.
     */
    public boolean deletePost(String uploadId) {
        Boolean isSuccess = false;
        try {
            isSuccess = mSqLiteDatabase.delete("UploadPost", "_id=?", new String[]{String.valueOf(uploadId)}) > 0;
            Log.e(TAG, "deletePost >> " + isSuccess);
        } catch (SQLiteException e) {
            e.printStackTrace();
        }
        return isSuccess;
    }

    /**
     * Fetches one post by primary key, so at most one row matches. An unknown id returns a blank
     * UploadPost rather than null, the same as the other single-row reads.
     */
    public UploadPost getSingleData(String uploadId) {
        UploadPost uploadPost = new UploadPost();
        try {
            String strQuery = " SELECT * FROM UploadPost WHERE _id = ?";

            Cursor query = mSqLiteDatabase.rawQuery(strQuery, new String[]{String.valueOf(uploadId)});
            Log.i(TAG, "getSingleData: cursorCount >> " + query.getCount());

            if (query.moveToFirst()) {
                do {
                    uploadPost.setStrId(query.getString(query.getColumnIndex("_id")));
                    uploadPost.setStrPostType(query.getString(query.getColumnIndex("_postType")));
                    uploadPost.setStrActualImagePath(query.getString(query.getColumnIndex("_actualImagePath")));
                    uploadPost.setStrEditedImagePath(query.getString(query.getColumnIndex("_editedImagePath")));
                    uploadPost.setStrVideoPath(query.getString(query.getColumnIndex("_videoPath")));
                    uploadPost.setStrThumbnailPath(query.getString(query.getColumnIndex("_thumbnailPath")));
                    uploadPost.setStrEventId(query.getString(query.getColumnIndex("_eventId")));
                    uploadPost.setStrEventIdForMsg(query.getString(query.getColumnIndex("_eventIdForMsg")));
                    uploadPost.setStrCategoryId(query.getString(query.getColumnIndex("_categoryId")));
                    uploadPost.setStrFeatureType(query.getString(query.getColumnIndex("_featureType")));
                    uploadPost.setStrTaggedFriendId(query.getString(query.getColumnIndex("_taggedFriendId")));
                    uploadPost.setStrTextPost(query.getString(query.getColumnIndex("_textPost")));
                    uploadPost.setIntUploadStatus(query.getInt(query.getColumnIndex("_uploadStatus")));
                    uploadPost.setStrIsTried(query.getString(query.getColumnIndex("_isTried")));
                    uploadPost.setStrGroupsId(query.getString(query.getColumnIndex("groups_id")));
                    uploadPost.setStrP2PId(query.getString(query.getColumnIndex("p2p_id")));
                    uploadPost.setStrShareToHighlight(query.getString(query.getColumnIndex("share_to_highlight")));
                    uploadPost.setStrShareToDiscover(query.getString(query.getColumnIndex("share_to_discover")));
                    uploadPost.setPostMetaData(query.getString(query.getColumnIndex("postMetaData")));
                } while (query.moveToNext());
            }
            query.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return uploadPost;
    }

    /**
     * Loads the metadata row for one chat room, or a default ChatMetaData when none exists, so the
     * result is never null. Example: asking for room 12 when no row is stored returns an object
     * whose setters were never called.
     */
    public ChatMetaData getChatMetaData(int chatRoomId) {
        ChatMetaData chatMetaData = new ChatMetaData();
        try {
            String strQuery = " SELECT * FROM chatMetaData WHERE _chatRoomId = '" + chatRoomId + "' LIMIT 1";

            Cursor query = mSqLiteDatabase.rawQuery(strQuery, null);
            Log.i(TAG, "Chat Meta-Data :: Fetch "+ query.getCount());

            if (query.moveToFirst()) {
                do {
                    // Columns are read by name and typed as in the CREATE statement: four integers
                    // and the draft text.
                    chatMetaData.setChatRoomId(query.getInt(query.getColumnIndex("_chatRoomId")));
                    chatMetaData.setChatRoomType(query.getInt(query.getColumnIndex("_chatRoomType")));
                    chatMetaData.setChatHistoryLoaded(query.getInt(query.getColumnIndex("_isChatHistoryLoaded")));
                    chatMetaData.setUserStatus(query.getInt(query.getColumnIndex("_chatUserStatus")));
                    chatMetaData.setDraftMessage(query.getString(query.getColumnIndex("_draftMessage")));
                } while (query.moveToNext());
            }
            query.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // This runs after the try block, so the returned object is logged as JSON both on success
        // and after a caught exception.
        Log.i(TAG, "Chat Meta-Data :: DATA >> "+ new Gson().toJson(chatMetaData));
        return chatMetaData;
    }

    /**
     * Upserts metadata keyed by _chatRoomId: it first checks whether a row for that room exists,
     * then updates it or inserts a new one. The return means different things per branch: the
     * update branch gives the number of rows changed, the insert branch gives the new row id, and
     * -1 means an insert failure or a caught exception. Example: saving room 12 twice returns a
     * row id the first time, and 1 the second time when only that row carries id 12.
     */
    public long insertChatMetaData(ChatMetaData chatMetaData) {
        long newRecord = -1;
        try {
            ContentValues contentValues = new ContentValues();
            contentValues.put("_chatRoomId", chatMetaData.getChatRoomId());
            contentValues.put("_chatRoomType", chatMetaData.getChatRoomType());
            contentValues.put("_isChatHistoryLoaded", chatMetaData.isChatHistoryLoaded());
            contentValues.put("_chatUserStatus", chatMetaData.getUserStatus());
            contentValues.put("_draftMessage", chatMetaData.getDraftMessage());

            String strQuery = " SELECT * FROM chatMetaData WHERE _chatRoomId = '" + chatMetaData.getChatRoomId() + "' LIMIT 1";

            Cursor cursor = mSqLiteDatabase.rawQuery(strQuery, null);
            // Only the row count matters here; the row contents are not read. The table has no
            // unique key on _chatRoomId, so this check is what keeps one row per room when all
            // writes go through this method.
            boolean _hasChildren = (cursor != null) & (cursor.getCount() > 0);
            if (_hasChildren) {
                // update touches every row with this room id, matched through a bound parameter.
                newRecord = mSqLiteDatabase.update("chatMetaData", contentValues, "_chatRoomId = ?", new String[]{String.valueOf(chatMetaData.getChatRoomId())});
                Log.i(TAG, "Chat Meta-Data :: Update >> "+ newRecord);
                Log.i(TAG, "Chat Meta-Data :: DATA >> "+ new Gson().toJson(contentValues));
            } else {
                newRecord = mSqLiteDatabase.insert("chatMetaData", null, contentValues);
                Log.i(TAG, "Chat Meta-Data :: Insert >> "+ newRecord);
                Log.i(TAG, "Chat Meta-Data :: DATA >> "+ new Gson().toJson(contentValues));
            }
            cursor.close();

        } catch (Exception e) {
            e.printStackTrace();
        }
        return newRecord;
    }
}
