/*
 * Lists group members in a RecyclerView, one card per member, taken from a list the caller owns.
 * Each bind fills in the name, an optional decoded note, the birthday and relationship badges and
 * a Glide-loaded profile photo. It then marks owners and admins with a badge and replaces the name
 * with "You" for the signed-in user. Tapping the photo opens OtherUserProfileActivity for that
 * member. Long-pressing the photo or the card passes the row position to the host's CallLongPress
 * callback.
 */
package com.cybetix.android.Adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.cybetix.android.Activity.OtherUserProfileActivity;
import com.cybetix.android.Application.MyApplication;
import com.cybetix.android.Model.GroupMemberModel;
import com.cybetix.android.R;
import com.cybetix.android.Utility.CommonUtils;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class GroupMemberListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_FOOTER = 1;
    private static final int TYPE_ITEM = 0;
    private List<GroupMemberModel.DataBean.GroupMembersBean> mGroupMemberList = new ArrayList<>();
    Activity activity;
    int intArraySize = 0;
    CallLongPress callLongPress;
    boolean isAdmin = false;
    int isOwnGroup = 0;

    public GroupMemberListAdapter(Activity activity, List<GroupMemberModel.DataBean.GroupMembersBean> groupMemberList, CallLongPress callLongPress) {
        // The adapter keeps the caller's list reference rather than copying it, so later edits to
        // that list show after a notify call.
        this.mGroupMemberList = groupMemberList;
        this.activity = activity;

        this.callLongPress = callLongPress;
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.custom_group_memberlist, parent, false);
        return new MyViewHolder(v);

    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        // The signed-in user's id is turned into a string so it can be compared with each member's
        // string user id below.
        String user_id = String.valueOf(MyApplication.getAppPref().getUserID());


        if (holder instanceof MyFooterHolder) {


        } else if (holder instanceof MyViewHolder) {
            final MyViewHolder myViewHolder = (MyViewHolder) holder;
            final GroupMemberModel.DataBean.GroupMembersBean groupMembersBean = mGroupMemberList.get(position);


            // The full name is set first; the role branches below may overwrite it with "You".
            myViewHolder.txtUsername.setText(groupMembersBean.getFirst_name() + " " + groupMembersBean.getLast_name());
            // A null note hides the notes line; any non-null value, even an empty one, is decoded
            // and shown.
            if(groupMembersBean.getFriend_note() == null)
            {
                myViewHolder.txtUserNotes.setVisibility(View.GONE);
            }else
            {
                myViewHolder.txtUserNotes.setVisibility(View.VISIBLE);
                myViewHolder.txtUserNotes.setText(""+ CommonUtils.decodeString(groupMembersBean.getFriend_note()));
            }


            //Set birthday and relationship Ui
            CommonUtils.setBirthday(myViewHolder.ivBirthday, groupMembersBean.getUser_birthdate());
            CommonUtils.setRelationship(myViewHolder.ivRelationship, groupMembersBean.getRelationship_status_updated());

            Glide.with(activity).load(groupMembersBean.getUser_image()).
                    placeholder(R.drawable.placeholder)
                    .error(R.drawable.placeholder)
                    .centerCrop()
                    .fitCenter()
                    .dontAnimate()
                    .into(myViewHolder.imgProfilePic);

            // getUser_type() must be non-null here. Owner and admin differ only in the badge
            // drawable, and both also show "You" for the signed-in user. Regular members always
            // hide the badge, which matters because every row shares one view type, so a recycled
            // card may still carry the previous member's badge.
            if(groupMembersBean.getUser_type().equalsIgnoreCase("owner")) {
                myViewHolder.ivAdmin.setVisibility(View.VISIBLE);
                myViewHolder.ivAdmin.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.owner));
                if (user_id.equals(groupMembersBean.getUser_id())) {
                    myViewHolder.txtUsername.setText("You");
                }
            } else if(groupMembersBean.getUser_type().equalsIgnoreCase("admin")) {
                myViewHolder.ivAdmin.setVisibility(View.VISIBLE);
                myViewHolder.ivAdmin.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.admin));
                if (user_id.equals(groupMembersBean.getUser_id())) {
                    myViewHolder.txtUsername.setText("You");

                }
            } else {
                if (user_id.equals(groupMembersBean.getUser_id())) {
                    myViewHolder.txtUsername.setText("You");
                    myViewHolder.ivAdmin.setVisibility(View.GONE);
                } else {
                    myViewHolder.ivAdmin.setVisibility(View.GONE);
                }
            }

            // Reads the member id at click time from the bean captured during this bind and passes
            // it as "otherUserId".
            myViewHolder.imgProfilePic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String user_id = groupMembersBean.getUser_id();
                    Intent intent = new Intent(activity, OtherUserProfileActivity.class);
                    intent.putExtra("otherUserId", user_id);
                    activity.startActivity(intent);
                }
            });

            // Returning true consumes the long click.
            myViewHolder.imgProfilePic.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    openBottomDialog(position);
                    return true;
                }
            });

            // Unlike the photo's listener, this returns false, so the long click is not marked as
            // consumed after the callback runs.
            myViewHolder.llparentlayout.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    openBottomDialog(position);
                    return false;
                }
            });
        }
    }

    /**
     * Forwards the adapter position unchanged to the host callback; the member itself is not
     * looked up here.
     */
    private void openBottomDialog(int adminPosition) {
        callLongPress.callLongPressItems(adminPosition);
    }

    /*For Main Item View Holder*/
    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView txtUsername;
        TextView txtMemberStatus;
        ImageView imgBlackBorder;
        ImageView imgProfilePic;
        ImageView ivAdmin;
        TextView txtUserNotes;
        ImageView ivBirthday, ivRelationship;
        private final CardView llparentlayout;

        public MyViewHolder(View itemView) {
            super(itemView);

            txtUsername = (TextView) itemView.findViewById(R.id.txtSingleP2PUserName);
            imgProfilePic = (ImageView) itemView.findViewById(R.id.imgSingleP2PProfilePic);
            ivBirthday = itemView.findViewById(R.id.ivBirthdayItem);
            ivRelationship = itemView.findViewById(R.id.ivRelationshipItem);
            txtUserNotes = (TextView)itemView.findViewById(R.id.txtUserNotes);
            // The card root is the view that receives the card's long-press listener in the bind.
            llparentlayout = itemView.findViewById(R.id.llParentLayout);
            ivAdmin = itemView.findViewById(R.id.ivAdmin);

        }
    }

    /*For Footer View Holder*/
    public class MyFooterHolder extends RecyclerView.ViewHolder {

        public MyFooterHolder(View itemView) {
            super(itemView);

        }
    }

    @Override
    public int getItemCount() {
        // Each call also records the current size in intArraySize.
        intArraySize = mGroupMemberList.size();
        return intArraySize;
    }

    @Override
    public int getItemViewType(int position) {
        // Every position reports TYPE_ITEM, so each holder is a MyViewHolder and all cards share
        // one recycling pool.
        return TYPE_ITEM;
    }

    /**
     * Host callback for long presses; this adapter calls only callLongPressItems, passing the
     * pressed row's position.
     */
    public interface CallLongPress {
        void callLongPressItems(int position);
        void isAdmin(boolean isAdmin);
    }
}
