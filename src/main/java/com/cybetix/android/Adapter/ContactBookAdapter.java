/*
 * Shows contacts synced from the web as rows with avatar, name, phone number, a friend-status
 * action button and, for business accounts, a follow button. Binding maps the friend value
 * ("requested", "friends", "no_friends", "invite", anything else) to the action label and the
 * black border's visibility. Action, row and follow taps, and avatar taps on "invite" contacts,
 * are passed to FriendSelectionListner with the bound position. Other avatar taps open
 * OtherUserProfileActivity, and a long press on a friend's avatar opens a profile popup.
 */
package com.cybetix.android.Adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cybetix.android.Activity.OtherUserProfileActivity;
import com.cybetix.android.ActivityDialog.ProfilePopupActivityDialog;
import com.cybetix.android.Application.MyApplication;
import com.cybetix.android.CustomClass.CircleTransform;
import com.cybetix.android.Fragment.SyncContactsFragment;
import com.cybetix.android.Interface.FriendSelectionListner;
import com.cybetix.android.Interface.ProfilePopupListener;
import com.cybetix.android.Model.FeaturedProfile;
import com.cybetix.android.Model.WebSyncedContactsModel;
import com.cybetix.android.R;
import com.cybetix.android.Utility.CommonUtils;
import com.cybetix.android.Utility.SharedPreferenceClass;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter class for Contact book Listing
 */

public class ContactBookAdapter extends RecyclerView.Adapter<ContactBookAdapter.MyViewHolder> {
    /**
     * Held by reference from the constructor, so the caller changes this list and notifies the
     * adapter; getItemCount treats null as an empty list.
     */
    List<WebSyncedContactsModel.DataBean> mWebSyncedContactList = new ArrayList<>();
    ArrayList<FeaturedProfile.DataEntity> arrayCategoryList = new ArrayList<>();
    /**
     * Replaced with the parent's context in onCreateViewHolder, so image loads, string lookups and
     * started activities use the RecyclerView's context.
     */
    Context mContext;
    SyncContactsFragment mSyncContactsFragment;
    SharedPreferenceClass mSharedPrefs;
    Dialog dialogFriendRequest;
    /**
     * Most recently opened profile popup, kept so its listener callbacks can dismiss it.
     */
    private ProfilePopupActivityDialog mProfilePopupDialog;
    /**
     * Receives every friend-action, row, invite and follow tap; it is called without a null check.
     */
    private FriendSelectionListner friendSelectionListner;

