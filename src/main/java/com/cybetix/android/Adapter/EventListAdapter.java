/*
 * Binds event rows from a list owned by the caller. A row without an event id is hidden but keeps
 * its space; any other row shows the decoded event name and an unread badge. A tap makes
 * MainActivity show an EventChatFragment for that event. A long press hands the row, its current
 * position and the refresh listener to the OnLongPressListener the owner supplied.
 */
package com.cybetix.android.Adapter;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cybetix.android.Activity.MainActivity;
import com.cybetix.android.Fragment.EventChatFragment;
import com.cybetix.android.Interface.RefreshDataListener;
import com.cybetix.android.Model.EventChatList;
import com.cybetix.android.R;
import com.cybetix.android.Utility.CommonUtils;

import java.util.ArrayList;

/** Rows of the events tab; a tap opens the event's chat, a long press the event's dialog. The last row is an empty placeholder. */
public class EventListAdapter extends RecyclerView.Adapter<EventListAdapter.ViewHolder> {
    /**
     * Long-press callback; the adapter passes its own refresh listener through unchanged.
     */
    public interface OnLongPressListener {
        void onLongPress(RefreshDataListener refreshDataListener, EventChatList.DataBean.EventBean rowItem, int position);
    }

    private final Activity mActivity;
    private final RefreshDataListener mRefreshDataListener;
    private final ArrayList<EventChatList.DataBean.EventBean> mList;
    private final OnLongPressListener mOnLongPressListener;

    public EventListAdapter(Activity activity, RefreshDataListener refreshDataListener, ArrayList<EventChatList.DataBean.EventBean> list, OnLongPressListener onLongPressListener) {
        mActivity = activity;
        mRefreshDataListener = refreshDataListener;
        // Kept by reference, not copied, so the owner must notify the adapter after changing the
        // list.
        mList = list;
        mOnLongPressListener = onLongPressListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_event_list, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final EventChatList.DataBean.EventBean row = mList.get(position);
        // Visibility is set on every bind because a recycled holder may last have shown a
        // placeholder; INVISIBLE keeps the row's height.
        holder.itemView.setVisibility(row.getEvent_id() == null ? View.INVISIBLE : View.VISIBLE);
        if (row.getEvent_id() == null) return;
        holder.tvEventName.setText(CommonUtils.decodeString(row.getEvent_name()));
        holder.tvUnreadCount.setText(String.valueOf(row.getIntUnreadMessageCount()));
        // A count above 0 shows the badge, so 3 shows "3" and 0 hides it.
        holder.tvUnreadCount.setVisibility(row.getIntUnreadMessageCount() > 0 ? View.VISIBLE : View.GONE);
        holder.itemView.setOnClickListener(v -> {
            // The cast below requires the adapter's activity to be a MainActivity, or the tap
            // throws.
            Bundle bundle = new Bundle();
            bundle.putBoolean("isCallDetailWS", true);
            bundle.putString("eventId", row.getEvent_id());
            ((MainActivity) mActivity).changeFragmentBundle(new EventChatFragment(), bundle, false, "EventChatFragment");
        });
        holder.itemView.setOnLongClickListener(v -> {
            // The position is read at press time, so it stays right after rows above have moved;
            // during a removal it can be NO_POSITION.
            mOnLongPressListener.onLongPress(mRefreshDataListener, row, holder.getAdapterPosition());
            return true;
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView tvEventName, tvUnreadCount;

        ViewHolder(View itemView) {
            super(itemView);
            tvEventName = itemView.findViewById(R.id.tvEventName);
            tvUnreadCount = itemView.findViewById(R.id.tvUnreadCount);
        }
    }
}
