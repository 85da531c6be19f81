/*
 * Shows a list of friends as rows with a name, profile picture, birthday and relationship icons
 * and a check mark image, for tagging people on a post. The constructor takes the list to show,
 * whether the post belongs to the current user, and a row-tap listener. onBindViewHolder wires
 * each row so a row tap reaches that listener only when the post is the user's own or the row is
 * the user themself. Taps and long presses on a picture open a profile screen or a profile popup.
 * selectedNames reads a second list, which must first be handed in through allItemArrayList.
 */
package com.cybetix.android.Adapter;

import android.annotation.SuppressLint;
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

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.cybetix.android.Activity.OtherUserProfileActivity;
import com.cybetix.android.ActivityDialog.ProfilePopupActivityDialog;
import com.cybetix.android.Application.MyApplication;
import com.cybetix.android.CustomClass.CircleTransform;
import com.cybetix.android.Interface.ProfilePopupListener;
import com.cybetix.android.Model.FriendListModel;
import com.cybetix.android.R;
import com.cybetix.android.Utility.CommonUtils;
import com.cybetix.android.Utility.SharedPreferenceClass;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;

public class TagUnTagSelectedFriendAdapter extends RecyclerView.Adapter<TagUnTagSelectedFriendAdapter.MyViewHolder> {
    private static final String TAG = TagUnTagSelectedFriendAdapter.class.getSimpleName();
    private final Context mContext;
    private onItemClickListener mOnItemClickListener;
    /**
     * When true, every row shows the check mark and every row tap is forwarded; when false, only
     * the current user's own row keeps either.
     */
    boolean isPostMine = false;
    SharedPreferenceClass mSharedPreferenceClass;
    /**
     * The constructor stores the caller's list reference rather than a copy, so the rows come from
     * the same list object the caller holds.
     */
    private ArrayList<FriendListModel.DataEntity> arrayUser = new ArrayList<>();
    /**
     * List scanned by selectedNames, separate from arrayUser; it stays empty until
     * allItemArrayList supplies one.
     */
    private ArrayList<FriendListModel.DataEntity> copyArrayUser = new ArrayList<>();
    /**
     * Holds the most recent popup so its listener callbacks can dismiss it; each long press on
     * another user's picture replaces it.
     */
    private ProfilePopupActivityDialog mProfilePopupDialog;

    public TagUnTagSelectedFriendAdapter(Context mContext, ArrayList<FriendListModel.DataEntity> arrayUser, boolean is_post_mine, onItemClickListener onItemClickListener) {
        this.mContext = mContext;
        this.arrayUser = arrayUser;
        this.isPostMine = is_post_mine;
        mSharedPreferenceClass = new SharedPreferenceClass(mContext);
        mOnItemClickListener = onItemClickListener;
    }


    /**
     * Keeps the list reference, so isSelected flags changed later on these entries are still seen
     * when selectedNames runs.
     */
    public void allItemArrayList(ArrayList<FriendListModel.DataEntity> userArrayList) {
        copyArrayUser = userArrayList;
    }

