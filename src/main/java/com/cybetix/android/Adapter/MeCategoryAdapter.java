/*
 * Shows each category of the given list as one text row reading "View as " followed by the decoded
 * category name, and falls back to the raw name when decoding fails.
 */
package com.cybetix.android.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cybetix.android.Model.FeaturedProfile;
import com.cybetix.android.R;
import com.cybetix.android.Utility.CommonUtils;

import java.util.ArrayList;

public class MeCategoryAdapter extends RecyclerView.Adapter<MeCategoryAdapter.MyViewHolder> {

    private Context mContext;
    private ArrayList<FeaturedProfile.DataEntity> arrayCategory;

    /**
     * Keeps the caller's list by reference. getItemCount reads its size, so it must not be null.
     */
    public MeCategoryAdapter(Context context, ArrayList<FeaturedProfile.DataEntity> arrayCategory) {
        this.mContext = context;
        this.arrayCategory = arrayCategory;
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.single_recyclerview_me_category, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        String category_name = "";
        // If decoding throws, the raw name is shown instead. A null name is shown as an empty
        // name in the fallback.
        try {
            category_name = CommonUtils.decodeString(arrayCategory.get(position).getCategory_name().toString());
        } catch (Exception e) {
            Object rawName = arrayCategory.get(position).getCategory_name();
            category_name = rawName != null ? rawName.toString() : "";
            e.printStackTrace();
        }
        // The prefix is added here, so each list entry holds only the name.
        holder.txtCategoryName.setText("View as " + category_name);
    }

    @Override
    public int getItemCount() {
        return arrayCategory.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView txtCategoryName;

        public MyViewHolder(View itemView) {
            super(itemView);
            txtCategoryName = (TextView) itemView.findViewById(R.id.txtSingleMeCategoryName);
        }
    }
}
