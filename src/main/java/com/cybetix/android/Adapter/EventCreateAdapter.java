/*
 * Recycler adapter for picking friends to invite. Each row shows a friend's name, avatar, birthday
 * icon and relationship icon, and tapping the name or the row toggles that friend's selection. A
 * toggle updates three stores: the item's selected flag, this adapter's list of selected user ids,
 * and a totalArray list owned by the caller. It also reports the user id to InviteFriendsActivity
 * as tagged or untagged, then redraws all rows. Tapping the avatar opens the friend's profile, and
 * a long press opens a profile popup for anyone but the signed-in user.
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
import android.widget.LinearLayout;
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

public class EventCreateAdapter extends RecyclerView.Adapter<EventCreateAdapter.EventCreateViewHolder> {

    private static final String TAG = "EventCreateAdapter";
    String selectedmembers;
    InviteFriendsActivity mEventsCreateActivity;
    private Context mContext;
    /**
     * Friends shown one per row. These same item objects have their selected flag changed, so any
     * holder of the list sees the new flags.
     */
    private ArrayList<FriendListModelNearBy.DataBean.AllFriendsBean> mArrayList;
    /**
     * User ids of selected friends in the order they were selected. The constructor seeds it from
     * items already flagged.
     */
    private ArrayList<String> mSelectedPos;
    /**
     * Caller-supplied list updated in place on each toggle. The contains checks keep any id from
     * being added twice.
     */
    private ArrayList<String> totalArray;
    private ProfilePopupActivityDialog mProfilePopupDialog;

    public EventCreateAdapter(Context mContext, ArrayList<FriendListModelNearBy.DataBean.AllFriendsBean> mArrayList, ArrayList<String> totalArray, InviteFriendsActivity mEventsCreateActivity) {
        this.mContext = mContext;
        this.mArrayList = mArrayList;
        mSelectedPos = new ArrayList<>();
        this.totalArray = totalArray;
        this.mEventsCreateActivity = mEventsCreateActivity;
        Log.i(TAG, "EventCreateAdapter: " + mArrayList.size());
        // Preselected items are copied into mSelectedPos so getSelectedUserID reflects them before
        // any tap.
        for (int i = 0; i < mArrayList.size(); i++) {
            if (mArrayList.get(i).isSelected()) {
                mSelectedPos.add(mArrayList.get(i).getUser_id());
                Log.i(TAG, "EventCreateAdapter: " + mArrayList.get(i).getUser_firstname());
            }

        }
    }

    /**
     * Matches ids ignoring case and sets the flag on every match, calling notifyDataSetChanged
     * once per match. Only the flag changes: mSelectedPos and totalArray are left as they are, and
     * the activity is not told.
     */
    public void setChecked(String id) {
        for (int i = 0; i < mArrayList.size(); i++) {
            if (mArrayList.get(i).getUser_id().equalsIgnoreCase(id)) {
                mArrayList.get(i).setSelected(true);
                notifyDataSetChanged();
            }
        }
    }

    /**
     * Same as setChecked, but clears the flag instead of setting it.
     */
    public void setUnChecked(String id) {
        for (int i = 0; i < mArrayList.size(); i++) {
            if (mArrayList.get(i).getUser_id().equalsIgnoreCase(id)) {
                mArrayList.get(i).setSelected(false);
                notifyDataSetChanged();
            }
        }
    }


    @Override
    public EventCreateViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false because RecyclerView adds the row itself.
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.single_recyclerview_create_event, parent, false);
        return new EventCreateViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final EventCreateViewHolder holder, final int position) {
        // Full name is the first and last name joined by one space, so "Ann" and "Lee" give "Ann
        // Lee".
        holder.txtFriendName.setText(mArrayList.get(position).getUser_firstname().toString() + " " + mArrayList.get(position).getUser_lastname().toString());
        Logger.debugD("Adapter set:" + mArrayList.get(position).getUser_firstname().toString() + " " + mArrayList.get(position).getUser_lastname().toString());
        CommonUtils.setBirthday(holder.ivBirthday,mArrayList.get(position).getUser_birthdate());
        CommonUtils.setRelationship(holder.ivRelationship,mArrayList.get(position).getRelationship_status_updated());
        // Both branches set every styled property. Holders are reused, so a branch that skipped
        // one would leave the previous row's look in place.
        if (mArrayList.get(position).isSelected()) {
            selectCategory(holder);
            Logger.debugD("## Selected");
        } else {
            Logger.debugD("## Selected NOT");
            unSelectCategory(holder);
        }
        // The avatar is cropped by CircleTransform. A failed load shows the chat placeholder, and
        // dontAnimate skips Glide's transition.
        Glide.with(mContext)
                .load(mArrayList.get(position).getUser_image().toString())
                .error(R.mipmap.icn_placeholder_chat_user)
                .apply(RequestOptions.bitmapTransform(new CircleTransform(mContext)))
                .dontAnimate()
                .into(holder.imgProfilePicture);

        /*profile listener*/
        holder.imgProfilePicture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // These listeners capture the position given to this bind, so they act on whatever
                // item is at that index when tapped.
                String otherUserId = mArrayList.get(position).getUser_id();
                Intent goToOtherUserID = new Intent(mContext, OtherUserProfileActivity.class);
                goToOtherUserID.putExtra("otherUserId", otherUserId);
                mContext.startActivity(goToOtherUserID);
            }
        });

        holder.imgProfilePicture.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                String otherUserId = mArrayList.get(position).getUser_id();
                // The signed-in user's id is made a string for the case-insensitive compare. A
                // match opens the full profile instead of the popup.
                if (!otherUserId.equalsIgnoreCase("" + MyApplication.getAppPref().getUserID())) {
                    // mContext is cast to Activity here, so long presses on other users need an
                    // Activity context.
                    mProfilePopupDialog = new ProfilePopupActivityDialog(mContext, (Activity) mContext, otherUserId, new ProfilePopupListener() {
                        @Override
                        public void onSaveProfileData(String otherUserId) {
                            mProfilePopupDialog.dismiss();
                        }

                        @Override
                        public void onRemoveFriend() {
                            mProfilePopupDialog.dismiss();
                            // Removing a friend closes the popup and then returns to the home
                            // screen.
                            CommonUtils.callHomeScreen((Activity) mContext);
                        }

                    });
                    mProfilePopupDialog.show();
                } else {
                    Intent goToOtherUserID = new Intent(mContext, OtherUserProfileActivity.class);
                    goToOtherUserID.putExtra("otherUserId", otherUserId);
                    mContext.startActivity(goToOtherUserID);
                }
                // Returning true consumes the long press, so the avatar's click listener does not
                // also fire.
                return true;
            }
        });
        // The name and the whole row both toggle selection. The avatar has its own click and
        // long-click handlers instead.
        holder.txtFriendName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemSelectUnselect(position);
            }
        });

        holder.linearParentSingleCreateEvent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemSelectUnselect(position);
            }
        });
    }

    /**
     * Toggles the row's flag and reports the row's user id to the activity as tagged or untagged.
     * It then redraws every row.
     */
    private void onItemSelectUnselect(int position) {
        if (mArrayList.get(position).isSelected()) {
            mArrayList.get(position).setSelected(false);
            mEventsCreateActivity.storeUnTaggedFriendsID(mArrayList.get(position).getUser_id());
            // ArrayList<String>.remove with a String argument removes the first equal entry by
            // value, not by index.
            if (totalArray.contains(mArrayList.get(position).getUser_id()))
                totalArray.remove(mArrayList.get(position).getUser_id());

            if (mSelectedPos.contains(mArrayList.get(position).getUser_id()))
                mSelectedPos.remove(mArrayList.get(position).getUser_id());
        } else {
            mArrayList.get(position).setSelected(true);
            mEventsCreateActivity.storeTaggedFriendsID(mArrayList.get(position).getUser_id());
            // The contains checks keep each id at most once in both lists, even if the flag and
            // the lists had drifted apart.
            if (!mSelectedPos.contains(mArrayList.get(position).getUser_id()))
                mSelectedPos.add(mArrayList.get(position).getUser_id());
            if (!totalArray.contains(mArrayList.get(position).getUser_id()))
                totalArray.add(mArrayList.get(position).getUser_id());
        }
        // Full refresh: every visible row is rebound, not only the toggled one.
        notifyDataSetChanged();
    }

    /**
     * Returns the adapter's own list rather than a copy, so later toggles and clearSelectedFriend
     * change what the caller holds.
     */
    public ArrayList<String> getSelectedUserID() {
        return mSelectedPos;
    }

    @Override
    public int getItemCount() {
        return mArrayList.size();
    }

    public class EventCreateViewHolder extends RecyclerView.ViewHolder {
        TextView txtFriendName;
        ImageView imgProfilePicture, imgTab, imgCheck,ivBirthday,ivRelationship;
        LinearLayout linearParentSingleCreateEvent;

        /**
         * Views are looked up once per holder. findViewById returns null for any id not present in
         * single_recyclerview_create_event.
         */
        public EventCreateViewHolder(View itemView) {
            super(itemView);
            ivBirthday=itemView.findViewById(R.id.ivBirthday);
            ivRelationship=itemView.findViewById(R.id.ivRelationship);
            txtFriendName = (TextView) itemView.findViewById(R.id.txtSingleCreateEventFriendName);
            imgTab = (ImageView) itemView.findViewById(R.id.imgSingleCreateEventTab);
            imgCheck = (ImageView) itemView.findViewById(R.id.imgSingleCreateEventCheck);
            imgProfilePicture = (ImageView) itemView.findViewById(R.id.imgSingleCreateEventProfilePicture);
            linearParentSingleCreateEvent = (LinearLayout) itemView.findViewById(R.id.linearParentSingleCreateEvent);
        }
    }

    /**
     * Empties mSelectedPos and clears every flag, but leaves totalArray alone and triggers no
     * redraw. Rows show as unchecked only after the caller refreshes the list.
     */
    public void clearSelectedFriend() {


        mSelectedPos.clear();
        for(int i=0;i<mArrayList.size();i++){
            mArrayList.get(i).setSelected(false);
        }
        Logger.debugD("### Selection Cleared");

    }

    /**
     * Selected look: check and tab icons visible, name in lightgreen, typeface set by CommonUtils.
     */
    private void selectCategory(EventCreateViewHolder holder) {
        holder.imgCheck.setVisibility(View.VISIBLE);
        holder.imgTab.setVisibility(View.VISIBLE);
        holder.txtFriendName.setTextColor(ContextCompat.getColor(mContext, R.color.lightgreen));
        CommonUtils.setTypeFace(mContext, holder.txtFriendName);

    }

    private void unSelectCategory(EventCreateViewHolder holder) {
        // INVISIBLE rather than GONE keeps the icons' space, so the row layout doesn't shift when
        // toggled.
        holder.imgCheck.setVisibility(View.INVISIBLE);
        holder.imgTab.setVisibility(View.INVISIBLE);
        holder.txtFriendName.setTextColor(ContextCompat.getColor(mContext, R.color.black));
        // Typeface is reset to normal because a reused holder may still carry the selected
        // typeface.
        holder.txtFriendName.setTypeface(null, Typeface.NORMAL);
    }
}
