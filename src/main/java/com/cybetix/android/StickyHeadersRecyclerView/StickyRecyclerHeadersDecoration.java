/*
 * getItemOffsets leaves room above each row that begins a header group, and onDrawOver paints
 * headers into that room after the rows are drawn. getHeader builds one view per header id,
 * measures and lays it out by hand because it is never added to the view tree, and caches it.
 * invalidateHeaders empties that cache, so changed header data shows only after it is called and
 * the list redraws.
 */
package com.cybetix.android.StickyHeadersRecyclerView;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.HashMap;
import java.util.Map;

/** Draws a header above the first row of each header group, and keeps the current group's header at the top. */
public class StickyRecyclerHeadersDecoration extends RecyclerView.ItemDecoration {
    private final StickyRecyclerHeadersAdapter adapter;
    /**
     * Keyed by header id. Each view is bound with the first position that asked for that id and is
     * not rebound until invalidateHeaders.
     */
    private final Map<Long, View> headers = new HashMap<>();

    public StickyRecyclerHeadersDecoration(StickyRecyclerHeadersAdapter adapter) {
        this.adapter = adapter;
    }

    public void invalidateHeaders() {
        headers.clear();
    }

    /**
     * The adapter is held as a raw type, so handing the holder back to onBindHeaderViewHolder is
     * an unchecked call.
     */
    @SuppressWarnings("unchecked")
    private View getHeader(RecyclerView parent, int position) {
        long id = adapter.getHeaderId(position);
        View header = headers.get(id);
        if (header == null) {
            RecyclerView.ViewHolder holder = adapter.onCreateHeaderViewHolder(parent);
            adapter.onBindHeaderViewHolder(holder, position);
            header = holder.itemView;
            if (header.getLayoutParams() == null)
                header.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // Exactly the list's width, and as tall as the content wants. layout is needed as
            // well, or draw paints nothing at the right size.
            header.measure(View.MeasureSpec.makeMeasureSpec(parent.getWidth(), View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            header.layout(0, 0, header.getMeasuredWidth(), header.getMeasuredHeight());
            headers.put(id, header);
        }
        return header;
    }

    private float nextGroupHeaderTop(RecyclerView parent) {
        for (int j = 1; j < parent.getChildCount(); j++) {
            View child = parent.getChildAt(j);
            int position = parent.getChildAdapterPosition(child);
            // Scans from the second visible row, because the first row's own group is the one
            // whose header sticks.
            if (position != RecyclerView.NO_POSITION && position < adapter.getItemCount() && startsGroup(position))
                return child.getTop() - getHeader(parent, position).getHeight();
        }
        // No group starts on screen, so the min in onDrawOver never limits the sticky header.
        return Float.MAX_VALUE;
    }

    private boolean startsGroup(int position) {
        // Position 0 always starts a group; a later row starts one when its id differs from the
        // row above, e.g. ids A,A,B start groups at 0 and 2.
        return position == 0 || adapter.getHeaderId(position) != adapter.getHeaderId(position - 1);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position != RecyclerView.NO_POSITION && position < adapter.getItemCount() && startsGroup(position)) {
            // Rows inside a group get no offset, so headers take space only once per group.
            outRect.top = getHeader(parent, position).getHeight();
        }
    }

    @Override
    public void onDrawOver(@NonNull Canvas canvas, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position == RecyclerView.NO_POSITION || position >= adapter.getItemCount()) continue;
            if (i == 0 || startsGroup(position)) {
                View header = getHeader(parent, position);
                // Worked example: first row top -20, header 50 gives max(-70,0)=0. If the next
                // group's first row sits at 80, its header starts at 30, so min(0, 30-50) = -20
                // pushes this header up 20 px.
                float top = i == 0
                        ? Math.min(Math.max(child.getTop() - header.getHeight(), 0), nextGroupHeaderTop(parent) - header.getHeight())
                        : child.getTop() - header.getHeight();
                // save and restore undo the translate, so each header is placed from the list's
                // own origin.
                canvas.save();
                canvas.translate(0, top);
                header.draw(canvas);
                canvas.restore();
            }
        }
    }
}
