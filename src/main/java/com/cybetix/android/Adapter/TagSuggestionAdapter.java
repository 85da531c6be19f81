/*
 * Shows suggested group members for tagging, each row with a full name and a profile image, and
 * reports the tapped member to a callback. The constructor keeps the caller's list by reference
 * for binding and counting, and also copies its items into a second list. Each bind loads the
 * image with Glide and sets a click listener that hands the bound member to the OnItemClick given
 * at construction.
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
import com.cybetix.android.R;
import com.cybetix.android.kotlinDataModel.GroupMember;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

public class TagSuggestionAdapter extends RecyclerView.Adapter<TagSuggestionAdapter.MyCustomViewHolder> {

    OnItemClick itemClick;

    private ArrayList<GroupMember> listItems;
    private ArrayList<GroupMember> filterList;

    private Context mContext;

    public TagSuggestionAdapter(Context context, ArrayList<GroupMember> listItems, OnItemClick itemClick) {
        this.listItems = listItems;
        mContext = context;
        // The copy is a snapshot taken once; later changes to the caller's list don't reach it.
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
        GroupMember groupMember = listItems.get(position);

        // String concatenation turns a null first or last name into the text null.
        holder.txtUserName.setText(groupMember.getFirst_name() + " " + groupMember.getLast_name());

        // The placeholder shows while loading and again if the load fails; CircleTransform is then
        // applied to the loaded image.
        Glide.with(mContext)
                .load(groupMember.getUser_image())
                .placeholder(R.mipmap.placeholder_me_screen)
                .error(R.mipmap.placeholder_me_screen)
                .dontAnimate()
                .transform(new CircleTransform(mContext))
                .into(holder.imgProfilePicture);

        // The listener captures this position's member, and setting it on every bind replaces the
        // one left on a recycled row.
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

    public interface OnItemClick {
        public void onItemClick(GroupMember groupMember);
    }
}
