/*
 * Fills a RecyclerView with friends from a FriendListModel list so the user can pick someone to
 * chat with. Each row shows the full name, a circular avatar loaded through Glide, birthday and
 * relationship icons set by CommonUtils, and an arrow icon chosen by theme. A row tap hands the
 * friend's id, name and image to the P2PChatCallback. An avatar tap opens OtherUserProfileActivity
 * through the activity given to setFromWhere. A long press on the avatar shows a
 * ProfilePopupActivityDialog for other users and opens the profile screen for the signed-in user's
 * own entry.
 */
package com.cybetix.android.Adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cybetix.android.Activity.MainActivity;
import com.cybetix.android.Activity.OtherUserProfileActivity;
import com.cybetix.android.ActivityDialog.P2PChatNewUserSelectionActivityDialog;
import com.cybetix.android.ActivityDialog.ProfilePopupActivityDialog;
import com.cybetix.android.Application.MyApplication;
import com.cybetix.android.CustomClass.CircleTransform;
import com.cybetix.android.Interface.P2PChatCallback;
import com.cybetix.android.Interface.ProfilePopupListener;
import com.cybetix.android.Model.FriendListModel;
import com.cybetix.android.R;
import com.cybetix.android.Utility.CommonUtils;
import com.cybetix.android.Utility.SharedPreferenceClass;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

public class P2PChatNewUserSelectionAdapter extends RecyclerView.Adapter<P2PChatNewUserSelectionAdapter.MyViewHolder> {
    private static final String TAG = P2PChatNewUserSelectionAdapter.class.getSimpleName();
    private final Context mContext;
    /**
     * Read once per view holder to pick the arrow icon that matches the current theme.
     */
    SharedPreferenceClass mSharedPreferenceClass;
    private ArrayList<FriendListModel.DataEntity> arrayUser;
    private P2PChatCallback userIDCallback;
    private P2PChatNewUserSelectionActivityDialog dialog;
    /**
     * Sent to the profile screen as the isFromP2PList extra; it stays false until setFromWhere
     * sets it.
     */
    private boolean isFromP2PList = false;
    /**
     * Set only through setFromWhere; the avatar tap casts it to MainActivity, so setFromWhere must
     * have been called with a MainActivity before that tap.
     */
    private Activity activity;
    private P2PChatNewUserSelectionActivityDialog p2PChatNewUserSelectionActivityDialog;
    /**
     * Kept in a field so the popup's listener callbacks can dismiss their own dialog; each long
     * press on another user replaces it.
     */
    private ProfilePopupActivityDialog mProfilePopupDialog;

    /**
     * The list is kept by reference, so the caller's later edits are what getItemCount and binding
     * read.
     */
    public P2PChatNewUserSelectionAdapter(Context context, P2PChatNewUserSelectionActivityDialog p2PChatNewUserSelectionActivityDialog, ArrayList<FriendListModel.DataEntity> arrayUser, P2PChatCallback userIDCallback) {
        this.mContext = context;
        this.arrayUser = arrayUser;
        this.p2PChatNewUserSelectionActivityDialog = p2PChatNewUserSelectionActivityDialog;
        this.userIDCallback = userIDCallback;
        mSharedPreferenceClass = new SharedPreferenceClass(mContext);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // inflating recycler item view
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.single_recyclerview_tag_friends, parent, false);

