/*
 * Builds each category row from its category: the decoded name with a friend count, the arrow
 * turned 180 degrees when the category is open, and the nested friend list shown only when the
 * category is open and has at least one friend. The holder passes the header, the arrow and the
 * more icon to BaseRecyclerAdapter's clickableViews.
 */
package com.cybetix.android.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cybetix.android.CustomClass.BaseRecyclerAdapter;
import com.cybetix.android.Fragment.FriendsFragment;
import com.cybetix.android.Model.Categories;
import com.cybetix.android.R;
import com.cybetix.android.Utility.CommonUtils;

import java.util.List;

/** Category rows of the friends tab; an open row lists its friends through FriendsSubTabAdapter. */
public class FriendsTabAdapter extends BaseRecyclerAdapter<FriendsTabAdapter.DataViewHolder, Categories> {
    /**
     * The same list also goes to the base class, so both refer to one list.
     */
    private final List<Categories> mList;
    private final Context context;
    private final FriendsFragment friendsFragment;

    public FriendsTabAdapter(List<Categories> list, Context context, FriendsFragment friendsFragment) {
        super(list);
        this.mList = list;
        this.context = context;
        this.friendsFragment = friendsFragment;
    }

    @Override
    public DataViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new DataViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_friends, parent, false));
    }

    @Override
    public void onBindViewHolder(DataViewHolder holder, int position) {
        Categories category = mList.get(position);
        // A null friends list counts as 0. A category named Family with 4 friends reads "Family
        // (4)".
        int count = category.getFriendsList() == null ? 0 : category.getFriendsList().size();
        holder.tvCategoryName.setText(CommonUtils.decodeString(category.getCategory_name()) + " (" + count + ")");
        holder.ivUpDown.setRotation(category.isOpen() ? 180 : 0);
        // Both conditions are needed, so an open but empty category shows only its header.
        holder.rvFriendsSubTab.setVisibility(category.isOpen() && count > 0 ? View.VISIBLE : View.GONE);
        // A new layout manager and adapter are set on every bind, so a recycled holder never keeps
        // another category's friends; with no friends the adapter is null.
        holder.rvFriendsSubTab.setLayoutManager(new LinearLayoutManager(context));
        holder.rvFriendsSubTab.setAdapter(count > 0 ? new FriendsSubTabAdapter(category.getFriendsList(), context, friendsFragment) : null);
    }

    class DataViewHolder extends BaseRecyclerAdapter.ViewHolder {
        final TextView tvCategoryName;
        final ImageView ivUpDown;
        final RecyclerView rvFriendsSubTab;

        DataViewHolder(View itemView) {
            super(itemView);
            tvCategoryName = itemView.findViewById(R.id.tvCategoryName);
            ivUpDown = itemView.findViewById(R.id.ivUpDown);
            rvFriendsSubTab = itemView.findViewById(R.id.rvFriendsSubTab);
            clickableViews(itemView.findViewById(R.id.rlTabLayout), ivUpDown, itemView.findViewById(R.id.ivMore));
        }
    }
}
