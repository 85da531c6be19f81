/*
 * Shows a list of post-option categories, each row with a category name and a toggle. The name is
 * decoded when possible and otherwise shown raw. The toggle is set from the model's selected flag.
 * Rows get no listeners here, so toggling a row changes only the view and never writes back to
 * isSelected.
 */
package com.cybetix.android.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.recyclerview.widget.RecyclerView;

import com.cybetix.android.Model.FeaturedProfile;
import com.cybetix.android.R;
import com.cybetix.android.Utility.CommonUtils;

import java.util.ArrayList;

public class PostOptionsCategoriesAdapter extends RecyclerView.Adapter<PostOptionsCategoriesAdapter.MyViewHolder> {

    private Context mContext;
    private ArrayList<FeaturedProfile.DataEntity> categoriesList;


    /**
     * The category list is stored by reference, so the rows reflect the caller's own list.
     */
    public PostOptionsCategoriesAdapter(Context mContext, ArrayList<FeaturedProfile.DataEntity> categoriesList) {
        this.mContext = mContext;
        this.categoriesList = categoriesList;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView tvCategoryName;
        private ToggleButton tbCategory;

        public MyViewHolder(View view) {
            super(view);
            tvCategoryName = (TextView) view.findViewById(R.id.tvCategoryName);
            tbCategory = (ToggleButton) view.findViewById(R.id.tbCategory);
        }
    }

    @Override
    public PostOptionsCategoriesAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout
                .custom_item_post_options_categories, parent, false);

        return new PostOptionsCategoriesAdapter.MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(PostOptionsCategoriesAdapter.MyViewHolder holder, final int position) {
        // Decoding is attempted first. Any exception from it falls back to the raw category name,
        // so a name that cannot be decoded still shows.
        FeaturedProfile.DataEntity dataObj = categoriesList.get(position);
        String post_option_category_name;
        try {
            post_option_category_name = CommonUtils.decodeString(dataObj.getCategory_name()
                    .toString());
        } catch (Exception e) {
            post_option_category_name = dataObj.getCategory_name().toString();
            e.printStackTrace();
        }

        // Both branches set the toggle explicitly, because a reused holder would otherwise keep
        // the checked state of the row it last showed.
        if(dataObj.isSelected()){
            holder.tbCategory.setChecked(true);
        }else{
            holder.tbCategory.setChecked(false);
        }

        holder.tvCategoryName.setText(post_option_category_name);
    }

    @Override
    public int getItemCount() {
        return categoriesList.size();
    }
}
