/*
 * Displays a list of icon choices. Each icon's white image is loaded into a card whose inner
 * background shows whether that IconBean is selected. The base adapter receives the same list, and
 * each holder hands its root view to clickableViews.
 */
package com.cybetix.android.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.cybetix.android.CustomClass.BaseRecyclerAdapter;
import com.cybetix.android.Model.IconBean;
import com.cybetix.android.R;
import com.cybetix.android.Utility.ImageUtils;

import java.util.List;

public class IconAdapter extends BaseRecyclerAdapter<IconAdapter.DataViewHolder, IconBean> {

    private List<IconBean> mIconArrayList;
    private Context context;

    public IconAdapter(List<IconBean> mIconArrayList, Context context) {
        super(mIconArrayList);
        // Keeps its own reference to the list passed to the base class, so both refer to the same
        // list.
        this.mIconArrayList = mIconArrayList;
        this.context = context;
    }

    @Override
    public DataViewHolder onCreateViewHolder(ViewGroup viewGroup, int type) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_icon_color_list, viewGroup, false);
        return new DataViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final DataViewHolder holder, final int position) {
        IconBean model = mIconArrayList.get(position);

        ImageUtils.displayImage(context, model.getWhite_icon(), holder.ivIcon);

        // Selected icons get colorPrimary and the rest get gray; the color is recomputed on each
        // bind, so recycled cards follow the current flag.
        holder.cardInnerLayout.setCardBackgroundColor(ContextCompat.getColor(context, model.isSelected() ? R.color.colorPrimary :
                R.color.gray));

    }

    class DataViewHolder extends ViewHolder {
        /**
         * These fields are filled in by IconAdapter$DataViewHolder_ViewBinding, which finds each
         * one by the id given here.
         */
        @BindView(R.id.ivIcon)
        ImageView ivIcon;
        @BindView(R.id.cardInnerLayout)
        CardView cardInnerLayout;
        @BindView(R.id.cardMainLayout)
        CardView cardMainLayout;

        public DataViewHolder(View itemView) {
            super(itemView);

            clickableViews(itemView);

        }
    }


}
