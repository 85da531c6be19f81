// Stand-in for the bravobit FFmpeg wrapper (nl.bravobit.ffmpeg): no ffmpeg binary can run here, so every command reports onFailure.
package nl.bravobit.ffmpeg;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class FFmpeg {
    private static FFmpeg instance;
    private final Handler main = new Handler(Looper.getMainLooper());

    private FFmpeg() {
    }

    public static synchronized FFmpeg getInstance(Context context) {
        if (instance == null) instance = new FFmpeg();
        return instance;
    }

    public void execute(String[] cmd, final ExecuteBinaryResponseHandler handler) {
        main.post(() -> {
            handler.onStart();
            handler.onFailure("ffmpeg is not available on this platform");
            handler.onFinish();
        });
    }
}
