/*
 * Shows the people tagged on a post. Each row shows the person's full name, birthday and
 * relationship icons, a decoded note, and a round picture with a border that is gray for friends
 * and black otherwise. The view-count text and post icon are always hidden. Tapping the picture
 * opens that user's profile. A long press opens a profile popup for friends other than the current
 * user, and opens the profile otherwise. Both listeners read the tagged user from
 * mPostTagPeopleList at the holder's adapter position when the event fires.
 */
package com.cybetix.android.Adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cybetix.android.Activity.OtherUserProfileActivity;
import com.cybetix.android.ActivityDialog.ProfilePopupActivityDialog;
import com.cybetix.android.Application.MyApplication;
import com.cybetix.android.CustomClass.CircleTransform;
import com.cybetix.android.Interface.ProfilePopupListener;
import com.cybetix.android.Model.FriendListModel;
import com.cybetix.android.R;
import com.cybetix.android.Utility.CommonUtils;
import com.cybetix.android.postDatabase.TagDetails;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.List;

public class PostTagPeopleAdapter extends RecyclerView.Adapter<PostTagPeopleAdapter.MyViewHolder> {
    /**
     * The constructor replaces this initial empty list with the caller's list.
     */
    List<TagDetails> mPostTagPeopleList = new ArrayList<>();
    ArrayList<FriendListModel.DataEntity> arrayList = new ArrayList<>();
    private final Context mContext;
    /**
     * Holds the popup most recently opened by a long press; its callbacks dismiss the dialog
     * through this field.
     */
    private ProfilePopupActivityDialog mProfilePopupDialog;
    private static final String TAG = PostTagPeopleAdapter.class.getSimpleName();
    private boolean isPostMine;
    private String postId;

    public PostTagPeopleAdapter(Context context, List<TagDetails> list_adapter, boolean isPostMine, String postId) {

        this.mContext = context;
        // The caller's list is kept as is, and getItemCount and every listener read it.
        this.mPostTagPeopleList = list_adapter;
        this.isPostMine = isPostMine;
        this.postId = postId;

    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with mContext rather than the parent's context.
        View view = LayoutInflater.from(mContext).inflate(R.layout.single_recyclerview_people_action, parent, false);
        return new MyViewHolder(view);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        final TagDetails tagDetails = mPostTagPeopleList.get(position);
        // First and last name are joined with one space, so "Ann" and "Lee" become "Ann Lee".
        holder.txtSingleUserNamePeopleLike.setText(tagDetails.getFirst_name() + " " + tagDetails.getLast_name());


        CommonUtils.setBirthday(holder.ivBirthday,tagDetails.getUser_birthdate());

        // Set the relationship
        CommonUtils.setRelationship(holder.ivRelationship,tagDetails.getRelationship_status_updated());

        // Decode the stored note text
        holder.tvNotes.setText(CommonUtils.decodeString(tagDetails.getFriend_note()));

        // Shows the placeholder while loading and on error, then crops the image to a circle with
        // CircleTransform and turns off Glide's fade animation.
        Glide.with(mContext)
                .load(tagDetails.getUser_image())
                .placeholder(R.mipmap.placeholder_me_screen)
                .error(R.mipmap.placeholder_me_screen)
                .centerCrop()
                .fitCenter()
                .apply(RequestOptions.bitmapTransform(new CircleTransform(mContext)))
                .dontAnimate()
                .into(holder.imgSingleUserDPPeopleLike);

        // The border is made visible and its drawable set on every bind, so it never depends on
        // the holder's earlier state.
        holder.imgBlackBorder.setVisibility(View.VISIBLE);
        // The comparison ignores case: "Friends" or "FRIENDS" gets the gray border, and any other
        // value gets black.
        if (tagDetails.getFriend().equalsIgnoreCase("friends")) {

            holder.imgBlackBorder.setImageResource(R.drawable.background_gray_circle);

        } else {

            holder.imgBlackBorder.setImageResource(R.drawable.background_black_circle);

        }

        // These two views stay hidden in this list at all times.
        holder.txtNoOfViews.setVisibility(View.GONE);
        holder.ivViewPost.setVisibility(View.GONE);

    }


