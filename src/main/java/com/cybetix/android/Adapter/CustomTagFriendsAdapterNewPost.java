/*
 * Lists nearby friends in a tag picker and keeps each friend's selected flag in step with the
 * hosting dialog. Rows are bound from a list of AllFriendsBean objects. A tap on a row flips that
 * bean's flag, swaps the check or add icon, and reports the user id to the dialog's tagged or
 * untagged store. setChecked and setUnChecked can also set flags by user id, and then redraw every
 * row. The constructor stores the list as passed and getArrayUser returns that same list, so flag
 * changes are seen by every holder of it.
 */
package com.cybetix.android.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.cybetix.android.ActivityDialog.TagFriendsActivityDialogNewPost;
import com.cybetix.android.CustomClass.CircleTransform;
import com.cybetix.android.Model.FriendListModel;
import com.cybetix.android.Model.FriendListModelNearBy;
import com.cybetix.android.R;
import com.cybetix.android.Utility.CommonUtils;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

public class CustomTagFriendsAdapterNewPost extends RecyclerView.Adapter<CustomTagFriendsAdapterNewPost.MyViewHolder> {

    private static final String TAG = "CustomTagFriendsAdapterNewPost";
    private final Context mContext;
    /**
     * Rows in display order. Each bean's selected flag decides its row icon.
     */
    private ArrayList<FriendListModelNearBy.DataBean.AllFriendsBean> arrayUser;
    private FriendListModel.DataEntity tagFriends;
    /**
     * Told of every row tap, with the tapped friend's user id.
     */
    private TagFriendsActivityDialogNewPost tagFriendsActivityDialog;


    public CustomTagFriendsAdapterNewPost(Context c, TagFriendsActivityDialogNewPost tagFriendsActivityDialog, ArrayList<FriendListModelNearBy.DataBean.AllFriendsBean> arrayUser) {
        this.mContext = c;
        this.arrayUser = arrayUser;
        this.tagFriendsActivityDialog = tagFriendsActivityDialog;
    }


    /**
     * Marks every friend whose id matches userId ignoring case, so "AB12" matches "ab12". A full
     * redraw is requested once per match, and with no match nothing changes and nothing is
     * redrawn.
     */
    public void setChecked(String userId) {
        for (int i = 0; i < arrayUser.size(); i++) {
            if (arrayUser.get(i).getUser_id().equalsIgnoreCase(userId)) {
                arrayUser.get(i).setSelected(true);
                notifyDataSetChanged();
            }
        }
    }


    /**
     * Mirror of setChecked: clears the flag for each case-insensitive id match and redraws once
     * per match.
     */
    public void setUnChecked(String userId) {
        for (int i = 0; i < arrayUser.size(); i++) {
            if (arrayUser.get(i).getUser_id().equalsIgnoreCase(userId)) {
                arrayUser.get(i).setSelected(false);
                notifyDataSetChanged();
            }
        }
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // inflate the item layout
        View v = LayoutInflater.from(mContext).inflate(R.layout.single_recyclerview_tag_friends, parent, false);

        return new MyViewHolder(v);
    }

    public ArrayList<FriendListModelNearBy.DataBean.AllFriendsBean> getArrayUser() {
        return arrayUser;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        // The shown name is the first and last name joined by a single space.
        holder.txtUsername.setText(arrayUser.get(position).getUser_firstname() + " " + arrayUser.get(position).getUser_lastname());


        CommonUtils.setBirthday(holder.ivBirthday, arrayUser.get(position).getUser_birthdate());
        CommonUtils.setRelationship(holder.ivRelationship, arrayUser.get(position).getRelationship_status_updated());


        // Glide starts only for a non-empty image URL, and equals is called on it, so the URL must
        // not be null. The placeholder also stands in when loading fails, and the loaded picture
        // is cropped to a circle.
        if (!arrayUser.get(position).getUser_image().equals("")) {

            Glide.with(mContext).load(arrayUser.get(position).getUser_image())
                    .placeholder(R.mipmap.placeholder_me_screen)
                    .error(R.mipmap.placeholder_me_screen)
                    .transform(new CircleTransform(mContext))
                    .into(holder.imgProfilePic);
        }


        // The icon is read from the stored flag, so rebinding after notifyDataSetChanged restores
        // the check mark or the add circle.
        if (arrayUser.get(position).isSelected())
            holder.imgSelector.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.icn_check));
        else
            holder.imgSelector.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.ic_add_circle));

        // The listener keeps the position from this bind. The full redraw at the end of each tap
        // rebinds every row, which replaces every listener with a fresh position.
        holder.linearLayoutMain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flag, icon and dialog call change together, so the dialog is told of each toggle
                // in the same direction the flag moved.
                if (arrayUser.get(position).isSelected()) {
                    arrayUser.get(position).setSelected(false);
                    holder.imgSelector.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.ic_add_circle));
                    tagFriendsActivityDialog.storeUnTaggedFriendsID(arrayUser.get(position).getUser_id());
                } else {
                    arrayUser.get(position).setSelected(true);
                    holder.imgSelector.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.icn_check));
                    tagFriendsActivityDialog.storeTaggedFriendsID(arrayUser.get(position).getUser_id());
                }
                notifyDataSetChanged();

            }
        });


    }

    @Override
    public int getItemCount() {
        return arrayUser.size();
    }


    /**
     * Each position is its own view type, so RecyclerView only reuses a holder at the position it
     * was made for.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }


    /**
     * Holds the row views, found once by id in the single_recyclerview_tag_friends layout.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView txtUsername;
        ImageView imgProfilePic;
        RelativeLayout linearLayoutMain;
        ImageView imgSelector, ivBirthday, ivRelationship;

        public MyViewHolder(View itemView) {
            super(itemView);
            txtUsername = itemView.findViewById(R.id.txtSingleTagFriendUsername);
            imgProfilePic = itemView.findViewById(R.id.imgSingleTagFriendPicture);
            linearLayoutMain = itemView.findViewById(R.id.linearSingleTagFriends);
            imgSelector = itemView.findViewById(R.id.imgSingleTagFriendSelector);
            ivBirthday = itemView.findViewById(R.id.iv_birthday);
            ivRelationship = itemView.findViewById(R.id.iv_relationship);
        }
    }


}
