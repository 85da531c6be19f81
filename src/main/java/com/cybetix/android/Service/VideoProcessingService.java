/*
 * Runs a one-job-at-a-time pipeline that compresses a recorded video, applies a colour filter and
 * then a GIF or image overlay as the start intent asks, strips the audio for a BOUNCE post, and
 * reports the resulting paths in a local broadcast. The extras of each start intent are copied
 * into instance fields that hold the state of the job in hand, and intents arriving meanwhile wait
 * in a queue until endJob takes them. Control leaves the caller at compressVideo's thread, then
 * runs processVideo, the synchronous applyFilters, an asynchronous FFmpeg overlay whose callbacks
 * reach callBroadcast, an optional removeAudio, the broadcast, and finally endJob. Stages hand
 * files to each other through ORIGINAL_VIDEO_PATH and EDITED_VIDEO_PATH, so the order of those
 * assignments decides which file each step reads.
 */
package com.cybetix.android.Service;

import android.app.IntentService;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.cybetix.android.CustomCamera.CustomCameraActivity;
import com.cybetix.android.PhotoEditing.VideoEditing.PhotoVideoEditingActivity;
import com.cybetix.android.Utility.CommonUtils;
import com.cybetix.android.Utility.Constant;
import com.iceteck.silicompressorr.SiliCompressor;

import java.io.File;
import java.util.ArrayDeque;
import java.util.Queue;

import nl.bravobit.ffmpeg.ExecuteBinaryResponseHandler;
import nl.bravobit.ffmpeg.FFmpeg;

import org.wysaid.myUtils.FileUtil;
import org.wysaid.nativePort.CGEFFmpegNativeLibrary;
import org.wysaid.nativePort.CGENativeLibrary;

public class VideoProcessingService extends IntentService {
    private static final String TAG = VideoProcessingService.class.getSimpleName();
    /**
     * Input of the next stage; compression and filtering each replace it with their output file.
     */
    private String ORIGINAL_VIDEO_PATH = "";
    private String EDITED_VIDEO_PATH = "";
    private String EDITED_GIF_LAYER_PATH = "";
    private String EDITED_IMAGE_LAYER_PATH = "";
    private String CURRENT_VIDEO_FILTER = "";
    private String TAGGED_FRIENDS_ID = "";
    /**
     * These two flags start true but are overwritten by every job, with getBoolean giving false
     * when the extra is absent.
     */
    private boolean IS_EDITOR_EMPTY = true;
    private boolean IS_GIF_ADDED = true;
    protected boolean IS_MULTICLIP = false;
    protected String postType = null;
    /** Jobs started while an earlier one is still being processed, in the order they came. */
    private final Queue<Intent> waitingJobs = new ArrayDeque<>();
    /**
     * Guarded by the waitingJobs lock; true from the start of a job until endJob finds the queue
     * empty.
     */
    private boolean isProcessing = false;


    public VideoProcessingService() {
        super("VideoProcessingService");
    }

    /**
     * onStartCommand is overridden without calling super, so intents never reach this method and
     * all work starts from onStartCommand.
     */
    @Override
    protected void onHandleIntent(@Nullable Intent intent) {
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.d(TAG, "Service started..!");
        Log.e("TAG", "Service started..!");
        // endJob touches the same queue and flag from background threads, hence the shared lock.
        synchronized (waitingJobs) {
            // The fields above hold one job at a time, so a later job waits until the earlier one has ended.
            if (isProcessing) {
                waitingJobs.add(intent);
                return START_NOT_STICKY;
            }
            isProcessing = true;
        }
        // FFmpeg must be set up before any job, since the overlay and audio steps use the static
        // instance stored here.
        initFFMpeg();
        getIntentData(intent);
        compressVideo();
        Log.d(TAG, "Service ended..!");
        return START_NOT_STICKY;
    }

    private void getIntentData(Intent intent) {
        Bundle intentData = intent.getExtras();
        // getString returns null for an absent key.
        ORIGINAL_VIDEO_PATH = intentData.getString("original_video_path");
        EDITED_GIF_LAYER_PATH = intentData.getString("edited_gif_layer_path");
        EDITED_IMAGE_LAYER_PATH = intentData.getString("edited_image_layer_path");
        CURRENT_VIDEO_FILTER = intentData.getString("current_video_filter");
        IS_EDITOR_EMPTY = intentData.getBoolean("is_editor_empty");
        IS_GIF_ADDED = intentData.getBoolean("is_gif_added");
        IS_MULTICLIP = intentData.getBoolean("is_multiclip", false);
        // Without this extra postType keeps its previous value, which is why endJob clears it
        // before loading a queued job.
        if (intent.hasExtra("post_type")) {
            this.postType = intent.getStringExtra("post_type");
            Log.e("TAG", "postType : " + this.postType);
        }
        TAGGED_FRIENDS_ID = intentData.getString("StrTaggedFriendsID", "");
    }

