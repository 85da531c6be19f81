// Stand-in for the bravobit FFmpeg wrapper (nl.bravobit.ffmpeg): the callbacks FFmpeg.execute reports to.
package nl.bravobit.ffmpeg;

public class ExecuteBinaryResponseHandler {
    public void onStart() {
    }

    public void onProgress(String message) {
    }

    public void onSuccess(String message) {
    }

    public void onFailure(String message) {
    }

    public void onFinish() {
    }
}
