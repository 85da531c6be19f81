/*
 * Lists blocked users for BlockedUserListActivity. Each row shows the full name, a round profile
 * picture, birthday and relationship icons, and the stored friend note. The activity is both the
 * Context used for inflating and image loading and the handler for the unblock icon. That icon
 * passes the user's first name, last name, id and the unblock type string back to onClickUnblock.
 * The list is held by reference, so the activity's later changes to it appear once the adapter is
 * notified.
 */
package com.cybetix.android.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cybetix.android.Activity.BlockedUserListActivity;
import com.cybetix.android.CustomClass.CircleTransform;
import com.cybetix.android.Model.BlockedUserList;
import com.cybetix.android.R;
import com.cybetix.android.Utility.CommonUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;

public class CustomBlockedUserListAdapter extends RecyclerView.Adapter<CustomBlockedUserListAdapter.MyViewHolder> {

    /**
     * Same object as mContext, kept with its concrete type so that onClickUnblock and getString
     * can be called on it.
     */
    BlockedUserListActivity mBlockedUserListActivity;
    Context mContext;
    private ArrayList<BlockedUserList.DataBean> arrayBlockedList = new ArrayList<>();

    public CustomBlockedUserListAdapter(BlockedUserListActivity activity,ArrayList<BlockedUserList.DataBean> blockedList){
        this.arrayBlockedList=blockedList;
        this.mBlockedUserListActivity=activity;
        this.mContext=activity;
    }
    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.single_blocked_user_item, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, final int position) {
        // toString is called on both name parts, so either one being null throws while binding; a
        // single space joins them, so Ann and Lee show as "Ann Lee".
        holder.txtUserName.setText(arrayBlockedList.get(position).getFirst_name().toString()+" "+arrayBlockedList.get(position).getLast_name().toString());
        CommonUtils.setBirthday(holder.ivBirthday,arrayBlockedList.get(position).getUser_birthdate());
        CommonUtils.setRelationship(holder.ivRelationship,arrayBlockedList.get(position).getRelationship_status_updated());

        // The placeholder shows while the picture loads and stays if the load fails, so every row
        // gets an avatar even without a usable URL.
        Glide.with(mContext).load(arrayBlockedList.get(position).getUser_image())
                .placeholder(R.mipmap.placeholder_me_screen)
                .error(R.mipmap.placeholder_me_screen)
                .centerCrop()
                .fitCenter().apply(RequestOptions.bitmapTransform(new CircleTransform(mContext))).into(holder.imgUserProfile);
        holder.imgUnblock.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The fourth argument is the text of the typeUnBlock string resource, read through
                // the activity at the moment of the tap.
                mBlockedUserListActivity.onClickUnblock(arrayBlockedList.get(position).getFirst_name(), arrayBlockedList.get(position).getLast_name(), arrayBlockedList.get(position).getUser_id(), "" + mBlockedUserListActivity.getString(R.string.typeUnBlock));

            }
        });
        // The note is set last; a null note passed to setText shows as empty text.
        holder.tvNotes.setText(arrayBlockedList.get(position).getFriend_note());
    }

    @Override
    public int getItemCount() {
        return arrayBlockedList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView txtUserName,tvNotes;
        ImageView imgUserProfile,imgUnblock,ivBirthday,ivRelationship;
        /**
         * Looks up all six row views once, when the holder is created, so binding does not search
         * the layout again.
         */
        public MyViewHolder(View itemView) {
            super(itemView);

            txtUserName = (TextView) itemView.findViewById(R.id.txtSingleBlockedListUserName);
            tvNotes = (TextView) itemView.findViewById(R.id.tvNotes);
            imgUserProfile = (ImageView) itemView.findViewById(R.id.imgSingleBlockedListProfile);
            imgUnblock = (ImageView) itemView.findViewById(R.id.imgSingleBlockedListUnblock);
            ivBirthday = itemView.findViewById(R.id.ivBirthday);
            ivRelationship = itemView.findViewById(R.id.ivRelationship);
        }
    }
}
