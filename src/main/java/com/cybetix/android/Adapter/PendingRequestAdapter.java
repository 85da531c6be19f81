/*
 * Lists pending friend requests in a RecyclerView that groups rows under sticky headers. Each row
 * shows the requester's HTML-escaped name in bold with a theme-dependent color, followed by a
 * request sentence, a date string and a circular avatar. The accept and reject buttons forward to
 * a PendingRequestAdapterListener, which handles the request. Tapping or long-pressing the avatar
 * opens OtherUserProfileActivity. getHeaderId groups rows by their getIsOlder value, and header
 * views reuse MyViewHolder built from the view_header layout.
 */
package com.cybetix.android.Adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cybetix.android.Activity.OtherUserProfileActivity;
import com.cybetix.android.CustomClass.CircleTransform;
import com.cybetix.android.Interface.PendingRequestAdapterListener;
import com.cybetix.android.Model.PendingRequestModel;
import com.cybetix.android.R;
import com.cybetix.android.StickyHeadersRecyclerView.StickyRecyclerHeadersAdapter;
import com.cybetix.android.Utility.SharedPreferenceClass;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;

/**
 * Besides the base adapter, it implements the sticky-header contract served by getHeaderId,
 * onCreateHeaderViewHolder and onBindHeaderViewHolder.
 */
public class PendingRequestAdapter extends StickyPendingRequestAdapter<PendingRequestAdapter.MyViewHolder>
        implements StickyRecyclerHeadersAdapter<PendingRequestAdapter.MyViewHolder> {

    private static final String TAG = PendingRequestAdapter.class.getSimpleName();
    SharedPreferenceClass mSharedPreferenceClass;
    private final Context mContext;
    /**
     * The same Activity passed to the constructor, which is also stored as mContext.
     */
    private final Activity mActivity;
    private ArrayList<PendingRequestModel.DataBean.FriendsBean> arrayPendingRequest;
    private PendingRequestAdapterListener pendingRequestAdapterListener;

    /**
     * The list is held by reference, and the reject callback receives this same list object.
     */
    public PendingRequestAdapter(Activity context, PendingRequestAdapterListener pendingRequestAdapterListener, ArrayList<PendingRequestModel.DataBean.FriendsBean> arrayPendingRequest) {
        this.mContext = context;
        this.arrayPendingRequest = arrayPendingRequest;
        mActivity = context;
        this.pendingRequestAdapterListener = pendingRequestAdapterListener;
        mSharedPreferenceClass = new SharedPreferenceClass(mContext);
    }

    @Override
    public PendingRequestAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.single_recyclerview_request_notification, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final PendingRequestAdapter.MyViewHolder holder, final int position) {
        Log.e(TAG, "onBindHeaderViewHolder: position >>  " + position);
        Spanned html;
        // user names are escaped so they cannot inject markup into the HTML text
        String name = TextUtils.htmlEncode(arrayPendingRequest.get(position).getFirst_name() + " " + arrayPendingRequest.get(position).getLast_name());
        // Theme id 1 draws the name in white and any other theme draws it in black; the rest of
        // the sentence keeps the TextView's own color.
        if (mSharedPreferenceClass.getThemeID() == 1) {
            html = Html.fromHtml("<b><font color='#ffffff'>" + name + "</font></b>" + " sent you friend request");
            holder.txtUserNamePendingRequest.setText(html, TextView.BufferType.SPANNABLE);
        } else {
            html = Html.fromHtml("<b><font color='black'>" + name + "</font></b>" + " sent you friend request");
            holder.txtUserNamePendingRequest.setText(html, TextView.BufferType.SPANNABLE);
        }
        holder.txtTimePendingRequest.setText("" + arrayPendingRequest.get(position).getStrDate());
        // An empty image URL skips the Glide load entirely, leaving the ImageView with the image
        // it already shows.
        if (!arrayPendingRequest.get(position).getUser_image().equals("")) {
            // Shows the placeholder while loading and on error, and crops the result to a circle
            // with CircleTransform.
            Glide.with(mContext).load(arrayPendingRequest.get(position).getUser_image()).placeholder(R.mipmap.placeholder_me_screen)
                    .error(R.mipmap.placeholder_me_screen).centerCrop().fitCenter().apply(RequestOptions.bitmapTransform(new CircleTransform(mContext))).into(holder.imgUserDpPendingRequest);
        }
        holder.btnRejectPendingRequest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reject sends the whole list, the action label Reject and the row index, leaving
                // the lookup of the entry to the listener.
                pendingRequestAdapterListener.onClickReject(arrayPendingRequest, "Reject", position);

            }
        });
        holder.btnAcceptPendingRequest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Accept sends only the entry at this position, and only while the list is
                // non-empty.
                if (arrayPendingRequest.size() > 0) {
                    pendingRequestAdapterListener.onClickConfirm(arrayPendingRequest.get(position));
                }
            }
        });
        // Tap and long press both open OtherUserProfileActivity for the request's getTo_user_id
        // value; the long press returns true so the tap does not also fire.
        holder.imgUserDpPendingRequest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String otherUserID = arrayPendingRequest.get(position).getTo_user_id();
                Intent intent = new Intent(mContext, OtherUserProfileActivity.class);
                intent.putExtra("otherUserId", otherUserID);
                mContext.startActivity(intent);
            }
        });

        holder.imgUserDpPendingRequest.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                String otherUserID = arrayPendingRequest.get(position).getTo_user_id();
                Intent intent = new Intent(mContext, OtherUserProfileActivity.class);
                intent.putExtra("otherUserId", otherUserID);
                mContext.startActivity(intent);
                return true;
            }
        });

    }

    /**
     * Rows with equal getIsOlder values share one sticky header, and a change in the value between
     * neighbouring rows starts a new header.
     */
    @Override
    public long getHeaderId(int position) {
        return arrayPendingRequest.get(position).getIsOlder();
    }

    @Override
    public MyViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        // Headers reuse the row holder class, with the view_header layout as the item view.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_header, parent, false);
        return new PendingRequestAdapter.MyViewHolder(view);
    }

    @Override
    public void onBindHeaderViewHolder(MyViewHolder holder, int position) {
        // The cast requires the root view of view_header to be a TextView, or it throws
        // ClassCastException; no header text is set here.
        TextView textView = (TextView) holder.itemView;
    }

    @Override
    public int getItemCount() {
        return arrayPendingRequest.size();
    }

    /**
     * Returning the position makes every row its own view type, so a holder is reused only for the
     * same position.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    /**
     * Looks up the row's views once when the holder is created; onBindViewHolder fills them and
     * attaches the click listeners.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView txtUserNamePendingRequest;
        TextView txtTimePendingRequest;
        ImageView imgUserDpPendingRequest;
        Button btnAcceptPendingRequest;
        Button btnRejectPendingRequest;

        public MyViewHolder(View itemView) {
            super(itemView);
            imgUserDpPendingRequest = itemView.findViewById(R.id.imgUserDpPendingRequest);
            txtUserNamePendingRequest = itemView.findViewById(R.id.txtUserNamePendingRequest);
            txtTimePendingRequest = itemView.findViewById(R.id.txtTimePendingRequest);
            btnAcceptPendingRequest = itemView.findViewById(R.id.btnAcceptPendingRequest);
            btnRejectPendingRequest = itemView.findViewById(R.id.btnRejectPendingRequest);
        }
    }
}
