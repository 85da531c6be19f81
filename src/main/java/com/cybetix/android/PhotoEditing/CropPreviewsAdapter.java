/*
 * Feeds a RecyclerView with crop choices, each shown as a card holding the current shared edited
 * bitmap and a name. Cards with a positive width and height ratio are resized to that ratio inside
 * a fixed square, and the others go back to the layout sizes recorded when the holder was created.
 * Tapping a thumbnail passes the item's ratio pair to the CroppingListener, which must be set
 * before any tap.
 */
package com.cybetix.android.PhotoEditing;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.cybetix.android.R;

import java.util.ArrayList;

public class CropPreviewsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    private static final String TAG = "CropPreviewsAdapter";
    private Context mContext;
    private ArrayList<CropPreviewsModel> mCropPreviewList;
    private CroppingListener mCroppingListener;

    public void setOnImageCroppingListener(CroppingListener cropListener) {
        mCroppingListener = cropListener;
    }

    public CropPreviewsAdapter(Context context, ArrayList<CropPreviewsModel> cropPreviewList) {
        this.mContext = context;
        this.mCropPreviewList = cropPreviewList;
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        Log.v(TAG, "On Create View Holder Called");
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.custom_item_crop_sizes, parent, false);
        return new CropPreviewsViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Both branches set all six sizes because holders are reused. Without the reset, an item
        // without a ratio could keep the size of a ratio item bound to the same holder earlier.
        final CropPreviewsModel mCropPreviewsModel = mCropPreviewList.get(position);
        CropPreviewsViewHolder cropHolder = (CropPreviewsViewHolder) holder;
        if (mCropPreviewsModel.getImage_width_ratio() > 0 && mCropPreviewsModel.getImage_height_ratio() > 0) {
            getResizedCardView(cropHolder.ivThumb, cropHolder.cardContainer, cropHolder.cardSubContainer, mCropPreviewsModel.getImage_width_ratio(), mCropPreviewsModel.getImage_height_ratio());
        } else {
            int[] d = cropHolder.defaultSizes;
            cropHolder.cardContainer.getLayoutParams().width = d[0];
            cropHolder.cardContainer.getLayoutParams().height = d[1];
            cropHolder.cardSubContainer.getLayoutParams().width = d[2];
            cropHolder.cardSubContainer.getLayoutParams().height = d[3];
            cropHolder.ivThumb.getLayoutParams().width = d[4];
            cropHolder.ivThumb.getLayoutParams().height = d[5];
        }

        cropHolder.tvPreviewName.setText(mCropPreviewsModel.getName());
        // Every card shows the same shared bitmap, so the thumbnails differ only in shape.
        cropHolder.ivThumb.setImageBitmap(PhotoEditingActivity.mFinalBitmap);
        Log.d(TAG, "onBindViewHolder: Height" + cropHolder.ivThumb.getLayoutParams().height);
        Log.d(TAG, "onBindViewHolder: Width" + cropHolder.ivThumb.getLayoutParams().width);
        cropHolder.ivThumb.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Items that skipped resizing still report their raw ratio values, even when these
                // are zero or negative.
                mCroppingListener.onClickCropPreview(mCropPreviewsModel.getImage_width_ratio(), mCropPreviewsModel.getImage_height_ratio());
            }
        });

    }


    @Override
    public int getItemCount() {
        return mCropPreviewList.size();
    }

    public static class CropPreviewsViewHolder extends RecyclerView.ViewHolder {

        public ImageView ivThumb;
        public TextView tvPreviewName;
        public CardView cardContainer, cardSubContainer;
        /**
         * Sizes from the inflated layout, in the order outer card width and height, inner card
         * width and height, thumbnail width and height. onBindViewHolder reads them by these
         * positions.
         */
        final int[] defaultSizes;

        public CropPreviewsViewHolder(@NonNull View itemView) {
            super(itemView);
            ivThumb = itemView.findViewById(R.id.ivThumb);
            tvPreviewName = itemView.findViewById(R.id.tvPreviewName);
            cardContainer = itemView.findViewById(R.id.cardContainer);
            cardSubContainer = itemView.findViewById(R.id.cardSubContainer);
            defaultSizes = new int[]{
                    cardContainer.getLayoutParams().width, cardContainer.getLayoutParams().height,
                    cardSubContainer.getLayoutParams().width, cardSubContainer.getLayoutParams().height,
                    ivThumb.getLayoutParams().width, ivThumb.getLayoutParams().height};
        }
    }

    public interface CroppingListener {
        void onClickCropPreview(int width, int height);
    }

    /**
     * Fits the ratio inside a 240 by 240 pixel box, with the longer side taking 240. A ratio of
     * 2:1 gives aspect 2.0, so the card is 240 wide and 120 high; 1:2 gives 120 by 240, and 1:1
     * gives 240 by 240. heightRatio must not be zero, and the caller only passes positive ratios.
     */
    public void getResizedCardView(ImageView imageView, CardView maincard, CardView subcard, int widthRatio, int heightRatio) {
        PhotoEditingActivity.mFilterBitmap.getWidth();
        PhotoEditingActivity.mFilterBitmap.getHeight();
        int referenceWidth = 240, referenceHeight = 240;
        int resizedWidth, resizedHeight;
        float aspectRatio = (float) widthRatio / heightRatio;
        if (aspectRatio > 1) {
            resizedWidth = referenceWidth;
            resizedHeight = (int) (referenceHeight / aspectRatio);
        } else {
            resizedHeight = referenceHeight;
            resizedWidth = (int) (referenceWidth * aspectRatio);
        }
        maincard.getLayoutParams().width = resizedWidth;
        maincard.getLayoutParams().height = resizedHeight;
        // The inner card is 9 pixels and the image 15 pixels smaller than the outer card in each
        // direction, so a 240 by 120 card gives 231 by 111 and 225 by 105.
        subcard.getLayoutParams().width = resizedWidth - 9;
        subcard.getLayoutParams().height = resizedHeight - 9;
        imageView.getLayoutParams().width = resizedWidth - 15;
        imageView.getLayoutParams().height = resizedHeight - 15;

    }
}
