/*
 * The activity plays the video at media_url in a GL player and collects edits for later
 * processing. Those edits are overlay views in mPhotoEditorView, a filter string built from the
 * filter strip and blur taps, a mute flag, and trims, which ffmpeg applies at once to make a new
 * source file. Saving flattens the overlays, minus the GIF, into a PNG. It then starts
 * VideoProcessingService with the paths, filter string and flags and opens the post screen. The
 * post screen's RESULT_OK closes this editor with its post_type. Undo and redo work directly on
 * the canvas children, with drawingView and gifLayer kept in step.
 */
package com.cybetix.android.PhotoEditing.VideoEditing;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.cybetix.android.Activity.PostFeaturedActivity;
import com.cybetix.android.Activity.SelectFriendsActivity;
import com.cybetix.android.PhotoEditing.DrawFragment;
import com.cybetix.android.PhotoEditing.PhotoEditingActivity;
import com.cybetix.android.PhotoEditing.PhotoEditorLibrary.PhotoEditorView;
import com.cybetix.android.PhotoEditing.SmilesDialogFragment;
import com.cybetix.android.PhotoEditing.TextEditorDialog;
import com.cybetix.android.PhotoEditing.VideoFiltersFragment;
import com.cybetix.android.R;
import com.cybetix.android.Service.VideoProcessingService;
import com.cybetix.android.Utility.CommonUtils;
import com.bumptech.glide.Glide;

import org.wysaid.view.VideoPlayerGLSurfaceView;

import java.io.File;
import java.util.ArrayList;

import butterknife.ButterKnife;
import nl.bravobit.ffmpeg.ExecuteBinaryResponseHandler;
import nl.bravobit.ffmpeg.FFmpeg;

