/*
 * Shows a checkable list of categories in a RecyclerView and turns each tap into a new selection
 * that is reported back to the stories screen that created the adapter. The isSelected flags on
 * the caller's own list entries are the only selection state, and each tap rewrites them in place.
 * Index 0 excludes every other entry. The last index tracks whether all the entries between the
 * two are selected. After each tap, the ids of the selected entries, leaving out the last index,
 * are passed to the owning activity's storeSelectedCategoryID.
 */
package com.cybetix.android.Adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cybetix.android.Activity.EventStoriesActivity;
import com.cybetix.android.Activity.FriendsStoriesActivity;
import com.cybetix.android.Activity.PostStoriesActivity;
import com.cybetix.android.Activity.StoriesActivity;
import com.cybetix.android.Model.FeaturedProfile;
import com.cybetix.android.R;
import com.cybetix.android.Utility.CommonUtils;
import com.cybetix.android.Utility.SharedPreferenceClass;

import java.util.ArrayList;

public class ListOfCategoriesAdapter extends RecyclerView.Adapter<ListOfCategoriesAdapter.MyViewHolder> {

    private static final String TAG = ListOfCategoriesAdapter.class.getSimpleName();
    /**
     * Held per instance; the constructor or the latest setArrayList call on this adapter
     * decides which index counts as "All". An empty list makes it -1.
     */
    private int POSITION_ALL;
    /**
     * Index 0 is exclusive: checking it clears every other entry, and checking any other entry
     * clears it. It is static and not reassigned here, so every instance uses 0.
     */
    private static int POSITION_ONLY_ME = 0;
    private Context mContext;
    private ArrayList<FeaturedProfile.DataEntity> arrayList;
    private SharedPreferenceClass mSharedPreferenceClass;
    private EventStoriesActivity mEventStoriesActivity;
    private FriendsStoriesActivity mFriendsStoriesActivity ;
    private PostStoriesActivity mPostStoriesActivity;
    /**
     * Chooses which activity field the click handler calls: 0 for post, 1 for event, 5 for stories
     * and 6 for friends. Any other value only logs.
     */
    private int purpose = 0;
    private StoriesActivity mStoriesActivity;
    private FriendsStoriesActivity friendsStoriesActivity;

    /**
     * Each constructor stores only its own activity type and leaves the other activity fields
     * null. The purpose must match that type (0 PostStoriesActivity, 1 EventStoriesActivity, 5
     * StoriesActivity, 6 FriendsStoriesActivity), otherwise a tap calls a method on a null field.
     * arrayList must be non-null because its size is read at once to set POSITION_ALL.
     */
    public ListOfCategoriesAdapter(Context context, EventStoriesActivity EventStoriesActivity, ArrayList<FeaturedProfile.DataEntity> arrayList, int purpose) {
        this.mContext = context;
        this.arrayList = arrayList;
        this.mEventStoriesActivity = EventStoriesActivity;
        this.purpose = purpose;
        this.mSharedPreferenceClass = new SharedPreferenceClass(mContext);
        POSITION_ALL = arrayList.size() - 1;
        ArrayList<String> newCategoryIds = new ArrayList<>();
        // Logs the index and id of each selected entry except the last one.
        for (int i = 0; i < arrayList.size(); i++) {
            if (i != arrayList.size() - 1) {
                if (arrayList.get(i).isSelected()) {
                    Log.i(TAG, "SelectedID " + i);
                    newCategoryIds.add(String.valueOf(arrayList.get(i).getCategory_id()));
                    Log.i(TAG, "CategoryIDS TEST--->: " + arrayList.get(i).getCategory_id());
                }
            }
        }
    }

    /**
     * Same steps as the EventStoriesActivity constructor, but keeps a FriendsStoriesActivity and
     * pairs with purpose 6.
     */
    public ListOfCategoriesAdapter(Context context, FriendsStoriesActivity FriendsStoriesActivity, ArrayList<FeaturedProfile.DataEntity> arrayList, int purpose) {
        this.mContext = context;
        this.arrayList = arrayList;
        this.mFriendsStoriesActivity = FriendsStoriesActivity;
        this.purpose = purpose;
        this.mSharedPreferenceClass = new SharedPreferenceClass(mContext);
        POSITION_ALL = arrayList.size() - 1;
        ArrayList<String> newCategoryIds = new ArrayList<>();
        for (int i = 0; i < arrayList.size(); i++) {
            if (i != arrayList.size() - 1) {
                if (arrayList.get(i).isSelected()) {
                    Log.i(TAG, "SelectedID " + i);
                    newCategoryIds.add(String.valueOf(arrayList.get(i).getCategory_id()));
                    Log.i(TAG, "CategoryIDS TEST--->: " + arrayList.get(i).getCategory_id());
                }
            }
        }
    }

