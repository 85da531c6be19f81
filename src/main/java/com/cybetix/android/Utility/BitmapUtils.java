/*
 * Scales bitmaps down so neither side exceeds a limit while keeping their shape; getInstance
 * returns a new instance on each call.
 */
package com.cybetix.android.Utility;

import android.content.Context;
import android.graphics.Bitmap;

public class BitmapUtils {
    private BitmapUtils() {
    }

    public static BitmapUtils getInstance(Context context) {
        return new BitmapUtils();
    }

    /** Scales the bitmap so that its longer side is at most maxSize. */
    public Bitmap getResizedBitmap(Bitmap image, int maxSize) {
        int width = image.getWidth(), height = image.getHeight();
        if (width <= maxSize && height <= maxSize) return image;
        float ratio = (float) width / height;
        // Landscape fixes the width and anything else the height, e.g. 4000x2000 at 1000 gives
        // ratio 2 and 1000x500.
        if (ratio > 1) {
            width = maxSize;
            height = (int) (maxSize / ratio);
        } else {
            height = maxSize;
            width = (int) (maxSize * ratio);
        }
        return Bitmap.createScaledBitmap(image, width, height, true);
    }
}
