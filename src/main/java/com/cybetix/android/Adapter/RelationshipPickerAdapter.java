/*
 * A single-choice list of RelationshipPicker options in which each item's selected flag is the
 * source of truth. Binding a selected item records it in model and selectedPosition, which
 * getSelectedModel and getSelectedPosition hand to the caller. A tap on an unselected row sets its
 * flag, clears every other flag and redraws the whole list. Selected rows show the check and tab
 * images with green text in the typeface from CommonUtils. Unselected rows hide both images and
 * use normal white text under theme 1 and black text under any other theme.
 */
package com.cybetix.android.Adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.cybetix.android.ActivityDialog.RelationshipPickerActivityDialog;
import com.cybetix.android.Interface.RelationPickerCallback;
import com.cybetix.android.Model.RelationshipPicker;
import com.cybetix.android.R;
import com.cybetix.android.Utility.CommonUtils;
import com.cybetix.android.Utility.SharedPreferenceClass;

import java.util.ArrayList;

public class RelationshipPickerAdapter extends RecyclerView.Adapter<RelationshipPickerAdapter.RelationshipPickerViewHolder> {

    private RelationshipPicker mRelationPicker;
    private RelationshipPickerActivityDialog mDialog;
    private ArrayList<RelationshipPicker> mArrayList;
    private Context mContext;
    private RelationPickerCallback callbacks;
    private SharedPreferenceClass mSharedPrefs;
    private ArrayList<RelationshipPicker> mArrayRelationshipData;
    /**
     * This stays 0 until a selected item is bound or a row is tapped, so getSelectedPosition
     * returns 0 even when nothing is selected.
     */
    private int selectedPosition = 0;
    /**
     * This stays null until a selected row binds or any row is tapped.
     */
    private RelationshipPicker model = null;


    public RelationshipPickerAdapter(Context context, ArrayList<RelationshipPicker> arrayList, RelationPickerCallback callback) {
        this.mContext = context;
        this.mArrayList = arrayList;
        callbacks = callback;
        mDialog = new RelationshipPickerActivityDialog(context, callbacks);
        // The preferences are read only in unSelectCategory, where they choose the text colour by
        // theme.
        mSharedPrefs = new SharedPreferenceClass(mContext);
    }

    @NonNull
    @Override
    public RelationshipPickerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.single_featured_profile_item, parent, false);
        return new RelationshipPickerViewHolder(view);
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public RelationshipPicker getSelectedModel() {
        return model;
    }

    @Override
    public void onBindViewHolder(@NonNull RelationshipPickerViewHolder holder, int position) {
        // The selection is recorded while binding, so model and selectedPosition reflect the
        // selected row bound most recently. Both branches restyle the row because holders are
        // reused.
        if (mArrayList.get(position).isSelected()) {
            model = mArrayList.get(position);
            selectedPosition = position;
            selectCategory(holder);

        } else {
            unSelectCategory(holder);
        }
        // The background is cleared on every bind, whatever the layout sets.
        holder.relativeParentCategoryName.setBackground(null);
        holder.txtRelation.setText(mArrayList.get(position).getRelationName().toString());
        holder.txtRelation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // model is updated even when the tapped row is already selected. Only an
                // unselected row changes the flags. For example, with item 1 selected in four
                // items, tapping item 3 sets 3 to true and 0, 1 and 2 to false, then rebinds all
                // rows and sets selectedPosition to 3.
                model = mArrayList.get(position);
                if (!mArrayList.get(position).isSelected()) {
                    mArrayList.get(position).setSelected(true);
                    for (int i = 0; i < mArrayList.size(); i++) {
                        if (i != position) {
                            mArrayList.get(i).setSelected(false);
                        }
                    }

                    // A full refresh is needed because the row that loses its selection can be
                    // anywhere in the list.
                    notifyDataSetChanged();
                    selectedPosition = position;
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mArrayList.size();
    }

    private void selectCategory(RelationshipPickerViewHolder holder) {
        holder.imgCheck.setVisibility(View.VISIBLE);
        holder.imgTab.setVisibility(View.VISIBLE);
        holder.txtRelation.setTextColor(ContextCompat.getColor(mContext, R.color.lightgreen));
        CommonUtils.setTypeFace(mContext,holder.txtRelation);
    }

    private void unSelectCategory(RelationshipPickerViewHolder holder) {
        holder.imgCheck.setVisibility(View.INVISIBLE);
        holder.imgTab.setVisibility(View.INVISIBLE);
        // Theme id 1 gives white text and any other id gives black. Both reset the typeface to
        // NORMAL, undoing selectCategory on reused holders.
        if (mSharedPrefs.getThemeID() == 1) {
            holder.txtRelation.setTextColor(ContextCompat.getColor(mContext, R.color.white));
            holder.txtRelation.setTypeface(null, Typeface.NORMAL);
        } else {
            holder.txtRelation.setTextColor(ContextCompat.getColor(mContext, R.color.black));
            holder.txtRelation.setTypeface(null, Typeface.NORMAL);
        }
    }

    public class RelationshipPickerViewHolder extends RecyclerView.ViewHolder {

        TextView txtRelation;
        ImageView imgCheck, imgTab;
        RelativeLayout relativeParentCategoryName;

        public RelationshipPickerViewHolder(@NonNull View itemView) {
            super(itemView);
            txtRelation = itemView.findViewById(R.id.txtSingleProfileCategoryName);
            imgCheck = itemView.findViewById(R.id.imgSingleProfileCheck);
            imgTab = itemView.findViewById(R.id.imgSingleProfileTab);
            relativeParentCategoryName = itemView.findViewById(R.id.relativeParentCategoryName);
        }
    }
}
