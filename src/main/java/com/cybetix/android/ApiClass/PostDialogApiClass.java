/*
 * Runs the comment and reaction requests behind a post dialog, each as an asynchronous Retrofit
 * call whose result goes to a listener. Each request sends the stored user id and post id as text
 * request bodies, plus a page, a comment id or comment text, and its handler reads getSuccess(): 1
 * passes the model on, and -1 or -2 usually calls logout. The comment methods report to
 * postCommentApiCallback, while view count, likers, dislikers and tags report to apiCallback. An
 * instance must therefore be built with the constructor that sets the listener its methods use.
 * All requests share one lazily created progress dialog.
 */
package com.cybetix.android.ApiClass;

import android.annotation.SuppressLint;
import android.content.Context;

import com.cybetix.android.Application.MyApplication;
import com.cybetix.android.CustomClass.RippleProgressDialog;
import com.cybetix.android.Interface.CommonApiCallback;
import com.cybetix.android.Interface.PostCommentApiCallback;
import com.cybetix.android.Model.AddCommentModel;
import com.cybetix.android.Model.DeletePostCommentModel;
import com.cybetix.android.Model.EditCommentModel;
import com.cybetix.android.Model.GetAllCommentsModel;
import com.cybetix.android.Model.LikeDisLikeCommentModel;
import com.cybetix.android.Model.PeopleWhoLikesModel;
import com.cybetix.android.Model.TagListModel;
import com.cybetix.android.Model.ViewPostCountModel;
import com.cybetix.android.R;
import com.cybetix.android.Retrofit.ApiClient;
import com.cybetix.android.Retrofit.ApiInterface;
import com.cybetix.android.Utility.CommonUtils;

