/*
 * Shows GIF previews in a grid. Each row is a plain ImageView built in code, and binding loads the
 * item's preview_gif URL through Glide as an animated GIF. The adapter holds the list from the
 * constructor or from refresh by reference, and a null list counts as empty.
 */
package com.cybetix.android.Adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.cybetix.android.Model.GifTrendingModel;

import java.util.List;

/** Staggered grid of trending or searched GIFs for the chat media sheet. */
public class GIFNewAdapter extends RecyclerView.Adapter<GIFNewAdapter.MyViewHolder> {
    private final Activity mActivity;
    private List<GifTrendingModel.DataBean> gifData;

    public GIFNewAdapter(Activity activity, List<GifTrendingModel.DataBean> gifData) {
        mActivity = activity;
        this.gifData = gifData;
    }

    /**
     * Replaces the whole list and redraws every row, so new results take the place of the old ones
     * instead of being added after them.
     */
    public void refresh(List<GifTrendingModel.DataBean> gifData) {
        this.gifData = gifData;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ImageView gif = new ImageView(mActivity);
        // adjustViewBounds with a wrap-content height lets each row take its GIF's aspect ratio
        // once loaded, which gives the grid its uneven heights.
        gif.setAdjustViewBounds(true);
        // A minimum of 100 dp in pixels, e.g. 200 px at density 2.0, so a row has some height
        // before its GIF arrives.
        gif.setMinimumHeight((int) (100 * mActivity.getResources().getDisplayMetrics().density));
        gif.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new MyViewHolder(gif);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        // itemView is the ImageView made in onCreateViewHolder, so the cast holds for these
        // holders.
        Glide.with(mActivity).asGif().load(gifData.get(position).getImages().getPreview_gif().getUrl()).into((ImageView) holder.itemView);
    }

    @Override
    public int getItemCount() {
        return gifData == null ? 0 : gifData.size();
    }

    static class MyViewHolder extends RecyclerView.ViewHolder {
        MyViewHolder(View view) {
            super(view);
        }
    }
}
