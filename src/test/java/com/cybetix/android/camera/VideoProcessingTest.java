/*
 * Checks the video editor's output by running real ffmpeg and ffprobe binaries from the test. A
 * three second clip is generated, the editor is opened on it, an edit is made, and the save touch
 * queues a processing service that the test runs itself. The service reports the edited file by
 * local broadcast. The test then decodes the first frames of the output and the input and counts
 * strongly changed pixels in chosen areas, or measures the output's length. Two tests start one
 * service twice to check that each job keeps its own inputs and position.
 */
package com.cybetix.android.camera;

import static com.cybetix.android.Screen.touch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cybetix.android.PhotoEditing.VideoEditing.PhotoVideoEditingActivity;
import com.cybetix.android.R;
import com.cybetix.android.Screen;
import com.cybetix.android.Service.MultiClipVideoProcessingService;
import com.cybetix.android.Service.VideoProcessingService;
import com.cybetix.android.TestBackend;
import com.cybetix.android.Utility.CommonUtils;
import com.cybetix.android.Utility.Constant;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.awt.image.BufferedImage;
import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

/** Jobs: a recorded video with text, a GIF, a filter or a blur added in the editor, or trimmed there, is processed in the background (ffmpeg lays the layer over the video's own picture, or filters that picture) and handed on to the post screen; Redo brings back an undone layer; a touch pauses and resumes the video. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class VideoProcessingTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Fixed path of the generated clip; openEditor rewrites it in each test, since ffmpeg is given
     * -y.
     */
    private final File video = new File(app.getCacheDir(), "clip.mp4");
    /**
     * Set by posted to the file named in the completion broadcast, so a test can probe that file
     * after saveAndProcess.
     */
    private File edited;

    /**
     * Runs ffmpeg with the given arguments after five fixed options: no stdin, overwrite output,
     * errors only. Output goes to this process's console, and the call blocks until ffmpeg exits,
     * whatever its exit code.
     */
    private static void ffmpeg(String... args) throws Exception {
        String[] command = new String[args.length + 5];
        System.arraycopy(new String[]{"ffmpeg", "-nostdin", "-y", "-loglevel", "error"}, 0, command, 0, 5);
        System.arraycopy(args, 0, command, 5, args.length);
        new ProcessBuilder(command).inheritIO().start().waitFor();
    }

    /** The first frame of a video, as ffmpeg decodes it. */
    private static BufferedImage frame(File video) throws Exception {
        // The frame is written next to the video as a PNG and read back; a later call for the same
        // video overwrites that PNG.
        File png = new File(video.getPath() + ".png");
        ffmpeg("-i", video.getPath(), "-frames:v", "1", png.getPath());
        return ImageIO.read(png);
    }

    /** A video's length in seconds, as ffprobe reads it. */
    private static double seconds(File video) throws Exception {
        Process probe = new ProcessBuilder("ffprobe", "-v", "error", "-show_entries", "format=duration", "-of", "csv=p=0", video.getPath()).start();
        // With the csv=p=0 format ffprobe prints just the duration, e.g. 3.000000, so trimming and
        // parsing gives seconds.
        return Double.parseDouble(new String(probe.getInputStream().readAllBytes()).trim());
    }

    /** How many pixels of the area the processed frame (0) shows otherwise than the original (1). */
    private static int changed(BufferedImage[] frames, int x0, int y0, int x1, int y1) {
        // The area's x1 and y1 bounds are exclusive.
        int n = 0;
        for (int x = x0; x < x1; x++)
            for (int y = y0; y < y1; y++) {
                int p = frames[0].getRGB(x, y), q = frames[1].getRGB(x, y), most = 0;
                // Compares the blue, green and red bytes and ignores alpha. For example,
                // 0xFF808080 against 0xFF8080D0 differs by 80 in blue and counts as changed;
                // against 0xFF8080A0 the difference is 32 and does not count.
                for (int shift = 0; shift < 24; shift += 8) most = Math.max(most, Math.abs((p >> shift & 255) - (q >> shift & 255)));
                if (most > 64) n++;
            }
        return n;
    }

    /**
     * Generates a 320x240 three second clip whose right half, from x 160, is a white box. It tells
     * the media player shadow the clip lasts 3000 ms with no preparation delay, then opens the
     * editor on the clip through the app's helper, from a plain host activity.
     */
    private PhotoVideoEditingActivity openEditor() throws Exception {
        ffmpeg("-f", "lavfi", "-i", "color=c=0x2080C0:size=320x240,drawbox=x=160:w=160:h=240:c=white:t=fill", "-t", "3", video.getPath());
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, Uri.fromFile(video)), new ShadowMediaPlayer.MediaInfo(3000, 0));
        Activity camera = Robolectric.buildActivity(Activity.class).setup().get();
        CommonUtils.callVideoEditingActivity(camera, video.getPath(), 0);
        // The helper starts the editor for a result; the test takes that intent from the host and
        // builds the editor from it.
        Intent open = shadowOf(camera).getNextStartedActivityForResult().intent;
        return Robolectric.buildActivity(PhotoVideoEditingActivity.class, open).setup().get();
    }

    /** The processed video's first frame, then the original's. */
    private BufferedImage[] saveAndProcess(PhotoVideoEditingActivity editor) throws Exception {
        // The processed frame goes first, because changed reads index 0 as the processed frame.
        return new BufferedImage[]{frame(posted(editor)), frame(video)};
    }

    /** Save touched, the service run as the host starts it: the processed video. */
    private File posted(PhotoVideoEditingActivity editor) throws Exception {
        // The save icon's sibling at index 1 is its label, which must read Done before the icon is
        // touched.
        assertEquals("Done", ((TextView) ((ViewGroup) editor.findViewById(R.id.ivSaveImage1).getParent()).getChildAt(1)).getText().toString());
        touch(editor.findViewById(R.id.ivSaveImage1));
        shadowOf(Looper.getMainLooper()).idle();
        // Saving starts both the post screen, with post type Video, and the processing service;
        // both are read from the recorded starts.
        assertEquals("Video", shadowOf(editor).getNextStartedActivity().getStringExtra("post_type"));
        Intent work = shadowOf(app).getNextStartedService();
        assertEquals(VideoProcessingService.class.getName(), work.getComponent().getClassName());

        // A one-slot array lets the anonymous receiver hand the broadcast intent back to this
        // method.
        final Intent[] done = new Intent[1];
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                done[0] = intent;
            }
        }, new IntentFilter(Constant.BROADCAST_VIDEO_EDITING_COMPLETED));
        // Robolectric records started services without running them, so the service is created
        // here and its onStartCommand is called with start id 1.
        Robolectric.buildService(VideoProcessingService.class, work).create().get().onStartCommand(work, 0, 1);
        TestBackend.await(() -> done[0] != null);
        assertNotNull(done[0]);
        assertEquals("Video", done[0].getStringExtra("post_type"));
        edited = new File(done[0].getStringExtra("edited_video_path"));
        // The output must be a new file, not the input path.
        assertNotEquals(video, edited);
        return edited;
    }

    @Test
    public void textOnAVideoShowsOverItsOwnPicture() throws Exception {
        PhotoVideoEditingActivity editor = openEditor();
        touch(editor.findViewById(R.id.ivBrush));
        touch(editor.findViewById(R.id.ivText));
        Dialog text = ShadowDialog.getLatestDialog();
        ((EditText) text.findViewById(R.id.edtText)).setText("HELLO WORLD");
        ((EditText) text.findViewById(R.id.edtText)).onEditorAction(EditorInfo.IME_ACTION_DONE);
        shadowOf(Looper.getMainLooper()).idle();

        BufferedImage[] frames = saveAndProcess(editor);
        // The band from y 100 to 140 across the full width, 12800 pixels, must have more than 100
        // changed pixels. The top 320 by 80 area must keep fewer than 100, so the rest of the
        // picture is the video's own.
        assertTrue(changed(frames, 0, 100, 320, 140) > 100);
        assertTrue(changed(frames, 0, 0, 320, 80) < 100);
    }

    @Test
    public void trimmedVideoIsPostedAsTheKeptPart() throws Exception {
        // The host plays any clip, the kept part too, as one of 1 s.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        PhotoVideoEditingActivity editor = openEditor();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        // Two trim touches, 400 ms of looper time apart, while the player reports a 1 s clip, must
        // yield an output between 0.3 and 0.6 s long.
        touch(editor.findViewById(R.id.ivTrim));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        touch(editor.findViewById(R.id.ivTrim));
        TextView time = editor.findViewById(R.id.tvTimeOfVideo);
        // The time label holds " to " once a trim range is shown.
        TestBackend.await(() -> time.getText().toString().contains(" to "));

        // The measured length goes into the failure message: 0.45 s passes, and 1.0 s fails with
        // "1.0 s".
        double kept = seconds(posted(editor));
        assertTrue(kept + " s", kept > 0.3 && kept < 0.6);
    }

    @Test
    public void redoBringsBackTheLayerThatUndoTookAway() throws Exception {
        PhotoVideoEditingActivity editor = openEditor();
        ViewGroup layers = editor.findViewById(R.id.photoEditorView);
        touch(editor.findViewById(R.id.ivBrush));
        // The first child is the brush's layer; undo must remove it, and redo must restore that
        // same view instance.
        View drawing = layers.getChildAt(0);
        touch(editor.findViewById(R.id.ivUndo));
        assertEquals(0, layers.getChildCount());
        touch(editor.findViewById(R.id.ivRedo));
        assertEquals(drawing, layers.getChildAt(0));
    }

    @Test
    public void aTouchOnTheVideoPausesItAndASecondResumesIt() throws Exception {
        MediaPlayer[] player = new MediaPlayer[1];
        // The create listener captures the editor's media player as soon as it is made, so its
        // playing state can be read.
        ShadowMediaPlayer.setCreateListener((created, shadow) -> player[0] = created);
        PhotoVideoEditingActivity editor = openEditor();
        assertTrue(player[0].isPlaying());
        touch(editor.findViewById(R.id.videoGLSurfaceView));
        assertFalse(player[0].isPlaying());
        touch(editor.findViewById(R.id.videoGLSurfaceView));
        assertTrue(player[0].isPlaying());
    }

    @Test
    public void gifPickedInTheEditorShowsOverTheWholeVideo() throws Exception {
        TestBackend.start();
        PhotoVideoEditingActivity editor = openEditor();
        PhotoEditingTest.pickFirstGif(editor);
        ViewGroup layers = editor.findViewById(R.id.photoEditorView);
        // Waits until the single layer is an image view with a drawable, i.e. the GIF has loaded.
        TestBackend.await(() -> layers.getChildCount() == 1 && ((ImageView) layers.getChildAt(0)).getDrawable() != null);
        shadowOf(Looper.getMainLooper()).idle();

        BufferedImage[] frames = saveAndProcess(editor);
        // Changes must fall in the top-left 100 by 100 square and stay under 100 pixels in the
        // area right of x 100. The output must keep the input's 3 s length within 0.1 s.
        assertTrue(changed(frames, 0, 0, 100, 100) > 100);
        assertTrue(changed(frames, 100, 0, 320, 240) < 100);
        assertEquals(3, seconds(edited), 0.1);
    }

    @Test
    public void filterTouchedInTheStripColoursTheProcessedVideo() throws Exception {
        PhotoVideoEditingActivity editor = openEditor();
        touch(editor.findViewById(R.id.ivFilters));
        // The second item in the filter strip is expected to be Mono.
        TextView mono = ((RecyclerView) editor.findViewById(R.id.rvThumbnails)).getChildAt(1).findViewById(R.id.tvFilterName);
        assertEquals("Mono", mono.getText().toString());
        touch(mono);

        BufferedImage[] frames = saveAndProcess(editor);
        // More than 30000 of the 38400 pixels in the left half must change. At its centre (80,
        // 120), red and blue must be within 8 of each other, i.e. grey.
        assertTrue(changed(frames, 0, 0, 160, 240) > 30000);
        int grey = frames[0].getRGB(80, 120);
        assertEquals(grey >> 16 & 255, grey & 255, 8);
    }

    @Test
    public void twoClipsStartedTogetherAreEachProcessedAndReportedAtTheirOwnPosition() throws Exception {
        File[] clips = {new File(app.getCacheDir(), "clip0.mp4"), new File(app.getCacheDir(), "clip1.mp4")};
        // Two one second clips of different solid colours, which the checks below read as blue for
        // clip 0 and red for clip 1.
        ffmpeg("-f", "lavfi", "-i", "color=c=0x2020E0:size=320x240", "-t", "1", clips[0].getPath());
        ffmpeg("-f", "lavfi", "-i", "color=c=0xE02020:size=320x240", "-t", "1", clips[1].getPath());
        Intent[] work = new Intent[2];
        // Each intent names its clip, a filter string, flags for an empty editor without a GIF,
        // and POSITION, the index the broadcast must return.
        for (int c = 0; c < 2; c++)
            work[c] = new Intent(app, MultiClipVideoProcessingService.class).putExtra("original_video_path", clips[c].getPath())
                    .putExtra("current_video_filter", "@adjust contrast 1").putExtra("is_editor_empty", true).putExtra("is_gif_added", false).putExtra("POSITION", c);
        File[] done = new File[2];
        // Counts broadcasts, so the wait ends after two reports even if both reports name one
        // position.
        int[] reports = new int[1];
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                reports[0]++;
                done[intent.getIntExtra("POSITION", -1)] = new File(intent.getStringExtra("edited_video_path"));
            }
        }, new IntentFilter(Constant.BROADCAST_MULTICLIP_VIDEO_EDITING_COMPLETED));
        // Both jobs go to one service instance, with start ids 1 and 2, before either completes.
        MultiClipVideoProcessingService service = Robolectric.buildService(MultiClipVideoProcessingService.class, work[0]).create().get();
        service.onStartCommand(work[0], 0, 1);
        service.onStartCommand(work[1], 0, 2);
        TestBackend.await(() -> reports[0] == 2);
        // The centre pixel of each output tells which clip it came from: clip 0 needs a blue byte
        // above 150 and a red byte below 100, and clip 1 the reverse.
        int blue = frame(done[0]).getRGB(160, 120), red = frame(done[1]).getRGB(160, 120);
        assertTrue(Integer.toHexString(blue), (blue & 255) > 150 && (blue >> 16 & 255) < 100);
        assertTrue(Integer.toHexString(red), (red >> 16 & 255) > 150 && (red & 255) < 100);
    }

    @Test
    public void savedAgainWhileTheFirstSaveIsProcessedEachIsPostedWithItsOwnEdits() throws Exception {
        PhotoVideoEditingActivity editor = openEditor();
        touch(editor.findViewById(R.id.ivText));
        Dialog text = ShadowDialog.getLatestDialog();
        ((EditText) text.findViewById(R.id.edtText)).setText("HELLO WORLD");
        ((EditText) text.findViewById(R.id.edtText)).onEditorAction(EditorInfo.IME_ACTION_DONE);
        // The first save carries only the text layer; its service intent is taken before the
        // filter is applied.
        touch(editor.findViewById(R.id.ivSaveImage1));
        Intent first = shadowOf(app).getNextStartedService();
        touch(editor.findViewById(R.id.ivFilters));
        touch(((RecyclerView) editor.findViewById(R.id.rvThumbnails)).getChildAt(1).findViewById(R.id.tvFilterName));
        // The second save carries the text and the Mono filter at strip index 1.
        touch(editor.findViewById(R.id.ivSaveImage1));
        Intent second = shadowOf(app).getNextStartedService();
        List<File> done = new ArrayList<>();
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                done.add(new File(intent.getStringExtra("edited_video_path")));
            }
        }, new IntentFilter(Constant.BROADCAST_VIDEO_EDITING_COMPLETED));
        // Both starts reach one service instance; the receiver collects the outputs in broadcast
        // order.
        VideoProcessingService service = Robolectric.buildService(VideoProcessingService.class, first).create().get();
        service.onStartCommand(first, 0, 1);
        service.onStartCommand(second, 0, 2);
        TestBackend.await(() -> done.size() == 2);
        // At (80, 200), in the lower left, the first output must stay coloured, with blue over red
        // by more than 100, and the second must be grey. Each save therefore kept its own edits,
        // and the broadcasts arrived in start order.
        int coloured = frame(done.get(0)).getRGB(80, 200), grey = frame(done.get(1)).getRGB(80, 200);
        assertTrue(Integer.toHexString(coloured), (coloured & 255) - (coloured >> 16 & 255) > 100);
        assertEquals(grey >> 16 & 255, grey & 255, 8);
    }

    @Test
    public void blurTouchedBlursTheProcessedVideo() throws Exception {
        PhotoVideoEditingActivity editor = openEditor();
        touch(editor.findViewById(R.id.ivBlur));

        BufferedImage[] frames = saveAndProcess(editor);
        // Columns x 150 to 170 straddle the edge at x 160 between the two halves, so the blur
        // changes over 1000 of their 4800 pixels. x 0 to 120, far from the edge, changes fewer
        // than 100.
        assertTrue(changed(frames, 150, 0, 170, 240) > 1000);
        assertTrue(changed(frames, 0, 0, 120, 240) < 100);
    }
}
