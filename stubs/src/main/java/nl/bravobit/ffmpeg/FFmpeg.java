// Stand-in for the bravobit FFmpeg wrapper (nl.bravobit.ffmpeg): runs the command with the system's ffmpeg binary off the main thread and reports its output lines and result on the main thread.
package nl.bravobit.ffmpeg;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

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
        main.post(handler::onStart);
        new Thread(() -> {
            StringBuilder output = new StringBuilder();
            boolean ok = false;
            try {
                List<String> args = new ArrayList<>(Arrays.asList(cmd));
                args.add(0, "ffmpeg");
                Process process = new ProcessBuilder(args).redirectErrorStream(true).start();
                process.getOutputStream().close();
                BufferedReader lines = new BufferedReader(new InputStreamReader(process.getInputStream()));
                for (String line; (line = lines.readLine()) != null; ) {
                    output.append(line).append('\n');
                    final String progress = line;
                    main.post(() -> handler.onProgress(progress));
                }
                ok = process.waitFor() == 0;
            } catch (Exception e) {
                output.append(e);
            }
            final boolean success = ok;
            main.post(() -> {
                if (success) handler.onSuccess(output.toString());
                else handler.onFailure(output.toString());
                handler.onFinish();
            });
        }).start();
    }
}
