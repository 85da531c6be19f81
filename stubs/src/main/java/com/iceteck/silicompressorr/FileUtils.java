// Stand-in for SiliCompressor (com.iceteck.silicompressorr): the file behind a file: or content: Uri.
package com.iceteck.silicompressorr;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;

public class FileUtils {
    public static File getFile(Context context, Uri uri) {
        if (uri == null) return null;
        if ("content".equals(uri.getScheme())) {
            try (Cursor c = context.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null)) {
                if (c != null && c.moveToFirst() && c.getString(0) != null) return new File(c.getString(0));
            } catch (Exception ignored) {
            }
        }
        // Unlike SiliCompressor, document-provider Uris aren't resolved to their media file here;
        // they fall through to their own path.
        return uri.getPath() == null ? null : new File(uri.getPath());
    }
}
