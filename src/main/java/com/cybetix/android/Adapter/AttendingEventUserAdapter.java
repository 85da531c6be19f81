/*
 * Shows the members attending an event, each with a round avatar, a two-line name, a role label
 * and a black border when the member is not a friend. Tapping an avatar opens that member's
 * profile. A long press on any member other than the current user and the event owner passes the
 * member's friend status, id, an "Add" or "Remove" admin action, the adapter's admin flag, the row
 * position and full name to EventDetailsActivity.callLongPressItems.
 */
package com.cybetix.android.Adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.cybetix.android.Activity.EventDetailsActivity;
import com.cybetix.android.Activity.OtherUserProfileActivity;
import com.cybetix.android.ActivityDialog.ProfilePopupActivityDialog;
import com.cybetix.android.Model.EventMemberList;
import com.cybetix.android.R;
import com.cybetix.android.Utility.CommonUtils;
import com.cybetix.android.Utility.SharedPreferenceClass;

import java.util.ArrayList;

public class AttendingEventUserAdapter extends RecyclerView.Adapter<AttendingEventUserAdapter.AttendingEventUserViewHolder> {

    private Context mContext;
    /**
     * The caller's list is kept by reference and indexed directly by position.
     */
    private ArrayList<EventMemberList.DataBean.AcceptedBean> mAttendingEventMemberList;
    private SharedPreferenceClass mSharedPrefs;
    final String userID;
    private boolean isAdmin = false;
    private EventDetailsActivity eventDetailsActivity;
    private ProfilePopupActivityDialog mProfilePopupDialog;



    public AttendingEventUserAdapter(Context context, ArrayList<EventMemberList.DataBean.AcceptedBean> attending, EventDetailsActivity eventDetailsActivity) {
        mContext = context;
        mAttendingEventMemberList = attending;
        this.eventDetailsActivity = eventDetailsActivity;
        mSharedPrefs = new SharedPreferenceClass(mContext);
        // Read once here and stored as a string so it can be compared with each member's user id
        // string on long press.
        userID = String.valueOf(mSharedPrefs.getUserID());
    }

    @Override
    public AttendingEventUserViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.row_attending_and_invited_event_member, parent, false);
        return new AttendingEventUserViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final AttendingEventUserViewHolder holder, final int position) {
        final EventMemberList.DataBean.AcceptedBean mMyEventModel = mAttendingEventMemberList.get(position);

        // Ordinary members, matched ignoring case, get no label; any other type is shown as its
        // raw text, and VISIBLE is set again because a recycled holder may have had the label
        // hidden.
        if (mMyEventModel.getUser_type().equalsIgnoreCase("member")) {
            holder.txtEventMemberRole.setVisibility(View.GONE);
        } else {
            holder.txtEventMemberRole.setText(mMyEventModel.getUser_type());
            holder.txtEventMemberRole.setVisibility(View.VISIBLE);
        }

        // The newline puts first and last names on separate lines.
        holder.txtMemberName.setText(mMyEventModel.getFirst_name() + "\n" + mMyEventModel.getLast_name());
        CommonUtils.displayImageWithCircleView(mMyEventModel.getUser_image(), mContext, holder.imgEventMemberThumb);

        // The border is shown for every friend value except "friends", ignoring case, and both
        // branches set it so recycled rows stay correct.
        if(mMyEventModel.getFriend().equalsIgnoreCase("friends")){
            holder.imgBlackBorder.setVisibility(View.GONE);
        }else{
            holder.imgBlackBorder.setVisibility(View.VISIBLE);
        }
            holder.imgEventMemberThumb.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The listener captures this row's model at bind time, so a tap opens the
                    // profile of the member shown when the row was bound.
                    String sOtOtherUserId = mMyEventModel.getUser_id();
                    Intent intent = new Intent(mContext, OtherUserProfileActivity.class);
                    intent.putExtra("otherUserId", sOtOtherUserId);
                    mContext.startActivity(intent);
                }
            });

        holder.imgEventMemberThumb.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {

                String userName = mMyEventModel.getFirst_name() + " " + mMyEventModel.getLast_name();

                // Admin options are offered for everyone except the current user and the event owner
                if (!mMyEventModel.getUser_id().equals(userID) && !mMyEventModel.getUser_type().equalsIgnoreCase("owner")) {
                    // Members without the admin flag get the "Add" action and admins get "Remove";
                    // the position passed along is the one captured at bind time.
                    if (!mMyEventModel.isIs_admin()) {
                        eventDetailsActivity.callLongPressItems(mMyEventModel.getFriend(), mMyEventModel.getUser_id(), "Add", isAdmin, position, userName);
                    } else {
                        if (mMyEventModel.isIs_admin()) {
                            eventDetailsActivity.callLongPressItems(mMyEventModel.getFriend(), mMyEventModel.getUser_id(), "Remove", isAdmin, position, userName);
                        } else if (!isAdmin) {
                            eventDetailsActivity.callLongPressItems(mMyEventModel.getFriend(), mMyEventModel.getUser_id(), "NoAdmin", isAdmin, position, userName);
                        }
                    }
                }
                // Returning true consumes the long press, so the click listener does not also run
                // on release.
                return true;
            }
        });
    }

    @Override
    public int getItemCount() {
        // The list must be non-null; an empty list shows no rows.
        return mAttendingEventMemberList.size();
    }

    /**
     * Looks up the four row views once when a row is inflated, so each bind reuses them without
     * searching the layout again.
     */
    public class AttendingEventUserViewHolder extends RecyclerView.ViewHolder {
        private ImageView imgEventMemberThumb;
        private ImageView imgBlackBorder;

        private AppCompatTextView txtEventMemberRole;
        private AppCompatTextView txtMemberName;

        public AttendingEventUserViewHolder(View itemView) {
            super(itemView);

            imgEventMemberThumb = (ImageView) itemView.findViewById(R.id.imgEventMemberThumb);
            imgBlackBorder = (ImageView) itemView.findViewById(R.id.imgBlackBorder);
            txtEventMemberRole = (AppCompatTextView) itemView.findViewById(R.id.txt_member_role);
            txtMemberName = (AppCompatTextView) itemView.findViewById(R.id.txtMemberName);
        }
    }
}
