/*
 * Recycler adapter for friend rows built from the adapter_sub_friends_tab layout, with a holder
 * whose views are bound by ButterKnife. setLayoutTab reads a Friends item and, depending on a tab
 * keyword, switches a row between a post preview, a distance readout or a plain friend row.
 * openProfileActivity uses the item's category id to decide whether a friend opens a popup dialog
 * over the current activity or starts the full profile screen. The list and context fields are
 * read by these methods. The context must be an Activity whenever the popup path runs, because it
 * is cast.
 */
package com.cybetix.android.Adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cybetix.android.Activity.DistanceActivity;
import com.cybetix.android.Activity.OtherUserProfileActivity;
import com.cybetix.android.ActivityDialog.ProfilePopupActivityDialog;
import com.cybetix.android.Interface.ProfilePopupListener;
import com.cybetix.android.Model.Friends;
import com.cybetix.android.R;
import com.cybetix.android.Utility.CommonUtils;
import com.cybetix.android.Utility.Constant;
import com.cybetix.android.Utility.ImageUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class DistanceSubAdapter extends RecyclerView.Adapter<DistanceSubAdapter.DataViewHolder> {

    private static final String TAG = "DistanceSubAdapter";
    private DistanceActivity friendsFragment;
    /**
     * Items read by position in openProfileActivity and profileDialog.
     */
    private List<Friends> friendsTabModelArrayList;
    /**
     * Holds the latest popup in a field so the popup's own listener callbacks can dismiss it.
     */
    private ProfilePopupActivityDialog mProfilePopupDialog;
    private Context context;

    public DistanceSubAdapter(List<Friends> friendsTabModelArrayList, Context context, DistanceActivity friendsFragment) {
    }

    @Override
    public DataViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {

        // Inflated against the parent with attachToRoot false, because RecyclerView attaches the
        // row itself. Passing the parent still gives the row root its layout params.
        View itemView = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.adapter_sub_friends_tab, viewGroup, false);

        return new DataViewHolder(itemView);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onBindViewHolder(final DataViewHolder viewHolder, final int position) {
    }

    /**
     * Shows at most one of the post block or the distance block, and sets the transparent overlay
     * to match. An unknown keyword changes nothing, so a reused holder keeps whatever visibility
     * its last tab set.
     */
    private void setLayoutTab(String tabType, final DataViewHolder holder, final Friends news) {
        switch (tabType) {
            case "story_updates":
                // Fallback drawable passed to the image loader for both image-backed post types.
                Drawable userUploadedImage = context.getDrawable(R.drawable.bg_login);
                holder.rlPostLayout.setVisibility(View.VISIBLE);
                holder.llDistance.setVisibility(View.GONE);
                holder.ivTransprentView.setVisibility(View.VISIBLE);

                // With a null or empty post list the block is still made visible, but ivPost is
                // not loaded here.
                if (news.getPost() != null && news.getPost().size() > 0) {
                    ArrayList<Friends.PostBean> postLists = new ArrayList<>();
                    // The posts are copied before reversing so the item's own list keeps its
                    // order. After the reverse, index 0 is the last post: posts [A, B, C] preview
                    // C.
                    postLists.addAll(news.getPost());
                    Collections.reverse(postLists);
                    // post_type "2" previews the edited image and "3" the video thumbnail. Any
                    // other type is given the text-file placeholder drawable and an empty image
                    // path.
                    if (postLists.get(0).getPost_type().equals("2")) {
                        ImageUtils.displayImage(context, postLists.get(0).getEdited_image(), holder.ivPost, userUploadedImage);
                    } else if (postLists.get(0).getPost_type().equals("3")) {
                        ImageUtils.displayImage(context, postLists.get(0).getVideo_thumb(), holder.ivPost, userUploadedImage);
                    } else {
                        Drawable myBanner = context.getDrawable(R.mipmap.placeholder_text_file);
                        ImageUtils.displayImage(context, "", holder.ivPost, myBanner);
                    }
                }

                break;
            case "distance":

                holder.rlPostLayout.setVisibility(View.GONE);
                holder.llDistance.setVisibility(View.VISIBLE);
                holder.ivTransprentView.setVisibility(View.GONE);
                String distance = "" + news.getDistance();
                String updated_at = "" + news.getUpdated_at();


                // The raw timestamp is passed to CommonUtils with the input pattern, output date
                // pattern and output time pattern from Constant, and the result replaces the raw
                // text.
                if (!updated_at.equals(""))
                    updated_at = CommonUtils.changeDateFormatAndUTCtoLOCAl(
                            "" + news.getUpdated_at(),
                            Constant.inputDateCreatedAtAllPost,
                            Constant.outputDateCreatedAtAllPost,
                            Constant.outputTimeCreatedAtAllPost);


                if (!distance.equals("")) {
                    // A value that doesn't parse as a double keeps its raw text. The exception is
                    // only printed, and the row still shows that text followed by " miles".
                    try {
                        distance = CommonUtils.convertInToTwoDecimal(Double.parseDouble(distance));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                holder.tvDistance.setText(distance + " miles");
                holder.tvDistanceTime.setText(updated_at);
                break;
            // Plain friend rows hide both the post and distance blocks and the overlay.
            case "all_friends":
                holder.rlPostLayout.setVisibility(View.GONE);
                holder.llDistance.setVisibility(View.GONE);
                holder.ivTransprentView.setVisibility(View.GONE);
                break;
            default:
                break;

        }
    }

    /**
     * Category id "5", compared ignoring case, opens the popup dialog. Any other id starts
     * OtherUserProfileActivity with the user id under the "otherUserId" extra. position must be a
     * valid index into the list.
     */
    public void openProfileActivity(int position) {
        if (friendsTabModelArrayList.get(position).getCategory_id().equalsIgnoreCase("5")) {
            profileDialog(position);
        } else {
            Intent intent = new Intent(context, OtherUserProfileActivity.class);
            intent.putExtra("otherUserId", friendsTabModelArrayList.get(position).getUser_id());
            context.startActivity(intent);
        }
    }


    /*show profile dialog*/
    private void profileDialog(int position) {
        // context is cast to Activity, so this path throws ClassCastException unless the adapter
        // was given an Activity context.
        mProfilePopupDialog = new ProfilePopupActivityDialog(context, (Activity) context, friendsTabModelArrayList.get(position).getUser_id(), new ProfilePopupListener() {
            @Override
            public void onSaveProfileData(String otherUserId) {
                // Saving only closes the popup.
                mProfilePopupDialog.dismiss();
            }

            @Override
            public void onRemoveFriend() {
                // Removing a friend closes the popup, then routes to the home screen through
                // CommonUtils.
                mProfilePopupDialog.dismiss();
                CommonUtils.callHomeScreen((Activity) context);
                CommonUtils.callHomeScreen((Activity) context);
            }
        });
        // Set before show so the keyboard stays hidden when the dialog window appears.
        mProfilePopupDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        mProfilePopupDialog.show();
    }

    @Override
    public int getItemCount() {
        // Row count is the constant 2, independent of the list's size.
        return 2;
    }


    class DataViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.ivProfilePic)
        ImageView ivProfilePic;
        @BindView(R.id.ivProfilePiBlackBorder)
        ImageView ivProfilePiBlackBorder;
        @BindView(R.id.tvUserName)
        TextView tvUserName;
        @BindView(R.id.ivBirthday)
        ImageView ivBirthday;
        @BindView(R.id.ivRelationship)
        ImageView ivRelationship;
        @BindView(R.id.tvNote)
        TextView tvNote;
        @BindView(R.id.ivPost)
        ImageView ivPost;
        @BindView(R.id.rlPostLayout)
        RelativeLayout rlPostLayout;
        @BindView(R.id.tvDistance)
        TextView tvDistance;
        @BindView(R.id.tvDistanceTime)
        TextView tvDistanceTime;
        @BindView(R.id.llDistance)
        LinearLayout llDistance;
        @BindView(R.id.rlMainLayout)
        RelativeLayout rlMainLayout;
        @BindView(R.id.ivWhiteBorder)
        ImageView ivWhiteBorder;
        @BindView(R.id.ivStoryPlay)
        ImageView ivStoryPlay;
        @BindView(R.id.ivTransprentView)
        ImageView ivTransprentView;

        public DataViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Gesture listener that reports every single tap-up as handled by returning true.
     */
    private class SingleTapConfirm extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onSingleTapUp(MotionEvent event) {
            return true;
        }
    }

}
