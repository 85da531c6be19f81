/*
 * Uploads a queued post to the server's share-post endpoint as a multipart POST and tracks its
 * stage in the local database. A post arrives either as JSON in the start intent's "data" extra
 * or, without that extra, as the row returned by the database manager's getSingleData; in both
 * cases its fields are copied and a CallUploadWebservice task is started. The task marks the row
 * stage 2 and runs uploadPost on a worker thread. On a successful response it marks the row 3 and
 * loads the next row; on an exception it broadcasts a failure and marks the row 4. The HTTP client
 * and request are static and shared by every upload, so taskCancel can abort whichever request is
 * in flight.
 */
package com.cybetix.android.Service;

import android.app.IntentService;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.cybetix.android.Application.MyApplication;
import com.cybetix.android.CustomClass.AndroidMultiPartEntity;
import com.cybetix.android.Model.SharePost;
import com.cybetix.android.Model.UploadPost;
import com.google.gson.Gson;

import java.io.File;
import java.util.ArrayList;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

public class BackgroundPostSharingService extends IntentService {
    private static final String TAG = BackgroundPostSharingService.class.getSimpleName();
    /**
     * Byte length of the whole multipart body, set in uploadPost before the request runs; it is a
     * float so that num / totalSize in the progress listener gives a fraction instead of
     * truncating to zero.
     */
    private float totalSize = 0;

    /**
     * Copies of the current post's values, refilled before each task starts; of these,
     * onPreExecute reads strId to mark the row, and strMessage receives the server message on
     * success.
     */
    private String strId,strActualImagePath,strImagePath,
            strTextPost,strPostType,strVideoPath,strFeaturedType,strThumbnailPath,
            strTaggedFriendsID, strCategoriesID,strEventId,strMessage;


    /**
     * Static so that taskCancel can reach the live client and request without an instance; each
     * construction of the service replaces both, and chained uploads reuse the same request by
     * swapping its entity.
     */
    public static HttpClient httpClient;
    public static HttpPost httpPost;

    public BackgroundPostSharingService() {
        super(BackgroundPostSharingService.class.getSimpleName());
        httpClient = new DefaultHttpClient();
        httpPost = new HttpPost(MyApplication.BASE_URL + "post/share-post");
    }
    private ArrayList<UploadPost> arrayList=new ArrayList<>();
    /**
     * Post most recently loaded from an intent or the database; each new CallUploadWebservice
     * captures it at construction, and getCurrentPostId reports its id.
     */
    private static UploadPost mUploadPost;
    public CallUploadWebservice mCallUploadWebservice;
    /**
     * Aborts the request currently executing and shuts down the client's connection manager; the
     * static client is not rebuilt until a new service instance is constructed.
     */
    public static void taskCancel() {
        if (httpPost != null) {
            httpPost.abort();
        }
        if (httpClient != null) {
            httpClient.getConnectionManager().shutdown();
        }
    }

    /**
     * Returns an empty string when no post has been loaded or the loaded post has an empty id.
     */
    public static String getCurrentPostId(){
        return (mUploadPost != null && !mUploadPost.getStrId().isEmpty()) ? mUploadPost.getStrId() :"";
    }

    /**
     * Only logs; upload work is started from onStartCommand, whose superclass call is what queues
     * the intent to reach this method on IntentService's worker thread.
     */
    @Override
    protected void onHandleIntent(Intent intent) {
        Log.i(TAG, "onHandleIntent: called #### ");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mCallUploadWebservice = new CallUploadWebservice();
        IntentFilter filter = new IntentFilter();
        filter.setPriority(IntentFilter.SYSTEM_HIGH_PRIORITY);
        filter.addAction("CancelRequest");
        Log.i(TAG, "onCreate: called ### ");
    }


