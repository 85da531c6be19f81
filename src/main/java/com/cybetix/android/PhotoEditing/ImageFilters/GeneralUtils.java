package com.cybetix.android.PhotoEditing.ImageFilters;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Path;

public final class GeneralUtils {

    private GeneralUtils() {
    }

    /**
     * Create Circular Bitmap from the source
     *
     * @param src source bitmap
     * @return new circular bitmap
     */

    public static Bitmap generateCircularBitmap(Bitmap src) {

        int targetWidth = src.getWidth();
        int targetHeight = src.getHeight();

        // Create a bitmap for drawing output
        Bitmap circularDrawable = Bitmap.createBitmap(targetWidth,
                targetHeight, Bitmap.Config.ARGB_8888);

        // Pixels outside the circle stay transparent because the new ARGB_8888 bitmap starts
        // cleared.
        Path path = new Path();
        // Circle is centred with radius half the shorter side, e.g. 300x200 gives centre
        // (150,100), radius 100.
        path.addCircle(targetWidth / 2, targetHeight / 2,
                Math.min(targetWidth, targetHeight) / 2,
                Path.Direction.CCW);

        // Create the canvas for rendering bitmap
        Canvas canvas = new Canvas(circularDrawable);

        // Set path clip to create a circular frame
        canvas.clipPath(path);

        // Draw the source inside the circular clip
        canvas.drawBitmap(src, 0, 0, null);
        return circularDrawable;
    }

}
