/*
 * Wraps the stream given to writeTo in a counting filter, so the listener hears the running number
 * of body bytes written while the request is sent.
 */
package com.cybetix.android.CustomClass;

import org.apache.http.entity.mime.MultipartEntity;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/** A multipart body that reports the bytes written so far. */
public class AndroidMultiPartEntity extends MultipartEntity {
    private final ProgressListener listener;

    public AndroidMultiPartEntity(ProgressListener listener) {
        this.listener = listener;
    }

    @Override
    public void writeTo(OutputStream outstream) throws IOException {
        // A new filter is made on each call, so each writeTo counts from zero.
        super.writeTo(new FilterOutputStream(outstream) {
            private long transferred;

            // FilterOutputStream's own bulk write would pass bytes to write(int) one at a time.
            // This override sends the chunk in one call and reports once, e.g. chunks of 4096 then
            // 1000 bytes report 4096 then 5096.
            @Override
            public void write(byte[] b, int off, int len) throws IOException {
                out.write(b, off, len);
                transferred += len;
                // Called on the writing thread with the running total, not the chunk size.
                listener.transferred(transferred);
            }

            @Override
            public void write(int b) throws IOException {
                out.write(b);
                listener.transferred(++transferred);
            }
        });
    }

    public interface ProgressListener {
        void transferred(long num);
    }
}
