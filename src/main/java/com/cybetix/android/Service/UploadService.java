/*
 * Sends queued posts to the server as multipart uploads, one at a time, from an IntentService
 * worker. An intent picks the source: the row from getSingleData when isNew is set, each row from
 * getAllDataStatusWise when all is set, or a post passed as JSON under data. Each post goes
 * through setData, which copies it into fields under a lock on the class and calls uploadPost.
 * uploadPost builds and enqueues a Retrofit call, and its callback writes status 3 or 4 through
 * updateResult, which broadcasts the result and, on success, loads the next row.
 * Constant.isUploading, strId, mUploadPost and mUploadCall are shared: the flag blocks a second
 * upload until the callback or taskCancel clears it.
 */
package com.cybetix.android.Service;

import static com.cybetix.android.Application.MyApplication.getAppPref;
import static com.cybetix.android.Application.MyApplication.getWritableDatabaseManager;
import static com.cybetix.android.Retrofit.ApiClient.getApiInterfaceWithHeader;
import static com.cybetix.android.Utility.Constant.BROADCAST_UPLOADING;
import static com.cybetix.android.Utility.Constant.POST_UPLOAD;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.StrictMode;
import android.util.Log;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.cybetix.android.Model.SharePost;
import com.cybetix.android.Model.UploadPost;
import com.cybetix.android.R;
import com.cybetix.android.Utility.CommonUtils;
import com.cybetix.android.Utility.Constant;
import com.cybetix.android.Utility.ProgressRequestBody;
import com.google.gson.Gson;
import com.iceteck.silicompressorr.FileUtils;

