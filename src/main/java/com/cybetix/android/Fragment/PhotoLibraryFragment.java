/*
 * Shows the device's images from MediaStore as a three-column grid inside a bottom sheet, and
 * sends a chosen image to PreviewActivity. onCreateView binds the views, and initialization
 * attaches the adapter to allImages. It then either asks for WRITE_EXTERNAL_STORAGE or calls
 * loadData; if a permission request is granted, onRequestPermissionsResult calls loadData. Tapping
 * a cell, or an image coming back from a pick or capture request, goes through showSelectedImage,
 * which resolves a file path and starts PreviewActivity with code 3300. The 3300 result is copied
 * into the activity's result, and the sheet is dismissed. The three flags survive recreation
 * through the saved-instance bundle.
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
public class PhotoLibraryFragment extends Fragment {

    /**
     * REQUEST_STORAGE is matched in onRequestPermissionsResult; the other two codes are matched in
     * onActivityResult.
     */
    private static final int REQUEST_STORAGE = 0;
    private static final int REQUEST_IMAGE_CAPTURE = 1;
    private static final int REQUEST_LOAD_IMAGE = 2;

    Unbinder unbinder;
    Context mContext;
    Activity mActivity;
    View rootView;
    String TAG = "";

    @BindView(R.id.txt_title_tab)
    TextView txt_title_tab;

    @BindView(R.id.txt_permission_message)
    TextView txt_permission_message;

    @BindView(R.id.bottomsheet_photo)
    BottomSheetLayout bottomsheet_photo;

    @BindView(R.id.recycler_view_photo)
    RecyclerView recycler_view_photo;

    private GalleryAdapter mAdapter;

    /**
     * Read only by the capture branch of onActivityResult; when it is null there, the generic
     * error toast is shown instead.
     */
    private Uri cameraImageUri = null;

    /**
     * Handed to the adapter in initialization. fetchImages clears and refills this same instance
     * rather than replacing it, and click positions index into it.
     */
    ArrayList<Image> allImages = new ArrayList<>();

    /**
     * Of the three, only isHasPostImage decides what loadData shows; all three are saved and
     * restored across recreation.
     */
    boolean isHasPostImage, isHasPostVideo, isHasPostGif;

    /**
     * The flags are stored here, but a framework-recreated instance comes through the no-argument
     * constructor, so onCreate restores them from the bundle.
     */
    public PhotoLibraryFragment(boolean isHasPostImage, boolean isHasPostVideo, boolean isHasPostGif, String isFrom, String classFrom) {
        this.isHasPostImage = isHasPostImage;
        this.isHasPostVideo = isHasPostVideo;
        this.isHasPostGif = isHasPostGif;
    }

    /**
     * For the framework, which recreates the fragment with the flags that onSaveInstanceState kept.
     */
    public PhotoLibraryFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The bundle is null on first creation. Its keys must match the ones written in
        // onSaveInstanceState, or getBoolean falls back to false.
        if (savedInstanceState != null) {
            isHasPostImage = savedInstanceState.getBoolean("isHasPostImage");
            isHasPostVideo = savedInstanceState.getBoolean("isHasPostVideo");
            isHasPostGif = savedInstanceState.getBoolean("isHasPostGif");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("isHasPostImage", isHasPostImage);
        outState.putBoolean("isHasPostVideo", isHasPostVideo);
        outState.putBoolean("isHasPostGif", isHasPostGif);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_photo_library, container, false);
        // Binding must happen before initialization touches the views; the returned unbinder is
        // released in onDestroyView.
        unbinder = ButterKnife.bind(this, rootView);
        mActivity = getActivity();
        mContext = getContext();
        initialization();
        // When the permission is missing, loading waits for onRequestPermissionsResult and the
        // grid stays empty until then.
        if (checkNeedsPermission()) {
            requestStoragePermission();
        } else {
            loadData();
        }

        // The clicked position indexes allImages directly, so the list must stay in the same order
        // as the adapter's items.
        recycler_view_photo.addOnItemTouchListener(new GalleryAdapter.RecyclerTouchListener(mContext, recycler_view_photo, new GalleryAdapter.ClickListener() {
            @Override
            public void onClick(View view, final int position) {
                showSelectedImage(allImages.get(position).getPath());
            }

            @Override
            public void onLongClick(View view, int position) {
            }
        }));

        return rootView;
    }

    public void initialization() {
        // Resets the shared selection marker; it becomes "IMAGE_HERE" only when a preview returns
        // with the 3300 code.
        Constant.strselectedBottomSheetItem = "";
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 3);
        recycler_view_photo.setLayoutManager(gridLayoutManager);
        recycler_view_photo.setItemAnimator(new DefaultItemAnimator());

        mAdapter = new GalleryAdapter(mContext, allImages, "IMAGES");
        recycler_view_photo.setAdapter(mAdapter);

        bottomsheet_photo.setPeekOnDismiss(true);
    }

    public void loadData() {
        try {
            txt_title_tab.setText("Images");
            // Without the image flag, the grid is hidden and a message is shown, so fetchImages
            // never runs.
            if (!isHasPostImage) {
                recycler_view_photo.setVisibility(View.GONE);
                txt_permission_message.setVisibility(View.VISIBLE);
                txt_permission_message.setText(getString(R.string.have_not_image_permission));
            } else {
                recycler_view_photo.setVisibility(View.VISIBLE);
                txt_permission_message.setVisibility(View.GONE);
                fetchImages();
            }

        } catch (Exception e) {
            // Any failure is only printed, which leaves the views as they were.
            e.printStackTrace();
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    private boolean checkNeedsPermission() {

        // True only on API 16 or higher with the permission not yet granted, so older devices load
        // at once.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN
                && ActivityCompat.checkSelfPermission(mActivity,
                Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED;
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void requestStoragePermission() {

        if (ActivityCompat.shouldShowRequestPermissionRationale(mActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {

            ActivityCompat.requestPermissions(mActivity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_STORAGE);

        } else {

            ActivityCompat.requestPermissions(mActivity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_STORAGE);
        }
    }

    @Override
    @TargetApi(Build.VERSION_CODES.M)
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {

        if (requestCode == REQUEST_STORAGE) {

            // Needs exactly one result and it must be granted; a cancelled request delivers an
            // empty array and gets the toast.
            if (grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                loadData();
            } else {
                Toast.makeText(mActivity, "Sheet is useless without access to external storage :/", Toast.LENGTH_SHORT).show();
            }

        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every branch requires RESULT_OK and a non-null Intent; anything else falls through
        // straight to the dismiss below.
        if (requestCode == REQUEST_LOAD_IMAGE && resultCode == Activity.RESULT_OK && null != data) {
            Uri selectedImage = data.getData();
            if (selectedImage == null) {
                genericError();
            }
            if (selectedImage != null) {
                showSelectedImage(selectedImage);
            } else {
                genericError();
            }
        } else if (requestCode == REQUEST_IMAGE_CAPTURE && resultCode == Activity.RESULT_OK && null != data) {
            if (cameraImageUri != null) {
                showSelectedImage(cameraImageUri);
            } else {
                genericError();
            }
        } else if (requestCode == 3300 && resultCode == Activity.RESULT_OK && null != data) {
            Constant.strselectedBottomSheetItem = "IMAGE_HERE";
            String strFileUrl = data.getStringExtra("media_url");
            String strMediaType = data.getStringExtra("media_type");
            String strMediaCaption = data.getStringExtra("media_caption");

            Intent returnIntent = new Intent();
            returnIntent.putExtra("media_url", strFileUrl);
            returnIntent.putExtra("media_type", strMediaType);
            returnIntent.putExtra("media_caption", strMediaCaption);
            // The request code 3300 is passed as the result code, together with the preview's url,
            // type and caption.
            mActivity.setResult(requestCode, returnIntent);
        }
        // Runs for every request code and outcome, cancellations included.
        bottomsheet_photo.dismissSheet();
    }

    private void genericError() {
        genericError(null);
    }

    private void genericError(String message) {
        Toast.makeText(mActivity, message == null ? "Something went wrong." : message, Toast.LENGTH_SHORT).show();
    }

    private void showSelectedImage(Uri fileUrl) {

        try {
            if (fileUrl != null) {
                // Converts the content or file Uri into a filesystem path. A null or empty path
                // means nothing is launched, with no message.
                String strPath = CommonUtils.getActualPathFromUri(mContext, fileUrl);
                if (strPath != null) {
                    if (!strPath.equals("")) {
                        Intent mIntent = new Intent(mActivity, PreviewActivity.class);
                        mIntent.putExtra("media_type", "Image");
                        mIntent.putExtra("media_url", strPath);
                        // Started from the host activity rather than the fragment, with code 3300.
                        mActivity.startActivityForResult(mIntent, 3300);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void fetchImages() {
        try {
            allImages.clear();
            // Column order matters: index 1 is DATA, the file path read by getString(1).
            String[] projection = {MediaStore.Images.ImageColumns._ID, MediaStore.Images.ImageColumns.DATA, MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME, MediaStore.Images.ImageColumns.DATE_TAKEN, MediaStore.Images.ImageColumns.MIME_TYPE};
            // Newest DATE_TAKEN first, so the grid shows recent photos at the top.
            Cursor cursor = mContext.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, null, null,
                    MediaStore.Images.Media.DATE_TAKEN + " DESC");
            if (cursor != null) {
                try {
                    while (cursor.moveToNext()) {
                        Image image = new Image();
                        String strPath = cursor.getString(1);
                        File file_video = new File(strPath);
                        // Skips rows whose file no longer exists, and any path containing "gif"
                        // anywhere; for example, both /a/b.gif and /gifts/c.jpg are left out.
                        if (file_video.exists() && !file_video.getAbsolutePath().contains("gif")) {
                            image.setPath(Uri.fromFile(file_video));
                            allImages.add(image);
                        }
                    }
                } finally {
                    // The finally block closes the cursor even when the loop throws.
                    cursor.close();
                }
            }
            // Also runs when the query returns null, in which case the cleared list shows an empty
            // grid.
            mAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
            // Notifies after a failure too, so the adapter matches whatever was added before the
            // exception.
            mAdapter.notifyDataSetChanged();
        }
    }
}
