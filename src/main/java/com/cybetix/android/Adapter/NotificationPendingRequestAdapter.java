/*
 * Turns a list of notification beans into RecyclerView rows grouped under sticky headers. Each row
 * shows a sentence built as HTML from the sender's username and the message, coloured by the saved
 * theme, plus a timestamp, a round sender avatar, an unread marker, a friend border and birthday
 * and relationship icons. A tap on the avatar opens the sender's profile, and a long press opens a
 * profile popup for a friend who is not the current user. A tap on the row opens a single post for
 * known post types and, for "event" notifications, the event list in MainActivity. The long-press
 * and event paths cast the context to Activity, so the adapter must be built with an Activity.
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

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
import com.cybetix.android.Utility.SharedPreferenceClass;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;

import java.util.ArrayList;

/**
 * This class is responsible for providing notifications on notification tab.
 */

public class NotificationPendingRequestAdapter extends StickyPendingNotificationListAdapter<NotificationPendingRequestAdapter.MyViewHolder> implements StickyRecyclerHeadersAdapter<NotificationPendingRequestAdapter.MyViewHolder>{
    /**
     * Tag for the Log calls made by the row click handler.
     */
    private static final String TAG = "NotificationPendingRequestAdapter";
    private final Context mContext;
    Bitmap bm;
    RoundedBitmapDrawable circularBitmapDrawable;
    /**
     * Read on every bind for getThemeID; theme 1 gives the username a white font and any other
     * theme gives it a black one.
     */
    SharedPreferenceClass mSharedPreferenceClass;

    /**
     * Kept as the reference the caller passed, not a copy, so row count, binding and header IDs
     * all read the caller's current list.
     */
    private ArrayList<NotificationTabListModel.DataBean.NotificationsBean> arrayNotificationList;


    /**
     * Holds the popup from the latest qualifying long press so that its listener callbacks can
     * dismiss that same dialog.
     */
    private ProfilePopupActivityDialog mProfilePopupDialog;

    /**
     * Decodes the placeholder image once and wraps it as a circular drawable, then opens
     * preferences so theme lookups during binding need no new object.
     */
    public NotificationPendingRequestAdapter(Context pContext, ArrayList<NotificationTabListModel.DataBean.NotificationsBean> arrayNotificationList) {
        this.mContext = pContext;
        this.arrayNotificationList = arrayNotificationList;
        bm = BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.placeholder_no_image);
        circularBitmapDrawable = RoundedBitmapDrawableFactory.create(mContext.getResources(), bm);
        circularBitmapDrawable.setCircular(true);
        mSharedPreferenceClass = new SharedPreferenceClass(mContext);

    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // attachToRoot is false because the RecyclerView attaches the row view itself.
        View view = LayoutInflater.from(mContext).inflate(R.layout.notification_tab_list_adapter, parent,
                false);

        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        // The type selects one of four sentence templates below; any other type leaves the text
        // view as it is.
        String type = arrayNotificationList.get(position).getType();
        arrayNotificationList.get(position).getTotal();
        arrayNotificationList.get(position).getPost_tagged_data().getTotal_tagged_count();

        // Only a status equal to "read", ignoring case, hides the marker. INVISIBLE keeps its
        // space, so the row layout does not shift between read and unread items.
        if (arrayNotificationList.get(position).getStatus().equalsIgnoreCase("read")) {
            holder.viewIsRead.setVisibility(View.INVISIBLE);
        } else {
            holder.viewIsRead.setVisibility(View.VISIBLE);
        }