/** Edits a recorded video (text and sticker layer, mute, trim, tags), starts its processing in the background and hands it to the post screen. */
public class PhotoVideoEditingActivity extends AppCompatActivity {
    public static FFmpeg mFFMpeg;
    /**
     * Static pointer to the running editor. It is set in onCreate and cleared in onDestroy only if
     * it still points at this instance, so an older instance being destroyed leaves a newer one's
     * value in place.
     */
    public static Context mContext;
    PhotoEditorView mPhotoEditorView;
    TextView tvStrip, tvSelectedName, tvTimeOfVideo, tvTxtLabel;
    RelativeLayout rootView, rlImageContainer, rlMusicLayout, rlFrameContainer;
    FrameLayout flContainer, frameLayout;
    /**
     * gifLayer is the single GIF overlay, or null. Its tag holds the cached GIF file path, which
     * the service gets separately from the flattened layer.
     */
    ImageView gifLayer, ivSaveImage, ivSaveImage1, ivMute, ivText, ivBrush, ivFilters, ivTrim, ivSticker, ivBlur, ivSmiles, ivTagFriends;
    VideoPlayerGLSurfaceView videoGLSurfaceView;
    Button btnTagFriendsCount;
    LinearLayout llTimeSection, llAddAudio, llAddAudioSelected;
    private String mediaUrl, videoType, taggedFriendsID = "";
    /**
     * A trimStart of -1 means no trim start has been marked. Otherwise it is the player position
     * in milliseconds at the first trim tap.
     */
    private int orientation, trimStart = -1;
    private boolean isMultiClip, isMuted;
    /**
     * The filter part and the blur part of the filter string given to the service. videoBlur grows
     * by one entry per blur tap.
     */
    private String videoFilter = "", videoBlur = "";
    private PhotoEditingActivity.DrawingView drawingView;
    private MediaPlayer player;
    /**
     * Undone canvas children, newest last. Each new layer clears it.
     */
    private final ArrayList<View> redo = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_video_editing);
        ButterKnife.bind(this);
        mContext = this;
        mediaUrl = getIntent().getStringExtra("media_url");
        orientation = getIntent().getIntExtra("orientation", 0);
        videoType = getIntent().getStringExtra("video_type");
        isMultiClip = getIntent().getBooleanExtra("is_multiclip", false);
        play(mediaUrl);
    }

    /** Plays the video in the editor, keeping its player for the pause and the trim. */
    private void play(String path) {
        // Cleared first, so pause and trim see no player until the new one is prepared.
        player = null;
        // The ready callback stores the prepared player and starts playback.
        videoGLSurfaceView.setVideoUri(Uri.fromFile(new File(path)), prepared -> (player = prepared).start(), null);
    }

    /**
     * There is no separate layers list here. The canvas children themselves act as the undo stack.
     */
    private void addLayer(View layer) {
        mPhotoEditorView.addView(layer, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        redo.clear();
    }

    private TextView textLayer(String text, int size) {
        TextView view = new TextView(this);
        view.setText(text);
        view.setTextSize(size);
        view.setGravity(Gravity.CENTER);
        return view;
    }

    public void onClickSaveImage() {
        // Any child counts as an edit, even a GIF on its own.
        boolean isEditorEmpty = mPhotoEditorView.getChildCount() == 0;
        String layerPath = "";
        if (!isEditorEmpty) {
            Bitmap layer = Bitmap.createBitmap(Math.max(1, mPhotoEditorView.getWidth()), Math.max(1, mPhotoEditorView.getHeight()), Bitmap.Config.ARGB_8888);
            // The GIF is hidden while the canvas is drawn, so the PNG does not carry one still
            // frame of it. Its file goes to the service separately, and it is shown again
            // afterwards.
            if (gifLayer != null) gifLayer.setVisibility(View.INVISIBLE);
            mPhotoEditorView.draw(new Canvas(layer));
            if (gifLayer != null) gifLayer.setVisibility(View.VISIBLE);
            // PNG keeps the transparent area around the layers.
            layerPath = CommonUtils.storeImage(layer, this, Bitmap.CompressFormat.PNG);
        }
        Intent service = new Intent(this, VideoProcessingService.class);
        service.putExtra("original_video_path", mediaUrl);
        service.putExtra("edited_gif_layer_path", gifLayer == null ? "" : (String) gifLayer.getTag());
        service.putExtra("edited_image_layer_path", layerPath);
        // The two parts are joined and trimmed. With no filter and one blur tap the value is
        // "@blur lerp 1 1", without the leading space.
        service.putExtra("current_video_filter", (videoFilter + videoBlur).trim());
        service.putExtra("is_editor_empty", isEditorEmpty);
        service.putExtra("is_gif_added", gifLayer != null);
        service.putExtra("is_multiclip", isMultiClip);
        service.putExtra("StrTaggedFriendsID", taggedFriendsID);
        // Muted videos and BOUNCE videos both go to the service with post_type BOUNCE. Otherwise
        // no post_type is set.
        if (isMuted || "BOUNCE".equals(videoType)) service.putExtra("post_type", "BOUNCE");
        startService(service);
        // The post screen opens while the service is still running. It gets the current source
        // path and tags, not the service's output.
        Intent intent = new Intent(this, PostFeaturedActivity.class);
        intent.putExtra("post_type", "Video");
        intent.putExtra("orientation", orientation);
        intent.putExtra("StrTaggedFriendsID", taggedFriendsID);
        intent.putExtra("original_video_path", mediaUrl);
        intent.putExtra("is_multiclip", isMultiClip);
        startActivityForResult(intent, 2200);
    }

    public void onClickSaveImage1() {
        // The second save button does exactly what the first does.
        onClickSaveImage();
    }

    public void onMuteClick() {
        isMuted = !isMuted;
        // Only the flag and the icon state change. Playback keeps its sound, and the flag is read
        // at save time.
        ivMute.setSelected(isMuted);
    }

    public void onClickText() {
        TextEditorDialog dialog = TextEditorDialog.getInstance("", 0, false, false);
        dialog.setOnTextLayerCallback((inputText, colorCode, isUpdate, isClassicText, typeFace) -> {
            if (inputText.trim().isEmpty()) return;
            TextView text = textLayer(inputText, 28);
            text.setTextColor(colorCode);
            text.setTypeface(typeFace);
            addLayer(text);
        });
        dialog.show(getFragmentManager(), "TextEditorDialog");
    }

    public void onClickBrush() {
        // Uses the photo editor's drawing layer, created only when none is on the canvas.
        if (drawingView == null) addLayer(drawingView = new PhotoEditingActivity.DrawingView(this));
        DrawFragment fragment = new DrawFragment();
        fragment.setPropertiesChangeListener(drawingView);
        tvSelectedName.setText("Draw");
        getSupportFragmentManager().beginTransaction().replace(R.id.flContainer, fragment).commitNow();
    }

    public void onClickFilters() {
        VideoFiltersFragment fragment = new VideoFiltersFragment();
        // The chosen configuration replaces the previous filter and leaves the blur part alone.
        fragment.setOnVideoFilterListener(config -> videoFilter = config);
        tvSelectedName.setText("Filters");
        getSupportFragmentManager().beginTransaction().replace(R.id.flContainer, fragment).commitNow();
    }

    /** The first touch marks where the kept part starts, the second where it ends; the kept part is cut out and plays in the editor. */
    public void onClickTrim() {
        // at is the playback position in ms, or 0 with no player. A first tap at 2500 stores 2500.
        // A second tap at 7000 gives from 2500 and to 7000, which keeps 4.5 s starting at 2.5 s.
        // min and max also accept the end being tapped before the start.
        int at = player == null ? 0 : player.getCurrentPosition(), from = Math.min(trimStart, at), to = Math.max(trimStart, at);
        tvSelectedName.setText("Trim");
        // With no start marked, or a second tap at the same position, this only marks the start.
        if (trimStart < 0 || from == to) {
            trimStart = at;
            tvTimeOfVideo.setText("from " + at / 1000f + " s");
            return;
        }
        // The mark is reset before the cut, so the next tap begins a new trim whatever ffmpeg
        // reports.
        trimStart = -1;
        String part = CommonUtils.getOutputMediaFile(this, 22222).getAbsolutePath();
        // -ss before -i seeks the input before decoding. -t is the kept length in seconds, the
        // ultrafast preset favours speed, and -y overwrites any file already at that path.
        String[] command = {"-ss", String.valueOf(from / 1000f), "-i", mediaUrl, "-t", String.valueOf((to - from) / 1000f), "-preset", "ultrafast", "-y", part};
        FFmpeg.getInstance(this).execute(command, new ExecuteBinaryResponseHandler() {
            @Override
            public void onSuccess(String message) {
                // The trimmed file becomes the source. Later trims cut from it, and save sends it
                // as original_video_path.
                mediaUrl = part;
                tvTimeOfVideo.setText(from / 1000f + " s to " + to / 1000f + " s");
                play(part);
            }
        });
    }

    public void onClickBlur() {
        // Each tap appends another entry, so two taps give " @blur lerp 1 1 @blur lerp 1 1" before
        // the trim at save time.
        videoBlur += " @blur lerp 1 1";
        tvSelectedName.setText("Blur");
    }

    public void onClickEmoji() {
        SmilesDialogFragment dialog = new SmilesDialogFragment();
        dialog.setSmilesListener(smile -> addLayer(textLayer(smile, 48)));
        dialog.setStickerListener(sticker -> {
            ImageView image = new ImageView(this);
            image.setImageBitmap(sticker);
            image.setScaleType(ImageView.ScaleType.CENTER);
            addLayer(image);
        });
        // The GIF is downloaded to the cache on a worker thread, and the view work returns to the
        // UI thread. An empty result from the download stops here and adds nothing.
        dialog.setGiphyListener(gifUrl -> new Thread(() -> {
            File gif = new File(getCacheDir(), "GIF_" + System.currentTimeMillis() + ".gif");
            if (CommonUtils.downLoadImageAndSave(gifUrl, gif).isEmpty()) return;
            runOnUiThread(() -> {
                // There is only one GIF layer, so a new GIF removes the old view from the canvas
                // first.
                if (gifLayer != null) mPhotoEditorView.removeView(gifLayer);
                gifLayer = new ImageView(this);
                // The tag carries the file path used when saving, and redo uses it to recognise
                // the GIF layer.
                gifLayer.setTag(gif.getPath());
                // At its own size in the top-left corner, where the service lays the GIF over the video.
                gifLayer.setScaleType(ImageView.ScaleType.MATRIX);
                Glide.with(this).load(gif).into(gifLayer);
                addLayer(gifLayer);
            });
        }).start());
        dialog.show(getSupportFragmentManager(), "SmilesDialogFragment");
    }

    public void onClickTagFriends() {
        Intent intent = new Intent(this, SelectFriendsActivity.class);
        intent.putExtra("message_already_added", "");
        intent.putExtra("SelectedUsersIds", taggedFriendsID);
        startActivityForResult(intent, 103);
    }

    public void onClickVideo() {
        // Does nothing until the player is prepared.
        if (player == null) return;
        if (player.isPlaying()) player.pause();
        else player.start();
    }

    public void onClickBack() {
        finish();
    }

    public void onClickUndo() {
        if (mPhotoEditorView.getChildCount() == 0) return;
        // If the top child is the drawing layer or the GIF, that field is cleared so later brush
        // taps and saves don't use a view that is off the canvas.
        if (mPhotoEditorView.getChildAt(mPhotoEditorView.getChildCount() - 1) == drawingView) drawingView = null;
        if (mPhotoEditorView.getChildAt(mPhotoEditorView.getChildCount() - 1) == gifLayer) gifLayer = null;
        redo.add(mPhotoEditorView.getChildAt(mPhotoEditorView.getChildCount() - 1));
        mPhotoEditorView.removeViewAt(mPhotoEditorView.getChildCount() - 1);
    }

    public void onClickRedo() {
        if (redo.isEmpty()) return;
        View layer = redo.remove(redo.size() - 1);
        if (layer instanceof PhotoEditingActivity.DrawingView) drawingView = (PhotoEditingActivity.DrawingView) layer;
        else if (layer.getTag() != null) gifLayer = (ImageView) layer; // only the GIF layer carries its file as its tag
        // Added back as the top child.
        mPhotoEditorView.addView(layer);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) return;
        if (requestCode == 103) {
            // A missing intent or a missing extra both count as no tags. The count follows the
            // same comma rule as in the photo editor.
            taggedFriendsID = data == null || data.getStringExtra("selectedUserId") == null ? "" : data.getStringExtra("selectedUserId");
            int count = taggedFriendsID.isEmpty() ? 0 : taggedFriendsID.split(",").length;
            btnTagFriendsCount.setText(String.valueOf(count));
            btnTagFriendsCount.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
        } else if (requestCode == 2200) {
            // Request 2200 passes the post screen's post_type up, defaulting to Video.
            setResult(RESULT_OK, new Intent().putExtra("post_type", data == null ? "Video" : data.getStringExtra("post_type")));
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // Releases the GL player's resources before the activity goes away.
        videoGLSurfaceView.release();
        if (mContext == this) mContext = null;
        super.onDestroy();
    }
}
