/*
 * Shows a horizontal strip of filter previews of the editor's current image and sends a filtered,
 * resized image to an ImageFiltersListener when a preview is tapped. After ButterKnife binds the
 * views, the list is set up and a posted task builds one thumbnail item for the unfiltered image
 * plus one per filter from FilterPack. Each item is registered with ThumbnailsManager, the items
 * are processed, and a ThumbnailsAdapter is attached that calls back onThumbnailClick. The
 * listener must be set with setOnImageFiltersListener before any tap, because the click handler
 * calls it without a null check.
 */
package com.cybetix.android.PhotoEditing;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cybetix.android.PhotoEditing.ImageFilters.ThumbnailCallback;
import com.cybetix.android.PhotoEditing.ImageFilters.ThumbnailItem;
import com.cybetix.android.PhotoEditing.ImageFilters.ThumbnailsAdapter;
import com.cybetix.android.PhotoEditing.ImageFilters.ThumbnailsManager;
import com.cybetix.android.R;
import com.cybetix.android.Utility.BitmapUtils;
import com.zomato.photofilters.FilterPack;
import com.zomato.photofilters.imageprocessors.Filter;

import java.util.List;

public class ImageFiltersFragment extends Fragment implements ThumbnailCallback {

    public static final String TAG = "ImageFiltersFragment";

    @BindView(R.id.rvThumbnails)
    RecyclerView rvThumbnails;

    @BindView(R.id.llFilters)
    LinearLayout llFilters;

    private ImageFiltersListener mImageFiltersListener;

    public ImageFiltersFragment() {
    }

    public void setOnImageFiltersListener(ImageFiltersListener imageFiltersListener) {
        this.mImageFiltersListener = imageFiltersListener;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_image_filters, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        initHorizontalList();
    }

    private void initHorizontalList() {
        LinearLayoutManager llm = new LinearLayoutManager(getActivity());
        llm.setOrientation(LinearLayoutManager.HORIZONTAL);
        llm.scrollToPosition(0);

        rvThumbnails.setLayoutManager(llm);
        rvThumbnails.setHasFixedSize(true);
        bindDataToAdapter();
    }

    public void bindDataToAdapter() {
        try {
            // The application context is captured now and later passed to processThumbs inside the
            // posted task.
            final Context context = getActivity().getApplication();
            Handler handler = new Handler();
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // Clears thumbnails left from an earlier call before this set is added.
                    ThumbnailsManager.clearThumbs();
                    List<Filter> filters = FilterPack.getFilterPack(getActivity());

                    ThumbnailItem originalThumb = new ThumbnailItem();
                    originalThumb.image = PhotoEditingActivity.mFinalBitmap;
                    // A null filter together with the name "Original" marks the unfiltered entry.
                    // onThumbnailClick checks the name, not the filter.
                    originalThumb.filter = null;
                    originalThumb.filter_name = "Original";
                    ThumbnailsManager.addThumb(originalThumb);

                    for (Filter filter : filters) {
                        ThumbnailItem tempThumb = new ThumbnailItem();
                        tempThumb.image = PhotoEditingActivity.mFinalBitmap;
                        tempThumb.filter = filter;
                        tempThumb.filter_name = filter.getName();

                        ThumbnailsManager.addThumb(tempThumb);
                    }

                    // Every item refers to the same full bitmap, and processThumbs turns them into
                    // the list the adapter displays.
                    List<ThumbnailItem> thumbs = ThumbnailsManager.processThumbs(context);
                    ThumbnailsAdapter thumbnailsAdapter = new ThumbnailsAdapter(thumbs, ImageFiltersFragment.this);
                    rvThumbnails.setAdapter(thumbnailsAdapter);
                    thumbnailsAdapter.notifyDataSetChanged();
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Receives the image to show after the user picks a filter.
     */
    public interface ImageFiltersListener {
        void onFilterApply(Bitmap bitmap);
    }


    @Override
    public void onThumbnailClick(Filter filter, String name) {

        // Both branches first resize the shared bitmap with getResizedBitmap(…, 1000). The
        // Original entry is sent resized but unfiltered, while any other tap applies the tapped
        // filter to that resized copy.
        if (name.equals("Original"))
            mImageFiltersListener.onFilterApply(BitmapUtils.getInstance(getActivity()).getResizedBitmap(PhotoEditingActivity.mFinalBitmap, 1000));
        else
            mImageFiltersListener.onFilterApply(filter.processFilter(BitmapUtils.getInstance(getActivity()).getResizedBitmap(PhotoEditingActivity.mFinalBitmap, 1000)));
    }
}
