/*
 * Lists the users who liked a chat message. Each row shows the user's name, a circular profile
 * picture and a border for non-friends; the row layout's comment text and date are hidden. Tapping
 * the picture opens the user's profile. A long press on a friend other than the logged-in user
 * opens a ProfilePopupActivityDialog, and on anyone else it opens the profile as a tap does. The
 * Context passed in must be an Activity, because the popup path casts it to one.
 */
package com.cybetix.android.Adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cybetix.android.Activity.OtherUserProfileActivity;
import com.cybetix.android.ActivityDialog.ProfilePopupActivityDialog;
import com.cybetix.android.Application.MyApplication;
import com.cybetix.android.CustomClass.CircleTransform;
import com.cybetix.android.Interface.ProfilePopupListener;
import com.cybetix.android.Model.LikeMessage;
import com.cybetix.android.R;
import com.cybetix.android.Utility.CommonUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;

public class LikeChatAdapter extends RecyclerView.Adapter<LikeChatAdapter.ViewHolder> {

    private Context mContext;
    /**
     * The constructor replaces this empty list with its argument.
     */
    private ArrayList<LikeMessage> arrayList = new ArrayList<>();
    private ProfilePopupActivityDialog mProfilePopupDialog;

    public LikeChatAdapter(Context mContext, ArrayList<LikeMessage> arrayList) {
        this.mContext = mContext;
        this.arrayList = arrayList;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView txtUserName, txtLikeCount, txtComment, txtDate;
        ImageView imgProfilePicture, imgBlackBorder;

        public ViewHolder(View view) {
            super(view);

            // The comment and date views are hidden once, when the holder is created. Binding
            // never shows them, so they stay hidden on every reused row.
            txtComment = view.findViewById(R.id.txtComment);
            txtComment.setVisibility(View.GONE);
            txtUserName = view.findViewById(R.id.txtUserName);
            txtDate = view.findViewById(R.id.txtCommentDate);
            txtDate.setVisibility(View.GONE);
            txtLikeCount = view.findViewById(R.id.txtLikeCount);
            imgProfilePicture = view.findViewById(R.id.imgProfilePicture);
            imgBlackBorder = view.findViewById(R.id.imgBlackBorder);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.single_chat_comment_item, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

        holder.txtUserName.setText(arrayList.get(position).getStrUserName());

        // Glide shows placeholder_me_screen while loading and on error. DiskCacheStrategy.ALL
        // keeps both the source image and the transformed image on disk. CircleTransform clips the
        // picture to a circle, and dontAnimate shows it without a crossfade.
        Glide.with(mContext).load(arrayList.get(position).getStrUserProfilePicture()).placeholder(R.mipmap.placeholder_me_screen).error(R.mipmap.placeholder_me_screen).centerCrop().fitCenter().diskCacheStrategy(DiskCacheStrategy.ALL).apply(RequestOptions.bitmapTransform(new CircleTransform(mContext))).dontAnimate().into(holder.imgProfilePicture);

        // The border appears only when friend is exactly "no_friends", case-sensitive. Any other
        // value hides it.
        if (arrayList.get(position).getFriend().equals("no_friends")) {
            holder.imgBlackBorder.setVisibility(View.VISIBLE);
        } else {
            holder.imgBlackBorder.setVisibility(View.GONE);
        }

        holder.imgProfilePicture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the item at the position captured when this row was bound.
                String otherUserId = arrayList.get(position).getStrUserId();
                Intent intent = new Intent(mContext, OtherUserProfileActivity.class);
                intent.putExtra("otherUserId", otherUserId);
                mContext.startActivity(intent);
            }
        });
        holder.imgProfilePicture.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                String otherUserId = arrayList.get(position).getStrUserId();

                // The popup opens only when friend is exactly "friends" and the user id differs
                // from the logged-in id. "" + getUserID() turns the numeric id into text for that
                // comparison, which ignores letter case.
                if (arrayList.get(position).getFriend().equals("friends") && !otherUserId.equalsIgnoreCase("" + MyApplication.getAppPref().getUserID())) {

                    // Both callbacks dismiss the dialog through the field, which already holds
                    // this dialog because it is assigned before show(). Removing a friend then
                    // also calls CommonUtils.callHomeScreen on the host Activity.
                    mProfilePopupDialog = new ProfilePopupActivityDialog(mContext, (Activity) mContext, otherUserId, new ProfilePopupListener() {
                        @Override
                        public void onSaveProfileData(String model) {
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
                    Intent intent = new Intent(mContext, OtherUserProfileActivity.class);
                    intent.putExtra("otherUserId", otherUserId);
                    mContext.startActivity(intent);
                }
                // Returning true consumes the long press, so the click listener does not also run
                // on release.
                return true;
            }
        });
    }

    @Override
    public int getItemCount() {
        // The count reads the same list the rows are bound from.
        return arrayList.size();
    }

}
