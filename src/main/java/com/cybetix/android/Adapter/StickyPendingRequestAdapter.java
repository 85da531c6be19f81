/*
 * Keeps pending friend requests in an abstract adapter whose subclasses create and bind the rows.
 * Every add, remove or clear edits the list and then calls notifyDataSetChanged. Stable ids are
 * enabled in the constructor so rows can be matched to items across those refreshes.
 */
package com.cybetix.android.Adapter;

import androidx.recyclerview.widget.RecyclerView;

import com.cybetix.android.Model.PendingRequestModel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

public abstract class StickyPendingRequestAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    public List<PendingRequestModel.DataBean.FriendsBean> mActivityLogList = new ArrayList<>();

    public StickyPendingRequestAdapter() {
        setHasStableIds(true);
    }

    public void add(PendingRequestModel.DataBean.FriendsBean element) {
        mActivityLogList.add(element);
        notifyDataSetChanged();
    }

    public void add(int index, PendingRequestModel.DataBean.FriendsBean element) {
        // The index must be between 0 and the current size inclusive, or the list throws
        // IndexOutOfBoundsException.
        mActivityLogList.add(index, element);
        notifyDataSetChanged();
    }

    public void addAll(Collection< ? extends PendingRequestModel.DataBean.FriendsBean> elements) {
        if (elements != null) {
            mActivityLogList.addAll(elements);
            notifyDataSetChanged();
        }
    }

    public void addAll(PendingRequestModel.DataBean.FriendsBean... elements) {
        addAll(Arrays.asList(elements));
    }

    public void clear() {
        mActivityLogList.clear();
        notifyDataSetChanged();
    }

    /**
     * Removes only the first equal item. If none matches, the list is unchanged but a refresh
     * still happens.
     */
    public void remove(PendingRequestModel.DataBean.FriendsBean element) {
        mActivityLogList.remove(element);
        notifyDataSetChanged();
    }

    public PendingRequestModel.DataBean.FriendsBean getItem(int position) {
        return mActivityLogList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return getItem(position).hashCode();
    }

    @Override
    public int getItemCount() {
        return mActivityLogList.size();
    }
}
