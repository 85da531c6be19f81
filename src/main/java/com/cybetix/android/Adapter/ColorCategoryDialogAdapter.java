/*
 * Shows kotlinDataModel.Color entries as swatches, using the same layout as ColorAdapter. The
 * inner card is painted from each entry's hex color, and the icon is shown only for selected
 * entries. Binding never sets the outer card's color, so it keeps the color the layout gives it,
 * whether or not the entry is selected.
 */
package com.cybetix.android.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;

import butterknife.BindView;

import com.cybetix.android.CustomClass.BaseRecyclerAdapter;
import com.cybetix.android.R;
import com.cybetix.android.kotlinDataModel.Color;

import java.util.List;

public class ColorCategoryDialogAdapter extends BaseRecyclerAdapter<ColorCategoryDialogAdapter.DataViewHolder, Color> {

    private List<Color> mColorArrayList;
    private Context context;

    public ColorCategoryDialogAdapter(List<Color> colorArrayList, Context context) {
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
        Color dataModel = mColorArrayList.get(position);
        // android.graphics.Color is written out in full because the imported Color here is the
        // model class. parseColor throws IllegalArgumentException on a color string it cannot
        // read.
        holder.cardInnerLayout.setCardBackgroundColor(android.graphics.Color.parseColor(dataModel.getColor_hash()));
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
