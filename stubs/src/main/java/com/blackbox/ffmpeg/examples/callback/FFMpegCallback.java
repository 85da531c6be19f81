// Stand-in for the blackbox ffmpeg trimmer (com.blackbox.ffmpeg.examples): no ffmpeg binary can run here, so trimming reports onNotAvailable.
package com.blackbox.ffmpeg.examples.callback;

import java.io.File;

public interface FFMpegCallback {
    void onProgress(String progress);

    void onSuccess(File convertedFile, String type);

    void onFailure(Exception error);

    void onNotAvailable(Exception error);

    void onFinish();
}
