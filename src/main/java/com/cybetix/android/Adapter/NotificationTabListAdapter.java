/*
 * Binds a list of notification records to rows of a RecyclerView with sticky section headers. Each
 * row gets a bold sender name followed by a message built as HTML, a post thumbnail and sender
 * avatar loaded with Glide, and tap handlers that open the post, the event list or the sender's
 * profile. onBindViewHolder reads everything by position from the shared arrayNotificationList.
 * The header methods group rows by each record's isOlder value into a recent section and an older
 * section. The caller's listener hears about each row tap before any navigation starts, and
 * navigation goes through mContext, which is cast to Activity, so the adapter must be built with
 * an Activity.
 */
package com.cybetix.android.Adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;
import androidx.recyclerview.widget.RecyclerView;

import com.cybetix.android.Activity.MainActivity;
import com.cybetix.android.Activity.OtherUserProfileActivity;
import com.cybetix.android.Activity.PostStoriesActivity;
import com.cybetix.android.ActivityDialog.ProfilePopupActivityDialog;
import com.cybetix.android.Application.MyApplication;
import com.cybetix.android.CustomClass.CircleTransform;
import com.cybetix.android.Interface.ProfilePopupListener;
import com.cybetix.android.Model.NotificationTabListModel;
import com.cybetix.android.R;
import com.cybetix.android.StickyHeadersRecyclerView.StickyRecyclerHeadersAdapter;
import com.cybetix.android.Utility.CommonUtils;
import com.cybetix.android.Utility.Logger;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;

/**
 * The same MyViewHolder type serves both normal rows and sticky header views, so the base adapter
 * and the header interface share one type parameter.
 */
