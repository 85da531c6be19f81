/*
 * Shows friends to tag and lets taps toggle any number of them. Each row has the name, birthday
 * and relationship icons, a round profile picture and a check or add icon. The selection lives in
 * the selected flag of each item in the list given to the constructor. A tap flips the flag, swaps
 * the icon and rebinds all rows, and getArrayUser hands the same list back so the caller can read
 * which friends are checked.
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

import com.cybetix.android.ActivityDialog.TagFriendsActivityDialog;
import com.cybetix.android.CustomClass.CircleTransform;
import com.cybetix.android.Model.FriendListModel;
import com.cybetix.android.R;
import com.cybetix.android.Utility.CommonUtils;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

public class CustomTagFriendsAdapter extends RecyclerView.Adapter<CustomTagFriendsAdapter.MyViewHolder> {

    private static final String TAG = CustomTagFriendsAdapter.class.getSimpleName();
    private final Context mContext;
    private TagFriendsActivityDialog tagFriendsActivityDialog;
    private ArrayList<FriendListModel.DataEntity> arrayUser;
    private FriendListModel.DataEntity tagFriends;

    public CustomTagFriendsAdapter(Context mContext, TagFriendsActivityDialog tagFriendsActivityDialog, ArrayList<FriendListModel.DataEntity> arrayList) {
        this.mContext = mContext;
        // The caller's list object is kept rather than copied, so the flags set by taps land on
        // the caller's items.
        this.arrayUser = arrayList;
        this.tagFriendsActivityDialog = tagFriendsActivityDialog;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(mContext).inflate(R.layout.single_recyclerview_tag_friends, parent, false);
        return new MyViewHolder(v);
    }


    /**
     * Returns the live list, not a copy, so changes the caller makes to it show up in the rows
     * after the next rebind.
     */
    public ArrayList<FriendListModel.DataEntity> getArrayUser() {
        return arrayUser;

    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        holder.txtUsername.setText(arrayUser.get(position).getUser_firstname() + " " + arrayUser.get(position).getUser_lastname());
        holder.bind(arrayUser.get(position));
        // Update the birthday and relationship icons
        CommonUtils.setBirthday(holder.ivBirthday, arrayUser.get(position).getUser_birthdate());
        CommonUtils.setRelationship(holder.ivRelationship, arrayUser.get(position).getRelationship_status_updated());
        // An empty image URL skips loading. Otherwise the placeholder covers both loading and
        // failure, and CircleTransform crops the picture round.
        if (!arrayUser.get(position).getUser_image().equals("")) {
            Glide
                    .with(mContext)
                    .load(arrayUser.get(position).getUser_image())
                    .placeholder(R.mipmap.placeholder_me_screen)
                    .error(R.mipmap.placeholder_me_screen)
                    .transform(new CircleTransform(mContext))
                    .into(holder.imgProfilePic);
        }
        if (arrayUser.get(position).isSelected()) {
            holder.imgSelector.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.icn_check));
        } else {
            holder.imgSelector.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.ic_add_circle));
        }
        holder.linearLayoutMain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Toggle example: an unchecked friend becomes checked and shows the check icon,
                // and a second tap restores the add icon. Other rows keep their flags, so several
                // friends can be checked at once.
                if (arrayUser.get(position).isSelected()) {
                    arrayUser.get(position).setSelected(false);
                    // The icon is set directly so this row changes at once; the rebind below draws
                    // it again from the flag.
                    holder.imgSelector.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.ic_add_circle));
                } else {
                    arrayUser.get(position).setSelected(true);
                    holder.imgSelector.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.icn_check));
                }
                notifyDataSetChanged();
            }
        });

    }

    @Override
    public int getItemCount() {
        return arrayUser.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        TextView txtUsername;
        ImageView imgProfilePic;
        RelativeLayout linearLayoutMain;
        ImageView imgSelector;
        ImageView ivBirthday;
        ImageView ivRelationship;
        public FriendListModel.DataEntity modelTagFriends;

        public MyViewHolder(View itemView) {
            super(itemView);
            this.txtUsername = (TextView) itemView.findViewById(R.id.txtSingleTagFriendUsername);
            this.imgProfilePic = (ImageView) itemView.findViewById(R.id.imgSingleTagFriendPicture);
            this.linearLayoutMain = (RelativeLayout) itemView.findViewById(R.id.linearSingleTagFriends);
            this.imgSelector = (ImageView) itemView.findViewById(R.id.imgSingleTagFriendSelector);
            this.ivBirthday = (ImageView) itemView.findViewById(R.id.iv_birthday);
            this.ivRelationship = (ImageView) itemView.findViewById(R.id.iv_relationship);
        }

        public void bind(FriendListModel.DataEntity modelTagFriends) {
            this.modelTagFriends = modelTagFriends;
        }

    }

    @Override
    public int getItemViewType(int position) {
        // Each position gets its own view type, so RecyclerView only hands a recycled holder back
        // to the same position.
        return position;
    }
}
