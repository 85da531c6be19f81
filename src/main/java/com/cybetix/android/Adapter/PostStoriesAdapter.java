/*
 * Builds the pages of a swipeable story viewer, one page per post in the list, each inflated from
 * one layout and filled according to the post's type: text (with subtypes text, video, image or
 * theme), video, multiclip or image. instantiateItem inflates a page, initializeViews binds its
 * views into the adapter's shared fields, events wires gestures to the OnSwipeDown callback, and
 * handleData fills the views, so those fields always point at the page built most recently. Video
 * pages are set up but start only when setPrimaryItem reports them as shown. Image pages load
 * through DisplayImageTask, which may also start a background download to external storage.
 */
package com.cybetix.android.Adapter;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.viewpager.widget.PagerAdapter;

import cn.jzvd.JZDataSource;
import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStd;

import com.cybetix.android.Activity.OtherUserProfileActivity;
import com.cybetix.android.Activity.PostStoriesActivity;
import com.cybetix.android.Application.MyApplication;
import com.cybetix.android.CustomClass.BlurTransformation;
import com.cybetix.android.CustomClass.OnSwipeTouchListener;
import com.cybetix.android.CustomClass.RatioImageView;
import com.cybetix.android.Interface.OnSwipeDown;
import com.cybetix.android.Interface.ViewPagerActiveEventCallback;
import com.cybetix.android.R;
import com.cybetix.android.Service.BackgroundFileDownloadService;
import com.cybetix.android.Utility.CommonUtils;
import com.cybetix.android.postDatabase.PostDetails;
import com.cybetix.android.postDatabase.UserData;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.DrawableImageViewTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.gson.Gson;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Objects;

import org.json.JSONObject;

public class PostStoriesAdapter extends PagerAdapter {

    public String TAG = PostStoriesAdapter.class.getSimpleName();
    /**
     * Position of the page built most recently. The pager can build pages ahead of the one on
     * screen, so this is not always the page being viewed.
     */
    int adapter_position = 0;
    Context mContext;
    Activity mActivity;
    OnSwipeDown mCallback;
    ArrayList<PostDetails> mArrayList;
    /**
     * These view fields are reassigned by initializeViews on every instantiateItem. Work that runs
     * later for one page, such as a click listener or a delayed load, must copy the field into a
     * final local first, as handleData does. Otherwise it acts on whichever page was inflated
     * last.
     */
    LinearLayout containerLink, containerOnlyLink;
    LayoutInflater mLayoutInflater;
    ViewPagerActiveEventCallback mViewPageActiveEventCallback;
    PlayVideoTask mPlayVideoTask;
    /**
     * The image task started most recently. handleData reads its position and status to decide
     * whether to cancel it before starting a new one.
     */
    DisplayImageTask mDisplayImageTask;
    RatioImageView ivImageDetailActiveEvent;
    TextView tvUserName, tvPostDate, tvTextPostText, tvTextPostLink, tvTextPostLinkDesc, tvTextPostLinkContent, tvPostLink;
    ImageView ivUserProfile, ivEye, ivPostImageBackground, ivPostVideoBackground;
    RelativeLayout relativeParentTextPostActiveEvent, relativeParentVideoPostActiveEvent, relativeParentPostItem, frameLayoutFullScreenVideo, relativeText;
    JzvdStd videoViewFullScreen, ivTextPostVideo;
    ProgressBar progressBuffer;
    ImageView ivBirthday, ivRelationship, ivTextPostImage, ivTextPostImageBackground, ivImageIconOnlyLink, ivClose;
    private ImageView ivImageIcon, ivMore, ivNextPost, ivPreviousPost;
    PostStoriesActivity mPostStoriesActivity;
    boolean isBufferingStarted = false;
    /**
     * When true, initializeViews shows the close button on every page.
     */
    boolean isFromNotification;
    /**
     * The page object last passed to setPrimaryItem. It is compared by identity so the play or
     * stop logic runs once per page change, not on every repeated call.
     */
    private Object mCurrentPage;

