// Stand-in for android-gpuimage-plus (org.wysaid): no GL and no native encoder; the system's ffmpeg writes the filtered video, each "@adjust brightness|contrast|saturation V" as ffmpeg's eq and each "@blur lerp V" as a Gaussian blur of 8 * V pixels, at full intensity and with no blend image.
package org.wysaid.nativePort;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CGEFFmpegNativeLibrary {
    public static boolean generateVideoWithFilter(String outputFilename, String inputFilename, String filterConfig, float filterIntensity,
                                                  Bitmap blendImage, CGENativeLibrary.TextureBlendMode blendMode, float blendIntensity, boolean mute) {
        StringBuilder filters = new StringBuilder("null");
        for (String part : filterConfig.split("@")) {
            String[] w = part.trim().split("\\s+");
            if (w.length >= 3 && w[0].equals("adjust")) filters.append(",eq=").append(w[1]).append('=').append(Float.parseFloat(w[2]));
            else if (w.length >= 3 && w[0].equals("blur") && w[1].equals("lerp")) filters.append(",gblur=sigma=").append(8 * Float.parseFloat(w[2]));
        }
        List<String> command = new ArrayList<>(Arrays.asList("ffmpeg", "-nostdin", "-y", "-loglevel", "error", "-i", inputFilename, "-vf", filters.toString()));
        command.addAll(mute ? Arrays.asList("-an") : Arrays.asList("-c:a", "copy"));
        command.add(outputFilename);
        try {
            return new ProcessBuilder(command).inheritIO().start().waitFor() == 0;
        } catch (Exception e) {
            return false;
        }
    }
}
