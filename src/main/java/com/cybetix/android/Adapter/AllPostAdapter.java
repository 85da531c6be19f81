/*
 * Binds feed posts to rows that show the poster's avatar, name, birthday and relationship markers,
 * a local creation time and a thumbnail chosen by post type. All data comes from the posts of the
 * first AllPost in the list, so an adapter position is an index into that inner post list. Tapping
 * a thumbnail or the text view serialises that first AllPost to JSON and opens the stories screen
 * at the tapped index for a result. Tapping the avatar opens the poster's profile, while a long
 * press shows a profile popup for friends other than the current user.
 */
package com.cybetix.android.Adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cybetix.android.Activity.OtherUserProfileActivity;
import com.cybetix.android.Activity.PostStoriesActivity;
import com.cybetix.android.ActivityDialog.ProfilePopupActivityDialog;
import com.cybetix.android.Application.MyApplication;
import com.cybetix.android.CustomClass.CircleTransform;
import com.cybetix.android.Interface.ProfilePopupListener;
import com.cybetix.android.Model.AddViewCountModel;
import com.cybetix.android.Model.AllPostModel;
import com.cybetix.android.R;
import com.cybetix.android.Utility.CommonUtils;
import com.cybetix.android.Utility.Constant;
import com.cybetix.android.Utility.Logger;
import com.cybetix.android.Utility.SharedPreferenceClass;
import com.cybetix.android.kotlinDataModel.AllPost;
import com.cybetix.android.postDatabase.Post;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;

import java.util.ArrayList;

public class AllPostAdapter extends RecyclerView.Adapter<AllPostAdapter.MyViewHolder> {



    private static final String TAG = "AllPostAdapter";
    /**
     * Only element 0 is ever read in this adapter; its posts list supplies every row.
     */
    private ArrayList<AllPost> arrayAllPost;

    /**
     * Both this and mActivity refer to the same Activity passed to the constructor, which is why
     * mContext can later be cast back to Activity.
     */
    private final Context mContext;
    private final Activity mActivity;

    public AllPostModel.DataBean allPostModel;

    /**
     * Scratch values for the row being bound; each bind overwrites them, so they only describe the
     * most recently bound row.
     */
    String postType;
    String originalImageUrl;
    String editedImageUrl;
    String videoThumb;
    String textPstThumb;

    Dialog mDialog;
    /**
     * Holds the JSON of the first AllPost from the latest call to callPostStoriesActivity.
     */
    String mPostBeanObj;

    SharedPreferenceClass mSharedPreferenceClass;

    AddViewCountModel mAddViewCountModel;

    private ProfilePopupActivityDialog mProfilePopupDialog;


