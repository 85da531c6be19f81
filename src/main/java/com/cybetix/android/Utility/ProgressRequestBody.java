/*
 * Streams a file into an OkHttp request in 4096-byte chunks and calls the listener after each
 * chunk with the share sent so far. It then calls onFinish after the last chunk, or onError before
 * rethrowing a read or write failure. contentLength reports the file size, so the file must not
 * change between the length call and the write.
 */
package com.cybetix.android.Utility;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.BufferedSink;

/** A file upload body that reports the percentage sent. */
public class ProgressRequestBody extends RequestBody {
    private static final int BUFFER_SIZE = 4096;
    private final File mFile;
    private final String mContentType;
    private final UploadCallbacks mListener;

    public interface UploadCallbacks {
        void onProgressUpdate(int percentage);

        void onError();

        void onFinish();
    }

    public ProgressRequestBody(File file, String contentType, UploadCallbacks listener) {
        mFile = file;
        mContentType = contentType;
        mListener = listener;
    }

    @Override
    public MediaType contentType() {
        // MediaType.parse gives null for a string it cannot parse.
        return MediaType.parse(mContentType);
    }

    @Override
    public long contentLength() {
        return mFile.length();
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        long length = mFile.length(), uploaded = 0;
        byte[] buffer = new byte[BUFFER_SIZE];
        try (FileInputStream in = new FileInputStream(mFile)) {
            for (int read; (read = in.read(buffer)) != -1; ) {
                sink.write(buffer, 0, read);
                uploaded += read;
                // Integer percentage of the bytes sent so far; for example, 6000 of 10000 gives
                // 60. The zero check keeps the division defined, and uploaded is a long, so 100 *
                // uploaded does not overflow.
                mListener.onProgressUpdate(length == 0 ? 100 : (int) (100 * uploaded / length));
            }
        } catch (IOException e) {
            mListener.onError();
            // The exception is rethrown after onError, so OkHttp still sees the failure, and
            // onFinish is skipped.
            throw e;
        }
        mListener.onFinish();
    }
}
