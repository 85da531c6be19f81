/*
 * Shows the people picked from a roster, one row each with the opponent name and a circular
 * picture from CommonUtils.displayImageWithCircleView. It builds on BaseRecyclerAdapter, which
 * receives the same list. Each row's remove icon is registered through the base class's
 * clickableViews.
 */
package com.cybetix.android.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.cybetix.android.CustomClass.BaseRecyclerAdapter;
import com.cybetix.android.Model.RosterList;
import com.cybetix.android.R;
import com.cybetix.android.Utility.CommonUtils;

import java.util.List;

public class SelectedPeopleAdapter extends BaseRecyclerAdapter<SelectedPeopleAdapter.DataViewHolder, RosterList.DataBean> {

    private final static String TAG = SelectedPeopleAdapter.class.getSimpleName();
    private List<RosterList.DataBean> mRosterList;
    private Context context;

    public SelectedPeopleAdapter(List<RosterList.DataBean> list, Context mContext) {
        // The same list reference goes to the base class and to mRosterList, so both read the same
        // entries.
        super(list);
        this.mRosterList = list;
        this.context = mContext;
    }

    @Override
    public DataViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The parent's context inflates the row here, while the stored context is used for image
        // loading.
        return new DataViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_selected_people, parent, false));
    }

    @Override
    public void onBindViewHolder(DataViewHolder holder, int position) {
        RosterList.DataBean dataBean = mRosterList.get(position);
        holder.tvUserName.setText(dataBean.getOpponent_name());
        CommonUtils.displayImageWithCircleView(dataBean.getUser_image(), context, holder.ivProfilePic);
    }

    class DataViewHolder extends BaseRecyclerAdapter.ViewHolder {
        @BindView(R.id.iv_user)
        ImageView ivProfilePic;
        @BindView(R.id.tv_user_name)
        TextView tvUserName;
        @BindView(R.id.iv_remove)
        ImageView ivRemove;

        public DataViewHolder(View itemView) {
            super(itemView);
            this.clickableViews(ivRemove);

        }
    }
}
