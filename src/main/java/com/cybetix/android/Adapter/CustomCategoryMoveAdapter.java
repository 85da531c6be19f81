/*
 * Shows a list of Categories as tappable rows, and a tap leaves exactly one of them selected; the
 * chosen row is reported through the CategoryMoveSelectionCallback getters. The selection lives in
 * each Categories object's selected flag, inside the list passed to the constructor, which is kept
 * by reference. A tap rewrites those flags, calls notifyDataSetChanged and stores the tapped row
 * as a single CategorySelection. The rebind that follows stores the selected Categories in mModel,
 * so each getter sees a choice only after a tap or a bind has run.
 */
package com.cybetix.android.Adapter;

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

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.cybetix.android.Interface.CategoryMoveSelectionCallback;
import com.cybetix.android.Model.Categories;
import com.cybetix.android.Model.CategorySelection;
import com.cybetix.android.R;
import com.cybetix.android.Utility.CommonUtils;

import java.util.ArrayList;

public class CustomCategoryMoveAdapter extends RecyclerView.Adapter<CustomCategoryMoveAdapter.MyViewHolder> implements CategoryMoveSelectionCallback {


    private static final String TAG = "CustomTagFriendsAdapter";
    private CategoryMoveSelectionCallback callback;

    private Context mContext;
    private ArrayList<Categories> arrayList;
    /**
     * Null until the first tap. Each tap replaces it with a new list holding one entry, so
     * getArrayData returns null before any tap.
     */
    private ArrayList<CategorySelection> arraySingleData;
    /**
     * Set only while binding a selected row and never reset, so it holds the last selected
     * Categories that was bound, or null if none has been bound.
     */
    private Categories mModel = null;
    private CategorySelection mCategorySelection;

    public CustomCategoryMoveAdapter(Context mContext, ArrayList<Categories> categories, CategoryMoveSelectionCallback callback) {
        this.callback = callback;
        this.arrayList = categories;
        this.mContext = mContext;
    }

    @NonNull
    @Override
    public CustomCategoryMoveAdapter.MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(mContext).inflate(R.layout.single_featured_profile_item, parent, false);

        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull CustomCategoryMoveAdapter.MyViewHolder holder, int position) {

        String decodedCategoryName;
        try {
            // The stored name goes through CommonUtils.decodeString; if that throws, the raw name
            // text is shown so the row still gets a label.
            decodedCategoryName = CommonUtils.decodeString(arrayList.get(position).getCategory_name().toString());
        }
        catch (Exception ex)
        {
            decodedCategoryName=arrayList.get(position).getCategory_name().toString();
            ex.printStackTrace();
        }
        holder.txtCategoryName.setText(decodedCategoryName);

        if (arrayList.get(position).isSelected()) {
            // Captured here rather than in the tap handler, so getCategorySelection reflects a tap
            // only once notifyDataSetChanged has rebound the selected row.
            mModel = arrayList.get(position);
            selectCategory(holder);

        } else {
            unSelectCategory(holder);
        }
        holder.relativeParentCategoryName.setBackground(null);
        holder.linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.i(TAG, "onClickRetry: View Holder clicked Position >> " + position);
                Log.i(TAG, "onClickRetry: " + position + " isSelected >> " + arrayList.get(position).isSelected());
                // Flags change only when the tapped row is not yet selected. With rows 0 to 3 and
                // row 1 selected, tapping row 3 sets row 3 true and rows 0, 1 and 2 false. Tapping
                // row 1 again leaves every flag as it is but still rebuilds arraySingleData below.
                if (!arrayList.get(position).isSelected()) {
                    arrayList.get(position).setSelected(true);
                    for (int i = 0; i < arrayList.size(); i++) {
                        if (i != position) {
                            arrayList.get(i).setSelected(false);
                        }
                    }
                }
                // Rebinds every row so the markers and colours follow the new flags, and so that
                // onBindViewHolder refreshes mModel.
                notifyDataSetChanged();

                arraySingleData = new ArrayList<>();

                CategorySelection categorySelection = new CategorySelection();

                categorySelection.setStrCategoryName(arrayList.get(position).getCategory_name().toString());
                categorySelection.setIntCategoryID(arrayList.get(position).getCategory_id());
                categorySelection.setArrayPosition(position);

                arraySingleData.add(categorySelection);
            }
        });


    }


    /**
     * Shows both marker images, tints the name light green and lets CommonUtils set its typeface.
     */
    private void selectCategory(MyViewHolder holder) {

        holder.imgCheck.setVisibility(View.VISIBLE);
        holder.imgTab.setVisibility(View.VISIBLE);
        holder.txtCategoryName.setTextColor(ContextCompat.getColor(mContext, R.color.lightgreen));
        CommonUtils.setTypeFace(mContext, holder.txtCategoryName);
    }

    /**
     * INVISIBLE keeps the markers' space, so a row does not change size when the selection moves.
     * The typeface is reset to normal because a recycled holder may still carry the selected
     * style.
     */
    private void unSelectCategory(MyViewHolder holder) {

        holder.imgCheck.setVisibility(View.INVISIBLE);
        holder.imgTab.setVisibility(View.INVISIBLE);
        holder.txtCategoryName.setTextColor(ContextCompat.getColor(mContext, R.color.black));
        holder.txtCategoryName.setTypeface(null, Typeface.NORMAL);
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
    public Categories getCategorySelection() {

        return mModel;
    }

    /**
     * Finds the row's views once, when the holder is created, so each bind only updates them.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        public MyViewHolder(View itemView) {

            super(itemView);

            imgTab = (ImageView) itemView.findViewById(R.id.imgSingleProfileTab);
            imgCheck = (ImageView) itemView.findViewById(R.id.imgSingleProfileCheck);
            txtCategoryName = (TextView) itemView.findViewById(R.id.txtSingleProfileCategoryName);
            linearLayout = (LinearLayout) itemView.findViewById(R.id.relativeSingleFeaturedProfile);
            relativeParentCategoryName = (RelativeLayout) itemView.findViewById(R.id.relativeParentCategoryName);
        }

        RelativeLayout relativeParentCategoryName;
        ImageView imgTab, imgCheck;
        TextView txtCategoryName;
        LinearLayout linearLayout;
    }
}
