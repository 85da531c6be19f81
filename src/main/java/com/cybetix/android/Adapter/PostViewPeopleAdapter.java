/*
 * Shows one row per ViewDetails entry: the full name, a post count, birthday and relationship
 * icons, a decoded note and a circular profile picture. A border image appears for anyone whose
 * friend status is not "friends". The adapter keeps the caller's list, so a caller that changes it
 * must notify the adapter itself. Tapping the picture opens OtherUserProfileActivity for that
 * row's user id. A long press opens a ProfilePopupActivityDialog when the row is a friend other
 * than the signed-in user, and otherwise opens the same profile screen, so the context passed in
 * must be an Activity for that path.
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

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cybetix.android.Activity.OtherUserProfileActivity;
import com.cybetix.android.ActivityDialog.ProfilePopupActivityDialog;
import com.cybetix.android.Application.MyApplication;
import com.cybetix.android.CustomClass.CircleTransform;
import com.cybetix.android.Interface.ProfilePopupListener;
import com.cybetix.android.R;
import com.cybetix.android.Utility.CommonUtils;
import com.cybetix.android.postDatabase.ViewDetails;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.List;

public class PostViewPeopleAdapter extends RecyclerView.Adapter<PostViewPeopleAdapter.MyViewHolder> {
    private static final String TAG = PostViewPeopleAdapter.class.getSimpleName();
    private final Context mContext;
    /**
     * The empty list is replaced in the constructor by the caller's own list reference, not a
     * copy, so later edits by the caller show up here after a notify call.
     */
    private List<ViewDetails> arrayUser = new ArrayList<>();
    /**
     * Holds the popup from the latest qualifying long press so that its listener callbacks can
     * dismiss it; each new long press replaces it.
     */
    private ProfilePopupActivityDialog mProfilePopupDialog;

    public PostViewPeopleAdapter(Context context, List<ViewDetails> arrayList) {
        this.mContext = context;
        this.arrayUser = arrayList;

    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        // The parent is passed so the row's layout params resolve, with attachToRoot false because
        // RecyclerView attaches the row itself.
        View view = LayoutInflater.from(mContext).inflate(R.layout.single_recyclerview_people_action, viewGroup, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder myViewHolder, int position) {
        // First and last names are joined with one space, so "Ann" and "Lee" give "Ann Lee".
        myViewHolder.txtSingleUserNamePeopleLike.setText(arrayUser.get(position).getFirst_name() + " " + arrayUser.get(position).getLast_name());
        myViewHolder.txtNoOfViews.setVisibility(View.VISIBLE);
        // Appending "" turns the count into text, so 7 is shown as "7" instead of being taken as a
        // string resource id.
        myViewHolder.txtNoOfViews.setText(arrayUser.get(position).getPost_count() + "");

        CommonUtils.setBirthday(myViewHolder.ivBirthday, arrayUser.get(position).getUser_birthdate());

        CommonUtils.setRelationship(myViewHolder.ivRelationship, arrayUser.get(position).getRelationship_status_updated());

        myViewHolder.tvNotes.setText(CommonUtils.decodeString(arrayUser.get(position).getFriend_note()));

        // The placeholder shows while loading and when loading fails, CircleTransform crops the
        // bitmap to a circle, and dontAnimate swaps the image into recycled rows without a fade.
        Glide.with(mContext)
                .load(arrayUser.get(position).getUser_image())
                .placeholder(R.mipmap.placeholder_me_screen)
                .error(R.mipmap.placeholder_me_screen)
                .centerCrop()
                .fitCenter()
                .apply(RequestOptions.bitmapTransform(new CircleTransform(mContext)))
                .dontAnimate()
                .into(myViewHolder.imgSingleUserDPPeopleLike);

        // The match ignores case. Both branches set the visibility because holders are reused, and
        // a border left from an earlier row would otherwise stay. getFriend() must be non-null
        // here.
        if (arrayUser.get(position).getFriend().equalsIgnoreCase("friends")) {
            myViewHolder.imgBlackBorder.setVisibility(View.GONE);
        } else {
            myViewHolder.imgBlackBorder.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return arrayUser.size();
    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }

    /**
     * The click listeners are attached once per holder, so they read the current row through
     * getAdapterPosition() when the click happens, not a position fixed at bind time.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView imgSingleUserDPPeopleLike, ivBirthday, ivRelationship;
        ImageView imgBlackBorder;
        RelativeLayout linearSinglePeopleWhoLike;
        TextView txtSingleUserNamePeopleLike, txtNoOfViews, tvNotes;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            txtSingleUserNamePeopleLike = itemView.findViewById(R.id.txtSingleUserNamePeopleLike);
            txtNoOfViews = itemView.findViewById(R.id.txtNoOfViews);
            imgSingleUserDPPeopleLike = itemView.findViewById(R.id.imgSingleUserDPPeopleLike);
            imgBlackBorder = itemView.findViewById(R.id.imgBlackBorder);
            linearSinglePeopleWhoLike = itemView.findViewById(R.id.linearSinglePeopleWhoLike);
            ivBirthday = itemView.findViewById(R.id.iv_birthday);
            ivRelationship = itemView.findViewById(R.id.iv_relationship);
            tvNotes = itemView.findViewById(R.id.tv_notes);
            imgSingleUserDPPeopleLike.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String otherUserId = arrayUser.get(getAdapterPosition()).getUser_id();
                    Intent intent = new Intent(mContext, OtherUserProfileActivity.class);
                    // The row's user id is passed to the profile screen under the key
                    // "otherUserId".
                    intent.putExtra("otherUserId", otherUserId);
                    mContext.startActivity(intent);
                }
            });

            imgSingleUserDPPeopleLike.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // The popup opens only for a friend who is not the signed-in user. The stored
                    // user id is turned into a string with + "" and compared without case. Any
                    // other row falls through to the profile screen.
                    if (arrayUser.get(getAdapterPosition()).getFriend().equalsIgnoreCase("friends") &&
                            !arrayUser.get(getAdapterPosition()).getUser_id().equalsIgnoreCase(MyApplication.getAppPref().getUserID() + "")) {
                        mProfilePopupDialog = new ProfilePopupActivityDialog(mContext, (Activity) mContext, arrayUser.get(getAdapterPosition()).getUser_id(),
                                new ProfilePopupListener() {
                                    @Override
                                    public void onSaveProfileData(String pageID) {
                                        // Saving only closes the popup and leaves the list as it
                                        // is.
                                        mProfilePopupDialog.dismiss();
                                    }

                                    @Override
                                    public void onRemoveFriend() {
                                        // After a friend is removed, the popup closes and
                                        // CommonUtils.callHomeScreen takes over, which needs
                                        // mContext to be an Activity.
                                        mProfilePopupDialog.dismiss();
                                        CommonUtils.callHomeScreen((Activity) mContext);
                                    }
                                });
                        mProfilePopupDialog.show();
                    } else {
                        String otherUserId = arrayUser.get(getAdapterPosition()).getUser_id();
                        Intent intent = new Intent(mContext, OtherUserProfileActivity.class);
                        intent.putExtra("otherUserId", otherUserId);
                        mContext.startActivity(intent);
                    }
                    // Returning true consumes the long press, so the plain click listener above
                    // does not also fire.
                    return true;
                }
            });
        }
    }

}
