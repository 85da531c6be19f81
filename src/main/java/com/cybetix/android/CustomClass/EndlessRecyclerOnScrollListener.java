package com.cybetix.android.CustomClass;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/** Calls onScrolledToEnd when a downward scroll shows the last item. */
public abstract class EndlessRecyclerOnScrollListener extends RecyclerView.OnScrollListener {
    private final LinearLayoutManager mLayoutManager;

    public EndlessRecyclerOnScrollListener(LinearLayoutManager layoutManager) {
        mLayoutManager = layoutManager;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        if (dy > 0 && mLayoutManager.findLastVisibleItemPosition() >= mLayoutManager.getItemCount() - 1) onScrolledToEnd();
    }

    public abstract void onScrolledToEnd();
}
