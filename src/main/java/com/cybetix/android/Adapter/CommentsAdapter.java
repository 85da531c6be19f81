/*
 * Binds a list of CommentDetails to comment rows in a RecyclerView, filling each row with name,
 * local time, decoded text, avatar, friend note, like count and like icon. The adapter never
 * changes the list itself: like, edit and delete actions go out through CommentsApiCallBack with
 * the comment id or position, and the owner of the list applies the change and notifies the
 * adapter. Edit is forwarded only for the signed-in user's own comments, and delete also when
 * isPostMine is true. Avatar taps open OtherUserProfileActivity, while a long press on a friend's
 * avatar opens a profile popup instead.
 */
package com.cybetix.android.Adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.cybetix.android.Activity.OtherUserProfileActivity;
import com.cybetix.android.ActivityDialog.ProfilePopupActivityDialog;
import com.cybetix.android.Application.MyApplication;
import com.cybetix.android.CustomClass.CircleTransform;
import com.cybetix.android.Interface.ProfilePopupListener;
import com.cybetix.android.R;
import com.cybetix.android.Utility.CommonUtils;
import com.cybetix.android.Utility.Constant;
import com.cybetix.android.Utility.SharedPreferenceClass;
import com.cybetix.android.postDatabase.CommentDetails;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

public class CommentsAdapter extends RecyclerView.Adapter<CommentsAdapter.MyViewHolder> {
    private static final String TAG = CommentsAdapter.class.getSimpleName();
    private final Context mContext;
    /**
     * Receives every like, edit and delete request; the adapter only forwards them and never edits
     * arrayCommentData or its icons itself.
     */
    private CommentsApiCallBack commentsApiCallBack;
    /**
     * Held by reference from the constructor, so getItemCount and every bind read the caller's
     * current list; the caller must notify the adapter after changing it.
     */
    private List<CommentDetails> arrayCommentData;
    /**
     * True when the viewer owns the post, which lets them delete any comment on it, not just their
     * own.
     */
    private boolean isPostMine;
    /**
     * Read only by the tvDelete ownership check; the other ownership checks read the user id from
     * MyApplication.getAppPref().
     */
    private SharedPreferenceClass mSharedPrefs;
    /**
     * Holds the most recently opened profile popup so its listener callbacks can dismiss it.
     */
    private ProfilePopupActivityDialog mProfilePopupDialog;

    public CommentsAdapter(Context mContext, List<CommentDetails> arrayCommentData, CommentsApiCallBack commentsApiCallBack, boolean isPostMine) {
        this.mContext = mContext;
        this.arrayCommentData = arrayCommentData;
        this.commentsApiCallBack = commentsApiCallBack;
        this.isPostMine = isPostMine;
        mSharedPrefs = new SharedPreferenceClass(mContext);
    }

    /**
     * Every view type gets the same row layout, so the per-position types from getItemViewType
     * only affect which holders RecyclerView may reuse.
     */
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.single_recyclerview_comment, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // First and last name are joined by one space; a null part would show as the text "null".
        holder.txtUsernameSingleComment.setText(arrayCommentData.get(position).getFirst_name() + " " + arrayCommentData.get(position).getLast_name());
        Log.e(TAG, "Get comment " + arrayCommentData.get(position).getComment_text());

        // Expected values are "like", "dislike" or "none"; this value picks the icon below and the
        // status sent when the icon is tapped.
        final String likeByMe = arrayCommentData.get(position).getLikebyme();

        final String totalLikes = arrayCommentData.get(position).getTotal_likes();
        // The numeric id becomes text because the callback interface takes comment ids as Strings,
        // e.g. 42 is sent as "42".
        final String commentId = Integer.toString(arrayCommentData.get(position).getComment_id());
        Log.i(TAG, "onBindViewHolder: CommentId " + commentId);

        CommonUtils.setBirthday(holder.ivBirthday, arrayCommentData.get(position).getUser_birthdate());
        CommonUtils.setRelationship(holder.ivRelationship, arrayCommentData.get(position).getRelationship_status_updated());

        // Concatenating with "" turns created_at into a String before CommonUtils converts it from
        // UTC to local time using the Constant input and output patterns.
        String currentDateTimeString = CommonUtils.changeDateFormatAndUTCtoLOCAl("" + arrayCommentData.get(position).getCreated_at(), Constant.inputDateCreatedAtComment, Constant.outputDateCreatedAtAllPost, Constant.outputTimeCreatedAtAllPost);
        holder.txtTimeSingleComment.setText("" + currentDateTimeString);

