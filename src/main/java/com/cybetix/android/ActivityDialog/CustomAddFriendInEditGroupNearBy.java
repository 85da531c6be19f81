/*
 * Shows nearby friends in a RecyclerView, one row each with name, avatar, birthday and
 * relationship icons and a check or add icon, and lets the user toggle each friend in or out of a
 * selection. The adapter works directly on the caller's two lists. A row tap flips the friend's
 * selected flag in the user list, adds the friend to or removes it from the selected list, and
 * reports the user id to the ListOfFriendForGroupInfoActivityDialog. setChecked and setUnChecked
 * let outside code change flags by id, and selectedNames hands back the current selection. Tapping
 * an avatar opens that user's profile, and a long press opens a profile popup.
 */
package com.cybetix.android.ActivityDialog;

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
import com.cybetix.android.Adapter.CustomPeopleTaggedFilterAdapter;
import com.cybetix.android.CustomClass.CircleTransform;
import com.cybetix.android.Interface.ProfilePopupListener;
import com.cybetix.android.Model.FriendListModelNearBy;
import com.cybetix.android.R;
import com.cybetix.android.Utility.CommonUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;

public class CustomAddFriendInEditGroupNearBy extends RecyclerView.Adapter<CustomAddFriendInEditGroupNearBy.MyViewHolder> {

    private static final String TAG = CustomPeopleTaggedFilterAdapter.class.getSimpleName();
    private final Context mContext;
    /**
     * Both lists are replaced in the constructor by the caller's own list objects, so selection
     * changes made here are visible to the caller, and the caller's changes are visible here.
     */
    private ArrayList<FriendListModelNearBy.DataBean.NearbyFriendsBean> arrayUser = new ArrayList<FriendListModelNearBy.DataBean.NearbyFriendsBean>();
    private ArrayList<FriendListModelNearBy.DataBean.NearbyFriendsBean> arraySelectedNames = new ArrayList<>();
    /**
     * Buffer that selectedNames refills and returns each time it is called.
     */
    private ArrayList<FriendListModelNearBy.DataBean.NearbyFriendsBean> arrayTempSelectedNames = new ArrayList<>();
    /**
     * Kept as a field so the popup's listener callbacks can dismiss the popup they belong to; each
     * long press replaces it.
     */
    private ProfilePopupActivityDialog mProfilePopupDialog;
    ListOfFriendForGroupInfoActivityDialog mActivity;

    /**
     * Both lists are stored by reference, not copied. arrayUser must not be null, because its size
     * is logged here.
     */
    public CustomAddFriendInEditGroupNearBy(Context context, ArrayList<FriendListModelNearBy.DataBean.NearbyFriendsBean> arrayUser, ArrayList<FriendListModelNearBy.DataBean.NearbyFriendsBean> arraySelectedNames, ListOfFriendForGroupInfoActivityDialog mActivity) {
        this.mContext = context;
        this.arrayUser = arrayUser;
        this.arraySelectedNames = arraySelectedNames;
        arrayTempSelectedNames.addAll(arrayUser);
        this.mActivity = mActivity;

        Log.i(TAG, "CustomAddFriendInGroup: " + arrayUser.size());

    }

    @Override
    public CustomAddFriendInEditGroupNearBy.MyViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {

        View itemView = LayoutInflater.from(mContext).inflate(R.layout.single_recyclerview_tag_friends, parent, false);

        return new CustomAddFriendInEditGroupNearBy.MyViewHolder(itemView);
    }

    /**
     * Matches ids case-insensitively and marks every matching entry, not only the first. It
     * refreshes the whole list once per match and does nothing when no id matches.
     */
    public void setChecked(String user_id) {
        for (int i = 0; i < arrayUser.size(); i++) {
            if (arrayUser.get(i).getUser_id().equalsIgnoreCase(user_id)) {
                arrayUser.get(i).setSelected(true);
                notifyDataSetChanged();
            }
        }
    }

    /**
     * Mirror of setChecked: clears the flag on every case-insensitive match.
     */
    public void setUnChecked(String user_id) {
        for (int i = 0; i < arrayUser.size(); i++) {
            if (arrayUser.get(i).getUser_id().equalsIgnoreCase(user_id)) {
                arrayUser.get(i).setSelected(false);
                notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onBindViewHolder(final CustomAddFriendInEditGroupNearBy.MyViewHolder holder, final int position) {
        holder.txtUsername.setText(arrayUser.get(position).getUser_firstname() + " " + arrayUser.get(position).getUser_lastname());
        // Bind new data
        holder.bind(arrayUser.get(position));

        // set Birthday icon
        CommonUtils.setBirthday(holder.ivBirthday, arrayUser.get(position).getUser_birthdate());
        CommonUtils.setRelationship(holder.ivRelationship, arrayUser.get(position).getRelationship_status_updated());


        // For an empty image URL Glide is skipped, so the avatar keeps whatever the layout or an
        // earlier bind put there.
        if (!arrayUser.get(position).getUser_image().equals("")) {
            Glide.with(mContext).load(arrayUser.get(position).getUser_image())
                    .placeholder(R.mipmap.placeholder_me_screen)
                    .dontAnimate()
                    .apply(RequestOptions.bitmapTransform(new CircleTransform(mContext)))
                    .into(holder.imgProfilePic);
        }


        // The icon is derived from the model flag on every bind, so a refresh after a flag change
        // redraws it.
        if (arrayUser.get(position).isSelected()) {
            holder.imgSelector.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.icn_check));
        } else {
            holder.imgSelector.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.ic_add_circle));
        }