    /**
     * Returning the position gives every row its own view type, so RecyclerView only reuses a
     * holder for the position it was created for, and view state set during a bind is not carried
     * to a different position.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(mContext).inflate(R.layout.single_recyclerview_tag_friends, parent, false);
        return new MyViewHolder(v);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        holder.txtUsername.setText(arrayUser.get(position).getUser_firstname() + " " + arrayUser.get(position).getUser_lastname());
        holder.bind(arrayUser.get(position));
        CommonUtils.setBirthday(holder.ivBirthday, arrayUser.get(position).getUser_birthdate());
        CommonUtils.setRelationship(holder.ivRelationship, arrayUser.get(position).getRelationship_status_updated());
        // The check icon is set on every bind; only its visibility changes below.
        holder.imgSelector.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.icn_check));

        // On someone else's post, rows other than the current user's hide the check mark, and the
        // current user's row keeps the layout's visibility. Example: with isPostMine false and
        // current user id 42, a row with id "42" keeps its check mark and a row with id "17" is
        // set to GONE.
        if (!isPostMine) {
            if (!arrayUser.get(position).getUser_id().equals(mSharedPreferenceClass.getUserID() + "")) {
                holder.imgSelector.setVisibility(View.GONE);
            }
        } else {
            holder.imgSelector.setVisibility(View.VISIBLE);
        }

        // Loading is skipped when the image URL is empty, so imgProfilePic keeps what the layout
        // shows; for a non-empty URL the placeholder shows during loading and the circle transform
        // crops the result round.
        if (!arrayUser.get(position).getUser_image().equals("")) {
            Glide.with(mContext)
                    .load(arrayUser.get(position).getUser_image())
                    .placeholder(R.mipmap.placeholder_me_screen)
                    .apply(RequestOptions.bitmapTransform(new CircleTransform(mContext)))
                    .dontAnimate()
                    .into(holder.imgProfilePic);
        }

        // Opens the tapped user's profile, passing the row's user id as the otherUserId extra.
        holder.imgProfilePic.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                /**
                 * Call another user profile
                 */
                String otherUserId = arrayUser.get(position).getUser_id();
                Intent intentProfile = new Intent(mContext, OtherUserProfileActivity.class);
                intentProfile.putExtra("otherUserId", otherUserId);
                mContext.startActivity(intentProfile);
            }

        });

        // A long press on anyone other than the logged-in user opens a profile popup; on the
        // user's own picture it opens the profile screen as a tap would. Here the current id comes
        // from MyApplication's preference object and is compared ignoring case.
        holder.imgProfilePic.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                final String user_id = arrayUser.get(position).getUser_id();
                if (!user_id.equalsIgnoreCase("" + MyApplication.getAppPref().getUserID())) {
                    // The Context is cast to Activity, so the adapter must be built with an
                    // Activity context or this long press throws ClassCastException.
                    mProfilePopupDialog = new ProfilePopupActivityDialog(mContext, (Activity) mContext, arrayUser.get(position).getUser_id(), new ProfilePopupListener() {
                        @Override
                        public void onSaveProfileData(String additionalBio) {
                            mProfilePopupDialog.dismiss();
                        }

                        @Override
                        public void onRemoveFriend() {
                            // After a friend is removed, the popup closes and the app returns to
                            // the home screen.
                            mProfilePopupDialog.dismiss();
                            CommonUtils.callHomeScreen((Activity) mContext);
                        }
                    });
                    mProfilePopupDialog.show();
                } else {
                    String otherUserId = arrayUser.get(position).getUser_id();
                    Intent intentProfile = new Intent(mContext, OtherUserProfileActivity.class);
                    intentProfile.putExtra("otherUserId", otherUserId);
                    mContext.startActivity(intentProfile);
                }
                // Returning true consumes the long press, so the click listener does not also run
                // on release.
                return true;
            }
        });

        // A row tap reports its position and user id only when the post is the user's own or the
        // row is the user themself; in any other case the tap does nothing.
        holder.linearLayoutMain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isPostMine || arrayUser.get(position).getUser_id().equals("" + mSharedPreferenceClass.getUserID())) {
                    mOnItemClickListener.onItemClickListener(position, arrayUser.get(position).getUser_id());
                }
            }
        });

        // A View holds a single click listener, so this assignment replaces the one set above and
        // is the one that runs; both open the same profile screen.
        holder.imgProfilePic.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                /**
                 * Call another user profile
                 */
                String otherUserId = arrayUser.get(position).getUser_id();

                Intent intentProfile = new Intent(mContext, OtherUserProfileActivity.class);
                intentProfile.putExtra("otherUserId", otherUserId);

                mContext.startActivity(intentProfile);
            }

        });

        // This likewise replaces the long-press listener set above with one that behaves the same.
        holder.imgProfilePic.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                final String user_id = arrayUser.get(position).getUser_id();
                if (!user_id.equalsIgnoreCase("" + MyApplication.getAppPref().getUserID())) {
                    mProfilePopupDialog = new ProfilePopupActivityDialog(mContext, (Activity) mContext, arrayUser.get(position).getUser_id(), new ProfilePopupListener() {
                        @Override
                        public void onSaveProfileData(String additionalBio) {
                            mProfilePopupDialog.dismiss();
                        }

                        @Override
                        public void onRemoveFriend() {
                            mProfilePopupDialog.dismiss();
                            CommonUtils.callHomeScreen((Activity) mContext);
                        }
                    });
                    mProfilePopupDialog.show();
                } else {
                    String otherUserId = arrayUser.get(position).getUser_id();
                    Intent intentProfile = new Intent(mContext, OtherUserProfileActivity.class);
                    intentProfile.putExtra("otherUserId", otherUserId);
                    mContext.startActivity(intentProfile);
                }
                return true;
            }
        });
    }

    @Override
    public int getItemCount() {
        return arrayUser.size();
    }

    /**
     * Collects, in list order, the entries of copyArrayUser whose isSelected flag is set. It
     * returns an empty list if allItemArrayList was never called or nothing is selected, and it
     * builds a new list on each call.
     */
    public ArrayList<FriendListModel.DataEntity> selectedNames() {
        ArrayList<FriendListModel.DataEntity> selectedNames = new ArrayList<>();
        Log.i(TAG, "selectedNames: " + copyArrayUser.size());
        for (int i = 0; i < copyArrayUser.size(); i++) {
            if (copyArrayUser.get(i).isSelected()) {
                selectedNames.add(copyArrayUser.get(i));
            }
        }
        return selectedNames;
    }

    /**
     * Callback for row taps that pass the ownership check in the row click handler.
     */
    public interface onItemClickListener {
        void onItemClickListener(int position, String user_id);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView txtUsername;
        ImageView imgProfilePic, imgBlackBorder;
        ImageView imgSelector, ivBirthday, ivRelationship;
        RelativeLayout linearLayoutMain;
        public FriendListModel.DataEntity modelTagFriends;

        public MyViewHolder(View itemView) {
            super(itemView);
            txtUsername = (TextView) itemView.findViewById(R.id.txtSingleTagFriendUsername);
            imgProfilePic = (ImageView) itemView.findViewById(R.id.imgSingleTagFriendPicture);
            imgBlackBorder = (ImageView) itemView.findViewById(R.id.imgBlackBorder);
            linearLayoutMain = (RelativeLayout) itemView.findViewById(R.id.linearSingleTagFriends);
            imgSelector = (ImageView) itemView.findViewById(R.id.imgSingleTagFriendSelector);
            ivBirthday = (ImageView) itemView.findViewById(R.id.ivBirthday);
            ivRelationship = (ImageView) itemView.findViewById(R.id.ivRelationship);
            // Tagging the selector view with its holder lets code that has only the view get the
            // holder back through getTag.
            this.imgSelector.setTag(this);

        }

        /**
         * Keeps a reference to the bound entry on the holder; onBindViewHolder calls this on every
         * bind.
         */
        public void bind(FriendListModel.DataEntity modelTagFriends) {
            this.modelTagFriends = modelTagFriends;
        }
    }
}
