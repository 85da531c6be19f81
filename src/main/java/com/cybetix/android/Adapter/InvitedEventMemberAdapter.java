/*
 * Lists the members invited to an event. Each row shows an optional role label, a two-line name, a
 * circular photo and a border for anyone who is not a friend. Tapping the photo opens that
 * member's profile. A long press sends the member's friend status, id, an action word, the isAdmin
 * flag, the row position and the full name to EventDetailsActivity.callLongPressItems, except when
 * the member is the logged-in user or the event owner. The logged-in user's id is read once, in
 * the constructor.
 */
package com.cybetix.android.Adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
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

public class InvitedEventMemberAdapter extends RecyclerView.Adapter<InvitedEventMemberAdapter.AttendingEventUserViewHolder> {

    private ArrayList<EventMemberList.DataBean.InvitedBean> mAttendingEventMemberList;
    private SharedPreferenceClass mPref;
    /**
     * Numeric id of the logged-in user. On long press it is turned into text with String.valueOf
     * and compared with each member's string user_id.
     */
    private int loginUserID;
    private Context mContext;
    private EventDetailsActivity mEventDetailsActivity;
    /**
     * Starts false and is passed unchanged as the isAdmin argument of every callLongPressItems
     * call made here.
     */
    private boolean isAdmin = false;
    private ProfilePopupActivityDialog mProfilePopupDialog;

    public InvitedEventMemberAdapter(Context mContext, ArrayList<EventMemberList.DataBean.InvitedBean> mAttendingEventMemberList, EventDetailsActivity mEventDetailsActivity) {
        this.mContext = mContext;
        this.mAttendingEventMemberList = mAttendingEventMemberList;
        this.mEventDetailsActivity = mEventDetailsActivity;
        mPref = new SharedPreferenceClass(mContext);
        loginUserID = mPref.getUserID();

    }

    @Override
    public AttendingEventUserViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false, so RecyclerView attaches the row itself while the parent's layout
        // params still apply.
        View view = LayoutInflater.from(mContext).inflate(R.layout.row_attending_and_invited_event_member, parent, false);
        return new AttendingEventUserViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull AttendingEventUserViewHolder holder, final int position) {

        final EventMemberList.DataBean.InvitedBean inviteBean = mAttendingEventMemberList.get(position);

        // The role label is hidden for "member" in any letter case. Any other user_type is shown
        // as it is. Both branches set visibility, because a reused holder may still carry the
        // previous row's state.
        if (inviteBean.getUser_type().equalsIgnoreCase("member")) {
            holder.txtEventMemberRole.setVisibility(View.GONE);
        } else {
            holder.txtEventMemberRole.setText(inviteBean.getUser_type());
            holder.txtEventMemberRole.setVisibility(View.VISIBLE);
        }

        // Puts first and last name on separate lines of the name label. The long-press path builds
        // a one-line version joined by a space.
        String firstName = "" + inviteBean.getFirst_name() + "\n" + inviteBean.getLast_name();
        holder.txtMemberName.setText(firstName);

        CommonUtils.displayImageWithCircleView(inviteBean.getUser_image(), mContext, holder.imgEventMemberThumb);

        // The border is hidden only when friend equals "friends" in any letter case. Every other
        // value shows it.
        if (inviteBean.getFriend().equalsIgnoreCase("friends")) {
            holder.imgBlackBorder.setVisibility(View.GONE);
        } else {
            holder.imgBlackBorder.setVisibility(View.VISIBLE);
        }


        holder.imgEventMemberThumb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The member's string id travels to the profile screen as the "otherUserId" extra.
                String otherUserId = inviteBean.getUser_id();
                Intent intent = new Intent(mContext, OtherUserProfileActivity.class);
                intent.putExtra("otherUserId", otherUserId);
                mContext.startActivity(intent);
            }
        });

        holder.imgEventMemberThumb.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {

                // This one-line full name is the last argument of callLongPressItems.
                String allLikeMemberName = "" + inviteBean.getFirst_name() + " " + inviteBean.getLast_name();

                // Skip the logged-in user and the event owner
                if (!inviteBean.getUser_id().equals(String.valueOf(loginUserID)) && !inviteBean.getUser_type().equalsIgnoreCase("owner")) {

                    // The action word is "Add" when is_admin is false and "Remove" when it is
                    // true. The position sent along is the one captured at bind time.
                    if (!inviteBean.isIs_admin()) {
                        mEventDetailsActivity.callLongPressItems(inviteBean.getFriend(), inviteBean.getUser_id(), "Add", isAdmin, position, allLikeMemberName);
                    } else if (inviteBean.isIs_admin()) {
                        mEventDetailsActivity.callLongPressItems(inviteBean.getFriend(), inviteBean.getUser_id(), "Remove", isAdmin, position, allLikeMemberName);
                    } else if (!isAdmin) {
                        mEventDetailsActivity.callLongPressItems(inviteBean.getFriend(), inviteBean.getUser_id(), "NoAdmin", isAdmin, position, allLikeMemberName);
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
        // The row count reads the list passed to the constructor, so whoever changes that list
        // must notify the adapter.
        return mAttendingEventMemberList.size();
    }

    /**
     * Looks up the four row views once per inflated row, so binding does not repeat findViewById.
     */
    public class AttendingEventUserViewHolder extends RecyclerView.ViewHolder {

        private ImageView imgEventMemberThumb, imgBlackBorder;
        private AppCompatTextView txtEventMemberRole, txtMemberName;

        public AttendingEventUserViewHolder(View itemView) {
            super(itemView);

            imgEventMemberThumb = itemView.findViewById(R.id.imgEventMemberThumb);
            imgBlackBorder = itemView.findViewById(R.id.imgBlackBorder);
            txtEventMemberRole = itemView.findViewById(R.id.txt_member_role);
            txtMemberName = itemView.findViewById(R.id.txtMemberName);
        }
    }
}
