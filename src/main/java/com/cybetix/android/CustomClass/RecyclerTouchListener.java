package com.cybetix.android.CustomClass;

import android.app.Activity;
import android.graphics.Rect;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/** Row taps, long presses and swipe-to-reveal options for a RecyclerView. */
public class RecyclerTouchListener implements RecyclerView.OnItemTouchListener {
    private final RecyclerView recyclerView;
    private final GestureDetector gestureDetector;
    private OnRowClickListener rowClickListener;
    private OnRowLongClickListener rowLongClickListener;
    private OnSwipeOptionsClickListener swipeOptionsClickListener;
    private Integer[] optionViews = new Integer[0];
    private int fgViewId, bgViewId;
    private View openForeground;
    private int openPosition = RecyclerView.NO_POSITION;

    public RecyclerTouchListener(Activity activity, RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        gestureDetector = new GestureDetector(activity, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                return onTap(e);
            }

            @Override
            public void onLongPress(MotionEvent e) {
                View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
                if (child != null && rowLongClickListener != null)
                    rowLongClickListener.onRowLongClicked(recyclerView.getChildAdapterPosition(child));
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                if (e1 == null || fgViewId == 0 || Math.abs(velocityX) < Math.abs(velocityY)) return false;
                View child = recyclerView.findChildViewUnder(e1.getX(), e1.getY());
                if (child == null) return false;
                closeOpenRow();
                if (velocityX < 0) {
                    View fg = child.findViewById(fgViewId), bg = child.findViewById(bgViewId);
                    if (fg == null || bg == null) return false;
                    fg.animate().translationX(-bg.getWidth());
                    openForeground = fg;
                    openPosition = recyclerView.getChildAdapterPosition(child);
                }
                return true;
            }
        });
    }

    private boolean onTap(MotionEvent e) {
        View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
        if (child == null) return false;
        int position = recyclerView.getChildAdapterPosition(child);
        if (position == openPosition && swipeOptionsClickListener != null) {
            for (Integer id : optionViews) {
                View option = child.findViewById(id);
                if (option != null && hit(option, e)) {
                    swipeOptionsClickListener.onSwipeOptionClicked(id, position);
                    closeOpenRow();
                    return true;
                }
            }
        }
        closeOpenRow();
        if (rowClickListener != null) rowClickListener.onRowClicked(position);
        return true;
    }

    private static boolean hit(View view, MotionEvent e) {
        Rect rect = new Rect();
        view.getGlobalVisibleRect(rect);
        return rect.contains((int) e.getRawX(), (int) e.getRawY());
    }

    private void closeOpenRow() {
        if (openForeground != null) openForeground.animate().translationX(0);
        openForeground = null;
        openPosition = RecyclerView.NO_POSITION;
    }

    public RecyclerTouchListener setClickable(OnRowClickListener listener) {
        rowClickListener = listener;
        return this;
    }

    public RecyclerTouchListener setLongClickable(boolean longClickable, OnRowLongClickListener listener) {
        rowLongClickListener = longClickable ? listener : null;
        return this;
    }

    public RecyclerTouchListener setSwipeOptionViews(Integer... viewIds) {
        optionViews = viewIds;
        return this;
    }

    public RecyclerTouchListener setSwipeable(int foregroundId, int backgroundId, OnSwipeOptionsClickListener listener) {
        fgViewId = foregroundId;
        bgViewId = backgroundId;
        swipeOptionsClickListener = listener;
        return this;
    }

    @Override
    public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
        gestureDetector.onTouchEvent(e);
        return false;
    }

    @Override
    public void onTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }

    public interface OnRowClickListener {
        void onRowClicked(int position);

        void onIndependentViewClicked(int independentViewID, int position);
    }

    public interface OnRowLongClickListener {
        void onRowLongClicked(int position);
    }

    public interface OnSwipeOptionsClickListener {
        void onSwipeOptionClicked(int viewID, int position);
    }
}
