/*
 * Shows one row per filter name in a RecyclerView, each with a fixed drawable thumbnail, and
 * reports taps to a callback while marking the tapped row as selected. The caller's filters array
 * sets the row count, and its index also picks the drawable from THUMBS, so the two must line up
 * by position. Selection lives in selectedPos, which every bound row reads. A tap hands the filter
 * name to the callback, then re-binds the old and new rows so only the new one shows as selected.
 */
package com.cybetix.android.PhotoEditing.GpuFilters;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cybetix.android.R;

public class GPUThumbnailsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final String TAG = "GPUThumbnailsAdapter";
    private String[] filters;
    private GPUThumbnailCallback mGPUThumbnailCallback;
    /**
     * Position of the selected row; -1 means nothing has been tapped yet, so no row binds as
     * selected.
     */
    private int selectedPos = -1;

    public interface GPUThumbnailCallback{
        void onGPUThumbnailClick(String selectedFilterName);
    }

    /**
     * Drawables in row order; binding reads THUMBS[position], so filters may have at most 13
     * entries.
     */
    public static final int[] THUMBS = {
            R.drawable.img_filter_original, R.drawable.img_filter_one,
            R.drawable.img_filter_two, R.drawable.img_filter_three,
            R.drawable.img_filter_four, R.drawable.img_filter_five,
            R.drawable.img_filter_six, R.drawable.img_filter_seven,
            R.drawable.img_filter_eight, R.drawable.img_filter_nine,
            R.drawable.img_filter_ten, R.drawable.img_filter_eleone,
            R.drawable.img_filter_twelve
    };

    public GPUThumbnailsAdapter(String[] filters, GPUThumbnailCallback mGPUThumbnailCallback){
        this.filters = filters;
        this.mGPUThumbnailCallback = mGPUThumbnailCallback;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Log.v(TAG, "On Create View Holder Called");
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_thumbnail_item,parent,false);
        return new GPUThumbnailsViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {

        final GPUThumbnailsViewHolder mGPUThumbnailsViewHolder = (GPUThumbnailsViewHolder)viewHolder;
        mGPUThumbnailsViewHolder.tvFilterName.setText(filters[position]);
        mGPUThumbnailsViewHolder.thumbnail.setImageResource(THUMBS[position]);
        // Selected state is recomputed on each bind, so a recycled view never keeps a stale
        // highlight.
        mGPUThumbnailsViewHolder.itemView.setSelected(selectedPos == position);
        mGPUThumbnailsViewHolder.thumbnail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mGPUThumbnailCallback.onGPUThumbnailClick(filters[position]);
                // Re-bind the previous row first so it drops its highlight, then move the
                // selection and re-bind the new row; e.g. with row 2 selected, tapping row 5
                // re-binds 2 as unselected and 5 as selected.
                notifyItemChanged(selectedPos);
                selectedPos = position;
                notifyItemChanged(selectedPos);
            }
        });
        // Tapping the name does exactly what tapping the thumbnail does.
        mGPUThumbnailsViewHolder.tvFilterName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mGPUThumbnailCallback.onGPUThumbnailClick(filters[position]);
                notifyItemChanged(selectedPos);
                selectedPos = position;
                notifyItemChanged(selectedPos);
            }
        });
    }

    @Override
    public int getItemCount() {
        return filters.length;
    }
    public static class GPUThumbnailsViewHolder extends RecyclerView.ViewHolder {

        public TextView tvFilterName;
        public ImageView thumbnail;

        public GPUThumbnailsViewHolder(View v)
        {
            super(v);
            thumbnail = v.findViewById(R.id.thumbnail);
            tvFilterName = v.findViewById(R.id.tvFilterName);
        }
    }

}