public class NotificationTabListAdapter extends StickyPendingNotificationListAdapter<NotificationTabListAdapter.MyViewHolder>
        implements StickyRecyclerHeadersAdapter<NotificationTabListAdapter.MyViewHolder> {

    private static final String TAG = NotificationTabListAdapter.class.getSimpleName();
    private final Context mContext;
    /**
     * Passed unchanged as the profileUserID extra whenever a row tap opens PostStoriesActivity.
     */
    private final int profileUserId;
    /**
     * Called with the row position on every row tap, before the adapter starts any activity.
     */
    private onClickListener onClickListener;
    /**
     * Holds the caller's list by reference rather than a copy, so changes made by the owner appear
     * here only after the owner notifies the adapter.
     */
    private ArrayList<NotificationTabListModel.DataBean.NotificationsBean> arrayNotificationList;
    /**
     * Kept in a field so the popup's own listener callbacks can dismiss it; each long press on a
     * qualifying avatar replaces it with a new dialog.
     */
    private ProfilePopupActivityDialog mProfilePopupDialog;
    Bitmap bm;
    RoundedBitmapDrawable circularBitmapDrawable;

    /**
     * Resources are read here rather than at bind time, so mContext must already be able to supply
     * resources when the adapter is constructed.
     */
    public NotificationTabListAdapter(Context mContext, ArrayList<NotificationTabListModel.DataBean.NotificationsBean> arrayNotificationList, onClickListener onClickListener, int profileUserId) {
        this.mContext = mContext;
        this.arrayNotificationList = arrayNotificationList;
        // Decodes the placeholder once per adapter and wraps it in a drawable marked circular.
        bm = BitmapFactory.decodeResource(this.mContext.getResources(), R.mipmap.placeholder_no_image);
        circularBitmapDrawable = RoundedBitmapDrawableFactory.create(this.mContext.getResources(), bm);
        circularBitmapDrawable.setCircular(true);
        this.profileUserId = profileUserId;
        this.onClickListener = onClickListener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int pos) {
        // Passing false for attachToRoot lets RecyclerView attach the row itself while the
        // parent's layout params still apply.
        View mLayout = LayoutInflater.from(mContext).inflate(R.layout.notification_tab_list_adapter, viewGroup, false);
        return new MyViewHolder(mLayout);
    }

    @Override
    public void onBindViewHolder(NotificationTabListAdapter.MyViewHolder holder, final int position) {
        // The record, its status, type and post_tagged_data must all be non-null; otherwise the
        // getters, equalsIgnoreCase or the switch on type throw.
        String type = arrayNotificationList.get(position).getType();
        int total = arrayNotificationList.get(position).getTotal();
        int total_tagged_count = arrayNotificationList.get(position).getPost_tagged_data().getTotal_tagged_count();

        // Read rows get white and any other status gets the unread gray; both branches set a
        // colour, so a reused holder never keeps the previous row's background.
        if (arrayNotificationList.get(position).getStatus().equalsIgnoreCase("read")) {
            holder.relativeParentNotificationItem.setBackgroundColor(ContextCompat.getColor(mContext, R.color.white));
        } else {
            holder.relativeParentNotificationItem.setBackgroundColor(ContextCompat.getColor(mContext, R.color.unread_gray));
        }

        // Only the listed types set the text; any other type leaves the TextView holding whatever
        // text the holder already had.
        switch (type) {
            // There is no break here, so a like row logs and then falls into the comment
            // formatting below.
            case "like":
                Log.i(TAG, "like notification");
            case "comment":
                Log.i(TAG, "comment notification notification + continue from like");
                Log.i(TAG, "total like or comment" + total);
                // total counts the other actors. For username U, total 3 gives bold U, then " and
                // 3 others ", then the message; total 1 gives " and 1 other "; total 0 gives bold
                // U, a space and the message.
                if (total != 0) {
                    if (total == 1) {
                        // Html.fromHtml turns the b and font tags into bold black spans, and
                        // BufferType.SPANNABLE keeps the result as a spannable buffer.
                        String sourceString = "<b><font color='black'>" + arrayNotificationList.get(position).getSender_data().getUsername() + "</font></b> and 1 other " + arrayNotificationList.get(position).getMessage();
                        holder.txtUserNameNotificationTab.setText(Html.fromHtml(sourceString), TextView.BufferType.SPANNABLE);
                    } else {
                        String sourceString = "<b><font color='black'>" + arrayNotificationList.get(position).getSender_data().getUsername() + "</font></b> and " + total + " others " + arrayNotificationList.get(position).getMessage();
                        holder.txtUserNameNotificationTab.setText(Html.fromHtml(sourceString), TextView.BufferType.SPANNABLE);
                    }
                } else {
                    String sourceString = "<b><font color='black'>" + arrayNotificationList.get(position).getSender_data().getUsername() + "</font></b> " + arrayNotificationList.get(position).getMessage();
                    holder.txtUserNameNotificationTab.setText(Html.fromHtml(sourceString), TextView.BufferType.SPANNABLE);
                }
                break;
            case "tagged_in":
                // Both non-zero branches build the same string from initial_message,
                // total_tagged_message and last_message. When the count is zero, the middle
                // total_tagged_message part is left out.
                if (total_tagged_count != 0) {
                    if (total_tagged_count == 1) {
                        String sourceString = "<b><font color='black'>" + arrayNotificationList.get(position).getSender_data().getUsername() + "</font></b> " + arrayNotificationList.get(position).getPost_tagged_data().getInitial_message() + " " + arrayNotificationList.get(position).getPost_tagged_data().getTotal_tagged_message() + " " + arrayNotificationList.get(position).getPost_tagged_data().getLast_message();
                        holder.txtUserNameNotificationTab.setText(Html.fromHtml(sourceString), TextView.BufferType.SPANNABLE);
                    } else {
                        String sourceString = "<b><font color='black'>" + arrayNotificationList.get(position).getSender_data().getUsername() + "</font></b> " + arrayNotificationList.get(position).getPost_tagged_data().getInitial_message() + " " + arrayNotificationList.get(position).getPost_tagged_data().getTotal_tagged_message() + " " + arrayNotificationList.get(position).getPost_tagged_data().getLast_message();
                        holder.txtUserNameNotificationTab.setText(Html.fromHtml(sourceString), TextView.BufferType.SPANNABLE);
                        holder.txtUserNameNotificationTab.setText(Html.fromHtml(sourceString), TextView.BufferType.SPANNABLE);
                    }
                } else {
                    String sourceString = "<b><font color='black'>" + arrayNotificationList.get(position).getSender_data().getUsername() + "</font></b> " + arrayNotificationList.get(position).getPost_tagged_data().getInitial_message() + " " + arrayNotificationList.get(position).getPost_tagged_data().getLast_message();
                    holder.txtUserNameNotificationTab.setText(Html.fromHtml(sourceString), TextView.BufferType.SPANNABLE);
                }

                break;
            // event, accept_friend_request, general_message and both new_app_version types all
            // render as the bold username, a space and the message.
            case "event":
                String sourceString = "<b><font color='black'>" + arrayNotificationList.get(position).getSender_data().getUsername() + "</font></b> " + arrayNotificationList.get(position).getMessage();
                holder.txtUserNameNotificationTab.setText(Html.fromHtml(sourceString), TextView.BufferType.SPANNABLE);
                break;
            case "accept_friend_request":
                String sourceS = "<b><font color='black'>" + arrayNotificationList.get(position).getSender_data().getUsername() + "</font></b> " + arrayNotificationList.get(position).getMessage();
                holder.txtUserNameNotificationTab.setText(Html.fromHtml(sourceS), TextView.BufferType.SPANNABLE);
                break;
            case "general_message":
                String sourceS1 = "<b><font color='black'>" + arrayNotificationList.get(position).getSender_data().getUsername() + "</font></b> " + arrayNotificationList.get(position).getMessage();
                holder.txtUserNameNotificationTab.setText(Html.fromHtml(sourceS1), TextView.BufferType.SPANNABLE);
                break;
            case "new_app_version_android":
                String sourceS12 = "<b><font color='black'>" + arrayNotificationList.get(position).getSender_data().getUsername() + "</font></b> " + arrayNotificationList.get(position).getMessage();
                holder.txtUserNameNotificationTab.setText(Html.fromHtml(sourceS12), TextView.BufferType.SPANNABLE);
                break;
            case "new_app_version_ios":
                String sourceS123 = "<b><font color='black'>" + arrayNotificationList.get(position).getSender_data().getUsername() + "</font></b> " + arrayNotificationList.get(position).getMessage();
                holder.txtUserNameNotificationTab.setText(Html.fromHtml(sourceS123), TextView.BufferType.SPANNABLE);
                break;
        }

        // post_data and its post_type must be non-null, because a switch on a null String throws.
        // Text posts and unknown types hide the thumbnail with INVISIBLE, which keeps its space,
        // so the text layout stays the same across rows.
        String post_type = arrayNotificationList.get(position).getPost_data().getPost_type();
        switch (post_type) {
            case "text":
                holder.imgPostImageNotificationTab.setVisibility(View.INVISIBLE);
                break;
            case "image":
                holder.imgPostImageNotificationTab.setVisibility(View.VISIBLE);
                Log.i(TAG, "Image :- " + arrayNotificationList.get(position).getPost_data().getEdited_image());
                // Only the image case sets DiskCacheStrategy.ALL; the video thumbnail load below
                // keeps Glide's default disk strategy.
                Glide.with(mContext)
                        .load(arrayNotificationList.get(position).getPost_data().getEdited_image())
                        .placeholder(R.mipmap.placeholder_no_image)
                        .error(R.mipmap.placeholder_no_image)
                        .centerCrop()
                        .dontAnimate()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(holder.imgPostImageNotificationTab);
                break;
            case "multiclip":
            // multiclip falls through to video, so both post types show the post's video_thumb.
            case "video":
                holder.imgPostImageNotificationTab.setVisibility(View.VISIBLE);
                Glide.with(mContext)
                        .load(arrayNotificationList.get(position).getPost_data().getVideo_thumb())
                        .placeholder(R.mipmap.placeholder_no_image)
                        .error(R.mipmap.placeholder_no_image)
                        .centerCrop()
                        .dontAnimate()
                        .into(holder.imgPostImageNotificationTab);
                break;
            default:
                Log.i(TAG, "in default");
                holder.imgPostImageNotificationTab.setVisibility(View.INVISIBLE);
                break;
        }

        // Concatenating with an empty string means a null date shows as the text null instead of
        // throwing.
        holder.txtTimeNotificationTab.setText("" + arrayNotificationList.get(position).getStrDate());

        // The sender avatar uses the me-screen placeholder for both loading and error, goes
        // through CircleTransform via bitmapTransform, and skips Glide's fade with dontAnimate.
        Glide.with(mContext)
                .load(arrayNotificationList.get(position).getSender_data().getUser_image())
                .placeholder(R.mipmap.placeholder_me_screen)
                .error(R.mipmap.placeholder_me_screen)
                .centerCrop()
                .fitCenter().
                 apply(RequestOptions.bitmapTransform(new CircleTransform(mContext))).dontAnimate().
                 into(holder.imgUserDpNotificatioTab);

        // The lambda captures the position given to this bind, so after items move or are removed
        // the rows must be rebound before taps reach the right record. The listener is called
        // first; then every type except general_message and the two new_app_version types opens
        // PostStoriesActivity as a single post, using post_data's post_id.
        holder.relativeParentSingleItemNotification.setOnClickListener(v -> {
            String type1 = arrayNotificationList.get(position).getType();
            onClickListener.onClick(position);
            if (!arrayNotificationList.get(position).getType().equalsIgnoreCase("general_message") && !arrayNotificationList.get(position).getType().equalsIgnoreCase("new_app_version_android") && !arrayNotificationList.get(position).getType().equalsIgnoreCase("new_app_version_ios")) {
                Intent intentRedirectToSpecificStories = new Intent(mContext, PostStoriesActivity.class);
                intentRedirectToSpecificStories.putExtra("isSinglePostOpen", true);
                intentRedirectToSpecificStories.putExtra("profileUserID", profileUserId);
                intentRedirectToSpecificStories.putExtra("post_id", arrayNotificationList.get(position).getPost_data().getPost_id());
                mContext.startActivity(intentRedirectToSpecificStories);
            }
            // An event row has already started PostStoriesActivity above, so it starts that
            // activity, then MainActivity on the event list, and then finishes the current
            // Activity.
            switch (type1) {
                case "event":
                    Intent intentRedirectToSpecificEvent = new Intent(mContext, MainActivity.class);
                    intentRedirectToSpecificEvent.putExtra("navigation_type", "nav_event_list");
                    mContext.startActivity(intentRedirectToSpecificEvent);
                    ((Activity) mContext).finish();
                    break;
                default:
                    Log.i(TAG, "onClickRetry: DEFAULT CASE");
                    break;
            }
        });

        // The border is hidden for the three system-style types and for senders whose friend value
        // matches friends in any letter case; all other senders show it.
        if (type.equalsIgnoreCase("new_app_version_android") || type.equalsIgnoreCase("new_app_version_ios") || type.equalsIgnoreCase("general_message")) {
            holder.imgBlackBorder.setVisibility(View.GONE);
        } else {
            if (arrayNotificationList.get(position).getSender_data().getFriend().equalsIgnoreCase("friends")) {
                holder.imgBlackBorder.setVisibility(View.GONE);
            } else {
                holder.imgBlackBorder.setVisibility(View.VISIBLE);
            }
        }

        // Both icons are set again on every bind from the record's birthdate and relationship
        // flag, so a reused holder never shows a stale icon.
        CommonUtils.setBirthday(holder.ivBirthday, arrayNotificationList.get(position).getUser_birthdate());
        CommonUtils.setRelationship(holder.ivRelationship, arrayNotificationList.get(position).getRelationship_status_updated());

        // A tap on the avatar opens OtherUserProfileActivity with the sender's receiver_id,
        // skipping the same three system types that the row click skips.
        holder.imgUserDpNotificatioTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!arrayNotificationList.get(position).getType().equalsIgnoreCase("new_app_version_android") && !arrayNotificationList.get(position).getType().equalsIgnoreCase("new_app_version_ios") && !arrayNotificationList.get(position).getType().equalsIgnoreCase("general_message")) {
                    String receiver_id = arrayNotificationList.get(position).getSender_data().getReceiver_id();
                    Intent mIntent = new Intent(mContext, OtherUserProfileActivity.class);
                    mIntent.putExtra("otherUserId", receiver_id);
                    mContext.startActivity(mIntent);
                }
            }
        });

        holder.imgUserDpNotificatioTab.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {

                // In the inner test, the friend value is compared case-sensitively, unlike the
                // border check above, and the stored user ID is turned into a string before it is
                // matched against receiver_id.
                if (!arrayNotificationList.get(position).getType().equalsIgnoreCase("new_app_version_android") && !arrayNotificationList.get(position).getType().equalsIgnoreCase("new_app_version_ios") && !arrayNotificationList.get(position).getType().equalsIgnoreCase("general_message")) {
                    // Friends other than the current user get the profile popup; everyone else opens the full profile
                    if (arrayNotificationList.get(position).getSender_data().getFriend().equals("friends")&&!arrayNotificationList.get(position).getSender_data().getReceiver_id().equalsIgnoreCase("" + MyApplication.getAppPref().getUserID())) {
                        // The dialog receives mContext twice, once as a Context and once cast to
                        // Activity, plus the receiver_id of the profile to show.
                        mProfilePopupDialog = new ProfilePopupActivityDialog(mContext, (Activity) mContext, arrayNotificationList.get(position).getSender_data().getReceiver_id(), new ProfilePopupListener() {
                            @Override
                            public void onSaveProfileData(String message) {
                                // Saving profile data only closes the popup.
                                mProfilePopupDialog.dismiss();
                            }

                            @Override
                            public void onRemoveFriend() {
                                // Removing a friend closes the popup and then calls
                                // CommonUtils.callHomeScreen with the context cast to Activity.
                                mProfilePopupDialog.dismiss();
                                CommonUtils.callHomeScreen((Activity) mContext);
                            }
                        });
                        mProfilePopupDialog.show();
                    } else {
                        String receiver_id = arrayNotificationList.get(position).getSender_data().getReceiver_id();
                        Intent mIntent = new Intent(mContext, OtherUserProfileActivity.class);
                        mIntent.putExtra("otherUserId", receiver_id);
                        mContext.startActivity(mIntent);
                    }
                }

                // Returning true consumes the long press, so the click listener does not also run
                // on release.
                return true;
            }
        });
    }

    /**
     * The record's isOlder value is the header ID, so consecutive rows with equal values are shown
     * under one sticky header. Each value should therefore form a single run in the list.
     */
    @Override
    public long getHeaderId(int position) {
        return arrayNotificationList.get(position).getIsOlder();
    }

    @Override
    public MyViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        // An anonymous MyViewHolder wraps the header layout. Header binding treats its root view
        // as a TextView, so view_header's root must be a TextView.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_header, parent, false);
        return new MyViewHolder(view) {
        };
    }

    @Override
    public void onBindHeaderViewHolder(MyViewHolder holder, int position) {
        TextView textView = (TextView) holder.itemView;
        Logger.debugE("PositionHeader  " + position);
        // An isOlder value of 1 shows the recent label; any other value, including 0, shows older.
        if (arrayNotificationList.get(position).getIsOlder() == 1)
            textView.setText(mContext.getResources().getString(R.string.recent));
        else
            textView.setText(mContext.getResources().getString(R.string.older));
    }

    /**
     * Implemented by the owner, which receives the adapter position of the tapped row.
     */
    public interface onClickListener {
        void onClick(int position);
    }

    /**
     * Returning the position gives every row its own view type, so RecyclerView only reuses a
     * holder for the same position and never across different positions.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        // This is the size of the shared list, so the owner must notify the adapter after changing
        // the list.
        return arrayNotificationList.size();
    }

    /**
     * Looks up the row's views once in the constructor so that binding does not search the view
     * tree again; header holders use this same class.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView ivBirthday;
        ImageView ivRelationship;
        ImageView imgUserDpNotificatioTab, imgBlackBorder;
        ImageView imgPostImageNotificationTab;
        TextView txtUserNameNotificationTab;
        TextView txtTimeNotificationTab;
        RelativeLayout relativeParentNotificationItem;
        RelativeLayout relativeParentSingleItemNotification;

        public MyViewHolder(View mView) {
            super(mView);
            imgUserDpNotificatioTab = mView.findViewById(R.id.imgUserDpNotificatioTab);
            imgBlackBorder = mView.findViewById(R.id.imgBlackBorder);
            imgPostImageNotificationTab = mView.findViewById(R.id.imgPostImageNotificationTab);
            txtUserNameNotificationTab = mView.findViewById(R.id.txtUserNameNotificationTab);
            txtTimeNotificationTab = mView.findViewById(R.id.txtTimeNotificationTab);
            relativeParentNotificationItem = mView.findViewById(R.id.relativeParentNotificationItem);
            relativeParentSingleItemNotification = mView.findViewById(R.id.relativeParentSingleItemNotification);

            ivBirthday = mView.findViewById(R.id.iv_birthday);
            ivRelationship = mView.findViewById(R.id.iv_relationship);
        }

    }
}
