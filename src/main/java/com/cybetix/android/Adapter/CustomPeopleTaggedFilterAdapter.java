/*
 * Lists friends as rows showing a name, birthday and relationship icons, a round profile picture
 * and a selector icon, and lets the user toggle each friend's selection. The state is the selected
 * flag on each FriendListModel.DataEntity in the caller's list. A row tap flips the flag, swaps
 * the selector icon at once and, when a PeopleTaggedFilterActivityDialog was passed in, adds the
 * friend to or removes them from that dialog's selection, then redraws. Tapping the picture opens
 * OtherUserProfileActivity for that user, and a long press opens ProfilePopupActivityDialog.
 * selectedNames reads the flags back.
 */
package com.cybetix.android.Adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.cybetix.android.Activity.OtherUserProfileActivity;
import com.cybetix.android.ActivityDialog.PeopleTaggedFilterActivityDialog;
import com.cybetix.android.ActivityDialog.ProfilePopupActivityDialog;
import com.cybetix.android.CustomClass.CircleTransform;
import com.cybetix.android.Interface.ProfilePopupListener;
import com.cybetix.android.Model.FriendListModel;
import com.cybetix.android.R;
import com.cybetix.android.Utility.CommonUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;

public class CustomPeopleTaggedFilterAdapter extends RecyclerView.Adapter<CustomPeopleTaggedFilterAdapter.MyViewHolder> {


    private static final String TAG = "CustomPeopleTaggedFilterAdapter";
    private final Context mContext;
    private ArrayList<FriendListModel.DataEntity> arrayUser = new ArrayList<>();
    private ProfilePopupActivityDialog mProfilePopupDialog;
    /**
     * Null when the two-argument constructor is used; row taps then change only the flags.
     */
    private PeopleTaggedFilterActivityDialog mDialog;

    public CustomPeopleTaggedFilterAdapter(Context mContext, PeopleTaggedFilterActivityDialog dialog, ArrayList<FriendListModel.DataEntity> userList) {
        this.mContext = mContext;
        mDialog = dialog;
        // The caller's list is kept by reference, so selection flags set here are visible to the
        // caller too.
        arrayUser = userList;
    }

    public CustomPeopleTaggedFilterAdapter(Context mContext, ArrayList<FriendListModel.DataEntity> userList) {
        this.mContext = mContext;
        arrayUser = userList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(mContext).inflate(R.layout.single_recyclerview_tag_friends, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        // Shown as first name, a space and last name.
        holder.txtUsername.setText(arrayUser.get(position).getUser_firstname() + " " + arrayUser.get(position).getUser_lastname());
        holder.bind(arrayUser.get(position));

        // CommonUtils fills these two icons from the user's birthdate and
        // relationship_status_updated fields.
        CommonUtils.setBirthday(holder.ivBirthday, arrayUser.get(position).getUser_birthdate());
        CommonUtils.setRelationship(holder.ivRelationship, arrayUser.get(position).getRelationship_status_updated());

        if (arrayUser.get(position).isSelected()) {
            holder.imgSelector.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.icn_check));
        } else {
            holder.imgSelector.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.ic_add_circle));
        }


        // The picture is loaded only for a non-empty user_image, cropped round by CircleTransform
        // with a placeholder. Because every position has its own view type, a holder is only
        // rebound at the same position.
        if (!arrayUser.get(position).getUser_image().equals("")) {



            Glide.with(mContext).load(arrayUser.get(position).getUser_image()).placeholder(R.mipmap.placeholder_me_screen).apply(RequestOptions.bitmapTransform(new CircleTransform(mContext))).into(holder.imgProfilePic);
        }

        holder.imgProfilePic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String other_userId = arrayUser.get(position).getUser_id();
                Intent intent = new Intent(mContext, OtherUserProfileActivity.class);
                // The tapped user's id is passed under the "otherUserId" extra.
                intent.putExtra("otherUserId", other_userId);
                mContext.startActivity(intent);

            }
        });
        holder.imgProfilePic.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {

                // mContext is cast to Activity, so the adapter must be built with an Activity
                // context or a long press throws ClassCastException.
                mProfilePopupDialog = new ProfilePopupActivityDialog(mContext, (Activity) mContext, arrayUser.get(position).getUser_id(), new ProfilePopupListener() {
                    @Override
                    public void onSaveProfileData(String strData) {
                        mProfilePopupDialog.dismiss();
                    }

                    @Override
                    public void onRemoveFriend() {
                        mProfilePopupDialog.dismiss();
                        // After removing a friend, the popup is closed and
                        // CommonUtils.callHomeScreen is called with the Activity.
                        CommonUtils.callHomeScreen((Activity) mContext);
                    }
                });

                mProfilePopupDialog.show();
                // Returning true consumes the long press, so the tap listener that opens the
                // profile does not fire when the finger lifts.
                return true;
            }
        });

        holder.linearLayoutMain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Toggles the flag and updates the selector icon directly. The dialog removes a
                // friend by user id but receives the whole entity when adding.
                if (arrayUser.get(position).isSelected()) {
                    arrayUser.get(position).setSelected(false);
                    holder.imgSelector.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.ic_add_circle));

                    if (mDialog != null) {
                        mDialog.removeFromSelectedList(arrayUser.get(position).getUser_id());
                    }
                } else {
                    arrayUser.get(position).setSelected(true);
                    holder.imgSelector.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.icn_check));

                    if (mDialog != null) {
                        mDialog.addMemberFromSelectedList(arrayUser.get(position));
                    }
                }

                // Rebinds all rows so every selector icon matches its flag.
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        return arrayUser.size();

    }


    /**
     * Inner Class implementing with ViewHolder of the RecyclerView.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        TextView txtUsername;
        ImageView imgProfilePic;
        RelativeLayout linearLayoutMain;
        ImageView imgSelector, ivBirthday, ivRelationship;
        public FriendListModel.DataEntity modelTagFriends;

        public MyViewHolder(View itemView) {
            super(itemView);
            txtUsername = (TextView) itemView.findViewById(R.id.txtSingleTagFriendUsername);
            imgProfilePic = (ImageView) itemView.findViewById(R.id.imgSingleTagFriendPicture);
            linearLayoutMain = (RelativeLayout) itemView.findViewById(R.id.linearSingleTagFriends);
            imgSelector = (ImageView) itemView.findViewById(R.id.imgSingleTagFriendSelector);
            ivBirthday = (ImageView) itemView.findViewById(R.id.ivBirthday);
            ivRelationship = (ImageView) itemView.findViewById(R.id.ivRelationship);
            // Stores the holder as the selector's tag, so code holding only that view can reach
            // the holder and its modelTagFriends.
            imgSelector.setTag(this);
        }

        /**
         * Keeps the row's model on the holder; onBindViewHolder calls it on every bind.
         */
        public void bind(FriendListModel.DataEntity model) {
            this.modelTagFriends = model;
        }
    }


    /**
     * Builds a new list on each call, in adapter order, holding every flagged friend; it is empty
     * when none is selected.
     */
    public ArrayList<FriendListModel.DataEntity> selectedNames() {
        ArrayList<FriendListModel.DataEntity> arrayNames = new ArrayList<>();
        for (int i = 0; i < arrayUser.size(); i++) {
            if (arrayUser.get(i).isSelected()) {
                arrayNames.add(arrayUser.get(i));
            }
        }
        return arrayNames;
    }

    /**
     * Using the position as the view type gives each row its own type. RecyclerView therefore
     * never moves a holder between positions and creates one holder per position.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

}
