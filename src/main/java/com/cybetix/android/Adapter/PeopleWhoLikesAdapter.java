/*
 * Lists the users who liked a post, showing each one's name, avatar, birthday and relationship
 * icons and decoded note. The list is held by reference and read by position in onBindViewHolder
 * and getItemCount. MyViewHolder attaches listeners once per holder, and they look up the member
 * by the holder's current adapter position when the event fires, so a tap acts on the row's
 * present data. A tap opens the full profile screen; a long press opens either the profile popup
 * or that same screen.
 */
package com.cybetix.android.Adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cybetix.android.Activity.OtherUserProfileActivity;
import com.cybetix.android.ActivityDialog.ProfilePopupActivityDialog;
import com.cybetix.android.Application.MyApplication;
import com.cybetix.android.CustomClass.CircleTransform;
import com.cybetix.android.Interface.ProfilePopupListener;
import com.cybetix.android.R;
import com.cybetix.android.Utility.CommonUtils;
import com.cybetix.android.postDatabase.LikeDislikeDetails;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.List;

public class PeopleWhoLikesAdapter extends RecyclerView.Adapter<PeopleWhoLikesAdapter.MyViewHolder> {
    private static final String TAG = "PeopleWhoLikesAdapter";

    /**
     * Replaced by the constructor's list, which is kept by reference. Binding and getItemCount
     * read it directly, so changes to that list appear only after the adapter is notified.
     */
    private List<LikeDislikeDetails> arrayUser = new ArrayList<LikeDislikeDetails>();
    private final Context mContext;
    private ProfilePopupActivityDialog mProfilePopupDialog;

    public PeopleWhoLikesAdapter(Context context, List<LikeDislikeDetails> arrayUser) {
        mContext = context;
        this.arrayUser = arrayUser;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against parent with attachToRoot false, so the row gets the parent's layout
        // params while RecyclerView attaches it itself.
        View view = LayoutInflater.from(mContext).inflate(R.layout.single_recyclerview_people_action, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {

        holder.txtSingleUserNamePeopleLike.setText(arrayUser.get(position).getFirst_name() + " " + arrayUser.get(position).getLast_name());


        // The same placeholder serves for loading and error, CircleTransform is applied as the
        // bitmap transformation, and dontAnimate skips Glide's fade-in on recycled rows.
        Glide.with(mContext).load(arrayUser.get(position).getUser_image())
                .placeholder(R.mipmap.placeholder_me_screen)
                .error(R.mipmap.placeholder_me_screen)
                .centerCrop()
                .fitCenter()
                .apply(RequestOptions.bitmapTransform(new CircleTransform(mContext)))
                .dontAnimate()
                .into(holder.imgSingleUserDPPeopleLike);

        // The black border marks non-friends: it is hidden when the friend status is "friends" in
        // any letter case and shown otherwise. getFriend must not return null.
        if (arrayUser.get(position).getFriend().equalsIgnoreCase("friends")) {
            holder.imgBlackBorder.setVisibility(View.GONE);
        } else {
            holder.imgBlackBorder.setVisibility(View.VISIBLE);
        }
        // The view count and post-view icon are never shown in this list.
        holder.txtNoOfViews.setVisibility(View.GONE);
        holder.ivViewPost.setVisibility(View.GONE);

        CommonUtils.setBirthday(holder.ivBirthday, arrayUser.get(position).getUser_birthdate());
        CommonUtils.setRelationship(holder.ivRelationship, arrayUser.get(position).getRelationship_status_updated());
        String encodedMsg = CommonUtils.decodeString(arrayUser.get(position).getFriend_note());
        holder.tvNotes.setText(encodedMsg);


    }

    @Override
    public int getItemCount() {
        return arrayUser.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView txtSingleUserNamePeopleLike, tvNotes, txtNoOfViews;
        ImageView imgSingleUserDPPeopleLike, imgBlackBorder, ivViewPost, ivBirthday, ivRelationship;
        RelativeLayout linearSinglePeopleWhoLike;

        public MyViewHolder(View view) {
            super(view);
            txtSingleUserNamePeopleLike = view.findViewById(R.id.txtSingleUserNamePeopleLike);
            tvNotes = view.findViewById(R.id.tv_notes);
            imgSingleUserDPPeopleLike = view.findViewById(R.id.imgSingleUserDPPeopleLike);
            imgBlackBorder = view.findViewById(R.id.imgBlackBorder);
            linearSinglePeopleWhoLike = view.findViewById(R.id.linearSinglePeopleWhoLike);
            ivBirthday = view.findViewById(R.id.iv_birthday);
            ivRelationship = view.findViewById(R.id.iv_relationship);
            ivViewPost = view.findViewById(R.id.ivPostView);
            txtNoOfViews = view.findViewById(R.id.txtNoOfViews);

            imgSingleUserDPPeopleLike.setOnClickListener(view1 -> {
                // The position is read at click time rather than captured at construction, because
                // the holder is reused for other positions.
                String otherUserId = arrayUser.get(getAdapterPosition()).getUser_id();
                Intent intent = new Intent(mContext, OtherUserProfileActivity.class);
                intent.putExtra("otherUserId", otherUserId);
                mContext.startActivity(intent);
            });

            // Friends other than the current user get the profile popup; everyone else opens the full profile
            imgSingleUserDPPeopleLike.setOnLongClickListener(view1 -> {
                // The current user's ID is turned into a string and compared case-insensitively
                // with the member's ID, while the friend status must match "friends" exactly.
                if (arrayUser.get(getAdapterPosition()).getFriend().equals("friends") && !arrayUser.get(getAdapterPosition()).getUser_id().equalsIgnoreCase(MyApplication.getAppPref().getUserID() + "")) {

                    // Stored in the field so the listener callbacks can dismiss the dialog they
                    // belong to.
                    mProfilePopupDialog = new ProfilePopupActivityDialog(mContext, (Activity) mContext, arrayUser.get(getAdapterPosition()).getUser_id(), new ProfilePopupListener() {
                        @Override
                        public void onSaveProfileData(String menuOptionData) {
                            mProfilePopupDialog.dismiss();
                        }

                        @Override
                        public void onRemoveFriend() {
                            // Removing a friend closes the popup and then returns to the home
                            // screen, while saving only closes it.
                            mProfilePopupDialog.dismiss();
                            CommonUtils.callHomeScreen((Activity) mContext);
                        }
                    });
                    mProfilePopupDialog.show();

                } else {
                    String otherUserId = arrayUser.get(getAdapterPosition()).getUser_id();
                    Intent intent = new Intent(mContext, OtherUserProfileActivity.class);
                    intent.putExtra("otherUserId", otherUserId);
                    mContext.startActivity(intent);
                }
                // Returning true consumes the long press, so the click listener does not also run
                // on release.
                return true;
            });

        }
    }

    /**
     * Returning the position gives every row its own view type, so RecyclerView reuses a holder
     * only for the same position and creates a new one for every other position.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }
}