    /**
     * Each position is reported as its own view type, so RecyclerView reuses a holder only for the
     * same position. onCreateViewHolder ignores viewType, so every type gets the same layout.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        // The row count tracks the caller's list size at each call.
        return mPostTagPeopleList.size();
    }


    /**
     * Looks up the row's views by id once and wires the picture's tap and long-press listeners.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView txtSingleUserNamePeopleLike, tvNotes;
        ImageView imgSingleUserDPPeopleLike, imgBlackBorder, ivBirthday, ivRelationship;
        RelativeLayout linearSinglePeopleWhoLike;
        TextView txtNoOfViews;
        ImageView ivViewPost;
        LinearLayout ll_parent_layout;

        public MyViewHolder(View view) {
            super(view);
            // The views are found by id directly; a missing id leaves the field null.
            txtSingleUserNamePeopleLike = (TextView) view.findViewById(R.id.txtSingleUserNamePeopleLike);
            tvNotes = view.findViewById(R.id.tv_notes);
            imgSingleUserDPPeopleLike = (ImageView) view.findViewById(R.id.imgSingleUserDPPeopleLike);
            imgBlackBorder = (ImageView) view.findViewById(R.id.imgBlackBorder);
            linearSinglePeopleWhoLike = (RelativeLayout) view.findViewById(R.id.linearSinglePeopleWhoLike);
            ivBirthday = view.findViewById(R.id.iv_birthday);
            ivRelationship = view.findViewById(R.id.iv_relationship);
            ivViewPost = view.findViewById(R.id.ivPostView);
            txtNoOfViews = view.findViewById(R.id.txtNoOfViews);
            ll_parent_layout = view.findViewById(R.id.ll_parent_layout);


            // A tap on the picture opens OtherUserProfileActivity, passing the tagged user's id as
            // "otherUserId".
            imgSingleUserDPPeopleLike.setOnClickListener(view1 -> {
                // getAdapterPosition is read when the tap happens, so the id matches the row's
                // current position.
                String mUserId = mPostTagPeopleList.get(getAdapterPosition()).getUser_id();
                Intent i = new Intent(mContext, OtherUserProfileActivity.class);
                i.putExtra("otherUserId", mUserId);
                mContext.startActivity(i);
            });

            imgSingleUserDPPeopleLike.setOnLongClickListener(view12 -> {

                // The popup needs both conditions: friend status "friends", and a user id that
                // differs from the current user's id as text. If the own id is 42, getUserID() +
                // "" gives "42", and a row with id "42" takes the else branch.
                if (mPostTagPeopleList.get(getAdapterPosition()).getFriend().equalsIgnoreCase("friends") &&
                        !mPostTagPeopleList.get(getAdapterPosition()).getUser_id().equalsIgnoreCase(MyApplication.getAppPref().getUserID() + "")) {

                    // mContext is cast to Activity here, so this adapter's context must be an
                    // Activity for friend long presses.
                    mProfilePopupDialog = new ProfilePopupActivityDialog(mContext, (Activity) mContext, mPostTagPeopleList.get(getAdapterPosition()).getUser_id(), new ProfilePopupListener() {
                        @Override
                        public void onSaveProfileData(String name) {
                            // Saving profile data only closes the popup.
                            mProfilePopupDialog.dismiss();
                        }

                        @Override
                        public void onRemoveFriend() {
                            // Removing a friend closes the popup and then sends the app to the
                            // home screen through CommonUtils.
                            mProfilePopupDialog.dismiss();
                            CommonUtils.callHomeScreen((Activity) mContext);
                        }
                    });

                    // The popup is shown only after mProfilePopupDialog is assigned, so its
                    // callbacks can reach it through the field.
                    mProfilePopupDialog.show();

                } else {
                    // For non-friends and for the current user, a long press behaves like a tap
                    // and opens the profile.
                    String mUserId = mPostTagPeopleList.get(getAdapterPosition()).getUser_id();
                    Intent i = new Intent(mContext, OtherUserProfileActivity.class);
                    i.putExtra("otherUserId", mUserId);
                    mContext.startActivity(i);
                }

                // Returning true consumes the long press, so the click listener does not also run
                // on release.
                return true;
            });

        }
    }

}
