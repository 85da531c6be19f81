/*
 * Shows the active events as selectable rows: a decoded event name, an image, and a tick or grey
 * untick that follows each bean's selected flag. The event list goes to the base adapter and is
 * also kept here for binding, so both share one list.
 */
package com.cybetix.android.Adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.cybetix.android.CustomClass.BaseRecyclerAdapter;
import com.cybetix.android.R;
import com.cybetix.android.Utility.CommonUtils;
import com.cybetix.android.kotlinDataModel.ActiveEventDataBean;

import java.util.List;

public class PostTabEventAdapter extends BaseRecyclerAdapter<PostTabEventAdapter.DataViewHolder, ActiveEventDataBean> {

    private static final String TAG = "PostTabEventAdapter";
    private Context context;
    private List<ActiveEventDataBean> mEventList;

    /**
     * The same list object goes to the base adapter and to mEventList, so changes to it are seen
     * by both.
     */
    public PostTabEventAdapter(List<ActiveEventDataBean> bean, Context context) {
        super(bean);
        mEventList = bean;
        this.context = context;
    }

    @Override
    public DataViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new DataViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.adapter_post_tab_event_list, parent, false));

    }

    @Override
    public void onBindViewHolder(final DataViewHolder holder, int position) {
        ActiveEventDataBean dataBean = mEventList.get(position);
        holder.tvEventName.setText(CommonUtils.decodeString(dataBean.getEvent_name()));
        // A selected row gets the tick and bold text. An unselected row gets the grey untick.
        // Typeface.create with NORMAL clears the bold, because setTypeface with the current
        // typeface alone would keep a bold face left from an earlier bind.
        if (dataBean.isSelected()) {
            holder.ivIsSelected.setImageResource(R.drawable.ic_tick);
            holder.tvEventName.setTypeface(holder.tvEventName.getTypeface(), Typeface.BOLD);
        } else {
            holder.ivIsSelected.setImageResource(R.drawable.untick_grey_icon);
            holder.tvEventName.setTypeface(Typeface.create(holder.tvEventName.getTypeface(), Typeface.NORMAL));
        }
        // The gradient placeholder shows while the event image loads.
        CommonUtils.displayImageWithNormalView(dataBean.getEvent_image(), context, holder.ivEvent, CommonUtils.getGradientImagePlaceHolder(context));
    }

    class DataViewHolder extends BaseRecyclerAdapter.ViewHolder {

        @BindView(R.id.ivIsSelected)
        ImageView ivIsSelected;
        @BindView(R.id.tvEventName)
        TextView tvEventName;
        @BindView(R.id.iv_event) ImageView ivEvent;

        /**
         * Both the whole row and llParentLayout are registered with clickableViews. llParentLayout
         * is read right after super(itemView) returns. setIsRecyclable(false) stops RecyclerView
         * from reusing this holder, so every row shown gets a new holder.
         */
        public DataViewHolder(View itemView) {
            super(itemView);
            clickableViews(itemView);
            clickableViews(llParentLayout);
            setIsRecyclable(false);
        }

        @BindView(R.id.ll_parent_layout) LinearLayout llParentLayout;
    }
}
