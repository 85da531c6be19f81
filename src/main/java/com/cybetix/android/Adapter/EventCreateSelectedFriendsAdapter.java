/*
 * Shows a list of AllFriendsBean friends using the nearby list's row layout, ticked styling and
 * photo gestures. Unlike that list, tapping a name changes nothing in this adapter. It only passes
 * the user ID to the owning InviteFriendsActivity through storeUnTaggedSelectedID, so rows change
 * only through setChecked, setUnChecked, clearSelectedFriend or a new adapter. Within this class
 * mSelectedPos changes only when it is filled from the selected flags at construction and when
 * clearSelectedFriend empties it.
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

public class EventCreateSelectedFriendsAdapter extends RecyclerView.Adapter<EventCreateSelectedFriendsAdapter.EventCreateViewHolder> {

    private static final String TAG = EventCreateSelectedFriendsAdapter.class.getSimpleName();
    String selectedmembers;
    private Context mContext;
    /**
     * Rows to show; setChecked, setUnChecked and clearSelectedFriend change their selected flags
     * in place.
     */
    private ArrayList<FriendListModelNearBy.DataBean.AllFriendsBean> mArrayList;
    /**
     * User IDs of rows flagged selected when the adapter was built; taps do not update it.
     */
    private ArrayList<String> mSelectedPos;
    private ArrayList<String> totalArray;
    InviteFriendsActivity mEventsCreateActivity;
    private ProfilePopupActivityDialog mProfilePopupDialog;

    /**
     * The context must be an Activity because the long-press handler casts it. The constructor
     * copies the IDs of pre-flagged rows into mSelectedPos in list order: for rows 3 and 8 where
     * both are flagged, it becomes ["3", "8"].
     */
    public EventCreateSelectedFriendsAdapter(Context context, ArrayList<FriendListModelNearBy.DataBean.AllFriendsBean> mArrayList, ArrayList<String> updatedData, InviteFriendsActivity mEventsCreateActivity) {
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
     * Flags selected each row whose ID matches ignoring case and redraws after each match; an
     * unknown ID changes nothing, and mSelectedPos stays as built.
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
     * Clears the flag on each case-insensitive ID match and redraws; mSelectedPos is not updated.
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
        View view = LayoutInflater.from(mContext).inflate(R.layout.single_recyclerview_create_event, parent, false);
        return new EventCreateViewHolder(view);
    }

    @Override
    public void onBindViewHolder(EventCreateViewHolder holder, int position) {
        // The name is first and last name joined by one space, as in the nearby list.
        holder.txtFriendName.setText(mArrayList.get(position).getUser_firstname().toString() + " " + mArrayList.get(position).getUser_lastname().toString());
        Logger.debugD("Adapter set:" + mArrayList.get(position).getUser_firstname().toString() + " " + mArrayList.get(position).getUser_lastname().toString());
        CommonUtils.setBirthday(holder.ivBirthday, mArrayList.get(position).getUser_birthdate());
        CommonUtils.setRelationship(holder.ivRelationship, mArrayList.get(position).getRelationship_status_updated());

        // Styling is chosen on every bind because reused holders may still carry another row's
        // ticked look.
        if (mArrayList.get(position).isSelected()) {
            selectCategory(holder);
            Logger.debugD("## Selected");
        } else {
            Logger.debugD("## Selected NOT");
            unSelectCategory(holder);
        }

        // Same circular photo load with placeholder on error and no fade animation.
        Glide.with(mContext)
                .load(mArrayList.get(position).getUser_image().toString())
                .apply(RequestOptions.bitmapTransform(new CircleTransform(mContext)))
                .dontAnimate()
                .error(R.mipmap.icn_placeholder_chat_user)
                .into(holder.imgProfilePicture);


        holder.imgProfilePicture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String otherUserID = mArrayList.get(position).getUser_id();
                Intent intent = new Intent(mContext, OtherUserProfileActivity.class);
                intent.putExtra("otherUserId", otherUserID);
                mContext.startActivity(intent);
            }
        });


        holder.imgProfilePicture.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                String otherUserID = mArrayList.get(position).getUser_id();
                // A long press on another user's photo opens the profile popup; on the signed-in
                // user's own photo it opens the profile screen instead.
                if (!otherUserID.equalsIgnoreCase("" + MyApplication.getAppPref().getUserID())) {

                    // The field holds the dialog so its callbacks can dismiss it; the Activity
                    // cast depends on the context passed in.
                    mProfilePopupDialog = new ProfilePopupActivityDialog(mContext, (Activity) mContext, otherUserID, new ProfilePopupListener() {

                        @Override
                        public void onSaveProfileData(String friendId) {
                            mProfilePopupDialog.dismiss();
                        }

                        @Override
                        public void onRemoveFriend() {
                            mProfilePopupDialog.dismiss();
                            CommonUtils.callHomeScreen((Activity) mContext);
                        }
                    });
                    mProfilePopupDialog.show();
                } else {
                    Intent mIntent = new Intent(mContext, OtherUserProfileActivity.class);
                    mIntent.putExtra("otherUserId", otherUserID);
                    mContext.startActivity(mIntent);
                }
                // Consumes the long press so no click follows it.
                return true;
            }
        });

        holder.txtFriendName.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                {
                    // Only reports this row's ID: the flag, styling and mSelectedPos stay as they
                    // are, and nothing is redrawn here.
                    mEventsCreateActivity.storeUnTaggedSelectedID(mArrayList.get(position).getUser_id());
                }
            }
        });
    }


    /**
     * Returns the live list, not a copy.
     */
    public ArrayList<String> getSelectedUserID() {
        return mSelectedPos;
    }


    @Override
    public int getItemCount() {
        return mArrayList.size();
    }

    /**
     * Holds the row's views, found once when the holder is created.
     */
    public class EventCreateViewHolder extends RecyclerView.ViewHolder {

        TextView txtFriendName;
        ImageView imgTab, imgCheck;
        ImageView imgProfilePicture, ivBirthday, ivRelationship;

        public EventCreateViewHolder(View itemView) {
            super(itemView);
            txtFriendName = itemView.findViewById(R.id.txtSingleCreateEventFriendName);
            imgTab = itemView.findViewById(R.id.imgSingleCreateEventTab);
            imgCheck = itemView.findViewById(R.id.imgSingleCreateEventCheck);
            imgProfilePicture = itemView.findViewById(R.id.imgSingleCreateEventProfilePicture);
            ivBirthday = itemView.findViewById(R.id.ivBirthday);
            ivRelationship = itemView.findViewById(R.id.ivRelationship);

        }
    }

    /*------------------Clear Selected Friend--------------------- */
    public void clearSelectedFriend() {
        // Empties mSelectedPos and clears every flag without redrawing, so the caller must refresh
        // the list to see the change.
        mSelectedPos.clear();
        for (int i = 0; i < mArrayList.size(); i++) {
            mArrayList.get(i).setSelected(false);
        }
        Logger.debugD("### Selection Cleared");
    }

    /*-----------------Select Category------------------ */
    private void selectCategory(EventCreateViewHolder holder) {

        // Shows the check and tab icons and colours the name light green with the CommonUtils
        // typeface.
        holder.imgCheck.setVisibility(View.VISIBLE);
        holder.imgTab.setVisibility(View.VISIBLE);
        holder.txtFriendName.setTextColor(ContextCompat.getColor(mContext, R.color.lightgreen));
        CommonUtils.setTypeFace(mContext, holder.txtFriendName);
    }

    /*------------------Unselect Category----------------- */
    private void unSelectCategory(EventCreateViewHolder holder) {

        // INVISIBLE keeps the icons' space so row height and alignment match ticked rows.
        holder.imgCheck.setVisibility(View.INVISIBLE);
        holder.imgTab.setVisibility(View.INVISIBLE);
        holder.txtFriendName.setTextColor(ContextCompat.getColor(mContext, R.color.black));
        // Restores the normal default typeface in place of the one set for ticked rows.
        holder.txtFriendName.setTypeface(null, Typeface.NORMAL);
    }

}
