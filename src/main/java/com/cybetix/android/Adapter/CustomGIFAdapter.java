/*
 * Feeds an AdapterView with trending GIF previews taken from a List of GifTrendingModel.DataBean.
 * getView reuses or inflates a list_item_gif cell, shows its progress bar and starts a Glide GIF
 * load of the item's preview_gif URL. The request listener hides the bar once the load fails or
 * completes. refresh swaps in a new list and redraws, and no item lookup is offered, since getItem
 * returns null and getItemId returns 0.
 */
package com.cybetix.android.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;

import com.cybetix.android.Model.GifTrendingModel;
import com.cybetix.android.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import java.util.List;

public class CustomGIFAdapter extends BaseAdapter {
    private Context mContext;
    private List<GifTrendingModel.DataBean> gifList;
    public CustomGIFAdapter(Context context,List<GifTrendingModel.DataBean> mgifList ) {
        mContext=context;
        this.gifList=mgifList;
    }

    @Override
    public int getCount() {
        return gifList.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        LayoutInflater layoutInflater = (LayoutInflater) mContext.getSystemService( Context.LAYOUT_INFLATER_SERVICE);
        View grid;
        // The recycled cell is reused when one is given; otherwise list_item_gif is inflated.
        if (view == null) {

            grid = new View(mContext);
            grid = layoutInflater.inflate(R.layout.list_item_gif, null);
        } else {
            grid = view;
        }
        try {

            ImageView imgView = grid.findViewById(R.id.imageView);
            final ProgressBar progressBar=grid.findViewById(R.id.progressBar);
            progressBar.setVisibility(View.VISIBLE);
            // If any step of this chain is null, the exception is caught below and the cell is
            // still returned.
            String imgpath=gifList.get(position).getImages().getPreview_gif().getUrl();

            if(imgpath!=null && !imgpath.equalsIgnoreCase("")) {
                // DiskCacheStrategy.ALL caches both the downloaded data and the decoded result,
                // and dontAnimate skips the transition when the GIF appears.
                Glide.with(mContext)
                        .asGif()
                        .load(imgpath)
                        .dontAnimate()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .listener(new RequestListener<GifDrawable>() {
                            @Override
                            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<GifDrawable> target, boolean isFirstResource) {
                                progressBar.setVisibility(View.GONE);
                                // Returning false lets Glide go on with its normal handling of the
                                // target; the listener only hides the progress bar.
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(GifDrawable resource, Object model, Target<GifDrawable> target, DataSource dataSource, boolean isFirstResource) {

                                progressBar.setVisibility(View.GONE);
                                return false;
                            }
                        }).into(imgView);
            } else {
                // Clearing cancels any load still bound to a reused cell, and removing the
                // drawable stops it from showing the previous item's GIF.
                Glide.with(mContext).clear(imgView);
                imgView.setImageDrawable(null);
            }
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
        return grid;
    }

    public void refresh(List<GifTrendingModel.DataBean> gifList) {
        // The new list is kept by reference, and notifyDataSetChanged makes the view ask again for
        // every visible cell.
        this.gifList = gifList;
        notifyDataSetChanged();
    }
}
