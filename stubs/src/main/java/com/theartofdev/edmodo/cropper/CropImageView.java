// Stand-in for Android-Image-Cropper (com.theartofdev.edmodo.cropper): shows the image and hands back its centred crop at the set aspect ratio.
package com.theartofdev.edmodo.cropper;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

public class CropImageView extends FrameLayout {
    private final ImageView image;
    private Bitmap bitmap;
    private int aspectX, aspectY;

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        image = new ImageView(context);
        image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        addView(image, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setImageBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        image.setImageBitmap(bitmap);
    }

    public Bitmap getCroppedImage() {
        // This gives the centred crop, or the whole image after clearAspectRatio, never a window
        // the user moved as in the library.
        return bitmap == null ? null : CropImage.centreCrop(bitmap, aspectX, aspectY);
    }

    public void setAspectRatio(int x, int y) {
        aspectX = x;
        aspectY = y;
    }

    public void clearAspectRatio() {
        aspectX = aspectY = 0;
    }
}
