/*
 * Shows local media files in a RecyclerView, one row per File, choosing each row's look from the
 * MIME type that CommonUtils reports for its path. Video rows get a frame thumbnail and a visible
 * play icon that opens the file through a content URI with an ACTION_VIEW intent. Any other type
 * is loaded with Glide, and tapping it opens FullScreenMediaViewActivity with the file path. The
 * adapter reads the caller's list directly, so changes to that list show only after a notify call.
 */
package com.cybetix.android.Adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cybetix.android.Activity.FullScreenMediaViewActivity;
import com.cybetix.android.R;
import com.cybetix.android.Utility.CommonUtils;
import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;

public class GroupMediaAdapter extends RecyclerView.Adapter<GroupMediaAdapter.MyViewHolder> {
    private final Context mContext;
    private static final String TAG = GroupMediaAdapter.class.getSimpleName();
    private ArrayList<File> arrayFile;
    private Activity mActivity;
    /**
     * Holds the MIME type of whichever row was bound last; every bind overwrites it, so it belongs
     * to no single row.
     */
    private String mMimeType = "";

    public GroupMediaAdapter(Context mContext, ArrayList<File> arrayFile) {
        this.mContext = mContext;
        // The context is cast to Activity, so it must be an Activity instance or construction
        // throws ClassCastException.
        this.mActivity = (Activity) mContext;
        this.arrayFile = arrayFile;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View mView = LayoutInflater.from(mContext).inflate(R.layout.single_row_group_media, viewGroup, false);
        return new MyViewHolder(mView);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, final int position) {

        Log.e(TAG, "Get URI " + String.valueOf(arrayFile.get(position)));
        Log.e(TAG, "Get MIME " + CommonUtils.getMimeType(arrayFile.get(position).getPath()));

        mMimeType = CommonUtils.getMimeType(arrayFile.get(position).getPath());
        // A null or empty MIME type skips all binding for the row.
        if (mMimeType != null && mMimeType.length() > 0) {
            // Any type containing "video", such as "video/mp4", takes the thumbnail and
            // play-button path.
            if (mMimeType.contains("video")) {
                holder.imgPlay.setVisibility(View.VISIBLE);
                if (arrayFile.get(position) != null) {
                    // Decodes a full-screen-sized frame synchronously during the bind; a null
                    // result, e.g. for an unreadable file, keeps the current image.
                    Bitmap thumb = ThumbnailUtils.createVideoThumbnail(arrayFile.get(position).getPath(), MediaStore.Images.Thumbnails.FULL_SCREEN_KIND);
                    if (thumb != null) {
                        holder.imgMedia.setImageBitmap(thumb);
                    }
                }

                holder.imgPlay.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Exceptions from building the URI or from starting the activity are
                        // caught and only printed, so a failed tap does nothing visible.
                        try {
                            Intent intent = new Intent(Intent.ACTION_VIEW,
                                    CommonUtils.getImageContentUri(mContext, arrayFile.get(position)));
                            mContext.startActivity(intent);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            } else {
                if (arrayFile.get(position) != null) {
                    // The same placeholder is used while loading and on failure; dontAnimate drops
                    // the fade, so the image appears at once.
                    Glide.with(mContext)
                            .load(arrayFile.get(position))
                            .dontAnimate()
                            .placeholder(R.mipmap.placeholder_me_screen)
                            .error(R.mipmap.placeholder_me_screen)
                            .centerCrop()
                            .into(holder.imgMedia);
                }
                holder.imgPlay.setVisibility(View.GONE);

                holder.imgMedia.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent aboutIntent = new Intent(mActivity, FullScreenMediaViewActivity.class);
                        // Passes the raw file path, not a URI, under the "_imageURL" key.
                        aboutIntent.putExtra("_imageURL", arrayFile.get(position).getPath());
                        mActivity.startActivity(aboutIntent);
                    }
                });
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the position makes every row its own view type, so RecyclerView never moves a
        // holder from one position to another.
        return position;
    }

    public int getItemCount() {
        return arrayFile.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView imgMedia, imgPlay;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            imgMedia = itemView.findViewById(R.id.imgGroupMedia);
            imgPlay = itemView.findViewById(R.id.imgGroupMediaPlay);
            // The play icon starts hidden; only the video branch shows it.
            imgPlay.setVisibility(View.GONE);
        }
    }

}
