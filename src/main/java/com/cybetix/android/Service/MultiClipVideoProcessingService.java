/*
 * Prepares recorded clips for posting. Each clip is compressed and then, depending on its flags,
 * passed through a filter and a GIF or image overlay, after which the resulting paths are
 * announced to the app. onStartCommand reads a clip's extras into instance fields, and
 * compressVideo compresses on a new thread before handing off to processVideo, which chooses the
 * steps. applyFilters runs synchronously, while the two overlays run through FFmpeg and finish in
 * callbacks. Processing finishes by calling callBroadcast, which announces the result and then
 * starts the next queued clip or, when none remain, stops the service. Because the clip fields are
 * shared by all these steps, pendingClips and waitingClips make clips run one at a time.
 */
package com.cybetix.android.Service;

import android.app.IntentService;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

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
import java.util.concurrent.atomic.AtomicInteger;

import nl.bravobit.ffmpeg.ExecuteBinaryResponseHandler;
import nl.bravobit.ffmpeg.FFmpeg;

import org.wysaid.myUtils.FileUtil;
import org.wysaid.nativePort.CGEFFmpegNativeLibrary;
import org.wysaid.nativePort.CGENativeLibrary;

/**
 * Processing runs on its own thread started from onStartCommand, and onHandleIntent is empty. The
 * outcome is reported by local broadcast, after which the service stops itself once no other clip is pending.
 */
public class MultiClipVideoProcessingService extends IntentService {

    private static final String TAG = MultiClipVideoProcessingService.class.getSimpleName();
    /**
     * State of the clip being processed; getIntentData overwrites it for each clip, and
     * compressVideo and applyFilters rewrite ORIGINAL_VIDEO_PATH so that later steps read their
     * output.
     */
    private String ORIGINAL_VIDEO_PATH = "";
    private String EDITED_VIDEO_PATH = "";
    private String EDITED_GIF_LAYER_PATH = "";
    private String EDITED_IMAGE_LAYER_PATH = "";
    private String CURRENT_VIDEO_FILTER = "";
    private String TAGGED_FRIENDS_ID = "";
    private boolean IS_EDITOR_EMPTY = true;
    private boolean IS_GIF_ADDED = true;
    private int position = 0;
    /**
     * Number of clips started and not yet broadcast, including the one in progress; it is changed
     * only inside the waitingClips lock, together with the queue.
     */
    private final AtomicInteger pendingClips = new AtomicInteger();
    /** Clips started while an earlier one is still being processed, in the order they came. */
    private final Queue<Intent> waitingClips = new ArrayDeque<>();
    /**
     * Most recent start id, passed to stopSelf so that the stop request matches the latest start.
     */
    private volatile int lastStartId;


    public MultiClipVideoProcessingService() {
        super("VideoProcessingService");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.d(TAG, "Service started..!");
        // A null intent, as on a sticky restart, carries no clip, so that start is stopped without
        // touching the counter.
        if (intent == null) {
            stopSelf(startId);
            return START_NOT_STICKY;
        }
        lastStartId = startId;
        synchronized (waitingClips) {
            // The fields above hold one clip at a time, so a later clip waits for the earlier one's broadcast.
            if (pendingClips.incrementAndGet() > 1) {
                // For example, with clips A, B and C started together the count goes 1, 2, 3: A
                // runs, and B and C wait here until callBroadcast takes them in order.
                waitingClips.add(intent);
                return START_STICKY;
            }
        }
        // Only the first clip of a run reaches this point; queued clips resume from callBroadcast
        // and rely on the FFmpeg instance set now.
        initFFMpeg();
        getIntentData(intent);
        compressVideo();
        // Logged as soon as the worker thread starts, before processing finishes; not calling
        // super leaves IntentService's own queue unused.
        Log.d(TAG, "Service ended..!");
        return START_STICKY;
    }

    @Override
    protected void onHandleIntent(@Nullable Intent intent) {

    }

    //Get data received from activity
    private void getIntentData(Intent intent) {
        // Missing string extras come back null, except StrTaggedFriendsID, which defaults to
        // empty; missing booleans read false and POSITION reads 0.
        Bundle bundle = intent.getExtras();
        ORIGINAL_VIDEO_PATH = bundle.getString("original_video_path");
        EDITED_GIF_LAYER_PATH = bundle.getString("edited_gif_layer_path");
        EDITED_IMAGE_LAYER_PATH = bundle.getString("edited_image_layer_path");
        CURRENT_VIDEO_FILTER = bundle.getString("current_video_filter");
        IS_EDITOR_EMPTY = bundle.getBoolean("is_editor_empty");
        IS_GIF_ADDED = bundle.getBoolean("is_gif_added");
        position = bundle.getInt("POSITION");
        TAGGED_FRIENDS_ID = bundle.getString("StrTaggedFriendsID", "");
    }

