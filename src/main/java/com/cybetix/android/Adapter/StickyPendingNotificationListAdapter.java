/*
 * Abstract base adapter that owns a list of notification items and keeps the RecyclerView in step
 * with it; subclasses create and bind the rows. Each mutating method edits the list and then calls
 * notifyDataSetChanged, so every visible row is rebound. Stable ids are enabled so the view can
 * match rows to items across those full refreshes.
 */
package com.cybetix.android.Adapter;

import androidx.recyclerview.widget.RecyclerView;

import com.cybetix.android.Model.NotificationTabListModel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

public abstract class StickyPendingNotificationListAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    /**
     * Public, so code that edits this list directly skips the notify calls and must notify the
     * adapter itself.
     */
    public List<NotificationTabListModel.DataBean.NotificationsBean> mActivityLogList = new ArrayList();

    public StickyPendingNotificationListAdapter() {
        setHasStableIds(true);
    }

    public void add(NotificationTabListModel.DataBean.NotificationsBean element) {
        mActivityLogList.add(element);
        notifyDataSetChanged();
    }

    public void add(int index, NotificationTabListModel.DataBean.NotificationsBean element) {
        mActivityLogList.add(index, element);
        notifyDataSetChanged();
    }

    /**
     * A null collection is ignored and causes no refresh.
     */
    public void addAll(Collection< ? extends NotificationTabListModel.DataBean.NotificationsBean> elements) {
        if (elements != null) {
            mActivityLogList.addAll(elements);
            notifyDataSetChanged();
        }
    }

    public void addAll(NotificationTabListModel.DataBean.NotificationsBean... elements) {
        addAll(Arrays.asList(elements));
    }

    public void clear() {
        mActivityLogList.clear();
        notifyDataSetChanged();
    }

    public void remove(NotificationTabListModel.DataBean.NotificationsBean element) {
        mActivityLogList.remove(element);
        notifyDataSetChanged();
    }

    public NotificationTabListModel.DataBean.NotificationsBean getItem(int position) {
        return mActivityLogList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id comes from the item's hashCode, so it follows the item rather than its position.
        return getItem(position).hashCode();
    }

    @Override
    public int getItemCount() {
        return mActivityLogList.size();
    }
}
