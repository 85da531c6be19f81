/*
 * Shows ComboColor entries as swatches in the shared icon-color layout, reading the constructor's
 * list by position. Each row's inner card takes the entry's hex color, and the icon is visible
 * only when the entry is selected. The outer card is not colored at bind time, so it always keeps
 * the layout's color. Here Color is the platform class, unlike in ColorCategoryDialogAdapter.
 */
package com.cybetix.android.Adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;

import butterknife.BindView;

import com.cybetix.android.CustomClass.BaseRecyclerAdapter;
import com.cybetix.android.R;
import com.cybetix.android.kotlinDataModel.ComboColor;

import java.util.List;

public class ColorEveryoneCategoryDialogAdapter extends BaseRecyclerAdapter<ColorEveryoneCategoryDialogAdapter.DataViewHolder, ComboColor> {

    private List<ComboColor> mColorArrayList;
    private Context context;

    public ColorEveryoneCategoryDialogAdapter(List<ComboColor> colorArrayList, Context context) {
        super(colorArrayList);
        this.mColorArrayList = colorArrayList;
        this.context = context;
    }

    @Override
    public DataViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_icon_color_list, parent, false);
        return new DataViewHolder(view);
    }

    @Override
    public void onBindViewHolder(DataViewHolder holder, int position) {
        ComboColor dataModel = mColorArrayList.get(position);
        // Color.parseColor throws IllegalArgumentException when getColor_hash returns a string it
        // cannot read, so one bad entry stops binding of that row.
        holder.cardInnerLayout.setCardBackgroundColor(Color.parseColor(dataModel.getColor_hash()));
        holder.ivIcon.setVisibility(dataModel.isSelected() ? View.VISIBLE : View.GONE);
    }

    class DataViewHolder extends ViewHolder {

        @BindView(R.id.cardMainLayout)
        CardView cardMainLayout;
        @BindView(R.id.cardInnerLayout)
        CardView cardInnerLayout;
        @BindView(R.id.ivIcon)
        ImageView ivIcon;

        public DataViewHolder(View itemView) {
            super(itemView);
            clickableViews(itemView);
        }
    }

}