        return new MyViewHolder(itemView);
    }

    /**
     * Returns the same list object the adapter binds from.
     */
    public ArrayList<FriendListModel.DataEntity> getArrayUser() {
        return arrayUser;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        CommonUtils.setBirthday(holder.ivBirthday, arrayUser.get(position).getUser_birthdate());
        CommonUtils.setRelationship(holder.ivRelationship, arrayUser.get(position).getRelationship_status_updated());

        // Full name is first and last name joined by one space; the same string goes to
        // createNewChat on a row tap.
        holder.txtUsername.setText(arrayUser.get(position).getUser_firstname() + " " +
                arrayUser.get(position).getUser_lastname());
        // Shows the placeholder while loading and on error, skips the fade animation, and crops
        // the image to a circle with CircleTransform.
        Glide.with(mContext).load(arrayUser.get(position).getUser_image()).placeholder(R.mipmap.placeholder_me_screen)
                .dontAnimate().error(R.mipmap.placeholder_me_screen).transform(new CircleTransform(mContext)).into(holder.imgProfilePic);
        // A row tap passes the entry's user id, full name and image to the callback, which then
        // creates the chat.
        holder.linearLayoutMain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.i(TAG, "onClickRetry: userID >> " + arrayUser.get(position).getUser_id());
                userIDCallback.createNewChat(arrayUser.get(position).getUser_id(), arrayUser.get(position).getUser_firstname() + " " + arrayUser.get(position).getUser_lastname(), arrayUser.get(position).getUser_image());

            }
        });
        // An avatar tap starts OtherUserProfileActivity with request code 1003, so its result
        // returns to MainActivity's onActivityResult; the isFromP2PList flag travels as an extra.
        holder.imgProfilePic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String otherUserID = arrayUser.get(position).getUser_id();
                Intent intent = new Intent(mContext, OtherUserProfileActivity.class);
                intent.putExtra("otherUserId", otherUserID);
                intent.putExtra("isFromP2PList", isFromP2PList);
                ((MainActivity) activity).startActivityForResult(intent, 1003);
            }
        });
        holder.imgProfilePic.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // The signed-in user's id is turned into a string by concatenation and compared
                // ignoring case; any other user gets the popup, while the user's own entry goes to
                // the profile screen.
                if (!arrayUser.get(position).getUser_id().equalsIgnoreCase("" + MyApplication.getAppPref().getUserID())) {
                    // mContext is passed both as a context and cast to Activity, so the adapter
                    // must be built with an Activity context.
                    mProfilePopupDialog = new ProfilePopupActivityDialog(mContext, (Activity) mContext, arrayUser.get(position).getUser_id(), new ProfilePopupListener() {
                        @Override
                        public void onSaveProfileData(String UserId) {
                            mProfilePopupDialog.dismiss();
                        }

                        @Override
                        public void onRemoveFriend() {
                            mProfilePopupDialog.dismiss();
                            // After a friend is removed, the popup closes and
                            // CommonUtils.callHomeScreen is called with the host activity.
                            CommonUtils.callHomeScreen((Activity) mContext);
                        }
                    });
                    mProfilePopupDialog.show();
                } else {
                    // This path starts the profile screen directly, with no request code and no
                    // isFromP2PList extra.
                    String otherUserID = arrayUser.get(position).getUser_id();
                    Intent intent = new Intent(mContext, OtherUserProfileActivity.class);
                    intent.putExtra("otherUserId", otherUserID);
                    mContext.startActivity(intent);
                }
                // Returning true consumes the long press, so the avatar's tap listener does not
                // also fire.
                return true;
            }
        });
    }

    @Override
    public int getItemCount() {
        return arrayUser.size();
    }

    public void setFromWhere(boolean fromP2PList, Activity activity, P2PChatNewUserSelectionActivityDialog dialog) {
        this.isFromP2PList = fromP2PList;
        this.dialog = dialog;
        this.activity = activity;
    }

    /**
     * Every position gets its own view type, so RecyclerView reuses a holder only for a row at
     * that same position.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public FriendListModel.DataEntity modelTagFriends;
        TextView txtUsername;
        ImageView imgSelector;
        RelativeLayout linearLayoutMain;
        ImageView imgProfilePic;
        ImageView ivBirthday, ivRelationship;

        public MyViewHolder(View itemView) {
            super(itemView);

            txtUsername = (TextView) itemView.findViewById(R.id.txtSingleTagFriendUsername);
            imgProfilePic = (ImageView) itemView.findViewById(R.id.imgSingleTagFriendPicture);
            linearLayoutMain = (RelativeLayout) itemView.findViewById(R.id.linearSingleTagFriends);
            imgSelector = (ImageView) itemView.findViewById(R.id.imgSingleTagFriendSelector);
            ivBirthday = itemView.findViewById(R.id.ivBirthday);
            ivRelationship = itemView.findViewById(R.id.ivRelationship);
            // Theme id 1 gets icn_right_arrow and every other id gets ic_arrow_right; the icon is
            // fixed when the holder is created, not when it is bound.
            if (mSharedPreferenceClass.getThemeID() == 1) {
                imgSelector.setImageResource(R.mipmap.icn_right_arrow);
            } else {
                imgSelector.setImageResource(R.mipmap.ic_arrow_right);
            }
        }
    }


}
