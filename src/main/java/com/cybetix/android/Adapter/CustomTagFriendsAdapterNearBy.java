/*
 * Shows nearby friends to tag, using the same row layout as the other tag friends list. It keeps
 * two records of the choice in step. The first is the selected flag on each list item, which
 * drives the check or add icon; the second is the tagged and untagged id stores in the owning
 * dialog, which a row tap updates. setChecked and setUnChecked let outside code change flags by
 * user id; they rebind the rows but do not call the dialog, so the dialog's stores follow only
 * taps.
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

public class CustomTagFriendsAdapterNearBy extends RecyclerView.Adapter<CustomTagFriendsAdapterNearBy.MyViewHolder> {

    private static final String TAG = CustomTagFriendsAdapterNearBy.class.getSimpleName();
    private final Context mContext;
    private TagFriendsActivityDialogNewPost tagFriendsActivityDialog;
    private ArrayList<FriendListModelNearBy.DataBean.NearbyFriendsBean> arrayUser;
    private FriendListModel.DataEntity tagFriends;

    public CustomTagFriendsAdapterNearBy(Context mContext, TagFriendsActivityDialogNewPost tagFriendsActivityDialog, ArrayList<FriendListModelNearBy.DataBean.NearbyFriendsBean> arrayList) {
        this.mContext = mContext;
        // The caller's list object is kept rather than copied, so flag changes here land on the
        // caller's items.
        this.arrayUser = arrayList;
        this.tagFriendsActivityDialog = tagFriendsActivityDialog;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(mContext).inflate(R.layout.single_recyclerview_tag_friends, parent, false);
        return new MyViewHolder(v);
    }


    /**
     * Returns the live list, not a copy, carrying the current selected flags.
     */
    public ArrayList<FriendListModelNearBy.DataBean.NearbyFriendsBean> getArrayUser() {
        return arrayUser;

    }
    /**
     * Marks every item whose user id matches str, ignoring case, and rebinds once per match. For
     * example, ids "A1" and "a1" both match "a1" and cause two rebinds. With no match, the list
     * and the screen are left unchanged.
     */
    public void setChecked(String str){
      for(int i=0;i<arrayUser.size();i++){
          if(arrayUser.get(i).getUser_id().equalsIgnoreCase(str)){
              arrayUser.get(i).setSelected(true);
              notifyDataSetChanged();
          }
      }
    }
    /**
     * Clears the flag for every matching user id in the same way as setChecked, and also does not
     * tell the dialog.
     */
    public void setUnChecked(String str){
        for(int i=0;i<arrayUser.size();i++){
            if(arrayUser.get(i).getUser_id().equalsIgnoreCase(str)){
                arrayUser.get(i).setSelected(false);
                notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        holder.txtUsername.setText(arrayUser.get(position).getUser_firstname() + " " + arrayUser.get(position).getUser_lastname());
        // Update the birthday and relationship icons
        CommonUtils.setBirthday(holder.ivBirthday, arrayUser.get(position).getUser_birthdate());
        CommonUtils.setRelationship(holder.ivRelationship, arrayUser.get(position).getRelationship_status_updated());
        // An empty image URL skips loading. Otherwise the placeholder covers loading and failure,
        // dontAnimate shows the result without a fade, and CircleTransform crops it round.
        if (!arrayUser.get(position).getUser_image().equals("")) {
            Glide
                    .with(mContext)
                    .load(arrayUser.get(position).getUser_image())
                    .placeholder(R.mipmap.placeholder_me_screen)
                    .dontAnimate()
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
                // A tap flips this row's flag and reports the same change to the dialog, so the
                // dialog's stores receive each tap in order. Tapping one friend twice gives a
                // store call and then an unstore call for that id.
                if (arrayUser.get(position).isSelected()) {
                    arrayUser.get(position).setSelected(false);
                    // The icon is set directly so this row changes at once; the rebind below draws
                    // it again from the flag.
                    holder.imgSelector.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.ic_add_circle));
                    tagFriendsActivityDialog.storeUnTaggedNearByFriendsID(arrayUser.get(position).getUser_id());
                } else {
                    arrayUser.get(position).setSelected(true);
                    holder.imgSelector.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.icn_check));
                    tagFriendsActivityDialog.storeTaggedNearByFriendsID(arrayUser.get(position).getUser_id());
                }

                // Rebinding redraws every row from the flags, which also shows any changes made
                // through setChecked or setUnChecked.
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

        public MyViewHolder(View itemView) {
            super(itemView);
            this.txtUsername = (TextView) itemView.findViewById(R.id.txtSingleTagFriendUsername);
            this.imgProfilePic = (ImageView) itemView.findViewById(R.id.imgSingleTagFriendPicture);
            this.linearLayoutMain = (RelativeLayout) itemView.findViewById(R.id.linearSingleTagFriends);
            this.imgSelector = (ImageView) itemView.findViewById(R.id.imgSingleTagFriendSelector);
            this.ivBirthday = (ImageView) itemView.findViewById(R.id.iv_birthday);
            this.ivRelationship = (ImageView) itemView.findViewById(R.id.iv_relationship);
        }

    }

    @Override
    public int getItemViewType(int position) {
        // Each position gets its own view type, so RecyclerView only hands a recycled holder back
        // to the same position.
        return position;
    }



}
