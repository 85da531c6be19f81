/*
 * Shows FeaturedProfile.DataEntity categories as rows with an icon, a name and a tick mark, and a
 * tap leaves exactly one row selected; the choice is reported through the
 * CategorySelectionCallback getters. The selected flag on each entity in the caller's list is the
 * shared state. A tap sets the flag on the tapped row, clears it on the others and calls
 * notifyDataSetChanged, and the rebind stores the selected entity in mModel. The tap also stores
 * the row as one CategorySelection for getArrayData. The theme id read from SharedPreferenceClass
 * on each bind picks the icon variant and the colour of unselected text.
 */
package com.cybetix.android.Adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.cybetix.android.Interface.CategorySelectionCallback;
import com.cybetix.android.Model.CategorySelection;
import com.cybetix.android.Model.FeaturedProfile;
import com.cybetix.android.R;
import com.cybetix.android.Utility.CommonUtils;
import com.cybetix.android.Utility.SharedPreferenceClass;

import java.util.ArrayList;

public class CustomCategorySelectionAdapter extends RecyclerView.Adapter<CustomCategorySelectionAdapter.MyViewHolder> implements CategorySelectionCallback {


    private static final String TAG = "CustomTagFriendsAdapter";
    private CategorySelectionCallback callback;

    private Context mContext;
    private ArrayList<FeaturedProfile.DataEntity> arrayList;
    /**
     * Null until the first tap, then replaced on every tap by a new one-entry list.
     */
    private ArrayList<CategorySelection> arraySingleData;
    /**
     * Set only while binding a selected row and never reset, so it is null until such a row has
     * been bound.
     */
    private FeaturedProfile.DataEntity mModel = null;
    private CategorySelection mCategorySelection;
    /**
     * Built from the constructor's context and read on every bind, so a theme change shows on the
     * next rebind.
     */
    SharedPreferenceClass sharedP;

    public CustomCategorySelectionAdapter(Context mContext, ArrayList<FeaturedProfile.DataEntity> categories, CategorySelectionCallback callback) {
        this.callback = callback;
        this.arrayList = categories;
        this.mContext = mContext;
        sharedP = new SharedPreferenceClass(mContext);
    }

    @NonNull
    @Override
    public CustomCategorySelectionAdapter.MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(mContext).inflate(R.layout.friend_category_item, parent, false);

        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull CustomCategorySelectionAdapter.MyViewHolder holder, int position) {

        String decodedCategoryName;
        try {
            // Decoding goes through CommonUtils.decodeString. If that throws, the raw name is
            // shown instead, or empty text when the name is null.
            decodedCategoryName = CommonUtils.decodeString(arrayList.get(position).getCategory_name().toString());
        } catch (Exception ex) {
            Object rawName = arrayList.get(position).getCategory_name();
            decodedCategoryName = rawName != null ? rawName.toString() : "";
            ex.printStackTrace();
        }
        holder.txtCategoryName.setText(decodedCategoryName);

        // Theme 1 loads the entity's white_icon and any other theme its blue_icon into imgTab,
        // with R.drawable.placeholder as the placeholder.
        if (sharedP.getThemeID() == 1) {
            CommonUtils.displayImageWithNormalView(arrayList.get(position).getIcon().getWhite_icon(), mContext, holder.imgTab, R.drawable.placeholder);
        } else {
            CommonUtils.displayImageWithNormalView(arrayList.get(position).getIcon().getBlue_icon(), mContext, holder.imgTab, R.drawable.placeholder);
        }


        if (arrayList.get(position).isSelected()) {
            // Captured at bind time, so getCategorySelection reflects a tap only after the rebind
            // triggered by notifyDataSetChanged.
            mModel = arrayList.get(position);

            selectCategory(holder);

        } else {
            unSelectCategory(holder);
        }
        holder.relativeParentCategoryName.setBackground(null);
        // The tap is caught on relative_category rather than on the row's LinearLayout.
        holder.relative_category.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.i(TAG, "onClickRetry: View Holder clicked Position >> " + position);
                Log.i(TAG, "onClickRetry: " + position + " isSelected >> " + arrayList.get(position).isSelected());
                // Only an unselected row changes flags. With rows 0 to 2 and row 0 selected,
                // tapping row 2 sets row 2 true and rows 0 and 1 false. Tapping row 0 again
                // changes nothing but still rebuilds arraySingleData.
                if (!arrayList.get(position).isSelected()) {
                    arrayList.get(position).setSelected(true);
                    for (int i = 0; i < arrayList.size(); i++) {
                        if (i != position) {
                            arrayList.get(i).setSelected(false);
                        }
                    }
                }
                // Redraws every row so the tick images follow the new flags and mModel is
                // refreshed.
                notifyDataSetChanged();

                arraySingleData = new ArrayList<>();

                CategorySelection categorySelection = new CategorySelection();

                categorySelection.setStrCategoryName(arrayList.get(position).getCategory_name().toString());
                categorySelection.setIntCategoryID(arrayList.get(position).getCategory_id());
                // Records the position this row was bound at.
                categorySelection.setArrayPosition(position);

                arraySingleData.add(categorySelection);
            }
        });


    }


    private void selectCategory(MyViewHolder holder) {


        // The selected state swaps in the tick image and shows imgTab. Text colour is not set
        // here, so a selected row keeps whatever colour its TextView already has.
        holder.imgCheck.setImageResource(R.drawable.ic_tick);
        holder.imgTab.setVisibility(View.VISIBLE);

    }

    private void unSelectCategory(MyViewHolder holder) {

        // The unselected state uses the grey untick image, with white text for theme 1 and black
        // text otherwise.
        holder.imgCheck.setImageResource(R.drawable.untick_grey_icon);
        if (sharedP.getThemeID() == 1) {
            holder.txtCategoryName.setTextColor(ContextCompat.getColor(mContext, R.color.white));
        } else {
            holder.txtCategoryName.setTextColor(ContextCompat.getColor(mContext, R.color.black));
        }
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    @Override
    public void serviceSucceed(String isAllPositionLoaded) {

    }

    @Override
    public ArrayList<CategorySelection> getArrayData() {

        return arraySingleData;
    }

    @Override
    public FeaturedProfile.DataEntity getCategorySelection() {

        return mModel;
    }

    /**
     * Finds the row's views once per inflated row. The tap target is relative_category.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        public MyViewHolder(View itemView) {

            super(itemView);

            imgTab = (ImageView) itemView.findViewById(R.id.imgSingleProfileTab);
            imgCheck = (ImageView) itemView.findViewById(R.id.imgSingleProfileCheck);
            txtCategoryName = (TextView) itemView.findViewById(R.id.txtSingleProfileCategoryName);
            linearLayout = (LinearLayout) itemView.findViewById(R.id.relativeSingleFeaturedProfile);
            relativeParentCategoryName = (RelativeLayout) itemView.findViewById(R.id.relativeParentCategoryName);
            relative_category = (RelativeLayout) itemView.findViewById(R.id.relative_category);
        }

        RelativeLayout relativeParentCategoryName;
        ImageView imgTab, imgCheck;
        TextView txtCategoryName;
        LinearLayout linearLayout;
        RelativeLayout relative_category;
    }
}
