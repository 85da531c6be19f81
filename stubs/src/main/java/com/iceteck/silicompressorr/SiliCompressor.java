// Stand-in for SiliCompressor (com.iceteck.silicompressorr): no MediaCodec transcoding here; the clip is copied into the destination folder unchanged.
package com.iceteck.silicompressorr;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

public class SiliCompressor {
    private SiliCompressor() {
    }

    public static SiliCompressor with(Context context) {
        return new SiliCompressor();
    }

    public String compressVideo(String videoFilePath, String destinationDir) throws IOException {
        File out = new File(destinationDir, "VIDEO_" + System.currentTimeMillis() + ".mp4");
        out.getParentFile().mkdirs();
        Files.copy(new File(videoFilePath).toPath(), out.toPath());
        return out.getAbsolutePath();
    }

    public String compressVideo(String videoFilePath, String destinationDir, int outWidth, int outHeight, int bitrate) throws IOException {
        // outWidth, outHeight and bitrate are ignored here and the copy keeps its size and
        // bitrate, whereas SiliCompressor re-encodes to them.
        return compressVideo(videoFilePath, destinationDir);
    }
}
