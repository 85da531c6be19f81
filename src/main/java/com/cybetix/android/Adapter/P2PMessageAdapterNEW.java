/*
 * Builds the rows of one-to-one chats: the opponent's name, the last message decoded and reduced
 * from its tagged-name form, an unread badge and a selected state. Taps on the row and on its
 * profile picture both go to onItemViewClick, which tells them apart by the view passed. A long
 * press goes to ClickListener.onItemLongClicked and the delete icon to onClickConfirm. Each
 * callback gets the position read at the moment of the touch. Views are looked up by id on every
 * bind instead of being held in the holder.
 */
package com.cybetix.android.Adapter;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cybetix.android.Interface.ClickOnItemPosition;
import com.cybetix.android.Interface.OnItemViewClickListener;
import com.cybetix.android.Model.RosterList;
import com.cybetix.android.R;
import com.cybetix.android.Utility.CommonUtils;

import java.util.ArrayList;

public class P2PMessageAdapterNEW extends RecyclerView.Adapter<P2PMessageAdapterNEW.MyViewHolder> {

    private final Activity mActivity;
    private final ArrayList<RosterList.DataBean> arrayList;
    private final MyViewHolder.ClickListener clickListener;
    private final OnItemViewClickListener onItemViewClickListener;
    private final ClickOnItemPosition clickOnItemPosition;

    public P2PMessageAdapterNEW(Activity activity, ArrayList<RosterList.DataBean> arrayList, MyViewHolder.ClickListener clickListener, OnItemViewClickListener onItemViewClickListener, Bundle bundle, ClickOnItemPosition clickOnItemPosition) {
        this.mActivity = activity;
        this.arrayList = arrayList;
        this.clickListener = clickListener;
        this.onItemViewClickListener = onItemViewClickListener;
        this.clickOnItemPosition = clickOnItemPosition;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(mActivity).inflate(R.layout.custom_item_p2p_message, parent, false));
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        RosterList.DataBean data = arrayList.get(position);
        // A row with no data or no user id stays in the list but is hidden, so adapter positions
        // still match the backing list.
        boolean isBlank = data == null || data.getUser_id() == null || data.getUser_id().isEmpty();
        holder.itemView.findViewById(R.id.linearSingleP2PUser).setVisibility(isBlank ? View.GONE : View.VISIBLE);
        if (isBlank) return;
        ((TextView) holder.itemView.findViewById(R.id.txtSingleP2PUserName)).setText(data.getOpponent_name());
        ((TextView) holder.itemView.findViewById(R.id.txtSingleP2PLastMessage)).setText(CommonUtils.getNameFromTaggedNameFormat(CommonUtils.decodeString(data.getStrLastMessage())));
        TextView txtCount = holder.itemView.findViewById(R.id.txtSingleP2PUnreadCount);
        txtCount.setText(String.valueOf(data.getIntUnreadMessageCount()));
        // A count of 0 hides the badge and any positive count shows it. Both branches are set
        // because holders are recycled.
        txtCount.setVisibility(data.getIntUnreadMessageCount() > 0 ? View.VISIBLE : View.GONE);
        // Set on every bind so a recycled row does not keep the previous chat's selection.
        holder.itemView.setSelected(data.isMessageSelected());
        holder.itemView.findViewById(R.id.linearSingleP2PUser).setOnClickListener(v -> onItemViewClickListener.onItemViewClick(v, holder.getAdapterPosition()));
        holder.itemView.findViewById(R.id.imgSingleP2PProfilePic).setOnClickListener(v -> onItemViewClickListener.onItemViewClick(v, holder.getAdapterPosition()));
        // The listener's return value decides whether the long press is consumed.
        holder.itemView.findViewById(R.id.linearSingleP2PUser).setOnLongClickListener(v -> clickListener.onItemLongClicked(holder.getAdapterPosition()));
        // The delete icon only asks for confirmation through the callback; nothing is removed
        // here.
        holder.itemView.findViewById(R.id.imgSingleP2PDelete).setOnClickListener(v -> clickOnItemPosition.onClickConfirm(holder.getAdapterPosition()));
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {
        public MyViewHolder(View itemView) {
            super(itemView);
        }

        public interface ClickListener {
            void onItemClicked(int position);

            boolean onItemLongClicked(int position);
        }
    }
}
