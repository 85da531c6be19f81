/*
 * Lets the user crop the editor's current image, PhotoEditingActivity.mFinalBitmap, freely or to a
 * fixed aspect ratio chosen from a horizontal list of presets. Views are bound through ButterKnife
 * in onCreate, the adapter is created over an empty list, and a posted task then adds the presets
 * and refreshes the adapter. Choosing a preset calls back onClickCropPreview, which locks or
 * clears the crop ratio. Saving writes the cropped bitmap back to that same static field and
 * returns RESULT_OK with an empty intent, so the caller reads the result from the field. Closing
 * finishes without setting a result, so the caller sees RESULT_CANCELED.
 */
package com.cybetix.android.PhotoEditing;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cybetix.android.R;
import com.theartofdev.edmodo.cropper.CropImageView;

import java.util.ArrayList;

public class ImageCroppingActivity extends AppCompatActivity implements CropPreviewsAdapter.CroppingListener {

    @BindView(R.id.rvCropPreviews)
    RecyclerView rvCropPreviews;

    @BindView(R.id.cropImageView)
    CropImageView cropImageView;

    private CropPreviewsAdapter mCropPreviewsAdapter;
    /**
     * Shared with the adapter by reference. bindDataToAdapter fills it after the adapter is
     * attached.
     */
    private ArrayList<CropPreviewsModel> mCropPreviewList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_cropping);
        // Must run after setContentView so the bound views exist, and before rvCropPreviews or
        // cropImageView is used.
        ButterKnife.bind(this);

        LinearLayoutManager llm = new LinearLayoutManager(this);
        llm.setOrientation(LinearLayoutManager.HORIZONTAL);
        llm.scrollToPosition(0);

        rvCropPreviews.setLayoutManager(llm);
        rvCropPreviews.setHasFixedSize(true);

        mCropPreviewsAdapter = new CropPreviewsAdapter(this, mCropPreviewList);
        mCropPreviewsAdapter.setOnImageCroppingListener(this);
        rvCropPreviews.setAdapter(mCropPreviewsAdapter);

        // Loads the shared in-memory bitmap, so cropping works on whatever the editing screen last
        // stored there.
        cropImageView.setImageBitmap(PhotoEditingActivity.mFinalBitmap);
        bindDataToAdapter();
    }

    public void bindDataToAdapter() {
        try {
            Handler mHandler = new Handler();
            // A Handler created in onCreate posts to the main thread, so the presets are added
            // after onCreate returns, still on the main thread.
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    CropPreviewsModel cropPreviewsModel = new CropPreviewsModel();
                    cropPreviewsModel.setName("Free");
                    // A 0 by 0 ratio marks the free entry, and onClickCropPreview treats any zero
                    // side as meaning no fixed ratio.
                    cropPreviewsModel.setImage_width_ratio(0);
                    cropPreviewsModel.setImage_height_ratio(0);
                    mCropPreviewList.add(cropPreviewsModel);

                    cropPreviewsModel = new CropPreviewsModel();
                    cropPreviewsModel.setName("1:1");
                    cropPreviewsModel.setImage_width_ratio(1);
                    cropPreviewsModel.setImage_height_ratio(1);
                    mCropPreviewList.add(cropPreviewsModel);

                    cropPreviewsModel = new CropPreviewsModel();
                    cropPreviewsModel.setName("4:3");
                    cropPreviewsModel.setImage_width_ratio(4);
                    cropPreviewsModel.setImage_height_ratio(3);
                    mCropPreviewList.add(cropPreviewsModel);

                    cropPreviewsModel = new CropPreviewsModel();
                    cropPreviewsModel.setName("3:4");
                    cropPreviewsModel.setImage_width_ratio(3);
                    cropPreviewsModel.setImage_height_ratio(4);
                    mCropPreviewList.add(cropPreviewsModel);

                    cropPreviewsModel = new CropPreviewsModel();
                    cropPreviewsModel.setName("3:2");
                    cropPreviewsModel.setImage_width_ratio(3);
                    cropPreviewsModel.setImage_height_ratio(2);
                    mCropPreviewList.add(cropPreviewsModel);

                    cropPreviewsModel = new CropPreviewsModel();
                    cropPreviewsModel.setName("2:3");
                    cropPreviewsModel.setImage_width_ratio(2);
                    cropPreviewsModel.setImage_height_ratio(3);
                    mCropPreviewList.add(cropPreviewsModel);

                    cropPreviewsModel = new CropPreviewsModel();
                    cropPreviewsModel.setName("16:9");
                    cropPreviewsModel.setImage_width_ratio(16);
                    cropPreviewsModel.setImage_height_ratio(9);
                    mCropPreviewList.add(cropPreviewsModel);

                    cropPreviewsModel = new CropPreviewsModel();
                    cropPreviewsModel.setName("9:16");
                    cropPreviewsModel.setImage_width_ratio(9);
                    cropPreviewsModel.setImage_height_ratio(16);
                    mCropPreviewList.add(cropPreviewsModel);

                    // Needed because the items were added to the list directly, without going
                    // through the adapter.
                    mCropPreviewsAdapter.notifyDataSetChanged();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnClick(R.id.tvSave)
    public void onClickSave() {
        // Replaces the shared bitmap with the cropped region, which is how the caller receives the
        // result.
        PhotoEditingActivity.mFinalBitmap = cropImageView.getCroppedImage();
        setResult(RESULT_OK, new Intent());
        finish();
    }

    @OnClick(R.id.ivClose)
    public void onClickClose() {
        finish();
    }

    @Override
    public void finish() {
        super.finish();
        // to open and exit activity without animation
        overridePendingTransition(0, 0);
    }

    @Override
    public void onClickCropPreview(int widthRatio, int heightRatio) {
        // Example: the 16:9 preset calls setAspectRatio(16, 9) and fixes the crop box's shape,
        // while the Free preset passes 0 and 0, so clearAspectRatio lets the box be resized
        // freely.
        if (widthRatio == 0 || heightRatio == 0)
            cropImageView.clearAspectRatio();
        else
            cropImageView.setAspectRatio(widthRatio, heightRatio);
    }
}
