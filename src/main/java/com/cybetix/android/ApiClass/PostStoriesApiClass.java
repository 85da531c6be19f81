/*
 * Runs the app's post-related server requests and saves post videos and images to device storage,
 * reporting each result to one PostStoriesApiCallBack. Each request method first checks the
 * network, optionally shows a shared loader, sends the signed-in user's id from the app
 * preferences plus its own fields as Retrofit request bodies, and enqueues the call. Every
 * response handler treats success code 1 as the good case, hands the parsed model to the matching
 * callback method, and treats -1 or -2 as a reason to log out; other codes pass silently. The two
 * download tasks run as AsyncTasks and share the same loader, and the video task also reads the
 * post type set through setType to choose its message.
 */
package com.cybetix.android.ApiClass;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;
import android.view.View;
import android.widget.Button;

import com.cybetix.android.Application.MyApplication;
import com.cybetix.android.CustomClass.RippleProgressDialog;
import com.cybetix.android.Interface.PostStoriesApiCallBack;
import com.cybetix.android.Model.AddViewCountModel;
import com.cybetix.android.Model.AllPostModel;
import com.cybetix.android.Model.AttendedEventList;
import com.cybetix.android.Model.CommonModel;
import com.cybetix.android.Model.DeletePostModel;
import com.cybetix.android.Model.EditPostModel;
import com.cybetix.android.Model.FeaturedProfile;
import com.cybetix.android.Model.LikeDislikeNoneModel;
import com.cybetix.android.Model.PostCommonResponse;
import com.cybetix.android.R;
import com.cybetix.android.Retrofit.ApiClient;
import com.cybetix.android.Retrofit.ApiInterface;
import com.cybetix.android.Utility.CommonUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import static com.cybetix.android.Retrofit.ApiClient.getApiInterfaceWithHeader;
import static com.cybetix.android.Retrofit.ApiClient.toRequestBody;
import static com.cybetix.android.Utility.CommonUtils.getMessageDialogWithOneAction;
import static com.cybetix.android.Utility.Logger.debugD;

public class PostStoriesApiClass {

    /**
     * One loader for the whole instance, created on first use by showProgressDialog and reused
     * after that. Every request and both download tasks show and hide this same dialog, so when
     * two overlap, the first one to finish hides it for both.
     */
    private RippleProgressDialog mProgressDialog;
    private Context context;
    private PostStoriesApiCallBack postStoriesApiCallBack;
    /**
     * Read only by the video download's success message. It starts empty, which yields the plain
     * video message until setType changes it.
     */
    private String posttype = "";


    /**
     * The context serves for network checks, for building the loader and for reading string
     * resources. Every request result, logout and failure goes to the single callback given here.
     */
    public PostStoriesApiClass(Context context, PostStoriesApiCallBack postStoriesApiCallBack) {
        this.context = context;
        this.postStoriesApiCallBack = postStoriesApiCallBack;
    }

    /**
     * Sends the "edit-post" action with the user id, post id, new description and type, in that
     * order. With no network the method does nothing, and no callback is made.
     */
    public void callWebServiceEditPost(String description, String type, String post_id) {
        if (CommonUtils.hasNetworkAvailable(context)) {
            showProgressDialog(true);
            ApiClient.getClientWithHeader(context).create(ApiInterface.class).editPost("edit-post",
                    toRequestBody(String.valueOf(MyApplication.getAppPref().getUserID())),
                    toRequestBody(post_id),
                    toRequestBody(description),
                    toRequestBody(type)
            ).enqueue(new Callback<EditPostModel>() {
                @Override
                public void onResponse(Call<EditPostModel> call, Response<EditPostModel> response) {
                    // The loader is hidden before any body check, so it also goes away when the
                    // body is missing or the code is ignored.
                    showProgressDialog(false);
                    // Retrofit gives a null body for a non-2xx HTTP status or an empty reply. In
                    // that case the caller gets neither a success nor a failure call.
                    if (response.body() != null)
                        if (response.body().getSuccess() == 1) {
                            EditPostModel data = response.body();
                            postStoriesApiCallBack.onSuccessEditPost(data);
                        } else {
                            // Both -1 and -2 force logout here. Any other non-1 code is ignored
                            // after the loader is hidden.
                            if (response.body().getSuccess() == -1 || response.body().getSuccess() == -2) {
                                postStoriesApiCallBack.logout();
                            }
                        }
                }

                @Override
                public void onFailure(Call<EditPostModel> call, Throwable t) {
                    // A transport error or an unparsable body arrives here. The callback gets the
                    // throwable's message, which may be null, before the loader is hidden.
                    postStoriesApiCallBack.onFailure(t.getMessage());
                    showProgressDialog(false);
                    t.printStackTrace();
                }
            });
        }
    }

