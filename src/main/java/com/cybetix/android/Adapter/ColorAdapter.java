/*
 * Shows ColorBean entries as color swatches made of two nested cards and an icon, reading the list
 * given to the constructor by position. Each row's inner card takes the entry's hex color. A
 * selected entry shows the icon on a gray outer card. An unselected entry hides the icon and
 * paints the outer card the same color as the inner one, so the swatch looks like one block.
 */
package com.cybetix.android.Adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.cybetix.android.CustomClass.BaseRecyclerAdapter;
import com.cybetix.android.Model.ColorBean;
import com.cybetix.android.R;

import java.util.List;

public class ColorAdapter extends BaseRecyclerAdapter<ColorAdapter.DataViewHolder, ColorBean> {

    private List<ColorBean> mColorArrayList;
    private Context context;

    public ColorAdapter(List<ColorBean> colorArrayList, Context context) {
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
        ColorBean dataModel = mColorArrayList.get(position);
        // Color.parseColor throws IllegalArgumentException for a string it cannot read, such as a
        // hex value without its leading #, so every getColor_hash value has to be a valid color
        // string.
        holder.cardInnerLayout.setCardBackgroundColor(Color.parseColor(dataModel.getColor_hash()));
        holder.ivIcon.setVisibility(dataModel.isSelected() ? View.VISIBLE : View.GONE);
        holder.cardMainLayout.setCardBackgroundColor(dataModel.isSelected() ?
                ContextCompat.getColor(context, R.color.gray) : Color.parseColor(dataModel.getColor_hash()));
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
