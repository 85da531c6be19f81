// Stand-in for android-gpuimage-plus (org.wysaid): the native video encoder is absent, so no filtered video is written and false is returned.
package org.wysaid.nativePort;

import android.graphics.Bitmap;

public class CGEFFmpegNativeLibrary {
    public static boolean generateVideoWithFilter(String outputFilename, String inputFilename, String filterConfig, float filterIntensity,
                                                  Bitmap blendImage, CGENativeLibrary.TextureBlendMode blendMode, float blendIntensity, boolean mute) {
        return false;
    }
}
