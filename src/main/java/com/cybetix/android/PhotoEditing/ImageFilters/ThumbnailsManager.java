/*
 * Thumbnails are queued in a shared static list with addThumb and stay there until clearThumbs.
 * processThumbs scales each queued image to a 120-pixel square, runs the item's filter over it
 * when there is one, and writes the result back into that same item, which it returns in queue
 * order.
 */
package com.cybetix.android.PhotoEditing.ImageFilters;

import android.content.Context;
import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;

/** Collects the filters to preview and makes each one's small filtered thumbnail. */
public class ThumbnailsManager {
	private static final int THUMB_SIZE = 120;
	private static final List<ThumbnailItem> filterThumbs = new ArrayList<>();

	public static void addThumb(ThumbnailItem thumbnailItem) {
		filterThumbs.add(thumbnailItem);
	}

	public static List<ThumbnailItem> processThumbs(Context context) {
		List<ThumbnailItem> processed = new ArrayList<>();
		for (ThumbnailItem thumb : filterThumbs) {
			// Aspect ratio is not kept: a 400x300 image becomes 120x120. The last argument turns
			// off bilinear filtering.
			Bitmap scaled = Bitmap.createScaledBitmap(thumb.image, THUMB_SIZE, THUMB_SIZE, false);
			thumb.image = thumb.filter == null ? scaled : thumb.filter.processFilter(scaled);
			if (thumb.filter != null) thumb.filter_name = thumb.filter.getName();
			processed.add(thumb);
		}
		return processed;
	}

	public static void clearThumbs() {
		filterThumbs.clear();
	}
}