    /**
     * A "data" extra is parsed with Gson into an UploadPost, and a post with an empty post type is
     * ignored so that no task starts; without the extra, the next pending row is taken from the
     * database instead.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.i(TAG, "onStartCommand: ");
        if(intent.getStringExtra("data")!=null) {
            mUploadPost = new Gson().fromJson(intent.getStringExtra("data"), UploadPost.class);
            if(mUploadPost!=null) {
                strId = mUploadPost.getStrId();
                strActualImagePath = mUploadPost.getStrActualImagePath();
                strTextPost = mUploadPost.getStrTextPost();
                strPostType = mUploadPost.getStrPostType();
                strImagePath = mUploadPost.getStrEditedImagePath();
                strVideoPath = mUploadPost.getStrVideoPath();
                strFeaturedType = mUploadPost.getStrFeatureType();
                strThumbnailPath = mUploadPost.getStrThumbnailPath();
                strTaggedFriendsID = mUploadPost.getStrTaggedFriendId();
                strCategoriesID = mUploadPost.getStrCategoryId();
                strEventId = mUploadPost.getStrEventId();
                if (mUploadPost.getStrPostType().length() != 0) {
                    mCallUploadWebservice = new CallUploadWebservice();
                    mCallUploadWebservice.execute();
                }
            }
        }
        else{
            fetchDataFromDatabase();
        }
        // The superclass queues the intent for onHandleIntent and supplies the return value.
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * Loads one row and, when its post type is non-empty, starts an upload for it. onPostExecute
     * calls this again after each successful upload, so rows are sent one after another until a
     * row with an empty post type ends the chain with a log line.
     */
    public void fetchDataFromDatabase(){
        mUploadPost = null;
        mUploadPost = MyApplication.getWritableDatabaseManager().getSingleData();
        arrayList.add(mUploadPost);
        if (mUploadPost.getStrPostType().length() != 0) {
            strId = mUploadPost.getStrId();
            strActualImagePath = mUploadPost.getStrActualImagePath();
            strTextPost = mUploadPost.getStrTextPost();
            strPostType = mUploadPost.getStrPostType();
            strImagePath = mUploadPost.getStrEditedImagePath();
            strVideoPath = mUploadPost.getStrVideoPath();
            strFeaturedType = mUploadPost.getStrFeatureType();
            strThumbnailPath = mUploadPost.getStrThumbnailPath();
            strTaggedFriendsID = mUploadPost.getStrTaggedFriendId();
            strCategoriesID = mUploadPost.getStrCategoryId();
            strEventId = mUploadPost.getStrEventId();
            mCallUploadWebservice = new CallUploadWebservice();
            mCallUploadWebservice.execute();

        } else {
            Log.i(TAG, "fetchDataFromDatabase: Upload Post type can not be NULL");
        }
    }

    private void showToast(final String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }
    /**
     * Runs one upload: the stage change in onPreExecute and the result handling in onPostExecute
     * happen on the main thread, and the network call in doInBackground happens on a worker
     * thread.
     */
    public class CallUploadWebservice extends AsyncTask<Void, Void, String> {
        /**
         * Captured when the task is created, so a later reassignment of mUploadPost by
         * fetchDataFromDatabase does not change the post this task uploads or the row it marks.
         */
        private final UploadPost mPost = mUploadPost;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Uses the outer strId field, which the caller sets just before execute(); parseInt
            // throws on a non-numeric id.
            MyApplication.getWritableDatabaseManager().updateSingleRow(Integer.parseInt(strId), 2);

        }
        @Override
        protected String doInBackground(Void... v)
        {
            return uploadPost(mPost);
        }

        @Override
        protected void onCancelled()
        {
            super.onCancelled();
            Log.i(TAG, "onCancelled: called #### ");
        }

