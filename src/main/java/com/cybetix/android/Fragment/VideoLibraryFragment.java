/*
 * Lists the device's videos from the MediaStore in a three-column grid and sends the chosen one
 * through a preview screen back to the host activity as its result. onCreateView binds the views
 * and runs initialization, which hooks a GalleryAdapter to the shared allImages list. It then
 * either asks for storage permission or calls loadData, which shows the grid (filled by
 * fetchImages) or a message when videos may not be posted. A tap resolves the item's file path and
 * opens PreviewActivity with request code 4400, and onActivityResult copies the preview's url,
 * type and caption into the host activity's result. The posting flags and name survive recreation
 * through onSaveInstanceState and onCreate, so the no-argument constructor still works.
 */
package com.cybetix.android.Fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.cybetix.android.Activity.PreviewActivity;
import com.cybetix.android.Adapter.GalleryAdapter;
import com.cybetix.android.CustomClass.BottomSheetLayout;
import com.cybetix.android.Model.Image;
import com.cybetix.android.R;
import com.cybetix.android.Utility.CommonUtils;
import com.cybetix.android.Utility.Constant;

import java.io.File;
import java.util.ArrayList;

@SuppressLint("ValidFragment")
public class VideoLibraryFragment extends Fragment {
    Context mContext;
    Activity mActivity;
    private GalleryAdapter mAdapter;
    @BindView(R.id.recycler_view_video)
    RecyclerView recycler_view_video;


    @BindView(R.id.txt_title_tab)
    TextView txt_title_tab;
    @BindView(R.id.txt_permission_message)
    TextView txt_permission_message;

    @BindView(R.id.bottomsheet_video)
    BottomSheetLayout bottomsheet_video;


    View rootView;
    Unbinder unbinder;
    String TAG = "";
    private static final int REQUEST_STORAGE = 0;
    private Uri cameraImageUri = null;
    private static final int REQUEST_IMAGE_CAPTURE = 1;
    private static final int REQUEST_LOAD_IMAGE = 2;
    /**
     * The same list instance is given to the adapter, so fetchImages clears and refills it in
     * place and then notifies the adapter instead of replacing it.
     */
    ArrayList<Image> allImages = new ArrayList<>();

    boolean isHasPostImage, isHasPostVideo, isHasPostGif;
    String groupOREventName;


    /**
     * A type other than "GROUP" forces isHasPostVideo to true whatever is_video says: ("EVENT",
     * is_video false) still shows the grid, while ("GROUP", false) shows the no-permission
     * message. type must not be null, since equals is called on it.
     */
    public VideoLibraryFragment(boolean is_image, boolean is_video, boolean is_gif, String type, String name) {
        this.isHasPostImage = is_image;
        this.isHasPostVideo = is_video;
        this.isHasPostGif = is_gif;
        this.groupOREventName = name;
        if (!type.equals("GROUP")) {
            this.isHasPostVideo = true;
        }
    }

    /**
     * For the framework, which recreates the fragment with the values that onSaveInstanceState
     * kept.
     */
    public VideoLibraryFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The bundle is non-null only when the framework recreates the fragment, which it does
        // through the no-argument constructor, so these keys must match the ones written in
        // onSaveInstanceState.
        if (savedInstanceState != null) {
            isHasPostImage = savedInstanceState.getBoolean("isHasPostImage");
            isHasPostVideo = savedInstanceState.getBoolean("isHasPostVideo");
            isHasPostGif = savedInstanceState.getBoolean("isHasPostGif");
            groupOREventName = savedInstanceState.getString("groupOREventName");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("isHasPostImage", isHasPostImage);
        outState.putBoolean("isHasPostVideo", isHasPostVideo);
        outState.putBoolean("isHasPostGif", isHasPostGif);
        outState.putString("groupOREventName", groupOREventName);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_video_library, container, false);
        // Binding must come first, because initialization and loadData use the bound views; the
        // unbinder is released in onDestroyView.
        unbinder = ButterKnife.bind(this, rootView);

