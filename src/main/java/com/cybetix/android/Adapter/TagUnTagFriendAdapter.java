/*
 * Lists friends in a RecyclerView so users can be tagged in or un-tagged from one post. Each row
 * shows the name, the birthday and relationship icons, the profile picture and a selector icon
 * that follows the entry's selected flag. Tapping a row sends a tag or un-tag request for that
 * friend and post. Only a successful response flips the selected flag in both the shown list and
 * the full list, redraws the selector and, when a host dialog was given, tells it to add or remove
 * the member. removemember reaches the same un-tag request by user id, and selectedNames collects
 * the tagged entries from the full list.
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

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.cybetix.android.Activity.OtherUserProfileActivity;
import com.cybetix.android.ActivityDialog.ProfilePopupActivityDialog;
import com.cybetix.android.ActivityDialog.TagUnTagUserInPostActivityDialog;
import com.cybetix.android.Application.MyApplication;
import com.cybetix.android.CustomClass.CircleTransform;
import com.cybetix.android.CustomClass.RippleProgressDialog;
import com.cybetix.android.Interface.ProfilePopupListener;
import com.cybetix.android.Model.FriendListModel;
import com.cybetix.android.Model.TagUnTagFriendModel;
import com.cybetix.android.R;
import com.cybetix.android.Retrofit.ApiClient;
import com.cybetix.android.Retrofit.ApiInterface;
import com.cybetix.android.Utility.CommonUtils;
import com.cybetix.android.Utility.Logger;
import com.cybetix.android.Utility.SharedPreferenceClass;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Changes are allowed only when isPostMine is true or the row is the current user. The same test
 * decides whether a row tap sends a request, whether removemember calls the server and whether the
 * selector stays visible.
 */
public class TagUnTagFriendAdapter extends RecyclerView.Adapter<TagUnTagFriendAdapter.MyViewHolder> {
    private static final String TAG = TagUnTagFriendAdapter.class.getSimpleName();
    SharedPreferenceClass mSharedPreferenceClass;
    boolean isPostMine = false;
    /**
     * Shared by both requests; it is shown non-cancelable while a request is in flight and
     * dismissed in every callback.
     */
    RippleProgressDialog mRippleProgressDialog;
    /**
     * Holds the most recent popup so that its listener callbacks can dismiss it.
     */
    private ProfilePopupActivityDialog mProfilePopupDialog;
    /**
     * arrayUser is the list drawn and counted. copyArrayUser is set by allItemArrayList, read by
     * selectedNames and updated at the same index as arrayUser when a tag request succeeds.
     */
    private ArrayList<FriendListModel.DataEntity> arrayUser = new ArrayList<>();
    private ArrayList<FriendListModel.DataEntity> copyArrayUser = new ArrayList<>();
    /**
     * Left null by the constructor that takes no dialog.
     */
    private TagUnTagUserInPostActivityDialog dialog;
    private Context mContext;
    /**
     * Sent as the post id with every tag and un-tag request.
     */
    private String postId = "";

    /**
     * Use this form when a host dialog must be told about each successful tag or un-tag.
     */
    public TagUnTagFriendAdapter(Context mContext, TagUnTagUserInPostActivityDialog dialog, ArrayList<FriendListModel.DataEntity> arrayUser, boolean isPostMine, String postId) {
        this.mContext = mContext;
        this.arrayUser = arrayUser;
        this.isPostMine = isPostMine;
        this.postId = postId;

        mSharedPreferenceClass = new SharedPreferenceClass(mContext);
        this.dialog = dialog;

        mRippleProgressDialog = new RippleProgressDialog(mContext);
    }
    /**
     * Leaves dialog null, so success callbacks only update the lists and the icons.
     */
    public TagUnTagFriendAdapter(Context mContext, ArrayList<FriendListModel.DataEntity> arrayUser, boolean isPostMine, String postId) {
        this.mContext = mContext;
        this.arrayUser = arrayUser;
        this.isPostMine = isPostMine;
        this.postId = postId;

        mSharedPreferenceClass = new SharedPreferenceClass(mContext);

        mRippleProgressDialog = new RippleProgressDialog(mContext);
    }