import java.io.File;
import java.util.ArrayList;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.HttpParams;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UploadService extends IntentService implements ProgressRequestBody.UploadCallbacks {

    private static final String TAG = "UploadService";
    /**
     * Static so taskCancel can abort the request and shut down the client if either has been set.
     */
    public static HttpClient httpClient;
    public static HttpPost httpPost;
    /**
     * The post being processed. Each caller of setData replaces it first, and the exception path
     * in onResponse reads its id again.
     */
    public static UploadPost mUploadPost;
    /**
     * Id of the post whose fields setData copied last. updateResult and onProgressUpdate tag rows
     * and broadcasts with it, and it is parsed as an int to find the database row.
     */
    private static String strId;
    /**
     * Held so taskCancel can cancel the enqueued call from outside the service.
     */
    private static Call<SharePost> mUploadCall;
    public ArrayList<UploadPost> arrayList = new ArrayList<>();
    private Context mContext;
    private String strActualImagePath, strMessage, strTextPost, strPostType, strImagePath, strVideoPath;
    private String strEventId, strEventIdForMsg, strP2PId, strGroupId, strFeaturedType, strThumbnailPath, strTaggedFriendsID, strCategoriesID, postMetaData;
    private String strShareToHighlight, strShareToDiscover;
    private float totalSize = 0;

    public UploadService() {
        super("UploadService");
        // Permits every blocking operation on the thread that constructs the service, which is the
        // main thread, not the IntentService worker.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);
        // A Service is a Context, so this one reference serves the network check, Toasts,
        // broadcasts and API client.
        mContext = this;
    }

    /**
     * Static so other components can stop an upload. It cancels the pending upload call, aborts
     * the pending HttpPost, shuts down the shared client and clears the uploading flag.
     */
    public static synchronized void taskCancel() {
        // Each reference is nulled after use, so a second taskCancel does nothing to the same
        // call, request or client.
        if (mUploadCall != null) {
            mUploadCall.cancel();
            mUploadCall = null;
        }
        if (httpPost != null) {
            httpPost.abort();
            httpPost = null;
        }
        if (httpClient != null) {
            httpClient.getConnectionManager().shutdown();
            httpClient = null;
        }
        // Clearing the flag lets the next setData start a new upload even though the cancelled row
        // never got status 3 or 4.
        Constant.isUploading = false;
    }

    /**
     * Null until setData has copied a post. After a success it may already name the next post
     * loaded by uploadNewData.
     */
    public static String getCurrentPostId() {
        return strId;
    }

    public static HttpClient getThreadSafeClient() {

        // The first client is built only to borrow its params and scheme registry. The returned
        // client wraps them in ThreadSafeClientConnManager, so one instance can serve several
        // threads.
        DefaultHttpClient client = new DefaultHttpClient();
        ClientConnectionManager mgr = client.getConnectionManager();
        HttpParams params = client.getParams();
        client = new DefaultHttpClient(new ThreadSafeClientConnManager(params, mgr.getSchemeRegistry()), params);

        return client;
    }

    @Override
    protected void onHandleIntent(@Nullable Intent intent) {
        android.util.Log.i(TAG, "onHandleIntent: called");
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {

                // Extras are checked in order: isNew, then all. An intent with neither flag must
                // carry the post as UploadPost JSON under data.
                if (bundle.getBoolean("isNew")) {
                    uploadNewData();
                } else if (bundle.getBoolean("all")) {
                    arrayList.clear();
                    arrayList.addAll(getWritableDatabaseManager().getAllDataStatusWise());

                        Log.e("TAG","UploadService() connectToXmpp");
                    // The XMPP connection is started before any post in the batch is sent.
                    CommonUtils.establishConnectionToXMPP(mContext);

                    if (arrayList.size() > 0) {
                        // Status 1 is set on each row object in memory only. Once the first
                        // uploadPost enqueues its call the flag is true, so later rows return at
                        // once and wait for the chain in updateResult. With no network the flag
                        // stays false and every row passes through unsent.
                        for (int i = 0; i < arrayList.size(); i++) {
                            mUploadPost = arrayList.get(i);
                            mUploadPost.setIntUploadStatus(1);
                            setData();
                        }
                    }
                } else {
                    String data = (bundle.getString("data"));
                    // This post is not read from the database, but its id must still be a numeric
                    // row id for the status updates.
                    mUploadPost = new Gson().fromJson(data, UploadPost.class);
                    setData();
                }
            }
        }
    }

    public void uploadNewData() {
        // Also called from updateResult after each success, so uploads chain row by row until
        // setData finds an empty id or the flag is set.
        mUploadPost = getWritableDatabaseManager().getSingleData();
        setData();
    }

    private void setData() {
        // An empty id ends the chain: nothing is copied and nothing is sent.
        if (!mUploadPost.getStrId().isEmpty()) {

            // The check here and the flag set in uploadPost run under the same class lock.
            // onResponse clears the flag under it too, so two setData calls cannot both pass the
            // check.
            synchronized (UploadService.class) {
                // Only one post is sent at a time. While an upload is running, the fields below
                // keep the running post and nothing is sent for this post.
                if (Constant.isUploading) {
                    return;
                }

                // strId is static and the other fields belong to the instance, so getCurrentPostId
                // sees the id without a reference to the service.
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
                strEventIdForMsg = mUploadPost.getStrEventIdForMsg();
                strP2PId = mUploadPost.getStrP2PId();
                strGroupId = mUploadPost.getStrGroupsId();
                strShareToHighlight = mUploadPost.getStrShareToHighlight();
                strShareToDiscover = mUploadPost.getStrShareToDiscover();
                postMetaData = mUploadPost.getPostMetaData();

                android.util.Log.i(TAG, "setData: strId >>  " + strId);
                Log.e(strGroupId,""+strGroupId);
                Log.e(strP2PId,""+strP2PId);

                // uploadPost only enqueues the call, so the lock is released long before the
                // upload ends.
                uploadPost();
            }

        } else {
            android.util.Log.i(TAG, "setData: strId >>  Empty");
        }
    }

    private void uploadPost() {
        // Without network the method returns without setting the flag or touching the row, so the
        // post keeps its status.
        if (CommonUtils.isNetworkAvailable(mContext)) {
            String location, lat, lng, postLinkUrl = "", postLinkIcon = "", postLinkUrlDesc = "", postTextBackgroundId = "", strThumbTextPost = "", strAdvancedTextSubType = "";
            // The flag is set before any file is read, so another setData returns early even while
            // the parts are being built.
            Constant.isUploading = true;
            if (postMetaData != null && !postMetaData.equals("")) {
                try {
                    // location, lat and lng are required. If any is missing, getString throws and
                    // the catch takes all three from the stored user location, while the optional
                    // keys keep their empty defaults. For example, metadata holding only lat and
                    // lng sends the stored location, latitude and longitude.
                    JSONObject jsonObject = new JSONObject(postMetaData);
                    location = jsonObject.getString("location");
                    lat = jsonObject.getString("lat");
                    lng = jsonObject.getString("lng");
                    if (jsonObject.has("postLinkUrl")) {
                        postLinkUrl = jsonObject.getString("postLinkUrl");
                    }
                    if (jsonObject.has("postLinkIcon")) {
                        postLinkIcon = jsonObject.getString("postLinkIcon");
                    }
                    if (jsonObject.has("postLinkUrlDesc")) {
                        postLinkUrlDesc = jsonObject.getString("postLinkUrlDesc");
                    }
                    if (jsonObject.has("textPostBackgroundId")) {
                        postTextBackgroundId = jsonObject.getString("textPostBackgroundId");
                    }
                    if (jsonObject.has("strThumbTextPost")) {
                        strThumbTextPost = jsonObject.getString("strThumbTextPost");
                    }
                    if (jsonObject.has("strAdvancedTextSubType")) {
                        strAdvancedTextSubType = jsonObject.getString("strAdvancedTextSubType");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    location = String.valueOf(getAppPref().getUserLocation());
                    lat = String.valueOf(getAppPref().getLatitude());
                    lng = String.valueOf(getAppPref().getLongitude());

                }
            } else {
                location = String.valueOf(getAppPref().getUserLocation());
                lat = String.valueOf(getAppPref().getLatitude());
                lng = String.valueOf(getAppPref().getLongitude());
            }
            // Status 2 marks the row as sending. strId must be a decimal integer string, or
            // parseInt throws.
            if (!strId.isEmpty()) {
                getWritableDatabaseManager().updateSingleRow(Integer.parseInt(strId), 2);
            }

            // Each part stays null when its path is empty. A non-empty path is wrapped in
            // ProgressRequestBody with this service as its callback, which reaches
            // onProgressUpdate.
            MultipartBody.Part vActualImagePart = null;
            MultipartBody.Part vEditedImagePart = null;
            MultipartBody.Part vVideoPart = null;
            MultipartBody.Part vVideoThumbPart = null;
            MultipartBody.Part vTextPostThumb = null;

            if (!strActualImagePath.equals("")) {

                File file = new File(strActualImagePath);
                RequestBody requestFile = new ProgressRequestBody(file, "image/jpeg", this);
                vActualImagePart = MultipartBody.Part.createFormData("original_image", file.getName(), requestFile);
            }

            if (!strImagePath.equals("")) {

                File file = new File(strImagePath);
                RequestBody requestFile = new ProgressRequestBody(file, "image/jpeg", this);
                vEditedImagePart = MultipartBody.Part.createFormData("edited_image", file.getName(), requestFile);
            }
            if (!strVideoPath.equals("")) {
                File file = new File(strVideoPath);
                RequestBody requestFile = new ProgressRequestBody(file, "video/mp4", this);
                vVideoPart = MultipartBody.Part.createFormData("original_video", file.getName(), requestFile);
            }
            if (!strThumbnailPath.equals("")) {
                File file = new File(strThumbnailPath);
                RequestBody requestFile = new ProgressRequestBody(file, "image/jpeg", this);
                vVideoThumbPart = MultipartBody.Part.createFormData("video_thumb", file.getName(), requestFile);
            }

            // This thumbnail path comes from the metadata JSON, not from the post's own fields.
            if (!strThumbTextPost.equals("")) {
                File file = new File(strThumbTextPost);
                RequestBody requestFile = new ProgressRequestBody(file, "image/jpeg", this);
                vTextPostThumb = MultipartBody.Part.createFormData("post_text_thumb", file.getName(), requestFile);
            }

            // The text fields are positional, so their order must match the parameters of
            // uploadPosts. Each is sent as text/plain.
            Call<SharePost> call = getApiInterfaceWithHeader(UploadService.this).uploadPosts(
                    RequestBody.create(MediaType.parse("text/plain"), String.valueOf(getAppPref().getUserID())),
                    RequestBody.create(MediaType.parse("text/plain"), lat),
                    RequestBody.create(MediaType.parse("text/plain"), lng),
                    RequestBody.create(MediaType.parse("text/plain"), location),
                    RequestBody.create(MediaType.parse("text/plain"), strPostType),
                    RequestBody.create(MediaType.parse("text/plain"), strEventId),
                    RequestBody.create(MediaType.parse("text/plain"), strCategoriesID),
                    RequestBody.create(MediaType.parse("text/plain"), strTaggedFriendsID),
                    RequestBody.create(MediaType.parse("text/plain"), strTextPost),
                    RequestBody.create(MediaType.parse("text/plain"), strFeaturedType),
                    RequestBody.create(MediaType.parse("text/plain"), strShareToHighlight),
                    RequestBody.create(MediaType.parse("text/plain"), strShareToDiscover),
                    RequestBody.create(MediaType.parse("text/plain"), strP2PId),
                    RequestBody.create(MediaType.parse("text/plain"), postLinkUrl),
                    RequestBody.create(MediaType.parse("text/plain"), postLinkUrlDesc),
                    RequestBody.create(MediaType.parse("text/plain"), postLinkIcon),
                    RequestBody.create(MediaType.parse("text/plain"), postTextBackgroundId),
                    RequestBody.create(MediaType.parse("text/plain"), strAdvancedTextSubType),
                    vActualImagePart,
                    vEditedImagePart,
                    vVideoPart,
                    vVideoThumbPart,
                    vTextPostThumb
            );
            Log.d("DevPostTest",strP2PId);
            // The call is stored before it is enqueued, so taskCancel can reach it once it is in
            // flight.
            mUploadCall = call;
            // enqueue returns at once and the result arrives on a callback, so onHandleIntent can
            // finish while the upload is still running.
            call.enqueue(new Callback<SharePost>() {
                @Override
                public void onResponse(Call<SharePost> call, Response<SharePost> response) {
                    // Only a body with success 1 counts. Any other value, or a null body such as
                    // on an HTTP error, goes to the else branch and marks the row failed.
                    if (response.body() != null && response.body().getSuccess() == 1) {
                        Log.d("devUploadPost", "in success.........post uploaded");
                        try {

                            strMessage = response.body().getMessage();

                            // The active-event preference follows whether this post carried an
                            // event id.
                            if (strEventId.equals("")) {
                                getAppPref().setActiveEventSelected(false);
                            } else {
                                getAppPref().setActiveEventSelected(true);
                            }
                            // The flag is cleared before updateResult(3) because that call starts
                            // the next row through uploadNewData, and setData would return early
                            // if it were still set.
                            synchronized (UploadService.class) {
                                Constant.isUploading = false;
                                updateResult(3);
                            }
                            Toast.makeText(mContext, getString(R.string.uploadSuccssfully), Toast.LENGTH_SHORT).show();
                            Log.e("METAB", " onReceive = devUploadPost try");
                            // A local broadcast carries the server's post as JSON, with the p2p,
                            // group and event ids for the screens that show it.
                            Intent intent = new Intent(POST_UPLOAD);
                            intent.putExtra("post_data", new Gson().toJson(response.body()));
                            intent.putExtra("p2p_id", strP2PId);
                            intent.putExtra("group_id", strGroupId);
                            intent.putExtra("event_id", strEventIdForMsg);
                            LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);

                        } catch (Exception e) {
                            android.util.Log.i(TAG, "onPostExecute: exception");
                            Toast.makeText(mContext, "Post uploading failed, please try again.", Toast.LENGTH_SHORT).show();
                            e.printStackTrace();
                            if (!mUploadPost.getStrId().isEmpty()) {
                                android.util.Log.i(TAG, "Exception: UPLOAD_FAILURE");
                                updateResult(4);
                            }
                            Constant.isUploading = false;

                        }

                    } else {
                        // Uses the server's message when there is a body, otherwise the HTTP
                        // status code, e.g. "500".
                        String strError = response.body() != null ? response.body().getMessage() : String.valueOf(response.code());
                        Log.d("devUploadPost", strError);
                        Log.e("METAB", " onReceive = devUploadPost else" + strError);
                        updateResult(4);
                        Constant.isUploading = false;
                    }
                }

                @Override
                public void onFailure(Call<SharePost> call, Throwable t) {
                    // Called on network errors or when the response cannot be converted. The row
                    // is marked failed (4). A call stopped by taskCancel leaves the row as it is.
                    if (call.isCanceled()) {
                        return;
                    }
                    updateResult(4);
                    Constant.isUploading = false;
                }
            });
            android.util.Log.i(TAG, "uploadPost: ");
        }
    }

    private MultipartBody.Part generateMultiPart(String strFilePath, String strKey) {
        // Resolves a content Uri string to a file and takes the MIME type from the content
        // resolver, where uploadPost fixes the type per field.
        File file = FileUtils.getFile(UploadService.this, Uri.parse(strFilePath));
        String mimeType = getContentResolver().getType(Uri.parse(strFilePath));
        RequestBody fileReqBody = RequestBody.create(MediaType.parse(mimeType), file);
        return MultipartBody.Part.createFormData(strKey, file.getName(), fileReqBody);
    }

    /**
     * Writes the status to the row for strId. Status 4 broadcasts progress 999 and status 3
     * broadcasts progress 1001 on BROADCAST_UPLOADING, and status 3 also loads the next row. Any
     * other status only updates the row.
     */
    private void updateResult(int status) {
        android.util.Log.i(TAG, "updateResult: strId >> " + strId);
        getWritableDatabaseManager().updateSingleRow(Integer.parseInt(strId), status);
        if (status == 4) {
            Intent intent = new Intent();
            intent.setAction(BROADCAST_UPLOADING);
            intent.putExtra("id", strId);
            intent.putExtra("progress", 999);
            sendBroadcast(intent);
        } else if (status == 3) {
            Intent intent = new Intent();
            intent.setAction(BROADCAST_UPLOADING);
            intent.putExtra("id", strId);
            intent.putExtra("progress", 1001);
            sendBroadcast(intent);
            uploadNewData();
        }
    }

    @Override
    public void onProgressUpdate(int transferred) {
        android.util.Log.i(TAG, "uploadPost >> transferred: Progress >> " + transferred);
        Intent intent = new Intent();
        intent.setAction(BROADCAST_UPLOADING);
        intent.putExtra("id", strId);
        intent.putExtra("progress", transferred);
        sendBroadcast(intent);
    }

    @Override
    public void onError() {
        android.util.Log.i(TAG, "uploadPost >> OnError >> ");
    }

    @Override
    public void onFinish() {
        android.util.Log.i(TAG, "uploadPost >> OnFinish >> ");
    }
}