    public ContactBookAdapter(Context mContext, List<WebSyncedContactsModel.DataBean> mWebSyncedContactList, SyncContactsFragment mSyncContactsFragment, ArrayList<FeaturedProfile.DataEntity> arrayCategoryList, FriendSelectionListner friendSelectionListner) {
        this.mWebSyncedContactList = mWebSyncedContactList;
        this.mContext = mContext;
        this.mSyncContactsFragment = mSyncContactsFragment;
        this.arrayCategoryList = arrayCategoryList;
        this.mSharedPrefs = new SharedPreferenceClass(mContext);
        this.friendSelectionListner = friendSelectionListner;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.single_recyclerview_search_user_item, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final ContactBookAdapter.MyViewHolder holder, final int position) {
        // The model and the bind-time position are captured by the listeners below, so a tap
        // reports this row as it was when bound.
        final WebSyncedContactsModel.DataBean mSyncedContactModel = mWebSyncedContactList.get(position);

        CommonUtils.setBirthday(holder.ivBirthday, mSyncedContactModel.getUser_birthdate());
        CommonUtils.setRelationship(holder.ivRelationship, mSyncedContactModel.getRelationship_status_updated());

        if (mSyncedContactModel != null) {
            // The image string is parsed as a Uri; dontAnimate turns off Glide's transition, and
            // the circle transform rounds the avatar.
            Glide.with(mContext).
                    load(Uri.parse(mSyncedContactModel.getUser_image())).
                    dontAnimate().
                    placeholder(R.mipmap.placeholder_me_screen).
                    error(R.mipmap.placeholder_me_screen).
                    transform(new CircleTransform(mContext)).
                    into(holder.imgSingleSearchUser);

            holder.txtSingleSearchUserUsername.setText(mSyncedContactModel.getFirst_name() + " " + mSyncedContactModel.getLast_name());
            holder.txtSingleSearchUserMobileNumber.setVisibility(View.VISIBLE);
            holder.txtSingleSearchUserMobileNumber.setText(mSyncedContactModel.getPhone_number());
            // Only business users show the follow button, labelled "UnFollow" when is_follow is
            // "1" and "Follow" for any other value.
            if (mSyncedContactModel.getUser_mode().equalsIgnoreCase("business")) {
                holder.btnFollowUnFollow.setVisibility(View.VISIBLE);
                holder.btnFollowUnFollow.setText(mSyncedContactModel.getIs_follow().equalsIgnoreCase("1") ? "UnFollow" : "Follow");

            } else {
                holder.btnFollowUnFollow.setVisibility(View.GONE);
            }
            // The black border is shown for "requested", "no_friends" and any unknown value
            // (labelled pending), and hidden for "friends" and "invite".
            if (mSyncedContactModel.getFriend().equalsIgnoreCase("requested")) {
                holder.btnSingleSearchUserAction.setText(mContext.getString(R.string.requested));

                holder.imgBlackBorder.setVisibility(View.VISIBLE);
            } else if (mSyncedContactModel.getFriend().equalsIgnoreCase("friends")) {
                holder.btnSingleSearchUserAction.setText(mContext.getString(R.string.friendSmall));

                holder.imgBlackBorder.setVisibility(View.GONE);
            } else if (mSyncedContactModel.getFriend().equalsIgnoreCase("no_friends")) {
                holder.btnSingleSearchUserAction.setText(mContext.getString(R.string.addFriend));

                holder.imgBlackBorder.setVisibility(View.VISIBLE);
            } else if (mSyncedContactModel.getFriend().equalsIgnoreCase("invite")) {
                holder.btnSingleSearchUserAction.setText(mContext.getString(R.string.intiveFriend));

                holder.imgBlackBorder.setVisibility(View.GONE);
            } else {
                holder.btnSingleSearchUserAction.setText(mContext.getString(R.string.pending));

                holder.imgBlackBorder.setVisibility(View.VISIBLE);
            }
        }

        // The action button and the whole row send the same callback with the bind-time position.
        holder.btnSingleSearchUserAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                friendSelectionListner.friendSelectionListenerCallBack(position);
            }
        });

        holder.linearSingleSearchUser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                friendSelectionListner.friendSelectionListenerCallBack(position);
            }
        });

        holder.imgSingleSearchUser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // For "invite" contacts the avatar tap goes to the listener like the action
                // button; for everyone else it opens their profile by user id.
                if (mSyncedContactModel.getFriend().equalsIgnoreCase("invite")) {
                    friendSelectionListner.friendSelectionListenerCallBack(position);

                } else {
                    String otherUserId = mSyncedContactModel.getUser_id();
                    Intent mIntent = new Intent(mContext, OtherUserProfileActivity.class);
                    mIntent.putExtra("otherUserId", otherUserId);
                    mContext.startActivity(mIntent);
                }
            }
        });
        holder.imgSingleSearchUser.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Friends other than the signed-in user get the profile popup, invite contacts go
                // to the listener, and everyone else, including the user's own entry, opens the
                // profile screen.
                if (mSyncedContactModel.getFriend().equalsIgnoreCase("friends") && !mSyncedContactModel.getUser_id().equalsIgnoreCase("" + MyApplication.getAppPref().getUserID())) {
                    // mContext, taken from the parent view, is cast to Activity, so the list must
                    // be hosted in an Activity context for this popup.
                    mProfilePopupDialog = new ProfilePopupActivityDialog(mContext, (Activity) mContext, mSyncedContactModel.getUser_id(), new ProfilePopupListener() {
                        @Override
                        public void onSaveProfileData(String notes) {
                            mProfilePopupDialog.dismiss();
                        }

                        @Override
                        public void onRemoveFriend() {
                            mProfilePopupDialog.dismiss();
                            // After a friend is removed the user is sent back to the home screen.
                            CommonUtils.callHomeScreen((Activity) mContext);
                        }
                    });
                    mProfilePopupDialog.show();
                } else if (mSyncedContactModel.getFriend().equalsIgnoreCase("invite")) {
                    friendSelectionListner.friendSelectionListenerCallBack(position);

                } else {
                    String otherUserId = mSyncedContactModel.getUser_id();
                    Intent mIntent = new Intent(mContext, OtherUserProfileActivity.class);
                    mIntent.putExtra("otherUserId", otherUserId);
                    mContext.startActivity(mIntent);
                }
                // Returning true consumes the long press, so the click listener does not also
                // run on release.
                return true;
            }
        });

        holder.btnFollowUnFollow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the opposite of the current state: is_follow "1" gives "unfollow", any
                // other value gives "follow"; the label only changes when the row is bound again.
                String followUnfollowStatus = mSyncedContactModel.getIs_follow().equalsIgnoreCase("1") ? "unfollow" : "follow";
                friendSelectionListner.userFollowUnfollowListener(position, followUnfollowStatus);
            }
        });
    }

    @Override
    public int getItemCount() {

        return (mWebSyncedContactList == null) ? 0 : mWebSyncedContactList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.imgSingleSearchUser)
        ImageView imgSingleSearchUser;
        @BindView(R.id.imgBlackBorder)
        ImageView imgBlackBorder;
        @BindView(R.id.txtSingleSearchUserUsername)
        TextView txtSingleSearchUserUsername;
        @BindView(R.id.txtSingleSearchUserMobileNumber)
        TextView txtSingleSearchUserMobileNumber;
        @BindView(R.id.btnSingleSearchUserAction)
        Button btnSingleSearchUserAction;
        @BindView(R.id.btnFollowUnFollow)
        TextView btnFollowUnFollow;
        @BindView(R.id.linearSingleSearchUser)
        LinearLayout linearSingleSearchUser;

        ImageView ivBirthday, ivRelationship;
        public MyViewHolder(View itemView) {
            super(itemView);
            // The annotated fields stay null until this call, so it must come before any use of
            // them.
            ButterKnife.bind(this, itemView);
            ivBirthday = (ImageView) itemView.findViewById(R.id.ivBirthday);
            ivRelationship = (ImageView) itemView.findViewById(R.id.ivRelationship);
        }

    }

}
