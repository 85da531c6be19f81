// Stand-in for android-gpuimage-plus (org.wysaid): the folder for saved results.
package org.wysaid.myUtils;

import android.os.Environment;

import java.io.File;

public class FileUtil {
    public static String getPath() {
        File dir = new File(Environment.getExternalStorageDirectory(), "libCGE");
        dir.mkdirs();
        return dir.getAbsolutePath();
    }
}
