/*
 * Stores and reads post records in the SQLite table post_details through Room. The constructor
 * builds one insertion adapter and three reusable write statements over the shared database. Each
 * write method acquires its statement, binds arguments, runs it inside a transaction and releases
 * it in a finally block. getPostDetail maps each row of a one-argument query into a PostDetails
 * object, and getLastSyncTime reads a single column. Every method first asserts it is not inside a
 * suspending transaction, so all of them run as blocking calls on the caller's thread.
 */
package com.cybetix.android.postDatabase;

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
 * Implementation of {@link PostDetailsDao} backed by the Room database.
 */
public final class PostDetailsDao_Impl implements PostDetailsDao {
    /**
     * Database that every statement and query here runs against; each write begins and ends its
     * transaction on it.
     */
    private final RoomDatabase db;

    /**
     * Compiles the 34-column INSERT OR REPLACE once and binds one PostDetails per call through
     * bind below.
     */
    private final EntityInsertionAdapter<PostDetails> insertionAdapterOfPostDetails;

    /**
     * Reusable UPDATE for one post's sync time; acquire hands out a compiled statement and release
     * must follow so it can be handed out again.
     */
    private final SharedSQLiteStatement preparedStmtOfUpdateLastSyncTime;

    /**
     * Reusable statement that empties the whole table.
     */
    private final SharedSQLiteStatement preparedStmtOfDeleteAllPost;

    /**
     * Reusable statement that deletes rows for one post id.
     */
    private final SharedSQLiteStatement preparedStmtOfDeletePost;

