/*
 * Renders user search results, each with a name, a circular picture, birthday and relationship
 * icons, a friend-status action label and an optional follow button. Tapping the row or the action
 * button reports the row position to FriendSelectionListner. The follow button reports the
 * position together with "follow" or "unfollow". The follow button appears only when both
 * FragmentSearchUser.USER_MODE and the row's user_mode are "business", ignoring case. Tapping the
 * picture opens OtherUserProfileActivity, and a long press opens a ProfilePopupActivityDialog for
 * friends other than the signed-in user. The list is the caller's own reference, and the context
 * must be an Activity for the long-press path.
 */
package com.cybetix.android.Adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cybetix.android.Activity.OtherUserProfileActivity;
import com.cybetix.android.ActivityDialog.ProfilePopupActivityDialog;
import com.cybetix.android.Application.MyApplication;
import com.cybetix.android.CustomClass.CircleTransform;
import com.cybetix.android.Fragment.FragmentSearchUser;
import com.cybetix.android.Interface.FriendSelectionListner;
import com.cybetix.android.Interface.ProfilePopupListener;
import com.cybetix.android.Model.SearchUser;
import com.cybetix.android.R;
import com.cybetix.android.Utility.CommonUtils;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

public class SearchUserAdapter extends RecyclerView.Adapter<SearchUserAdapter.MyViewHolder> {


    private final int IS_BUISNESS_PROFILE = 1;
    private final int IS_NORMAL_PROFILE = 2;
    private Context mContext;
    private ArrayList<SearchUser.DataBean.UsersBean> arrayList;
    private FriendSelectionListner friendSelectionListner;
    /**
     * Holds the popup from the latest qualifying long press so that its listener callbacks can
     * dismiss it.
     */
    private ProfilePopupActivityDialog mProfilePopupDialog;

