/*
 * Shows nearby friends as rows with name, birthday and relationship icons and a round photo, and
 * lets the user tick or untick each friend by tapping the name. Each bean's selected flag holds
 * the selection; onBindViewHolder reads it to choose ticked or plain styling. A tap flips the
 * flag, reports the user ID to the owning InviteFriendsActivity, updates both this adapter's ID
 * list and the caller's totalArray, then redraws. setChecked and setUnChecked let outside code
 * change a flag by user ID. Tapping the photo opens that user's profile, and a long press opens a
 * profile popup unless the row is the signed-in user.
 */
package com.cybetix.android.Adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.cybetix.android.Activity.OtherUserProfileActivity;
import com.cybetix.android.Activity.InviteFriendsActivity;
import com.cybetix.android.ActivityDialog.ProfilePopupActivityDialog;
import com.cybetix.android.Application.MyApplication;
import com.cybetix.android.CustomClass.CircleTransform;
import com.cybetix.android.Interface.ProfilePopupListener;
import com.cybetix.android.Model.FriendListModelNearBy;
import com.cybetix.android.R;
import com.cybetix.android.Utility.CommonUtils;
import com.cybetix.android.Utility.Logger;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;

public class EventCreateAdapterNearBy extends RecyclerView.Adapter<EventCreateAdapterNearBy.EventCreateViewHolder> {

    private static final String TAG = EventCreateAdapterNearBy.class.getSimpleName();
    String selectedmembers;
    private Context mContext;
    /**
     * Rows to show; each bean's selected flag is changed in place, so the caller's list sees every
     * toggle made here.
     */
    private ArrayList<FriendListModelNearBy.DataBean.NearbyFriendsBean> mArrayList;
    /**
     * Holds user IDs, not row indexes, of rows ticked through this adapter; the tap handler keeps
     * each ID at most once.
     */
    private ArrayList<String> mSelectedPos;
    /**
     * The caller's updatedData list kept by reference, so adds and removes in the tap handler
     * change the caller's list directly.
     */
    private ArrayList<String> totalArray;
    InviteFriendsActivity mEventsCreateActivity;
    private ProfilePopupActivityDialog mProfilePopupDialog;

    /**
     * The context is later cast to Activity on long press, so it must be an Activity. mSelectedPos
     * is seeded from beans already flagged selected, in list order: for rows with IDs 5, 7 and 9
     * where only 7 is flagged, it becomes ["7"]. totalArray is not touched here.
     */
    public EventCreateAdapterNearBy(Context context, ArrayList<FriendListModelNearBy.DataBean.NearbyFriendsBean> mArrayList, ArrayList<String> updatedData, InviteFriendsActivity mEventsCreateActivity) {
        this.mContext = context;
        this.mArrayList = mArrayList;
        this.mSelectedPos = new ArrayList<>();
        this.totalArray = updatedData;
        this.mEventsCreateActivity = mEventsCreateActivity;
        Log.i(TAG, "EventCreateAdapter: " + this.mArrayList.size());
        for (int i = 0; i < this.mArrayList.size(); i++) {
            if (this.mArrayList.get(i).isSelected()) {
                mSelectedPos.add(mArrayList.get(i).getUser_id());
                Log.i(TAG, "EventCreateAdapter: " + this.mArrayList.get(i).getUser_firstname());
            }
        }
    }

    /**
     * Flags selected every row whose user ID matches savedFriendID ignoring case, redrawing after
     * each match; with no match nothing changes. Only the bean flag moves: mSelectedPos,
     * totalArray and the activity are left as they are.
     */
    public void setChecked(String savedFriendID) {
        for (int i = 0; i < mArrayList.size(); i++) {
            if (mArrayList.get(i).getUser_id().equalsIgnoreCase(savedFriendID)) {
                mArrayList.get(i).setSelected(true);
                notifyDataSetChanged();
            }

        }
    }

