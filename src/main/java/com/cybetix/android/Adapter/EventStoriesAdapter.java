/*
 * Supplies a ViewPager with one full-screen page per post in a list, and lays each page out as an
 * image, video or text post according to the post's type. instantiateItem inflates a page and
 * binds its views into shared adapter fields. It then wires swipe-down and double-tap gestures to
 * a callback, reports the position and fills the page for its type. Image posts go through an
 * AsyncTask that reads the remote size, loads a local copy or the URL with Glide, and may start a
 * background download service. Video players are only prepared while a page is built;
 * setPrimaryItem starts the player of the page that becomes current, or releases all players when
 * that page is not a video. The view fields are overwritten on every inflation and so refer to the
 * page built last, so code that runs later must look views up from its own page root.
 */
package com.cybetix.android.Adapter;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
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

import com.cybetix.android.Application.MyApplication;
import com.cybetix.android.CustomClass.BlurTransformation;
import com.cybetix.android.CustomClass.OnSwipeTouchListener;
import com.cybetix.android.CustomClass.RippleProgressDialog;
import com.cybetix.android.Interface.OnSwipeDown;
import com.cybetix.android.Interface.ViewPagerActiveEventCallback;
import com.cybetix.android.Model.EventsActive;
import com.cybetix.android.R;
import com.cybetix.android.Service.BackgroundFileDownloadService;
import com.cybetix.android.Utility.CommonUtils;
import com.cybetix.android.Utility.SharedPreferenceClass;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.DrawableImageViewTarget;
import com.bumptech.glide.request.transition.Transition;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Objects;

/**
 * Pages are plain views: instantiateItem returns the inflated root itself, which is why
 * isViewFromObject compares by identity and destroyItem removes that object directly from the
 * container.
 */
public class EventStoriesAdapter extends PagerAdapter {
    public String TAG = EventStoriesAdapter.class.getSimpleName();
    Context mContext;
    RelativeLayout frameLayoutFullScreenVideo;
    JzvdStd videoViewFullScreen;
    OnSwipeDown mCallback;
    ViewPagerActiveEventCallback mViewPageActiveEventCallback;
    LayoutInflater mLayoutInflater;
    ArrayList<EventsActive.DataBean.EventBean.PostsBean> mArrayList;
    DisplayImageTask mDisplayImageTask;
    Activity mActivity;
    RippleProgressDialog mRippleProgressDialog;
    /**
     * initializeViews reassigns these view references on every instantiateItem. The pager also
     * builds the pages beside the current one, so they point at the last page inflated, which is
     * not necessarily the page on screen.
     */
    RelativeLayout relativeParentPostItem;
    RelativeLayout relativeParentTextPostActiveEvent;
    RelativeLayout relativeParentVideoPostActiveEvent;
    LinearLayout containerLink;
    ImageView ivImageDetailActiveEvent;
    public static boolean isVideoTimerPaused;
    public TextView txtSlideShowProgressCount;
    public TextView txtSlideShowDate;
    SharedPreferenceClass mSharedPreferenceClass;
    ProgressBar progressBuffer;
    PlayVideoTask mPlayVideoTask;
    boolean isBufferingStarted = false;
    /**
     * Set to each position passed to instantiateItem, so it holds the last position built rather
     * than the position shown; pauseVideo and playVideo index the list with it.
     */
    private int adapter_position = 0;
    private TextView tvUserName;
    TextView tvTextPostText, tvTextPostLink, tvTextPostLinkContent;
    RelativeLayout relativeText;
    private ImageView ivUserProfile;
    ImageView ivEye;
    ImageView ivTextPostImage,ivTextPostImageBackground;
    JzvdStd ivTextPostVideo;
    /**
     * The page object last passed to setPrimaryItem. It is compared by identity so that repeated
     * calls for the same page do nothing.
     */
    private Object mCurrentPage;

