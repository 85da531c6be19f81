/*
 * Base for list adapters that keep their items and optional click and long-click listeners;
 * subclasses create and bind their own holders. Their holders extend the inner ViewHolder, which
 * binds ButterKnife fields. For the views passed to clickableViews or longClickableViews, it
 * forwards clicks to the adapter's listeners with the holder's position. ViewHolder is an inner
 * class, so it reads the listeners at click time, and setting them after rows exist still works.
 */
package com.cybetix.android.CustomClass;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import butterknife.ButterKnife;

public abstract class BaseRecyclerAdapter<VH extends BaseRecyclerAdapter.ViewHolder, T> extends RecyclerView.Adapter<VH> {
    private final List<T> mList;
    private RecycleOnItemClickListener mItemClickListener;
    private RecycleOnItemLongClickListener mItemLongClickListener;

    public BaseRecyclerAdapter(List<T> list) {
        mList = list;
    }

    /**
     * Returns this so the two listener setters can be chained.
     */
    public BaseRecyclerAdapter<VH, T> setRecycleOnItemClickListener(RecycleOnItemClickListener listener) {
        mItemClickListener = listener;
        return this;
    }

    public BaseRecyclerAdapter<VH, T> setRecycleOnItemLongClickListener(RecycleOnItemLongClickListener listener) {
        mItemLongClickListener = listener;
        return this;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return mList == null ? 0 : mList.size();
    }

    public interface RecycleOnItemClickListener {
        void onItemClick(View view, int position);
    }

    public interface RecycleOnItemLongClickListener {
        void onItemLongClick(View view, int position);
    }

    /** Binds the holder's ButterKnife fields; clickableViews passes clicks on a view to the adapter's listeners. */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        protected void clickableViews(View... views) {
            for (View view : views) {
                view.setOnClickListener(this);
                view.setOnLongClickListener(this);
            }
        }

        protected void longClickableViews(View... views) {
            // Only long presses are forwarded; plain clicks on these views are left as they were.
            for (View view : views) view.setOnLongClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // With no click listener the click is ignored. The position is read at click time and
            // is RecyclerView.NO_POSITION (-1) while the row is being removed.
            if (mItemClickListener != null) mItemClickListener.onItemClick(view, getAdapterPosition());
        }

        @Override
        public boolean onLongClick(View view) {
            // Returning false when no listener is set leaves the long press unconsumed, so the
            // view's other handling still runs.
            if (mItemLongClickListener == null) return false;
            mItemLongClickListener.onItemLongClick(view, getAdapterPosition());
            return true;
        }
    }
}
