package com.cybetix.android.Adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.cybetix.android.Model.GifTrendingModel;
import com.cybetix.android.R;

import java.util.List;

/** A grid of GIPHY GIFs, each shown by its preview. */
public class GIFNewAdapter extends RecyclerView.Adapter<GIFNewAdapter.ViewHolder> {
    private final Activity mActivity;
    private List<GifTrendingModel.DataBean> gifData;

    public GIFNewAdapter(Activity activity, List<GifTrendingModel.DataBean> gifData) {
        this.mActivity = activity;
        this.gifData = gifData;
    }

    public void refresh(List<GifTrendingModel.DataBean> gifData) {
        this.gifData = gifData;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_image_gallery, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        Glide.with(mActivity).asGif().load(gifData.get(position).getImages().getPreview_gif().getUrl()).centerCrop().into(holder.image);
    }

    @Override
    public int getItemCount() {
        return gifData.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView image;

        ViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.image_gallery);
        }
    }
}
