/*
 * Lists queued post uploads with a thumbnail, a caption, a progress bar and action buttons, and
 * passes remove, cancel and retry taps to the listener given to the constructor. Each bind picks
 * the thumbnail and caption from the item's post type, then picks icons, message text and progress
 * visibility from its integer upload status. The click handlers read the status again when tapped,
 * so they act on the item's state at that moment rather than at bind time. The list passed in is
 * kept and read directly.
 */
package com.cybetix.android.Adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cybetix.android.Activity.UploadPostActivity;
import com.cybetix.android.Model.UploadPost;
import com.cybetix.android.R;
import com.cybetix.android.Utility.ImageUtils;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class UploadPostAdapter extends RecyclerView.Adapter<UploadPostAdapter.ViewHolder> {
    private static final String TAG = UploadPostAdapter.class.getSimpleName();
    private Context mContext;
    private ArrayList<UploadPost> arrayList;
    private UploadPostActivity.OnClickRecyclerView onClickRecyclerView;

    public UploadPostAdapter(Context context, ArrayList<UploadPost> arrayList, UploadPostActivity.OnClickRecyclerView onClickRecyclerView) {
        this.mContext = context;
        this.arrayList = arrayList;
        this.onClickRecyclerView = onClickRecyclerView;
    }

    @Override
    public UploadPostAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(mContext).inflate(R.layout.single_row_upload_post_item, parent, false);
        return new UploadPostAdapter.ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(UploadPostAdapter.ViewHolder holder, final int position) {
        // Video and multiclip posts show the thumbnail path with a play overlay; the type match
        // ignores case.
        if (arrayList.get(position).getStrPostType().equalsIgnoreCase("video") || arrayList.get(position).getStrPostType().equalsIgnoreCase("multiclip")) {
            Glide.with(mContext).load(arrayList.get(position).getStrThumbnailPath()).placeholder(R.mipmap.placeholder_no_image).error(R.mipmap.placeholder_no_image).into(holder.imgPostThumb);
            holder.imgPlay.setVisibility(View.VISIBLE);
            holder.txtCaption.setText("Video Post");
        } else if (arrayList.get(position).getStrPostType().equalsIgnoreCase("image")) {
            Glide.with(mContext).load(arrayList.get(position).getStrEditedImagePath()).placeholder(R.mipmap.placeholder_no_image).error(R.mipmap.placeholder_no_image).into(holder.imgPostThumb);
            holder.imgPlay.setVisibility(View.GONE);
            holder.txtCaption.setText("Picture Post");
        } else if (arrayList.get(position).getStrPostType().equalsIgnoreCase("text")) {
            // Text posts keep their thumbnail URL in JSON metadata under strThumbTextPost; if that
            // key is missing or the metadata fails to parse, the text-file placeholder is shown
            // instead.
            JSONObject jsonObject;
            try {
                jsonObject = new JSONObject(arrayList.get(position).getPostMetaData());
                if (jsonObject.has("strThumbTextPost")) {
                    String fileUrl = jsonObject.getString("strThumbTextPost");
                    Glide.with(mContext).load(fileUrl).placeholder(R.mipmap.placeholder_no_image).error(R.mipmap.placeholder_no_image).into(holder.imgPostThumb);
                } else {
                    Drawable d = mContext.getDrawable(R.mipmap.placeholder_text_file);
                    ImageUtils.displayImage(mContext, "", holder.imgPostThumb, d);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                Drawable d = mContext.getDrawable(R.mipmap.placeholder_text_file);
                ImageUtils.displayImage(mContext, "", holder.imgPostThumb, d);
            }
            holder.imgPlay.setVisibility(View.GONE);
            holder.txtCaption.setText("Text Post");
        } else {
            // Any other post type shows the no-image placeholder and gets the same caption as a
            // text post.
            Glide.with(mContext).load(R.mipmap.placeholder_no_image).placeholder(R.mipmap.placeholder_no_image).error(R.mipmap.placeholder_no_image).into(holder.imgPostThumb);
            holder.imgPlay.setVisibility(View.GONE);
            holder.txtCaption.setText("Text Post");
        }
        // Holders are recycled and status 2 can disable the action button, so visibility and
        // enabled state are reset on every bind before the status branches run.
        holder.imgAction.setVisibility(View.VISIBLE);
        holder.imgAction.setEnabled(true);
        // Progress is set for every status, even when the bar's container is hidden below.
        holder.progressBar.setProgress(arrayList.get(position).getIntProgress());

        // Status 4 is the only one that shows the retry button, with a delete icon on the action
        // button and the uploadFailureMessage text. Statuses other than 1 to 4 match no branch and
        // leave the retry, sub-caption and progress views as they were last bound.
        if (arrayList.get(position).getIntUploadStatus() == 4) {
            holder.imgRetry.setVisibility(View.VISIBLE);
            holder.imgRetry.setImageResource(R.mipmap.icn_refresh);
            holder.imgAction.setImageResource(R.mipmap.ic_delete_red);
            holder.txtSubCaption.setVisibility(View.VISIBLE);
            holder.txtSubCaption.setText(mContext.getString(R.string.uploadFailureMessage));
            holder.linearProgressBar.setVisibility(View.GONE);
        } else if (arrayList.get(position).getIntUploadStatus() == 3) {
            holder.imgAction.setImageResource(R.mipmap.icn_remove);
            holder.imgRetry.setVisibility(View.INVISIBLE);
            holder.txtSubCaption.setVisibility(View.VISIBLE);
            holder.txtSubCaption.setText(mContext.getString(R.string.uploadSuccssfully));
            holder.linearProgressBar.setVisibility(View.GONE);
        } else if (arrayList.get(position).getIntUploadStatus() == 1) {
            holder.imgAction.setImageResource(R.mipmap.icn_close_red);
            holder.imgRetry.setVisibility(View.INVISIBLE);
            holder.txtSubCaption.setVisibility(View.VISIBLE);
            holder.txtSubCaption.setText(mContext.getString(R.string.uploadPending));
            holder.linearProgressBar.setVisibility(View.GONE);
        } else if (arrayList.get(position).getIntUploadStatus() == 2) {
            // Under status 2 the action button is disabled once progress passes 98, so it cannot
            // be tapped at 99 or 100 but still can at 98.
            if (arrayList.get(position).getIntProgress() > 98)
                holder.imgAction.setEnabled(false);
            else
                holder.imgAction.setEnabled(true);
            holder.imgAction.setImageResource(R.mipmap.icn_close_red);
            holder.imgRetry.setVisibility(View.INVISIBLE);
            holder.txtSubCaption.setVisibility(View.GONE);
            holder.linearProgressBar.setVisibility(View.VISIBLE);
        }

        // Statuses 1, 3 and 4 ask the listener to remove the item, status 2 asks it to cancel, and
        // any other status ignores the tap. The position passed is the one captured when the row
        // was bound.
        holder.imgAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (arrayList.get(position).getIntUploadStatus() == 3 || arrayList.get(position).getIntUploadStatus() == 4 || arrayList.get(position).getIntUploadStatus() == 1) {
                    onClickRecyclerView.onClickRemove(position);
                } else if (arrayList.get(position).getIntUploadStatus() == 2) {
                    onClickRecyclerView.onClickCancel(position);
                }
            }
        });

        // Retry hands the listener both the position and the item object; the handler itself does
        // not check the status, but the button is only made visible for status 4.
        holder.imgRetry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickRecyclerView.onClickRetry(position, arrayList.get(position));
            }
        });
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    /**
     * Looks up the row's views once per inflated layout so binds avoid repeated findViewById
     * calls.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        public TextView txtCaption, txtSubCaption;
        public ProgressBar progressBar;
        public LinearLayout linearProgressBar;
        public ImageView imgPostThumb, imgAction, imgRetry, imgPlay;


        public ViewHolder(View itemView) {
            super(itemView);
            txtCaption = (TextView) itemView.findViewById(R.id.txtUploadCaption);
            txtSubCaption = (TextView) itemView.findViewById(R.id.txtUploadSubCaption);
            progressBar = (ProgressBar) itemView.findViewById(R.id.progressBar);
            linearProgressBar = (LinearLayout) itemView.findViewById(R.id.linearProgressBar);
            imgPostThumb = (ImageView) itemView.findViewById(R.id.imgUploadItemThumb);
            imgAction = (ImageView) itemView.findViewById(R.id.imgUploadAction);
            imgRetry = (ImageView) itemView.findViewById(R.id.imgUploadRetry);
            imgPlay = (ImageView) itemView.findViewById(R.id.imgUploadPlay);
        }

    }
}
