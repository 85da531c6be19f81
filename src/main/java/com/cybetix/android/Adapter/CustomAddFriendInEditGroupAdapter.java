/*
 * Shows friends as selectable rows for adding to a group, each with a name, a round profile
 * picture, birthday and relationship icons, and a check or add icon that reflects the row's
 * selected flag. Selection lives on the model objects themselves. Tapping a row flips the flag and
 * reports the user id to the owning ListOfFriendForGroupInfoActivityDialog, while setChecked and
 * setUnChecked let that owner change flags by id from outside. selectedNames gathers the flagged
 * rows on demand. Tapping a picture opens that user's profile, and a long press shows a profile
 * popup instead.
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

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.cybetix.android.Activity.OtherUserProfileActivity;
import com.cybetix.android.ActivityDialog.ListOfFriendForGroupInfoActivityDialog;
import com.cybetix.android.ActivityDialog.ProfilePopupActivityDialog;
import com.cybetix.android.CustomClass.CircleTransform;
import com.cybetix.android.Interface.ProfilePopupListener;
import com.cybetix.android.Model.FriendListModelNearBy;
import com.cybetix.android.R;
import com.cybetix.android.Utility.CommonUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;

public class CustomAddFriendInEditGroupAdapter extends RecyclerView.Adapter<CustomAddFriendInEditGroupAdapter.MyViewHolder> {

    private static final String TAG = CustomPeopleTaggedFilterAdapter.class.getSimpleName();
    private final Context mContext;
    /**
     * Receives the id of each row the user selects or deselects, through storeTaggedFriendsID and
     * storeUnTaggedFriendsID.
     */
    ListOfFriendForGroupInfoActivityDialog mActivity;
    private ProfilePopupActivityDialog mProfilePopupDialog;

    /**
     * Backing list for the rows; the constructor replaces this empty list with the arrayTags list
     * it is given.
     */
    private ArrayList<FriendListModelNearBy.DataBean.AllFriendsBean> arrayUser = new ArrayList<>();
    private ArrayList<FriendListModelNearBy.DataBean.AllFriendsBean> arraySelectedNames = new ArrayList<>();
    /**
     * Starts as a copy of the initial rows and is later refilled by selectedNames, which returns
     * it.
     */
    private ArrayList<FriendListModelNearBy.DataBean.AllFriendsBean> arrayTempSelectedNames = new ArrayList<>();

    public CustomAddFriendInEditGroupAdapter(Context mContext, ArrayList<FriendListModelNearBy.DataBean.AllFriendsBean> arrayTags, ArrayList<FriendListModelNearBy.DataBean.AllFriendsBean> arrayUser, ListOfFriendForGroupInfoActivityDialog mActivity) {

        this.mContext = mContext;
        // Rows are shown from arrayTags, held by reference, so selection flags set here are
        // visible in the caller's list too.
        this.arrayUser = arrayTags;
        // Copied rather than shared, so clearing this list later does not empty arrayTags.
        arrayTempSelectedNames.addAll(arrayTags);
        this.mActivity = mActivity;
        Log.i(TAG, "CustomAddFriendInGroup: "+arrayTags.size());
    }


    /**
     * Sets the selected flag on every row whose user id matches ignoring case, so duplicate ids
     * are all checked, and redraws the whole list after each match. An id with no match changes
     * nothing and triggers no redraw.
     */
    public  void setChecked(String participantsId) {
        for (int i = 0; i < arrayUser.size(); i++) {
            if (arrayUser.get(i).getUser_id().equalsIgnoreCase(participantsId)) {
               arrayUser.get(i).setSelected(true);
                notifyDataSetChanged();


            }
        }
    }

    /**
     * Mirror of setChecked: clears the flag on every row whose id matches ignoring case, redrawing
     * after each match.
     */
    public  void setUnChecked(String participantsId) {
        for (int i = 0; i < arrayUser.size(); i++) {
            if (arrayUser.get(i).getUser_id().equalsIgnoreCase(participantsId)) {
               arrayUser.get(i).setSelected(false);
                notifyDataSetChanged();


            }
        }
    }
    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(mContext).inflate(R.layout.single_recyclerview_tag_friends, parent, false);

        //Return View as per MyViewHolder reference
        return new MyViewHolder(view);
    }

    /**
     * Gives each position its own view type, so a holder is reused only for the position it was
     * created for.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, final int position) {
        holder.txtUsername.setText(arrayUser.get(position).getUser_firstname() + " " + arrayUser.get(position).getUser_lastname());

        holder.bind(arrayUser.get(position));
        CommonUtils.setBirthday(holder.ivBirthday,arrayUser.get(position).getUser_birthdate());
        CommonUtils.setRelationship(holder.ivRelationship,arrayUser.get(position).getRelationship_status_updated());
        // No Glide load is started for an empty image URL, so the view keeps the drawable it
        // already has; a null URL throws on equals.
        if (!arrayUser.get(position).getUser_image().equals("")) {
            Glide.with(mContext).load(arrayUser.get(position).getUser_image()).placeholder(R.mipmap.placeholder_me_screen).apply(RequestOptions.bitmapTransform(new CircleTransform(mContext))).dontAnimate().into(holder.imgProfilePic);
        }
        // The icon is chosen from the model flag on every bind, so it matches the flag again after
        // notifyDataSetChanged redraws the rows.
        if (arrayUser.get(position).isSelected()) {
            holder.imgSelector.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.icn_check));
        } else {
            holder.imgSelector.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.ic_add_circle));
        }


        holder.imgProfilePic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String otherUserId = arrayUser.get(position).getUser_id();
                Intent iObj = new Intent(mContext, OtherUserProfileActivity.class);
                iObj.putExtra("otherUserId", otherUserId);
                mContext.startActivity(iObj);
            }
        });

        holder.imgProfilePic.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // The context is cast to Activity here and in onRemoveFriend, so the adapter must
                // be built with an Activity context or a long press throws.
                mProfilePopupDialog = new ProfilePopupActivityDialog(mContext, (Activity) mContext, arrayUser.get(position).getUser_id(), new ProfilePopupListener() {

                    @Override
                    public void onSaveProfileData(String profileData) {
                        mProfilePopupDialog.dismiss();
                    }

                    @Override
                    public void onRemoveFriend() {
                        mProfilePopupDialog.dismiss();
                        // After a friend is removed, the popup closes and
                        // CommonUtils.callHomeScreen is called with the same activity.
                        CommonUtils.callHomeScreen((Activity) mContext);

                    }
                });
                mProfilePopupDialog.show();
                // Returning true consumes the long press, so the click listener above does not
                // also run when the finger is lifted.
                return true;
            }
        });

        holder.linearLayoutMain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The flag is flipped and the icon swapped at once, then the owner is given the id
                // so its own record of chosen friends stays in step with the rows.
                if (arrayUser.get(position).isSelected()) {
                    // Currently selected: deselect
                    arrayUser.get(position).setSelected(false);
                    holder.imgSelector.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.ic_add_circle));
                    mActivity.storeUnTaggedFriendsID(arrayUser.get(position).getUser_id());
                    // The logged size is that of arraySelectedNames, which changes only when
                    // selectedNames runs, not on each tap.
                    Log.e(TAG, "onTouch: De-Select arraySelectedName Size >> " + arraySelectedNames.size());
                } else {
                    // Currently not selected: select
                    arrayUser.get(position).setSelected(true);
                    holder.imgSelector.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.icn_check));
                    mActivity.storeTaggedFriendsID(arrayUser.get(position).getUser_id());
                    Log.e(TAG, "onTouch: Select arraySelectedName Size >> " + arraySelectedNames.size());
                }

                // Rebinding every row after the change keeps all icons consistent with the model
                // flags.
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        return arrayUser.size();
    }

    /**
     * Refills arraySelectedNames with the rows selected now, so entries from earlier calls do not
     * stay. The returned temp list is the same object every time and is
     * refilled on each call.
     */
    public ArrayList<FriendListModelNearBy.DataBean.AllFriendsBean> selectedNames() {
        arraySelectedNames.clear();
        for (int i = 0; i < arrayUser.size(); i++) {
            if (arrayUser.get(i).isSelected()) {
                arraySelectedNames.add(arrayUser.get(i));
            }
        }

        arrayTempSelectedNames.clear();
        arrayTempSelectedNames.addAll(arraySelectedNames);
        return arrayTempSelectedNames;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView txtUsername;
        ImageView imgProfilePic, imgSelector, ivBirthday,ivRelationship;
        RelativeLayout linearLayoutMain;
        public FriendListModelNearBy.DataBean.AllFriendsBean modelTagFriends;

        public MyViewHolder(View itemView) {
            super(itemView);

            txtUsername = (TextView) itemView.findViewById(R.id.txtSingleTagFriendUsername);

            imgProfilePic = (ImageView) itemView.findViewById(R.id.imgSingleTagFriendPicture);

            linearLayoutMain = (RelativeLayout) itemView.findViewById(R.id.linearSingleTagFriends);

            imgSelector = (ImageView) itemView.findViewById(R.id.imgSingleTagFriendSelector);

            ivBirthday = itemView.findViewById(R.id.ivBirthday);
            ivRelationship = itemView.findViewById(R.id.ivRelationship);

            // The holder is stored as the selector view's tag, so code holding only that view can
            // reach its row.
            imgSelector.setTag(this);
        }

        /**
         * Records which model this holder shows; onBindViewHolder calls it on every bind.
         */
        public void bind(FriendListModelNearBy.DataBean.AllFriendsBean model) {
            modelTagFriends = model;
        }
    }
}