    /**
     * mContext is cast to Activity, so callers must pass an Activity context. The
     * PostStoriesActivity argument is kept separately so its stored volume can be read. The list
     * is stored by reference, so the adapter sees later changes to it once the pager is told of
     * them.
     */
    public PostStoriesAdapter(PostStoriesActivity mActivity, Context mContext, OnSwipeDown mCallBack, ArrayList<PostDetails> mArrayList, ViewPagerActiveEventCallback mViewPageActiveEventCallback, boolean isFromNotification) {
        this.mContext = mContext;
        this.mActivity = (Activity) mContext;
        this.mPostStoriesActivity = mActivity;
        this.mCallback = mCallBack;
        this.mArrayList = mArrayList;
        this.mViewPageActiveEventCallback = mViewPageActiveEventCallback;
        mLayoutInflater = (LayoutInflater) this.mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.isFromNotification = isFromNotification;
    }

    @Override
    public int getCount() {
        // One page per post. The list must not be null.
        return mArrayList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Pages are keyed by their root view. The layout's root must therefore be a
        // RelativeLayout, or this cast and the one in destroyItem throw ClassCastException.
        return view == ((RelativeLayout) object);
    }

    /**
     * The steps run in a fixed order. initializeViews must come before events and handleData,
     * because both read the fields it sets, and the view is added to the container only after it
     * is filled. The API 17 target covers Activity.isDestroyed, which handleData calls.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        View itemView = mLayoutInflater.inflate(R.layout.swipe_pager_post_item, container, false);
        // The activity is told about every page that is built, including pages built ahead of the
        // visible one.
        mViewPageActiveEventCallback.itemPosition(position);
        adapter_position = position;
        initializeViews(itemView);
        events();
        handleData(itemView, position);
        container.addView(itemView);
        return itemView;
    }

    /**
     * user_data is a JSON string that Gson maps onto UserData. When Gson yields null, the header
     * (name, date, avatar, badges) is left as laid out. The post type must be non-null, because a
     * switch on a null String throws NullPointerException. An unknown type only logs.
     */
    private void handleData(View view, final int position) {
        String type = mArrayList.get(position).getPost_type();
        UserData userData = new Gson().fromJson(mArrayList.get(position).getUser_data(), UserData.class);
        if (userData != null) {
            tvUserName.setText(userData.getFirst_name() + " " + userData.getLast_name());
            // Concatenating with "" turns the converted date into a String for setText.
            tvPostDate.setText("" + CommonUtils.convertDateAndTime(mArrayList.get(position).getCreated_at()));
            CommonUtils.displayImageWithCircleView(userData.getUser_image(), mActivity, ivUserProfile);
            CommonUtils.displayImageWithNormalView(userData.getUser_image(), mContext, ivUserProfile, R.drawable.placeholder);
            // This page's player is captured now, so a later tap pauses this page's video rather
            // than the one in the shared field.
            final JzvdStd pagePlayer = videoViewFullScreen;
            ivUserProfile.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        // state 3: video is playing
                        if (pagePlayer.currentState == 3) {
                            pagePlayer.pauseVideo();
                        }
                        // The user id is read again from the raw JSON. If the user_id key is
                        // missing, a JSONException is caught below, so the tap only logs and opens
                        // nothing.
                        String user_id = new JSONObject(mArrayList.get(position).getUser_data()).getString("user_id");
                        Intent in1 = new Intent(mContext, OtherUserProfileActivity.class);
                        in1.putExtra("otherUserId", user_id);
                        mContext.startActivity(in1);
                    } catch (Exception e) {
                        Log.e("TAG", "Error in json = " + e.getLocalizedMessage());
                    }
                }
            });
            CommonUtils.setBirthday(ivBirthday, userData.getUser_birthdate());
            CommonUtils.setRelationship(ivRelationship, userData.getRelationship_status_updated());
        }
        switch (type) {
            case "text":
                relativeParentVideoPostActiveEvent.setVisibility(View.GONE);
                relativeParentTextPostActiveEvent.setVisibility(View.VISIBLE);
                ivImageDetailActiveEvent.setVisibility(View.GONE);
                relativeParentPostItem.setBackgroundColor(mActivity.getResources().getColor(R.color.white));
                if (videoViewFullScreen.currentState == 3) {
                    videoViewFullScreen.changeUiToPauseShow();
                    videoViewFullScreen.setVisibility(View.GONE);
                }
                tvTextPostText.setText(CommonUtils.decodeString(mArrayList.get(position).getPost_text()));
                // Lets long post text scroll inside its TextView.
                tvTextPostText.setMovementMethod(new ScrollingMovementMethod());
                final PostDetails postBean = mArrayList.get(position);
                // The link fields are compared with "" directly, so they must be non-null strings.
                // An empty URL hides the link box.
                if (!postBean.getPost_link_url().equalsIgnoreCase("")) {
                    containerLink.setVisibility(View.VISIBLE);
                    tvTextPostLink.setText(postBean.getPost_link_url());
                    tvTextPostLink.setPaintFlags(tvTextPostLink.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
                    tvTextPostLinkContent.setText(postBean.getPost_link_url_description());
                    // The icon is loaded only when an icon URL is present. Otherwise ivImageIcon
                    // keeps its visibility from the layout.
                    if (!postBean.getPost_link_icon().equals("")) {
                        ivImageIcon.setVisibility(View.VISIBLE);
                        Glide.with(mContext).load(postBean.getPost_link_icon()).into(ivImageIcon);
                    }
                    containerLink.setOnClickListener(v -> {
                        String urlValid = postBean.getPost_link_url().startsWith("http") ? postBean.getPost_link_url() : "http://" + postBean.getPost_link_url();
                        Intent intent = new Intent(Intent.ACTION_VIEW).setData(Uri.parse(urlValid));
                        mContext.startActivity(intent);
                    });
                    containerOnlyLink.setOnClickListener(v -> {
                        String urlValid = postBean.getPost_link_url().startsWith("http") ? postBean.getPost_link_url() : "http://" + postBean.getPost_link_url();
                        Intent intent = new Intent(Intent.ACTION_VIEW).setData(Uri.parse(urlValid));
                        mContext.startActivity(intent);
                    });
                    tvTextPostLink.setOnClickListener(v -> {
                        String urlValid = postBean.getPost_link_url().startsWith("http") ? postBean.getPost_link_url() : "http://" + postBean.getPost_link_url();
                        Intent intent = new Intent(Intent.ACTION_VIEW).setData(Uri.parse(urlValid));
                        mContext.startActivity(intent);
                    });
                } else {
                    containerLink.setVisibility(View.GONE);
                }
                // requireNonNull throws if the subtype is null. An unknown subtype falls through
                // with no change to the media views.
                switch (Objects.requireNonNull(postBean.getPost_text_subtype())) {
                    case "text":
                        ivTextPostVideo.setVisibility(View.GONE);
                        ivTextPostImage.setVisibility(View.GONE);
                        // For the plain text subtype, the full link box shown above is hidden
                        // again and the compact link row is used. Its text is filled only when an
                        // icon URL exists.
                        containerLink.setVisibility(View.GONE);
                        containerOnlyLink.setVisibility(View.VISIBLE);
                        if (!postBean.getPost_link_icon().equals("")) {
                            ivImageIconOnlyLink.setVisibility(View.VISIBLE);
                            Glide.with(mContext).load(postBean.getPost_link_icon()).apply(RequestOptions.bitmapTransform(new BlurTransformation(25, 8))).into(ivTextPostImageBackground);
                            Glide.with(mContext).load(postBean.getPost_link_icon()).into(ivImageIconOnlyLink);
                            tvPostLink.setText(postBean.getPost_link_url());
                            tvTextPostLinkDesc.setText(postBean.getPost_link_url_description());
                        }
                        break;
                    case "video":
                        // Sets the music stream to the volume the activity keeps, so each video
                        // page starts at the same level. The flags value 0 shows no volume UI.
                        AudioManager audioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
                        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, mPostStoriesActivity.getCurrentVolume(), 0);
                        ivTextPostVideo.setVisibility(View.VISIBLE);
                        ivTextPostImage.setVisibility(View.GONE);
                        // isDestroyed is checked when the runnable is posted and again when it
                        // runs 500 ms later.
                        if (!mActivity.isDestroyed()) {
                            // A final local copy of this page's background view, so the runnable
                            // fires against this page even if the shared field has moved on.
                            final ImageView pageTextBackground = ivTextPostImageBackground;
                            Handler handler = new Handler();
                            handler.postDelayed(new Runnable() {
                                public void run() {
                                    if (mActivity.isDestroyed()) {
                                        return;
                                    }
                                    pageTextBackground.requestLayout();
                                    Glide.with(mContext).load(postBean.getVideo_thumb()).apply(RequestOptions.bitmapTransform(new BlurTransformation(25, 8))).into(pageTextBackground);
                                }
                            }, 500); // Millisecond 1000 = 1 sec
                        }
                        // The player is set up only when it is not already playing. Its source is
                        // the original video passed through the application's proxy, with looping
                        // on, and the blurred thumbnail sits behind it.
                        if (ivTextPostVideo.currentState != 3) {
                            String videoProxyUrl = MyApplication.getProxy(mContext).getProxyUrl(postBean.getOriginal_video());
                            JZDataSource jzDataSource = new JZDataSource(videoProxyUrl, "");
                            jzDataSource.looping = true;
                            ivTextPostVideo.setUp(jzDataSource, 0);
                            Glide.with(mContext).load(postBean.getVideo_thumb()).placeholder(R.drawable.bg_login_dark).diskCacheStrategy(DiskCacheStrategy.RESOURCE).dontAnimate().into(ivTextPostVideo.thumbImageView);
                        }
                        break;
                    case "image":
                        ivTextPostVideo.setVisibility(View.GONE);
                        ivTextPostImage.setVisibility(View.VISIBLE);
                        String textImageUrl;
                        // The edited image wins when its URL is non-empty. Otherwise the original
                        // is used, for both the blurred background and the foreground image.
                        if (!postBean.getEdited_image().equalsIgnoreCase("")) {
                            textImageUrl = postBean.getEdited_image();
                        } else {
                            textImageUrl = postBean.getOriginal_image();
                        }
                        // Only the blurred background load is guarded by isDestroyed. The
                        // foreground load below runs either way.
                        if (!mActivity.isDestroyed()) {
                            ivTextPostImageBackground.requestLayout();
                            Glide.with(mContext).load(textImageUrl).apply(RequestOptions.bitmapTransform(new BlurTransformation(25, 8))).into(ivTextPostImageBackground);
                        }
                        Glide.with(mContext).load(textImageUrl).into(ivTextPostImage);
                        break;
                    case "theme":
                        ivTextPostVideo.setVisibility(View.GONE);
                        ivTextPostImage.setVisibility(View.VISIBLE);
                        String background_image_url = postBean.getBackground_image_url();
                        if (!mActivity.isDestroyed()) {
                            ivTextPostImageBackground.requestLayout();
                            Glide.with(mContext).load(background_image_url).apply(RequestOptions.bitmapTransform(new BlurTransformation(25, 8))).into(ivTextPostImageBackground);
                            // For a theme post, the same background URL fills both the blurred
                            // backdrop and the main image, and both loads are skipped once the
                            // activity is destroyed.
                            Glide.with(mContext).load(background_image_url).into(ivTextPostImage);
                        }
                        break;
                }
                break;
            case "video":
                relativeParentTextPostActiveEvent.setVisibility(View.GONE);
                relativeParentVideoPostActiveEvent.setVisibility(View.VISIBLE);
                relativeParentPostItem.setBackgroundColor(mActivity.getResources().getColor(R.color.black));
                ivImageDetailActiveEvent.setVisibility(View.VISIBLE);
                frameLayoutFullScreenVideo.setVisibility(View.GONE);
                // Setup is skipped when this page's player is already playing, so a playing video
                // is not reset.
                if (videoViewFullScreen.currentState != 3) {
                    String originalVideoProxyUrl = MyApplication.getProxy(mContext).getProxyUrl(mArrayList.get(position).getOriginal_video());
                    String editedVideoProxyUrl = MyApplication.getProxy(mContext).getProxyUrl(mArrayList.get(position).getEdited_video());
                    // The fallback to the original video happens only when the edited URL is blank
                    // after trimming.
                    JZDataSource jzDataSource = new JZDataSource(mArrayList.get(position).getEdited_video().trim().isEmpty() ? originalVideoProxyUrl : editedVideoProxyUrl, "");
                    videoViewFullScreen.setUp(jzDataSource, 0);
                    Jzvd.setVideoImageDisplayType(2);
                    // Playback starts in setPrimaryItem, once the pager shows this page. A page
                    // built ahead of time stays set up and silent.
                    Glide.with(mContext).load(mArrayList.get(position).getVideo_thumb()).placeholder(R.drawable.bg_login_dark).diskCacheStrategy(DiskCacheStrategy.RESOURCE).dontAnimate().centerCrop().into(videoViewFullScreen.thumbImageView);
                    // The blurred copy of the thumbnail fills the space around the video.
                    Glide.with(mContext).load(mArrayList.get(position).getVideo_thumb()).apply(RequestOptions.bitmapTransform(new BlurTransformation(25, 8))).into(ivPostVideoBackground);
                    ivPostVideoBackground.setVisibility(View.VISIBLE);
                }
                break;
            case "multiclip":
                relativeParentTextPostActiveEvent.setVisibility(View.GONE);
                relativeParentVideoPostActiveEvent.setVisibility(View.VISIBLE);
                ivImageDetailActiveEvent.setVisibility(View.VISIBLE);
                frameLayoutFullScreenVideo.setVisibility(View.GONE);
                relativeParentPostItem.setBackgroundColor(mActivity.getResources().getColor(R.color.black));
                if (videoViewFullScreen.currentState != 3) {
                    // Multiclip posts always play the original video. The edited URL is not
                    // consulted here.
                    String video_original = mArrayList.get(position).getOriginal_video();
                    JZDataSource jzDataSource = new JZDataSource(MyApplication.getProxy(mContext).getProxyUrl(video_original), "");
                    videoViewFullScreen.setUp(jzDataSource, 0);
                    Jzvd.setVideoImageDisplayType(2);
                    Glide.with(mContext).load(mArrayList.get(position).getVideo_thumb()).placeholder(R.drawable.bg_login_dark).diskCacheStrategy(DiskCacheStrategy.RESOURCE).dontAnimate().centerCrop().into(videoViewFullScreen.thumbImageView);
                    Glide.with(mContext).load(mArrayList.get(position).getVideo_thumb()).apply(RequestOptions.bitmapTransform(new BlurTransformation(25, 8))).into(ivPostVideoBackground);
                    ivPostVideoBackground.setVisibility(View.VISIBLE);
                }
                break;
            case "image":
                // Only a task for the same position that is RUNNING is cancelled, so a PENDING one
                // still executes. A task cancelled by AsyncTask gets onCancelled instead of
                // onPostExecute, so its image is never shown.
                if (mDisplayImageTask != null && mDisplayImageTask.position == position && mDisplayImageTask.getStatus() == AsyncTask.Status.RUNNING) {
                    mDisplayImageTask.cancel(true);
                }
                // A new task is made for each image page. The field keeps only the latest one, so
                // an earlier page's running task can no longer be reached for cancelling.
                mDisplayImageTask = new DisplayImageTask(view, position);
                mDisplayImageTask.execute();
                break;
            default:
                Log.i(TAG, "instantiateItem: Default case");
                break;
        }
    }

    /**
     * Shows an image post. execute() runs onPreExecute at once on the calling thread, while the
     * shared view fields still point at this page. doInBackground then asks the server for the
     * content length. onPostExecute, back on the main thread, starts a download when no local file
     * exists, then loads the image into views looked up from this page's own root.
     */
    class DisplayImageTask extends AsyncTask<Void, Integer, String> {
        String imageUrl = "", imageFileName = "";
        Bitmap imageBitmap;
        File mImageFile;
        int position, image_size = 0;
        View itemView;

        public DisplayImageTask(View itemView, int position) {
            this.itemView = itemView;
            this.position = position;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            itemView.setTag("image");
            progressBuffer.setVisibility(View.VISIBLE);
            relativeParentVideoPostActiveEvent.setVisibility(View.GONE);
            relativeParentTextPostActiveEvent.setVisibility(View.GONE);
            ivImageDetailActiveEvent.setVisibility(View.VISIBLE);
            relativeParentPostItem.setBackgroundColor(mActivity.getResources().getColor(R.color.black));
            String originalImgUrl = mArrayList.get(position).getOriginal_image();
            String editedImgUrl = mArrayList.get(position).getEdited_image();
            // The file name is guessed from the URL. It serves both as the local file to look for
            // and as the name the download service is told to save under.
            String originalImageFileName = URLUtil.guessFileName(originalImgUrl, null, null);
            String editedImageNameFromUrl = URLUtil.guessFileName(editedImgUrl, null, null);
            // A blank edited URL falls back to the original one. For example, an edited URL of " "
            // trims to empty, so the original URL and its file name are used.
            if (editedImgUrl.trim().isEmpty()) {
                imageUrl = originalImgUrl;
                imageFileName = originalImageFileName;
                // The file sits directly in the root of external storage, not in an app folder.
                mImageFile = new File(Environment.getExternalStorageDirectory() + File.separator + originalImageFileName);
            } else {
                imageUrl = editedImgUrl;
                imageFileName = editedImageNameFromUrl;
                mImageFile = new File(Environment.getExternalStorageDirectory() + File.separator + editedImageNameFromUrl);
            }
        }

        @Override
        protected String doInBackground(Void... params) {
            try {
                URL url = new URL(imageUrl);
                URLConnection urlConnection = url.openConnection();
                urlConnection.connect();
                // The content length is in bytes and is -1 when the server gives none. Integer
                // division by 1024 truncates: 5000 bytes become 4, and -1 becomes 0.
                image_size = urlConnection.getContentLength();
                image_size = image_size / 1024;
                if (urlConnection instanceof HttpURLConnection) {
                    ((HttpURLConnection) urlConnection).disconnect();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String file_path) {
            super.onPostExecute(file_path);
            // A local file with the guessed name counts as already downloaded, and its size is not
            // compared.
            if (mImageFile.exists()) {
                String path = mImageFile.getAbsoluteFile().toString();
            } else {
                final String imageUrlData = imageUrl;
                // Both storage permissions must already be granted to start the download.
                // Otherwise they are requested with request code 1, the result goes to the
                // activity's permission callback, and no download starts on this pass.
                if (ActivityCompat.checkSelfPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(mContext, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                    // The service gets the remote URL, the external storage root as directory and
                    // the guessed file name.
                    Intent intent = new Intent(mContext, BackgroundFileDownloadService.class);
                    intent.putExtra("fileUrl", imageUrl);
                    intent.putExtra("directoryPath", Environment.getExternalStorageDirectory().toString());
                    intent.putExtra("filename", imageFileName);
                    mContext.startService(intent);
                } else {
                    ActivityCompat.requestPermissions(((Activity) mContext), new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, 1);
                }
            }
            try {
                // The application context keeps this request independent of the activity
                // lifecycle. The spinner is hidden whether the load succeeds or fails. The views
                // are this page's own, looked up from its root.
                final ImageView pageImageView = itemView.findViewById(R.id.ivImageDetailActiveEvent);
                final ProgressBar pageProgressBuffer = itemView.findViewById(R.id.progressBuffer);
                final ImageView pageImageBackground = itemView.findViewById(R.id.ivPostImageBackground);
                // If the load fails, the black colour resource is shown in place of the image.
                // fitCenter keeps the whole image visible inside the view.
                Glide.with(mContext.getApplicationContext()).load(imageUrl).error(R.color.black).fitCenter().diskCacheStrategy(DiskCacheStrategy.RESOURCE).dontAnimate().into(new DrawableImageViewTarget(pageImageView) {
                    @Override
                    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                        super.onResourceReady(resource, transition);
                        pageProgressBuffer.setVisibility(View.GONE);
                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        super.onLoadFailed(errorDrawable);
                        pageProgressBuffer.setVisibility(View.GONE);
                    }
                });
                // The blurred copy uses the activity context, so unlike the main image above it
                // follows the activity's lifecycle.
                Glide.with(mContext).load(imageUrl).apply(RequestOptions.bitmapTransform(new BlurTransformation(25, 8))).into(pageImageBackground);
                pageImageBackground.setVisibility(View.VISIBLE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Prepares a video post in the same three steps as DisplayImageTask. onPreExecute picks the
     * URL and file name, shows the thumbnail and the buffering spinner, and doInBackground reads
     * the remote size. onPostExecute downloads the file unless an equal-sized local copy exists.
     * Every view it touches comes from the shared fields, so it acts on the page those fields
     * point to when it runs.
     */
    class PlayVideoTask extends AsyncTask<Void, Integer, String> {
        String videoUrl, videoFileName;
        File mVideoFile;
        int position, video_size;
        View itemView;

        public PlayVideoTask(View itemView, int position) {
            this.itemView = itemView;
            this.position = position;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            itemView.setTag("video");
            videoViewFullScreen.setVisibility(View.VISIBLE);
            relativeParentTextPostActiveEvent.setVisibility(View.GONE);
            ivImageDetailActiveEvent.setVisibility(View.GONE);
            relativeParentVideoPostActiveEvent.setVisibility(View.VISIBLE);
            relativeParentPostItem.setBackgroundColor(mActivity.getResources().getColor(R.color.black));
            String video_original = mArrayList.get(position).getOriginal_video();
            String video_edited = mArrayList.get(position).getEdited_video();
            String video_filename_original = URLUtil.guessFileName(video_original, null, null);
            String video_filename_edited = URLUtil.guessFileName(video_edited, null, null);
            // As with images, the edited video is used unless its URL is blank after trimming, and
            // its file name decides which local file is checked.
            if (video_edited.trim().isEmpty()) {
                videoUrl = video_original;
                videoFileName = video_filename_original;
                mVideoFile = new File(Environment.getExternalStorageDirectory() + File.separator + video_filename_original);
            } else {
                videoUrl = video_edited;
                videoFileName = video_filename_edited;
                mVideoFile = new File(Environment.getExternalStorageDirectory() + File.separator + video_filename_edited);
            }
            // The image view hidden a few lines above is shown again so the thumbnail is visible
            // while the video buffers.
            ivImageDetailActiveEvent.setVisibility(View.VISIBLE);
            progressBuffer.setVisibility(View.VISIBLE);
            try {
                Glide.with(mContext.getApplicationContext()).load(mArrayList.get(position).getVideo_thumb()).error(R.color.black).diskCacheStrategy(DiskCacheStrategy.RESOURCE).dontAnimate().into(ivImageDetailActiveEvent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        protected String doInBackground(Void... params) {
            try {
                URL url = new URL(videoUrl);
                URLConnection urlConnection = url.openConnection();
                urlConnection.connect();
                // Sizes are compared in whole kilobytes. For example, 2,097,152 bytes gives 2048,
                // which matches a local file whose length divided by 1024 is also 2048. An unknown
                // length of -1 gives 0, which matches only a local file under 1024 bytes.
                video_size = urlConnection.getContentLength();
                video_size = video_size / 1024;
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String file_path) {
            super.onPostExecute(file_path);
            // download again unless a local copy of the same size (in KB) exists
            if (mVideoFile.exists() && (video_size == mVideoFile.length() / 1024)) {
                String path = mVideoFile.getAbsolutePath().toString();
            } else {
                final String videoUrlData = videoUrl;
                // The same permission rule as for images applies. Without both permissions they
                // are requested and the file is not fetched on this pass.
                if (ActivityCompat.checkSelfPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(mContext, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                    Intent intent = new Intent(mContext, BackgroundFileDownloadService.class);
                    intent.putExtra("fileUrl", videoUrl);
                    intent.putExtra("directoryPath", Environment.getExternalStorageDirectory().toString());
                    intent.putExtra("filename", videoFileName);
                    mContext.startService(intent);
                } else {
                    ActivityCompat.requestPermissions(((Activity) mContext), new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, 1);
                }
            }
        }
    }

    /**
     * Only the page on the screen plays: when the pager shows another page, a video post's player
     * starts (and the one playing stops), and any other post stops the video playing.
     */
    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
        // The pager may call this repeatedly for the same page, so the rest runs only when the
        // shown page changes.
        if (object == mCurrentPage) return;
        mCurrentPage = object;
        String type = mArrayList.get(position).getPost_type();
        // The player is looked up from the shown page's own root, not from the shared field, which
        // may point at a page built ahead. It plays the source that handleData set up.
        if (type.equals("video") || type.equals("multiclip"))
            ((JzvdStd) ((View) object).findViewById(R.id.videoViewFullScreen)).startVideo();
        else
            Jzvd.releaseAllVideos();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The object is the root view that instantiateItem returned, so removing it detaches the
        // whole page.
        container.removeView((RelativeLayout) object);
    }

    /**
     * Every lookup assumes the id exists in swipe_pager_post_item. A missing id leaves the field
     * null and fails later when handleData or events uses it.
     */
    private void initializeViews(View itemView) {
        ivImageDetailActiveEvent = itemView.findViewById(R.id.ivImageDetailActiveEvent);
        ivPostImageBackground = itemView.findViewById(R.id.ivPostImageBackground);
        ivPostVideoBackground = itemView.findViewById(R.id.ivPostVideoBackground);
        relativeParentTextPostActiveEvent = itemView.findViewById(R.id.relativeParentTextPostActiveEvent);
        relativeParentVideoPostActiveEvent = itemView.findViewById(R.id.relativeParentVideoPostActiveEvent);
        relativeParentPostItem = itemView.findViewById(R.id.relativeParentPostItem);
        frameLayoutFullScreenVideo = itemView.findViewById(R.id.frameLayoutFullScreenVideo);
        progressBuffer = itemView.findViewById(R.id.progressBuffer);
        videoViewFullScreen = itemView.findViewById(R.id.videoViewFullScreen);
        ivPreviousPost = itemView.findViewById(R.id.ivPreviousPost);
        ivNextPost = itemView.findViewById(R.id.ivNextPost);
        ivImageIcon = itemView.findViewById(R.id.ivImageIcon);
        tvUserName = itemView.findViewById(R.id.tvUserName);
        tvPostDate = itemView.findViewById(R.id.tvPostDate);
        ivUserProfile = itemView.findViewById(R.id.ivUserProfile);
        ivRelationship = itemView.findViewById(R.id.ivRelationship);
        ivBirthday = itemView.findViewById(R.id.ivBirthday);
        tvTextPostText = itemView.findViewById(R.id.tvTextPostText);
        tvTextPostLink = itemView.findViewById(R.id.tvTextPostLink);
        tvTextPostLinkContent = itemView.findViewById(R.id.tvTextPostLinkContent);
        tvTextPostLinkDesc = itemView.findViewById(R.id.tvTextPostLinkDesc);
        tvPostLink = itemView.findViewById(R.id.tvPostLink);
        ivEye = itemView.findViewById(R.id.ivEye);
        ivTextPostVideo = itemView.findViewById(R.id.ivTextPostVideo);
        ivTextPostImage = itemView.findViewById(R.id.ivTextPostImage);
        ivTextPostImageBackground = itemView.findViewById(R.id.ivTextPostImageBackground);
        ivImageIconOnlyLink = itemView.findViewById(R.id.ivImageIconOnlyLink);
        containerLink = itemView.findViewById(R.id.containerLink);
        containerOnlyLink = itemView.findViewById(R.id.containerOnlyLink);
        relativeText = itemView.findViewById(R.id.relativeText);
        ivClose = itemView.findViewById(R.id.ivClose);
        // Outside the notification flow, the close button keeps the visibility set in the layout.
        if (isFromNotification)
            ivClose.setVisibility(View.VISIBLE);
    }

    /**
     * The swipe listener sits on the page's root item and forwards swipe down, swipe right and
     * double tap to the callback. The close button calls the same method as a right swipe, so
     * closing is handled exactly like a right swipe.
     */
    private void events() {
        relativeParentPostItem.setOnTouchListener(new OnSwipeTouchListener(mActivity) {
            @Override
            public void onSwipeDown() {
                super.onSwipeDown();
                mCallback.onSwipeDown();
            }

            @Override
            public void onSwipeRight() {
                super.onSwipeRight();
                mCallback.onSwipeRight();
            }

            @Override
            public void onDoubleClick() {
                super.onDoubleClick();
                mCallback.onDoubleTap();
            }
        });
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mCallback.onSwipeRight();
            }
        });
    }

    public void pauseVideo() {
        try {
            if (mArrayList.size() != 0 && mArrayList.size() > 0) {
                boolean isVideoPost = mArrayList.get(adapter_position).getPost_type().equalsIgnoreCase("video");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void playVideo() {
        try {
            if (mArrayList.size() != 0 && mArrayList.size() > 0) {
                boolean isVideoPost = mArrayList.get(adapter_position).getPost_type().equalsIgnoreCase("video");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