    /**
     * The context is cast to Activity, so it must be an Activity or construction throws
     * ClassCastException. The list is stored by reference and getCount reads its size on each
     * call, so changes to it must be followed by notifyDataSetChanged for the pager to notice
     * them.
     */
    public EventStoriesAdapter(Context mContext, OnSwipeDown onSwipeDown, ArrayList<EventsActive.DataBean.EventBean.PostsBean> arrayList,
                               ViewPagerActiveEventCallback viewPagerActiveEventCallback) {
        this.mContext = mContext;
        this.mActivity = (Activity) mContext;
        this.mCallback = onSwipeDown;
        this.mViewPageActiveEventCallback = viewPagerActiveEventCallback;
        this.mArrayList = arrayList;
        mRippleProgressDialog = new RippleProgressDialog(mActivity);
        this.mLayoutInflater = (LayoutInflater) this.mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mSharedPreferenceClass = new SharedPreferenceClass(mActivity);
    }

    @Override
    public int getCount() {
        return mArrayList.size();
    }

    /**
     * The cast requires the page root to be a RelativeLayout; a layout with another root type
     * would throw ClassCastException here and in destroyItem.
     */
    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view == ((RelativeLayout) o);
    }

    /**
     * Builds the page for one post. The order matters: initializeViews must bind the shared fields
     * before events() attaches the gesture listener and before any branch below writes to those
     * fields. handleData reports every page built, including the off-screen neighbours the pager
     * prepares.
     */
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Log.i(TAG, "instantiateItem: POSITION   " + position);
        adapter_position = position;
        View view = mLayoutInflater.inflate(R.layout.swipe_pager_post_item, container, false);

        // getPost_type() must be non-null, since switching on a null String throws
        // NullPointerException. A type other than image, video, multiclip or text only logs, and
        // the page keeps its inflated defaults.
        final String post_type = mArrayList.get(position).getPost_type();
        initializeViews(view);
        events();
        handleData(view, position);
        tvUserName.setText(mArrayList.get(position).getUser_data().getFirst_name() + " " + mArrayList.get(position).getUser_data().getLast_name());

        // The empty-string prefix turns whatever convertDateAndTime returns into a String for
        // setText.
        txtSlideShowDate.setText("" + CommonUtils.convertDateAndTime(mArrayList.get(position).getCreated_at()));
        CommonUtils.displayImageWithNormalView(mArrayList.get(position).getUser_data().getUser_image(), mActivity, ivUserProfile, R.drawable.placeholder);

        switch (post_type) {
            case "image":
                // Only one image task is tracked. A still-running one for the same position is
                // cancelled so its onPostExecute does not run.
                if (mDisplayImageTask != null) {
                    if (mDisplayImageTask.position == position && mDisplayImageTask.getStatus() == AsyncTask.Status.RUNNING) {
                        mDisplayImageTask.cancel(true);
                    }
                }
                // onPreExecute runs now against this page's views, and onPostExecute looks up
                // this page's views from the page root when it finishes.
                mDisplayImageTask = new DisplayImageTask(view, position);
                mDisplayImageTask.execute();
                break;
            case "video":
            case "multiclip":
                // Video pages show the date and progress counter, swap the text-post area for the
                // video area, show the full-size image view and use a black background.
                txtSlideShowDate.setVisibility(View.VISIBLE);
                txtSlideShowProgressCount.setVisibility(View.VISIBLE);
                relativeParentTextPostActiveEvent.setVisibility(View.GONE);
                relativeParentVideoPostActiveEvent.setVisibility(View.VISIBLE);
                relativeParentPostItem.setBackgroundColor(mActivity.getResources().getColor(R.color.black));
                ivImageDetailActiveEvent.setVisibility(View.VISIBLE);
                frameLayoutFullScreenVideo.setVisibility(View.GONE);
                // The player is set up only when its currentState is not 3. Otherwise its current
                // source is left untouched.
                if (videoViewFullScreen.currentState != 3) {
                    // Both candidate URLs are passed through MyApplication.getProxy before the
                    // choice is made, but only the raw edited value decides which of them is used.
                    String original_video = MyApplication.getProxy(mContext).getProxyUrl(mArrayList.get(position).getOriginal_video());
                    String edited_video = MyApplication.getProxy(mContext).getProxyUrl(mArrayList.get(position).getEdited_video());
                    String videoUrl = "";
                    // A non-blank edited video wins. An edited value of only spaces trims to empty
                    // and falls back to the original.
                    if (!mArrayList.get(position).getEdited_video().trim().isEmpty()) {
                        videoUrl = edited_video;
                    } else {
                        videoUrl = original_video;
                    }
                    // multiclip posts always play the original video
                    if (post_type.equalsIgnoreCase("multiclip")) {
                        videoUrl = original_video;
                    }

                    JZDataSource jzDataSource = new JZDataSource(videoUrl, "");
                    videoViewFullScreen.setUp(jzDataSource, 0);
                    // This is a static call on the Jzvd class rather than on this page's player.
                    Jzvd.setVideoImageDisplayType(2);
                    // Playback starts in setPrimaryItem, once the pager shows this page.
                    // The thumbnail goes into the player's own thumbImageView, center-cropped,
                    // with the resized resource cached on disk.
                    Glide.with(mContext).load(mArrayList.get(position).getVideo_thumb()).placeholder(R.drawable.bg_login_dark).diskCacheStrategy(DiskCacheStrategy.RESOURCE).dontAnimate().centerCrop().into(videoViewFullScreen.thumbImageView);
                }
                break;
            case "text":
                // Text posts hide the video area and the full-size image and use a white
                // background. The stored post text is decoded before it is shown, and
                // ScrollingMovementMethod lets long text scroll inside its TextView.
                relativeParentVideoPostActiveEvent.setVisibility(View.GONE);
                relativeParentTextPostActiveEvent.setVisibility(View.VISIBLE);
                ivImageDetailActiveEvent.setVisibility(View.GONE);
                relativeParentPostItem.setBackgroundColor(mActivity.getResources().getColor(R.color.white));
                tvTextPostText.setText(CommonUtils.decodeString(mArrayList.get(position).getPost_text()));
                tvTextPostText.setMovementMethod(new ScrollingMovementMethod());
                final EventsActive.DataBean.EventBean.PostsBean postsBean = mArrayList.get(position);
                // An empty link URL hides the link block. Any other value shows the link
                // underlined together with its description, and both the container and the link
                // text open it in a browser.
                if (!postsBean.getPost_link_url().equalsIgnoreCase("")) {
                    containerLink.setVisibility(View.VISIBLE);
                    tvTextPostLink.setText(postsBean.getPost_link_url());
                    tvTextPostLink.setPaintFlags(tvTextPostLink.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
                    tvTextPostLinkContent.setText(postsBean.getPost_link_url_description());
                    containerLink.setOnClickListener(view1 -> {
                        String urlCheck = postsBean.getPost_link_url();
                        if (!urlCheck.startsWith("http")) {
                            urlCheck = "http://" + postsBean.getPost_link_url();
                        }
                        Intent browserIntent = new Intent(Intent.ACTION_VIEW).setData(Uri.parse(urlCheck));
                        mContext.startActivity(browserIntent);
                    });
                    // Same behaviour as the container's listener, so a tap on the link text and a
                    // tap elsewhere in the block open the same address.
                    tvTextPostLink.setOnClickListener(view1 -> {
                        String urlCheck = postsBean.getPost_link_url();
                        if (!urlCheck.startsWith("http")) {
                            urlCheck = "http://" + postsBean.getPost_link_url();
                        }
                        Intent browserIntent = new Intent(Intent.ACTION_VIEW).setData(Uri.parse(urlCheck));
                        mContext.startActivity(browserIntent);
                    });
                } else {
                    containerLink.setVisibility(View.GONE);
                }

                // The subtype must be non-null or requireNonNull throws NullPointerException. An
                // unknown subtype leaves the media views as inflated. The media branches load a
                // blurred copy into the background view, and the image and theme branches also
                // load a plain copy into the foreground image.
                switch (Objects.requireNonNull(postsBean.getPost_text_subtype())) {
                    case "video":
                        // INVISIBLE rather than GONE keeps the hidden image's space in the layout,
                        // so the visible player sits where the image would.
                        ivTextPostVideo.setVisibility(View.VISIBLE);
                        ivTextPostImage.setVisibility(View.INVISIBLE);
                        ivTextPostImageBackground.requestLayout();
                        Glide.with(mContext)
                                .load(postsBean.getVideo_thumb())
                                .apply(RequestOptions.bitmapTransform(new BlurTransformation(25, 8)))
                                .into(ivTextPostImageBackground);
                        // The same currentState guard as the full-screen player applies here. The
                        // source is marked looping so the clip repeats. Unlike the full-screen
                        // case, only the original video is used, with no edited alternative.
                        if (ivTextPostVideo.currentState != 3) {
                            String video_url = MyApplication.getProxy(mContext).getProxyUrl(postsBean.getOriginal_video());
                            JZDataSource jzDataSource = new JZDataSource(video_url, "");
                            jzDataSource.looping = true;
                            ivTextPostVideo.setUp(jzDataSource, 0);
                            Glide.with(mContext)
                                    .load(postsBean.getVideo_thumb())
                                    .placeholder(R.drawable.bg_login_dark)
                                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                                    .dontAnimate()
                                    .into(ivTextPostVideo.thumbImageView);
                        }
                        break;
                    case "image":
                        ivTextPostVideo.setVisibility(View.INVISIBLE);
                        ivTextPostImage.setVisibility(View.VISIBLE);
                        // Here the edited image wins whenever it is not exactly empty. Unlike the
                        // video choice it is not trimmed, so a value made of spaces is used as the
                        // URL.
                        String imageUrl = "";
                        if (!postsBean.getEdited_image().equalsIgnoreCase("")) {
                            imageUrl = postsBean.getEdited_image();
                        } else {
                            imageUrl = postsBean.getOriginal_image();
                        }
                        ivTextPostImageBackground.requestLayout();
                        Glide.with(mContext)
                                .load(imageUrl).apply(RequestOptions.bitmapTransform(new BlurTransformation(25, 8)))
                                .into(ivTextPostImageBackground);

                        Glide.with(mContext)
                                .load(imageUrl).into(ivTextPostImage);
                        break;
                    // Theme posts show the post's background image twice: blurred behind and plain
                    // in front.
                    case "theme":
                        ivTextPostVideo.setVisibility(View.INVISIBLE);
                        ivTextPostImage.setVisibility(View.VISIBLE);
                        String background_url = postsBean.getBackground_image_url();
                        ivTextPostImageBackground.requestLayout();
                        Glide.with(mContext)
                                .load(background_url).apply(RequestOptions.bitmapTransform(new BlurTransformation(25, 8)))
                                .into(ivTextPostImageBackground);
                        Glide.with(mContext)
                                .load(background_url).into(ivTextPostImage);
                        break;
                    // Plain text posts hide both media views and load nothing into the background
                    // view.
                    case "text":
                        ivTextPostVideo.setVisibility(View.INVISIBLE);
                        ivTextPostImage.setVisibility(View.INVISIBLE);
                        break;
                    default:
                        break;
                }
                break;
            default:
                Log.i(TAG, "instantiateItem: Default case");
        }

        // The page must be added to the container before it is returned. The returned view is the
        // key that the pager later hands to isViewFromObject, setPrimaryItem and destroyItem.
        container.addView(view);
        return view;
    }

    public void pauseVideo() {
        mArrayList.get(adapter_position).getPost_type().equalsIgnoreCase("video");
    }

    public void playVideo() {
        mArrayList.get(adapter_position).getPost_type().equalsIgnoreCase("video");
    }

    /**
     * Binds every shared view field to the views under the given page root, overwriting the
     * references of the page bound before.
     */
    private void initializeViews(View view) {
        ivImageDetailActiveEvent = (ImageView) view.findViewById(R.id.ivImageDetailActiveEvent);
        relativeParentTextPostActiveEvent = (RelativeLayout) view.findViewById(R.id.relativeParentTextPostActiveEvent);
        relativeParentVideoPostActiveEvent = (RelativeLayout) view.findViewById(R.id.relativeParentVideoPostActiveEvent);
        relativeParentPostItem = view.findViewById(R.id.relativeParentPostItem);
        frameLayoutFullScreenVideo = view.findViewById(R.id.frameLayoutFullScreenVideo);
        progressBuffer = view.findViewById(R.id.progressBuffer);
        videoViewFullScreen = view.findViewById(R.id.videoViewFullScreen);
        tvUserName = view.findViewById(R.id.tvUserName);
        txtSlideShowDate = view.findViewById(R.id.txtSlideShowDate);
        txtSlideShowProgressCount = view.findViewById(R.id.txtSlideShowProgressCount);
        ivUserProfile = view.findViewById(R.id.ivUserProfile);
        tvTextPostText = view.findViewById(R.id.tvTextPostText);
        tvTextPostLink = view.findViewById(R.id.tvTextPostLink);
        tvTextPostLinkContent = view.findViewById(R.id.tvTextPostLinkContent);
        ivEye = view.findViewById(R.id.ivEye);
        ivTextPostVideo = view.findViewById(R.id.ivTextPostVideo);
        ivTextPostImage = view.findViewById(R.id.ivTextPostImage);
        ivTextPostImageBackground = view.findViewById(R.id.ivTextPostImageBackground);
        containerLink = view.findViewById(R.id.containerLink);
        relativeText = view.findViewById(R.id.relativeText);

    }

    /**
     * Forwards swipe-down and double-tap gestures on the page root to the OnSwipeDown callback,
     * after OnSwipeTouchListener's own handling runs through the super calls; mCallback must be
     * non-null.
     */
    private void events() {
        relativeParentPostItem.setOnTouchListener(new OnSwipeTouchListener(mActivity) {
            @Override
            public void onSwipeDown() {
                super.onSwipeDown();
                mCallback.onSwipeDown();
            }

            @Override
            public void onDoubleClick() {
                super.onDoubleClick();
                mCallback.onDoubleTap();
            }
        });
    }

    /**
     * Like the image task, it picks which video to use and a local file in the external storage
     * root, and reads the remote size off the main thread. It then either accepts a complete local
     * copy or asks BackgroundFileDownloadService to fetch the file. onPreExecute uses the
     * adapter's shared view fields, so it acts on whichever page was inflated last.
     */
    class PlayVideoTask extends AsyncTask<Void, Integer, String> {

        View itemView;
        int video_size, position;
        String videoUrl;
        File mVideoFile;
        String videoFileName;

        public PlayVideoTask(View view, int position) {
            this.itemView = view;
            this.position = position;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The page root is tagged with its kind before the views are switched to the video
            // layout.
            itemView.setTag("video");
            videoViewFullScreen.setVisibility(View.VISIBLE);

            relativeParentTextPostActiveEvent.setVisibility(View.GONE);
            ivImageDetailActiveEvent.setVisibility(View.GONE);
            relativeParentVideoPostActiveEvent.setVisibility(View.VISIBLE);
            relativeParentPostItem.setBackgroundColor(mActivity.getResources().getColor(R.color.black));

            // The edited video is chosen only when it is non-blank. The file name is guessed from
            // the chosen URL by URLUtil, and the file is placed directly in the external storage
            // root.
            String original_video = mArrayList.get(position).getOriginal_video();
            String edited_video = mArrayList.get(position).getEdited_video();

            String originalFileName = URLUtil.guessFileName(original_video, null, null);
            String editedFileName = URLUtil.guessFileName(edited_video, null, null);


            if (edited_video.trim().isEmpty()) {
                videoUrl = original_video;
                videoFileName = originalFileName;
                mVideoFile = new File(Environment.getExternalStorageDirectory() + File.separator + originalFileName);
            } else {
                videoUrl = edited_video;
                videoFileName = editedFileName;
                mVideoFile = new File(Environment.getExternalStorageDirectory() + File.separator + editedFileName);
            }
            // The thumbnail goes into the full-size image view, with black placeholder and error
            // images, while the buffering indicator is shown.
            ivImageDetailActiveEvent.setVisibility(View.VISIBLE);
            progressBuffer.setVisibility(View.VISIBLE);
            Glide.with(mContext)
                    .load(mArrayList.get(position).getVideo_thumb())
                    .placeholder(R.color.black)
                    .error(R.color.black)
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                    .dontAnimate()
                    .into(ivImageDetailActiveEvent);
        }

        @Override
        protected String doInBackground(Void... voids) {
            // Only the content length is wanted, converted to whole kilobytes by integer division:
            // 2,500,000 bytes gives 2441. An unknown length of -1 gives 0, and any exception
            // leaves video_size at its default of 0.
            try {
                URL url = new URL(videoUrl);
                URLConnection connection = url.openConnection();
                connection.connect();
                video_size = connection.getContentLength();
                video_size = video_size / 1024;
                if (connection instanceof HttpURLConnection) {
                    ((HttpURLConnection) connection).disconnect();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            try {
                // download the file unless a complete local copy already exists
                if (mVideoFile.exists() && video_size == mVideoFile.length() / 1024L) {
                    String mStringVideo = mVideoFile.getAbsolutePath().toString();
                } else {
                    videoUrl = this.videoUrl;
                    // Both storage permissions are needed before the service is started with the
                    // URL, the storage root and the file name as extras. Otherwise the permissions
                    // are requested with request code 1 and nothing is fetched this time.
                    if (ActivityCompat.checkSelfPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(mContext, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                        Intent mIntent = new Intent(mContext, BackgroundFileDownloadService.class);
                        mIntent.putExtra("fileUrl", videoUrl);
                        mIntent.putExtra("directoryPath", Environment.getExternalStorageDirectory().toString());
                        mIntent.putExtra("filename", videoFileName);
                        mContext.startService(mIntent);
                    } else {
                        ActivityCompat.requestPermissions((Activity) mContext, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, 1);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Picks which image to show, loads the local copy when the file exists or the URL otherwise,
     * and starts a background download for a missing file so that a later visit can read it from
     * disk.
     */
    class DisplayImageTask extends AsyncTask<Void, Integer, String> {
        View itemView;
        int image_size = 0, position;
        String imageUrl = "", imageFileName = "";
        File mImageFile;

        public DisplayImageTask(View view, int position) {
            this.itemView = view;
            this.position = position;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            itemView.setTag("image");
            // The buffering indicator stays visible until the Glide target in onPostExecute
            // reports success or failure.
            progressBuffer.setVisibility(View.VISIBLE);
            relativeParentVideoPostActiveEvent.setVisibility(View.GONE);
            relativeParentTextPostActiveEvent.setVisibility(View.GONE);
            ivImageDetailActiveEvent.setVisibility(View.VISIBLE);
            relativeParentPostItem.setBackgroundColor(mActivity.getResources().getColor(R.color.black));
            String original_image = mArrayList.get(position).getOriginal_image();
            String edited_image = mArrayList.get(position).getEdited_image();

            String originalFileName = URLUtil.guessFileName(original_image, null, null);
            String editedFileName = URLUtil.guessFileName(edited_image, null, null);

            // Unlike the text-post image choice, the edited image is trimmed here, so an edited
            // value made of spaces falls back to the original.
            if (edited_image.trim().isEmpty()) {
                imageUrl = original_image;
                imageFileName = originalFileName;
                mImageFile = new File(Environment.getExternalStorageDirectory() + File.separator + originalFileName);
            } else {
                imageUrl = edited_image;
                imageFileName = editedFileName;
                mImageFile = new File(Environment.getExternalStorageDirectory() + File.separator + editedFileName);
            }
        }

        @Override
        protected String doInBackground(Void... voids) {
            // Reads the remote size into image_size in kilobytes, the same way as PlayVideoTask. A
            // failed connection only prints the stack trace and leaves image_size at 0.
            try {
                URL url = new URL(imageUrl);
                URLConnection connection = url.openConnection();
                connection.connect();
                image_size = connection.getContentLength();
                image_size = image_size / 1024;
                if (connection instanceof HttpURLConnection) {
                    ((HttpURLConnection) connection).disconnect();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            try {
                String mStringImage;
                // Here the file's existence alone decides the source; image_size plays no part in
                // the choice.
                if (mImageFile.exists()) {
                    mStringImage = mImageFile.getAbsoluteFile().toString();
                } else {
                    mStringImage = imageUrl;
                    // When the file is missing, the image is shown from its URL straight away and
                    // the download only helps later visits. Without both storage permissions, the
                    // permissions are requested with request code 1 instead.
                    if (ActivityCompat.checkSelfPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(mContext, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                        Intent mIntent = new Intent(mContext, BackgroundFileDownloadService.class);
                        mIntent.putExtra("fileUrl", imageUrl);
                        mIntent.putExtra("directoryPath", Environment.getExternalStorageDirectory().toString());
                        mIntent.putExtra("filename", imageFileName);
                        mContext.startService(mIntent);
                    } else {
                        ActivityCompat.requestPermissions((Activity) mContext, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, 1);
                    }
                }
                // The views are looked up from this task's page root rather than the shared
                // fields, because other pages may have been inflated while the task ran.
                final ImageView pageImageView = itemView.findViewById(R.id.ivImageDetailActiveEvent);
                final ProgressBar pageProgressBuffer = itemView.findViewById(R.id.progressBuffer);
                Glide.with(mContext)
                        .load(mStringImage).placeholder(R.color.black).error(R.color.black)
                        .fitCenter()
                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                        .dontAnimate()
                        .into(new DrawableImageViewTarget(pageImageView) {
                            // Both a successful and a failed load hide this page's buffering
                            // indicator, so it disappears either way.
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
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Only reports the position to the ViewPagerActiveEventCallback; the view argument is not
     * read.
     */
    private void handleData(View view, int position) {
        mViewPageActiveEventCallback.itemPosition(position);
    }

    /**
     * Only the page on the screen plays: when the pager shows another page, a video post's player
     * starts (and the one playing stops), and any other post stops the video playing.
     */
    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        // The superclass call runs first. The identity check then keeps the pager's repeated calls
        // for the same page from restarting playback.
        super.setPrimaryItem(container, position, object);
        if (object == mCurrentPage) return;
        mCurrentPage = object;
        // The player is found inside the given page object rather than through the shared field,
        // which may belong to a neighbouring page. For example, moving from a video at position 2
        // to a text post at position 3 releases all players, and moving back to position 2 starts
        // that page's player again.
        String type = mArrayList.get(position).getPost_type();
        if (type.equals("video") || type.equals("multiclip"))
            ((JzvdStd) ((View) object).findViewById(R.id.videoViewFullScreen)).startVideo();
        else
            Jzvd.releaseAllVideos();
    }

    /**
     * Only removes the page view from the container. Players are released in setPrimaryItem, not
     * here.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((RelativeLayout) object);
    }

}
