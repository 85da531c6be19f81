/*
 * Shows a list of ComboIcon items in a dialog. Each row loads the item's white icon and colors its
 * inner card to show whether the item is selected. The same list is passed to BaseRecyclerAdapter
 * and is also kept here, and binding reads rows from this copy.
 */
package com.cybetix.android.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.cybetix.android.CustomClass.BaseRecyclerAdapter;
import com.cybetix.android.R;
import com.cybetix.android.Utility.ImageUtils;
import com.cybetix.android.kotlinDataModel.ComboIcon;

import java.util.List;

public class IconEveryoneCategoryDialogAdapter extends BaseRecyclerAdapter<IconEveryoneCategoryDialogAdapter.DataViewHolder, ComboIcon> {
    private List<ComboIcon> mIconArrayList;
    private Context context;

    public IconEveryoneCategoryDialogAdapter(List<ComboIcon> mIconArrayList, Context context) {
        super(mIconArrayList);
        this.mIconArrayList = mIconArrayList;
        this.context = context;
    }

    @NonNull
    @Override
    public DataViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new DataViewHolder(
                LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.adapter_icon_color_list, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull DataViewHolder holder, int position) {
        // The position indexes the list given to the constructor, so that list must stay in step
        // with the adapter's item count.
        ComboIcon modelData = mIconArrayList.get(position);
        ImageUtils.displayImage(context, modelData.getWhite_icon(), holder.ivIcon);
        // Selected items get colorPrimary and all other items get color_popup_header_light. The
        // color is set on every bind, so a reused card never keeps the color of the previous item.
        holder.cardInnerLayout.setCardBackgroundColor(
                modelData.isSelected() ? ContextCompat.getColor(context, R.color.colorPrimary) :
                        ContextCompat.getColor(context, R.color.color_popup_header_light));
    }

    class DataViewHolder extends BaseRecyclerAdapter.ViewHolder {
        @BindView(R.id.ivIcon)
        ImageView ivIcon;
        @BindView(R.id.cardInnerLayout)
        CardView cardInnerLayout;
        @BindView(R.id.cardMainLayout)
        CardView cardMainLayout;


        public DataViewHolder(@NonNull View view) {
            super(view);
            // Passes the whole row view to the base class's clickableViews, which decides which
            // views of the row react to clicks.
            clickableViews(view);
        }
    }
}
