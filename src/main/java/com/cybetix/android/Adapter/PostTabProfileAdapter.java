/*
 * Shows a selectable list of featured profile categories. Each row shows the trimmed, decoded
 * category name, the category's white icon, and a check icon. Selected rows get the selected icon
 * and a bold name. The divider is hidden on the final row only, and holders are marked not
 * recyclable.
 */
package com.cybetix.android.Adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.cybetix.android.CustomClass.BaseRecyclerAdapter;
import com.cybetix.android.Model.FeaturedProfile;
import com.cybetix.android.R;
import com.cybetix.android.Utility.CommonUtils;
import com.cybetix.android.Utility.ImageUtils;

import java.util.List;

public class PostTabProfileAdapter extends BaseRecyclerAdapter<PostTabProfileAdapter.DataViewHolder, FeaturedProfile.DataEntity> {

    private static final String TAG = PostTabProfileAdapter.class.getSimpleName();
    /**
     * This is the same list reference passed to super, and each row is read from it by position.
     */
    private List<FeaturedProfile.DataEntity> mPostTabCategories;
    private Context context;

    public PostTabProfileAdapter(List<FeaturedProfile.DataEntity> list, Context mContext) {
        super(list);
        mPostTabCategories = list;
        context = mContext;
    }


    @Override
    public DataViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new DataViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_post_tab_profile, parent, false));
    }

    @Override
    public void onBindViewHolder(DataViewHolder holder, final int position) {
        FeaturedProfile.DataEntity model = mPostTabCategories.get(position);

        // The name is trimmed before decoding, so decodeString never sees leading or trailing
        // spaces. getCategory_name must be non-null.
        holder.tvCategoriesName.setText(CommonUtils.decodeString(model.getCategory_name().trim()));
        // Selected rows use icn_check_selected, and all other rows use icn_check_notselected.
        holder.ivIsSelected.setImageResource(model.isSelected() ? R.drawable.icn_check_selected : R.drawable.icn_check_notselected);
        // The style comes from isSelected, BOLD or NORMAL, applied on top of the view's current
        // typeface.
        holder.tvCategoriesName.setTypeface(holder.tvCategoriesName.getTypeface(), model.isSelected() ? Typeface.BOLD : Typeface.NORMAL);
        // getIcon() is dereferenced directly, so each entity needs an icon object.
        ImageUtils.displayImage(context, model.getIcon().getWhite_icon(), holder.ivCategoryImage);

        // Set gone to last view
        holder.view.setVisibility(position==mPostTabCategories.size()-1? View.GONE:View.VISIBLE);
    }

    class DataViewHolder extends BaseRecyclerAdapter.ViewHolder {
        @BindView(R.id.tvCategoriesName)
        TextView tvCategoriesName;
        @BindView(R.id.ivIsSelected)
        ImageView ivIsSelected;
        @BindView(R.id.view)
        View view;
        @BindView(R.id.ivCategoryImage)
        ImageView ivCategoryImage;

        public DataViewHolder(View view) {
            super(view);
            clickableViews(view);
            // Both the name and the check icon are registered as clickable, apart from the whole
            // row.
            clickableViews(tvCategoriesName,ivIsSelected);
            // RecyclerView never reuses this holder for another position; each holder serves only
            // the row it was created for.
            setIsRecyclable(false);
        }
    }
}
