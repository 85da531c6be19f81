/*
 * Shows the friends already chosen for tagging, using the same row layout and the same name,
 * picture, selector icon, birthday and relationship markers as the tag picker. Unlike the picker,
 * a row tap changes no flag here. It passes the user id and the row position to the dialog's
 * storeUnTaggedSelectedID and leaves any list or flag change to the dialog. setChecked and
 * setUnChecked set flags by user id, and each match requests a full redraw.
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

public class CustomTagSelectedFriendsAdapter extends RecyclerView.Adapter<CustomTagSelectedFriendsAdapter.MyViewHolder> {

    private static final String TAG = "CustomTagSelectedFriendsAdapter";
    private final Context mContext;
    /**
     * Chosen friends in display order. It is stored as passed and returned by getArrayUser, so
     * edits made through either reference show up here.
     */
    private ArrayList<FriendListModelNearBy.DataBean.AllFriendsBean> arrayUser;
    private FriendListModel.DataEntity tagFriends;
    private TagFriendsActivityDialogNewPost tagFriendsActivityDialog;


    public CustomTagSelectedFriendsAdapter(Context c, TagFriendsActivityDialogNewPost tagFriendsActivityDialog, ArrayList<FriendListModelNearBy.DataBean.AllFriendsBean> arrayUser) {
        this.mContext = c;
        this.arrayUser = arrayUser;
        this.tagFriendsActivityDialog = tagFriendsActivityDialog;
    }


    /**
     * Sets the flag on every id that matches ignoring case. Each match triggers its own full
     * redraw, and with no match nothing happens.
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
     * Clears the flag on every case-insensitive id match, redrawing once per match.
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

        // The name is the first and last name joined by one space.
        holder.txtUsername.setText(arrayUser.get(position).getUser_firstname() + " " + arrayUser.get(position).getUser_lastname());

        // The picture is only loaded for a non-empty URL. equals is called on it, so a null URL is
        // not allowed. Failures fall back to the placeholder.
        if (!arrayUser.get(position).getUser_image().equals("")) {

            Glide.with(mContext).load(arrayUser.get(position).getUser_image())
                    .placeholder(R.mipmap.placeholder_me_screen)
                    .error(R.mipmap.placeholder_me_screen)
                    .transform(new CircleTransform(mContext))
                    .into(holder.imgProfilePic);
        }


        // The icon mirrors the stored flag, so whatever the dialog changes is shown on the next
        // bind.
        if (arrayUser.get(position).isSelected())
            holder.imgSelector.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.icn_check));
        else
            holder.imgSelector.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.ic_add_circle));

        CommonUtils.setBirthday(holder.ivBirthday, arrayUser.get(position).getUser_birthdate());

        CommonUtils.setRelationship(holder.ivRelationship, arrayUser.get(position).getRelationship_status_updated());


        // The position captured here is the one from the last bind. The dialog gets both it and
        // the id, so it can find the row either way.
        holder.linearLayoutMain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                tagFriendsActivityDialog.storeUnTaggedSelectedID(arrayUser.get(position).getUser_id(), position);
            }
        });


    }

    @Override
    public int getItemCount() {
        return arrayUser.size();
    }


    /**
     * One view type per position keeps each holder tied to the position it was created for.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }


    /**
     * Row views are looked up once by id from the shared tag-friends layout.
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