        switch (type) {

            // Two wordings, chosen by a case-sensitive contains on the message: a message with
            // "You accepted" repeats the username after "You accepted", and any other message
            // becomes "<name> accepted your friend request". Html.fromHtml turns the bold and font
            // tags into spans, hence BufferType.SPANNABLE.
            case "accept_friend_request":
                if (mSharedPreferenceClass.getThemeID() == 1) {
                    if (arrayNotificationList.get(position).getMessage().contains("You accepted")) {
                        String string_notification = "<b><font color='#ffffff'>" + arrayNotificationList.get(position).getSender_data().getUsername() + "</font></b> You accepted " + arrayNotificationList.get(position).getSender_data().getUsername() + " friend request.";
                        holder.txtUserNameNotificationTab.setText(Html.fromHtml(string_notification), TextView.BufferType.SPANNABLE);
                    } else {
                        String string_notification = "<b><font color='#ffffff'>" + arrayNotificationList.get(position).getSender_data().getUsername() + "</font></b> accepted your friend request";
                        holder.txtUserNameNotificationTab.setText(Html.fromHtml(string_notification), TextView.BufferType.SPANNABLE);
                    }
                } else {
                    // Same two wordings as the theme-1 branch, with the name in black.
                    if (arrayNotificationList.get(position).getMessage().contains("You accepted")) {
                        String string_notification = "<b><font color='black'>" + arrayNotificationList.get(position).getSender_data().getUsername() + "</font></b> You accepted " + arrayNotificationList.get(position).getSender_data().getUsername() + " friend request.";
                        holder.txtUserNameNotificationTab.setText(Html.fromHtml(string_notification), TextView.BufferType.SPANNABLE);
                    } else {
                        String string_notification = "<b><font color='black'>" + arrayNotificationList.get(position).getSender_data().getUsername() + "</font></b> accepted your friend request";
                        holder.txtUserNameNotificationTab.setText(Html.fromHtml(string_notification), TextView.BufferType.SPANNABLE);
                    }
                }
                break;
            // follow, unfollow and unfriend share one template: the bold, coloured username
            // followed by the server message word for word.
            case "follow":
                if (mSharedPreferenceClass.getThemeID() == 1) {
                    String string_notification = "<b><font color='#ffffff'>" + arrayNotificationList.get(position).getSender_data().getUsername() + "</font></b> " + arrayNotificationList.get(position).getMessage();
                    holder.txtUserNameNotificationTab.setText(Html.fromHtml(string_notification), TextView.BufferType.SPANNABLE);
                } else {
                    String string_notification = "<b><font color='black'>" + arrayNotificationList.get(position).getSender_data().getUsername() + "</font></b> " + arrayNotificationList.get(position).getMessage();
                    holder.txtUserNameNotificationTab.setText(Html.fromHtml(string_notification), TextView.BufferType.SPANNABLE);
                }
                break;
            case "unfollow":
                if (mSharedPreferenceClass.getThemeID() == 1) {
                    String string_notification = "<b><font color='#ffffff'>" + arrayNotificationList.get(position).getSender_data().getUsername() + "</font></b> " + arrayNotificationList.get(position).getMessage();
                    holder.txtUserNameNotificationTab.setText(Html.fromHtml(string_notification), TextView.BufferType.SPANNABLE);
                } else {
                    String string_notification = "<b><font color='black'>" + arrayNotificationList.get(position).getSender_data().getUsername() + "</font></b> " + arrayNotificationList.get(position).getMessage();
                    holder.txtUserNameNotificationTab.setText(Html.fromHtml(string_notification), TextView.BufferType.SPANNABLE);
                }
                break;
            case "unfriend":
                if (mSharedPreferenceClass.getThemeID() == 1) {
                    String string_notification = "<b><font color='#ffffff'>" + arrayNotificationList.get(position).getSender_data().getUsername() + "</font></b> " + arrayNotificationList.get(position).getMessage();
                    holder.txtUserNameNotificationTab.setText(Html.fromHtml(string_notification), TextView.BufferType.SPANNABLE);
                } else {
                    String string_notification = "<b><font color='black'>" + arrayNotificationList.get(position).getSender_data().getUsername() + "</font></b> " + arrayNotificationList.get(position).getMessage();
                    holder.txtUserNameNotificationTab.setText(Html.fromHtml(string_notification), TextView.BufferType.SPANNABLE);
                }
                break;
        }



