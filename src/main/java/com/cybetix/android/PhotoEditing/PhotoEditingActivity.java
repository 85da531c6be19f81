/*
 * The activity decodes the file at media_url into two static bitmaps and shows it. Tool fragments,
 * dialogs and other screens then change the picture or add overlay views to mPhotoEditorView. The
 * layers and redo lists track those views for undo and redo. Crop and colour adjustment run as
 * separate activities; on RESULT_OK this activity shows whatever mFinalBitmap then holds. Saving
 * draws the whole image container into one bitmap, stores it and opens the post screen, and that
 * screen's RESULT_OK is passed back to this activity's own caller.
 */
package com.cybetix.android.PhotoEditing;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.cybetix.android.Activity.PostFeaturedActivity;
import com.cybetix.android.Activity.SelectFriendsActivity;
import com.cybetix.android.PhotoEditing.PhotoEditorLibrary.PhotoEditorView;
import com.cybetix.android.R;
import com.cybetix.android.Utility.CommonUtils;

import java.util.ArrayList;

import butterknife.ButterKnife;

/** Edits a photo (crop, adjust, filters, rotate, draw, text, stickers, GIFs) and hands it to the post screen. */
public class PhotoEditingActivity extends AppCompatActivity {
    /**
     * These bitmaps are static and are shared with other screens. onClickCrop copies mFilterBitmap
     * into mFinalBitmap before starting the crop screen. A RESULT_OK for request 101 or 102 shows
     * mFinalBitmap and copies it into mFilterBitmap. Filters change only mFilterBitmap.
     */
    public static Bitmap mFinalBitmap, mFilterBitmap;
    /**
     * Set to the typeface of the last text layer added, and only then. Because it is static, it
     * outlives the activity.
     */
    public static Typeface updatedTypeFace;
    PhotoEditorView mPhotoEditorView;
    TextView tvStrip, tvSelectedName;
    RelativeLayout rootView, rlImageContainer, relativeStatusBar, relativeBottomNavigationBar;
    FrameLayout flContainer;
    ImageView ivSaveImage, ivText, ivBrush, ivFilters, ivAdjustment, ivSticker, ivBlur, ivSmiles, ivCrop, ivRotate, ivTagFriends, imageView, tempImageView;
    Button btnTagFriendsCount;
    /**
     * layers holds the overlay views in the order they were added, so the last one is what undo
     * removes. redo holds undone views, and the last one undone comes back first.
     */
    private final ArrayList<View> layers = new ArrayList<>(), redo = new ArrayList<>();
    /**
     * The one brush layer that every brush session reuses. A null value means the next brush tap
     * creates and adds a new one.
     */
    private DrawingView drawingView;
    /**
     * Comma-separated ids from the friend picker, empty when nobody is tagged. They go back to the
     * picker as SelectedUsersIds and on to the post screen.
     */
    private String mediaUrl, taggedFriendsID = "";
    private int orientation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_editing);
        ButterKnife.bind(this);
        mediaUrl = getIntent().getStringExtra("media_url");
        orientation = getIntent().getIntExtra("orientation", 0);
        // Both fields start as the same decoded bitmap object and stay the same object until a
        // tool replaces one of them.
        mFinalBitmap = mFilterBitmap = BitmapFactory.decodeFile(mediaUrl);
        imageView.setImageBitmap(mFinalBitmap);
    }

    /**
     * Replaces whatever tool fragment is in flContainer and sets the tool label. commitNow applies
     * the transaction before returning.
     */
    private void showTool(Fragment fragment, String name) {
        tvSelectedName.setText(name);
        getSupportFragmentManager().beginTransaction().replace(R.id.flContainer, fragment).commitNow();
    }

    /**
     * Every overlay fills the editor canvas. Pushing the view onto layers and clearing redo means
     * a redo can only bring back layers undone since the last new one.
     */
    private void addLayer(View layer) {
        mPhotoEditorView.addView(layer, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        layers.add(layer);
        redo.clear();
    }

    /**
     * Puts the new bitmap into both fields, so later filters, blur and rotate start from it.
     */
    private void showImage(Bitmap bitmap) {
        mFinalBitmap = mFilterBitmap = bitmap;
        imageView.setImageBitmap(bitmap);
    }

    public void onClickText() {
        TextEditorDialog dialog = TextEditorDialog.getInstance("", 0, false, false);
        // Each non-blank entry becomes a new centred 28sp text layer. Text that is empty or only
        // whitespace adds nothing.
        dialog.setOnTextLayerCallback((inputText, colorCode, isUpdate, isClassicText, typeFace) -> {
            if (inputText.trim().isEmpty()) return;
            updatedTypeFace = typeFace;
            TextView text = new TextView(this);
            text.setText(inputText);
            text.setTextColor(colorCode);
            text.setTypeface(typeFace);
            text.setTextSize(28);
            text.setGravity(android.view.Gravity.CENTER);
            addLayer(text);
        });
        dialog.show(getFragmentManager(), "TextEditorDialog");
    }

    public void onClickBrush() {
        // A drawing layer is created and pushed onto layers only when none exists, for example on
        // first use or after undo removed it.
        if (drawingView == null) addLayer(drawingView = new DrawingView(this));
        DrawFragment fragment = new DrawFragment();
        // The fragment sends colour, opacity, size, brush and eraser choices straight to the
        // drawing layer.
        fragment.setPropertiesChangeListener(drawingView);
        showTool(fragment, "Draw");
    }

    public void onClickFilters() {
        ImageFiltersFragment fragment = new ImageFiltersFragment();
        // Only mFilterBitmap and the shown image change, so mFinalBitmap keeps the older picture
        // until crop or showImage overwrites it.
        fragment.setOnImageFiltersListener(bitmap -> {
            mFilterBitmap = bitmap;
            imageView.setImageBitmap(bitmap);
        });
        showTool(fragment, "Filters");
    }

    public void onClickAdjustment() {
        // Request 101. The adjustment screen is given only the orientation, and its result is read
        // from mFinalBitmap in onActivityResult.
        startActivityForResult(new Intent(this, ColorAdjustmentActivity.class).putExtra("orientation", orientation), 101);
    }

    public void onClickBlur() {
        // The blur shrinks the image to an eighth of its size and scales it back up with bilinear
        // filtering, so 1000x600 goes to 125x75 and back to 1000x600. Math.max keeps each side at
        // least 1 pixel for images under 8 pixels wide or tall.
        Bitmap small = Bitmap.createScaledBitmap(mFilterBitmap, Math.max(1, mFilterBitmap.getWidth() / 8), Math.max(1, mFilterBitmap.getHeight() / 8), true);
        // The blurred copy goes into both fields, so tapping blur again blurs the image further.
        showImage(Bitmap.createScaledBitmap(small, mFilterBitmap.getWidth(), mFilterBitmap.getHeight(), true));
    }

    public void onClickEmoji() {
        SmilesDialogFragment dialog = new SmilesDialogFragment();
        dialog.setSmilesListener(smile -> {
            TextView text = new TextView(this);
            text.setText(smile);
            text.setTextSize(48);
            text.setGravity(android.view.Gravity.CENTER);
            addLayer(text);
        });
        dialog.setStickerListener(sticker -> {
            ImageView image = new ImageView(this);
            image.setImageBitmap(sticker);
            image.setScaleType(ImageView.ScaleType.CENTER);
            addLayer(image);
        });
        dialog.setGiphyListener(gifUrl -> {
            ImageView gif = new ImageView(this);
            gif.setScaleType(ImageView.ScaleType.CENTER);
            // Glide loads the GIF asynchronously. The layer is added at once and fills in when
            // loading finishes.
            Glide.with(this).load(gifUrl).into(gif);
            addLayer(gif);
        });
        dialog.show(getSupportFragmentManager(), "SmilesDialogFragment");
    }

    public void onClickCrop() {
        // Hands the current filtered image to the crop screen through the static mFinalBitmap.
        mFinalBitmap = mFilterBitmap;
        startActivityForResult(new Intent(this, ImageCroppingActivity.class), 102);
    }

    public void onClickRotate() {
        RotationFragment fragment = new RotationFragment();
        // The listener receives no bitmap. It reshows whatever mFilterBitmap holds and copies it
        // into mFinalBitmap.
        fragment.setOnRotationListener(() -> showImage(mFilterBitmap));
        showTool(fragment, "Rotate");
    }

    public void onClickTagFriends() {
        Intent intent = new Intent(this, SelectFriendsActivity.class);
        // Request 103. The current tags go out as SelectedUsersIds, and the picker's answer comes
        // back under selectedUserId.
        intent.putExtra("message_already_added", "");
        intent.putExtra("SelectedUsersIds", taggedFriendsID);
        startActivityForResult(intent, 103);
    }

    public void onClickSaveImage() {
        // Captures what the container shows, the picture plus every overlay, at the container's
        // on-screen size. Math.max keeps both sides above zero before layout, because createBitmap
        // rejects a zero width or height.
        Bitmap result = Bitmap.createBitmap(Math.max(1, rlImageContainer.getWidth()), Math.max(1, rlImageContainer.getHeight()), Bitmap.Config.ARGB_8888);
        rlImageContainer.draw(new Canvas(result));
        Intent intent = new Intent(this, PostFeaturedActivity.class);
        intent.putExtra("post_type", "Image");
        intent.putExtra("orientation", orientation);
        intent.putExtra("StrTaggedFriendsID", taggedFriendsID);
        intent.putExtra("original_image_path", mediaUrl);
        // storeImage writes the capture, and the path it returns is sent next to the original
        // file's path.
        intent.putExtra("edited_image_path", CommonUtils.storeImage(result, this));
        // Request 1100. A RESULT_OK from the post screen closes this editor as well.
        startActivityForResult(intent, 1100);
    }

    public void onClickBack() {
        finish();
    }

    public void onClickUndo() {
        if (layers.isEmpty()) return;
        // The newest layer leaves the canvas and moves to redo. If it was the drawing layer,
        // drawingView is cleared so the next brush tap builds a fresh layer instead of drawing on
        // the removed view.
        View layer = layers.remove(layers.size() - 1);
        mPhotoEditorView.removeView(layer);
        if (layer == drawingView) drawingView = null;
        redo.add(layer);
    }

    public void onClickRedo() {
        if (redo.isEmpty()) return;
        View layer = redo.remove(redo.size() - 1);
        mPhotoEditorView.addView(layer);
        // Makes a restored drawing layer the brush target again.
        if (layer instanceof DrawingView) drawingView = (DrawingView) layer;
        layers.add(layer);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed result changes nothing.
        if (resultCode != RESULT_OK) return;
        // Crop (102) and adjustment (101) both come back through the static mFinalBitmap.
        if (requestCode == 101 || requestCode == 102) showImage(mFinalBitmap);
        else if (requestCode == 103) {
            // A missing intent or a missing extra both count as no tags.
            taggedFriendsID = data == null || data.getStringExtra("selectedUserId") == null ? "" : data.getStringExtra("selectedUserId");
            // "12,7,30" gives 3. The empty string is checked first because "".split(",") has
            // length 1.
            int count = taggedFriendsID.isEmpty() ? 0 : taggedFriendsID.split(",").length;
            btnTagFriendsCount.setText(String.valueOf(count));
            btnTagFriendsCount.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
        } else if (requestCode == 1100) {
            // Passes the post screen's post_type up to this activity's caller. It defaults to
            // Image when no data came back.
            setResult(RESULT_OK, new Intent().putExtra("post_type", data == null ? "Image" : data.getStringExtra("post_type")));
            finish();
        }
    }

    /** The brush layer: finger strokes in the chosen colour, opacity and size, or erasing. */
    public static class DrawingView extends View implements DrawFragment.Properties {
        /**
         * paths and paints are parallel lists. Stroke i is drawn with paints.get(i), a copy of the
         * brush taken when the stroke began, so later colour, size or eraser changes leave
         * finished strokes as they are.
         */
        private final ArrayList<Path> paths = new ArrayList<>();
        private final ArrayList<Paint> paints = new ArrayList<>();
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        public DrawingView(Context context) {
            super(context);
            // With its own software layer, eraser strokes in CLEAR mode make this view's pixels
            // transparent.
            setLayerType(LAYER_TYPE_SOFTWARE, null);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(10);
            paint.setColor(0xFFFFFFFF);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            // ACTION_DOWN starts a new stroke with a snapshot of the current brush. Every other
            // action, including ACTION_UP, extends the latest stroke to the touch point, and it is
            // ignored when there are no strokes yet.
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                Path path = new Path();
                path.moveTo(event.getX(), event.getY());
                paths.add(path);
                paints.add(new Paint(paint));
            } else if (!paths.isEmpty()) paths.get(paths.size() - 1).lineTo(event.getX(), event.getY());
            invalidate();
            // Returning true keeps the later events of the gesture coming to this view.
            return true;
        }

        @Override
        protected void onDraw(Canvas canvas) {
            // Strokes are drawn oldest first, so newer strokes and erasures cover older ones.
            for (int i = 0; i < paths.size(); i++) canvas.drawPath(paths.get(i), paints.get(i));
        }

        public void onColorChanged(int colorCode) {
            // Keeps the current alpha and takes only the RGB part of the new colour: alpha 128
            // with 0xFF00FF00 gives 0x8000FF00.
            paint.setColor((paint.getAlpha() << 24) | (colorCode & 0xFFFFFF));
        }

        public void onOpacityChanged(int opacity) {
            // Changes only the alpha, from 0 to 255, and keeps the RGB part. It affects strokes
            // started after this call.
            paint.setAlpha(opacity);
        }

        public void onBrushSizeChanged(int brushSize) {
            paint.setStrokeWidth(brushSize);
        }

        public void onBrushSelected(int brushSize) {
            // Removing the transfer mode switches the brush out of eraser mode.
            paint.setXfermode(null);
            paint.setStrokeWidth(brushSize);
        }

        public void onEraserSelected(int brushSize) {
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
            paint.setStrokeWidth(brushSize);
        }
    }
}
