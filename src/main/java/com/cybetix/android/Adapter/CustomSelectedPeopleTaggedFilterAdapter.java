/*
 * Lists the people a user has chosen. Each row shows the name, birthday and relationship icons, a
 * check or add icon taken from the item's selected flag, and a round profile picture. Taps go
 * three ways: tapping the picture opens that user's profile screen, a long press on it opens a
 * profile popup dialog, and tapping the row hands the user id to the listener given to the
 * constructor. The adapter itself never changes the selected flags; selectedNames reads them back
 * from the shared list.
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
import com.cybetix.android.ActivityDialog.ProfilePopupActivityDialog;
import com.cybetix.android.CustomClass.CircleTransform;
import com.cybetix.android.Interface.ProfilePopupListener;
import com.cybetix.android.Model.FriendListModel;
import com.cybetix.android.R;
import com.cybetix.android.Utility.CommonUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;

public class CustomSelectedPeopleTaggedFilterAdapter extends RecyclerView.Adapter<CustomSelectedPeopleTaggedFilterAdapter.MyViewHolder> {


    private static final String TAG = CustomSelectedPeopleTaggedFilterAdapter.class
            .getSimpleName();
    private final Context mContext;
    private ArrayList<FriendListModel.DataEntity> arrayUser = new ArrayList<>();
    /**
     * Receives the user id of a tapped row; it must not be null, since each row click calls it
     * directly.
     */
    private onItemClickListener mOnItemClickListener;
    /**
     * Holds the popup opened by the latest long press so that its listener callbacks can dismiss
     * it.
     */
    private ProfilePopupActivityDialog mProfilePopupDialog;

    public interface onItemClickListener {
        public void onItemClickListener(String user_id);
    }

    public CustomSelectedPeopleTaggedFilterAdapter(Context mContext, ArrayList<FriendListModel.DataEntity> arrayListFriendID, onItemClickListener mOnItemClickListener) {
        this.mContext = mContext;
        // Keeps the caller's list object itself rather than a copy.
        this.arrayUser = arrayListFriendID;
        this.mOnItemClickListener = mOnItemClickListener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(mContext).inflate(R.layout.single_recyclerview_tag_friends, parent, false);
        return new MyViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        holder.txtUsername.setText(arrayUser.get(position).getUser_firstname() + " " + arrayUser.get(position).getUser_lastname());
        holder.bind(arrayUser.get(position));
        // Update the birthday and relationship icons
          CommonUtils.setBirthday(holder.ivBirthday,arrayUser.get(position).getUser_birthdate());
          CommonUtils.setRelationship(holder.ivRelationship,arrayUser.get(position).getRelationship_status_updated());
        if (arrayUser.get(position).isSelected()) {
            holder.imgSelector.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.icn_check));
        } else {
            holder.imgSelector.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.ic_add_circle));
        }

        // Only non-empty image URLs are loaded; Glide shows the placeholder while loading and
        // draws the result through CircleTransform so it appears round.
        if (!arrayUser.get(position).getUser_image().equals("")) {
            Glide.with(mContext).load(arrayUser.get(position).getUser_image()).placeholder(R.mipmap.placeholder_me_screen).apply(RequestOptions.bitmapTransform(new CircleTransform(mContext))).into(holder.imgProfilePic);
        }

        holder.imgProfilePic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String otherUserId = arrayUser.get(position).getUser_id();
                Intent intent = new Intent(mContext, OtherUserProfileActivity.class);
                // The profile screen receives the id under the extra key "otherUserId".
                intent.putExtra("otherUserId", otherUserId);
                mContext.startActivity(intent);
            }
        });

        holder.imgProfilePic.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {

                // The context is cast to Activity here and again when a friend is removed, so the
                // adapter must be built with an Activity context or a long press throws
                // ClassCastException.
                mProfilePopupDialog = new ProfilePopupActivityDialog(mContext, (Activity) mContext, arrayUser.get(position).getUser_id(),

                        new ProfilePopupListener() {
                            @Override
                            public void onSaveProfileData(String user_id) {
                                mProfilePopupDialog.dismiss();
                            }

                            @Override
                            public void onRemoveFriend() {
                                // The popup is dismissed before the Activity is handed to
                                // CommonUtils.callHomeScreen.
                                mProfilePopupDialog.dismiss();
                                CommonUtils.callHomeScreen((Activity)
                                        mContext);
                            }
                        });
                mProfilePopupDialog.show();
                // Returning true consumes the long press, so the picture's click listener
                // does not run when the finger lifts.
                return true;
            }
        });

        holder.linearLayoutMain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The position used is the one captured when this row was bound.
                mOnItemClickListener.onItemClickListener(arrayUser.get(position).getUser_id());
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
        /**
         * Set by bind to the item shown in this row, so code holding the holder can reach that
         * item's data.
         */
        public FriendListModel.DataEntity modelTagFriends;

        public MyViewHolder(View itemView) {
            super(itemView);
            this.txtUsername = (TextView) itemView.findViewById(R.id.txtSingleTagFriendUsername);
            this.imgProfilePic = (ImageView) itemView.findViewById(R.id.imgSingleTagFriendPicture);
            this.linearLayoutMain = (RelativeLayout) itemView.findViewById(R.id.linearSingleTagFriends);
            this.imgSelector = (ImageView) itemView.findViewById(R.id.imgSingleTagFriendSelector);
            this.ivBirthday = (ImageView) itemView.findViewById(R.id.iv_birthday);
            this.ivRelationship = (ImageView) itemView.findViewById(R.id.iv_relationship);
            // Tagging the selector view with its holder lets code that only has the view look up
            // the holder and its bound item.
            this.imgSelector.setTag(this);
        }

        public void bind(FriendListModel.DataEntity modelTagFriends) {
            this.modelTagFriends = modelTagFriends;
        }

    }

    /**
     * Builds a new list of the items whose selected flag is set, kept in list order. For example,
     * flags false, true, true give the second and third entries. An empty list comes back when no
     * flag is set.
     */
    public ArrayList<FriendListModel.DataEntity> selectedNames() {
        ArrayList<FriendListModel.DataEntity> arrayList = new ArrayList<>();
        for (int i = 0; i < arrayUser.size(); i++) {
            if (arrayUser.get(i).isSelected()) {
                arrayList.add(arrayUser.get(i));
            }
        }
        return arrayList;
    }

    @Override
    public int getItemViewType(int position) {
        // Each position gets its own view type, so RecyclerView only hands a recycled holder back
        // to the same position.
        return position;
    }
}
