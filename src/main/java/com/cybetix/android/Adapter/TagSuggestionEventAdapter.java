/*
 * Lists friends tagged in an event as rows with a name and a profile image, and passes the tapped
 * friend to a callback. It works like the group-member tag adapter, but over a List of
 * TaggedFriendBean items. The caller's list is kept by reference and drives both binding and the
 * row count, while a copy of its items is taken once in the constructor. Glide fills each image,
 * and a click listener is attached on every bind.
 */
package com.cybetix.android.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cybetix.android.CustomClass.CircleTransform;
import com.cybetix.android.Model.EventDetailsModel;
import com.cybetix.android.R;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class TagSuggestionEventAdapter extends RecyclerView.Adapter<TagSuggestionEventAdapter.MyCustomViewHolder> {

    OnItemClick itemClick;

    private List<EventDetailsModel.DataBean.TaggedFriendBean> listItems;
    private List<EventDetailsModel.DataBean.TaggedFriendBean> filterList;

    private Context mContext;

    /**
     * listItems must not be null, since addAll on it would throw NullPointerException.
     */
    public TagSuggestionEventAdapter(Context context, List<EventDetailsModel.DataBean.TaggedFriendBean> listItems, OnItemClick itemClick) {
        this.listItems = listItems;
        mContext = context;
        filterList = new ArrayList<>();
        filterList.addAll(listItems);
        this.itemClick = itemClick;
    }


    @Override
    public MyCustomViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.single_tag_suggestion_item, parent, false);

        return new MyCustomViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyCustomViewHolder holder, int position) {
        // Read from listItems, not the copied list, so rows reflect the caller's current list.
        EventDetailsModel.DataBean.TaggedFriendBean groupMember = listItems.get(position);

        holder.txtUserName.setText(groupMember.getFirst_name() + " " + groupMember.getLast_name());

        // Loads the bean's user image, shows the placeholder while loading and on failure, skips
        // the fade-in animation, then applies CircleTransform.
        Glide.with(mContext)
                .load(groupMember.getUser_image())
                .placeholder(R.mipmap.placeholder_me_screen)
                .dontAnimate()
                .error(R.mipmap.placeholder_me_screen)
                .transform(new CircleTransform(mContext))
                .into(holder.imgProfilePicture);


        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemClick.onItemClick(groupMember);
            }
        });
    }

    @Override
    public int getItemCount() {
        return listItems.size();
    }

    class MyCustomViewHolder extends RecyclerView.ViewHolder {

        private ImageView imgProfilePicture;
        private TextView txtUserName;

        public MyCustomViewHolder(View itemView) {
            super(itemView);
            imgProfilePicture = itemView.findViewById(R.id.imgProfilePicture);
            txtUserName = itemView.findViewById(R.id.txtUserName);
        }
    }

    /**
     * Implemented by the caller to receive the friend whose row was tapped.
     */
    public interface OnItemClick {
        public void onItemClick(EventDetailsModel.DataBean.TaggedFriendBean groupMember);
    }
}