        holder.imgProfilePic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // position is captured when the row is bound. Because getItemViewType gives each
                // position its own type, the holder is only rebound at that same position.
                String clickedFbId = arrayUser.get(position).getUser_id();
                Intent intent = new Intent(mContext, OtherUserProfileActivity.class);
                intent.putExtra("otherUserId", clickedFbId);
                mContext.startActivity(intent);
            }
        });

        holder.imgProfilePic.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                {
                    // mContext is cast to Activity, so the adapter must be built with an Activity
                    // context or this long press throws ClassCastException.
                    mProfilePopupDialog = new ProfilePopupActivityDialog(mContext, (Activity) mContext, arrayUser.get(position).getUser_id(),
                            new ProfilePopupListener() {
                                @Override
                                public void onSaveProfileData(String paramUserStatus) {
                                    mProfilePopupDialog.dismiss();
                                }

                                @Override
                                public void onRemoveFriend() {
                                    mProfilePopupDialog.dismiss();
                                    CommonUtils.callHomeScreen((Activity) mContext);
                                }
                            });
                    mProfilePopupDialog.show();
                }
                // Returning true consumes the long press, so releasing the finger does not
                // fire the click listener above.
                return true;
            }
        });

        holder.linearLayoutMain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Toggle example: a row whose flag is false becomes true, its user is appended to
                // arraySelectedNames, and the dialog is told the id was tagged. Tapping the row
                // again reverses each of those steps.
                if (arrayUser.get(position).isSelected()) {
                    arrayUser.get(position).setSelected(false);
                    holder.imgSelector.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.ic_add_circle));
                    // Walks backwards so that removing an entry does not shift entries still to be
                    // checked. Every entry with a matching id is removed, so entries added more
                    // than once are all cleared.
                    for (int i = arraySelectedNames.size() - 1; i >= 0; i--) {
                        if (arraySelectedNames.get(i).getUser_id().equalsIgnoreCase(arrayUser.get(position).getUser_id())) {
                            arraySelectedNames.remove(i);
                        }
                    }
                    mActivity.storeUnTaggedNearByFriendsID(arrayUser.get(position).getUser_id());
                    Log.i(TAG, "onTouch: De-Select arraySelectedName Size >> " + arraySelectedNames.size());
                } else {
                    arrayUser.get(position).setSelected(true);
                    holder.imgSelector.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.icn_check));
                    // Appended without checking whether the user is already in the list.
                    arraySelectedNames.add(arrayUser.get(position));
                    Log.i(TAG, "onTouch: Select arraySelectedName Size >> " + arraySelectedNames.size());
                    mActivity.storeTaggedNearByFriendsID(arrayUser.get(position).getUser_id());

                }
                // Redraws every row, even though the tapped row's icon was already set directly
                // above.
                notifyDataSetChanged();
            }
        });

    }

    @Override
    public int getItemCount() {
        return arrayUser.size();
    }


    /**
     * Returns the same list object on every call, refilled from arraySelectedNames. A caller
     * keeping an earlier result sees it change on the next call, but edits to it do not touch the
     * adapter's selection list.
     */
    public ArrayList<FriendListModelNearBy.DataBean.NearbyFriendsBean> selectedNames() {
        arrayTempSelectedNames.clear();
        arrayTempSelectedNames.addAll(arraySelectedNames);
        return arrayTempSelectedNames;
    }


    /**
     * One view type per position keeps RecyclerView from handing one row's holder to a different
     * position.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }


    public class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView imgProfilePic;
        RelativeLayout linearLayoutMain;
        ImageView imgSelector, ivBirthday, ivRelationship;
        TextView txtUsername;

        public FriendListModelNearBy.DataBean.NearbyFriendsBean modelTagFriends;

        public MyViewHolder(View itemView) {
            super(itemView);
            txtUsername = (TextView) itemView.findViewById(R.id.txtSingleTagFriendUsername);
            imgProfilePic = (ImageView) itemView.findViewById(R.id.imgSingleTagFriendPicture);
            linearLayoutMain = (RelativeLayout) itemView.findViewById(R.id.linearSingleTagFriends);
            imgSelector = (ImageView) itemView.findViewById(R.id.imgSingleTagFriendSelector);
            ivBirthday = itemView.findViewById(R.id.ivBirthday);
            ivRelationship = itemView.findViewById(R.id.ivRelationship);

            // Stores the holder on the selector view so code holding only that view can get back
            // to its holder.
            imgSelector.setTag(this);
        }

        /**
         * Keeps the row's model on the holder; onBindViewHolder sets it on each bind.
         */
        public void bind(FriendListModelNearBy.DataBean.NearbyFriendsBean modelTagFriends) {
            this.modelTagFriends = modelTagFriends;
        }
    }
}