        switch (arrayNotificationList.get(position).getPost_data().getPost_type()) {
        }

        // Joining with an empty string turns the date value into text whatever its type.
        holder.txtTimeNotificationTab.setText("" + arrayNotificationList.get(position).getStrDate());

        // Glide shows the placeholder while the sender image loads and again if loading fails, and
        // the CircleTransform bitmap transform crops the result to a circle; dontAnimate skips the
        // fade-in.
        Glide.with(mContext).load(arrayNotificationList.get(position).getSender_data().getUser_image()).placeholder(R.mipmap.placeholder_me_screen).error(R.mipmap.placeholder_me_screen).centerCrop().fitCenter().apply(RequestOptions.bitmapTransform(new CircleTransform(mContext))).dontAnimate().into(holder.imgUserDpNotificatioTab);

        // The border is hidden only when the sender's friend value is "friends", ignoring case.
        if (arrayNotificationList.get(position).getSender_data().getFriend().equalsIgnoreCase("friends")) {
            holder.imgBlackBorder.setVisibility(View.GONE);
        } else {
            holder.imgBlackBorder.setVisibility(View.VISIBLE);
        }

        // Opens OtherUserProfileActivity for the sender, passing getReceiver_id under the
        // "otherUserId" extra; the position used is the one captured at bind time.
        holder.imgUserDpNotificatioTab.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                String user_id = arrayNotificationList.get(position).getSender_data().getReceiver_id();
                Intent intent = new Intent(mContext, OtherUserProfileActivity.class);
                intent.putExtra("otherUserId", user_id);
                mContext.startActivity(intent);
            }
        });

        // Hands this row's birthdate and relationship values to CommonUtils along with the two
        // icon views.
        CommonUtils.setBirthday(holder.ivBirthday,arrayNotificationList.get(position).getUser_birthdate());
        CommonUtils.setRelationship(holder.ivRelationship,arrayNotificationList.get(position).getRelationship_status_updated());

        holder.imgUserDpNotificatioTab.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // The popup needs an exact, case-sensitive "friends" and a receiver id that
                // differs from the current user ID, which is turned into a string for the
                // comparison. For example, a friend value of "Friends" hides the border above but
                // sends a long press to the profile screen. Any case that fails the test acts like
                // a plain avatar tap.
                if (arrayNotificationList.get(position).getSender_data().getFriend().equals("friends") && !arrayNotificationList.get(position).getSender_data().getReceiver_id().equalsIgnoreCase(MyApplication.getAppPref().getUserID() + "")) {
                    // The context is cast to Activity here, so any other context type throws
                    // ClassCastException on the first qualifying long press.
                    mProfilePopupDialog = new ProfilePopupActivityDialog(mContext, (Activity) mContext, arrayNotificationList.get(position).getSender_data().getReceiver_id(), new ProfilePopupListener() {
                        @Override
                        public void onSaveProfileData(String userId) {
                            // Saving only closes the popup; the userId argument is not used.
                            mProfilePopupDialog.dismiss();

                        }

                        @Override
                        public void onRemoveFriend() {
                            // The popup is dismissed before leaving for the home screen, so it is
                            // not left showing on top of the new screen.
                            mProfilePopupDialog.dismiss();
                            CommonUtils.callHomeScreen((Activity) mContext);
                        }
                    });

                    mProfilePopupDialog.show();
                } else {
                    String user_id = arrayNotificationList.get(position).getSender_data().getReceiver_id();
                    Intent intent = new Intent(mContext, OtherUserProfileActivity.class);
                    intent.putExtra("otherUserId", user_id);
                    mContext.startActivity(intent);
                }

                // Returning true consumes the long press, so the click listener does not also run
                // on release.
                return true;
            }
        });

        // The row tap runs two separate switches, so one tap can start two screens. For example,
        // type "event" with post type "image" starts PostStoriesActivity, then starts MainActivity
        // and finishes the hosting activity.
        holder.relativeParentSingleItemNotification.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                String post_type = arrayNotificationList.get(position).getPost_data().getPost_type();
                String notificationType = arrayNotificationList.get(position).getType();
                Gson gson = new Gson();
                gson.toJson(arrayNotificationList.get(position));
                Intent post_stories_intent = new Intent(mContext, PostStoriesActivity.class);
                // Only text, image, multiclip and video posts open in single-post mode by post_id;
                // other post types only log.
                switch (post_type) {
                    case "text":
                    case "image":
                    case "multiclip":
                    case "video":
                        post_stories_intent.putExtra("isSinglePostOpen", true);
                        post_stories_intent.putExtra("post_id", arrayNotificationList.get(position).getPost_data().getPost_id());
                        mContext.startActivity(post_stories_intent);
                        break;
                    default:
                        Log.i(TAG, "onClickRetry: DEFAULT CASE");
                        break;
                }

                // "event" opens MainActivity on the event list and finishes the current activity,
                // so it leaves the back stack; this also needs an Activity context.
                switch (notificationType) {
                    case "event":
                        Intent intent = new Intent(mContext, MainActivity.class);
                        intent.putExtra("navigation_type", "nav_event_list");
                        mContext.startActivity(intent);
                        ((Activity) mContext).finish();
                        break;
                    default:
                        Log.i(TAG, "onClickRetry: DEFAULT CASE");
                        break;
                }
            }
        });
    }

    /**
     * The library compares header IDs of neighbouring rows: rows with equal getIsOlder values
     * share one sticky header, and a change of value starts a new header.
     */
    @Override
    public long getHeaderId(int position) {
        return arrayNotificationList.get(position).getIsOlder();
    }

    /**
     * Headers reuse MyViewHolder through an empty anonymous subclass, inflated from view_header
     * with the parent's context.
     */
    @Override
    public MyViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_header, parent, false);
        return new MyViewHolder(view) {
        };
    }

    /**
     * The cast needs the root of view_header to be a TextView, or it throws ClassCastException;
     * this method sets no text, it only logs the position.
     */
    @Override
    public void onBindHeaderViewHolder(MyViewHolder holder, int position) {
        TextView i = (TextView) holder.itemView;
        Logger.debugE("PositionHeader  "+position);
    }


    /**
     * Row count comes straight from the shared list, so an empty list shows no rows and no
     * headers.
     */
    @Override
    public int getItemCount() {
        return arrayNotificationList.size();
    }

    /**
     * Each position reports its own view type, so RecyclerView only reuses a holder for the same
     * position.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    /**
     * Looks up the row views by ID once per inflation, so binding only sets their contents and
     * listeners.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        ImageView imgUserDpNotificatioTab,imgBlackBorder,ivBirthday,ivRelationship;
        TextView txtUserNameNotificationTab, txtTimeNotificationTab;
        RelativeLayout relativeParentNotificationItem;
        RelativeLayout relativeParentSingleItemNotification;
        View viewIsRead;


        public MyViewHolder(View view) {
            super(view);

            imgUserDpNotificatioTab =  view.findViewById(R.id.imgUserDpNotificatioTab);
            imgBlackBorder = view.findViewById(R.id.imgBlackBorder);
            txtUserNameNotificationTab = view.findViewById(R.id.txtUserNameNotificationTab);
            txtTimeNotificationTab = view.findViewById(R.id.txtTimeNotificationTab);
            ivBirthday = view.findViewById(R.id.iv_birthday);
            ivRelationship = view.findViewById(R.id.iv_relationship);
            relativeParentNotificationItem = view.findViewById(R.id.relativeParentNotificationItem);
            relativeParentSingleItemNotification = view.findViewById(R.id.relativeParentSingleItemNotification);
            viewIsRead = view.findViewById(R.id.viewIsRead);

        }
    }
}
