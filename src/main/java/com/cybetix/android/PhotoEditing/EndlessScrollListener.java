package com.cybetix.android.PhotoEditing;

import androidx.recyclerview.widget.RecyclerView;

/** Asks for the next page once a downward scroll reaches the end, and again after notifyMorePages(). */
public class EndlessScrollListener extends RecyclerView.OnScrollListener {
    private final RefreshList refreshList;
    private boolean isLoading;
    private int page;

    public EndlessScrollListener(RefreshList refreshList) {
        this.refreshList = refreshList;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        if (dy > 0 && !isLoading && !recyclerView.canScrollVertically(1)) {
            isLoading = true;
            refreshList.onRefresh(++page);
        }
    }

    public void notifyMorePages() {
        isLoading = false;
    }

    public interface RefreshList {
        void onRefresh(int page);
    }
}
