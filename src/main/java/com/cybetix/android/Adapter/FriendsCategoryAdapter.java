/*
 * Shows friend categories in a RecyclerView that can be reordered by dragging, and sends row
 * gestures back to the owning activity. Each row shows the decoded category name and its icon. A
 * long press on the row asks the activity to confirm deletion, and the edit icon opens a dialog
 * whose save reloads the list through the activity. A long press on the drag handle starts a drag
 * through the ItemTouchHelper supplied by setTouchHelper. Moves reported through onViewMoved are
 * forwarded to the activity.
 */
package com.cybetix.android.Adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.cybetix.android.Activity.FriendsCategoriesActivity;
import com.cybetix.android.ActivityDialog.EditCategoryDialog;
import com.cybetix.android.CustomClass.SwipeAndDragHelper;
import com.cybetix.android.Model.Categories;
import com.cybetix.android.R;
import com.cybetix.android.Utility.CommonUtils;
import com.cybetix.android.Utility.ImageUtils;

import java.util.ArrayList;

public class FriendsCategoryAdapter extends RecyclerView.Adapter<FriendsCategoryAdapter.MyViewHolder> implements SwipeAndDragHelper.ActionCompletionContract {
    private static final String TAG = "FriendsCategoryAdapter";
    private Context mContext;
    private ArrayList<Categories> mCategories;
    private EditCategoryDialog categoryDialog;
    /**
     * Used by the drag handle's long press to start a drag; it is set only through setTouchHelper.
     */
    private ItemTouchHelper touchHelper;
    private FriendsCategoriesActivity mFriendsCategoriesActivity;

    public FriendsCategoryAdapter(Context context, ArrayList<Categories> categories, FriendsCategoriesActivity friendsCategoriesActivity) {
        mContext = context;
        mCategories = categories;
        mFriendsCategoriesActivity = friendsCategoriesActivity;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.single_friends_category_item, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        Categories categories = mCategories.get(position);
        holder.tvCategoryName.setText(CommonUtils.decodeString(categories.getCategory_name()));

        ImageUtils.displayImage(mContext, categories.getIcon().getBlue_icon(), holder.ivCategoryImage);

        // The category with id 5 gets no edit icon, and its icon is tinted gray with MULTIPLY.
        // Every other row restores both, because a recycled holder may still carry the gray filter
        // or the hidden icon from an earlier bind.
        if (categories.getCategory_id() == 5) {
            holder.ivEditCategory.setVisibility(View.GONE);
            holder.ivCategoryImage.setColorFilter(ContextCompat.getColor(mContext, R.color.gray), PorterDuff.Mode.MULTIPLY);
        } else {
            holder.ivEditCategory.setVisibility(View.VISIBLE);
            holder.ivCategoryImage.clearColorFilter();
        }

        // Replaces the listener the holder set on this row in its constructor, so a long press on
        // the row goes to the delete flow rather than to the holder. The position is read with
        // getAdapterPosition at press time, so it stays correct after rows move. The flag tells
        // the activity whether the category still has friends, and deletion is refused when only
        // one category is left.
        holder.llRowParentChild.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (mCategories.size() > 1) {
                    if (mCategories.get(holder.getAdapterPosition()).getNumber_of_friends() > 0) {
                        mFriendsCategoriesActivity.openDialogForDeleteCategory(true, holder.getAdapterPosition());
                    } else {
                        mFriendsCategoriesActivity.openDialogForDeleteCategory(false, holder.getAdapterPosition());
                    }
                } else {
                    Toast.makeText(mContext, "Single category can not be delete.", Toast.LENGTH_SHORT).show();
                }
                return true;
            }
        });

        // The dialog is kept in a field so the save callback can dismiss it after asking the
        // activity to fetch the category list again.
        holder.ivEditCategory.setOnClickListener(v -> {
            categoryDialog = new EditCategoryDialog((Activity) mContext, categories, category -> {
                mFriendsCategoriesActivity.callWebServiceCategoryList();
                categoryDialog.dismiss();
            });
            categoryDialog.show();
        });
    }

    private void setTintColorForImage(int color, ImageView... views) {
        for (ImageView view : views) {
            view.setColorFilter(color, android.graphics.PorterDuff.Mode.MULTIPLY);
            view.setColorFilter(color);
        }
    }

    @Override
    public int getItemCount() {
        return mCategories.size();
    }

    @Override
    public void onViewMoved(int oldPosition, int newPosition) {
        // Forwards each move to the activity, and skips it when the adapter was built without one.
        if (mFriendsCategoriesActivity != null) {
            mFriendsCategoriesActivity.onItemMoved(oldPosition, newPosition);
        }
    }

    /**
     * Swipes are ignored; only drag moves are acted on.
     */
    @Override
    public void onViewSwiped(int position) {

    }

    public void setTouchHelper(ItemTouchHelper touchHelper) {
        this.touchHelper = touchHelper;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnLongClickListener {

        private TextView tvCategoryName;
        private ImageView ivCategoryImage, ivEditCategory, ivDragItem;
        private LinearLayout llRowParentChild;

        public MyViewHolder(View itemView) {
            super(itemView);
            ivCategoryImage = itemView.findViewById(R.id.ivCategoryImage);
            ivEditCategory = itemView.findViewById(R.id.ivEditCategory);
            ivDragItem = itemView.findViewById(R.id.iv_drag_item);
            tvCategoryName = itemView.findViewById(R.id.tvCategoryName);
            llRowParentChild = itemView.findViewById(R.id.llRowParentChild);

            llRowParentChild.setOnLongClickListener(this);
            ivDragItem.setOnLongClickListener(this);
        }

        @Override
        public boolean onLongClick(View v) {
            // Only the drag handle starts a drag, and only when there are at least two categories
            // to reorder; returning false leaves the long press unconsumed.
            if (v.getId() == R.id.iv_drag_item) {
                if (mCategories.size() > 1) {
                    touchHelper.startDrag(this);
                }
            }
            return false;
        }
    }
}
