/*
 * A Glide transformation that blurs by first shrinking the bitmap by sampling, then box-blurring
 * along rows and then along columns. Together the two passes average a square around each pixel.
 * Shrinking first cuts the work, and the radius is divided by sampling to match. equals, hashCode
 * and the disk cache key all depend on radius and sampling, so Glide caches each setting
 * separately.
 */
package com.cybetix.android.CustomClass;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.security.MessageDigest;

/** Blurs an image: scaled down by sampling, then a box blur of the given radius. */
public class BlurTransformation extends BitmapTransformation {
    private final int radius;
    private final int sampling;

    public BlurTransformation(int radius, int sampling) {
        this.radius = radius;
        this.sampling = sampling;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // For example, a 1000x800 image at sampling 4 becomes 250x200; each side stays at least 1
        // pixel.
        int w = Math.max(1, toTransform.getWidth() / sampling), h = Math.max(1, toTransform.getHeight() / sampling);
        // copy gives a mutable ARGB_8888 bitmap, which setPixels needs.
        Bitmap bitmap = Bitmap.createScaledBitmap(toTransform, w, h, true).copy(Bitmap.Config.ARGB_8888, true);
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        // The radius in shrunk pixels, at least 1. For example, radius 20 at sampling 4 gives 5.
        int r = Math.max(1, radius / sampling);
        boxBlur(pixels, w, h, r, true);
        boxBlur(pixels, w, h, r, false);
        bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
        return bitmap;
    }

    private static void boxBlur(int[] px, int w, int h, int r, boolean horizontal) {
        int lines = horizontal ? h : w, len = horizontal ? w : h;
        int[] line = new int[len];
        for (int l = 0; l < lines; l++) {
            // The line is copied first so every average reads the values from before this pass,
            // not ones already blurred in it.
            for (int i = 0; i < len; i++) line[i] = px[horizontal ? l * w + i : i * w + l];
            for (int i = 0; i < len; i++) {
                int a = 0, red = 0, g = 0, b = 0, n = 0;
                // The window is clipped at the edges, and n counts only the pixels inside it. With
                // r 5, pixel 0 averages 6 values and middle pixels average 11.
                for (int k = Math.max(0, i - r); k <= Math.min(len - 1, i + r); k++, n++) {
                    int c = line[k];
                    // The unsigned shift keeps alpha positive, because the top bit of an opaque
                    // colour is set.
                    a += c >>> 24; red += (c >> 16) & 0xFF; g += (c >> 8) & 0xFF; b += c & 0xFF;
                }
                px[horizontal ? l * w + i : i * w + l] = (a / n) << 24 | (red / n) << 16 | (g / n) << 8 | (b / n);
            }
        }
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(("BlurTransformation" + radius + "," + sampling).getBytes());
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof BlurTransformation && ((BlurTransformation) o).radius == radius && ((BlurTransformation) o).sampling == sampling;
    }

    @Override
    public int hashCode() {
        // Equal objects give equal hashes, e.g. radius 10 and sampling 3 give 10003.
        return radius * 1000 + sampling;
    }
}
