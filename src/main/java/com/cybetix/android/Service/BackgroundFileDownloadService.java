/*
 * Downloads one file per intent on the IntentService worker thread, taking the source from the
 * fileUrl extra and the target from directoryPath and filename. The target path is checked to lie
 * inside the directory before any connection is opened. The response is streamed to disk, and a
 * local file_download_broadcast carrying the filename is sent only after the whole file is
 * written. On any exception the partial file is deleted and nothing is broadcast.
 */
package com.cybetix.android.Service;

import android.app.IntentService;
import android.content.Intent;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class BackgroundFileDownloadService extends IntentService {
    
    private static final String TAG = BackgroundFileDownloadService.class.getSimpleName();

    public BackgroundFileDownloadService(){
        super(BackgroundFileDownloadService.class.getName());
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        Log.d(TAG, "Download Started! " + intent.getStringExtra("filename"));
        // Intents without fileUrl are only logged. A missing directoryPath or filename throws
        // inside downloadFile's try, so it returns null.
        if(intent.hasExtra("fileUrl"))
        downloadFile(intent.getStringExtra("fileUrl"), intent.getStringExtra("directoryPath"), intent.getStringExtra("filename"));
        Log.d(TAG, "Download Stopped!" + intent.getStringExtra("filename"));
    }

    private File downloadFile(String fileUrl, String directory, String filename){
        File file = null;
        try {

            File rootFile = new File(directory);
            File target = new File(rootFile, filename);
            // Canonical paths resolve ".." and symbolic links, so a filename such as "../x" that
            // escapes the directory is rejected before any network access.
            if (!isInsideDirectory(rootFile, target)) {
                throw new IOException("File name resolves outside of directory: " + filename);
            }
            URL url = new URL(fileUrl.toString());
            HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
            FileOutputStream fileOutput = null;
            InputStream inputStream = null;
            try {
            urlConnection.setRequestMethod("GET");
            urlConnection.connect();

            // file is assigned only after connect succeeds, so a failed connection leaves nothing
            // to delete; once it is assigned, the catch removes whatever was written.
            file = target;
            fileOutput = new FileOutputStream(file);

            inputStream = urlConnection.getInputStream();
            int totalSize = urlConnection.getContentLength();
            int downloadedSize = 0;
            // Reads use a 1 MiB buffer; read returns -1 at end of stream, which ends the loop.
            byte[] buffer = new byte[1024*1024];
            int bufferLength = 0;

            while ( (bufferLength = inputStream.read(buffer)) > 0 ) {
                fileOutput.write(buffer, 0, bufferLength);
                downloadedSize += bufferLength;
                int percent = (downloadedSize / totalSize);
            }

            } finally {
                // The streams are closed in finally on both success and failure, so the output is
                // already closed when the catch deletes the file.
                if (fileOutput != null) fileOutput.close();
                if (inputStream != null) inputStream.close();
                urlConnection.disconnect();
            }
        } catch (Exception e) {
            Log.e(TAG, "downloadFile: "+e );
            e.printStackTrace();
            // A failed download leaves no partial file and is not announced as completed.
            if (file != null) file.delete();
            return null;
        }

        Log.d(TAG, "Download Completed! " + filename);
        // Sent only once the whole file is written.
        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(this);
        Intent resultIntent = new Intent("file_download_broadcast");
        resultIntent.putExtra("filename", filename);
        localBroadcastManager.sendBroadcast(resultIntent);

        return file;
    }

    private static boolean isInsideDirectory(File directory, File file) throws IOException {
        String base = directory.getCanonicalPath();
        String path = file.getCanonicalPath();
        // The separator is appended so a sibling such as /data/dl2 does not count as inside
        // /data/dl; the directory itself also fails the check, because its canonical path lacks
        // the trailing separator.
        String prefix = base.endsWith(File.separator) ? base : base + File.separator;
        return path.startsWith(prefix);
    }
}
