/*
 * Shows events as a multi-select checklist. Each row shows the decoded event name, a fixed event
 * icon, the birthday and relationship badges, and a tick or a grey untick that mirrors the event's
 * own selected flag. Tapping a row flips that flag on the model object in the caller's list, so
 * the selection lives in the data rather than in the views. selectedNames later gathers the
 * flagged events in list order.
 */
package com.cybetix.android.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.cybetix.android.Model.ActiveAndPasteventListModel;
import com.cybetix.android.R;
import com.cybetix.android.Utility.CommonUtils;

import java.util.ArrayList;

public class HashTaggedFilterAdapter extends RecyclerView.Adapter<HashTaggedFilterAdapter.MyViewHolder> {
    private static final String TAG = HashTaggedFilterAdapter.class.getSimpleName();
    private final Context mContext;
    /**
     * The empty starting list is replaced by the constructor argument, so the adapter works on the
     * caller's list.
     */
    private ArrayList<ActiveAndPasteventListModel.DataBean.EventBean> arrayUser = new ArrayList<>();


    public HashTaggedFilterAdapter(Context mContext, ArrayList<ActiveAndPasteventListModel.DataBean.EventBean> arrayUser) {
        this.mContext = mContext;
        this.arrayUser = arrayUser;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View mView = LayoutInflater.from(mContext).inflate(R.layout.single_recyclerview_tag_friends, viewGroup, false);
        return new MyViewHolder(mView);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, final int position) {
        String hasTagName = "";
        // If decoding throws, the raw event name is shown instead, so a badly encoded name still
        // yields a label.
        try {
            hasTagName = CommonUtils.decodeString(arrayUser.get(position).getEvent_name());
        } catch (Exception e) {
            hasTagName = arrayUser.get(position).getEvent_name();
            e.printStackTrace();
        }

        CommonUtils.setBirthday(holder.ivBirthday, arrayUser.get(position).getUser_birthdate());
        CommonUtils.setRelationship(holder.ivRelationship, arrayUser.get(position).getRelationship_status_updated());

        holder.txtUsername.setText(hasTagName);
        // bind only records the event on the holder; no view is set from it.
        holder.bind(arrayUser.get(position));

        // Every row uses the same event icon; nothing in the model chooses the picture.
        holder.imgProfilePic.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.ic_event_uncheck));


        // The indicator is redrawn from the model flag on every bind, so a rebound holder always
        // shows the current state.
        if (arrayUser.get(position).isSelected()) {
            holder.imgSelector.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.ic_tick));
        } else {
            holder.imgSelector.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.untick_grey_icon));
        }

        holder.linearLayoutMain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Flips the flag and updates the indicator at once. The notifyDataSetChanged that
                // follows rebinds every row from its model, which draws the same state again.
                if (arrayUser.get(position).isSelected()) {
                    arrayUser.get(position).setSelected(false);
                    holder.imgSelector.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.untick_grey_icon));
                } else {
                    arrayUser.get(position).setSelected(true);
                    holder.imgSelector.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.ic_tick));
                }
                notifyDataSetChanged();
            }
        });

    }



    @Override
    public int getItemCount() {
        return arrayUser.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView txtUsername;
        ImageView imgProfilePic;
        RelativeLayout linearLayoutMain;
        ImageView imgSelector;
        ImageView ivBirthday, ivRelationship;
        public ActiveAndPasteventListModel.DataBean.EventBean modelTagFriends;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            txtUsername = itemView.findViewById(R.id.txtSingleTagFriendUsername);
            imgProfilePic = itemView.findViewById(R.id.imgSingleTagFriendPicture);
            linearLayoutMain = itemView.findViewById(R.id.linearSingleTagFriends);
            imgSelector = itemView.findViewById(R.id.imgSingleTagFriendSelector);
            ivBirthday = itemView.findViewById(R.id.ivBirthdayItem);
            ivRelationship = itemView.findViewById(R.id.ivRelationshipItem);
            // Stores the holder on the selector view, so code that holds only that view can reach
            // its holder.
            imgSelector.setTag(this);
        }

        public void bind(ActiveAndPasteventListModel.DataBean.EventBean modelTagFriends)
        {
            this.modelTagFriends = modelTagFriends;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Each position is its own view type, so holders are never shared between positions.
        return position;
    }

    /**
     * Walks the whole list and returns a new list of the same event objects whose flag is set, in
     * list order. For example, flags false, true, true give the second and third events, and if
     * nothing is selected the result is an empty list.
     */
    public ArrayList<ActiveAndPasteventListModel.DataBean.EventBean> selectedNames()
    {
        ArrayList<ActiveAndPasteventListModel.DataBean.EventBean> selectedArray = new ArrayList<ActiveAndPasteventListModel.DataBean.EventBean>();
        for(int count = 0; count < arrayUser.size(); count++)
        {
            if(arrayUser.get(count).isSelected())
            {
                selectedArray.add(arrayUser.get(count));
            }
        }
        return selectedArray;
    }

}
