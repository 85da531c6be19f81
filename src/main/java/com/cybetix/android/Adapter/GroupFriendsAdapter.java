/*
 * Lists members by first name and greys those marked selected. A tap goes to the listener with the
 * row's position and the adapterType given at construction. The adapter never changes the
 * selection itself. The listener has to update the MemberListModel and notify the adapter before
 * the colour follows.
 */
package com.cybetix.android.Adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cybetix.android.Model.MemberListModel;
import com.cybetix.android.R;

import java.util.ArrayList;

/** Friends to pick for a new group; a tap reports the row and which list it belongs to. */
public class GroupFriendsAdapter extends RecyclerView.Adapter<GroupFriendsAdapter.ViewHolder> {
    private final Context mContext;
    private final ArrayList<MemberListModel> memberList;
    /**
     * Passed back with each tap so one listener can serve several lists built with this adapter
     * and tell which list was tapped.
     */
    private final int adapterType;
    private final onItemClickListener listener;

    public interface onItemClickListener {
        void onItemClick(View view, int position, int adapterType);
    }

    public GroupFriendsAdapter(Context context, Activity activity, ArrayList<MemberListModel> memberList, int adapterType, onItemClickListener listener) {
        mContext = context;
        this.memberList = memberList;
        this.adapterType = adapterType;
        this.listener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.single_tag_suggestion_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        MemberListModel member = memberList.get(position);
        holder.txtUserName.setText(member.getUser_firstname());
        // Both branches set the colour because a recycled row may still carry the previous
        // member's grey.
        holder.itemView.setBackgroundColor(member.isSelected() ? Color.LTGRAY : Color.TRANSPARENT);
        // The position is read at tap time instead of captured at bind, so it stays right after
        // rows move. It is RecyclerView.NO_POSITION (-1) if the row is being removed.
        holder.itemView.setOnClickListener(v -> listener.onItemClick(v, holder.getAdapterPosition(), adapterType));
    }

    @Override
    public int getItemCount() {
        return memberList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView txtUserName;

        ViewHolder(View view) {
            super(view);
            txtUserName = view.findViewById(R.id.txtUserName);
        }
    }
}
