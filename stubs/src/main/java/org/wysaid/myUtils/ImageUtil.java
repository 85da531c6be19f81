// Stand-in for android-gpuimage-plus (org.wysaid): saves a bitmap as a JPEG under FileUtil.getPath().
package org.wysaid.myUtils;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;

public class ImageUtil {
    public static String saveBitmap(Bitmap bitmap) {
        File out = new File(FileUtil.getPath(), System.currentTimeMillis() + ".jpg");
        try (FileOutputStream os = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, os);
            return out.getAbsolutePath();
        } catch (Exception e) {
            return null;
        }
    }
}
