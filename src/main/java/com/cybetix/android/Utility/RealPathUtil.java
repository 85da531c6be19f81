/*
 * Forwards the context and Uri to CommonUtils.getRealPathFromURI and returns its result unchanged.
 */
package com.cybetix.android.Utility;

import android.content.Context;
import android.net.Uri;

public class RealPathUtil {
    public static String getPath(Context context, Uri uri) {
        return CommonUtils.getRealPathFromURI(context, uri);
    }
}