    /**
     * Keeps a reference to the given list, not a copy, so later changes made by either side are
     * seen by both. The tag callback indexes this list by row position, so it must be at least as
     * long as arrayUser and in the same order.
     */
    public void allItemArrayList(ArrayList<FriendListModel.DataEntity> arrayAllUser) {
        copyArrayUser = arrayAllUser;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row view to the parent itself.
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.single_recyclerview_tag_friends, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        // First and last name are joined with one space, so "Ann" and "Lee" show as "Ann Lee".
        holder.txtUsername.setText(arrayUser.get(position).getUser_firstname() + " " + arrayUser.get(position).getUser_lastname());
        holder.bind(arrayUser.get(position));

        CommonUtils.setBirthday(holder.ivBirthday,arrayUser.get(position).getUser_birthdate());
        CommonUtils.setRelationship(holder.ivRelationship,arrayUser.get(position).getRelationship_status_updated());

        // A check icon marks an entry as tagged; the add icon marks it as not tagged.
        if (arrayUser.get(position).isSelected()) {
            holder.imgSelector.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.icn_check));
        } else {
            holder.imgSelector.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.ic_add_circle));
        }

        // On someone else's post, the selector is hidden on every row except the current user's
        // own, since only that row can be changed.
        if (!isPostMine) {
            if (!arrayUser.get(position).getUser_id().equals("" + mSharedPreferenceClass.getUserID())) {
                holder.imgSelector.setVisibility(View.GONE);
            }
        }

        // The image is loaded only for a non-empty URL. Glide shows the placeholder while loading
        // and crops the picture to a circle.
        if (!arrayUser.get(position).getUser_image().equals("")) {
            Glide.with(mContext)
                    .load(arrayUser.get(position).getUser_image())
                    .placeholder(R.mipmap.placeholder_me_screen)
                    .apply(RequestOptions.bitmapTransform(new CircleTransform(mContext)))
                    .dontAnimate()
                    .into(holder.imgProfilePic);
        }
        // Tapping the picture opens the profile screen, passing the row's user id as
        // "otherUserId".
        holder.imgProfilePic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String friend_id = arrayUser.get(position).getUser_id();
                Intent intent = new Intent(mContext, OtherUserProfileActivity.class);
                intent.putExtra("otherUserId", friend_id);
                mContext.startActivity(intent);
            }
        });
        holder.imgProfilePic.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {

                // avoid showing popup dialog for current user self profile
                if (!arrayUser.get(position).getUser_id().equalsIgnoreCase(MyApplication.getAppPref().getUserID() + "")) {
                    // For other users, the long press shows a profile popup. Saving just closes
                    // it, while removing the friend closes it and sends the user to the home
                    // screen. mContext is cast to Activity here, so it must be one.
                    mProfilePopupDialog = new ProfilePopupActivityDialog(mContext, (Activity) mContext, arrayUser.get(position).getUser_id(), new ProfilePopupListener() {
                        @Override
                        public void onSaveProfileData(String friendRequestId) {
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
                    // For the current user's own row, the long press opens the profile screen
                    // instead of the popup.
                    String friend_id = arrayUser.get(position).getUser_id();
                    Intent intent = new Intent(mContext, OtherUserProfileActivity.class);
                    intent.putExtra("otherUserId", friend_id);
                    mContext.startActivity(intent);
                }

                // Returning true consumes the long press, so the plain click does not fire as
                // well.
                return true;
            }
        });
        holder.linearLayoutMain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isPostMine || arrayUser.get(position).getUser_id().equals("" + mSharedPreferenceClass.getUserID())) {
                    // A tagged row sends "un-tag" and an untagged row sends "tag". The flag itself
                    // changes only in the response callback.
                    if (arrayUser.get(position).isSelected()) {
                        Log.i(TAG, "onBindViewHolder: DESELECT USER  " + arrayUser.get(position).getUser_id());
                        callWebserviceTagUnTagUser(arrayUser.get(position).getUser_id(), "un-tag", holder, position);
                    } else {
                        Log.i(TAG, "onBindViewHolder: SELECT USER  " + arrayUser.get(position).getUser_id());

                        callWebserviceTagUnTagUser(arrayUser.get(position).getUser_id(), "tag", holder, position);
                    }
                    // The request is asynchronous, so this refresh runs before any response
                    // arrives. The icon change on success is applied in the callback directly on
                    // the holder.
                    notifyDataSetChanged();
                }
            }
        });

        // A view keeps one click listener and one long-click listener, so these replace the ones
        // set above with the same behaviour.
        holder.imgProfilePic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String friend_id = arrayUser.get(position).getUser_id();
                Intent intent = new Intent(mContext, OtherUserProfileActivity.class);
                intent.putExtra("otherUserId", friend_id);
                mContext.startActivity(intent);
            }
        });

        holder.imgProfilePic.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {

                // avoid showing popup dialog for current user self profile
                if (!arrayUser.get(position).getUser_id().equalsIgnoreCase(MyApplication.getAppPref().getUserID() + "")) {
                    mProfilePopupDialog = new ProfilePopupActivityDialog(mContext, (Activity) mContext, arrayUser.get(position).getUser_id(), new ProfilePopupListener() {
                        @Override
                        public void onSaveProfileData(String friendRequestId) {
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
                    String friend_id = arrayUser.get(position).getUser_id();
                    Intent intent = new Intent(mContext, OtherUserProfileActivity.class);
                    intent.putExtra("otherUserId", friend_id);
                    mContext.startActivity(intent);
                }

                return true;
            }
        });
    }

    @Override
    public int getItemCount() {
        // Counts arrayUser, not the list given to allItemArrayList.
        return arrayUser.size();
    }

    /**
     * Walks copyArrayUser, not arrayUser, and returns its entries whose flag is set. It returns an
     * empty list while allItemArrayList has not been given a non-empty list.
     */
    public ArrayList<FriendListModel.DataEntity> selectedNames() {
        ArrayList<FriendListModel.DataEntity> selectedNameList = new ArrayList<>();
        Log.i(TAG, "selectedNames: " + copyArrayUser.size());
        for (int i = 0; i < copyArrayUser.size(); i++) {
            if (copyArrayUser.get(i).isSelected()) {
                selectedNameList.add(copyArrayUser.get(i));
            }
        }
        return selectedNameList;
    }

    /**
     * Matches ids ignoring case and, when allowed, sends one un-tag request for each matching
     * entry. Duplicate entries therefore send duplicate requests.
     */
    public void removemember(String member) {
        for (int i = 0; i < arrayUser.size(); i++) {
            if (member.equalsIgnoreCase(arrayUser.get(i).getUser_id())) {
                if (isPostMine || member.equals("" + mSharedPreferenceClass.getUserID())) {
                    callRemoveTag(member);
                }
            }
        }
    }

    /**
     * Sends the tag or un-tag request for one row. On success it updates both lists at position,
     * swaps the selector icon on the given holder and informs the host dialog. status must be
     * exactly "tag" to count as tagging; any other value is handled as un-tag.
     */
    private void callWebserviceTagUnTagUser(String friend_id, String status, MyViewHolder holder, int position) {
        ApiInterface apiService =
                ApiClient.getClientWithHeader(mContext).create(ApiInterface.class);

        // The fields are the action name, the current user's id, the post id, the friend's id and
        // the status, each turned into a request body.
        Call<TagUnTagFriendModel> call = apiService.tagUnTagFriend("tag-untag-friend", ApiClient.toRequestBody(String.valueOf(mSharedPreferenceClass.getUserID())), ApiClient.toRequestBody("" + postId), ApiClient.toRequestBody("" + friend_id), ApiClient.toRequestBody("" + status));
        // Non-cancelable so that the user cannot start another tap while the request is still
        // pending.
        mRippleProgressDialog.setCancelable(false);
        mRippleProgressDialog.show();
        call.enqueue(new Callback<TagUnTagFriendModel>() {
            @Override
            public void onResponse(Call<TagUnTagFriendModel> call, Response<TagUnTagFriendModel> response) {
                // A null body or a success value other than 1 leaves the flags and icons
                // unchanged; only the progress dialog is closed.
                if (response.body() != null) {
                    TagUnTagFriendModel TagUnTagModel = response.body();
                    if (TagUnTagModel.getSuccess() == 1) {
                        if (status.equals("tag")) {
                            arrayUser.get(position).setSelected(true);
                            // The same position is used in copyArrayUser, which relies on both
                            // lists sharing order.
                            copyArrayUser.get(position).setSelected(true);
                            holder.imgSelector.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.icn_check));

                            // Skipped when the adapter was built without a host dialog.
                            if (dialog != null) {
                                dialog.addMemberFromSelectedList(arrayUser.get(position));
                            }
                        } else {
                            arrayUser.get(position).setSelected(false);
                            copyArrayUser.get(position).setSelected(false);
                            holder.imgSelector.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.ic_add_circle));
                            if (dialog != null) {
                                dialog.removeFromSelectedList(arrayUser.get(position).getUser_id());
                            }
                        }
                    }
                }
                // Checked first because the dialog may already be gone.
                if (mRippleProgressDialog.isShowing()) {
                    mRippleProgressDialog.dismiss();
                }
            }

            @Override
            public void onFailure(Call<TagUnTagFriendModel> call, Throwable t) {
                Logger.debugI(TAG, "onFailure Called : ");
                t.printStackTrace();
                if (mRippleProgressDialog.isShowing()) {
                    mRippleProgressDialog.dismiss();
                }
            }
        });
    }

    /**
     * Sends an "un-tag" request for the given user id. On success it clears that user's flag in
     * the rows, but neither touches copyArrayUser nor informs the host dialog.
     */
    private void callRemoveTag(String userId) {
        ApiInterface apiService =
                ApiClient.getClientWithHeader(mContext).create(ApiInterface.class);

        Call<TagUnTagFriendModel> call = apiService.tagUnTagFriend("tag-untag-friend", ApiClient.toRequestBody(String.valueOf(mSharedPreferenceClass.getUserID())), ApiClient.toRequestBody("" + postId), ApiClient.toRequestBody("" + userId), ApiClient.toRequestBody("un-tag"));
        mRippleProgressDialog.setCancelable(false);
        mRippleProgressDialog.show();
        call.enqueue(new Callback<TagUnTagFriendModel>() {
            @Override
            public void onResponse(Call<TagUnTagFriendModel> call, Response<TagUnTagFriendModel> response) {
                if (response.body() != null) {
                    TagUnTagFriendModel TagUnTagModel = response.body();
                    if (TagUnTagModel.getSuccess() == 1) {
                        // Clears the flag on every arrayUser entry whose id matches, ignoring
                        // case, then redraws all rows so the selector icons follow.
                        for (int i = 0; i < arrayUser.size(); i++) {
                            if (arrayUser.get(i).getUser_id().equalsIgnoreCase(userId)) {
                                arrayUser.get(i).setSelected(false);
                            }
                        }
                        notifyDataSetChanged();
                    }
                }
                if (mRippleProgressDialog.isShowing()) {
                    mRippleProgressDialog.dismiss();
                }
            }

            @Override
            public void onFailure(Call<TagUnTagFriendModel> call, Throwable t) {
                Logger.debugI(TAG, "onFailure Called : ");
                t.printStackTrace();
                if (mRippleProgressDialog.isShowing()) {
                    mRippleProgressDialog.dismiss();
                }
            }
        });
    }

    @Override
    public int getItemViewType(int position) {
        // Every position gets its own view type, so a holder is only reused for the same position.
        // This keeps the holder and position captured by the listeners pointing at the same row.
        return position;
    }

    /**
     * Caches the row's views once per holder so binding does not look them up again.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView txtUsername;
        ImageView imgProfilePic, imgSelector, imgBlackBorder,ivRelationship,ivBirthday;
        RelativeLayout linearLayoutMain;
        public FriendListModel.DataEntity modelTagFriends;

        public MyViewHolder(View itemView) {
            super(itemView);

            txtUsername = (TextView) itemView.findViewById(R.id.txtSingleTagFriendUsername);
            imgProfilePic = (ImageView) itemView.findViewById(R.id.imgSingleTagFriendPicture);
            imgBlackBorder = (ImageView) itemView.findViewById(R.id.imgBlackBorder);
            linearLayoutMain = (RelativeLayout) itemView.findViewById(R.id.linearSingleTagFriends);
            imgSelector = (ImageView) itemView.findViewById(R.id.imgSingleTagFriendSelector);
            ivBirthday=itemView.findViewById(R.id.ivBirthday);
            ivRelationship=itemView.findViewById(R.id.ivRelationship);

            // Stores the holder on the selector view so that code holding only the view can reach
            // its holder.
            imgSelector.setTag(this);
        }

        /**
         * Records the entry that this holder was last bound to.
         */
        public void bind(FriendListModel.DataEntity newFriendList){
            modelTagFriends = newFriendList;
        }
    }
}
