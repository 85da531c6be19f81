/*
 * Shows a list of friends as RecyclerView rows with name, avatar, birthday and relationship icons,
 * plus a check or add icon taken from each model's selected flag. The adapter never changes
 * selection itself. A row tap passes the user id and row position to the
 * ListOfFriendForGroupInfoActivityDialog's storeUnTaggedSelectedID. Flag changes come back through
 * setChecked and setUnChecked, which refresh the list. getArrayUser exposes the live list so the
 * dialog can read or edit it.
 */
package com.cybetix.android.ActivityDialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.cybetix.android.CustomClass.CircleTransform;
import com.cybetix.android.Model.FriendListModel;
import com.cybetix.android.Model.FriendListModelNearBy;
import com.cybetix.android.R;
import com.cybetix.android.Utility.CommonUtils;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

public class CustomTagGroupEditSelectedFriendsAdapter extends RecyclerView.Adapter<CustomTagGroupEditSelectedFriendsAdapter.MyViewHolder> {

    private static final String TAG = "CustomTagGroupEditSelectedFriendsAdapter";
    private final Context mContext;
    /**
     * The caller's list, stored by reference. getArrayUser returns this same object, so edits made
     * through it change what the adapter shows after the next refresh.
     */
    private ArrayList<FriendListModelNearBy.DataBean.AllFriendsBean> arrayUser;
    private FriendListModel.DataEntity tagFriends;
    private ListOfFriendForGroupInfoActivityDialog tagFriendsActivityDialog;

    public CustomTagGroupEditSelectedFriendsAdapter(Context context, ListOfFriendForGroupInfoActivityDialog tagFriendsActivityDialog, ArrayList<FriendListModelNearBy.DataBean.AllFriendsBean> array) {
        this.mContext = context;
        this.arrayUser = array;
        this.tagFriendsActivityDialog = tagFriendsActivityDialog;
    }

    /**
     * Matches ids case-insensitively; every matching entry is flagged and the list is refreshed
     * once per match, and nothing happens when no id matches.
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
    public CustomTagGroupEditSelectedFriendsAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {

        View itemView = LayoutInflater.from(mContext).inflate(R.layout.single_recyclerview_tag_friends, parent, false);

        return new CustomTagGroupEditSelectedFriendsAdapter.MyViewHolder(itemView);
    }

    public ArrayList<FriendListModelNearBy.DataBean.AllFriendsBean> getArrayUser() {
        return arrayUser;
    }

    @Override
    public void onBindViewHolder(final CustomTagGroupEditSelectedFriendsAdapter.MyViewHolder holder, final int position) {
        holder.txtUsername.setText(arrayUser.get(position).getUser_firstname() + " " + arrayUser.get(position).getUser_lastname());

        // set Birthday icon
        CommonUtils.setBirthday(holder.ivBirthday, arrayUser.get(position).getUser_birthdate());
        CommonUtils.setRelationship(holder.ivRelationship, arrayUser.get(position).getRelationship_status_updated());

        // Loading is skipped for an empty URL. Otherwise a failed load also falls back to the
        // placeholder image.
        if (!arrayUser.get(position).getUser_image().equals("")) {
            Glide.with(mContext).load(arrayUser.get(position).getUser_image())
                    .placeholder(R.mipmap.placeholder_me_screen)
                    .error(R.mipmap.placeholder_me_screen)
                    .transform(new CircleTransform(mContext))
                    .into(holder.imgProfilePic);
        }

        // The icon follows the model flag, so it only changes after setChecked or setUnChecked
        // refreshes the list.
        if (arrayUser.get(position).isSelected()) {
            holder.imgSelector.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.icn_check));
        } else {
            holder.imgSelector.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.ic_add_circle));
        }

        // The tap only reports the id and the bound position. The dialog decides what happens, and
        // any redraw depends on it calling back into this adapter.
        holder.linearLayoutMain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tagFriendsActivityDialog.storeUnTaggedSelectedID(arrayUser.get(position).getUser_id(), position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return arrayUser.size();
    }

    /**
     * Each position gets its own view type, so RecyclerView does not share holders between
     * positions.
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

        public MyViewHolder(View itemView) {
            super(itemView);
            txtUsername = (TextView) itemView.findViewById(R.id.txtSingleTagFriendUsername);
            imgProfilePic = (ImageView) itemView.findViewById(R.id.imgSingleTagFriendPicture);
            linearLayoutMain = (RelativeLayout) itemView.findViewById(R.id.linearSingleTagFriends);
            imgSelector = (ImageView) itemView.findViewById(R.id.imgSingleTagFriendSelector);
            ivBirthday = itemView.findViewById(R.id.ivBirthday);
            ivRelationship = itemView.findViewById(R.id.ivRelationship);
        }
    }
}
