/*
 * Defines the local SQLite schema of two tables, UploadPost and chatMetaData, and keeps it
 * current. A fresh install runs onCreate, which builds both tables in their newest form. An older
 * database file goes through onUpgrade, which applies each pending migration step in ascending
 * order, so both paths end with the same columns.
 */
package com.cybetix.android.Database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DatabaseHelper extends SQLiteOpenHelper {

    private static final String TAG = DatabaseHelper.class.getSimpleName();

    /**
     * Holds the full version-7 layout, including groups_id, p2p_id, the two share columns,
     * _eventIdForMsg and postMetaData that the migrations add, so a new install needs no ALTER
     * steps.
     */
    private String CREATE_TABLE = "CREATE TABLE UploadPost ( _id  INTEGER PRIMARY KEY AUTOINCREMENT, _postType text, _actualImagePath text, " +
            "_editedImagePath text, _videoPath text, _thumbnailPath text, _eventId text, _categoryId text, " +
            "_featureType text, _taggedFriendId text, _textPost text, _uploadStatus INTEGER, _isTried text, groups_id text " +
            ",p2p_id text ,share_to_highlight text ,share_to_discover text ,_eventIdForMsg text ,postMetaData text )";
    private String CREATE_TABLE_CHAT_METADATA = "CREATE TABLE chatMetaData ( _chatRoomId  INTEGER, _chatRoomType  INTEGER, _isChatHistoryLoaded INTEGER, " +
                                                "_chatUserStatus INTEGER ,_draftMessage text )";



    public DatabaseHelper(Context context) {
        // Version 7 must match the last branch in onUpgrade; any further schema change needs a
        // higher number here plus a matching branch.
        super(context, "Database.db", null, 7);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(CREATE_TABLE);
        db.execSQL(CREATE_TABLE_CHAT_METADATA);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // The branches are separate ifs, not else-ifs, so they fall through: an old version of 4
        // skips the first two and runs steps 5, 6 and 7 in that order.
        if (oldVersion<2) {
            migrationDbVersion2(db);

        }

        if (oldVersion<3) {
            migrationDbVersion3(db);

        }

        if (oldVersion<5) {
            migrationDbVersion5(db);

        }
        if (oldVersion<6) {
            migrationDbVersion6(db);

        }
        if (oldVersion<7) {
            migrationDbVersion7(db);

        }
    }

    private void migrationDbVersion2(SQLiteDatabase db) {
        // Rows already present get '0' in the new columns, while a freshly created table gives
        // these columns no default.
        db.execSQL("ALTER TABLE UploadPost ADD COLUMN groups_id TEXT DEFAULT '0'");
        db.execSQL("ALTER TABLE UploadPost ADD COLUMN p2p_id TEXT DEFAULT '0'");
    }
    private void migrationDbVersion3(SQLiteDatabase db) {
        db.execSQL("ALTER TABLE UploadPost ADD COLUMN share_to_highlight TEXT DEFAULT '0'");
        db.execSQL("ALTER TABLE UploadPost ADD COLUMN share_to_discover TEXT DEFAULT '0'");
    }

    private void migrationDbVersion5(SQLiteDatabase db) {
        db.execSQL("ALTER TABLE UploadPost ADD COLUMN postMetaData TEXT DEFAULT '0'");
    }

    private void migrationDbVersion6(SQLiteDatabase db) {
        db.execSQL(CREATE_TABLE_CHAT_METADATA);
    }

    private void migrationDbVersion7(SQLiteDatabase db) {
        db.execSQL("ALTER TABLE UploadPost ADD COLUMN _eventIdForMsg TEXT DEFAULT '0'");
    }


}
