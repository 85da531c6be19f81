/*
 * Shows a selectable list of groups. Each row shows the group's decoded name, a round group image,
 * and a tick or grey untick icon taken from the model's checked flag. Rows use the same layout as
 * the roster list adapter. The divider is hidden on the final row only: with three groups, only
 * position 2 hides it, and with one group the single row hides it.
 */
package com.cybetix.android.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.cybetix.android.CustomClass.BaseRecyclerAdapter;
import com.cybetix.android.R;
import com.cybetix.android.Utility.CommonUtils;
import com.cybetix.android.kotlinDataModel.GroupModelOptimized;

import java.util.List;

public class PostTabGroupAdapter extends BaseRecyclerAdapter<PostTabGroupAdapter.DataViewHolder, GroupModelOptimized> {

    private static final String TAG = PostTabGroupAdapter.class.getSimpleName();
    /**
     * This is the same list reference passed to super, and onBindViewHolder reads rows from it.
     */
    private List<GroupModelOptimized> mGroupList;
    private Context context;

    public PostTabGroupAdapter(List<GroupModelOptimized> list, Context mContext) {
        super(list);
        mGroupList = list;
        context = mContext;
    }


    @Override
    public DataViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new DataViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_post_tab_group_p2p, parent, false));
    }

    @Override
    public void onBindViewHolder(DataViewHolder holder, final int position) {
        // position must lie within mGroupList, or get throws IndexOutOfBoundsException.
        GroupModelOptimized model = mGroupList.get(position);

        // Now set the data to the view holder
        holder.tvUserName.setText(CommonUtils.decodeString(model.getGroup_name()));
        // The image is loaded with the context stored at construction, not the parent's context.
        CommonUtils.displayImageWithCircleView(model.getGroup_image(), context, holder.ivProfilePic);


        // Now set the right pic for right selection
        if (model.isChecked()) {
            // An icon is set on both branches so a reused holder never keeps the previous row's
            // tick.
            holder.ivIsSelected.setImageResource(R.drawable.ic_tick);
        } else {
            holder.ivIsSelected.setImageResource(R.drawable.untick_grey_icon);
        }

        // Set gone to last view
        holder.view.setVisibility(position==mGroupList.size()-1?View.GONE:View.VISIBLE);
    }

    class DataViewHolder extends BaseRecyclerAdapter.ViewHolder {
        @BindView(R.id.ivProfilePic)
        ImageView ivProfilePic;
        @BindView(R.id.view)
        View view;
        @BindView(R.id.ivIsSelected)
        ImageView ivIsSelected;
        @BindView(R.id.rl_profile_pic)
        RelativeLayout rlProfilePic;
        @BindView(R.id.tvUserName)
        TextView tvUserName;

        public DataViewHolder(View view) {
            super(view);
            // The profile picture is registered separately from the whole row.
            clickableViews(view);
            clickableViews(ivProfilePic);
        }
    }

}