    public void initFFMpeg() {
        try {
            PhotoVideoEditingActivity.mFFMpeg = FFmpeg.getInstance(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void compressVideo() {
        new Thread(() -> {
            // compressVideo returns at once; compression, processVideo and applyFilters all run on
            // this new thread.
            MediaMetadataRetriever metaRetriever = new MediaMetadataRetriever();
            try {
                // The compressed copy is written into the root of external storage.
                File destination = new File(Environment.getExternalStorageDirectory().getAbsolutePath());
                metaRetriever.setDataSource(ORIGINAL_VIDEO_PATH);
                Bitmap thumb = metaRetriever.getFrameAtTime();
                int height = thumb.getHeight();
                int width = thumb.getWidth();
                Log.e(TAG, "doInBackground:  H: " + height + ", W: " + width);
                String bitrate = metaRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_BITRATE);
                String actualWidth = metaRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
                String actualHeight = metaRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
                String orientation = metaRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION);
                Log.e(TAG, "doInBackground: bitrate: " + bitrate + " W: " + actualWidth + " H: " + actualHeight + " O: " + orientation);
                // With rotation "0" the frame's height, width and the parsed bitrate are passed (a
                // bitrate of "8000000" becomes 8000000); any other rotation uses the library's
                // defaults. Any exception, such as a null rotation or bitrate or an unreadable
                // file, skips compression and leaves ORIGINAL_VIDEO_PATH at the input path.
                if (orientation.equalsIgnoreCase("0"))
                    ORIGINAL_VIDEO_PATH = SiliCompressor.with(this).compressVideo(ORIGINAL_VIDEO_PATH, destination.getPath(), height, width, Integer.parseInt(bitrate));
                else
                    ORIGINAL_VIDEO_PATH = SiliCompressor.with(this).compressVideo(ORIGINAL_VIDEO_PATH, destination.getPath());
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                try {
                    // Released in finally so the retriever's native resources are freed whether or
                    // not compression succeeded.
                    metaRetriever.release();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Outside the try, so processing still runs when compression fails, using the
            // uncompressed file.
            processVideo();
        }).start();
    }

    public void processVideo() {
        Log.e("TAG", "processVideo");
        // All eight combinations of the GIF flag, the editor flag and an empty or set filter reach
        // exactly one branch. Where a GIF is added, IS_EDITOR_EMPTY is never checked, so the image
        // layer is not applied in those branches.
        if (!IS_GIF_ADDED && IS_EDITOR_EMPTY && CURRENT_VIDEO_FILTER.isEmpty()) {
            // no edits to apply
            Log.d(TAG, "GIF_ADDED : NO");
            Log.d(TAG, "EDITING : NO");
            Log.d(TAG, "FILTERS : NO");
            // With nothing to edit, the compressed file is reported as both the original and the
            // edited video.
            this.EDITED_VIDEO_PATH = ORIGINAL_VIDEO_PATH;
            callBroadcast();
        } else if (IS_GIF_ADDED && CURRENT_VIDEO_FILTER.isEmpty()) {
            Log.d(TAG, "GIF_ADDED : YES");
            Log.d(TAG, "FILTERS : NO");
            applyGifOverlay();
        } else if (IS_GIF_ADDED && !CURRENT_VIDEO_FILTER.isEmpty()) {
            // Apply Filter first -> And then apply GIF
            Log.d(TAG, "GIF_ADDED : YES");
            Log.d(TAG, "FILTERS : YES");
            // applyFilters finishes before returning and points ORIGINAL_VIDEO_PATH at the
            // filtered file, so the overlay that follows reads the filtered video.
            applyFilters();
            applyGifOverlay();
        } else if (!IS_GIF_ADDED && IS_EDITOR_EMPTY && !CURRENT_VIDEO_FILTER.isEmpty()) {
            Log.d(TAG, "GIF_ADDED : NO");
            Log.d(TAG, "EDITING : NO");
            Log.d(TAG, "FILTERS : YES");
            applyFilters();
            // The filter is already done here, so the broadcast can go out at once, carrying the
            // filtered path in both path extras.
            callBroadcast();
        } else if (!IS_GIF_ADDED && !IS_EDITOR_EMPTY && CURRENT_VIDEO_FILTER.isEmpty()) {
            // Apply Edits First
            Log.d(TAG, "GIF_ADDED : NO");
            Log.d(TAG, "EDITING : YES");
            Log.d(TAG, "FILTERS : NO");
            applyImageOverlay();
        } else if (!IS_GIF_ADDED && !IS_EDITOR_EMPTY && !CURRENT_VIDEO_FILTER.isEmpty()) {
            // Apply Filter first -> And then apply Edits
            Log.d(TAG, "GIF_ADDED : NO");
            Log.d(TAG, "EDITING : YES");
            Log.d(TAG, "FILTERS : YES");
            applyFilters();
            applyImageOverlay();
        }
    }

    private void callBroadcast() {
        Log.e("TAG", " callBroadcast");

        // On the first call for a bounce job the video is muted; removeAudio clears postType on
        // success, so the second call falls through to the broadcast instead of muting again.
        if (this.postType != null && this.postType.equalsIgnoreCase("BOUNCE")) {
            Log.e("TAG", " removeAudio call");
            // removeAudio calls back here once the muted video is ready
            removeAudio();
            return;
        }
        Log.e("TAG", " ---------------YES");
        LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(this);
        Intent intent = new Intent();
        intent.setAction(Constant.BROADCAST_VIDEO_EDITING_COMPLETED);
        // post_type is always sent as "Video", even for a bounce job.
        intent.putExtra("post_type", "Video");
        intent.putExtra("orientation", CustomCameraActivity.orientation);
        intent.putExtra("StrTaggedFriendsID", TAGGED_FRIENDS_ID);
        // Holds the compressed input, the filtered file, or for a bounce the pre-mute file,
        // depending on which steps ran.
        intent.putExtra("original_video_path", ORIGINAL_VIDEO_PATH);
        intent.putExtra("edited_video_path", EDITED_VIDEO_PATH);
        intent.putExtra("is_multiclip", IS_MULTICLIP);
        broadcastManager.sendBroadcast(intent);
        // The next job starts only after the broadcast has read the fields, since getIntentData
        // overwrites them.
        endJob();
    }

    /** The job in hand has reported or failed: the next waiting job starts, or with none the service stops. */
    private void endJob() {
        Intent next;
        synchronized (waitingJobs) {
            next = waitingJobs.poll();
            // The flag stays true when a queued job is taken, so a start arriving now is queued
            // rather than run alongside it.
            isProcessing = next != null;
        }
        if (next == null) {
            // The service stops only once the queue is empty.
            stopSelf();
        } else {
            // A waiting job without post_type is no bounce, whatever the job before it was.
            postType = null;
            getIntentData(next);
            compressVideo();
        }
    }

    public void applyFilters() {
        // Output goes to FileUtil's directory, named from the current time in milliseconds, e.g.
        // VID_1700000000000.mp4.
        EDITED_VIDEO_PATH = FileUtil.getPath() + "/VID_" + System.currentTimeMillis() + ".mp4";
        // Output path comes first, then the input path, then the filter configuration string.
        CGEFFmpegNativeLibrary.generateVideoWithFilter(
                EDITED_VIDEO_PATH,
                ORIGINAL_VIDEO_PATH,
                CURRENT_VIDEO_FILTER,
                1.0f, null, CGENativeLibrary.TextureBlendMode.CGE_BLEND_ADDREV, 1.0f, false
        );
        // A system-wide broadcast asks the media scanner to index the new file.
        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + EDITED_VIDEO_PATH)));
        // Now we have edited the original video..
        // And, edited video path is in EDITED_VIDEO_PATH
        ORIGINAL_VIDEO_PATH = EDITED_VIDEO_PATH;
        Log.e("TAG", "applyFilters : " + ORIGINAL_VIDEO_PATH);
    }