import org.jetbrains.annotations.NotNull;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PostDialogApiClass {

    Context mContext;
    /**
     * Created on the first showProgressDialog call and reused after that. Overlapping requests
     * share it, so the first request to finish dismisses the dialog while another may still be
     * running.
     */
    private RippleProgressDialog mProgressDialog;
    /**
     * Set only by the first constructor. The view-count, likers, dislikers and tag-list handlers
     * call it.
     */
    private CommonApiCallback apiCallback;
    /**
     * Set only by the second constructor. The comment list, add, edit, like and delete handlers
     * call it.
     */
    private PostCommentApiCallback postCommentApiCallback;

    /**
     * For callers of callWebserviceViewPostCount, webServicePeopleWhoLikes,
     * webServicePeopleWhoDisLikes and webServiceTagList. postCommentApiCallback stays null on
     * instances built here.
     */
    public PostDialogApiClass(Context mContext, CommonApiCallback apiCallback) {
        this.mContext = mContext;
        this.apiCallback = apiCallback;
    }

    /**
     * For callers of the comment methods. apiCallback stays null on instances built here.
     */
    public PostDialogApiClass(Context mContext, PostCommentApiCallback postCommentApiCallback) {
        this.mContext = mContext;
        this.postCommentApiCallback = postCommentApiCallback;
    }

    /**
     * Fetches one page of a post's comments and shows no dialog of its own. It only dismisses the
     * dialog on -1, -2 or network failure, so a dialog opened by another method can be closed
     * here.
     */
    public void webServiceAllPostCommentsList(String page, String post_id) {
        ApiClient.getApiInterfaceWithHeader(mContext)
                .getAllComments("get-all-post-comments", ApiClient.toRequestBody(String.valueOf(MyApplication.getAppPref().getUserID())),
                        ApiClient.toRequestBody(String.valueOf(post_id)), ApiClient.toRequestBody(String.valueOf(page)))
                .enqueue(new Callback<GetAllCommentsModel>() {
                    @Override
                    public void onResponse(@NotNull Call<GetAllCommentsModel> call, @NotNull Response<GetAllCommentsModel> response) {
                        // A null body, as Retrofit gives for a non-2xx reply, ends the handler
                        // without telling the listener.
                        if (response.body() != null) {
                            GetAllCommentsModel commentsModel = response.body();
                            if (commentsModel.getSuccess() == 1) {
                                if (commentsModel.getData().size() > 0) {
                                    // Only the first data element is passed on, and only when its
                                    // posts list is non-empty. For example, a reply whose first
                                    // element has zero posts produces no callback, so the caller
                                    // never hears of an empty page.
                                    if (commentsModel.getData().get(0).getPosts() != null &&
                                            commentsModel.getData().get(0).getPosts().size() > 0) {
                                        postCommentApiCallback.onSuccessCommentList(commentsModel.getData().get(0));
                                    }
                                }
                            } else {
                                // On -1 or -2 this handler only dismisses the dialog and does not
                                // call logout as most other handlers here do. Other non-1 codes
                                // are dropped.
                                if (commentsModel.getSuccess() == -2 || commentsModel.getSuccess() == -1) {
                                    showProgressDialog(false);
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailure(@NotNull Call<GetAllCommentsModel> call, @NotNull Throwable t) {
                        showProgressDialog(false);
                        // Passes the throwable's raw message, which may be null, rather than the
                        // resource message used by the add handler.
                        postCommentApiCallback.onFailure(t.getMessage());
                    }
                });
    }

    /**
     * Posts a new comment. Blank text, such as "   ", leaves the comment part null and the request
     * is still sent. Other text is encoded by CommonUtils.encodeString and then trimmed, so
     * trimming applies to the encoded form.
     */
    public void webServiceAddCommentOnPost(String comment_text, String post_id) {
        RequestBody comment = null;
        if (comment_text.trim().length() > 0) {
            comment = RequestBody.create(MediaType.parse("text/plain"), CommonUtils.encodeString(comment_text).trim());
        }
        // The dialog is shown before the call is queued and is dismissed first thing in both
        // onResponse and onFailure.
        showProgressDialog(true);
        ApiClient.getApiInterfaceWithHeader(mContext)
                .addComment("add-post-comments", ApiClient.toRequestBody(String.valueOf(MyApplication.getAppPref().getUserID())),
                        ApiClient.toRequestBody(String.valueOf(post_id)), comment)
                .enqueue(new Callback<AddCommentModel>() {
                    @Override
                    public void onResponse(@NotNull Call<AddCommentModel> call, @NotNull Response<AddCommentModel> response) {
                        // Dismissed before the body is checked, so a null body or an unhandled
                        // code still clears the dialog.
                        showProgressDialog(false);
                        if (response.body() != null) {
                            AddCommentModel model = response.body();
                            // The whole model is forwarded, not just its first element, and only
                            // when data is present and non-empty.
                            if (model.getSuccess() == 1) {
                                if (model.getData() != null && model.getData().size() > 0) {
                                    postCommentApiCallback.onSuccess(model);
                                }
                            } else {
                                if (model.getSuccess() == -2 || model.getSuccess() == -1) {
                                    postCommentApiCallback.logout();
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailure(@NotNull Call<AddCommentModel> call, @NotNull Throwable t) {
                        showProgressDialog(false);
                        // Reports a fixed localized message instead of the throwable text, and
                        // logs the stack trace.
                        postCommentApiCallback.onFailure(mContext.getResources().getString(R.string.messageRequestFailure));
                        t.printStackTrace();
                    }
                });
    }

    /**
     * Builds the comment body the same way as webServiceAddCommentOnPost. The editComment call
     * takes no endpoint name argument, and comment_id goes to toRequestBody without
     * String.valueOf.
     */
    public void webServiceEditCommentOnPost(String comment_text, String comment_id, String post_id) {
        RequestBody comment = null;
        if (comment_text.trim().length() > 0) {
            comment = RequestBody.create(MediaType.parse("text/plain"), CommonUtils.encodeString(comment_text).trim());
        }
        showProgressDialog(true);
        ApiClient.getApiInterfaceWithHeader(mContext)
                .editComment(ApiClient.toRequestBody(String.valueOf(MyApplication.getAppPref().getUserID())),
                        ApiClient.toRequestBody(String.valueOf(post_id)), ApiClient.toRequestBody(comment_id), comment)
                .enqueue(new Callback<EditCommentModel>() {
                    @Override
                    public void onResponse(@NotNull Call<EditCommentModel> call, @NotNull Response<EditCommentModel> response) {
                        showProgressDialog(false);
                        if (response.body() != null) {
                            EditCommentModel editCommentModel = response.body();
                            if (editCommentModel.getSuccess() == 1) {
                                // Success is forwarded only when data is non-null and non-empty,
                                // as in the add handler.
                                if (editCommentModel.getData() != null && editCommentModel.getData().size() > 0) {
                                    postCommentApiCallback.onSuccessCommentEdit(editCommentModel);
                                }
                            } else {
                                if (editCommentModel.getSuccess() == -2 || editCommentModel.getSuccess() == -1) {
                                    postCommentApiCallback.logout();
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailure(@NotNull Call<EditCommentModel> call, @NotNull Throwable t) {
                        showProgressDialog(false);
                        // The raw throwable message is forwarded here, unlike the add handler.
                        postCommentApiCallback.onFailure(t.getMessage());
                    }
                });
    }

    /**
     * Toggles the user's like on a comment with no progress dialog. The interface is built from
     * getClientWithHeader(...).create(...) rather than getApiInterfaceWithHeader. Concatenating
     * with "" turns a null id into the text "null", so a null post_id is sent as "null".
     */
    public void callWebserviceLikeDislikeComment(String comment_id, String post_id) {
        ApiInterface api_interface = ApiClient.getClientWithHeader(mContext).create(ApiInterface.class);
        Call<LikeDisLikeCommentModel> call = api_interface.likeDislikeComment("like-dislike-comment",
                ApiClient.toRequestBody(String.valueOf(MyApplication.getAppPref().getUserID())),
                ApiClient.toRequestBody(post_id + ""),
                ApiClient.toRequestBody(comment_id + ""));

        call.enqueue(new Callback<LikeDisLikeCommentModel>() {
            @Override
            public void onResponse(@NotNull Call<LikeDisLikeCommentModel> call, @NotNull Response<LikeDisLikeCommentModel> response) {
                if (response.body() != null) {
                    LikeDisLikeCommentModel commentModel = response.body();
                    // Non-1 codes, including -1 and -2, are ignored here, so no logout is
                    // triggered.
                    if (commentModel.getSuccess() == 1) {
                        if (commentModel.getData().size() > 0) {
                            // Called only when data holds at least one entry, and the whole model
                            // is passed on.
                            postCommentApiCallback.onSuccessLikeDislikeComment(commentModel);
                        }
                    }
                }
            }

            @Override
            public void onFailure(@NotNull Call<LikeDisLikeCommentModel> call, @NotNull Throwable t) {
                // The listener gets the raw message and the stack trace is also printed. No dialog
                // is involved, so none is dismissed.
                postCommentApiCallback.onFailure(t.getMessage());
                t.printStackTrace();
            }
        });
    }

    /**
     * Deletes a comment and mirrors the like toggle: same interface construction, no dialog, and
     * the same "" concatenation of ids.
     */
    public void callWebserviceDeleteComment(String comment_id, String post_id) {
        ApiInterface api_interface = ApiClient.getClientWithHeader(mContext).create(ApiInterface.class);
        Call<DeletePostCommentModel> call = api_interface.deleteComment("delete-post-comment",
                ApiClient.toRequestBody(String.valueOf(MyApplication.getAppPref().getUserID())),
                ApiClient.toRequestBody(post_id + ""),
                ApiClient.toRequestBody(comment_id + ""));

        call.enqueue(new Callback<DeletePostCommentModel>() {
            @Override
            public void onResponse(@NotNull Call<DeletePostCommentModel> call, @NotNull Response<DeletePostCommentModel> response) {
                if (response.body() != null) {
                    DeletePostCommentModel commentModel = response.body();
                    // As in the like handler, only code 1 with non-empty data reaches the
                    // listener, and every other code is silently dropped.
                    if (commentModel.getSuccess() == 1) {
                        if (commentModel.getData().size() > 0) {
                            postCommentApiCallback.onSuccessDeleteComment(commentModel);
                        }
                    }
                }
            }

            @Override
            public void onFailure(@NotNull Call<DeletePostCommentModel> call, @NotNull Throwable t) {
                postCommentApiCallback.onFailure(t.getMessage());
                t.printStackTrace();
            }
        });
    }

    /**
     * Creates the dialog on first use with the stored context. Calling it with false before
     * anything was shown still creates the dialog and then dismisses it.
     */
    public void showProgressDialog(boolean is_show) {
        if (mProgressDialog == null) {
            mProgressDialog = new RippleProgressDialog(mContext);
        }
        if (is_show) {
            mProgressDialog.show();
        } else {
            mProgressDialog.dismiss();
        }
    }

    /**
     * Requests the view count for a post page. When CommonUtils reports no network, nothing is
     * sent and no callback fires. No dialog is shown.
     */
    public void callWebserviceViewPostCount(String page, String post_id) {
        if (CommonUtils.hasNetworkAvailable(mContext)) {
            ApiInterface apiInterface = ApiClient.getApiInterfaceWithHeader(mContext);
            Call<ViewPostCountModel> viewPostCountModelCall = apiInterface.getViewPostCount(
                    "view-post-count",
                    ApiClient.toRequestBody(String.valueOf(MyApplication.getAppPref().getUserID())),
                    ApiClient.toRequestBody(String.valueOf(post_id)),
                    ApiClient.toRequestBody(String.valueOf(page)));

            viewPostCountModelCall.enqueue(new Callback<ViewPostCountModel>() {
                @Override
                public void onResponse(@NotNull Call<ViewPostCountModel> call, @NotNull Response<ViewPostCountModel> response) {
                    if (response.body() != null) {
                        ViewPostCountModel viewPostCountModel = response.body();
                        if (viewPostCountModel.getSuccess() == 1) {
                            // Success needs data that is non-null and non-empty. Code 1 with an
                            // empty list produces no callback.
                            if (viewPostCountModel.getData() != null && viewPostCountModel.getData().size() > 0) {
                                apiCallback.onSuccess(viewPostCountModel);
                            }
                        } else if (viewPostCountModel.getSuccess() == -2 || viewPostCountModel.getSuccess() == -1) {
                            apiCallback.logout();
                        }
                    }
                }

                @Override
                public void onFailure(@NotNull Call<ViewPostCountModel> call, @NotNull Throwable t) {

                }
            });
        }
    }

    /**
     * Loads one page of users who liked the post. Without network it does nothing. It dismisses
     * any open dialog before the request, and because it never calls show(true), no dialog is
     * visible while the request runs.
     */
    public void webServicePeopleWhoLikes(String post_id, String page) {
        if (CommonUtils.hasNetworkAvailable(mContext)) {
            showProgressDialog(false);
            ApiInterface apiInterface = ApiClient.getApiInterfaceWithHeader(mContext);
            Call<PeopleWhoLikesModel> peopleWhoLikesModelCall = apiInterface.getPeopleWhoLikes(
                    "listof-user-who-likes",
                    ApiClient.toRequestBody(String.valueOf(MyApplication.getAppPref().getUserID())),
                    ApiClient.toRequestBody(String.valueOf(post_id)),
                    ApiClient.toRequestBody(String.valueOf(page)));

            peopleWhoLikesModelCall.enqueue(new Callback<PeopleWhoLikesModel>() {
                @SuppressLint("SetTextI18n")
                @Override
                public void onResponse(@NotNull Call<PeopleWhoLikesModel> call, @NotNull Response<PeopleWhoLikesModel> response) {
                    showProgressDialog(false);
                    if (response.body() != null) {
                        PeopleWhoLikesModel model = response.body();
                        // Code 1 forwards the model even when its list is empty, unlike the
                        // view-count handler.
                        if (model.getSuccess() == 1) {
                            apiCallback.onSuccess(model);
                        } else if (model.getSuccess() == -2 || model.getSuccess() == -1) {
                            apiCallback.logout();
                        }
                    }
                }

                @Override
                public void onFailure(@NotNull Call<PeopleWhoLikesModel> call, @NotNull Throwable t) {
                    // The listener is not told of the failure; the dialog is dismissed and the
                    // trace logged.
                    showProgressDialog(false);
                    t.printStackTrace();
                }
            });
        }
    }

    /**
     * Same flow as webServicePeopleWhoLikes, but against the dislikes endpoint. Its result is
     * parsed into the same PeopleWhoLikesModel and reaches apiCallback.onSuccess in the same way.
     */
    public void webServicePeopleWhoDisLikes(String post_id, String page) {
        if (CommonUtils.hasNetworkAvailable(mContext)) {
            showProgressDialog(false);
            ApiInterface apiInterface = ApiClient.getApiInterfaceWithHeader(mContext);
            Call<PeopleWhoLikesModel> peopleWhoDislikesModelCall = apiInterface.getPeopleWhoDisLikes(
                    "listof-user-who-dis-likes",
                    ApiClient.toRequestBody(String.valueOf(MyApplication.getAppPref().getUserID())),
                    ApiClient.toRequestBody(String.valueOf(post_id)),
                    ApiClient.toRequestBody(String.valueOf(page)));

            peopleWhoDislikesModelCall.enqueue(new Callback<PeopleWhoLikesModel>() {
                @Override
                public void onResponse(@NotNull Call<PeopleWhoLikesModel> call, @NotNull Response<PeopleWhoLikesModel> response) {
                    showProgressDialog(false);
                    if (response.body() != null) {
                        PeopleWhoLikesModel model = response.body();
                        if (model.getSuccess() == 1) {
                            apiCallback.onSuccess(model);
                        } else if (model.getSuccess() == -2 || model.getSuccess() == -1) {
                            apiCallback.logout();
                        }
                    }
                }

                @Override
                public void onFailure(@NotNull Call<PeopleWhoLikesModel> call, @NotNull Throwable t) {
                    showProgressDialog(false);
                    t.printStackTrace();
                }
            });
        }
    }

    /**
     * Loads one page of users tagged in a post. Unlike the likers and dislikers calls, it shows
     * the dialog, but only after the network check passes, so an offline call shows nothing.
     */
    public void webServiceTagList(String post_id, String page) {
        if (CommonUtils.hasNetworkAvailable(mContext)) {
            showProgressDialog(true);
            ApiInterface apiInterface = ApiClient.getApiInterfaceWithHeader(mContext);
            Call<TagListModel> tagListModelCall = apiInterface.getPostTagFriendList(
                    ApiClient.toRequestBody(String.valueOf(MyApplication.getAppPref().getUserID())),
                    ApiClient.toRequestBody(String.valueOf(post_id)),
                    ApiClient.toRequestBody(String.valueOf(page)));

            tagListModelCall.enqueue(new Callback<TagListModel>() {
                @Override
                public void onResponse(@NotNull Call<TagListModel> call, @NotNull Response<TagListModel> response) {
                    showProgressDialog(false);
                    if (response.body() != null) {
                        TagListModel model = response.body();
                        if (model.getSuccess() == 1) {
                            // Only a null data list is rejected here. An empty list is still
                            // forwarded, so the caller must handle zero tags.
                            if (model.getData() != null) {
                                apiCallback.onSuccess(model);
                            }
                        } else if (model.getSuccess() == -2 || model.getSuccess() == -1) {
                            apiCallback.logout();
                        }
                    }
                }

                @Override
                public void onFailure(@NotNull Call<TagListModel> call, @NotNull Throwable t) {
                    // The dialog is dismissed on failure, but apiCallback is not told, so the
                    // caller sees no result.
                    showProgressDialog(false);
                    t.printStackTrace();
                }
            });
        }
    }
}
