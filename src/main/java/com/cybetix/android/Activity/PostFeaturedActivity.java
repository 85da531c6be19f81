/*
 * Lets the user finish a new text, image, GIF, video or multiclip post by choosing where it goes,
 * then queues the post for upload. onCreate reads the post's type and file paths from the launch
 * intent, builds a local thumbnail and shows a preview. It also hosts two pager fragments, and
 * selections come back through the PostFeaturedDataCallback methods and the public add and remove
 * methods. The Post button's label doubles as a readiness flag: it reads "PLEASE WAIT" while a
 * thumbnail or edited video is still pending and "POST" once the post can go. Posting writes an
 * UploadPost row to the local database, starts UploadService when no upload is running, and clears
 * the comma-separated chat, group and event IDs that this screen shares with its fragments through
 * Constant.
 */
package com.cybetix.android.Activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaScannerConnection;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jzvd.JzvdStd;

import com.cybetix.android.ActivityDialog.HighLightReplaceDialog;
import com.cybetix.android.Adapter.PostFeaturedAdapter;
import com.cybetix.android.Adapter.PostTabEventAdapter;
import com.cybetix.android.Application.MyApplication;
import com.cybetix.android.CustomClass.BaseRecyclerAdapter;
import com.cybetix.android.CustomClass.BlurTransformation;
import com.cybetix.android.Fragment.PostTabProfileFragment;
import com.cybetix.android.Fragment.PostTabSendToFragment;
import com.cybetix.android.Interface.PostFeaturedDataCallback;
import com.cybetix.android.Model.FeaturedProfile;
import com.cybetix.android.Model.RosterList;
import com.cybetix.android.Model.UploadPost;
import com.cybetix.android.R;
import com.cybetix.android.Service.UploadService;
import com.cybetix.android.Utility.CommonUtils;
import com.cybetix.android.Utility.Constant;
import com.cybetix.android.Utility.SharedPreferenceClass;
import com.cybetix.android.kotlinDataModel.ActiveEventDataBean;
import com.cybetix.android.kotlinDataModel.GroupModelOptimized;
import com.cybetix.android.kotlinDataModel.UserData;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.example.squircleview.SquircleView;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.jetbrains.annotations.Nullable;
import org.json.JSONException;
import org.json.JSONObject;
import org.wysaid.view.VideoPlayerGLSurfaceView;

/**
 * Selection data arrives through PostFeaturedDataCallback and the public methods below, and all
 * the state read at post time is held in this activity's fields.
 */
public class PostFeaturedActivity extends ParentAppCompatActivity implements PostFeaturedDataCallback {
    private static String TAG = PostFeaturedActivity.class.getCanonicalName();
    /**
     * Page order in the pager: index 0 is the profile tab fragment and index 1 the send-to
     * fragment; initialization fills it.
     */
    public ArrayList<Fragment> fragmentArrayList = new ArrayList<>();

    @BindView(R.id.iv_highlight_selection)
    ImageView ivHighlightSelection;
    @BindView(R.id.rlGroup)
    RelativeLayout rlGroup;
    @BindView(R.id.rlP2P)
    RelativeLayout rlP2P;
    @BindView(R.id.rlCategories)
    RelativeLayout rlCategories;
    @BindView(R.id.tvCategoriesCount)
    TextView tvCategoriesCount;