        String commentText = arrayCommentData.get(position).getComment_text();
        // If decoding the stored text throws, the raw comment text is shown instead, so one bad
        // comment does not stop the row from binding.
        try {
            holder.txtCommentTextSingleComment.setText(CommonUtils.decodeString(commentText));
        } catch (Exception e) {
            holder.txtCommentTextSingleComment.setText(commentText);
        }

        // An empty image string skips the load, leaving the avatar view with whatever image it
        // already holds.
        if (!arrayCommentData.get(position).getUser_image().equals("")) {
            // The placeholder shows while loading and on error, and the CircleTransform applied
            // last crops the result into a round avatar.
            Glide.with(mContext).
                    load(arrayCommentData.get(position).getUser_image()).
                    placeholder(R.mipmap.placeholder_me_screen).
                    error(R.mipmap.placeholder_me_screen).
                    centerCrop().
                    fitCenter().
                    apply(RequestOptions.bitmapTransform(new CircleTransform(mContext))).
                    into(holder.imgSingleUserDPComment);
        }
        // The friend note is shown after a tilde and decoded like the comment text, but here a
        // decoding exception is not caught.
        holder.tvNotes.setText("~" + CommonUtils.decodeString(arrayCommentData.get(position).getFriend_note()));
        // Counts of zero or less leave the label empty: "0" shows nothing, "12" shows 12.
        if (Integer.parseInt(totalLikes) > 0) {
            holder.txtTotalLikesComment.setText("" + totalLikes);

        } else {
            holder.txtTotalLikesComment.setText("");
        }
        // Any value other than the three known states falls to the default case, which only logs
        // and leaves the icon as it was.
        switch (likeByMe) {
            case "like":
                holder.imgLikeDislikeComments.setImageResource(R.drawable.ic_comment_like);
                break;
            case "dislike":
                holder.imgLikeDislikeComments.setImageResource(R.drawable.ic_post_comment_dislike);
                break;
            case "none":
                holder.imgLikeDislikeComments.setImageResource(R.mipmap.ic_comment_dislike);
                break;

            default:
                Log.i(TAG, "onBindViewHolder: DEFAULT CASE");
                break;

        }
        // White labels mark the signed-in user's own comment and gray labels everyone else's; the
        // colour is only a cue, the click handlers below repeat the ownership check.
        if (arrayCommentData.get(position).getUser_id().equalsIgnoreCase(String.valueOf(MyApplication.getAppPref().getUserID()))) {
            holder.tvEdit.setTextColor(ContextCompat.getColor(mContext, R.color.white));
            holder.tvDelete.setTextColor(ContextCompat.getColor(mContext, R.color.white));
        } else {
            holder.tvEdit.setTextColor(ContextCompat.getColor(mContext, R.color.gray));
            holder.tvDelete.setTextColor(ContextCompat.getColor(mContext, R.color.gray));
        }

