// Stand-in for Android-Image-Cropper (com.theartofdev.edmodo.cropper): crops the source image centred to the aspect ratio, writes a JPEG to the cache and returns its Uri.
package com.theartofdev.edmodo.cropper;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

public class CropImageActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Uri source = getIntent().getParcelableExtra(CropImage.EXTRA_SOURCE);
        try (InputStream in = getContentResolver().openInputStream(source)) {
            Bitmap bitmap = CropImage.centreCrop(BitmapFactory.decodeStream(in),
                    getIntent().getIntExtra(CropImage.EXTRA_X, 0), getIntent().getIntExtra(CropImage.EXTRA_Y, 0));
            File out = new File(getCacheDir(), "cropped_" + System.currentTimeMillis() + ".jpg");
            try (FileOutputStream os = new FileOutputStream(out)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, os);
            }
            setResult(RESULT_OK, getIntent().putExtra(CropImage.EXTRA_RESULT, Uri.fromFile(out)));
        } catch (Exception e) {
            // Any failure ends as RESULT_CANCELED with no error attached, whereas the library
            // returns its own error result code with the exception.
            setResult(RESULT_CANCELED);
        }
        finish();
    }
}
