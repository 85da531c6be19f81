/*
 * Shows category rows with a check icon and lets a tap pick one category. The click handler flips
 * the tapped row's selected flag, clears the flag on every other row, records the id and calls
 * notifyDataSetChanged, so every visible row is bound again. Binding reads the same flags stored
 * on the list items, which means the list passed to the constructor holds the selection state.
 * Binding a selected row also writes its id into the shared id field that getSelectedCategoryID
 * reports.
 */
package com.cybetix.android.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cybetix.android.Model.FeaturedProfile;
import com.cybetix.android.Model.FriendsOptionModel;
import com.cybetix.android.R;
import com.cybetix.android.Utility.CommonUtils;
import com.cybetix.android.Utility.Logger;

import java.util.ArrayList;

public class CustomPopupProfileCategoryAdapter extends RecyclerView.Adapter<CustomPopupProfileCategoryAdapter.MyViewHolder> {
    private ArrayList<FriendsOptionModel.DataBean.CategoryArrayBean> mCategorylist = new ArrayList<>();
    /**
     * Set to the id of a row seen as selected, in bind or on click, and emptied when a click
     * deselects the row. It starts empty.
     */
    private String StrCategoryID = "";
    private Context mContext;
    private FeaturedProfile.DataEntity model = null;

    public CustomPopupProfileCategoryAdapter(Context mContext, ArrayList<FriendsOptionModel.DataBean.CategoryArrayBean> categoryArrayBeen) {
        this.mContext = mContext;
        // The list reference is kept, not copied, so selection flags set here are visible to
        // whoever else holds the same list.
        this.mCategorylist = categoryArrayBeen;
    }

    /**
     * Reports the id recorded by the latest bind or click of a selected row, or empty after a
     * deselecting click. A preselected row
     * counts only after it has been bound.
     */
    public String getSelectedCategoryID() {
        return StrCategoryID;
    }


    @Override
    public int getItemViewType(int position) {
        // Each position gets its own view type, so RecyclerView only hands a recycled holder back
        // to the same position.
        return position;
    }

    @Override
    public int getItemCount() {
        Logger.debugD("getItemCount(): " + mCategorylist.size());
        return mCategorylist.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView txtCategory;
        LinearLayout linearMainActivity;
        ImageView imgCategorySelection;

        MyViewHolder(View view) {
            super(view);
            txtCategory = (TextView) view.findViewById(R.id.txtSinglePopupListViewItem);
            linearMainActivity = (LinearLayout) view.findViewById(R.id.linearMainActivity);
            imgCategorySelection = (ImageView) view.findViewById(R.id.imgCategorySelection);
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView
                = LayoutInflater.from(mContext)
                .inflate(R.layout.single_listview_popup_profile_category, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        holder.linearMainActivity.setTag(position);
        Logger.debugD("Selected(onBindViewHolder) : "+ mCategorylist.get(position).isSelected());
        // A preselected item writes its id here while it is bound, so after a rebind the field
        // holds the id of the last selected row that was bound.
        if (mCategorylist.get(position).isSelected()) {
            StrCategoryID = String.valueOf(mCategorylist.get(position).getCategory_id());
            holder.imgCategorySelection.setImageResource(R.drawable.icn_check_selected);
        } else {
            holder.imgCategorySelection.setImageResource(R.drawable.icn_check_notselected);
        }
        String str = "";
        // If decoding throws, the raw name without trimming is shown instead.
        try {
            // Decode the category name received from the web service
            str = CommonUtils.decodeString(mCategorylist.get(position).getCategory_name().toString().trim());
        } catch (Exception e) {
            str = mCategorylist.get(position).getCategory_name().toString();
            e.printStackTrace();
        }
        holder.txtCategory.setText(str);

        holder.linearMainActivity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Worked example with three rows and row 0 selected: tapping row 1 clears row 0,
                // sets row 1 and records its id; tapping row 1 again clears it and empties the id,
                // leaving no row selected.
                for (int i = 0; i < mCategorylist.size(); i++) {
                    if (position == i) {
                        if (mCategorylist.get(i).isSelected() == true) {
                            mCategorylist.get(i).setSelected(false);
                            StrCategoryID = "";
                        } else {
                            mCategorylist.get(i).setSelected(true);
                            StrCategoryID = String.valueOf(mCategorylist.get(i).getCategory_id());
                        }
                    } else {
                        mCategorylist.get(i).setSelected(false);
                    }
                }
                // Rebinding all rows refreshes every check icon, and the bind step writes the id
                // of any row that is still selected.
                notifyDataSetChanged();
            }
        });
    }
}
