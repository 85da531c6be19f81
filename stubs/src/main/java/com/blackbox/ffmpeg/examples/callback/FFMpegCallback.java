// Stand-in for the blackbox ffmpeg trimmer (com.blackbox.ffmpeg.examples): the callbacks AudioTrimmer reports to.
package com.blackbox.ffmpeg.examples.callback;

import java.io.File;

public interface FFMpegCallback {
    void onProgress(String progress);

    void onSuccess(File convertedFile, String type);

    void onFailure(Exception error);

    void onNotAvailable(Exception error);

    void onFinish();
}