    public PostDetailsDao_Impl(RoomDatabase db) {
        this.db = db;
        // The adapter's insert runs createQuery's SQL with values bound by bind, so the column
        // list and the bind indexes must be kept in step.
        this.insertionAdapterOfPostDetails = new EntityInsertionAdapter<PostDetails>(db) {
            @Override
            public String createQuery() {
                // OR REPLACE means a row that conflicts with an existing row on a uniqueness
                // constraint deletes the old row and inserts this one, so saving an already stored
                // post overwrites it instead of failing. Placeholder n receives the value bound at
                // index n, for example post_text is the 20th column and is bound at index 20.
                return "INSERT OR REPLACE INTO `post_details` (`post_id`,`category_id`,`category_name`,`comment`,`created_at`,`edited_image`,`edited_video`,`featured_type`,`highlight_date`,`isLike`,`isRead`,`postLike`,`mute_notification`,`original_image`,`original_video`,`post_count`,`post_lat`,`post_lng`,`post_location`,`post_text`,`post_type`,`story_post`,`tagged`,`total_views`,`user_data`,`video_thumb`,`post_link_url`,`post_link_url_description`,`post_background_id`,`post_text_thumb`,`background_image_url`,`post_text_subtype`,`last_sync_at`,`post_link_icon`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, PostDetails value) {
                // Every String field takes this null check: a null getter result is sent as SQL
                // NULL, otherwise the text is bound. The statement's bindString does not take
                // null, so the explicit branch is needed for each nullable value.
                if (value.getPost_id() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getPost_id());
                }
                if (value.getCategory_id() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getCategory_id());
                }
                if (value.getCategory_name() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getCategory_name());
                }
                if (value.getComment() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getComment());
                }
                if (value.getCreated_at() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getCreated_at());
                }
                if (value.getEdited_image() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.getEdited_image());
                }
                if (value.getEdited_video() == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.getEdited_video());
                }
                if (value.getFeatured_type() == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.getFeatured_type());
                }
                if (value.getHighlight_date() == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, value.getHighlight_date());
                }
                // isLike() returns text here, stored as a string in column isLike rather than as a
                // number.
                if (value.isLike() == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindString(10, value.isLike());
                }
                if (value.isRead() == null) {
                    stmt.bindNull(11);
                } else {
                    stmt.bindString(11, value.isRead());
                }
                if (value.getPostLike() == null) {
                    stmt.bindNull(12);
                } else {
                    stmt.bindString(12, value.getPostLike());
                }
                if (value.getMute_notification() == null) {
                    stmt.bindNull(13);
                } else {
                    stmt.bindString(13, value.getMute_notification());
                }
                if (value.getOriginal_image() == null) {
                    stmt.bindNull(14);
                } else {
                    stmt.bindString(14, value.getOriginal_image());
                }
                if (value.getOriginal_video() == null) {
                    stmt.bindNull(15);
                } else {
                    stmt.bindString(15, value.getOriginal_video());
                }
                if (value.getPost_count() == null) {
                    stmt.bindNull(16);
                } else {
                    stmt.bindString(16, value.getPost_count());
                }
                if (value.getPost_lat() == null) {
                    stmt.bindNull(17);
                } else {
                    stmt.bindString(17, value.getPost_lat());
                }
                if (value.getPost_lng() == null) {
                    stmt.bindNull(18);
                } else {
                    stmt.bindString(18, value.getPost_lng());
                }
                if (value.getPost_location() == null) {
                    stmt.bindNull(19);
                } else {
                    stmt.bindString(19, value.getPost_location());
                }
                if (value.getPost_text() == null) {
                    stmt.bindNull(20);
                } else {
                    stmt.bindString(20, value.getPost_text());
                }
                if (value.getPost_type() == null) {
                    stmt.bindNull(21);
                } else {
                    stmt.bindString(21, value.getPost_type());
                }
                if (value.getStory_post() == null) {
                    stmt.bindNull(22);
                } else {
                    stmt.bindString(22, value.getStory_post());
                }
                if (value.getTagged() == null) {
                    stmt.bindNull(23);
                } else {
                    stmt.bindString(23, value.getTagged());
                }
                if (value.getTotal_views() == null) {
                    stmt.bindNull(24);
                } else {
                    stmt.bindString(24, value.getTotal_views());
                }
                if (value.getUser_data() == null) {
                    stmt.bindNull(25);
                } else {
                    stmt.bindString(25, value.getUser_data());
                }
                if (value.getVideo_thumb() == null) {
                    stmt.bindNull(26);
                } else {
                    stmt.bindString(26, value.getVideo_thumb());
                }
                if (value.getPost_link_url() == null) {
                    stmt.bindNull(27);
                } else {
                    stmt.bindString(27, value.getPost_link_url());
                }
                if (value.getPost_link_url_description() == null) {
                    stmt.bindNull(28);
                } else {
                    stmt.bindString(28, value.getPost_link_url_description());
                }
                if (value.getPost_background_id() == null) {
                    stmt.bindNull(29);
                } else {
                    stmt.bindString(29, value.getPost_background_id());
                }
                if (value.getPost_text_thumb() == null) {
                    stmt.bindNull(30);
                } else {
                    stmt.bindString(30, value.getPost_text_thumb());
                }
                if (value.getBackground_image_url() == null) {
                    stmt.bindNull(31);
                } else {
                    stmt.bindString(31, value.getBackground_image_url());
                }
                if (value.getPost_text_subtype() == null) {
                    stmt.bindNull(32);
                } else {
                    stmt.bindString(32, value.getPost_text_subtype());
                }
                // last_sync_at is the only value bound as an integer and has no null branch;
                // getPostDetail reads it back with getLong at the matching column.
                stmt.bindLong(33, value.getLast_sync_at());
                if (value.getPost_link_icon() == null) {
                    stmt.bindNull(34);
                } else {
                    stmt.bindString(34, value.getPost_link_icon());
                }
            }
        };
        // Placeholder 1 is the new time and placeholder 2 the post id, matching the bind order in
        // updateLastSyncTime.
        this.preparedStmtOfUpdateLastSyncTime = new SharedSQLiteStatement(db) {
            @Override
            public String createQuery() {
                // In SQLite == compares like =, and a comparison with NULL is never true, so
                // passing a null post_id updates no rows.
                final String _query = "UPDATE post_details SET last_sync_at =? WHERE post_id==?";
                return _query;
            }
        };
        this.preparedStmtOfDeleteAllPost = new SharedSQLiteStatement(db) {
            @Override
            public String createQuery() {
                // No WHERE clause, so every row is removed.
                final String _query = "DELETE FROM post_details";
                return _query;
            }
        };
        this.preparedStmtOfDeletePost = new SharedSQLiteStatement(db) {
            @Override
            public String createQuery() {
                // As with the update, a null post_id matches nothing and deletes no rows.
                final String _query = "DELETE FROM post_details WHERE post_id ==?";
                return _query;
            }
        };
    }

    @Override
    public void insertPost(final PostDetails itemPost) {
        // Room throws here if the current thread is inside a suspending transaction, keeping this
        // blocking write out of one.
        db.assertNotSuspendingTransaction();
        // The insert runs in its own transaction: setTransactionSuccessful before endTransaction
        // commits it, while an exception from insert skips that call and endTransaction rolls the
        // write back.
        db.beginTransaction();
        try {
            insertionAdapterOfPostDetails.insert(itemPost);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    @Override
    public void updateLastSyncTime(String post_id, long last_sync_at) {
        db.assertNotSuspendingTransaction();
        // The statement is taken before binding and returned only in the finally block, after the
        // transaction ends, so it is not handed out again while still in use, even when the update
        // throws.
        final SupportSQLiteStatement _stmt = preparedStmtOfUpdateLastSyncTime.acquire();
        int _argIndex = 1;
        // Index 1 is the time and index 2 the id, the same order as the placeholders in the UPDATE
        // text.
        _stmt.bindLong(_argIndex, last_sync_at);
        _argIndex = 2;
        if (post_id == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, post_id);
        }
        db.beginTransaction();
        try {
            // The count of changed rows is discarded, so an id with no stored row leaves the table
            // unchanged without any error.
            _stmt.executeUpdateDelete();
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
            preparedStmtOfUpdateLastSyncTime.release(_stmt);
        }
    }

    @Override
    public void deleteAllPost() {
        // Same acquire, transaction, release sequence as updateLastSyncTime, with nothing to bind.
        db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = preparedStmtOfDeleteAllPost.acquire();
        db.beginTransaction();
        try {
            // Deletes all rows in one statement within the transaction; a failure rolls back so
            // the table is not left half cleared.
            _stmt.executeUpdateDelete();
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
            preparedStmtOfDeleteAllPost.release(_stmt);
        }
    }

    @Override
    public void deletePost(String post_id) {
        db.assertNotSuspendingTransaction();
        // The single placeholder takes the post id; the transaction and the release in finally
        // work as in the other writes.
        final SupportSQLiteStatement _stmt = preparedStmtOfDeletePost.acquire();
        int _argIndex = 1;
        if (post_id == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, post_id);
        }
        db.beginTransaction();
        try {
            // Rows matching the id are removed; if none match, zero rows change and nothing is
            // reported.
            _stmt.executeUpdateDelete();
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
            preparedStmtOfDeletePost.release(_stmt);
        }
    }

    @Override
    public List<PostDetails> getPostDetail(String post_id) {
        // SELECT * returns every column, and they are located by name below, so the order of
        // columns in the table does not affect mapping.
        final String _sql = "SELECT * FROM post_details WHERE post_id==?";
        // Takes a pooled query object sized for one argument; it must be given back with release,
        // done in the finally block.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // A null id binds NULL, which never equals a stored value, so the result is an empty list.
        if (post_id == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, post_id);
        }
        db.assertNotSuspendingTransaction();
        // The false argument asks for the live cursor rather than an in-memory copy, and null
        // supplies no cancellation signal.
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
            // Column positions are looked up once before the loop; getColumnIndexOrThrow throws if
            // a name is absent, so a table lacking any of these columns fails before any row is
            // read.
            final int _cursorIndexOfPostId = CursorUtil.getColumnIndexOrThrow(_cursor, "post_id");
            final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "category_id");
            final int _cursorIndexOfCategoryName = CursorUtil.getColumnIndexOrThrow(_cursor, "category_name");
            final int _cursorIndexOfComment = CursorUtil.getColumnIndexOrThrow(_cursor, "comment");
            final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "created_at");
            final int _cursorIndexOfEditedImage = CursorUtil.getColumnIndexOrThrow(_cursor, "edited_image");
            final int _cursorIndexOfEditedVideo = CursorUtil.getColumnIndexOrThrow(_cursor, "edited_video");
            final int _cursorIndexOfFeaturedType = CursorUtil.getColumnIndexOrThrow(_cursor, "featured_type");
            final int _cursorIndexOfHighlightDate = CursorUtil.getColumnIndexOrThrow(_cursor, "highlight_date");
            final int _cursorIndexOfIsLike = CursorUtil.getColumnIndexOrThrow(_cursor, "isLike");
            final int _cursorIndexOfIsRead = CursorUtil.getColumnIndexOrThrow(_cursor, "isRead");
            final int _cursorIndexOfPostLike = CursorUtil.getColumnIndexOrThrow(_cursor, "postLike");
            final int _cursorIndexOfMuteNotification = CursorUtil.getColumnIndexOrThrow(_cursor, "mute_notification");
            final int _cursorIndexOfOriginalImage = CursorUtil.getColumnIndexOrThrow(_cursor, "original_image");
            final int _cursorIndexOfOriginalVideo = CursorUtil.getColumnIndexOrThrow(_cursor, "original_video");
            final int _cursorIndexOfPostCount = CursorUtil.getColumnIndexOrThrow(_cursor, "post_count");
            final int _cursorIndexOfPostLat = CursorUtil.getColumnIndexOrThrow(_cursor, "post_lat");
            final int _cursorIndexOfPostLng = CursorUtil.getColumnIndexOrThrow(_cursor, "post_lng");
            final int _cursorIndexOfPostLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "post_location");
            final int _cursorIndexOfPostText = CursorUtil.getColumnIndexOrThrow(_cursor, "post_text");
            final int _cursorIndexOfPostType = CursorUtil.getColumnIndexOrThrow(_cursor, "post_type");
            final int _cursorIndexOfStoryPost = CursorUtil.getColumnIndexOrThrow(_cursor, "story_post");
            final int _cursorIndexOfTagged = CursorUtil.getColumnIndexOrThrow(_cursor, "tagged");
            final int _cursorIndexOfTotalViews = CursorUtil.getColumnIndexOrThrow(_cursor, "total_views");
            final int _cursorIndexOfUserData = CursorUtil.getColumnIndexOrThrow(_cursor, "user_data");
            final int _cursorIndexOfVideoThumb = CursorUtil.getColumnIndexOrThrow(_cursor, "video_thumb");
            final int _cursorIndexOfPostLinkUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "post_link_url");
            final int _cursorIndexOfPostLinkUrlDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "post_link_url_description");
            final int _cursorIndexOfPostBackgroundId = CursorUtil.getColumnIndexOrThrow(_cursor, "post_background_id");
            final int _cursorIndexOfPostTextThumb = CursorUtil.getColumnIndexOrThrow(_cursor, "post_text_thumb");
            final int _cursorIndexOfBackgroundImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "background_image_url");
            final int _cursorIndexOfPostTextSubtype = CursorUtil.getColumnIndexOrThrow(_cursor, "post_text_subtype");
            final int _cursorIndexOfLastSyncAt = CursorUtil.getColumnIndexOrThrow(_cursor, "last_sync_at");
            final int _cursorIndexOfPostLinkIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "post_link_icon");
            // The list is sized from the cursor's row count; with no matching rows the method
            // returns an empty list, never null.
            final List<PostDetails> _result = new ArrayList<PostDetails>(_cursor.getCount());
            // One PostDetails is built per row in cursor order, so several rows sharing the id all
            // come back.
            while (_cursor.moveToNext()) {
                final PostDetails _item;
                final String _tmpPost_id;
                // Each text column is read with getString, which yields null for a NULL value,
                // mirroring the null binding done on insert.
                _tmpPost_id = _cursor.getString(_cursorIndexOfPostId);
                final String _tmpCategory_id;
                _tmpCategory_id = _cursor.getString(_cursorIndexOfCategoryId);
                final String _tmpCategory_name;
                _tmpCategory_name = _cursor.getString(_cursorIndexOfCategoryName);
                final String _tmpComment;
                _tmpComment = _cursor.getString(_cursorIndexOfComment);
                final String _tmpCreated_at;
                _tmpCreated_at = _cursor.getString(_cursorIndexOfCreatedAt);
                final String _tmpEdited_image;
                _tmpEdited_image = _cursor.getString(_cursorIndexOfEditedImage);
                final String _tmpEdited_video;
                _tmpEdited_video = _cursor.getString(_cursorIndexOfEditedVideo);
                final String _tmpFeatured_type;
                _tmpFeatured_type = _cursor.getString(_cursorIndexOfFeaturedType);
                final String _tmpHighlight_date;
                _tmpHighlight_date = _cursor.getString(_cursorIndexOfHighlightDate);
                final String _tmpIsLike;
                _tmpIsLike = _cursor.getString(_cursorIndexOfIsLike);
                final String _tmpIsRead;
                _tmpIsRead = _cursor.getString(_cursorIndexOfIsRead);
                final String _tmpPostLike;
                _tmpPostLike = _cursor.getString(_cursorIndexOfPostLike);
                final String _tmpMute_notification;
                _tmpMute_notification = _cursor.getString(_cursorIndexOfMuteNotification);
                final String _tmpOriginal_image;
                _tmpOriginal_image = _cursor.getString(_cursorIndexOfOriginalImage);
                final String _tmpOriginal_video;
                _tmpOriginal_video = _cursor.getString(_cursorIndexOfOriginalVideo);
                final String _tmpPost_count;
                _tmpPost_count = _cursor.getString(_cursorIndexOfPostCount);
                final String _tmpPost_lat;
                _tmpPost_lat = _cursor.getString(_cursorIndexOfPostLat);
                final String _tmpPost_lng;
                _tmpPost_lng = _cursor.getString(_cursorIndexOfPostLng);
                final String _tmpPost_location;
                _tmpPost_location = _cursor.getString(_cursorIndexOfPostLocation);
                final String _tmpPost_text;
                _tmpPost_text = _cursor.getString(_cursorIndexOfPostText);
                final String _tmpPost_type;
                _tmpPost_type = _cursor.getString(_cursorIndexOfPostType);
                final String _tmpStory_post;
                _tmpStory_post = _cursor.getString(_cursorIndexOfStoryPost);
                final String _tmpTagged;
                _tmpTagged = _cursor.getString(_cursorIndexOfTagged);
                final String _tmpTotal_views;
                _tmpTotal_views = _cursor.getString(_cursorIndexOfTotalViews);
                final String _tmpUser_data;
                _tmpUser_data = _cursor.getString(_cursorIndexOfUserData);
                final String _tmpVideo_thumb;
                _tmpVideo_thumb = _cursor.getString(_cursorIndexOfVideoThumb);
                final String _tmpPost_link_url;
                _tmpPost_link_url = _cursor.getString(_cursorIndexOfPostLinkUrl);
                final String _tmpPost_link_url_description;
                _tmpPost_link_url_description = _cursor.getString(_cursorIndexOfPostLinkUrlDescription);
                final String _tmpPost_background_id;
                _tmpPost_background_id = _cursor.getString(_cursorIndexOfPostBackgroundId);
                final String _tmpPost_text_thumb;
                _tmpPost_text_thumb = _cursor.getString(_cursorIndexOfPostTextThumb);
                final String _tmpBackground_image_url;
                _tmpBackground_image_url = _cursor.getString(_cursorIndexOfBackgroundImageUrl);
                final String _tmpPost_text_subtype;
                _tmpPost_text_subtype = _cursor.getString(_cursorIndexOfPostTextSubtype);
                final long _tmpLast_sync_at;
                // The only numeric read, pairing with bindLong at index 33 in the insertion
                // adapter.
                _tmpLast_sync_at = _cursor.getLong(_cursorIndexOfLastSyncAt);
                final String _tmpPost_link_icon;
                _tmpPost_link_icon = _cursor.getString(_cursorIndexOfPostLinkIcon);
                // Arguments follow the insert's column order, for example the 20th is the
                // post_text value and the 33rd the sync time, so a new column must be added in the
                // same position in both places.
                _item = new PostDetails(_tmpPost_id,_tmpCategory_id,_tmpCategory_name,_tmpComment,_tmpCreated_at,_tmpEdited_image,_tmpEdited_video,_tmpFeatured_type,_tmpHighlight_date,_tmpIsLike,_tmpIsRead,_tmpPostLike,_tmpMute_notification,_tmpOriginal_image,_tmpOriginal_video,_tmpPost_count,_tmpPost_lat,_tmpPost_lng,_tmpPost_location,_tmpPost_text,_tmpPost_type,_tmpStory_post,_tmpTagged,_tmpTotal_views,_tmpUser_data,_tmpVideo_thumb,_tmpPost_link_url,_tmpPost_link_url_description,_tmpPost_background_id,_tmpPost_text_thumb,_tmpBackground_image_url,_tmpPost_text_subtype,_tmpLast_sync_at,_tmpPost_link_icon);
                _result.add(_item);
            }
            return _result;
        } finally {
            // Closing the cursor and releasing the pooled query happen in finally, so both occur
            // even when mapping throws.
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public long getLastSyncTime(String post_id) {
        // Only last_sync_at is selected, which is why it is read at column index 0 below.
        final String _sql = "SELECT last_sync_at FROM post_details WHERE post_id==?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // A null id matches no row, so the method falls through to the 0 default.
        if (post_id == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, post_id);
        }
        db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
            final long _result;
            // moveToFirst is false when no row matches, and the result is then 0L; a missing post
            // and one stored with time 0 both return 0. For example, after deletePost("7"),
            // getLastSyncTime("7") returns 0. If several rows match, only the first row's value is
            // used.
            if(_cursor.moveToFirst()) {
                _result = _cursor.getLong(0);
            } else {
                _result = 0L;
            }
            return _result;
        } finally {
            // Cursor and pooled query are freed in finally, the same cleanup order as
            // getPostDetail.
            _cursor.close();
            _statement.release();
        }
    }
}
