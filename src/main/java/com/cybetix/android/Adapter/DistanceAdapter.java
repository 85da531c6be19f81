/*
 * Shows a fixed list of five category rows, each with a nested RecyclerView that lists friends
 * through a DistanceSubAdapter. Only the row at position 0 shows its nested list, and the others
 * hide it. Each row holder gets its views through ButterKnife binding and consumes every touch on
 * the row. A gesture listener turns a mostly horizontal fling into a call on the hosting
 * MainActivity: a rightward fling opens the text post screen, and a leftward one opens the camera.
 */
package com.cybetix.android.Adapter;

import android.content.Context;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cybetix.android.Activity.DistanceActivity;
import com.cybetix.android.Activity.MainActivity;
import com.cybetix.android.Model.Categories;
import com.cybetix.android.Model.Friends;
import com.cybetix.android.R;
import com.cybetix.android.Utility.SharedPreferenceClass;

import java.util.List;

public class DistanceAdapter extends RecyclerView.Adapter<DistanceAdapter.DataViewHolder> {

    private static final String TAG = "DistanceAdapter";
    /**
     * onFling compares both thresholds against absolute values: distance in pixels, velocity in
     * pixels per second.
     */
    private static final int SWIPE_THRESHOLD = 50;
    private static final int SWIPE_VELOCITY_THRESHOLD = 50;
    private static GestureDetector detector_item_touch;
    private Context context;
    private DistanceActivity friendsFragment;
    private List<Categories> friendsTabModelArrayList;
    private List<Friends> mFriendsList;

    public DistanceAdapter(List<Categories> friendsTabModelArrayList, Context context, DistanceActivity friendsTabFragment) {
    }


    @Override
    public DataViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // The row layout is inflated with the parent's context, not the context field.
        return new DataViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_friends, parent, false));
    }

    @Override
    public void onBindViewHolder(final DataViewHolder holder, int position) {

        RecyclerView.LayoutManager mLayout;

        // only the first tab shows its sub list
        if (position != 0) {

            holder.rvFriendsSubTab.setVisibility(View.GONE);

        } else {

            // Row 0 sets VISIBLE explicitly, because a holder reused from another row would still
            // carry GONE.
            setTabBackground(holder);

        }

        // A new layout manager and sub adapter are built on every bind, hidden rows included, so
        // the nested list is rebuilt from mFriendsList each time.
        mLayout = new LinearLayoutManager(context);
        holder.rvFriendsSubTab.setLayoutManager(mLayout);

        DistanceSubAdapter mAdapter = new DistanceSubAdapter(mFriendsList, context, friendsFragment);
        holder.rvFriendsSubTab.setAdapter(mAdapter);

    }

    private void setTabBackground(DataViewHolder holder) {


        SharedPreferenceClass obj = new SharedPreferenceClass(context);

        holder.rvFriendsSubTab.setVisibility(View.VISIBLE);

    }

    private void setTextColorForTextView(int color, TextView... textViews) {
    }

    private void setTintColorForImage(int color, ImageView... imageButton) {
    }

    @Override
    public int getItemCount() {
        // The row count is fixed at five, whatever size friendsTabModelArrayList has.
        return 5;
    }

    /**
     * context must be a MainActivity, or the cast throws ClassCastException. The same holds for
     * onSwipeLeft.
     */
    public void onSwipeRight() {
        ((MainActivity) context).onSwipeRightToOpenTextPost();

    }

    public void onSwipeLeft() {
        ((MainActivity) context).onSwipeLeftToOpenCamera();
    }

    /**
     * Row holder whose fields are filled by DistanceAdapter$DataViewHolder_ViewBinding.
     */
    class DataViewHolder extends RecyclerView.ViewHolder implements View.OnTouchListener {

        @BindView(R.id.ivMore)
        ImageView ivMore;

        @BindView(R.id.ivCategoryIcon)
        ImageView ivCategoryIcon;

        @BindView(R.id.tvCategoryName)
        TextView tvCategoryName;

        @BindView(R.id.iv_birthday)
        ImageView ivBirthday;

        @BindView(R.id.tvBirthday)
        TextView tvBirthday;

        @BindView(R.id.ll_birthday)
        LinearLayout llBirthday;

        @BindView(R.id.iv_relationship)
        ImageView ivRelationship;

        @BindView(R.id.tvRelationship)
        TextView tvRelationship;

        @BindView(R.id.ll_relationship)
        LinearLayout llRelationship;

        @BindView(R.id.ivUpDown)
        ImageView ivUpDown;

        @BindView(R.id.llEvents)
        LinearLayout llEvents;

        @BindView(R.id.rlTabLayout)
        RelativeLayout rlTabLayout;

        @BindView(R.id.rvFriendsSubTab)
        RecyclerView rvFriendsSubTab;

        @BindView(R.id.llParent)
        LinearLayout llParent;

        public DataViewHolder(View itemView) {
            super(itemView);
            // ButterKnife.bind fills the @BindView fields and must run before any of them is used.
            ButterKnife.bind(this, itemView);
            itemView.setOnTouchListener(this);
        }

        // consumes every touch on the item
        @Override
        public boolean onTouch(View v, MotionEvent event) {

            // Returning true marks the event as handled, so the row's own touch handling does not
            // run.
            return true;
        }
    }

    /**
     * Sorts gestures on a row. Only flings lead to an action.
     */
    class GestureItemTouch extends GestureDetector.SimpleOnGestureListener {


        /**
         * Single taps are reported as handled but do nothing.
         */
        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {

            return true;
        }

        @Override
        public void onLongPress(MotionEvent e) {

            super.onLongPress(e);

        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {

            boolean result = false;

            try {

                float diffY = e2.getY() - e1.getY();
                float diffX = e2.getX() - e1.getX();

                // Horizontal wins only when x travel exceeds y travel. Example: start (100,300)
                // and end (220,330) give diffX 120 against diffY 30. With velocityX 400, both
                // thresholds of 50 are passed, and because diffX is above 0, onSwipeRight runs.
                if (Math.abs(diffX) > Math.abs(diffY)) {

                    if (Math.abs(diffX) > SWIPE_THRESHOLD && Math.abs(velocityX) > SWIPE_VELOCITY_THRESHOLD) {

                        if (diffX > 0) {

                            DistanceAdapter.this.onSwipeRight();

                        } else {

                            DistanceAdapter.this.onSwipeLeft();
                        }

                        result = true;
                    }

                } else {

                    // Vertical flings past both thresholds are reported as handled but trigger
                    // nothing.
                    if (Math.abs(diffY) > SWIPE_THRESHOLD) {

                        if (Math.abs(velocityY) > SWIPE_VELOCITY_THRESHOLD) {

                            result = true;
                        }

                    }
                }


            } catch (Exception e) {

                // An exception, such as a failed MainActivity cast in a swipe handler, is printed.
                // The fling is then reported as unhandled, since result is still false.
                e.printStackTrace();
            }


            return result;
        }

    }


}
