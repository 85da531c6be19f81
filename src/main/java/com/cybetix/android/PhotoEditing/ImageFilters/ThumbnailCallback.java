/*
 * Receives the filter and name of a tapped thumbnail.
 */
package com.cybetix.android.PhotoEditing.ImageFilters;

import com.zomato.photofilters.imageprocessors.Filter;

public interface ThumbnailCallback {

	public void onThumbnailClick(Filter filter, String filterName );
}