    /**
     * The caller's list reference is stored as is, so later changes to that list show once the
     * adapter is notified.
     */
    public AllPostAdapter(final Activity activity, ArrayList<AllPost> arrayAllPost) {
        this.mActivity = activity;
        this.mContext = activity;

        this.arrayAllPost = arrayAllPost;

        mSharedPreferenceClass = new SharedPreferenceClass(mContext);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.allpost_adapter_single_item, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(AllPostAdapter.MyViewHolder holder, final int position) {

        Logger.debugE("PostType-- "+position+" -->> "+arrayAllPost.get(0).getPosts().get(position).getPost_type());

        postType = arrayAllPost.get(0).getPosts().get(position).getPost_type();
        originalImageUrl = arrayAllPost.get(0).getPosts().get(position).getOriginal_image();
        editedImageUrl = arrayAllPost.get(0).getPosts().get(position).getEdited_image();
        videoThumb = arrayAllPost.get(0).getPosts().get(position).getVideo_thumb();
        textPstThumb = arrayAllPost.get(0).getPosts().get(position).getPost_text_thumb();

        CommonUtils.setBirthday(holder.ivBirthday, arrayAllPost.get(0).getPosts().get(position).getUser_data().getUser_birthdate());
        CommonUtils.setRelationship(holder.ivRelationship, arrayAllPost.get(0).getPosts().get(position).getUser_data().getRelationship_status_updated());

        holder.txtUserNameAllPostAdapter.setText(arrayAllPost.get(0).getPosts().get(position).getUser_data().getFirst_name() +" "+ arrayAllPost.get(0).getPosts().get(position).getUser_data().getLast_name());

        // An empty image string skips the load; otherwise Glide shows the placeholder while
        // loading and on error, and crops the result into a circle.
        if (!arrayAllPost.get(0).getPosts().get(position).getUser_data().getUser_image().equals("")) {
            Glide.with(mContext)
                    .load(arrayAllPost.get(0).getPosts().get(position).getUser_data().getUser_image())
                    .placeholder(R.mipmap.placeholder_me_screen)
                    .error(R.mipmap.placeholder_me_screen)
                    .centerCrop()
                    .fitCenter()
                    .apply(RequestOptions.bitmapTransform(new CircleTransform(mContext)))
                    .dontAnimate()
                    .into(holder.dpUserAllPostAdapter);
        }

        //Time
        Logger.debugE("Created At",arrayAllPost.get(0).getPosts().get(position).getCreated_at()+"");
        // Converts the created_at value from UTC to local time, using the input format and the
        // separate date and time output formats kept in Constant.
        String outputDate = CommonUtils.changeDateFormatAndUTCtoLOCAlForLocal(arrayAllPost.get(0).getPosts().get(position).getCreated_at()+"", Constant.inputDateCreatedAtAllPost, Constant.outputDateForAllPost, Constant.outputTimeCreatedAtAllPost);
        holder.txtTimeAllPostAdapter.setText(outputDate+"");

        // Each case sets the visibility of the text view, play icon and thumbnail, because a
        // holder can be rebound; text and image posts hide the play icon, while video and
        // multiclip show it over the thumbnail.
        switch (postType) {
            case "text":
                holder.txtTextPostAllPostAdapter.setVisibility(View.GONE);
                holder.imgPlayVideoAllpostAdapter.setVisibility(View.GONE);
                holder.imgImageOrVideoPostAllPOstAdapter.setVisibility(View.VISIBLE);
                // Text posts are shown as an image thumbnail, loaded only when that URL is
                // non-null and non-empty, with the gradient placeholder covering the load.
                if (textPstThumb != null && !textPstThumb.equals("")) {
                    Glide.with(mContext)
                            .load(textPstThumb)
                            .placeholder(CommonUtils.getGradientImagePlaceHolder(mContext))
                            .dontAnimate()
                            .into(holder.imgImageOrVideoPostAllPOstAdapter);
                }
                break;

            case "image":
                holder.txtTextPostAllPostAdapter.setVisibility(View.GONE);
                holder.imgPlayVideoAllpostAdapter.setVisibility(View.GONE);
                holder.imgImageOrVideoPostAllPOstAdapter.setVisibility(View.VISIBLE);

                // Image posts display the edited image URL.
                if (!editedImageUrl.equals("")) {
                    Glide.with(mContext)
                            .load(editedImageUrl)
                            .placeholder(CommonUtils.getGradientImagePlaceHolder(mContext))
                            .dontAnimate()
                            .into(holder.imgImageOrVideoPostAllPOstAdapter);
                }
                break;

            case "video":
            case "multiclip":
                holder.txtTextPostAllPostAdapter.setVisibility(View.GONE);
                holder.imgImageOrVideoPostAllPOstAdapter.setVisibility(View.VISIBLE);
                holder.imgPlayVideoAllpostAdapter.setVisibility(View.VISIBLE);

                // Video and multiclip thumbnails are center-cropped; the check uses the saved
                // field while the load reads the same value from the post again.
                if (!videoThumb.equals("")) {
                    Glide.with(mContext)
                            .load(arrayAllPost.get(0).getPosts().get(position).getVideo_thumb())
                            .centerCrop()
                            .placeholder(CommonUtils.getGradientImagePlaceHolder(mContext))
                            .into(holder.imgImageOrVideoPostAllPOstAdapter);
                }
                break;
        }
        // The lambdas capture the bind-time position, which becomes the index the stories screen
        // opens at.
        holder.imgImageOrVideoPostAllPOstAdapter.setOnClickListener(v -> {
            callPostStoriesActivity(position);
        });
        holder.txtTextPostAllPostAdapter.setOnClickListener(v -> {
            callPostStoriesActivity(position);
        });

        // Any friend value other than "friends", compared ignoring case, shows the black border;
        // both branches set visibility so a rebound holder gets the right state.
        if(arrayAllPost.get(0).getPosts().get(position).getUser_data().getFriend().equalsIgnoreCase("friends")){
            holder.imgBlackBorder.setVisibility(View.GONE);
        }else{
            holder.imgBlackBorder.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Sends the whole first AllPost rather than a single post, so the stories screen receives
     * every post plus the index to start from; for example, tapping the third row sends Position
     * 2.
     */
    private void callPostStoriesActivity(int position) {
        Gson gsonObject = new Gson();
        mPostBeanObj = gsonObject.toJson(arrayAllPost.get(0));

        Intent intent = new Intent(mContext, PostStoriesActivity.class);
        intent.putExtra("PostData", mPostBeanObj);
        intent.putExtra("Position", position);
        intent.putExtra("profileUserID", Constant.otherUserId);
        // Started for a result with request code 101, which the hosting activity receives in its
        // onActivityResult.
        mActivity.startActivityForResult(intent, 101);
    }

    @Override
    public int getItemCount() {
        // Returns the size of the first element's post list, or 0 when the outer list is null or
        // empty or that post list is null or empty; for example, one AllPost holding 5 posts gives
        // 5.
        return ((arrayAllPost != null) && (arrayAllPost.size() > 0) && (arrayAllPost.get(0).getPosts() != null) && (arrayAllPost.get(0).getPosts().size() > 0)) ? arrayAllPost.get(0).getPosts().size() : 0;
    }

    /**
     * Non-static inner class so its listeners can read the adapter's post list, context and
     * activity.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {


        public AllPostModel allPostModel;
        ImageView dpUserAllPostAdapter;
        ImageView imgBlackBorder;
        ImageView imgImageOrVideoPostAllPOstAdapter;
        ImageView imgPlayVideoAllpostAdapter;
        ImageView ivBirthday;
        ImageView ivRelationship;
        TextView txtUserNameAllPostAdapter;
        TextView txtTimeAllPostAdapter;
        TextView txtTextPostAllPostAdapter;

        public MyViewHolder(View itemView) {
            super(itemView);

            dpUserAllPostAdapter = itemView.findViewById(R.id.dpUserAllPostAdapter);
            imgBlackBorder = itemView.findViewById(R.id.imgBlackBorder);
            imgImageOrVideoPostAllPOstAdapter = itemView.findViewById(R.id.imgImageOrVideoPostAllPOstAdapter);
            imgPlayVideoAllpostAdapter = itemView.findViewById(R.id.imgPlayVideoAllpostAdapter);
            txtUserNameAllPostAdapter = itemView.findViewById(R.id.txtUserNameAllPostAdapter);
            txtTimeAllPostAdapter = itemView.findViewById(R.id.txtTimeAllPostAdapter);
            txtTextPostAllPostAdapter = itemView.findViewById(R.id.txtTextPostAllPostAdapter);
            ivBirthday = itemView.findViewById(R.id.iv_birthday);
            ivRelationship = itemView.findViewById(R.id.iv_relationship);

            dpUserAllPostAdapter.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // getAdapterPosition returns NO_POSITION while the holder is not tied to a
                    // valid row, such as during removal, so the tap is ignored instead of indexing
                    // with -1.
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
                    String otherUserId = arrayAllPost.get(0).getPosts().get(getAdapterPosition()).getUser_data().getUser_id();
                    Intent intent = new Intent(mContext, OtherUserProfileActivity.class);
                    intent.putExtra("otherUserId", otherUserId);
                    mContext.startActivity(intent);
                }
            });

            dpUserAllPostAdapter.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // Consumes the press even when the position is invalid, so no tap follows it.
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) return true;

                    // Friends other than the current user get the profile popup; everyone else opens the profile screen
                    if(arrayAllPost.get(0).getPosts().get(getAdapterPosition()).getUser_data().getFriend().equals("friends")
                            && !arrayAllPost.get(0).getPosts().get(getAdapterPosition()).getUser_data().getUser_id().equalsIgnoreCase(MyApplication.getAppPref().getUserID()+"")){
                        // Both popup callbacks dismiss the dialog; removing a friend also returns
                        // to the home screen, and the cast to Activity holds because mContext is
                        // the activity given to the constructor.
                        mProfilePopupDialog = new ProfilePopupActivityDialog(mContext, mActivity, arrayAllPost.get(0).getPosts().get(getAdapterPosition()).getUser_data().getUser_id(), new ProfilePopupListener() {
                            @Override
                            public void onSaveProfileData(String pressedOption) {
                                mProfilePopupDialog.dismiss();
                            }

                            @Override
                            public void onRemoveFriend() {
                                mProfilePopupDialog.dismiss();
                                CommonUtils.callHomeScreen((Activity)mContext);
                            }
                        });
                        mProfilePopupDialog.show();
                    }else{
                        // Same profile navigation as a tap, used for non-friends and for the
                        // current user's own posts.
                        String otherUserId = arrayAllPost.get(0).getPosts().get(getAdapterPosition()).getUser_data().getUser_id();
                        Intent intent = new Intent(mContext, OtherUserProfileActivity.class);
                        intent.putExtra("otherUserId", otherUserId);
                        mContext.startActivity(intent);
                    }
                    // Returning true consumes the long press, so the tap listener above does
                    // not fire when the finger lifts.
                    return true;
                }

            });
        }
    }

    /**
     * Returning the position makes every row its own view type, so RecyclerView only reuses a
     * holder for the same position it was created for.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }


}
