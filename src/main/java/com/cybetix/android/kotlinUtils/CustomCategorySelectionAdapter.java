/*
 * Shows a list of FeaturedProfile.DataEntity rows as category names in a RecyclerView and keeps at
 * most one of them marked as selected, based on each entity's selected flag. A selected row shows
 * its check and tab images and green text with a typeface from CommonUtils. An unselected row
 * hides both images and uses black normal text. Tapping a row sets its flag, clears every other
 * flag, redraws the whole list and builds a one-item CategorySelection list for getArrayData. The
 * list passed to the constructor is kept by reference and its flags are changed in place, so its
 * owner sees the same selection state.
 */
package com.cybetix.android.kotlinUtils;

import android.content.Context;
import android.graphics.Typeface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.cybetix.android.Model.CategorySelection;
import com.cybetix.android.R;
import com.cybetix.android.Utility.CommonUtils;
import com.cybetix.android.kotlinDataModel.FeaturedProfile;

import java.util.ArrayList;

public class CustomCategorySelectionAdapter extends RecyclerView.Adapter<CustomCategorySelectionAdapter.MyViewHolder> implements CategorySelectionCallback {

    private static final String TAG = "CustomTagFriendsAdapter";
    //Callback
    private CategorySelectionCallback callback;
    //Variables
    private ArrayList<CategorySelection> arraySingleData;
    private Context mContext;
    private ArrayList<FeaturedProfile.DataEntity> arrayList;
    /**
     * Set while binding whenever a row bound as selected; it is null until such a row binds and
     * keeps its last value while other rows bind as unselected.
     */
    private FeaturedProfile.DataEntity mModel = null;


    public CustomCategorySelectionAdapter(Context mContext, ArrayList<FeaturedProfile.DataEntity> list, CategorySelectionCallback callback) {
        this.callback = callback;
        arrayList = list;
        this.mContext = mContext;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(mContext).inflate(R.layout.single_featured_profile_item, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        String categoryName;
        try {
            // The stored name goes through CommonUtils.decodeString; if that or toString throws,
            // including on a null name, the raw toString is shown instead, or an empty string when
            // the name is null.
            categoryName = CommonUtils.decodeString(arrayList.get(position).getCategory_name().toString());
        } catch (Exception e) {
            Object rawName = arrayList.get(position).getCategory_name();
            categoryName = rawName != null ? rawName.toString() : "";
            e.printStackTrace();
        }

        holder.txtCategoryName.setText(categoryName);
        // Both branches must set every style, because a recycled holder may still carry the
        // styling of whichever row it showed before.
        if (arrayList.get(position).isSelected()) {
            mModel = arrayList.get(position);

            selectCategory(holder);
        } else {
            unSelectCategory(holder);

        }

        // The parent background is cleared on every bind, whatever the selection state.
        holder.relativeParentCategoryName.setBackground(null);

        holder.linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.i(TAG, "onClickRetry: View Holder clicked Position >> " + position);
                Log.i(TAG, "onClickRetry: " + position + " isSelected >> " + arrayList.get(position).isSelected());

                // Tapping a row that is already selected leaves all flags unchanged, so there is
                // no toggle-off. For example, with rows 0 to 2 and row 1 selected, tapping row 2
                // sets row 2 to true and rows 0 and 1 to false.
                if (!arrayList.get(position).isSelected()) {
                    arrayList.get(position).setSelected(true);
                    for (int i = 0; i < arrayList.size(); i++) {
                        if (i != position) {
                            arrayList.get(i).setSelected(false);
                        }
                    }
                }

                // A full refresh is used because two rows change, the new one and the old one, and
                // both must rebind their styling.
                notifyDataSetChanged();
                arraySingleData = new ArrayList<>();
                CategorySelection arrayModel = new CategorySelection();
                // The name stored here is the raw category name, not the decoded text shown in the
                // row.
                arrayModel.setStrCategoryName(arrayList.get(position).getCategory_name().toString());
                arrayModel.setIntCategoryID(arrayList.get(position).getCategory_id());
                arrayModel.setArrayPosition(position);
                arraySingleData.add(arrayModel);
            }
        });

    }

    private void selectCategory(MyViewHolder holder) {
        holder.imgCheck.setVisibility(View.VISIBLE);
        holder.imgTab.setVisibility(View.VISIBLE);
        holder.txtCategoryName.setTextColor(ContextCompat.getColor(mContext, R.color.lightgreen));
        CommonUtils.setTypeFace(mContext,holder.txtCategoryName);
    }

    private void unSelectCategory(MyViewHolder holder) {
        holder.imgCheck.setVisibility(View.INVISIBLE);
        holder.imgTab.setVisibility(View.INVISIBLE);
        holder.txtCategoryName.setTextColor(ContextCompat.getColor(mContext, R.color.black));
        // Resets to the default typeface so a recycled holder does not keep the typeface set in
        // selectCategory.
        holder.txtCategoryName.setTypeface(null, Typeface.NORMAL);
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    @Override
    public ArrayList<CategorySelection> getArrayData() {
        return arraySingleData;
    }

    @Override
    public FeaturedProfile.DataEntity getCategorySelection() {
        return mModel;
    }

    @Override
    public void serviceSucceed(String msg) {

    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView txtCategoryName;
        ImageView imgCheck, imgTab;
        LinearLayout linearLayout;
        RelativeLayout relativeParentCategoryName;

        public MyViewHolder(View itemView) {
            super(itemView);
            imgTab = itemView.findViewById(R.id.imgSingleProfileTab);
            imgCheck = itemView.findViewById(R.id.imgSingleProfileCheck);
            txtCategoryName = itemView.findViewById(R.id.txtSingleProfileCategoryName);
            linearLayout = itemView.findViewById(R.id.relativeSingleFeaturedProfile);
            relativeParentCategoryName = itemView.findViewById(R.id.relativeParentCategoryName);
        }
    }
}
