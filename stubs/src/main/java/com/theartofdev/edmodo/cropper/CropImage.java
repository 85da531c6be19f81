// Stand-in for Android-Image-Cropper (com.theartofdev.edmodo.cropper): crops the picked image to the asked aspect ratio, centred, in CropImageActivity.
package com.theartofdev.edmodo.cropper;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

public final class CropImage {
    public static final int CROP_IMAGE_ACTIVITY_REQUEST_CODE = 203;
    static final String EXTRA_SOURCE = "crop_source", EXTRA_RESULT = "crop_result", EXTRA_X = "aspect_x", EXTRA_Y = "aspect_y";

    private CropImage() {
    }

    public static ActivityBuilder activity(Uri uri) {
        return new ActivityBuilder(uri);
    }

    public static ActivityResult getActivityResult(Intent data) {
        Uri uri = data == null ? null : (Uri) data.getParcelableExtra(EXTRA_RESULT);
        return uri == null ? null : new ActivityResult(uri);
    }

    static Bitmap centreCrop(Bitmap src, int aspectX, int aspectY) {
        // With no positive aspect ratio the whole image comes back uncropped, whereas the library
        // lets the user draw a free crop window.
        if (aspectX <= 0 || aspectY <= 0) return src;
        int w = src.getWidth(), h = src.getHeight();
        if ((long) w * aspectY > (long) h * aspectX) w = (int) ((long) h * aspectX / aspectY);
        else h = (int) ((long) w * aspectY / aspectX);
        return Bitmap.createBitmap(src, (src.getWidth() - w) / 2, (src.getHeight() - h) / 2, Math.max(1, w), Math.max(1, h));
    }

    public static final class ActivityBuilder {
        private final Uri source;
        private int aspectX, aspectY;

        ActivityBuilder(Uri source) {
            this.source = source;
        }

        public ActivityBuilder setAspectRatio(int x, int y) {
            aspectX = x;
            aspectY = y;
            return this;
        }

        // Neither rotating nor flipping is offered.
        public ActivityBuilder setAllowRotation(boolean allow) {
            return this;
        }

        public ActivityBuilder setAllowFlipping(boolean allow) {
            return this;
        }

        public void start(Activity activity) {
            activity.startActivityForResult(new Intent(activity, CropImageActivity.class).putExtra(EXTRA_SOURCE, source)
                    .putExtra(EXTRA_X, aspectX).putExtra(EXTRA_Y, aspectY), CROP_IMAGE_ACTIVITY_REQUEST_CODE);
        }
    }

    public static final class ActivityResult {
        private final Uri uri;

        ActivityResult(Uri uri) {
            this.uri = uri;
        }

        public Uri getUri() {
            return uri;
        }
    }
}