        holder.imgLikeDislikeComments.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A comment currently liked is sent "dislike"; any other state, including
                // "dislike" and "none", is sent "like". The icon is not changed here, so the
                // callback owner must update the data and rebind.
                String status = "like";
                if (likeByMe.equals("like")) {
                    status = "dislike";
                }
                commentsApiCallBack.onClickLikeOrDisLikeComment(status, commentId, position);
            }
        });
        // Edit is forwarded only for the signed-in user's own comment, together with the whole
        // CommentDetails at this position.
        holder.tvEdit.setOnClickListener(view -> {
            if (arrayCommentData.get(position).getUser_id().equalsIgnoreCase(String.valueOf(MyApplication.getAppPref().getUserID()))) {
                commentsApiCallBack.onClickEditComment(position, arrayCommentData.get(position));
            }
        });

        // A long press on the row offers the same delete as tvDelete, for the post owner or the
        // comment author. Returning false leaves the long press unconsumed.
        holder.relativeSingleComment.setOnLongClickListener(view -> {
            if (isPostMine || arrayCommentData.get(position).getUser_id().equalsIgnoreCase(String.valueOf(MyApplication.getAppPref().getUserID()))) {
                commentsApiCallBack.onClickDeleteComment(commentId, position);
            }
            return false;
        });
        holder.tvDelete.setOnClickListener(view -> {
            // Same permission as the long press, but here the user id comes from mSharedPrefs and
            // is compared case-sensitively.
            if (isPostMine || arrayCommentData.get(position).getUser_id().equals("" + mSharedPrefs.getUserID())) {
                commentsApiCallBack.onClickDeleteComment(commentId, position);
            }
        });
        // The black border is hidden only for "friends"; every other friend value shows it.
        if (arrayCommentData.get(position).getFriend().equalsIgnoreCase("friends")) {
            holder.imgBlackBorder.setVisibility(View.GONE);
        } else {
            holder.imgBlackBorder.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Each position is its own view type, so RecyclerView only gives a recycled holder to a row at
     * the same position.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        return arrayCommentData.size();
    }

    /**
     * Implemented by the screen that owns the comment list; ids and positions let it apply the
     * change to its list and refresh the adapter.
     */
    public interface CommentsApiCallBack {
        void onClickLikeOrDisLikeComment(String status, String commentId, int position);

        void onClickDeleteComment(String commentId, int position);

        void onClickEditComment(int position, CommentDetails commentDetails);
    }

    /**
     * The avatar listeners are wired once per holder, so they look up the current row with
     * getAdapterPosition at tap time rather than keeping the bind-time position.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView txtUsernameSingleComment, txtCommentTextSingleComment, txtTimeSingleComment, txtTotalLikesComment;
        ImageView imgSingleUserDPComment, imgBlackBorder;
        ImageView imgLikeDislikeComments;
        RelativeLayout relativeSingleComment;
        ImageView ivBirthday, ivRelationship;
        TextView tvEdit, tvDelete, tvNotes;

        public MyViewHolder(final View itemView) {
            super(itemView);
            txtUsernameSingleComment = (TextView) itemView.findViewById(R.id.txtUsernameSingleComment);
            txtCommentTextSingleComment = (TextView) itemView.findViewById(R.id.txtCommentTextSingleComment);
            txtTimeSingleComment = (TextView) itemView.findViewById(R.id.txtTimeSingleComment);
            txtTotalLikesComment = (TextView) itemView.findViewById(R.id.txtTotalLikesComment);
            imgSingleUserDPComment = (ImageView) itemView.findViewById(R.id.imgSingleUserDPComment);
            imgBlackBorder = (ImageView) itemView.findViewById(R.id.imgBlackBorder);

            imgLikeDislikeComments = (ImageView) itemView.findViewById(R.id.imgLikeDislikeComments);
            relativeSingleComment = (RelativeLayout) itemView.findViewById(R.id.relativeSingleComment);

            ivBirthday = itemView.findViewById(R.id.ivBirthday);
            ivRelationship = itemView.findViewById(R.id.ivRelationship);

            tvEdit = itemView.findViewById(R.id.tvEdit);
            tvDelete = itemView.findViewById(R.id.tvDelete);
            tvNotes = itemView.findViewById(R.id.tvNotes);

            imgSingleUserDPComment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // NO_POSITION (-1) means the holder has no current row, for example during a
                    // removal, so the tap is ignored instead of indexing the list with it.
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
                    String otherUserId = arrayCommentData.get(getAdapterPosition()).getUser_id();
                    Intent mIntent = new Intent(mContext, OtherUserProfileActivity.class);
                    mIntent.putExtra("otherUserId", otherUserId);
                    mContext.startActivity(mIntent);
                }
            });

            imgSingleUserDPComment.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // Without a current row the long press is still consumed but does nothing.
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) return true;
                    // Only friends other than the signed-in user get the popup; anyone else,
                    // including the user's own comments, opens the full profile screen.
                    if (arrayCommentData.get(getAdapterPosition()).getFriend().equalsIgnoreCase("friends") && !arrayCommentData.get(getAdapterPosition()).getUser_id().equalsIgnoreCase("" + MyApplication.getAppPref().getUserID())) {
                        // mContext is cast to Activity here, so the adapter must be built with an
                        // Activity context for a long press on a friend's avatar to work.
                        mProfilePopupDialog = new ProfilePopupActivityDialog(mContext, (Activity) mContext, arrayCommentData.get(getAdapterPosition()).getUser_id(), new ProfilePopupListener() {
                            @Override
                            public void onSaveProfileData(String notes) {
                                mProfilePopupDialog.dismiss();
                            }

                            @Override
                            public void onRemoveFriend() {
                                mProfilePopupDialog.dismiss();
                                // After removing a friend the app goes back to the home screen
                                // rather than refreshing this list.
                                CommonUtils.callHomeScreen((Activity) mContext);
                            }
                        });
                        mProfilePopupDialog.show();
                    } else {
                        String otherUserId = arrayCommentData.get(getAdapterPosition()).getUser_id();
                        Intent mIntent = new Intent(mContext, OtherUserProfileActivity.class);
                        mIntent.putExtra("otherUserId", otherUserId);
                        mContext.startActivity(mIntent);
                    }
                    // Returning true consumes the long press, so the click listener above does not
                    // fire when the finger lifts.
                    return true;
                }
            });

        }
    }
}