    @BindView(R.id.txtActionbarHomeTitle)
    TextView txtActionbarHomeTitle;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.rgPostTab)
    LinearLayout rgPostTab;
    @BindView(R.id.ivBack)
    ImageView ivBack;
    @BindView(R.id.btnPost)
    Button btnPost;
    @BindView(R.id.rbProfile)
    RadioButton rbProfile;
    @BindView(R.id.rbGroup)
    RadioButton rbGroup;
    @BindView(R.id.rbP2P)
    RadioButton rbP2P;
    /**
     * Used only on the text-post path that shows a link icon.
     */
    @BindView(R.id.ivLinkImage)
    @Nullable
    ImageView ivLinkImage;
    @BindView(R.id.iv_background)
    ImageView ivBackground;

    @BindView(R.id.videoGLSurfaceView)
    VideoPlayerGLSurfaceView videoGLSurfaceView;
    @BindView(R.id.iv_post)
    ImageView ivPost;
    @BindView(R.id.relativeSelector)
    RelativeLayout relativeSelector;

    @BindView(R.id.tvP2PCount)
    TextView tvP2PCount;
    @BindView(R.id.tvGroupCount)
    TextView tvGroupCount;

    @BindView(R.id.rvEventDataList)
    RecyclerView rvEventDataList;
    @BindView(R.id.linearActionbarMain)
    LinearLayout linearActionbarMain;
    @BindView(R.id.viewFriendsDivider)
    View viewFriendsDivider;

    private LocalBroadcastManager mLocalBroadcastManager;
    private AudioManager mAudioManager;
    private PostFeaturedAdapter postFeaturedAdapter;
    private PostTabProfileFragment postTabProfileFragment;
    private PostTabSendToFragment postTabSendToFragment;

    /**
     * Chat user IDs reported by p2pListData and joined into Constant.P2P_CHAT_ID; cleared when
     * leaving by back.
     */
    private ArrayList<String> mP2PIDList = new ArrayList<>();
    /**
     * Group IDs reported by groupListsData and joined into Constant.GROUP_CHAT_ID.
     */
    private ArrayList<String> mGroupIDList = new ArrayList<>();
    /**
     * Non-zero category IDs from the last categoriesListData call. They are saved to app
     * preferences at post time and gate the highlight toggle.
     */
    public Set<String> mSelectedCategories = new HashSet<>();
    /**
     * Full category list, including entries with ID 0. It stays null until categoriesListData
     * first gets a non-null set, and insertPostDataIntoDatabase (in business mode) and the
     * story-event methods read its size.
     */
    private List<FeaturedProfile.DataEntity> mCategoriesListData;

    /**
     * Events shown in the horizontal list; each bean carries its own selected flag.
     */
    private List<ActiveEventDataBean> mEventList = new ArrayList<>();
    private Set<ActiveEventDataBean> mSelectedEvents = new HashSet<>();
    private PostTabEventAdapter mPostTabEventAdapter;

    /**
     * Sent with the upload as "1" or "0". The highlight flag is set by categoriesListData, the
     * toggle icon, the replace dialog or shareToHighlightAndDiscover, and discover may be
     * recomputed in business mode at post time.
     */
    private boolean shareToHighlight = false, shareToDiscover = false;
    /**
     * True when categoriesListData reports an existing highlight; together with shareToHighlight
     * it makes a Post click open the replace dialog.
     */
    private boolean isAlreadyHighlight = false;
    /**
     * Image URL of the existing highlight, passed to the replace dialog.
     */
    private String prevHightLightPostImageURL = "";
    /**
     * Starting pager page; nothing in this class changes it, so the profile page opens first.
     */
    private int currantPage = 0;

    /**
     * Read from the intent as "Text", "Image", "Gif", "Video" or "Multiclip". generateThumbImages
     * rewrites "Gif" to "Video", and once editing completes it turns a multiclip "Video" into
     * "Multiclip". The value is lowercased into the upload.
     */
    private String POST_TYPE = "";
    /**
     * Rotation in degrees, turned into a screen orientation by setOrientation.
     */
    private int ORIENTATION = 0;
    /**
     * THUMB_URL holds the local file path of the thumbnail, or "" when none could be written.
     */
    private String TAGGED_FRIENDS_ID = "", THUMB_URL = "";
    /**
     * JSON for text posts; takeScreenShotForTextThumbNail rewrites it after adding the screenshot
     * path under "strThumbTextPost".
     */
    String POST_META_DATA = "";
    private String CATEGORIES_ID = "";
    private String POST_TEXT = "";
    private String ORIGINAL_IMAGE_PATH = "", EDITED_IMAGE_PATH = "";
    private String EDITED_VIDEO_PATH = "";
    private String ORIGINAL_VIDEO_PATH = "";
    private String GIF_THUMB_PATH = "";
    /**
     * Player handed over by the GL video view once a video is prepared, so that onPause and
     * onResume can pause and restart it. It is null until the first prepare.
     */
    MediaPlayer mediaPlayer;

    /**
     * Users selected as message targets, kept sorted. selectedUserId holds their IDs for duplicate
     * checks, the badge count and the P2P IDs built at post time.
     */
    public ArrayList<UserData> selectUserList = new ArrayList<>();
    public ArrayList<String> selectedUserId = new ArrayList<>();
    public String msgAlreadyAdded = "";

    /**
     * Selected groups; selectedGroupId holds their IDs for duplicate checks, the badge and the
     * group IDs at post time.
     */
    public ArrayList<GroupModelOptimized> selectGroupList = new ArrayList<>();
    public ArrayList<String> selectedGroupId = new ArrayList<>();

    /**
     * Events chosen as message targets; their IDs become the upload's event-ID-for-message field.
     */
    public ArrayList<ActiveEventDataBean> selectEventList = new ArrayList<>();
    public ArrayList<String> selectedEventId = new ArrayList<>();

    /**
     * Events chosen for the story; their IDs fill the upload's event-ID field and add to the
     * categories badge.
     */
    public ArrayList<ActiveEventDataBean> selectEventListForStory = new ArrayList<>();
    public ArrayList<String> selectedEventIdForStory = new ArrayList<>();

    public boolean isFromEventDetail = false;
    /**
     * Read from "is_multiclip"; once editing completes it turns a "Video" post into "Multiclip".
     */
    private boolean IS_MULTICLIP = false;

    private UploadPost mUploadPost;

    /**
     * Views of the text-post layout that takeScreenShotForTextThumbNail captures as a bitmap;
     * initialization looks them up by ID instead of binding them.
     */
    FrameLayout containerTextPostScreenShot;
    TextView ssTextPostLinkContent, ssTextPostLink, ssTextPostText, ssUserName;
    LinearLayout ssLinkContainer, relativeText;
    ImageView ivTextPostImageBackground, ssTextPostImage, ssIvImageUrl;
    SquircleView ssProfile;

    /**
     * Releases the GL video player and all JzvdStd players, and unregisters the editing-complete
     * receiver added in onCreate so it can no longer reach the destroyed views.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        videoGLSurfaceView.onPause();
        videoGLSurfaceView.release();
        JzvdStd.releaseAllVideos();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mBroadcastReceiver);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MyApplication.getInstance().setCurrentActivity(this);
        // Restarts the preview video that onPause paused; before the first prepare mediaPlayer is
        // null and nothing happens.
        if (mediaPlayer != null) {
            mediaPlayer.start();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        if (mediaPlayer != null) {
            mediaPlayer.pause();
        }
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed already finishes the activity; after it, the cached ID lists are
        // dropped and a cancelled result with an empty intent is set.
        super.onBackPressed();
        mP2PIDList.clear();
        mGroupIDList.clear();
        Intent resultIntent = new Intent();
        setResult(RESULT_CANCELED, resultIntent);
        finish();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getExtras() is read with no null check, so the launch intent must carry extras.
        ORIENTATION = getIntent().getExtras().getInt("orientation", 0);
        setOrientation();
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_post_featured_new);

        ButterKnife.bind(this);

        // Fires when video editing finishes; the receiver then reloads every post field from that
        // broadcast's extras.
        LocalBroadcastManager.getInstance(this).registerReceiver(mBroadcastReceiver, new IntentFilter(Constant.BROADCAST_VIDEO_EDITING_COMPLETED));

        getIntentData(false, getIntent());
        initialization();
        setListener();
    }

    /**
     * Replaces every post field with the intent's extras, using "", 0 or false for missing keys,
     * then builds the thumbnail. state is false for the launch intent and true for the
     * editing-complete broadcast. When true, video thumbnails come from the edited file and video
     * posts are unlocked.
     */
    private void getIntentData(boolean state, Intent intent) {
        Bundle postData = intent.getExtras();
        POST_TYPE = postData.getString("post_type", "");
        ORIENTATION = postData.getInt("orientation", 0);
        TAGGED_FRIENDS_ID = postData.getString("StrTaggedFriendsID", "");
        POST_META_DATA = postData.getString("postMetaData", "");
        POST_TEXT = postData.getString("post_text", "");
        ORIGINAL_IMAGE_PATH = postData.getString("original_image_path", "");
        EDITED_IMAGE_PATH = postData.getString("edited_image_path", "");
        EDITED_VIDEO_PATH = postData.getString("edited_video_path", "");
        ORIGINAL_VIDEO_PATH = postData.getString("original_video_path", "");
        GIF_THUMB_PATH = postData.getString("gif_thumb_path", "");
        IS_MULTICLIP = postData.getBoolean("is_multiclip", false);

        generateThumbImages(state);
    }

    /**
     * Picks the thumbnail source and the button's first label for each post type. Example: a
     * "Video" launch (state false) grabs a frame from the original video and shows "PLEASE WAIT".
     * When the broadcast arrives (state true), the frame comes from the edited video, the label
     * becomes "POST", and with is_multiclip set POST_TYPE becomes "Multiclip". A text post with
     * both an image and a video keeps the video thumbnail, since that assignment runs second.
     */
    private void generateThumbImages(boolean state) {

        if (POST_TYPE.equals("Text")) {
            if (!ORIGINAL_IMAGE_PATH.equals(""))
                THUMB_URL = createImageThumb(ORIGINAL_IMAGE_PATH);
            if (!ORIGINAL_VIDEO_PATH.equals("")) {
                THUMB_URL = state ? storeImage(ThumbnailUtils.createVideoThumbnail(EDITED_VIDEO_PATH, MediaStore.Images.Thumbnails.FULL_SCREEN_KIND)) : storeImage(ThumbnailUtils.createVideoThumbnail(ORIGINAL_VIDEO_PATH, MediaStore.Images.Thumbnails.FULL_SCREEN_KIND));
            }
            // Text posts stay locked until takeScreenShotForTextThumbNail has written the
            // screenshot thumbnail and set the label to "POST".
            btnPost.setText("PLEASE WAIT");
            ivPost.setImageResource(R.drawable.icn_next_arrow_disable);
        } else if (POST_TYPE.equals("Image")) {
            THUMB_URL = createImageThumb(EDITED_IMAGE_PATH);
            btnPost.setText("POST");
            ivPost.setImageResource(R.drawable.icn_next_arrow);
        } else if (POST_TYPE.equals("Gif")) {
            // From here on GIFs are handled and uploaded as videos, and their thumbnail is the
            // path supplied by the caller instead of a generated one.
            POST_TYPE = "Video";
            THUMB_URL = GIF_THUMB_PATH;
            btnPost.setText("POST");
            ivPost.setImageResource(R.drawable.icn_next_arrow);
        } else if (POST_TYPE.equals("Video")) {
            THUMB_URL = state ? storeImage(ThumbnailUtils.createVideoThumbnail(EDITED_VIDEO_PATH, MediaStore.Images.Thumbnails.FULL_SCREEN_KIND)) : storeImage(ThumbnailUtils.createVideoThumbnail(ORIGINAL_VIDEO_PATH, MediaStore.Images.Thumbnails.FULL_SCREEN_KIND));
            if (state) {
                btnPost.setText("POST");
                ivPost.setImageResource(R.drawable.icn_next_arrow);
            } else {
                btnPost.setText("PLEASE WAIT");
                ivPost.setImageResource(R.drawable.icn_next_arrow_disable);
            }

            if (state && IS_MULTICLIP) {
                Log.e("TAG", "POST TYPE = MULTICLIP");
                POST_TYPE = "Multiclip";
            }
        } else if (POST_TYPE.equals("Multiclip")) {
            // A post that arrives already typed "Multiclip" is ready at once. The original video
            // gives the thumbnail and, through EDITED_VIDEO_PATH, is the file uploaded.
            THUMB_URL = storeImage(ThumbnailUtils.createVideoThumbnail(ORIGINAL_VIDEO_PATH, MediaStore.Images.Thumbnails.FULL_SCREEN_KIND));
            btnPost.setText("POST");
            ivPost.setImageResource(R.drawable.icn_next_arrow);

            EDITED_VIDEO_PATH = ORIGINAL_VIDEO_PATH;
        }
    }

    /**
     * The broadcast intent must carry the full set of post extras, because getIntentData replaces
     * every field and missing keys fall back to defaults; the edited video then replaces the
     * preview.
     */
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            getIntentData(true, intent);
            JzvdStd.releaseAllVideos();
            loadVideo(EDITED_VIDEO_PATH);
        }
    };

    /**
     * Writes a bitmap as PNG to a new media file and returns its absolute path. It returns "" when
     * the bitmap is null (for example when no video frame could be read), when no file is
     * available, or when writing throws. PNG is lossless, so the quality value 100 has no effect.
     */
    private String storeImage(Bitmap image) {
        String path = "";
        if (image != null) {
            try {
                File pictureFile = CommonUtils.getOutputMediaFile(PostFeaturedActivity.this, 11111);
                if (pictureFile == null) {
                    return path;
                }
                FileOutputStream fos = new FileOutputStream(pictureFile);
                image.compress(Bitmap.CompressFormat.PNG, 100, fos);
                fos.close();
                path = pictureFile.getAbsolutePath();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return path;
    }

    /**
     * Scales the image to a 200 by 200 centre-cropped bitmap and writes it as JPEG at quality 100.
     * It then asks the media scanner to index the file and returns its path. Exceptions are
     * printed, and "" comes back when no output file was obtained.
     */
    private String createImageThumb(String imagePath) {
        String thumb = "";

        try {
            Bitmap imgThumbBitmap = ThumbnailUtils.extractThumbnail(BitmapFactory.decodeFile(imagePath), 200, 200);

            File thumbFile = CommonUtils.getOutputMediaFile(PostFeaturedActivity.this, 11111);
            thumb = thumbFile.getAbsolutePath();

            OutputStream fOutputStream = new FileOutputStream(thumbFile);
            imgThumbBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fOutputStream);

            fOutputStream.flush();
            fOutputStream.close();

            MediaScannerConnection.scanFile(PostFeaturedActivity.this, new String[]{thumb}, null, new MediaScannerConnection.OnScanCompletedListener() {
                public void onScanCompleted(String path, Uri uri) {
                    Log.d(TAG, "image is saved in gallery and gallery is refreshed.");
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        return thumb;
    }

    /**
     * Maps the rotation to a fixed orientation: 0, 360 and 180 give portrait, 90 gives reverse
     * landscape and 270 gives landscape. Any other value leaves the orientation as it was.
     */
    private void setOrientation() {
        switch (ORIENTATION) {
            case 0:
            case 360:
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                break;
            case 90:
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
                break;
            case 180:
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                break;
            case 270:
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                break;
        }
    }

    /**
     * Sets up views, fragments and the preview. It runs after getIntentData, so POST_TYPE and the
     * paths are final for the launch intent, with "Gif" already rewritten to "Video".
     */
    private void initialization() {
        ssLinkContainer = findViewById(R.id.ssLinkContainer);
        ssTextPostText = findViewById(R.id.ssTextPostText);
        ssTextPostLink = findViewById(R.id.ssTextPostLink);
        ssTextPostLinkContent = findViewById(R.id.ssTextPostLinkContent);
        ivTextPostImageBackground = findViewById(R.id.ivTextPostImageBackground);
        ssTextPostImage = findViewById(R.id.ssTextPostImage);
        ssIvImageUrl = findViewById(R.id.ssIvImageUrl);
        relativeText = findViewById(R.id.relativeText);
        containerTextPostScreenShot = findViewById(R.id.containerTextPostScreenShot);
        ssProfile = findViewById(R.id.ssProfile);
        ssUserName = findViewById(R.id.ssUserName);
        CommonUtils.hideSoftKeyboard(PostFeaturedActivity.this);
        mAudioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
        fragmentArrayList.clear();
        mSelectedCategories.clear();
        mLocalBroadcastManager = LocalBroadcastManager.getInstance(this);

        // Here the service instance is needed only for getClass() when insertPostDataIntoDatabase
        // starts the upload.
        if (Constant.mUploadService == null) {
            Constant.mUploadService = new UploadService();
        }

        postTabProfileFragment = new PostTabProfileFragment();
        postTabSendToFragment = new PostTabSendToFragment();

        // Both fragments get the same arguments: the current comma-separated chat, group and event
        // IDs held in Constant, plus the post type.
        Bundle bundle = new Bundle();
        bundle.putString("p2pId", Constant.P2P_CHAT_ID);
        bundle.putString("groupId", Constant.GROUP_CHAT_ID);
        bundle.putString("eventId", Constant.EVENT_CHAT_ID);
        bundle.putString("postType", POST_TYPE);
        bundle.putBoolean("isFromCreatePost", true);

        postTabProfileFragment.setArguments(bundle);
        postTabSendToFragment.setArguments(bundle);

        fragmentArrayList.add(postTabProfileFragment);
        fragmentArrayList.add(postTabSendToFragment);

        postFeaturedAdapter = new PostFeaturedAdapter(this, getSupportFragmentManager(), fragmentArrayList);
        viewPager.setAdapter(postFeaturedAdapter);

        rvEventDataList.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        // setRecycleOnItemClickListener's declared return type is not PostTabEventAdapter, hence
        // the cast back.
        mPostTabEventAdapter = (PostTabEventAdapter) new PostTabEventAdapter(mEventList, this).setRecycleOnItemClickListener(mItemEventClickListener);
        rvEventDataList.setAdapter(mPostTabEventAdapter);
        // Keeps up to three pages on each side alive, so both fragments stay created and keep
        // their state across tab switches.
        viewPager.setOffscreenPageLimit(3);

        // currantPage is 0 here, so neither branch runs and the pager opens on page 0.
        if (currantPage == 2) {
            setCheckedRadioBtn(R.id.rbP2P);
        } else if (currantPage == 1) {
            setCheckedRadioBtn(R.id.rbGroup);
        }

        viewPager.setCurrentItem(currantPage);

        // Images show the edited file fitted to the screen, with a blurred copy behind the
        // text-post layout when that view exists.
        if (POST_TYPE.equalsIgnoreCase("Image")) {
            ivBackground.setScaleType(ImageView.ScaleType.FIT_CENTER);
            CommonUtils.displayImageWithNormalView(EDITED_IMAGE_PATH, PostFeaturedActivity.this, ivBackground, CommonUtils.getGradientImagePlaceHolder(PostFeaturedActivity.this));

            if (ivTextPostImageBackground != null) {
                Glide.with(mContext)
                        .load(EDITED_IMAGE_PATH)
                        .apply(RequestOptions.bitmapTransform(new BlurTransformation(25, 8)))
                        .into(ivTextPostImageBackground);
            }
        } else if (POST_TYPE.equalsIgnoreCase("Video")) {
            // Before editing completes there is no edited path yet, so the original video is
            // previewed.
            if (EDITED_VIDEO_PATH.isEmpty()) {
                loadVideo(ORIGINAL_VIDEO_PATH);
            } else {
                loadVideo(EDITED_VIDEO_PATH);
            }
        } else if (POST_TYPE.equalsIgnoreCase("Text")) {
            // Fills the screenshot layout with the user's name, photo and text, then shows link
            // details from the metadata JSON. Any JSONException is swallowed and skips the
            // screenshot, which leaves the button on "PLEASE WAIT". That includes a missing
            // "postLinkUrlDesc" or "postLinkIcon" key once a link URL is present.
            try {
                JSONObject metaDataJson = new JSONObject(POST_META_DATA);
                SharedPreferenceClass sharedPreferenceClass = new SharedPreferenceClass(this);
                String strUserFirstName = sharedPreferenceClass.getFirstName();
                String strUserLastName = sharedPreferenceClass.getLastName();
                String strUserImage = sharedPreferenceClass.getUserProfileURL();

                Glide.with(this).load(strUserImage).placeholder(R.drawable.placeholder).error(R.drawable.placeholder).into(ssProfile);
                ssUserName.setText(strUserFirstName + " " + strUserLastName);
                ssTextPostText.setText(POST_TEXT);

                // Without "strAdvancedTextSubType" no screenshot is taken, so the button also
                // stays locked.
                if (metaDataJson.has("strAdvancedTextSubType")) {

                    String AdvancedTextSubType = metaDataJson.getString("strAdvancedTextSubType");

                    if (metaDataJson.has("postLinkUrl")) {
                        if (metaDataJson.getString("postLinkUrl").length() > 0) {
                            ssLinkContainer.setVisibility(View.VISIBLE);
                            ssTextPostLink.setText(metaDataJson.getString("postLinkUrl"));
                            ssTextPostLinkContent.setText(metaDataJson.getString("postLinkUrlDesc"));
                            String postLinkIcon = metaDataJson.getString("postLinkIcon");

                            // Subtype "1" shows the link icon in ivLinkImage and also uses it,
                            // blurred, as the background; other subtypes show the icon in
                            // ssIvImageUrl instead.
                            if (!postLinkIcon.equals("") && AdvancedTextSubType.equals("1")) {
                                Glide.with(mContext)
                                        .load(postLinkIcon)
                                        .into(ivLinkImage);

                                Glide.with(mContext)
                                        .load(postLinkIcon)
                                        .apply(RequestOptions.bitmapTransform(new BlurTransformation(25, 8)))
                                        .into(ivTextPostImageBackground);

                                ivLinkImage.setVisibility(View.VISIBLE);
                            } else if (!postLinkIcon.equals("") && !AdvancedTextSubType.equals("1")) {

                                Glide.with(mContext)
                                        .load(postLinkIcon)
                                        .into(ssIvImageUrl);

                                ssIvImageUrl.setVisibility(View.VISIBLE);
                            } else {
                                ivLinkImage.setVisibility(View.GONE);
                                ssIvImageUrl.setVisibility(View.GONE);
                            }

                        } else {
                            ssLinkContainer.setVisibility(View.GONE);
                        }
                    }
                    // Screenshot background by subtype: "4" uses the theme URL from the metadata,
                    // "2" the original image and "3" the original video path. Any other subtype
                    // uses none, which captures the layout after a single delay.
                    if (AdvancedTextSubType.equals("4")) {
                        takeScreenShotForTextThumbNail(metaDataJson.getString("selectedThemeUrl"), metaDataJson);
                    } else if (AdvancedTextSubType.equals("2")) {
                        takeScreenShotForTextThumbNail(ORIGINAL_IMAGE_PATH, metaDataJson);
                    } else if (AdvancedTextSubType.equals("3")) {
                        takeScreenShotForTextThumbNail(ORIGINAL_VIDEO_PATH, metaDataJson);
                    } else {
                        takeScreenShotForTextThumbNail("", metaDataJson);
                    }
                }
            } catch (JSONException e) {
            }
        } else if (POST_TYPE.equalsIgnoreCase("Gif")) {
            loadVideo(EDITED_VIDEO_PATH);
        }else if (POST_TYPE.equalsIgnoreCase("Multiclip")){
            if(!EDITED_VIDEO_PATH.equalsIgnoreCase("")) {
             loadVideo(EDITED_VIDEO_PATH);
            }
        }
    }

    /**
     * Captures containerTextPostScreenShot as the text post's thumbnail, shows it as the screen
     * background and saves it as JPEG at quality 90. It then stores the file path in the metadata
     * under "strThumbTextPost" and unlocks the Post button. With an empty bgURL the capture runs
     * after 500 ms. Otherwise three 500 ms steps are chained: load the blurred background, load
     * the sharp image into ssTextPostImage, then capture, so the bitmap holds both images.
     */
    private void takeScreenShotForTextThumbNail(String bgURL, JSONObject jsonObject) {
        if (bgURL.equals("")) {
            final Handler h = new Handler();
            h.postDelayed(() -> {
                // Enabling the drawing cache renders the view into a cached bitmap; createBitmap
                // copies it before the cache is switched off.
                containerTextPostScreenShot.setDrawingCacheEnabled(true);
                Bitmap bitmap = Bitmap.createBitmap(containerTextPostScreenShot.getDrawingCache());
                containerTextPostScreenShot.setDrawingCacheEnabled(false);
                Glide.with(PostFeaturedActivity.this).load(bitmap).into(ivBackground);
                File thumbFile = CommonUtils.getOutputMediaFile(PostFeaturedActivity.this, 11111);
                try {
                    BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(thumbFile));
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 90, bos);
                    bos.close();
                    // JSONObject keeps the File object, and serialising writes its string form,
                    // which is the absolute path.
                    jsonObject.put("strThumbTextPost", thumbFile.getAbsoluteFile());
                    POST_META_DATA = jsonObject.toString();
                    // This label change is what lets onClick call createPost for text posts.
                    btnPost.setText("POST");
                    ivPost.setImageResource(R.drawable.icn_next_arrow);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }, 500);
        } else {
            final Handler h = new Handler();
            h.postDelayed(() -> {
                ivTextPostImageBackground.requestLayout();
                Glide.with(PostFeaturedActivity.this)
                        .load(bgURL)
                        .apply(RequestOptions.bitmapTransform(new BlurTransformation(25, 8)))
                        .listener(new RequestListener<Drawable>() {
                            // Returning false lets Glide handle the failure as usual; no capture
                            // is scheduled, so the button stays on "PLEASE WAIT".
                            @Override
                            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                // Once the blurred background is ready, load the image itself before capturing the screenshot
                                final Handler imageHandler = new Handler();
                                imageHandler.postDelayed(() -> Glide.with(PostFeaturedActivity.this)
                                        .load(bgURL)
                                        .listener(new RequestListener<Drawable>() {
                                            @Override
                                            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                                return false;
                                            }

                                            @Override
                                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                                final Handler screenShotHandler = new Handler();
                                                screenShotHandler.postDelayed(() -> {
                                                    containerTextPostScreenShot.setDrawingCacheEnabled(true);
                                                    Bitmap bitmap = Bitmap.createBitmap(containerTextPostScreenShot.getDrawingCache());
                                                    containerTextPostScreenShot.setDrawingCacheEnabled(false);
                                                    Glide.with(PostFeaturedActivity.this).load(bitmap).into(ivBackground);
                                                    File thumbFile = CommonUtils.getOutputMediaFile(PostFeaturedActivity.this, 11111);
                                                    try {
                                                        BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(thumbFile));
                                                        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, bos);
                                                        bos.close();

                                                        jsonObject.put("strThumbTextPost", thumbFile.getAbsoluteFile());
                                                        POST_META_DATA = jsonObject.toString();
                                                        btnPost.setText("POST");
                                                        ivPost.setImageResource(R.drawable.icn_next_arrow);

                                                    } catch (FileNotFoundException e) {
                                                        e.printStackTrace();
                                                    } catch (IOException e) {
                                                        e.printStackTrace();
                                                    } catch (JSONException e) {
                                                        e.printStackTrace();
                                                    }

                                                }, 500);

                                                // Returning false lets Glide place the image into
                                                // ssTextPostImage before the delayed capture runs.
                                                return false;
                                            }
                                        })
                                        .into(ssTextPostImage), 500);

                                // Returning false lets Glide still place the blurred drawable into
                                // ivTextPostImageBackground.
                                return false;
                            }
                        })
                        .into(ivTextPostImageBackground);
            }, 500);
        }

    }

    /**
     * Swaps the still image for the GL video view and plays videoPath on it. The media-overlay Z
     * order keeps the video surface below the window's own views, so the controls stay visible on
     * top. Exceptions from setVideoUri are printed and ignored, and the volume call below runs
     * either way.
     */
    private void loadVideo(String videoPath) {
        ivBackground.setVisibility(View.GONE);
        if (videoGLSurfaceView.getVisibility() != View.VISIBLE) {
            videoGLSurfaceView.setVisibility(View.VISIBLE);
        }

        try {
            videoGLSurfaceView.setZOrderOnTop(false);
            videoGLSurfaceView.setZOrderMediaOverlay(true);
            videoGLSurfaceView.setFitFullView(true);
            videoGLSurfaceView.setVideoUri(Uri.parse(videoPath), new VideoPlayerGLSurfaceView.PlayPreparedCallback() {
                @Override
                public void playPrepared(MediaPlayer mp) {
                    // Kept so the lifecycle methods can pause and resume playback.
                    mediaPlayer = mp;
                    videoGLSurfaceView.setFitFullView(true);
                    mp.start();
                }
            }, playCompletionCallback);
        } catch (Exception e) {
            e.printStackTrace();
        }
        CommonUtils.muteDeviceVolume(mAudioManager);
    }

    /**
     * After the first playthrough the player is restarted and set to loop, giving a continuous
     * preview.
     */
    private VideoPlayerGLSurfaceView.PlayCompletionCallback playCompletionCallback = new VideoPlayerGLSurfaceView.PlayCompletionCallback() {
        @Override
        public void playComplete(final MediaPlayer mp) {
            mediaPlayer = mp;
            mediaPlayer.start();
            mp.setLooping(true);
        }

        @Override
        public boolean playFailed(MediaPlayer mp, int what, int extra) {
            return true;
        }
    };

    /**
     * Keeps the tab buttons in step with swipes and hides the keyboard on every page change.
     */
    private void setListener() {
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                switch (position) {
                    case 0:
                        viewPager.setCurrentItem(0);
                        setCheckedRadioBtn(R.id.rbProfile);
                        break;
                    case 1:
                        viewPager.setCurrentItem(1);
                        setCheckedRadioBtn(R.id.rbGroup);
                        break;
                    case 2:
                        viewPager.setCurrentItem(2);
                        setCheckedRadioBtn(R.id.rbP2P);
                        break;
                }
                CommonUtils.hideSoftKeyboard(PostFeaturedActivity.this);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Checks exactly one of the three tab buttons by hand and moves the pager to page 0, 1 or 2;
     * any other id does nothing.
     */
    private void setCheckedRadioBtn(int id) {
        switch (id) {
            case R.id.rbProfile:
                viewPager.setCurrentItem(0);
                rbP2P.setChecked(false);
                rbProfile.setChecked(true);
                rbGroup.setChecked(false);
                break;
            case R.id.rbGroup:
                viewPager.setCurrentItem(1);
                rbP2P.setChecked(false);
                rbProfile.setChecked(false);
                rbGroup.setChecked(true);
                break;
            case R.id.rbP2P:
                viewPager.setCurrentItem(2);
                rbP2P.setChecked(true);
                rbProfile.setChecked(false);
                rbGroup.setChecked(false);
                break;
        }
    }

    /**
     * Rebuilds the selected IDs and CATEGORIES_ID, sets the highlight default and updates the
     * badge. Only non-zero IDs count as selected, but the badge counts every entry. Example: IDs
     * {10, 2, 0, 7} give "10,2,7", because the sort is on strings and "10" precedes "2"; with two
     * story events the badge shows 6. A null set only clears mSelectedCategories.
     */
    @Override
    public void categoriesListData(Set<FeaturedProfile.DataEntity> mCategoriesListData, boolean isAlreadyHighlight, String prevHightLightPostImageURL) {
        mSelectedCategories.clear();
        if (mCategoriesListData != null) {
            this.mCategoriesListData = new ArrayList<>(mCategoriesListData);
            int cateogoriesCount = this.mCategoriesListData.size();
            List<String> _mCategoriesListIds = new ArrayList<>();
            for (int i = 0; i < cateogoriesCount; i++) {
                if (this.mCategoriesListData.get(i).getCategory_id() != 0) {
                    _mCategoriesListIds.add(String.valueOf(this.mCategoriesListData.get(i).getCategory_id()));
                    mSelectedCategories.add(String.valueOf(this.mCategoriesListData.get(i).getCategory_id()));
                }
            }

            Collections.sort(_mCategoriesListIds);

            CATEGORIES_ID = TextUtils.join(",", _mCategoriesListIds);
            this.isAlreadyHighlight = isAlreadyHighlight;

            // Highlight is turned off when an earlier highlight image is known or no non-zero
            // category is selected, and discover is also reset in that case; otherwise highlight
            // defaults to on.
            if ((prevHightLightPostImageURL != null && !prevHightLightPostImageURL.isEmpty()) || mSelectedCategories.size() <= 0) {
                shareToHighlight = false;
                shareToDiscover = false;
                enableDisableHighlight(false);
            } else {
                shareToHighlight = true;
                enableDisableHighlight(true);
            }

            this.prevHightLightPostImageURL = prevHightLightPostImageURL;
            int selectedCateCount = cateogoriesCount + selectedEventIdForStory.size();
            tvCategoriesCount.setText(selectedCateCount + "");
            tvCategoriesCount.setVisibility(selectedCateCount > 0 ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void eventListData(Set<ActiveEventDataBean> mEventList) {
        this.mEventList.clear();
        if (mEventList != null) {
            List<ActiveEventDataBean> _mEventListData = new ArrayList<>(mEventList);
            this.mEventList.addAll(mEventList);

            for (int i = 0; i < this.mEventList.size(); i++) {
                if (this.mEventList.get(i).getEvent_id().equalsIgnoreCase(Constant.EVENT_CHAT_ID)) {
                    _mEventListData.get(i).setSelected(true);
                    break;
                }
            }

            rvEventDataList.getAdapter().notifyDataSetChanged();
        }
    }

    @Override
    public void groupListsData(final Set<GroupModelOptimized> grouplistData) {
        mGroupIDList.clear();
        if (grouplistData != null) {
            final List<GroupModelOptimized> _mGroupListData = new ArrayList<>(grouplistData);
            final int groupCount = grouplistData.size();
            for (int i = 0; i < grouplistData.size(); i++) {
                mGroupIDList.add(String.valueOf(_mGroupListData.get(i).getGroup_id()));
            }

            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    tvGroupCount.setText(groupCount + "");
                    tvGroupCount.setVisibility(groupCount > 0 ? View.VISIBLE : View.GONE);
                    Constant.GROUP_CHAT_ID = TextUtils.join(",", mGroupIDList);
                }
            });

        }
    }

    @Override
    public void p2pListData(Set<RosterList.DataBean> p2pListsData) {
        mP2PIDList.clear();
        if (p2pListsData != null) {
            List<RosterList.DataBean> _mP2PListData = new ArrayList<>(p2pListsData);
            int p2pCount = p2pListsData.size();
            for (int i = 0; i < p2pCount; i++) {
                mP2PIDList.add(String.valueOf(_mP2PListData.get(i).getUser_id()));
            }
            tvP2PCount.setText(p2pCount + "");
            tvP2PCount.setVisibility(p2pCount > 0 ? View.VISIBLE : View.GONE);
            Constant.P2P_CHAT_ID = TextUtils.join(",", mP2PIDList);
        }
    }

    @Override
    public void shareToHighlightAndDiscover(boolean _shareToHighlight, boolean _shareToDiscover) {
        shareToHighlight = _shareToHighlight;
        shareToDiscover = _shareToDiscover;
    }

    @OnClick({R.id.iv_post, R.id.rbProfile, R.id.rbGroup, R.id.rbP2P, R.id.btnPost, R.id.ivBack, R.id.iv_highlight_selection})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnPost:
            case R.id.iv_post:
                if (shareToHighlight && isAlreadyHighlight) {
                    showHighlightReplaceDialog();
                } else {
                    if (btnPost.getText().equals("POST")) {
                        createPost();
                    } else {
                        Toast.makeText(this, "Please wait.. Processing Post", Toast.LENGTH_LONG).show();
                    }
                }
                break;

            case R.id.ivBack:
                mP2PIDList.clear();
                mGroupIDList.clear();
                finish();
                break;
            case R.id.iv_highlight_selection:
                // The toggle works only while at least one non-zero category is selected.
                if (mSelectedCategories.size() > 0) {
                    shareToHighlight = !shareToHighlight;
                    enableDisableHighlight(shareToHighlight);
                }
                break;
            case R.id.rbProfile:
                viewPager.setCurrentItem(0);
                setCheckedRadioBtn(R.id.rbProfile);
                break;
            case R.id.rbGroup:
                viewPager.setCurrentItem(1);
                setCheckedRadioBtn(R.id.rbGroup);
                break;
            case R.id.rbP2P:
                viewPager.setCurrentItem(2);
                setCheckedRadioBtn(R.id.rbP2P);
                break;
        }
    }

    private void enableDisableHighlight(boolean shareToHighlight) {
        if (shareToHighlight) {
            ivHighlightSelection.setImageResource(R.drawable.ic_highlight_on_switch);
        } else {
            ivHighlightSelection.setImageResource(R.drawable.ic_highlight_off_switch);
        }
    }

    /**
     * The negative button posts without taking over the highlight; the positive one posts and sets
     * this post as the highlight.
     */
    private void showHighlightReplaceDialog() {
        HighLightReplaceDialog dialog = new HighLightReplaceDialog(this, prevHightLightPostImageURL);
        dialog.show();
        dialog.setNewgativeListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                shareToHighlight = false;
                createPost();
            }
        });
        dialog.setpositiveListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                shareToHighlight = true;
                createPost();
            }
        });
    }

    public void createPost() {
        insertPostDataIntoDatabase();
    }


    /**
     * Turns the selections into one UploadPost row, inserts it, starts the upload service, leaves
     * the screen and resets the shared IDs in Constant. mCategoriesListData must already be set
     * when the business profile mode is "1".
     */
    private void insertPostDataIntoDatabase() {
        if (mSelectedCategories.size() > 0)
            MyApplication.getAppPref().setSelectedCategories(mSelectedCategories);

        // In business mode discover is off only when the last category decodes to "followers" (any
        // case) and is selected. Example: a selected "followers" gives false; an unselected one,
        // any other last category, or no categories give true.
        if (MyApplication.getAppPref().getBusinessProfileMode().equals("1")) {
            if (mCategoriesListData.size() > 0) {
                if (CommonUtils.decodeString(mCategoriesListData.get(mCategoriesListData.size() - 1).getCategory_name()).equalsIgnoreCase("followers")) {
                    if (mCategoriesListData.get(mCategoriesListData.size() - 1).isSelected()) {
                        shareToDiscover = false;
                    } else {
                        shareToDiscover = true;
                    }
                } else {
                    shareToDiscover = true;
                }
            } else {
                shareToDiscover = true;
            }
        }

        List<String> eventIdList = new ArrayList<>();

        for (int i = 0; i < mEventList.size(); i++) {
            if (mEventList.get(i).isSelected()) {
                eventIdList.add(String.valueOf(mEventList.get(i).getEvent_id()));
            }
        }

        // Existing P2P IDs in Constant are split on commas (surrounding spaces dropped), merged
        // into selectedUserId and de-duplicated. Example: "5, 7" with selectedUserId [7, 9] gives
        // {5, 7, 9}. The HashSet loses the order, and selectedUserId keeps the merged IDs
        // afterwards.
        if (!Constant.P2P_CHAT_ID.equals("")) {
            selectedUserId.addAll(Arrays.asList(Constant.P2P_CHAT_ID.split("\\s*,\\s*")));
            final Set<String> listToSet = new HashSet<String>(selectedUserId);
            selectedUserId.clear();
            selectedUserId.addAll(listToSet);
            Constant.P2P_CHAT_ID = TextUtils.join(",", selectedUserId);
        } else {
            Constant.P2P_CHAT_ID = TextUtils.join(",", selectedUserId);
        }

        // Unlike the P2P IDs, the group string is rebuilt from selectedGroupId alone, replacing
        // what Constant.GROUP_CHAT_ID held.
        final Set<String> listToSetG = new HashSet<String>(selectedGroupId);
        selectedGroupId.clear();
        selectedGroupId.addAll(listToSetG);
        Constant.GROUP_CHAT_ID = TextUtils.join(",", selectedGroupId);

        // Both event lists are de-duplicated the same way; message events and story events go into
        // separate upload fields.
        final Set<String> listToSetE = new HashSet<String>(selectedEventId);
        selectedEventId.clear();
        selectedEventId.addAll(listToSetE);
        String strEventId = TextUtils.join(",", selectedEventId);

        final Set<String> listToSetForStory = new HashSet<String>(selectedEventIdForStory);
        selectedEventIdForStory.clear();
        selectedEventIdForStory.addAll(listToSetForStory);
        String strEventIdForStory = TextUtils.join(",", selectedEventIdForStory);

        mUploadPost = new UploadPost();
        // The type is lowercased for the row, so "Multiclip" becomes "multiclip", and a GIF,
        // already turned into "Video", is stored as "video".
        mUploadPost.setStrPostType(POST_TYPE.toLowerCase());
        mUploadPost.setPostMetaData(POST_META_DATA);
        mUploadPost.setStrActualImagePath(ORIGINAL_IMAGE_PATH);
        mUploadPost.setStrEditedImagePath(EDITED_IMAGE_PATH);
        mUploadPost.setStrVideoPath(EDITED_VIDEO_PATH);
        mUploadPost.setStrThumbnailPath(THUMB_URL);
        mUploadPost.setStrTaggedFriendId(TAGGED_FRIENDS_ID);
        mUploadPost.setStrTextPost(CommonUtils.encodeString(POST_TEXT));
        mUploadPost.setStrCategoryId(CATEGORIES_ID);
        mUploadPost.setStrP2PId(Constant.P2P_CHAT_ID);
        mUploadPost.setStrGroupsId(Constant.GROUP_CHAT_ID);
        mUploadPost.setStrEventId(strEventIdForStory);
        mUploadPost.setStrEventIdForMsg(strEventId);
        mUploadPost.setStrFeatureType("featured");
        mUploadPost.setIntUploadStatus(1);
        mUploadPost.setStrShareToHighlight(shareToHighlight ? "1" : "0");
        mUploadPost.setStrShareToDiscover(shareToDiscover ? "1" : "0");

        // The caption is the type name plus the current timestamp. Multiclip posts use the
        // "Video_" prefix, and any other type gets no caption.
        if (POST_TYPE.equalsIgnoreCase("Text")) {
            mUploadPost.setStrPostCaption("Text_" + CommonUtils.getCurrentTimeStamp());
        } else if (POST_TYPE.equalsIgnoreCase("Image")) {
            mUploadPost.setStrPostCaption("Image_" + CommonUtils.getCurrentTimeStamp());
        } else if (POST_TYPE.equalsIgnoreCase("Video")) {
            mUploadPost.setStrPostCaption("Video_" + CommonUtils.getCurrentTimeStamp());
        }else if (POST_TYPE.equalsIgnoreCase("Multiclip")){
            mUploadPost.setStrPostCaption("Video_" + CommonUtils.getCurrentTimeStamp());
        }

        long intRes = MyApplication.getWritableDatabaseManager().insertPostData(mUploadPost);

        // -1 from the insert is taken as failure. No service start or navigation follows, but the
        // shared IDs below are still cleared.
        if (intRes == -1) {
            Toast.makeText(this, "Something's wrong.. Please try again", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(PostFeaturedActivity.this, "Uploading", Toast.LENGTH_SHORT).show();
            // While Constant.isUploading is set, no new service start is sent.
            if (!Constant.isUploading) {
                Intent startService = new Intent(PostFeaturedActivity.this, Constant.mUploadService.getClass());
                startService.putExtra("isNew", true);
                startService(startService);
            }
            // With no chat, group or event target, the task stack is cleared and the main screen
            // opened; otherwise the caller gets RESULT_OK with the post type.
            if (Constant.P2P_CHAT_ID.isEmpty() && Constant.GROUP_CHAT_ID.isEmpty() && Constant.EVENT_CHAT_ID.isEmpty()) {
                Intent main = new Intent(this, MainActivity.class);
                finishAffinity();
                startActivity(main);
            } else {

                Intent intent = new Intent();
                intent.putExtra("post_type", POST_TYPE);
                setResult(RESULT_OK, intent);
                finish();

            }
        }

        // Reset on every path, success or failure, so the next post starts with no shared targets.
        Constant.P2P_CHAT_ID = "";
        Constant.GROUP_CHAT_ID = "";
        Constant.EVENT_CHAT_ID = "";
    }


    /**
     * Removes the first selected user with a matching ID (ignoring case), broadcasts
     * "action_remove_friend" with isRemoved true and refreshes the badge. The loop ends right
     * after remove, so the iterator never advances over the changed list; continuing would throw
     * ConcurrentModificationException.
     */
    public void remove(String userId) {
        for (UserData friend : selectUserList) {
            if (userId.equalsIgnoreCase(friend.getUser_id())) {
                selectUserList.remove(friend);
                selectedUserId.remove(friend.getUser_id());
                sendBroadCast(friend.getUser_id(), true);
                break;
            }
        }
        updateUserCount();
    }


    /**
     * Drops the user from the selection like remove, but with no badge update or remove-friend
     * broadcast. It then broadcasts "action_unfriend_user" whether or not the ID was selected.
     */
    public void unFriend(String userId) {
        for (UserData friend : selectUserList) {
            if (userId.equalsIgnoreCase(friend.getUser_id())) {
                selectUserList.remove(friend);
                selectedUserId.remove(friend.getUser_id());
                break;
            }
        }

        Intent intent = new Intent("action_unfriend_user");
        intent.putExtra("user_id", userId);
        mLocalBroadcastManager.sendBroadcast(intent);
    }

    /**
     * Sets the note on the first matching selected user, then broadcasts "action_update_note" with
     * the ID and note in every case.
     */
    public void updateNote(String userId, String strNote) {
        for (UserData friend : selectUserList) {
            if (userId.equalsIgnoreCase(friend.getUser_id())) {
                friend.setFriend_note(strNote);
                break;
            }
        }

        Intent intent = new Intent("action_update_note");
        intent.putExtra("user_id", userId);
        intent.putExtra("friend_note", strNote);
        mLocalBroadcastManager.sendBroadcast(intent);
    }

    /**
     * Adds the user once per ID, re-sorts selectUserList by UserData's own ordering and broadcasts
     * the addition.
     */
    public void addFriend(UserData user) {
        if (!selectedUserId.contains(user.getUser_id())) {
            selectUserList.add(user);
            Collections.sort(selectUserList);
            selectedUserId.add(user.getUser_id());
            sendBroadCast(user.getUser_id(), false);
        }
        updateUserCount();
    }

    /**
     * Adds each user marked selected to selectUserList. With flag false, IDs already in the list
     * are skipped; with flag true every selected user is appended, so the same user can appear
     * twice. Only selectUserList changes, not selectedUserId, which the badge and createPost use.
     */
    public void setSelectedFriendData(List<UserData> friendData, boolean flag) {
        for (UserData userData : friendData) {
            if (userData.getSelected()) {
                if (!flag) {
                    if (selectUserList.size() == 0) {
                        selectUserList.add(userData);
                        Collections.sort(selectUserList);
                        sendBroadCast(userData.getUser_id(), false);
                    } else {
                        boolean isSinPlaced = false;
                        for (UserData userData1 : selectUserList) {
                            if (userData1.getUser_id().equals(userData.getUser_id())) {
                                isSinPlaced = true;
                                break;
                            }
                        }
                        if (!isSinPlaced) {
                            selectUserList.add(userData);
                            Collections.sort(selectUserList);
                            sendBroadCast(userData.getUser_id(), false);
                        }
                    }
                } else {
                    selectUserList.add(userData);
                    Collections.sort(selectUserList);
                    sendBroadCast(userData.getUser_id(), false);
                }
            }

        }
        updateUserCount();
    }

    /**
     * Local broadcast carrying the user ID and whether the user was removed (true) or added
     * (false).
     */
    public void sendBroadCast(String userId, boolean isRemoved) {
        Intent intent = new Intent("action_remove_friend");
        intent.putExtra("user_id", userId);
        intent.putExtra("isRemoved", isRemoved);
        mLocalBroadcastManager.sendBroadcast(intent);
    }

    /**
     * Works like remove, for groups and without a broadcast.
     */
    public void removeGroup(String groupId) {
        for (GroupModelOptimized optimized : selectGroupList) {
            if (groupId.equalsIgnoreCase(optimized.getGroup_id())) {
                selectGroupList.remove(optimized);
                selectedGroupId.remove(optimized.getGroup_id());
                break;
            }
        }
        updateGroupCount();
    }

    /**
     * Adds a group once per ID.
     */
    public void addGroup(GroupModelOptimized options) {
        if (!selectedGroupId.contains(options.getGroup_id())) {
            selectGroupList.add(options);
            selectedGroupId.add(options.getGroup_id());
        }
        updateGroupCount();
    }

    /**
     * Follows the same rules as setSelectedFriendData: flag true appends without a duplicate
     * check, and selectedGroupId is left unchanged.
     */
    public void setSelectedGroupData(List<GroupModelOptimized> options, boolean flag) {
        for (GroupModelOptimized model : options) {
            if (model.isChecked()) {

                if (!flag) {
                    if (selectGroupList.size() == 0) {
                        selectGroupList.add(model);
                    } else {
                        boolean isSinPlaced = false;
                        for (GroupModelOptimized model1 : selectGroupList) {
                            if (model1.getGroup_id().equals(model.getGroup_id())) {
                                isSinPlaced = true;
                                break;
                            }
                        }
                        if (!isSinPlaced) {
                            selectGroupList.add(model);
                        }
                    }
                } else {
                    selectGroupList.add(model);
                }
            }

        }
        updateGroupCount();
    }

    /**
     * Message events count toward the same badge as groups and users.
     */
    public void removeEvent(String eventId) {
        for (ActiveEventDataBean bean : selectEventList) {
            if (eventId.equalsIgnoreCase(bean.getEvent_id())) {
                selectEventList.remove(bean);
                selectedEventId.remove(bean.getEvent_id());
                break;
            }
        }
        updateGroupCount();
    }

    /**
     * Adds a message event once per ID and refreshes the shared badge.
     */
    public void addEvent(ActiveEventDataBean bean) {
        if (!selectedEventId.contains(bean.getEvent_id())) {
            selectEventList.add(bean);
            selectedEventId.add(bean.getEvent_id());
        }
        updateGroupCount();
    }


    /**
     * Adds a story event once per ID and updates the categories badge, which counts all category
     * entries plus story events; mCategoriesListData must be non-null. Example: 3 categories and 1
     * story event show 4.
     */
    public void addEventForStory(ActiveEventDataBean bean) {
        if (!selectedEventIdForStory.contains(bean.getEvent_id())) {
            selectEventListForStory.add(bean);
            selectedEventIdForStory.add(bean.getEvent_id());
        }
        int selectedCateCount = mCategoriesListData.size() + selectedEventIdForStory.size();
        tvCategoriesCount.setText("" + selectedCateCount);
        tvCategoriesCount.setVisibility(selectedCateCount > 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * Mirrors addEventForStory; the loop stops right after remove for the same iterator reason as
     * in remove.
     */
    public void removeEventForStory(String eventId) {
        for (ActiveEventDataBean bean : selectEventListForStory) {
            if (eventId.equalsIgnoreCase(bean.getEvent_id())) {
                selectEventListForStory.remove(bean);
                selectedEventIdForStory.remove(bean.getEvent_id());
                break;
            }
        }
        int selectedCateCount = mCategoriesListData.size() + selectedEventIdForStory.size();
        tvCategoriesCount.setText(selectedCateCount + "");
        tvCategoriesCount.setVisibility(selectedCateCount > 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * Passes the events to the profile tab fragment for display.
     */
    public void setEventData(List<ActiveEventDataBean> eventData) {
        postTabProfileFragment.setEventListView(eventData);
    }

    /**
     * Follows the same rules as setSelectedFriendData for message events; selectedEventId is left
     * unchanged.
     */
    public void setSelectedEventData(List<ActiveEventDataBean> options, boolean flag) {
        for (ActiveEventDataBean model : options) {
            if (model.isSelected()) {

                if (!flag) {
                    if (selectEventList.size() == 0) {
                        selectEventList.add(model);
                    } else {
                        boolean isSinPlaced = false;
                        for (ActiveEventDataBean model1 : selectEventList) {
                            if (model1.getEvent_id().equals(model.getEvent_id())) {
                                isSinPlaced = true;
                                break;
                            }
                        }
                        if (!isSinPlaced) {
                            selectEventList.add(model);
                        }
                    }
                } else {
                    selectEventList.add(model);
                }
            }

        }
        updateGroupCount();
    }


    /**
     * Toggles the tapped event's selected flag and keeps mSelectedEvents in step. The set finds
     * the bean through ActiveEventDataBean's equals and hashCode.
     */
    private BaseRecyclerAdapter.RecycleOnItemClickListener mItemEventClickListener = (view, position) -> {
        if (mEventList.get(position).isSelected()) {
            mEventList.get(position).setSelected(false);
            mSelectedEvents.remove(mEventList.get(position));
        } else {
            mEventList.get(position).setSelected(true);
            mSelectedEvents.add(mEventList.get(position));
        }
        mPostTabEventAdapter.notifyDataSetChanged();
    };

    /**
     * The group badge counts groups, chat users and message events together. Example: 2 groups, 3
     * users and 1 event show 6, and a count of 0 hides the badge. The count is taken on the
     * calling thread and shown on the UI thread.
     */
    private void updateGroupCount() {
        Log.i(TAG, "updateGroupCount: selectedUserId :: " + selectedUserId.size());
        final int groupCount = selectedGroupId.size() + selectedUserId.size() + selectedEventId.size();
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                tvGroupCount.setText(groupCount + "");
                tvGroupCount.setVisibility(groupCount > 0 ? View.VISIBLE : View.GONE);
            }
        });

    }

    /**
     * Users share the group badge, so this only recomputes that badge.
     */
    private void updateUserCount() {
        updateGroupCount();
    }
}
