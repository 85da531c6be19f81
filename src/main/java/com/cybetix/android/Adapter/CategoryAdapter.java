/*
 * Shows FeaturedProfile.DataEntity categories as rows with a check image and a tab image, and
 * keeps each entry's selected flag in step with taps. The last index acts as an all entry and
 * index 0 as a single-choice entry: tapping either one rewrites every flag, while tapping any
 * other row updates the last entry to match. After construction and after every tap, the category
 * ids of the selected entries, leaving out the last index, are passed to
 * Constant.storeSelectedCategoryID. The adapter holds the caller's list itself, so flag changes
 * made here show up in that list.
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

import androidx.recyclerview.widget.RecyclerView;

import com.cybetix.android.Model.FeaturedProfile;
import com.cybetix.android.R;
import com.cybetix.android.Utility.CommonUtils;
import com.cybetix.android.Utility.Constant;
import com.cybetix.android.Utility.SharedPreferenceClass;

import java.util.ArrayList;

public class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.MyViewHolder> {
    private static final String TAG = CategoryAdapter.class.getSimpleName();
    private Context mContext;
    private ArrayList<FeaturedProfile.DataEntity> arrayList;
    /**
     * POSITION_ALL is the last index, recomputed from the list size. POSITION_ONLY_ME is never
     * assigned, so it stays 0. Both are held per instance.
     */
    private int POSITION_ALL, POSITION_ONLY_ME;
    /**
     * Read at bind time to pick the text color of unselected rows.
     */
    SharedPreferenceClass sharedP ;

    /**
     * Sets POSITION_ALL before any binding and stores the ids of entries already selected,
     * skipping the last index. For example, with five entries where 1 and 4 are selected, only the
     * id at index 1 is stored. An empty list gives a POSITION_ALL of -1 and stores an empty list.
     */
    public CategoryAdapter(Context context, ArrayList<FeaturedProfile.DataEntity> arrayList) {
        this.mContext = context;
        this.arrayList = arrayList;
        sharedP = new SharedPreferenceClass(context);
        POSITION_ALL = arrayList.size() - 1;
        ArrayList<String> selectedIds = new ArrayList<>();
        for (int j = 0; j < this.arrayList.size(); j++) {
            if (j != this.arrayList.size() - 1) {
                if (this.arrayList.get(j).isSelected()) {
                    Log.i(TAG, "SelectedID " + j);
                    selectedIds.add(String.valueOf(this.arrayList.get(j).getCategory_id()));
                    Log.i(TAG, "CategoryIDS TEST--->: " + this.arrayList.get(j).getCategory_id());
                }
            }
        }
        Constant.storeSelectedCategoryID(selectedIds);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        private ImageView imgTab, imgCheck;
        private TextView txtCategoryName;
        private RelativeLayout relativeParentCategoryName;
        private View mViewDivider;
        private LinearLayout relativeLayout;

        public MyViewHolder(View itemView) {
            super(itemView);
            imgTab = (ImageView) itemView.findViewById(R.id.imgSingleProfileTab);
            imgCheck = (ImageView) itemView.findViewById(R.id.imgSingleProfileCheck);
            txtCategoryName = (TextView) itemView.findViewById(R.id.txtSingleProfileCategoryName);
            relativeLayout = (LinearLayout) itemView.findViewById(R.id.relativeSingleFeaturedProfile);
            relativeParentCategoryName = (RelativeLayout) itemView.findViewById(R.id.relativeParentCategoryName);
            mViewDivider = itemView.findViewById(R.id.viewSingleCategoryDivider);
            // The divider is hidden once per holder and binding never shows it, so recycled rows
            // keep it hidden.
            mViewDivider.setVisibility(View.GONE);
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.single_featured_profile_item, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int p) {

        // The position comes from the holder rather than p, and the click listener below captures
        // this value, so a listener acts on the index the row had when it was last bound.
        final int position = holder.getAdapterPosition();

        String categoryName;
        // Falls back to the raw name when CommonUtils.decodeString throws, so the row still shows
        // text.
        try {
            categoryName = CommonUtils.decodeString(arrayList.get(position).getCategory_name());
        } catch (Exception e) {
            categoryName = arrayList.get(holder.getAdapterPosition()).getCategory_name();
            e.printStackTrace();
        }
        // Clears any background on the name container on every bind.
        holder.relativeParentCategoryName.setBackground(null);

        holder.txtCategoryName.setText(categoryName);
        Log.i(TAG, "onBindViewHolder: position >> " + position + " isSelected >> " + arrayList.get(position).getCategory_id());
        // Selected rows show both images and light green text. Unselected rows hide the images
        // with INVISIBLE, which keeps their space so the text does not shift. Their text is white
        // when the theme id is 1 and black otherwise.
        if (arrayList.get(position).isSelected()) {
            holder.imgCheck.setVisibility(View.VISIBLE);
            holder.imgTab.setVisibility(View.VISIBLE);
            holder.txtCategoryName.setTextColor(mContext.getResources().getColor(R.color.lightgreen));
        } else {
            if (sharedP.getThemeID() == 1) {
                holder.txtCategoryName.setTextColor(mContext.getResources().getColor(R.color.white));
            }else {
            holder.txtCategoryName.setTextColor(mContext.getResources().getColor(R.color.black));
            }
            holder.imgCheck.setVisibility(View.INVISIBLE);
            holder.imgTab.setVisibility(View.INVISIBLE);
        }
        holder.relativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Deselect path. Tapping the last entry or index 0 clears every flag. Tapping any
                // other row also clears the last entry, because not every row is selected any
                // more. For example, with five entries, deselecting index 2 clears index 4.
                if (arrayList.get(position).isSelected()) {
                    Log.i(TAG, "onClickRetry: position >> " + position + " selected >> " + arrayList.get(position).isSelected());
                    arrayList.get(position).setSelected(false);
                    holder.imgCheck.setVisibility(View.INVISIBLE);
                    holder.imgTab.setVisibility(View.INVISIBLE);

                    if (position == POSITION_ALL || position == POSITION_ONLY_ME) {
                        for (int i = 0; i < arrayList.size(); i++) {
                            arrayList.get(i).setSelected(false);
                            notifyDataSetChanged();
                        }
                    } else {
                        arrayList.get(POSITION_ALL).setSelected(false);
                        notifyDataSetChanged();
                    }
                } else {
                    Log.i(TAG, "onClickRetry: position >> " + position + " selected >> " + arrayList.get(position).isSelected());
                    arrayList.get(position).setSelected(true);
                    holder.imgCheck.setVisibility(View.VISIBLE);
                    holder.imgTab.setVisibility(View.VISIBLE);
                    // With five entries, tapping index 4 selects 1 to 4 and clears index 0, so the
                    // all entry and the single-choice entry are never left selected together.
                    if (position == POSITION_ALL) {
                        for (int i = 0; i < arrayList.size(); i++) {
                            if (i != POSITION_ONLY_ME) {
                                arrayList.get(i).setSelected(true);
                                notifyDataSetChanged();
                            } else {
                                arrayList.get(i).setSelected(false);
                                notifyDataSetChanged();
                            }
                        }
                    } else if (position == POSITION_ONLY_ME) {
                        for (int i = 0; i < arrayList.size(); i++) {
                            if (i == POSITION_ONLY_ME) {
                                arrayList.get(i).setSelected(true);
                                notifyDataSetChanged();
                            } else {
                                arrayList.get(i).setSelected(false);
                                notifyDataSetChanged();
                            }
                        }
                        // This local list shadows the field, which is why the next line reaches
                        // the entries through CategoryAdapter.this. The store after the branches
                        // writes the same single id again, since index 0 is then the only selected
                        // entry.
                        ArrayList<String> arrayList = new ArrayList<>();
                        arrayList.add(String.valueOf(CategoryAdapter.this.arrayList.get(position).getCategory_id()));
                        Log.i(TAG, "SelectedID only me" + position);
                        Constant.storeSelectedCategoryID(arrayList);
                    } else {
                        // Selecting an ordinary row clears index 0 first. It then sets the last
                        // entry to whether indices 1 through POSITION_ALL - 1 are all selected.
                        // With five entries where 1 and 3 are selected, tapping 2 marks index 4.
                        // If 3 were not selected, index 4 would be cleared.
                        arrayList.get(0).setSelected(false);
                        notifyDataSetChanged();
                        boolean isAllSelected = false;
                        for (int i = 1; i < POSITION_ALL; i++) {//skip item 0, which was just deselected
                            if (arrayList.get(i).isSelected()) {
                                isAllSelected = true;
                            } else {
                                isAllSelected = false;
                                break;
                            }
                        }
                        arrayList.get(POSITION_ALL).setSelected(isAllSelected);
                        notifyDataSetChanged();
                    }
                }
                // Rebuilds the stored ids from the flags after every tap, leaving out the last
                // entry, so the store matches the list whichever branch ran.
                ArrayList<String> selectedID = new ArrayList<>();
                for (int i = 0; i < arrayList.size(); i++) {
                    if (i != POSITION_ALL) {
                        if (arrayList.get(i).isSelected()) {
                            Log.i(TAG, "SelectedID " + i);
                            Log.i(TAG, "CategoryIDS TEST GET --->" + arrayList.get(i).getCategory_id());
                            selectedID.add(String.valueOf(arrayList.get(i).getCategory_id()));
                        }
                    }
                }
                Constant.storeSelectedCategoryID(selectedID);
            }
        });
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    /**
     * Only recomputes POSITION_ALL from the size of the given list and redraws. The argument's
     * entries are not read, and rows keep reading the list given to the constructor.
     */
    public void setArrayList(ArrayList arrayList) {
        POSITION_ALL = arrayList.size() - 1;
        notifyDataSetChanged();
    }
}