    private void applyGifOverlay() {
        try {
            EDITED_VIDEO_PATH = CommonUtils.getOutputMediaFile(this, 22222).getAbsolutePath();
            // -ignore_loop 0 keeps the GIF looping, overlay=shortest=1 ends the output when the
            // shorter input ends, the audio is copied without re-encoding, and -y overwrites an
            // existing output file.
            String[] command = {"-i", ORIGINAL_VIDEO_PATH, "-ignore_loop", "0", "-i", EDITED_GIF_LAYER_PATH, "-preset", "ultrafast", "-filter_complex", "overlay=shortest=1", "-codec:a", "copy", "-y", EDITED_VIDEO_PATH};
            // execute returns before FFmpeg finishes; the pipeline continues only from onSuccess
            // or onFailure, and an exception thrown by execute itself is just logged.
            PhotoVideoEditingActivity.mFFMpeg.execute(command, new ExecuteBinaryResponseHandler() {
                @Override
                public void onStart() {
                    Log.d(TAG, "applyGifOverlay : Started");
                }

                @Override
                public void onSuccess(String message) {
                    Log.e("TAG", "applyGifOverlay onSuccess : " + EDITED_VIDEO_PATH);
                    Log.d(TAG, "applyGifOverlay : onSuccess");
                    callBroadcast();
                }

                @Override
                public void onProgress(String message) {
                    Log.d(TAG, "applyGifOverlay progress: " + message);
                }

                @Override
                public void onFailure(String message) {
                    Log.e("TAG", "applyGifOverlay onFailure : " + message);
                    Log.d(TAG, "applyGifOverlay : onFailure");
                    try {
                        // Any exception from showing the toast is swallowed so that endJob still
                        // runs.
                        Toast.makeText(PhotoVideoEditingActivity.mContext, "Please go back and try again", Toast.LENGTH_SHORT).show();
                    } catch (Exception e) {
                    }
                    // A failed job sends no broadcast; the next queued job starts or the service
                    // stops.
                    endJob();
                }

                @Override
                public void onFinish() {
                    Log.d(TAG, "applyGifOverlay : Finished");
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void applyImageOverlay() {
        try {
            EDITED_VIDEO_PATH = CommonUtils.getOutputMediaFile(this, 22222).getAbsolutePath();
            // scale2ref scales the image input to the video's size before the image is overlaid on
            // the video.
            String[] command = {"-i", ORIGINAL_VIDEO_PATH, "-i", EDITED_IMAGE_LAYER_PATH, "-preset", "ultrafast", "-filter_complex", "[1][0]scale2ref[img][vid];[vid][img]overlay", EDITED_VIDEO_PATH};
            PhotoVideoEditingActivity.mFFMpeg.execute(command, new ExecuteBinaryResponseHandler() {
                @Override
                public void onStart() {
                    Log.d(TAG, "applyImageOverlay : Started");
                }

                @Override
                public void onSuccess(String message) {
                    Log.d(TAG, "applyImageOverlay : Success");
                    callBroadcast();
                }

                @Override
                public void onProgress(String message) {
                    Log.d(TAG, "applyImageOverlay : Progress : " + message);
                }

                @Override
                public void onFailure(String message) {
                    Log.d(TAG, "applyImageOverlay : Failure :" + message);
                    try {
                        Toast.makeText(PhotoVideoEditingActivity.mContext, "Please go back and try again", Toast.LENGTH_SHORT).show();
                    } catch (Exception e) {
                    }
                    endJob();
                }

                @Override
                public void onFinish() {
                    Log.d(TAG, "applyImageOverlay : Finished");
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void removeAudio() {
        try {
            // The latest edited file becomes the input, so the broadcast later reports it as the
            // original and the muted copy as the edited video.
            ORIGINAL_VIDEO_PATH = EDITED_VIDEO_PATH;
            EDITED_VIDEO_PATH = CommonUtils.getOutputMediaFile(this, 22222).getAbsolutePath();
            // Streams are copied without re-encoding and -an drops the audio track.
            String[] command = {"-i", ORIGINAL_VIDEO_PATH, "-c", "copy", "-an", EDITED_VIDEO_PATH};
            PhotoVideoEditingActivity.mFFMpeg.execute(command, new ExecuteBinaryResponseHandler() {
                @Override
                public void onStart() {
                    Log.d(TAG, "removeAudio : Started");
                }

                @Override
                public void onSuccess(String message) {
                    // Cleared before callBroadcast so that call broadcasts instead of calling
                    // removeAudio again.
                    postType = null;
                    Log.d(TAG, "removeAudio : Success");
                    callBroadcast();
                }

                @Override
                public void onProgress(String message) {
                    Log.d(TAG, "removeAudio : Progress : " + message);
                }

                @Override
                public void onFailure(String message) {
                    Log.d(TAG, "removeAudio : Failure :" + message);
                    Log.e("TAG", "removeAudio : Failure :" + message);
                    try {
                        Toast.makeText(PhotoVideoEditingActivity.mContext, "Please go back and try again", Toast.LENGTH_SHORT).show();
                    } catch (Exception e) {
                    }
                    // On failure the bounce job ends without a broadcast, like the overlay
                    // failures.
                    endJob();
                }

                @Override
                public void onFinish() {
                    Log.d(TAG, "removeAudio : Finished");
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