    //Initialize FFMPEG Library
    public void initFFMpeg() {
        try {
            // Stored in the activity's static field, which the overlay methods use to run their
            // commands.
            PhotoVideoEditingActivity.mFFMpeg = FFmpeg.getInstance(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The compressed file replaces ORIGINAL_VIDEO_PATH. If any step throws, for example because a
     * metadata value is missing, the path stays the uncompressed source and processVideo still
     * runs.
     */
    public void compressVideo() {
        Thread thread = new Thread(() -> {
            MediaMetadataRetriever mmr = new MediaMetadataRetriever();
            try {
                // Only the directory of this generated file is used, as the compressor's output
                // location.
                File mediaFile = CommonUtils.getOutputMediaFile(this, 22222);
                String destPath = mediaFile.getParent();// Destination path of output video

                mmr.setDataSource(ORIGINAL_VIDEO_PATH);
                // The first frame's size supplies the target dimensions for the unrotated case
                // below.
                Bitmap bmp = mmr.getFrameAtTime();
                int height = bmp.getHeight();
                int width = bmp.getWidth();

                Log.e(TAG, "doInBackground:  H: " + height + ", W: " + width);


                String videoBitrate = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_BITRATE);
                String videoWidth = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
                String videoHeight = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
                String videoOrientation = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION);
                Log.e(TAG, "doInBackground: bitrate: " + videoBitrate + " W: " + videoWidth + " H: " + videoHeight
                        + " O: " + videoOrientation);


                // A rotation of "0" compresses to the frame's dimensions at the source bitrate;
                // any other rotation uses the compressor's default settings.
                if (videoOrientation.equalsIgnoreCase("0")) {
                    ORIGINAL_VIDEO_PATH = SiliCompressor.with(this).compressVideo(ORIGINAL_VIDEO_PATH,
                            destPath, height, width, Integer.parseInt(videoBitrate));
                } else {
                    ORIGINAL_VIDEO_PATH = SiliCompressor.with(this).compressVideo(ORIGINAL_VIDEO_PATH,
                            destPath);
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                try {
                    // Released in finally, so the retriever is freed whether or not compression
                    // succeeded.
                    mmr.release();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            processVideo();
        });
        thread.start();
    }

    //Applying filter if there are filters applied or else convert video and save it
    public void processVideo() {
        if (!IS_GIF_ADDED && IS_EDITOR_EMPTY && CURRENT_VIDEO_FILTER.isEmpty()) {
            Log.d(TAG, "GIF_ADDED : NO");
            Log.d(TAG, "EDITING : NO");
            Log.d(TAG, "FILTERS : NO");
            EDITED_VIDEO_PATH = ORIGINAL_VIDEO_PATH;
            callBroadcast(true);
        } else if (IS_GIF_ADDED && CURRENT_VIDEO_FILTER.isEmpty()) {
            Log.d(TAG, "GIF_ADDED : YES");
            Log.d(TAG, "FILTERS : NO");
            applyGifOverlay();
        } else if (IS_GIF_ADDED && !CURRENT_VIDEO_FILTER.isEmpty()) {
            Log.d(TAG, "GIF_ADDED : YES");
            Log.d(TAG, "FILTERS : YES");
            // applyFilters runs first and points ORIGINAL_VIDEO_PATH at its output, so the overlay
            // is drawn on the filtered video.
            applyFilters();
            applyGifOverlay();
        } else if (!IS_GIF_ADDED && IS_EDITOR_EMPTY && !CURRENT_VIDEO_FILTER.isEmpty()) {
            Log.d(TAG, "GIF_ADDED : NO");
            Log.d(TAG, "EDITING : NO");
            Log.d(TAG, "FILTERS : YES");
            applyFilters();
            // Both announced paths are the filter output here, since applyFilters set
            // ORIGINAL_VIDEO_PATH to EDITED_VIDEO_PATH.
            callBroadcast(true);
        } else if (!IS_GIF_ADDED && !IS_EDITOR_EMPTY && CURRENT_VIDEO_FILTER.isEmpty()) {
            Log.d(TAG, "GIF_ADDED : NO");
            Log.d(TAG, "EDITING : YES");
            Log.d(TAG, "FILTERS : NO");
            applyImageOverlay();
        } else if (!IS_GIF_ADDED && !IS_EDITOR_EMPTY && !CURRENT_VIDEO_FILTER.isEmpty()) {
            Log.d(TAG, "GIF_ADDED : NO");
            Log.d(TAG, "EDITING : YES");
            Log.d(TAG, "FILTERS : YES");
            applyFilters();
            applyImageOverlay();
        }
    }

    //Send broadcast to activity when conversion is completed, if conversion status is false, so activity will show failure message only
    private void callBroadcast(boolean status) {
        // A failure carries only FAIL, while success carries paths, position and tagged friends
        // read from the current fields, so the broadcast must go out before the next clip's extras
        // are loaded.
        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(this);
        Intent intent = new Intent();
        intent.setAction(Constant.BROADCAST_MULTICLIP_VIDEO_EDITING_COMPLETED);
        if (!status) {
            intent.putExtra("FAIL", true);
        } else {

            intent.putExtra("post_type", "Video");
            intent.putExtra("orientation", CustomCameraActivity.orientation);
            intent.putExtra("StrTaggedFriendsID", TAGGED_FRIENDS_ID);
            intent.putExtra("original_video_path", ORIGINAL_VIDEO_PATH);
            intent.putExtra("edited_video_path", EDITED_VIDEO_PATH);
            intent.putExtra("POSITION", position);
        }
        localBroadcastManager.sendBroadcast(intent);
        // stopSelf with this id stops the service only when no later start has arrived; the count
        // check decides whether any clip remains.
        int startId = lastStartId;
        Intent next;
        // Taking the next clip and decrementing under the same lock as onStartCommand's increment
        // means a clip arriving now is either queued and picked up here or, once the count has
        // reached zero, started directly.
        synchronized (waitingClips) {
            next = waitingClips.poll();
            if (pendingClips.decrementAndGet() == 0) {
                stopSelf(startId);
            }
        }
        // The next clip is begun from whichever thread delivered this result, and compressVideo
        // moves its work onto a new thread.
        if (next != null) {
            getIntentData(next);
            compressVideo();
        }
    }

    //Apply video filter using CGEFFmpegNativeLibrary
    public void applyFilters() {
        // Filtering runs synchronously on the calling thread and writes a new file named VID_ plus
        // the current milliseconds under FileUtil's directory.
        EDITED_VIDEO_PATH = FileUtil.getPath() + "/VID_" + System.currentTimeMillis() + ".mp4";
        CGEFFmpegNativeLibrary.generateVideoWithFilter(EDITED_VIDEO_PATH, ORIGINAL_VIDEO_PATH, CURRENT_VIDEO_FILTER,
                1.0f, null, CGENativeLibrary.TextureBlendMode.CGE_BLEND_ADDREV, 1.0f, false);
        // Asks the media scanner to index the new file; this is a global broadcast, unlike the
        // local completion broadcast.
        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + EDITED_VIDEO_PATH)));
        //If filter 1 applied than the output of filter 1 will be input for filter 2
        ORIGINAL_VIDEO_PATH = EDITED_VIDEO_PATH;
    }

    //Overlying video with GIF
    private void applyGifOverlay() {
        try {
            EDITED_VIDEO_PATH = CommonUtils.getOutputMediaFile(this, 22222).getAbsolutePath();
            // -ignore_loop 0 lets the GIF loop, overlay=10:10 places it 10 pixels from the
            // top-left, and shortest=1 ends output with the shorter input, so the looping GIF
            // stops when the video ends.
            String[] complexCommand = {"-i", ORIGINAL_VIDEO_PATH, "-ignore_loop", "0", "-i", EDITED_GIF_LAYER_PATH, "-preset", "ultrafast", "-filter_complex", "[0:v][1:v]overlay=10:10:shortest=1", EDITED_VIDEO_PATH};
            // Completion is reported from the handler callbacks, not when execute returns.
            PhotoVideoEditingActivity.mFFMpeg.execute(complexCommand, new ExecuteBinaryResponseHandler() {
                @Override
                public void onFailure(String message) {
                    Log.e("TAG", "applyGifOverlay : onFailure");
                    Log.e("TAG", "EDITED_GIF_LAYER_PATH = " + EDITED_GIF_LAYER_PATH);
                    Log.e("TAG", "ORIGINAL_VIDEO_PATH = " + ORIGINAL_VIDEO_PATH);
                    Log.d(TAG, "applyGifOverlay : onFailure");
                    callBroadcast(false);
                }

                @Override
                public void onSuccess(String message) {
                    Log.d(TAG, "applyGifOverlay : onSuccess");
                    callBroadcast(true);
                }

                @Override
                public void onProgress(String message) {
                    Log.d(TAG, "applyGifOverlay progress: " + message);
                }

                @Override
                public void onStart() {
                    Log.d(TAG, "applyGifOverlay : Started");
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

    //Overlying video with image(Editing Image)
    private void applyImageOverlay() {
        try {
            EDITED_VIDEO_PATH = CommonUtils.getOutputMediaFile(this, 22222).getAbsolutePath();
            // scale2ref resizes the image to the video's size and overlay then draws it at the
            // top-left, so the edit layer covers the full frame.
            String[] complexCommand = {"-i", ORIGINAL_VIDEO_PATH, "-i", EDITED_IMAGE_LAYER_PATH, "-preset", "ultrafast", "-filter_complex", "[1][0]scale2ref[img][vid];[vid][img]overlay", EDITED_VIDEO_PATH};
            PhotoVideoEditingActivity.mFFMpeg.execute(complexCommand, new ExecuteBinaryResponseHandler() {
                @Override
                public void onFailure(String message) {
                    // Broadcasts failure before logging; the next queued clip, if any, starts from
                    // within this call.
                    callBroadcast(false);
                    Log.d(TAG, "applyImageOverlay : Failure :" + message);
                }

                @Override
                public void onSuccess(String message) {
                    Log.d(TAG, "applyImageOverlay : Success");
                    callBroadcast(true);
                }

                @Override
                public void onProgress(String message) {
                    Log.d(TAG, "applyImageOverlay : Progress : " + message);
                }

                @Override
                public void onStart() {
                    Log.d(TAG, "applyImageOverlay : Started");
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
}
