/*
 * Fills the rows of a friends list and routes taps and swipes on each row to other screens.
 * onBindViewHolder picks borders, name color and story icon by the row's tab type. setLayoutTab
 * then shows either a post preview or a distance line and fills it. Touch listeners on the
 * picture, name, post area and whole row open the stories screen, the profile screen or a profile
 * popup, and left or right swipes call into MainActivity, so the context must be a MainActivity.
 * The list given to the constructor is shared with the base adapter, and every handler reads it by
 * position.
 */
package com.cybetix.android.Adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.cybetix.android.Activity.FriendsStoriesActivity;
import com.cybetix.android.Activity.MainActivity;
import com.cybetix.android.Activity.OtherUserProfileActivity;
import com.cybetix.android.ActivityDialog.ProfilePopupActivityDialog;
import com.cybetix.android.CustomClass.BaseRecyclerAdapter;
import com.cybetix.android.CustomClass.OnSwipeTouchListener;
import com.cybetix.android.Fragment.FriendsFragment;
import com.cybetix.android.Interface.ProfilePopupListener;
import com.cybetix.android.Model.Friends;
import com.cybetix.android.R;
import com.cybetix.android.Utility.CommonUtils;
import com.cybetix.android.Utility.Constant;
import com.cybetix.android.Utility.ImageUtils;
import com.cybetix.android.Utility.SharedPreferenceClass;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class FriendsSubTabAdapter extends BaseRecyclerAdapter<FriendsSubTabAdapter.DataViewHolder, Friends> {
    private static final String TAG = "FriendsSubTabAdapter";
    /**
     * Built in the constructor with SingleTapConfirm, which reports each single tap-up as handled.
     */
    private final GestureDetector gestureDetector;
    /**
     * The same list reference handed to the base adapter; binding and all touch handlers read rows
     * from it by position.
     */
    private List<Friends> friendsTabModelArrayList;
    private Context context;
    private FriendsFragment friendsFragment;
    /**
     * Holds the popup most recently opened, so that the listener callbacks can dismiss it; each
     * profileDialog call replaces it.
     */
    private com.cybetix.android.ActivityDialog.ProfilePopupActivityDialog mProfilePopupDialog;


    /**
     * Instantiates a new Friends sub tab adapter.
     *
     * @param friendsTabModelArrayList the friends tab model array list
     * @param context                  the context
     * @param friendsFragment          the FriendsFragment
     */
    public FriendsSubTabAdapter(List<Friends> friendsTabModelArrayList, Context context, FriendsFragment friendsFragment) {
        super(friendsTabModelArrayList);
        this.friendsTabModelArrayList = friendsTabModelArrayList;
        this.context = context;
        this.friendsFragment = friendsFragment;
        gestureDetector = new GestureDetector(context, new FriendsSubTabAdapter.SingleTapConfirm());
    }

    @Override
    public DataViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false: the parent only supplies layout params, and the
        // RecyclerView attaches the row itself.
        return new DataViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_sub_friends_tab, parent, false));
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onBindViewHolder(final DataViewHolder holder, final int position) {
        // A new preferences helper is created on every bind; it is used here only to read the
        // theme id.
        final SharedPreferenceClass spc = new SharedPreferenceClass(context);
        final Friends friends = friendsTabModelArrayList.get(position);
        // Border setup depends on the tab type, which must not be null or this call throws: story
        // rows show both borders, distance rows show a white circle, and any other type depends on
        // the friend flag.
        if (friends.getTabType().equalsIgnoreCase("story_updates")) {
            holder.ivProfilePiBlackBorder.setVisibility(View.VISIBLE);
            holder.ivWhiteBorder.setVisibility(View.VISIBLE);
            holder.ivWhiteBorder.setImageResource(R.drawable.rounded_dark_gray_circle);
            // The read flag is compared as text. Fully read stories get a gray name, gray ring and
            // reply icon; unread ones get a blue ring and play icon.
            if (friends.getAllIsRead().equalsIgnoreCase("true")) {
                holder.tvUserName.setTextColor(ContextCompat.getColor(context, R.color.gray));
                holder.ivProfilePiBlackBorder.setImageResource(R.drawable.rounded_gray_circle);
                holder.ivStoryPlay.setImageResource(R.drawable.icn_story_reply);
            } else {
                // Theme id 1 gets white name text, and any other id gets black.
                if (spc.getThemeID() == 1) {
                    holder.tvUserName.setTextColor(ContextCompat.getColor(context, R.color.white));
                } else {
                    holder.tvUserName.setTextColor(ContextCompat.getColor(context, R.color.black));
                }
                holder.ivProfilePiBlackBorder.setImageResource(R.drawable.rounded_blue_circle);
                holder.ivStoryPlay.setImageResource(R.drawable.icn_story_play);
            }
        } else if (friends.getTabType().equalsIgnoreCase("distance")) {
            holder.ivWhiteBorder.setVisibility(View.VISIBLE);
            holder.ivWhiteBorder.setImageResource(R.drawable.white_circle);
        } else {
            // Rows whose friend flag equals "friends" (ignoring case) show only the white border;
            // every other value hides it and shows a gray ring instead.
            if (friends.getFriend().equalsIgnoreCase("friends")) {
                holder.ivWhiteBorder.setVisibility(View.VISIBLE);
                holder.ivProfilePiBlackBorder.setVisibility(View.GONE);
            } else {
                holder.ivWhiteBorder.setVisibility(View.GONE);
                holder.ivProfilePiBlackBorder.setImageResource(R.drawable.rounded_gray_circle);
                holder.ivProfilePiBlackBorder.setVisibility(View.VISIBLE);
            }
        }
        // First and last name are joined with one space, so a row with no last name still ends in
        // a trailing space.
        holder.tvUserName.setText(friends.getUser_firstname() + " " + friends.getUser_lastname());
        ImageUtils.displayImagewithCircleView(context, friends.getUser_image(), holder.ivProfilePic);
        holder.tvNote.setText(CommonUtils.decodeString(friends.getFriend_note()));
        // The relationship icon shows only when the flag equals "yes" ignoring case; the birthday
        // icon shows when CommonUtils reads the dd-MM-yyyy birthdate as today.
        holder.ivRelationship.setVisibility(friends.getRelationship_status_updated().equalsIgnoreCase("yes") ? View.VISIBLE : View.GONE);
        holder.ivBirthday.setVisibility(CommonUtils.isBirthdayToday(friends.getUser_birthdate(), "dd-MM-yyyy") ? View.VISIBLE : View.GONE);

        // Runs after the border setup; it decides which of the post preview and distance sections
        // is visible and fills them.
        setLayoutTab(friends.getTabType(), holder, friends);

        // Every handler below indexes the list with the position captured when this row was bound.
        // Tapping the picture opens the profile, a long press opens the popup, and left or right
        // swipes go to MainActivity's camera or text-post screens.
        holder.ivProfilePic.setOnTouchListener(new OnSwipeTouchListener(context) {
            public void onClick() {
                super.onClick();
                openProfileActivity(position);
            }

            public void onLongClick() {
                super.onLongClick();
                profileDialog(position);
            }

            public void onSwipeLeft() {
                super.onSwipeLeft();
                ((MainActivity) context).onSwipeLeftToOpenCamera();
            }

            public void onSwipeRight() {
                super.onSwipeRight();
                ((MainActivity) context).onSwipeRightToOpenTextPost();
            }

            // Up and down swipes do nothing beyond the base listener's behaviour.
            public void onSwipeDown() {
                super.onSwipeDown();
            }

            public void onSwipeUp() {
                super.onSwipeUp();
            }
        });

        // The name responds only to taps. Story rows open FriendsStoriesActivity with no request
        // code and no network check, and other rows open the profile popup.
        holder.tvUserName.setOnTouchListener(new OnSwipeTouchListener(context) {
            public void onClick() {
                super.onClick();
                // This guard only skips a null or empty list; the position is not checked against
                // the size.
                if (friendsTabModelArrayList != null && friendsTabModelArrayList.size() > 0) {
                    if (friendsTabModelArrayList.get(position).getTabType().equalsIgnoreCase("story_updates")) {
                        Intent i = new Intent(context, FriendsStoriesActivity.class);
                        // The stories screen receives the post type "featured", the friend's user
                        // id and the category id.
                        i.putExtra("_postType", "featured");
                        i.putExtra("_friendID", friendsTabModelArrayList.get(position).getUser_id());
                        i.putExtra("_cID", friendsTabModelArrayList.get(position).getCategory_id());
                        ((Activity) context).startActivity(i);
                    } else {
                        profileDialog(position);
                    }
                }
            }
        });

        // Post area taps match the name's behaviour, but they first check the network and start
        // the stories screen for result with request code 101, so the host activity's
        // onActivityResult sees it return.
        holder.rlPostLayout.setOnTouchListener(new OnSwipeTouchListener(context) {
            public void onClick() {
                super.onClick();
                if (friendsTabModelArrayList != null && friendsTabModelArrayList.size() > 0) {
                    if (friendsTabModelArrayList.get(position).getTabType().equalsIgnoreCase("story_updates")) {
                        if (CommonUtils.isNetworkAvailable(context)) {
                            Intent i = new Intent(context, FriendsStoriesActivity.class);
                            i.putExtra("_postType", "featured");
                            i.putExtra("_friendID", friendsTabModelArrayList.get(position).getUser_id());
                            i.putExtra("_cID", friendsTabModelArrayList.get(position).getCategory_id());
                            ((Activity) context).startActivityForResult(i, 101);
                        } else {
                            // When offline, a message dialog is shown instead of opening stories.
                            CommonUtils.getMessageDialog(context.getString(R.string.internetNotAvailable), context);
                        }

                    } else {
                        profileDialog(position);
                    }
                }
            }

            public void onSwipeLeft() {
                super.onSwipeLeft();
                ((MainActivity) context).onSwipeLeftToOpenCamera();
            }

            public void onSwipeRight() {
                super.onSwipeRight();
                ((MainActivity) context).onSwipeRightToOpenTextPost();
            }
        });

        // The whole row repeats the post area's tap and swipe behaviour, so touches outside the
        // picture, name and preview act the same way.
        holder.rlMainLayout.setOnTouchListener(new OnSwipeTouchListener(context) {
            public void onClick() {
                super.onClick();
                if (friendsTabModelArrayList != null && friendsTabModelArrayList.size() > 0) {
                    if (friendsTabModelArrayList.get(position).getTabType().equalsIgnoreCase("story_updates")) {
                        if (CommonUtils.isNetworkAvailable(context)) {
                            Intent i = new Intent(context, FriendsStoriesActivity.class);
                            i.putExtra("_postType", "featured");
                            i.putExtra("_friendID", friendsTabModelArrayList.get(position).getUser_id());
                            i.putExtra("_cID", friendsTabModelArrayList.get(position).getCategory_id());
                            ((Activity) context).startActivityForResult(i, 101);
                        } else {
                            CommonUtils.getMessageDialog(context.getString(R.string.internetNotAvailable), context);
                        }

                    } else {
                        profileDialog(position);
                    }
                }
            }

            public void onSwipeLeft() {
                super.onSwipeLeft();
                ((MainActivity) context).onSwipeLeftToOpenCamera();
            }

            public void onSwipeRight() {
                super.onSwipeRight();
                ((MainActivity) context).onSwipeRightToOpenTextPost();
            }


        });

    }

    // Shows the post preview or the distance row depending on the tab type
    private void setLayoutTab(String tabType, DataViewHolder holder, Friends friends) {
        // Assigned only in the story_updates case, where it is shown while the preview image
        // loads.
        Drawable placeholder;
        // Switching on a null String throws a NullPointerException. A tab type that matches no
        // case leaves the visibility of both sections as it was.
        switch (tabType) {
            case "distance":
                holder.rlPostLayout.setVisibility(View.GONE);
                holder.llDistance.setVisibility(View.VISIBLE);
                holder.ivTransprentView.setVisibility(View.GONE);

                // String concatenation turns each value into text before the empty checks. A
                // distance text that Double.parseDouble rejects is caught and shown unchanged
                // before " miles".
                String distance = "" + friends.getDistance();
                String date = "" + friends.getUpdated_at();

                if (!date.equals("")) {
                    // Converts the stored UTC timestamp to local time, using the shared input
                    // format and the post date and time output formats from Constant.
                    date = CommonUtils.changeDateFormatAndUTCtoLOCAl("" + friends.getUpdated_at(), Constant.inputDateCreatedAtAllPost,
                            Constant.outputDateCreatedAtAllPost, Constant.outputTimeCreatedAtAllPost);
                }
                if (!distance.equals("")) {
                    try {
                        distance = CommonUtils.convertInToTwoDecimal(Double.parseDouble(distance));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                holder.tvDistance.setText(distance + " miles");
                holder.tvDistanceTime.setText(date);

                break;


            // The all friends tab shows neither the post preview nor the distance line.
            case "all_friends":
                holder.rlPostLayout.setVisibility(View.GONE);
                holder.llDistance.setVisibility(View.GONE);
                holder.ivTransprentView.setVisibility(View.GONE);

                break;
            case "story_updates":
                placeholder = context.getDrawable(R.drawable.bg_login);
                holder.rlPostLayout.setVisibility(View.VISIBLE);
                holder.llDistance.setVisibility(View.GONE);
                holder.ivTransprentView.setVisibility(View.VISIBLE);
                // Only rows with at least one post load a preview image.
                if (friends.getPost() != null && friends.getPost().size() > 0) {
                    List<Friends.PostBean> postBeanList = new ArrayList<>();
                    postBeanList.addAll(friends.getPost());
                    // Reversing a copy makes element 0 the original list's last post without
                    // reordering the model's list. For example, posts [A, B, C] preview C.
                    Collections.reverse(postBeanList);
                    // Post type "2" previews the edited image and "3" the video thumbnail. Any
                    // other type shows the text-file placeholder with an empty image URL.
                    if (postBeanList.get(0).getPost_type().equals("2")) {
                        ImageUtils.displayImage(context, postBeanList.get(0).getEdited_image(), holder.ivPost, placeholder);
                    } else if (postBeanList.get(0).getPost_type().equals("3")) {
                        ImageUtils.displayImage(context, postBeanList.get(0).getVideo_thumb(), holder.ivPost, placeholder);
                    } else {
                        placeholder = context.getDrawable(R.mipmap.placeholder_text_file);
                        ImageUtils.displayImage(context, "", holder.ivPost, placeholder);
                    }
                }
                break;

        }
    }


    public void openProfileActivity(int position) {

        // Category "5" opens the profile popup instead of the full profile screen; every other
        // category opens OtherUserProfileActivity with the user id under "otherUserId".
        if (friendsTabModelArrayList.get(position).getCategory_id().equalsIgnoreCase("5")) {
            profileDialog(position);
        } else {
            Intent intent = new Intent(context, OtherUserProfileActivity.class);
            intent.putExtra("otherUserId", friendsTabModelArrayList.get(position).getUser_id());
            context.startActivity(intent);
        }
    }

    private void profileDialog(int position) {
        // The popup is built for the row's user id, and the context must be an Activity. On save,
        // the listener refreshes the fragment and then dismisses the popup. On remove, it
        // dismisses the popup, refreshes the fragment and returns to the home screen.
        mProfilePopupDialog = new ProfilePopupActivityDialog(context, ((Activity) context), friendsTabModelArrayList.get(position).getUser_id(),
                new ProfilePopupListener() {
                    @Override
                    public void onSaveProfileData(String data) {
                        friendsFragment.onRefresh();
                        mProfilePopupDialog.dismiss();
                    }

                    @Override
                    public void onRemoveFriend() {
                        mProfilePopupDialog.dismiss();
                        friendsFragment.onRefresh();
                        CommonUtils.callHomeScreen((Activity) context);
                    }
                });
        // The soft input mode is set on the window before show, so the keyboard stays hidden when
        // the popup opens.
        mProfilePopupDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        mProfilePopupDialog.show();
    }


    /**
     * Its view fields are left package-visible so that the generated _ViewBinding class can assign
     * and clear them.
     */
    class DataViewHolder extends BaseRecyclerAdapter.ViewHolder {

        //---------- Item views-------------------------------------------------
        @BindView(R.id.ivProfilePic)
        ImageView ivProfilePic;
        @BindView(R.id.ivProfilePiBlackBorder)
        ImageView ivProfilePiBlackBorder;
        @BindView(R.id.tvUserName)
        TextView tvUserName;
        @BindView(R.id.ivBirthday)
        ImageView ivBirthday;
        @BindView(R.id.ivRelationship)
        ImageView ivRelationship;
        @BindView(R.id.tvNote)
        TextView tvNote;
        @BindView(R.id.ivPost)
        ImageView ivPost;
        @BindView(R.id.rlPostLayout)
        RelativeLayout rlPostLayout;
        @BindView(R.id.tvDistance)
        TextView tvDistance;
        @BindView(R.id.tvDistanceTime)
        TextView tvDistanceTime;
        @BindView(R.id.llDistance)
        LinearLayout llDistance;
        @BindView(R.id.rlMainLayout)
        RelativeLayout rlMainLayout;
        @BindView(R.id.ivWhiteBorder)
        ImageView ivWhiteBorder;
        @BindView(R.id.ivStoryPlay)
        ImageView ivStoryPlay;

        @BindView(R.id.ivTransprentView)
        ImageView ivTransprentView;

        public DataViewHolder(View itemView) {
            super(itemView);
            clickableViews(itemView);
            // Registers the picture, name, post area and row for clicks, and the picture, row and
            // post area for long clicks, with the base holder's helpers.
            clickableViews(ivProfilePic, tvUserName, rlPostLayout, rlMainLayout);
            longClickableViews(ivProfilePic, rlMainLayout, rlPostLayout);
            clickableViews();
        }
    }


    /**
     * Returns true from onSingleTapUp, so the gesture detector treats each single tap-up as
     * consumed.
     */
    private class SingleTapConfirm extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onSingleTapUp(MotionEvent event) {
            return true;
        }
    }
}
