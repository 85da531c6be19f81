// Stand-in for PhotoFilters (com.zomato.photofilters): colour-matrix filters drawn with Canvas instead of the native processor.
package com.zomato.photofilters.imageprocessors;

import android.graphics.ColorMatrix;

public interface SubFilter {
    ColorMatrix getMatrix();
}
