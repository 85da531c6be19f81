/*
 * Pairs a bitmap with a filter and name; defaults are no image, an empty name and a new Filter.
 */
package com.cybetix.android.PhotoEditing.ImageFilters;

import android.graphics.Bitmap;

import com.zomato.photofilters.imageprocessors.Filter;

public class ThumbnailItem {

	public Bitmap image;
	public String filter_name;
	public Filter filter;

	public ThumbnailItem() {
		image = null;
		filter_name = "";
		filter = new Filter();
	}
}
