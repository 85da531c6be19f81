/*
 * Lets the user rotate the shared static bitmap PhotoEditingActivity.mFilterBitmap by 90 degrees
 * or flip it vertically or horizontally. A click on one of three rows replaces that bitmap with a
 * transformed copy and then calls the RotationListener so the host can show the result. Views are
 * bound in onViewCreated and released in onDestroyView. Before any click, setOnRotationListener
 * must have been called and mFilterBitmap must hold a bitmap.
 */
package com.cybetix.android.PhotoEditing;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.cybetix.android.R;

public class RotationFragment extends Fragment {

    public static final String TAG = "RotationFragment";
    @BindView(R.id.ivRotateRight)
    ImageView ivRotateRight;
    @BindView(R.id.ivVerticalFlip)
    ImageView ivVerticalFlip;
    @BindView(R.id.ivHorizontalFlip)
    ImageView ivHorizontalFlip;
    @BindView(R.id.tvRotateRight)
    TextView tvRotateRight;
    @BindView(R.id.tvVerticalFlip)
    TextView tvVerticalFlip;
    @BindView(R.id.tvHorizontalFlip)
    TextView tvHorizontalFlip;
    /**
     * Host callback run after every transform, set through setOnRotationListener.
     */
    private RotationListener mRotationListener;
    /**
     * Returned by ButterKnife.bind in onViewCreated and used once in onDestroyView to clear the
     * bindings.
     */
    private Unbinder mUnbinder;

    public void setOnRotationListener(RotationListener rotationListener) {
        mRotationListener = rotationListener;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_rotation, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mUnbinder = ButterKnife.bind(this, view);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the view fields and click listeners once the view is gone. mUnbinder is assigned
        // only in onViewCreated, so this relies on that having run.
        mUnbinder.unbind();
    }


    @OnClick(R.id.llRotateRight)
    public void onClickRotateRight() {
        // The new bitmap is stored before the listener is told, so the listener sees the
        // transformed image.
        PhotoEditingActivity.mFilterBitmap = rotateImage();
        mRotationListener.onRotationApply();
    }

    @OnClick(R.id.llVerticalFlip)
    public void onClickVerticalFlip() {
        PhotoEditingActivity.mFilterBitmap = verticalFlip();
        mRotationListener.onRotationApply();
    }

    @OnClick(R.id.llHorizontalFlip)
    public void onClickHorizontalFlip() {
        PhotoEditingActivity.mFilterBitmap = horizontalFlip();
        mRotationListener.onRotationApply();
    }

    public interface RotationListener {
        void onRotationApply();
    }

    /**
     * postRotate(90) turns the image clockwise. createBitmap sizes the result to the rotated
     * bounds, so a 400x300 bitmap becomes 300x400. The final true turns on bitmap filtering.
     */
    public static Bitmap rotateImage() {
        Matrix matrix = new Matrix();
        matrix.postRotate(90);
        return Bitmap.createBitmap(PhotoEditingActivity.mFilterBitmap, 0, 0, PhotoEditingActivity.mFilterBitmap.getWidth(), PhotoEditingActivity.mFilterBitmap.getHeight(), matrix, true);
    }

    public static Bitmap verticalFlip() {
        Matrix matrix = new Matrix();
        // Scaling y by -1 mirrors the image top to bottom. createBitmap shifts the mapped bounds
        // back to the origin, so a 400x300 bitmap stays 400x300.
        matrix.preScale(1.0f, -1.0f);
        return Bitmap.createBitmap(PhotoEditingActivity.mFilterBitmap, 0, 0, PhotoEditingActivity.mFilterBitmap.getWidth(), PhotoEditingActivity.mFilterBitmap.getHeight(), matrix, true);
    }

    public static Bitmap horizontalFlip() {
        Matrix matrix = new Matrix();
        // Scaling x by -1 mirrors the image left to right, keeping the same width and height.
        matrix.preScale(-1.0f, 1.0f);
        return Bitmap.createBitmap(PhotoEditingActivity.mFilterBitmap, 0, 0, PhotoEditingActivity.mFilterBitmap.getWidth(), PhotoEditingActivity.mFilterBitmap.getHeight(), matrix, true);
    }
}