        // initialization must run before the permission check and loadData: it sets mActivity,
        // which checkNeedsPermission uses, and mAdapter, which fetchImages notifies.
        initialization();


        // When permission is still missing, loading waits for onRequestPermissionsResult to call
        // loadData after a grant.
        if (checkNeedsPermission()) {
            requestStoragePermission();
        } else {
            loadData();
        }

        // position indexes allImages, the list the adapter displays, so a tap opens the video
        // shown in that cell.
        recycler_view_video.addOnItemTouchListener(new GalleryAdapter.RecyclerTouchListener(mContext, recycler_view_video, new GalleryAdapter.ClickListener() {
            @Override
            public void onClick(View view, final int position) {
                // on selecting video from gallery

                showSelectedImage(allImages.get(position).getPath());
            }

            @Override
            public void onLongClick(View view, int position) {

            }
        }));


        return rootView;
    }

    public void initialization() {
        mActivity = getActivity();
        mContext = getContext();
        // Cleared on every new view; onActivityResult sets it to "VIDEO_HERE" once a preview
        // returns successfully.
        Constant.strselectedBottomSheetItem = "";
        RecyclerView.LayoutManager layoutManager = new GridLayoutManager(mContext, 3);
        recycler_view_video.setLayoutManager(layoutManager);
        recycler_view_video.setItemAnimator(new DefaultItemAnimator());

        //create adapter for gallery and set to recyclerview
        mAdapter = new GalleryAdapter(mContext, allImages, "VIDEOS");
        recycler_view_video.setAdapter(mAdapter);

        bottomsheet_video.setPeekOnDismiss(true);


    }

    /**
     * With isHasPostVideo false the grid is hidden and the message reads the
     * has_no_video_permission string, a space, then groupOREventName. Any exception is printed and
     * swallowed, leaving the views as they were.
     */
    public void loadData() {
        try {
            txt_title_tab.setText("Videos");

            if (!isHasPostVideo) {
                recycler_view_video.setVisibility(View.GONE);
                txt_permission_message.setVisibility(View.VISIBLE);
                txt_permission_message.setText(getString(R.string.has_no_video_permission) + " " + groupOREventName);

            } else {
                recycler_view_video.setVisibility(View.VISIBLE);
                txt_permission_message.setVisibility(View.GONE);

                fetchImages();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding sets every bound view field to null, so no view field may be used after this
        // point.
        unbinder.unbind();

    }


    /**
     * True only on API 16 or higher while WRITE_EXTERNAL_STORAGE is not granted; below API 16 the
     * videos load at once.
     */
    private boolean checkNeedsPermission() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN
                && ActivityCompat.checkSelfPermission(mActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED;
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void requestStoragePermission() {
        if (ActivityCompat.shouldShowRequestPermissionRationale(mActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            // Asks for WRITE_EXTERNAL_STORAGE under REQUEST_STORAGE, the code that
            // onRequestPermissionsResult checks.
            ActivityCompat.requestPermissions(mActivity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_STORAGE);
        } else {
            // Request Storage permission directly. This request can be triggered since this is the
            // first time the rationale is shown, or the first time the permission is requested or
            // the user has rejected the permission previously and checked the "Never ask again"
            // checkbox.
            ActivityCompat.requestPermissions(mActivity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    REQUEST_STORAGE);
        }

    }

    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        if (requestCode == REQUEST_STORAGE) {
            // One permission was requested, so exactly one result is expected; an empty array or a
            // denial both end in the toast, and the grid stays unfilled.
            if (grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // Storage permission has been granted, videos can be loaded
                loadData();
            } else {
                //Permission not granted
                Toast.makeText(mActivity, "Sheet is useless without access to external storage :/", Toast.LENGTH_SHORT).show();
            }
        } else {
            // Codes other than REQUEST_STORAGE go to the default handling.
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The gallery pick returns a content URI in the intent data; a null URI ends in an error
        // toast instead of a preview.
        if (requestCode == REQUEST_LOAD_IMAGE && resultCode == Activity.RESULT_OK && data != null) {
            // data.getData return the content URI for the selected Image
            Uri selectedImage = data.getData();

            if (selectedImage == null) {
                genericError();
            }
            if (selectedImage != null) {
                showSelectedImage(selectedImage);
            } else {
                genericError();
            }

        } else if (requestCode == REQUEST_IMAGE_CAPTURE && resultCode == Activity.RESULT_OK && data != null) { // from camera
            // The camera case reads the URI from cameraImageUri, not from the intent, though the
            // intent must still be non-null.
            if (cameraImageUri != null) {
                showSelectedImage(cameraImageUri);
            } else {
                genericError();
            }

        } else if (requestCode == 4400 && resultCode == Activity.RESULT_OK && data != null) {
            Constant.strselectedBottomSheetItem = "VIDEO_HERE";
            String urlResult = data.getStringExtra("media_url");
            String typeResult = data.getStringExtra("media_type");
            String captionResult = data.getStringExtra("media_caption");
            Intent intent = new Intent();
            intent.putExtra("media_url", urlResult);
            intent.putExtra("media_type", typeResult);
            intent.putExtra("media_caption", captionResult);


            mActivity.setResult(Activity.RESULT_OK, intent);

        }
        // Runs after every result, including cancelled ones and codes that match no branch.
        bottomsheet_video.dismissSheet();


    }


    private void genericError() {
        genericError(null);
    }

    /**
     * A null failureLog falls back to the default "Something went wrong." text.
     */
    private void genericError(String failureLog) {
        Toast.makeText(mActivity, failureLog == null ? "Something went wrong." : failureLog, Toast.LENGTH_SHORT).show();
    }


    /**
     * The URI is turned into a filesystem path through CommonUtils and passed on as "media_url"
     * with type "Video". A null URI, or a null or empty path, does nothing at all, and exceptions
     * are printed and swallowed.
     */
    private void showSelectedImage(Uri uri) {
        if (uri != null) {
            try {
                final String actualPath = CommonUtils.getActualPathFromUri(mContext, uri);
                if (actualPath != null && !actualPath.equals("")) {
                    Intent intent = new Intent(mActivity, PreviewActivity.class);
                    intent.putExtra("media_type", "Video");
                    intent.putExtra("media_url", actualPath);
                    mActivity.startActivityForResult(intent, 4400);

                }


            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Queries external videos newest first by DATE_TAKEN and keeps each row whose DATA path names
     * an existing file, wrapped as a file URI.
     */
    public void fetchImages() {
        try {
            // Clearing first stops duplicates when this runs again, for example after loadData is
            // called from the permission result.
            allImages.clear();
            String absolutePathOfImage;
            String[] projection = {MediaStore.Video.Media._ID, MediaStore.Video.Media.DATA,
                    MediaStore.Video.Media.BUCKET_DISPLAY_NAME, MediaStore.Video.Media.DATE_TAKEN,
                    MediaStore.Video.Media.MIME_TYPE};
            Cursor cursor = mContext.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, projection, null, null,
                    MediaStore.Video.Media.DATE_TAKEN + " DESC");
            if (cursor != null) {
                try {
                    while (cursor != null && cursor.moveToNext()) {
                        Image image = new Image();

                        absolutePathOfImage = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.DATA));
                        File file = new File(absolutePathOfImage);
                        // Rows whose file no longer exists are skipped: ten rows with two deleted
                        // files yield eight grid items.
                        if (file.exists()) {
                            image.setPath(Uri.fromFile(file));
                            allImages.add(image);
                        }
                    }
                } finally {
                    // The finally closes the cursor even when reading a row throws.
                    cursor.close();
                }
            }

            mAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
            // The adapter is notified on failure too, so the grid matches whatever the list holds
            // after the clear and any rows added before the error.
            mAdapter.notifyDataSetChanged();
        }

    }


}