    /**
     * Same steps again, keeping a PostStoriesActivity. It pairs with purpose 0.
     */
    public ListOfCategoriesAdapter(Context context, PostStoriesActivity EventStoriesActivity, ArrayList<FeaturedProfile.DataEntity> arrayList, int purpose) {
        this.mContext = context;
        this.arrayList = arrayList;
        this.mPostStoriesActivity = EventStoriesActivity;
        this.purpose = purpose;
        this.mSharedPreferenceClass = new SharedPreferenceClass(mContext);
        POSITION_ALL = arrayList.size() - 1;
        ArrayList<String> newCategoryIds = new ArrayList<>();
        for (int i = 0; i < arrayList.size(); i++) {
            if (i != arrayList.size() - 1) {
                if (arrayList.get(i).isSelected()) {
                    Log.i(TAG, "SelectedID " + i);
                    newCategoryIds.add(String.valueOf(arrayList.get(i).getCategory_id()));
                    Log.i(TAG, "CategoryIDS TEST--->: " + arrayList.get(i).getCategory_id());
                }
            }
        }
    }

    /**
     * Same steps, keeping a StoriesActivity. It pairs with purpose 5.
     */
    public ListOfCategoriesAdapter(Context context, StoriesActivity storiesActivity, ArrayList<FeaturedProfile.DataEntity> arrayList, int purpose) {
        this.mContext = context;
        this.arrayList = arrayList;
        this.purpose = purpose;
        this.mStoriesActivity = storiesActivity;
        this.mSharedPreferenceClass = new SharedPreferenceClass(mContext);
        POSITION_ALL = arrayList.size() - 1;
        ArrayList<String> newCategoryIds = new ArrayList<>();
        for (int i = 0; i < arrayList.size(); i++) {
            if (i != arrayList.size() - 1) {
                if (arrayList.get(i).isSelected()) {
                    Log.i(TAG, "SelectedID " + i);
                    newCategoryIds.add(String.valueOf(arrayList.get(i).getCategory_id()));
                    Log.i(TAG, "CategoryIDS TEST--->: " + arrayList.get(i).getCategory_id());
                }
            }
        }
    }

