/*
 * Each getInstance call builds a new instance that holds only the application context, so no
 * activity is kept alive. A write replaces the whole file. A read returns the full text, or an
 * empty string if the file is missing or cannot be read.
 */
package com.cybetix.android.Utility;

import android.content.Context;

import com.google.gson.Gson;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;

/** Caches replies as JSON in <files dir>/<name>.txt, the files WriteDataToTextFile writes. */
public class ResponseDataUtils {
    private final Context mContext;

    private ResponseDataUtils(Context context) {
        mContext = context.getApplicationContext();
    }

    public static ResponseDataUtils getInstance(Context context) {
        return new ResponseDataUtils(context);
    }

    private File file(String name) {
        return new File(mContext.getFilesDir(), name + ".txt");
    }

    public void addDataToFile(String name, Object data) {
        // Opening the stream truncates the file, so a failure partway through the write leaves a
        // partial file; the error is only logged.
        try (FileOutputStream out = new FileOutputStream(file(name))) {
            out.write(new Gson().toJson(data).getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            Logger.debugE("ResponseDataUtils", "" + e.getMessage());
        }
    }

    public String getResponseFromTextFile(String name) {
        File file = file(name);
        if (!file.exists()) return "";
        try (FileInputStream in = new FileInputStream(file)) {
            // Reads in one call into a buffer sized to the file; Math.max turns the -1 that an
            // empty file gives into zero.
            byte[] data = new byte[(int) file.length()];
            int read = in.read(data);
            return new String(data, 0, Math.max(read, 0), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return "";
        }
    }

    public void deleteDataStoredDir() {
        // Deletes every .txt file in the files dir, including any that were written elsewhere; the
        // delete results are ignored.
        File[] files = mContext.getFilesDir().listFiles((dir, fileName) -> fileName.endsWith(".txt"));
        if (files != null) for (File f : files) f.delete();
    }
}
