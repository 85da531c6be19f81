// Stand-in for PhotoFilters (com.zomato.photofilters): colour-matrix filters drawn with Canvas instead of the native processor.
package com.zomato.photofilters.imageprocessors;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;

import java.util.ArrayList;
import java.util.List;

public class Filter {
    private final List<SubFilter> subFilters = new ArrayList<>();
    private String name = "";

    public Filter() {
    }

    public Filter(String name, SubFilter... subFilters) {
        this.name = name;
        for (SubFilter s : subFilters) addSubFilter(s);
    }

    public void addSubFilter(SubFilter subFilter) {
        subFilters.add(subFilter);
    }

    public String getName() {
        return name;
    }

    public Bitmap processFilter(Bitmap input) {
        ColorMatrix matrix = new ColorMatrix();
        for (SubFilter s : subFilters) matrix.postConcat(s.getMatrix());
        Bitmap out = Bitmap.createBitmap(input.getWidth(), input.getHeight(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint();
        paint.setColorFilter(new ColorMatrixColorFilter(matrix));
        new Canvas(out).drawBitmap(input, 0, 0, paint);
        return out;
    }
}