    public SearchUserAdapter(Context context, ArrayList<SearchUser.DataBean.UsersBean> arraySearchUser, FriendSelectionListner listener) {
        arrayList = arraySearchUser;
        this.mContext = context;
        this.friendSelectionListner = listener;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(mContext).inflate(R.layout.single_recyclerview_search_user_item, parent, false);

        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        // The item is final so the listeners below can capture it. They act on the item bound
        // here, not on whatever the row holds later.
        final SearchUser.DataBean.UsersBean usersBean = arrayList.get(position);

        CommonUtils.setBirthday(holder.ivBirthday, usersBean.getUser_birthdate());

        CommonUtils.setRelationship(holder.ivRelationship, usersBean.getRelationship_status_updated());

        holder.txtUserName.setText(usersBean.getFirst_name() + " " + usersBean.getLast_name());
        // CircleTransform crops the loaded bitmap to a circle. The placeholder covers both loading
        // and failure.
        Glide.with(mContext)
                .load(usersBean.getUser_image())
                .placeholder(R.mipmap.placeholder_me_screen)
                .error(R.mipmap.placeholder_me_screen)
                .transform(new CircleTransform(mContext))
                .into(holder.imgProfilePicture);

        // The button is shown for a business searcher and then hidden again unless the row is also
        // a business user. For example, a business searcher with a business row whose is_follow is
        // "1" sees "UnFollow", while a normal row gets GONE.
        if (FragmentSearchUser.USER_MODE.equalsIgnoreCase("business")) {
            holder.btnFollowUnFollow.setVisibility(View.VISIBLE);
            if (usersBean.getUser_mode().equalsIgnoreCase("business")) {
                holder.btnFollowUnFollow.setVisibility(View.VISIBLE);
                // Only is_follow "1" counts as followed. Any other value, such as "0", shows
                // "Follow".
                holder.btnFollowUnFollow.setText(usersBean.getIs_follow().equalsIgnoreCase("1") ?
                        "UnFollow" : "Follow");
            } else {
                holder.btnFollowUnFollow.setVisibility(View.GONE);
            }
        } else {
            holder.btnFollowUnFollow.setVisibility(View.GONE);
        }

        // These checks are exact and case-sensitive. "requested", "friends" and "no_friends" get
        // their own labels, and any other status shows the pending label. The border is hidden
        // only for "friends".
        if (usersBean.getFriend().equals("requested")) {
            holder.btnAction.setText(mContext.getString(R.string.requested));
            holder.imgBlackBorder.setVisibility(View.VISIBLE);
        } else if (usersBean.getFriend().equals("friends")) {
            holder.btnAction.setText(mContext.getString(R.string.friendSmall));
            holder.imgBlackBorder.setVisibility(View.GONE);
        } else if (usersBean.getFriend().equals("no_friends")) {
            holder.btnAction.setText(mContext.getString(R.string.addFriend));
            holder.imgBlackBorder.setVisibility(View.VISIBLE);
        } else {
            holder.btnAction.setText(mContext.getString(R.string.pending));
            holder.imgBlackBorder.setVisibility(View.VISIBLE);
        }

        // The action button and the whole row send the same callback with the bound position, so
        // the listener must index the same list the adapter shows.
        holder.btnAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                friendSelectionListner.friendSelectionListenerCallBack(position);
            }
        });
        holder.linearSingleSearchUser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                friendSelectionListner.friendSelectionListenerCallBack(position);
            }
        });

        holder.imgProfilePicture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The row's user id goes to the profile screen under the key "otherUserId".
                String otherUserId = usersBean.getUser_id();
                Intent intent = new Intent(mContext, OtherUserProfileActivity.class);
                intent.putExtra("otherUserId", otherUserId);
                mContext.startActivity(intent);
            }
        });

        holder.imgProfilePicture.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // The popup opens only for an exact "friends" status whose user id differs,
                // ignoring case, from the signed-in id. Every other row opens the profile screen.
                if (usersBean.getFriend().equals("friends") && !usersBean.getUser_id().equalsIgnoreCase(MyApplication.getAppPref().getUserID() + "")) {
                    mProfilePopupDialog = new ProfilePopupActivityDialog(mContext, (Activity) mContext, usersBean.getUser_id(),
                            new ProfilePopupListener() {
                                @Override
                                public void onSaveProfileData(String pageID) {
                                    mProfilePopupDialog.dismiss();
                                }

                                @Override
                                public void onRemoveFriend() {
                                    // After a friend is removed, the popup closes and
                                    // CommonUtils.callHomeScreen runs, which needs mContext to be
                                    // an Activity.
                                    mProfilePopupDialog.dismiss();
                                    CommonUtils.callHomeScreen((Activity) mContext);
                                }
                            });
                    mProfilePopupDialog.show();
                } else {
                    String otherUserId = usersBean.getUser_id();
                    Intent intent = new Intent(mContext, OtherUserProfileActivity.class);
                    intent.putExtra("otherUserId", otherUserId);
                    mContext.startActivity(intent);
                }
                // Returning true consumes the long press, so the picture's click listener does not
                // also run.
                return true;
            }
        });
        holder.btnFollowUnFollow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The command sent is the opposite of the current state: is_follow "1" sends
                // "unfollow" and any other value sends "follow". The adapter never changes
                // is_follow, so the label changes only after the list is updated and rebound.
                String FollowStatus = usersBean.getIs_follow().equalsIgnoreCase("1") ?
                        "unfollow" : "follow";
                friendSelectionListner.userFollowUnfollowListener(position, FollowStatus);
            }
        });
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        ImageView imgProfilePicture, ivBirthday, ivRelationship;
        ImageView imgBlackBorder;
        LinearLayout linearSingleSearchUser;
        TextView txtUserName, txtSingleSearchUserEmail;
        Button btnAction;
        TextView btnFollowUnFollow;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            imgProfilePicture = itemView.findViewById(R.id.imgSingleSearchUser);
            imgBlackBorder = itemView.findViewById(R.id.imgBlackBorder);
            linearSingleSearchUser = itemView.findViewById(R.id.linearSingleSearchUser);
            txtUserName = itemView.findViewById(R.id.txtSingleSearchUserUsername);
            txtSingleSearchUserEmail = itemView.findViewById(R.id.txtSingleSearchUserEmail);
            btnAction = itemView.findViewById(R.id.btnSingleSearchUserAction);
            btnFollowUnFollow = itemView.findViewById(R.id.btnFollowUnFollow);
            ivBirthday = itemView.findViewById(R.id.iv_birthday);
            ivRelationship = itemView.findViewById(R.id.iv_relationship);
        }
    }
}