    /**
     * Recomputes POSITION_ALL from the new size before redrawing, so the special last index
     * follows the list: a 5-entry list makes it 4.
     */
    public void setArrayList(ArrayList<FeaturedProfile.DataEntity> arrayList) {
        this.arrayList = arrayList;
        POSITION_ALL = arrayList.size() - 1;
        notifyDataSetChanged();
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.single_category_item, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // pos is read once at bind time and reused inside the click lambda. The flags are read
        // through pos, while the name is read through position.
        int pos = holder.getAdapterPosition();
        String catrgoryname = "";
        // If decoding throws, the raw category name is shown instead.
        try {
            catrgoryname = CommonUtils.decodeString(arrayList.get(position).getCategory_name());
        } catch (Exception e) {
            catrgoryname = arrayList.get(position).getCategory_name();
            e.printStackTrace();
        }
        holder.txtCategoryName.setText(catrgoryname);
        Log.i(TAG, "onBindViewHolder: position >> " + pos + " isSelected >> " + arrayList.get(pos).getCategory_id());
        if (arrayList.get(pos).isSelected()) {
            holder.imgCheck.setImageResource(R.drawable.icn_check_selected);
        } else {
            holder.imgCheck.setImageResource(R.drawable.icn_check_notselected);
        }
        // Each tap first calls isPostMine on the owning activity. It then flips the tapped flag,
        // adjusts index 0 and the last index, and finally reports the new selection.
        holder.relativeLayout.setOnClickListener(view -> {
            switch (purpose) {
                case 0:
                    mPostStoriesActivity.isPostMine();
                    break;
                case 1:
                    mEventStoriesActivity.isPostMine();
                    break;
                case 5:
                    mStoriesActivity.isPostMine();
                    break;
                case 6:
                    mFriendsStoriesActivity.isPostMine();
                    break;
                default:
                    Log.i(TAG, "DEFAULT CASE");
                    break;
            }
            if (arrayList.get(pos).isSelected()) {
                Log.i(TAG, "onClickRetry: position >> " + pos + " selected >> " + arrayList.get(pos).isSelected());
                // Counts the selected entries. If the tapped entry is the only one selected, index
                // 0 is switched on so the selection does not become empty. Example: only index 2
                // is selected, so total is 1; index 0 turns on and index 2 turns off.
                int total = 0;
                for (int i = 0; i < arrayList.size(); i++) {
                    if (arrayList.get(i).isSelected()) {
                        total++;
                    }
                }
                if (total == 1) {
                    arrayList.get(0).setSelected(true);
                }
                arrayList.get(pos).setSelected(false);
                holder.imgCheck.setImageResource(R.drawable.icn_check_notselected);
                // Unchecking index 0 or the last index clears every flag, and unchecking the last
                // index then leaves index 0 alone selected. Unchecking an ordinary entry only
                // drops the last index, because not every entry is selected any more.
                if (pos == POSITION_ALL || pos == POSITION_ONLY_ME) {
                    for (int i = 0; i < arrayList.size(); i++) {
                        arrayList.get(i).setSelected(false);
                        notifyDataSetChanged();
                    }
                    if (pos == POSITION_ALL)
                        arrayList.get(0).setSelected(true);
                } else {
                    arrayList.get(POSITION_ALL).setSelected(false);
                    notifyDataSetChanged();
                }
            } else {
                Log.i(TAG, "onClickRetry: position >> " + pos + " selected >> " + arrayList.get(pos).isSelected());
                arrayList.get(pos).setSelected(true);
                holder.imgCheck.setImageResource(R.drawable.icn_check_selected);
                // Checking the last index selects every entry except index 0.
                if (pos == POSITION_ALL) {
                    for (int i = 0; i < arrayList.size(); i++) {
                        if (i != POSITION_ONLY_ME) {
                            arrayList.get(i).setSelected(true);
                            notifyDataSetChanged();
                        } else {
                            arrayList.get(i).setSelected(false);
                            notifyDataSetChanged();
                        }
                    }
                } else if (pos == POSITION_ONLY_ME) {
                    // Checking index 0 deselects all the others, including the last index.
                    for (int i = 0; i < arrayList.size(); i++) {
                        if (i == POSITION_ONLY_ME) {
                            arrayList.get(i).setSelected(true);
                            notifyDataSetChanged();
                        } else {
                            arrayList.get(i).setSelected(false);
                            notifyDataSetChanged();
                        }
                    }
                    ArrayList<String> newCategoryIds = new ArrayList<>();
                    newCategoryIds.add(String.valueOf(arrayList.get(pos).getCategory_id()));
                    Log.i(TAG, "SelectedID only me" + position);
                    Log.i(TAG, "onClickRetry: GOING TO CALL METHOD");
                } else {
                    // Checking an ordinary entry clears index 0 first, so index 0 and the ordinary
                    // entries are never reported together.
                    arrayList.get(0).setSelected(false);
                    notifyDataSetChanged();
                    // "All" is checked only when every category between the first and the last one is selected
                    boolean isAllSelected = false;
                    // With 4 entries (POSITION_ALL 3), the loop checks indices 1 and 2, and the
                    // result is true only if both are selected. When POSITION_ALL is 1 or less the
                    // loop never runs and the flag stays false.
                    for (int i = 1; i < POSITION_ALL; i++) {
                        if (!arrayList.get(i).isSelected()) {
                            isAllSelected = false;
                            break;
                        }
                        isAllSelected = true;
                    }
                    Log.i(TAG, "onClick: ARRAYLIST SIZE " + POSITION_ALL);
                    arrayList.get(POSITION_ALL).setSelected(isAllSelected);
                    notifyDataSetChanged();
                }
            }
            // The last index is left out even when it is selected. Example: after checking it in a
            // 4-entry list, the ids of indices 1, 2 and the last index's neighbours up to index 2
            // are sent, but not index 0 or index 3.
            ArrayList<String> newCategoryIds = new ArrayList<>();
            for (int i = 0; i < arrayList.size(); i++) {
                if (i != POSITION_ALL) {
                    if (arrayList.get(i).isSelected()) {
                        Log.i(TAG, "SelectedID " + i);
                        newCategoryIds.add(String.valueOf(arrayList.get(i).getCategory_id()));
                    }
                }
            }
            Log.i(TAG, "onClickRetry: GOING TO CALL METHOD AGAIN");
            // Only purposes 0, 1 and 5 receive the id list. Purpose 6 reaches the default branch
            // and only logs.
            switch (purpose) {
                case 0:
                    mPostStoriesActivity.storeSelectedCategoryID(newCategoryIds);
                    break;
                case 1:
                    mEventStoriesActivity.storeSelectedCategoryID(newCategoryIds);
                    break;
                case 5:
                    mStoriesActivity.storeSelectedCategoryID(newCategoryIds);
                    break;
                default:
                    Log.i(TAG, "DEFAULT CASE");
                    break;
            }
        });
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView imgTab, imgCheck;
        TextView txtCategoryName;
        RelativeLayout relativeLayout;
        View mViewDivider;

        /**
         * Looks up the row views once per inflated row and applies the app typeface to the name
         * text.
         */
        public MyViewHolder(View itemView) {
            super(itemView);
            imgTab = (ImageView) itemView.findViewById(R.id.imgSingleProfileTab);
            imgCheck = (ImageView) itemView.findViewById(R.id.imgSingleProfileCheck);
            txtCategoryName = (TextView) itemView.findViewById(R.id.txtSingleProfileCategoryName);
            relativeLayout = (RelativeLayout) itemView.findViewById(R.id.relativeSingleFeaturedProfile);
            mViewDivider = itemView.findViewById(R.id.viewSingleCategoryDivider);
            CommonUtils.setTypeFace(mContext, txtCategoryName);
        }
    }
}