    /**
     * Same matching as setChecked but clears the flag; the ID lists are again left alone.
     */
    public void setUnChecked(String savedFriendID) {
        for (int i = 0; i < mArrayList.size(); i++) {
            if (mArrayList.get(i).getUser_id().equalsIgnoreCase(savedFriendID)) {
                mArrayList.get(i).setSelected(false);
                notifyDataSetChanged();
            }

        }
    }

    @Override
    public EventCreateViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row view to the parent itself.
        View view = LayoutInflater.from(mContext).inflate(R.layout.single_recyclerview_create_event, parent, false);
        return new EventCreateViewHolder(view);
    }

    @Override
    public void onBindViewHolder(EventCreateViewHolder holder, int position) {
        // Joins first and last name with one space, e.g. "Ana" and "Lee" give "Ana Lee".
        holder.txtFriendName.setText(mArrayList.get(position).getUser_firstname().toString() + " " + mArrayList.get(position).getUser_lastname().toString());
        Logger.debugD("Adapter set:" + mArrayList.get(position).getUser_firstname().toString() + " " + mArrayList.get(position).getUser_lastname().toString());
        CommonUtils.setBirthday(holder.ivBirthday, mArrayList.get(position).getUser_birthdate());
        CommonUtils.setRelationship(holder.ivRelationship, mArrayList.get(position).getRelationship_status_updated());

        // Both branches are needed because holders are reused for other rows, so ticked styling
        // left on a holder must be reset when an unticked row is bound to it.
        if (mArrayList.get(position).isSelected()) {
            selectCategory(holder);
            Logger.debugD("## Selected");
        } else {
            Logger.debugD("## Selected NOT");
            unSelectCategory(holder);
        }

        // Crops the photo to a circle, shows the chat placeholder if loading fails, and skips the
        // fade so reused rows swap images at once.
        Glide.with(mContext)
                .load(mArrayList.get(position).getUser_image().toString())
                .error(R.mipmap.icn_placeholder_chat_user)
                .apply(RequestOptions.bitmapTransform(new CircleTransform(mContext)))
                .dontAnimate()
                .into(holder.imgProfilePicture);


        holder.imgProfilePicture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String otherUserID = mArrayList.get(position).getUser_id();
                Intent intent = new Intent(mContext, OtherUserProfileActivity.class);
                // The profile screen reads the user ID from the extra key otherUserId.
                intent.putExtra("otherUserId", otherUserID);
                mContext.startActivity(intent);
            }
        });


        holder.imgProfilePicture.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                String otherUserID = mArrayList.get(position).getUser_id();
                // String concatenation turns the stored signed-in user ID into a string, which is
                // compared ignoring case. A long press on anyone else shows the popup; on oneself
                // it opens the profile screen, as a plain tap does.
                if (!otherUserID.equalsIgnoreCase("" + MyApplication.getAppPref().getUserID())) {

                    // The dialog is kept in a field so the listener callbacks below can dismiss
                    // it.
                    mProfilePopupDialog = new ProfilePopupActivityDialog(mContext, (Activity) mContext, otherUserID, new ProfilePopupListener() {

                        @Override
                        public void onSaveProfileData(String friendId) {
                            mProfilePopupDialog.dismiss();
                        }

                        @Override
                        public void onRemoveFriend() {
                            mProfilePopupDialog.dismiss();
                            // After a friend is removed the popup closes and
                            // CommonUtils.callHomeScreen runs with this activity.
                            CommonUtils.callHomeScreen((Activity) mContext);
                        }
                    });
                    mProfilePopupDialog.show();
                } else {
                    Intent mIntent = new Intent(mContext, OtherUserProfileActivity.class);
                    mIntent.putExtra("otherUserId", otherUserID);
                    mContext.startActivity(mIntent);
                }
                // Returning true consumes the long press, so the click listener does not also
                // fire.
                return true;
            }
        });

        holder.txtFriendName.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Tapping the name toggles selection and updates the activity, mSelectedPos and
                // totalArray together. The contains checks keep each ID at most once, so tapping
                // user 12 twice adds 12 and then removes it, leaving neither list holding it.
                if (mArrayList.get(position).isSelected()) {
                    mArrayList.get(position).setSelected(false);
                    mEventsCreateActivity.storeUnTaggedNearByFriendsID(mArrayList.get(position).getUser_id());
                    if (totalArray.contains(mArrayList.get(position).getUser_id())) {
                        // The argument is a String, so ArrayList.remove(Object) runs and drops the
                        // first equal ID rather than an index.
                        totalArray.remove(mArrayList.get(position).getUser_id());
                    }
                    if (mSelectedPos.contains(mArrayList.get(position).getUser_id())) {
                        mSelectedPos.remove(mArrayList.get(position).getUser_id());
                    }
                } else {
                    mArrayList.get(position).setSelected(true);
                    mEventsCreateActivity.storeTaggedNearByFriendsID(mArrayList.get(position).getUser_id());
                    if (!mSelectedPos.contains(mArrayList.get(position).getUser_id())) {
                        mSelectedPos.add(mArrayList.get(position).getUser_id());
                    }
                    if (!totalArray.contains(mArrayList.get(position).getUser_id())) {
                        totalArray.add(mArrayList.get(position).getUser_id());
                    }
                }
                // Redraws all rows so onBindViewHolder restyles the tapped one.
                notifyDataSetChanged();
            }
        });
    }


    /**
     * Returns the field itself, not a copy, so the caller sees later toggles and can change the
     * list.
     */
    public ArrayList<String> getSelectedUserID() {
        return mSelectedPos;
    }


    @Override
    public int getItemCount() {
        return mArrayList.size();
    }

    /**
     * Looks up the row's views once per holder so binding does not repeat findViewById.
     */
    public class EventCreateViewHolder extends RecyclerView.ViewHolder {

        TextView txtFriendName;
        ImageView imgTab, imgCheck;
        ImageView imgProfilePicture,ivBirthday,ivRelationship;

        public EventCreateViewHolder(View itemView) {
            super(itemView);
            ivBirthday = itemView.findViewById(R.id.ivBirthday);
            ivRelationship = itemView.findViewById(R.id.ivRelationship);
            txtFriendName = itemView.findViewById(R.id.txtSingleCreateEventFriendName);
            imgTab = itemView.findViewById(R.id.imgSingleCreateEventTab);
            imgCheck = itemView.findViewById(R.id.imgSingleCreateEventCheck);
            imgProfilePicture = itemView.findViewById(R.id.imgSingleCreateEventProfilePicture);


        }
    }

    /*------------Clear Selected Friend----------------*/
    public void clearSelectedFriend() {
        // Clears this adapter's ID list and every bean flag without redrawing, and leaves
        // totalArray and the activity unchanged; the caller must refresh the list for rows to
        // appear unticked.
        mSelectedPos.clear();
        for (int i = 0; i < mArrayList.size(); i++) {
            mArrayList.get(i).setSelected(false);
        }
        Logger.debugD("### Selection Cleared");
    }

    /*------------Select category--------------------*/
    private void selectCategory(EventCreateViewHolder holder) {

        // Ticked styling shows the check and tab icons and colours the name light green, in the
        // typeface CommonUtils applies.
        holder.imgCheck.setVisibility(View.VISIBLE);
        holder.imgTab.setVisibility(View.VISIBLE);
        holder.txtFriendName.setTextColor(ContextCompat.getColor(mContext, R.color.lightgreen));
        CommonUtils.setTypeFace(mContext, holder.txtFriendName);
    }

    /*-------------Unselect category------------------*/
    private void unSelectCategory(EventCreateViewHolder holder) {

        // INVISIBLE hides the icons but keeps their space, so plain rows keep the same layout as
        // ticked rows.
        holder.imgCheck.setVisibility(View.INVISIBLE);
        holder.imgTab.setVisibility(View.INVISIBLE);
        holder.txtFriendName.setTextColor(ContextCompat.getColor(mContext, R.color.black));
        // A null typeface with NORMAL style undoes the typeface CommonUtils.setTypeFace set while
        // the row was ticked.
        holder.txtFriendName.setTypeface(null, Typeface.NORMAL);
    }

}
