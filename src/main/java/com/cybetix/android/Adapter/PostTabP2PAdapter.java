/*
 * Shows a selectable list of roster contacts in the same row layout as the group list. Each row
 * gets the contact's name, a round user image, birthday and relationship icons chosen by
 * CommonUtils, an optional decoded note, and a tick or untick icon from the model's checked flag.
 * The divider is hidden on the last row only.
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
import com.cybetix.android.Model.RosterList;
import com.cybetix.android.R;
import com.cybetix.android.Utility.CommonUtils;

import java.util.List;

public class PostTabP2PAdapter extends BaseRecyclerAdapter<PostTabP2PAdapter.DataViewHolder, RosterList.DataBean> {

    private static final String TAG = PostTabP2PAdapter.class.getSimpleName();
    /**
     * This is the same reference passed to super, and rows are read from it at bind time.
     */
    private List<RosterList.DataBean> mRosterList;
    private Context context;

    public PostTabP2PAdapter(List<RosterList.DataBean> list, Context mContext) {
        super(list);
        mRosterList = list;
        context = mContext;
    }


    @Override
    public DataViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new DataViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_post_tab_group_p2p, parent, false));
    }

    @Override
    public void onBindViewHolder(DataViewHolder holder, final int position) {
        // position must be within mRosterList, or get throws IndexOutOfBoundsException.
        RosterList.DataBean model = mRosterList.get(position);

        // Now set the data to the view holder
        holder.tvUserName.setText(model.getOpponent_name());
        // The image goes into ivProfilePic using the stored context.
        CommonUtils.displayImageWithCircleView(model.getUser_image(), context, holder.ivProfilePic);


        // The raw birthdate is handed to CommonUtils, which decides the icon for ivBirthday.
        CommonUtils.setBirthday(holder.ivBirthday, model.getUser_birthdate());

        // Set the relationship
        CommonUtils.setRelationship(holder.ivRelationship, model.getRelationship_status_updated());


        // A note shows only when it is non-empty and its decoding is non-null. An empty note is
        // hidden without decoding, and a non-empty note that decodes to null is hidden too.
        // decodeString runs twice: once to test and once to display.
        if (!model.getFriend_note().isEmpty() && CommonUtils.decodeString(model.getFriend_note()) != null) {
            holder.tvNotes.setVisibility(View.VISIBLE);
            holder.tvNotes.setText(CommonUtils.decodeString(model.getFriend_note()));
        } else {
            // GONE rather than INVISIBLE collapses the note's space, and a reused holder drops any
            // earlier note.
            holder.tvNotes.setVisibility(View.GONE);
        }


        // Now set the right pic for right selection
        if (model.isChecked()) {
            // Both branches set an icon, so no tick state carries over from another row.
            holder.ivIsSelected.setImageResource(R.drawable.ic_tick);
        } else {
            holder.ivIsSelected.setImageResource(R.drawable.untick_grey_icon);
        }

        // Set gone to last view
        holder.view.setVisibility(position==mRosterList.size()-1?View.GONE:View.VISIBLE);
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
        @BindView(R.id.tvNotes)
        TextView tvNotes;
        @BindView(R.id.ivBirthday)
        ImageView ivBirthday;
        @BindView(R.id.ivRelationship)
        ImageView ivRelationship;


        public DataViewHolder(View view) {
            super(view);
            // The whole row and the profile picture are registered as clickable views separately.
            clickableViews(view);
            clickableViews(ivProfilePic);
        }
    }
}
