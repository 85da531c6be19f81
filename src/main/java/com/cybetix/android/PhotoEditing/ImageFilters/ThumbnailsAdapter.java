/*
 * Keeps the list and callback passed at construction; each bound row reads one ThumbnailItem for
 * its bitmap, name and filter. The list is used as given, so changes to it appear only after the
 * adapter is notified.
 */
package com.cybetix.android.PhotoEditing.ImageFilters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cybetix.android.R;

import java.util.List;

/** Shows each filter's thumbnail and name, and reports the tapped filter through the callback. */
public class ThumbnailsAdapter extends RecyclerView.Adapter<ThumbnailsAdapter.ThumbnailsViewHolder> {
	private final List<ThumbnailItem> dataSet;
	private final ThumbnailCallback thumbnailCallback;

	public ThumbnailsAdapter(List<ThumbnailItem> dataSet, ThumbnailCallback thumbnailCallback) {
		this.dataSet = dataSet;
		this.thumbnailCallback = thumbnailCallback;
	}

	@Override
	public ThumbnailsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return new ThumbnailsViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.list_thumbnail_item, parent, false));
	}

	@Override
	public void onBindViewHolder(ThumbnailsViewHolder holder, int position) {
		// Final so the click lambda captures the item bound now; a rebind replaces the listener.
		final ThumbnailItem item = dataSet.get(position);
		holder.thumbnail.setImageBitmap(item.image);
		holder.tvFilterName.setText(item.filter_name);
		// Passes both the filter object and its name; the callback is called without a null check.
		holder.itemView.setOnClickListener(v -> thumbnailCallback.onThumbnailClick(item.filter, item.filter_name));
	}

	@Override
	public int getItemCount() {
		return dataSet.size();
	}

	public static class ThumbnailsViewHolder extends RecyclerView.ViewHolder {
		public final ImageView thumbnail;
		public final TextView tvFilterName;

		public ThumbnailsViewHolder(View v) {
			super(v);
			// Looks up the views once per holder, so binds don't search the layout again.
			thumbnail = v.findViewById(R.id.thumbnail);
			tvFilterName = v.findViewById(R.id.tvFilterName);
		}
	}
}