        @Override
        protected void onPostExecute(String result)
        {
            super.onPostExecute(result);
            showToast("onPostExecute");
            try
                {
                    Log.i(TAG, "onPostExecute: result >>   "+result);
                    // uploadPost returns the body only for status 200; a status message or
                    // exception text is not a SharePost JSON object, so parsing throws and control
                    // goes to the failure branch below. A null or empty result parses to null, and
                    // nothing is updated.
                    SharePost mSharePost = new Gson().fromJson(result, SharePost.class);
                    if (mSharePost != null)
                    {
                        showToast("getSuccess >> "+ mSharePost.getSuccess());
                        // Any other success value only logs: the row keeps stage 2 and no next row
                        // is fetched.
                        if (mSharePost.getSuccess() == 1)
                        {
                            strMessage = mSharePost.getMessage();
                            // The active-event preference follows whether the uploaded post
                            // carried an event id.
                            if (mPost.getStrEventId().equals("")){
                                MyApplication.getAppPref().setActiveEventSelected(false);
                                }
                            else{
                                MyApplication.getAppPref().setActiveEventSelected(true);
                            }
                            MyApplication.getWritableDatabaseManager().
                                    updateSingleRow(Integer.parseInt(mPost.getStrId()), 3); //3: success stage
                           // Continues the chain with the next queued row now that this one is
                           // marked.
                           fetchDataFromDatabase();

                        }
                        else
                        {
                            Log.i(TAG, "onResponse: Something's went wrong >> error code >> " + mSharePost.getMessage());

                        }
                    }
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                    //Failed Stage
                    if(!mPost.getStrId().isEmpty()) {
                        // The failure is broadcast on the same action and id key as progress
                        // updates, with progress set to 999; an empty id skips both the broadcast
                        // and the stage change.
                        Intent mIntent = new Intent();
                        mIntent.setAction("com.socialapp.CUSTOM_INTENT");
                        mIntent.putExtra("id", mPost.getStrId());
                        mIntent.putExtra("progress", 999);
                        sendBroadcast(mIntent);
                        MyApplication.getWritableDatabaseManager().updateSingleRow(Integer.parseInt(mPost.getStrId()),
                                4); //4: failed stage
                    }
                }
        }
    }

    /**
     * Builds and sends the multipart request using only its argument, because the locals below
     * shadow the same-named fields. Returns the response body for status 200, a status message for
     * any other status, or the exception's text when building or sending fails.
     */
    @SuppressWarnings("deprecation")
    private String uploadPost(UploadPost post)
    {
        Log.i(TAG, "uploadPost: ");
        final String strId = post.getStrId();
        String strActualImagePath = post.getStrActualImagePath();
        String strTextPost = post.getStrTextPost();
        String strPostType = post.getStrPostType();
        String strImagePath = post.getStrEditedImagePath();
        String strVideoPath = post.getStrVideoPath();
        String strFeaturedType = post.getStrFeatureType();
        String strThumbnailPath = post.getStrThumbnailPath();
        String strTaggedFriendsID = post.getStrTaggedFriendId();
        String strCategoriesID = post.getStrCategoryId();
        String strEventId = post.getStrEventId();
        String responseString = null;
        try
        {

            AndroidMultiPartEntity entity = new AndroidMultiPartEntity(
                    new AndroidMultiPartEntity.ProgressListener() {

                        @Override
                        public void transferred(long num)                   //used to decide progressbar length
                        {
                            Intent mIntent = new Intent();
                            mIntent.setAction("com.socialapp.CUSTOM_INTENT");

                            mIntent.putExtra("id", strId);    //for mapping with current object
                            // Percent of the body written so far; for example, 512 of 2048 bytes
                            // gives (512 / 2048.0) * 100 = 25.
                            mIntent.putExtra("progress",(int) ((num / totalSize) * 100));
                            sendBroadcast(mIntent);
                            Log.i(TAG, "uploadPost >> transferred: Progress >> " + (int) ((num / totalSize) * 100));
                        }
                    });

            // user_id, share_type and the five text parts after the files are sent even when
            // empty; each file part is added only when its path is non-empty.
            entity.addPart("user_id", new StringBody(String.valueOf(MyApplication.getAppPref().getUserID()), ContentType.TEXT_PLAIN));
            entity.addPart("share_type", new StringBody(strPostType, ContentType.TEXT_PLAIN));

            if( !strActualImagePath.isEmpty())
            {
                File mOriginalAlbumImage = new File(strActualImagePath);
                entity.addPart("original_image", new FileBody(mOriginalAlbumImage));
            }

            if( !strImagePath.isEmpty())
            {
                File mAlbumImage = new File(strImagePath);
                entity.addPart("edited_image", new FileBody(mAlbumImage));
            }

            if( !strVideoPath.isEmpty())
            {
                File mAlbumVideo = new File(strVideoPath);
                entity.addPart("original_video", new FileBody(mAlbumVideo));
            }

            if( !strThumbnailPath.isEmpty())
            {
                File mVideoThumbnail = new File(strThumbnailPath);
                entity.addPart("video_thumb", new FileBody(mVideoThumbnail));
            }
            entity.addPart("event_id", new StringBody(strEventId, ContentType.TEXT_PLAIN));
            entity.addPart("category_id", new StringBody(strCategoriesID, ContentType.TEXT_PLAIN));
            entity.addPart("tagged_friend", new StringBody(strTaggedFriendsID, ContentType.TEXT_PLAIN));
            entity.addPart("post_text", new StringBody(strTextPost, ContentType.TEXT_PLAIN));
            entity.addPart("featured_type", new StringBody(strFeaturedType, ContentType.TEXT_PLAIN));


            // Measured after every part is added, so the listener's percentages are relative to
            // the full body.
            totalSize = entity.getContentLength();

            // The shared request is reused, so its entity is replaced for each upload.
            httpPost.setEntity(entity);


            // Making server call
            HttpResponse response = httpClient.execute(httpPost);
            HttpEntity httpentity = response.getEntity();

            int statusCode = response.getStatusLine().getStatusCode();
            if (statusCode == 200)
            {
                // Server response
                responseString = EntityUtils.toString(httpentity);
            }
            else
            {
                responseString = "Error occurred! Http Status Code: "
                        + statusCode;
            }

        }
        catch (Exception e)
        {
            e.printStackTrace();
            responseString = e.toString();
        }
        return responseString;
    }
}