    /**
     * Loads the list of users attending the event behind a post and passes it to
     * onSuccessAttendedEventList. The form fields go in a map, keyed by the names the server
     * reads.
     */
    public void webServiceAttendedListEvent(String postID) {
        if (CommonUtils.hasNetworkAvailable(context)) {
            showProgressDialog(true);
            try {

                HashMap<String, RequestBody> map = new HashMap<>();
                map.put("user_id", toRequestBody(String.valueOf(MyApplication.getAppPref().getUserID())));

                map.put("post_id", toRequestBody(postID));
                // Always asks for the first page. The method has no parameter for a later page.
                map.put("page_index", toRequestBody("0"));

                getApiInterfaceWithHeader(context).attendingEventList(map).enqueue(new Callback<AttendedEventList>() {
                    @Override
                    public void onResponse(Call<AttendedEventList> call, Response<AttendedEventList> response) {
                        showProgressDialog(false);
                        if (response.body() != null) {
                            AttendedEventList attendedEventList = response.body();
                            if (attendedEventList.getSuccess() == 1) {
                                postStoriesApiCallBack.onSuccessAttendedEventList(attendedEventList);
                            } else {
                                // Unlike the other requests, -1 and -2 here first pass the
                                // server's message to onFailure and only then trigger logout, so
                                // the screen can show the reason before leaving.
                                if ((attendedEventList.getSuccess() == -2) || (attendedEventList.getSuccess() == -1)) {
                                    postStoriesApiCallBack.onFailure(attendedEventList.getMessage());
                                    postStoriesApiCallBack.logout();
                                }


                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<AttendedEventList> call, Throwable t) {
                        showProgressDialog(false);
                        postStoriesApiCallBack.onFailure(t.getMessage());
                    }
                });
            } catch (Exception e) {
                // Only exceptions thrown while the request is built or enqueued land here. The
                // loader shown just above is hidden so that it does not stay on screen.
                e.printStackTrace();
                showProgressDialog(false);

            }

        }
    }

    /**
     * Fetches the category list with the "list-of-category" action and always shows the loader
     * while it waits.
     */
    public void callWebServiceCatgoryList() {
        if (CommonUtils.hasNetworkAvailable(context)) {
            debugD("callWebServiceCatgoryList() called");
            showProgressDialog(true);
            ApiClient.getClientWithHeader(context).create(ApiInterface.class).getCategoryList("list-of-category"
                    , toRequestBody(String.valueOf(MyApplication.getAppPref().getUserID())))
                    .enqueue(new Callback<FeaturedProfile>() {
                        @Override
                        public void onResponse(Call<FeaturedProfile> call, Response<FeaturedProfile> response) {
                            showProgressDialog(false);
                            if (response.body() != null)
                                if (response.body().getSuccess() == 1) {
                                    FeaturedProfile data = response.body();
                                    postStoriesApiCallBack.onSuccessCategoriesList(data);
                                } else {
                                    // As in edit post, -1 and -2 lead to logout. Other non-1 codes
                                    // are ignored.
                                    if (response.body().getSuccess() == -1 || response.body().getSuccess() == -2) {
                                        postStoriesApiCallBack.logout();
                                    }
                                }
                        }

                        @Override
                        public void onFailure(Call<FeaturedProfile> call, Throwable t) {
                            postStoriesApiCallBack.onFailure(t.getMessage());
                            showProgressDialog(false);
                            t.printStackTrace();
                        }
                    });
        }
    }


    /**
     * Same request as the no-argument version, but the caller decides on the loader. With false,
     * showProgressDialog(false) still creates the dialog if needed and dismisses it, so nothing
     * shows. The response always hides it.
     */
    public void callWebServiceCatgoryList(boolean showLoader) {
        if (CommonUtils.hasNetworkAvailable(context)) {
            debugD("callWebServiceCatgoryList() called");
            showProgressDialog(showLoader);
            ApiClient.getClientWithHeader(context).create(ApiInterface.class).getCategoryList("list-of-category"
                    , toRequestBody(String.valueOf(MyApplication.getAppPref().getUserID())))
                    .enqueue(new Callback<FeaturedProfile>() {
                        @Override
                        public void onResponse(Call<FeaturedProfile> call, Response<FeaturedProfile> response) {
                            showProgressDialog(false);
                            if (response.body() != null)
                                if (response.body().getSuccess() == 1) {
                                    FeaturedProfile data = response.body();
                                    postStoriesApiCallBack.onSuccessCategoriesList(data);
                                } else {
                                    if (response.body().getSuccess() == -1 || response.body().getSuccess() == -2) {
                                        postStoriesApiCallBack.logout();
                                    }
                                }
                        }

                        @Override
                        public void onFailure(Call<FeaturedProfile> call, Throwable t) {
                            postStoriesApiCallBack.onFailure(t.getMessage());
                            showProgressDialog(false);
                            t.printStackTrace();
                        }
                    });
        }
    }

    /**
     * Sends the mute setting for one post. On success the callback gets back the muteStatus string
     * that was sent, not anything from the reply, so the screen can apply the value it asked for.
     */
    public void callWebServiceMuteStatus(String postId, String muteStatus) {
        if (CommonUtils.hasNetworkAvailable(context)) {
            try {
                showProgressDialog(true);
                getApiInterfaceWithHeader(context).setPostMuteStatus(toRequestBody(String.valueOf(MyApplication.getAppPref().getUserID())),
                        toRequestBody(postId), toRequestBody(muteStatus)).enqueue(new Callback<CommonModel>() {
                    @Override
                    public void onResponse(Call<CommonModel> call, Response<CommonModel> response) {
                        showProgressDialog(false);
                        CommonModel commonModel = response.body();
                        if (commonModel != null) {
                            if (commonModel.getSuccess() == 1) {
                                // muteStatus is read inside the anonymous callback, which Java
                                // allows because the parameter is never reassigned.
                                postStoriesApiCallBack.onSuccessMuteStatusList(muteStatus);
                            } else if (commonModel.getSuccess() == -1 || commonModel.getSuccess() == -2) {
                                postStoriesApiCallBack.logout();
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<CommonModel> call, Throwable t) {
                        showProgressDialog(false);
                        postStoriesApiCallBack.onFailure(t.getMessage());

                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Deletes a post with the "delete-post" action. No loader is shown, and the result arrives
     * only through onSuccessDeletePost, logout or onFailure.
     */
    public void callWebServiceDeletePost(String postID) {
        if (CommonUtils.hasNetworkAvailable(context)) {
            ApiClient.getApiInterfaceWithHeader(context).deletePost("delete-post"
                    , toRequestBody(String.valueOf(MyApplication.getAppPref().getUserID())),
                    toRequestBody(String.valueOf(postID))).enqueue(new Callback<DeletePostModel>() {
                @Override
                public void onResponse(Call<DeletePostModel> call, Response<DeletePostModel> response) {
                    if (response.body() != null) {
                        DeletePostModel mLikeDislikeNoneModel = response.body();
                        if (mLikeDislikeNoneModel.getSuccess() == 1) {
                            postStoriesApiCallBack.onSuccessDeletePost(mLikeDislikeNoneModel);
                        } else if (mLikeDislikeNoneModel.getSuccess() == -2 || mLikeDislikeNoneModel.getSuccess() == -1) {
                            postStoriesApiCallBack.logout();
                        }
                    }
                }

                @Override
                public void onFailure(Call<DeletePostModel> call, Throwable t) {
                    postStoriesApiCallBack.onFailure(t.getMessage());
                    t.printStackTrace();
                }
            });
        }
    }

    /**
     * Takes the user's current reaction and sends the next one in a fixed cycle. For example,
     * action "like" sends "dislike", "dislike" sends "none", and "none" sends "like", so three
     * taps bring a post back to its first state.
     */
    public void callWebServiceLikeDislikeNoneActionByMe(String postID, String action) {

        String strAction = "";
        // Switching on a null String throws NullPointerException, so action must not be null. Any
        // other unmatched value leaves strAction empty, and it is sent that way.
        switch (action) {
            case "like":
                strAction = "dislike";
                break;

            case "dislike":
                strAction = "none";
                break;

            case "none":
                strAction = "like";
                break;
        }

        // The reaction is computed before the network check, but nothing is sent when the device
        // is offline.
        if (CommonUtils.hasNetworkAvailable(context)) {
            ApiClient.getApiInterfaceWithHeader(context).likeDislikeNone("like-dislike-post"
                    , toRequestBody(String.valueOf(MyApplication.getAppPref().getUserID())),
                    toRequestBody(String.valueOf(postID)), toRequestBody(strAction)).enqueue(new Callback<LikeDislikeNoneModel>() {
                @Override
                public void onResponse(Call<LikeDislikeNoneModel> call, Response<LikeDislikeNoneModel> response) {
                    if (response.body() != null) {
                        LikeDislikeNoneModel mLikeDislikeNoneModel = response.body();
                        if (mLikeDislikeNoneModel.getSuccess() == 1) {
                            // The callback fires only when the reply has data. An empty list on
                            // success is ignored.
                            if (mLikeDislikeNoneModel.getData().size() > 0) {
                                postStoriesApiCallBack.onSuccessLikeDisLike(mLikeDislikeNoneModel);
                            }
                        } else if (mLikeDislikeNoneModel.getSuccess() == -2 || mLikeDislikeNoneModel.getSuccess() == -1) {
                            postStoriesApiCallBack.logout();
                        }
                    }
                }

                @Override
                public void onFailure(Call<LikeDislikeNoneModel> call, Throwable t) {
                    postStoriesApiCallBack.onFailure(t.getMessage());
                    t.printStackTrace();
                }
            });
        }
    }

    /**
     * Same cycle and request as callWebServiceLikeDislikeNoneActionByMe. The list position pos is
     * held by the anonymous callback and returned with the result, so the caller can update the
     * right row.
     */
    public void callWebServiceLikeNoneActionByMe(String postID, String action, int pos) {

        String strAction = "";
        switch (action) {
            case "like":
                strAction = "dislike";
                break;

            case "dislike":
                strAction = "none";
                break;

            case "none":
                strAction = "like";
                break;
        }

        if (CommonUtils.hasNetworkAvailable(context)) {
            ApiClient.getApiInterfaceWithHeader(context).likeDislikeNone("like-dislike-post"
                    , toRequestBody(String.valueOf(MyApplication.getAppPref().getUserID())),
                    toRequestBody(String.valueOf(postID)), toRequestBody(strAction)).enqueue(new Callback<LikeDislikeNoneModel>() {
                @Override
                public void onResponse(Call<LikeDislikeNoneModel> call, Response<LikeDislikeNoneModel> response) {
                    if (response.body() != null) {
                        LikeDislikeNoneModel mLikeDislikeNoneModel = response.body();
                        if (mLikeDislikeNoneModel.getSuccess() == 1) {
                            // As in the version without a position, a success with an empty data
                            // list does not reach the callback.
                            if (mLikeDislikeNoneModel.getData().size() > 0) {
                                postStoriesApiCallBack.onSuccessLikeDisLike(mLikeDislikeNoneModel, pos);
                            }
                        } else if (mLikeDislikeNoneModel.getSuccess() == -2 || mLikeDislikeNoneModel.getSuccess() == -1) {
                            postStoriesApiCallBack.logout();
                        }
                    }
                }

                @Override
                public void onFailure(Call<LikeDislikeNoneModel> call, Throwable t) {
                    postStoriesApiCallBack.onFailure(t.getMessage());
                    t.printStackTrace();
                }
            });
        }
    }

    /**
     * Records one view of a post with "add-post-view". It shows no loader and prints no stack
     * trace on failure, so it can run quietly while the user scrolls.
     */
    public void callWebServiceAddViewCount(String postID) {
        if (CommonUtils.hasNetworkAvailable(context)) {
            ApiClient.getApiInterfaceWithHeader(context).addViewCount("add-post-view"
                    , toRequestBody(String.valueOf(MyApplication.getAppPref().getUserID())),
                    toRequestBody(String.valueOf(postID))).enqueue(new Callback<AddViewCountModel>() {
                @Override
                public void onResponse(Call<AddViewCountModel> call, Response<AddViewCountModel> response) {
                    if (response.body() != null) {
                        AddViewCountModel mLikeDislikeNoneModel = response.body();
                        if (mLikeDislikeNoneModel.getSuccess() == 1) {
                            postStoriesApiCallBack.onSuccessAddViewCountModel(mLikeDislikeNoneModel);
                        } else if (mLikeDislikeNoneModel.getSuccess() == -2 || mLikeDislikeNoneModel.getSuccess() == -1) {
                            postStoriesApiCallBack.logout();
                        }
                    }
                }

                @Override
                public void onFailure(Call<AddViewCountModel> call, Throwable t) {

                    postStoriesApiCallBack.onFailure(t.getMessage());

                }
            });
        }
    }

    /**
     * Same view-count request, but it passes the list position back through the two-argument
     * onSuccessAddViewCountModel.
     */
    public void callWebServiceAddViewCount(String postID, int pos) {
        if (CommonUtils.hasNetworkAvailable(context)) {
            ApiClient.getApiInterfaceWithHeader(context).addViewCount("add-post-view"
                    , toRequestBody(String.valueOf(MyApplication.getAppPref().getUserID())),
                    toRequestBody(String.valueOf(postID))).enqueue(new Callback<AddViewCountModel>() {
                @Override
                public void onResponse(Call<AddViewCountModel> call, Response<AddViewCountModel> response) {
                    if (response.body() != null) {
                        AddViewCountModel mLikeDislikeNoneModel = response.body();
                        if (mLikeDislikeNoneModel.getSuccess() == 1) {
                            postStoriesApiCallBack.onSuccessAddViewCountModel(mLikeDislikeNoneModel, pos);
                        } else if (mLikeDislikeNoneModel.getSuccess() == -2 || mLikeDislikeNoneModel.getSuccess() == -1) {
                            postStoriesApiCallBack.logout();
                        }
                    }
                }

                @Override
                public void onFailure(Call<AddViewCountModel> call, Throwable t) {

                    postStoriesApiCallBack.onFailure(t.getMessage());

                }
            });
        }
    }

    /**
     * Loads the full post detail for one post id. The loader is shown only when showLoader is
     * true, but onResponse and onFailure both dismiss it in every case, which does no harm when it
     * was never shown.
     */
    public void webServicePostDetails(String postID, boolean showLoader) {
        if (CommonUtils.hasNetworkAvailable(context)) {
            try {
                if (showLoader) {
                    showProgressDialog(true);
                }
                getApiInterfaceWithHeader(context).getPostDetails(toRequestBody(String.valueOf(MyApplication.getAppPref().getUserID())),
                        toRequestBody(postID)).enqueue(new Callback<AllPostModel>() {
                    @Override
                    public void onResponse(Call<AllPostModel> call, Response<AllPostModel> response) {
                        showProgressDialog(false);
                        AllPostModel tagListModel = response.body();
                        if (tagListModel != null) {
                            if (tagListModel.getSuccess() == 1) {
                                postStoriesApiCallBack.onSuccessPostDetail(tagListModel);
                            } else if (tagListModel.getSuccess() == -1 || tagListModel.getSuccess() == -2) {
                                postStoriesApiCallBack.logout();
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<AllPostModel> call, Throwable t) {
                        // Failure hides the loader and passes the message to onFailure, like
                        // the other requests.
                        showProgressDialog(false);
                        postStoriesApiCallBack.onFailure(t.getMessage());
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Fetches the count summary for a post and hands a good reply to the generic onSuccess
     * callback.
     */
    public void webServicePostAllCount(String postID) {
        if (CommonUtils.hasNetworkAvailable(context)) {
            try {
                showProgressDialog(false);
                getApiInterfaceWithHeader(context).getPostAllCount(toRequestBody(String.valueOf(MyApplication.getAppPref().getUserID())),
                        toRequestBody(postID)).enqueue(new Callback<PostCommonResponse>() {
                    @Override
                    public void onResponse(Call<PostCommonResponse> call, Response<PostCommonResponse> response) {
                        showProgressDialog(false);
                        PostCommonResponse tagListModel = response.body();
                        if (tagListModel != null) {
                            if (tagListModel.getSuccess() == 1) {
                                // The reply goes to onSuccess, not to one of the named callbacks,
                                // so the caller must tell it apart by its PostCommonResponse type.
                                postStoriesApiCallBack.onSuccess(tagListModel);
                            } else if (tagListModel.getSuccess() == -1 || tagListModel.getSuccess() == -2) {
                                postStoriesApiCallBack.logout();
                            }
                        }
                    }

                    // On a transport error only the loader is hidden. The callback gets no
                    // onFailure, so the caller keeps whatever counts it already has.
                    @Override
                    public void onFailure(Call<PostCommonResponse> call, Throwable t) {
                        showProgressDialog(false);
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

    }

    /**
     * Creates the shared RippleProgressDialog on first call with the stored context, then shows or
     * dismisses it. Because the instance is reused, a dialog built on one context keeps that
     * context for the life of this object.
     */
    public void showProgressDialog(boolean showHide) {
        if (mProgressDialog == null) {
            mProgressDialog = new RippleProgressDialog(context);
        }
        if (showHide) {
            mProgressDialog.show();
        } else {
            mProgressDialog.dismiss();
        }
    }

    /**
     * Starts a background video save for the URL. With no network nothing happens, and no dialog
     * is shown from here.
     */
    public void downloadVideoTask(String strURL) {
        if (CommonUtils.hasNetworkAvailable(context)) {
            new DownloadVideoTask().execute(strURL);
        }
    }

    /**
     * Sets the post type that the video download reads when it finishes. It must be called before
     * the download completes to affect the message.
     */
    public void setType(String posttype) {
        this.posttype = posttype;
    }

    /**
     * The annotation silences the lint warning that this inner AsyncTask holds a reference to the
     * outer instance, and so to its context, while it runs.
     */
    @SuppressLint("StaticFieldLeak")
    public class DownloadVideoTask extends AsyncTask<String, Void, Void> {

        private Dialog mDialog;
        String urlPath;
        String finalFilePath = "";
        /**
         * Starts true and turns false only when the second network check inside doInBackground
         * fails.
         */
        boolean networkConnectivity = true;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showProgressDialog(true);
        }

        @Override
        protected Void doInBackground(String... params) {
            // params[0] must not be null, since equals is called on it right away. An empty string
            // skips the save, and the task goes straight to its result dialog.
            urlPath = params[0];
            if (!urlPath.equals("")) {
                // The name uses the current local time down to the second, as year, month, day,
                // then hour, minute and second. Two saves started within the same second get the
                // same file path.
                String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());

                // The video folder is a fixed absolute path. mkdirs creates any missing parent
                // folders as well.
                File dir = new File("/sdcard/Bubble/Video");
                if (!dir.exists()) {
                    if (!dir.mkdirs()) {
                        // Returning early leaves finalFilePath empty and networkConnectivity true,
                        // so onPostExecute shows the request-failure message.
                        return null;
                    }
                }

                File file = new File(dir.getPath() + File.separator + "VID_" + timeStamp + ".mp4");

                if (CommonUtils.isNetworkAvailable(context)) {
                    // The shared helper is used for video as well. Its return value is the saved
                    // path, and a null or empty result later counts as failure. The empty-string
                    // concatenation turns the URL into a String, giving "null" for a null value.
                    finalFilePath = CommonUtils.downLoadImageAndSave("" + urlPath, file);
                } else {
                    networkConnectivity = false;
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // Runs on the main thread after doInBackground returns, whether the save succeeded or
            // the task returned early.
            showProgressDialog(false);
            // The flag turns false only when the network is gone at download time. An empty URL, a
            // failed mkdirs or a failed download reach the else branch, which then reports failure.
            if (!networkConnectivity) {
                mDialog = getMessageDialogWithOneAction(context.getString(R.string.internetNotAvailable),
                        context.getString(R.string.OK), context);
                Button btnDialogOk = mDialog.findViewById(R.id.btnCustomAlertOK);
                btnDialogOk.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mDialog.dismiss();
                    }
                });

            } else {
                String mMessage = context.getString(R.string.videoDownloadSucces);
                // The comparison ignores case, so "MultiClip" and "multiclip" both pick the
                // multiclip message.
                if (posttype.equalsIgnoreCase("multiclip")) {
                    mMessage = context.getString(R.string.multiclipDownloadSucces);
                }
                // This check runs after the type choice and overrides it. An empty or null path
                // always shows the failure text, whatever the post type.
                if (finalFilePath == null || finalFilePath.isEmpty()) mMessage = context.getString(R.string.messageRequestFailure);

                mDialog = getMessageDialogWithOneAction(mMessage,
                        context.getString(R.string.OK), MyApplication.getInstance().getCurrentActivity());
                Button btnDialogOk = mDialog.findViewById(R.id.btnCustomAlertOK);
                btnDialogOk.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mDialog.dismiss();
                    }
                });
            }
        }
    }

    //DownloadImage
    public void downloadImageTask(String strURL) {
        if (CommonUtils.hasNetworkAvailable(context)) {
            // Same flow as the video download, but it saves a JPEG into the image folder and
            // ignores the post type.
            new PostStoriesApiClass.DownloadImageTask().execute(strURL);
        }
    }

    /**
     * Works exactly like DownloadVideoTask except for the folder, the file prefix and extension,
     * and the success message.
     */
    public class DownloadImageTask extends AsyncTask<String, Void, Void> {

        private Dialog mDialog;
        String urlPath;
        String finalFilePath = "";
        boolean networkConnectivity = true;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showProgressDialog(true);
        }

        @Override
        protected Void doInBackground(String... params) {
            urlPath = params[0];
            // An empty URL skips the save. finalFilePath then stays empty and networkConnectivity
            // stays true, so the failure message is shown.
            if (!urlPath.equals("")) {
                String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());

                File dir = new File("/sdcard/Bubble/Image");
                if (!dir.exists()) {
                    if (!dir.mkdirs()) {
                        return null;
                    }
                }

                // The file name has the "IMG_" prefix, the same second-level timestamp and a
                // ".jpg" extension, so two saves within one second share a path.
                File file = new File(dir.getPath() + File.separator + "IMG_" + timeStamp + ".jpg");

                if (CommonUtils.isNetworkAvailable(context)) {
                    finalFilePath = CommonUtils.downLoadImageAndSave("" + urlPath, file);
                } else {
                    networkConnectivity = false;
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            showProgressDialog(false);
            // Only a failed network check at save time reaches this branch. Here the dialog uses
            // the current activity, unlike the video task.
            if (!networkConnectivity) {
                mDialog = getMessageDialogWithOneAction(context.getString(R.string.internetNotAvailable),
                        context.getString(R.string.OK), MyApplication.getInstance().getCurrentActivity());
                Button btnDialogOk = mDialog.findViewById(R.id.btnCustomAlertOK);
                btnDialogOk.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mDialog.dismiss();
                    }
                });

            } else {
                // One expression picks the message: a null or empty saved path gives the
                // request-failure text, and any other path gives the image success text.
                mDialog = getMessageDialogWithOneAction(context.getString(finalFilePath == null || finalFilePath.isEmpty() ? R.string.messageRequestFailure : R.string.imageDownloadSucces)
                        , context.getString(R.string.OK), MyApplication.getInstance().getCurrentActivity());
                Button btnDialogOk = mDialog.findViewById(R.id.btnCustomAlertOK);
                btnDialogOk.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mDialog.dismiss();
                    }
                });
            }
        }
    }

}
