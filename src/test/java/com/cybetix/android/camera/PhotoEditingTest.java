/*
 * Tests the photo editor, which each test opens through openEditor. That helper writes a 40×20
 * PNG, asks CommonUtils to start editing from a bare activity and builds the editor from the
 * intent it started. Results are read from the editor's static mFinalBitmap and mFilterBitmap, and
 * from the views and intents it produces. The GIF tests start TestBackend first and wait on it
 * until lists or layers arrive. pickFirstGif is package-visible and static so it can be reused,
 * and it also checks the contrast of the dialog's text against its background.
 */
package com.cybetix.android.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cybetix.android.Activity.PostFeaturedActivity;
import com.cybetix.android.PhotoEditing.ImageCroppingActivity;
import com.cybetix.android.PhotoEditing.PhotoEditingActivity;
import com.cybetix.android.R;
import com.cybetix.android.Retrofit.ApiClient;
import com.cybetix.android.Screen;
import com.cybetix.android.TestBackend;
import com.cybetix.android.Utility.CommonUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import androidx.core.graphics.ColorUtils;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.resource.gif.GifDrawable;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/** Job: edit a captured photo (rotate, crop, filters, a GIF) and hand it to the post screen. */
@RunWith(RobolectricTestRunner.class)
public class PhotoEditingTest {
    private PhotoEditingActivity openEditor(File photo) throws Exception {
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // The photo is twice as wide as high, so a turn or a square crop shows up in the
            // dimensions alone.
            Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Activity camera = Robolectric.buildActivity(Activity.class).setup().get();
        // The request code passed is 0, and the start is read back as a start for result.
        CommonUtils.callImageEditingActivity(camera, photo.getPath(), 0);
        Intent open = shadowOf(camera).getNextStartedActivityForResult().intent;
        return Robolectric.buildActivity(PhotoEditingActivity.class, open).setup().get();
    }

    @Test
    public void rotatedPhotoGoesToThePostScreen() throws Exception {
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "shot.png");
        PhotoEditingActivity editor = openEditor(photo);

        // Touching rotate opens its tools, and one right turn must swap the sides, from 40×20 to
        // 20×40.
        Screen.touch(editor.findViewById(R.id.ivRotate));
        shadowOf(Looper.getMainLooper()).idle();
        Screen.touch(editor.findViewById(R.id.llRotateRight));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(20, PhotoEditingActivity.mFinalBitmap.getWidth());
        assertEquals(40, PhotoEditingActivity.mFinalBitmap.getHeight());

        // The label beside the save icon is the second child of the icon's parent and must read
        // "Done".
        assertEquals("Done", ((TextView) ((ViewGroup) editor.findViewById(R.id.ivSaveImage).getParent()).getChildAt(1)).getText().toString());
        Screen.touch(editor.findViewById(R.id.ivSaveImage));
        shadowOf(Looper.getMainLooper()).idle();
        // Saving must start the post screen with post_type "Image", the original path and a
        // non-empty edited file.
        Intent post = shadowOf(editor).getNextStartedActivity();
        assertEquals(PostFeaturedActivity.class.getName(), post.getComponent().getClassName());
        assertEquals("Image", post.getStringExtra("post_type"));
        assertEquals(photo.getPath(), post.getStringExtra("original_image_path"));
        assertTrue(new File(post.getStringExtra("edited_image_path")).length() > 0);
    }

    @Test
    public void squareCropReplacesThePhoto() throws Exception {
        PhotoEditingActivity editor = openEditor(new File(RuntimeEnvironment.getApplication().getCacheDir(), "crop.png"));
        Screen.touch(editor.findViewById(R.id.ivCrop));
        // The crop screen is started for a result, built by the test and then answered back into
        // the editor.
        ShadowActivity.IntentForResult crop = shadowOf(editor).getNextStartedActivityForResult();
        ImageCroppingActivity cropping = Robolectric.buildActivity(ImageCroppingActivity.class, crop.intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView presets = cropping.findViewById(R.id.rvCropPreviews);
        // Preset 1 is the square one, so 40×20 becomes 20×20, the largest square the 20 px height
        // allows.
        Screen.touch(presets.getChildAt(1).findViewById(R.id.ivThumb));
        Screen.touch(cropping.findViewById(R.id.tvSave));
        // Passes the cropping screen's result code and intent back to the editor, as the system
        // would when the crop screen finishes.
        shadowOf(editor).receiveResult(crop.intent, shadowOf(cropping).getResultCode(), shadowOf(cropping).getResultIntent());
        assertEquals(20, PhotoEditingActivity.mFilterBitmap.getWidth());
        assertEquals(20, PhotoEditingActivity.mFilterBitmap.getHeight());
    }

    @Test
    public void photoGoesThroughTwoFilters() throws Exception {
        PhotoEditingActivity editor = openEditor(new File(RuntimeEnvironment.getApplication().getCacheDir(), "filter.png"));
        Screen.touch(editor.findViewById(R.id.ivFilters));
        // One 100 ms frame lays out the thumbnail strip, so its first cell has a width.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        RecyclerView thumbs = editor.findViewById(R.id.rvThumbnails);
        TextView original = thumbs.getChildAt(0).findViewById(R.id.tvFilterName);
        assertEquals("Original", original.getText().toString());
        assertTrue(original.isShown() && original.getWidth() > 0);
        // Seven entries, the first being "Original".
        assertEquals(7, thumbs.getAdapter().getItemCount());
        // Filters 1 and then 3 must each yield a new bitmap, different from the final one and from
        // the filter before.
        Screen.touch(thumbs.getChildAt(1));
        Bitmap bright = PhotoEditingActivity.mFilterBitmap;
        Screen.touch(thumbs.getChildAt(3));
        assertNotSame(PhotoEditingActivity.mFinalBitmap, bright);
        assertNotSame(bright, PhotoEditingActivity.mFilterBitmap);
    }

    @Test
    public void gifPickedInTheEmojiDialogIsAddedToThePhoto() throws Exception {
        TestBackend.start();
        PhotoEditingActivity editor = openEditor(new File(RuntimeEnvironment.getApplication().getCacheDir(), "gif.png"));
        pickFirstGif(editor);
        ViewGroup layers = editor.findViewById(R.id.photoEditorView);
        // Exactly one layer may be added, and it must be an image view showing a GifDrawable.
        TestBackend.await(() -> layers.getChildCount() == 1 && ((ImageView) layers.getChildAt(0)).getDrawable() instanceof GifDrawable);
    }

    @Test
    public void brushAfterUndoAndRedoKeepsOneDrawingLayer() throws Exception {
        PhotoEditingActivity editor = openEditor(new File(RuntimeEnvironment.getApplication().getCacheDir(), "draw.png"));
        ViewGroup layers = editor.findViewById(R.id.photoEditorView);
        // Brush, undo, redo, brush: opening the brush again must reuse the drawing layer, so there
        // is still one child.
        for (int id : new int[]{R.id.ivBrush, R.id.ivUndo, R.id.ivRedo, R.id.ivBrush}) Screen.touch(editor.findViewById(id));
        assertEquals(1, layers.getChildCount());
    }

    @Test
    public void gifTabListsEachGifOnceAfterAnotherTab() throws Exception {
        TestBackend.start();
        PhotoEditingActivity editor = openEditor(new File(RuntimeEnvironment.getApplication().getCacheDir(), "tabs.png"));
        Screen.touch(editor.findViewById(R.id.ivSmiles));
        Dialog smiles = ((DialogFragment) editor.getSupportFragmentManager().findFragmentByTag("SmilesDialogFragment")).requireDialog();
        RecyclerView gifs = smiles.findViewById(R.id.rvSmiles);
        // The OkHttp dispatcher behind ApiClient tells when requests have finished, not just when
        // the first items have shown up.
        okhttp3.Dispatcher net = ((okhttp3.OkHttpClient) ApiClient.getClient().callFactory()).dispatcher();
        // No running calls and a non-empty list means the trending load has settled.
        TestBackend.await(() -> net.runningCallsCount() == 0 && gifs.getAdapter().getItemCount() > 0);
        int trending = gifs.getAdapter().getItemCount();
        // Moving to stickers and back to the GIF tab reloads it. An equal count shows nothing was
        // appended twice.
        Screen.touch(smiles, R.id.tvStickers);
        Screen.touch(smiles, R.id.tvGiphy);
        TestBackend.await(() -> net.runningCallsCount() == 0 && gifs.getAdapter().getItemCount() > 0);
        assertEquals(trending, gifs.getAdapter().getItemCount());
    }

    /** The editor's smiles button, then the first GIF that the GIF tab lists, touched once the list has come. */
    static void pickFirstGif(FragmentActivity editor) throws Exception {
        Screen.touch(editor.findViewById(R.id.ivSmiles));
        // The dialog belongs to the fragment tagged "SmilesDialogFragment", and its list is read
        // from that dialog.
        Dialog smiles = ((DialogFragment) editor.getSupportFragmentManager().findFragmentByTag("SmilesDialogFragment")).requireDialog();
        RecyclerView gifs = smiles.findViewById(R.id.rvSmiles);
        TestBackend.await(() -> gifs.getAdapter().getItemCount() > 0);
        // Laying out the dialog gives its views real sizes and positions for the checks and the
        // touch below.
        Screen.layOut(smiles);
        // Its words read on its own body, over either editor.
        View body = ((DialogFragment) editor.getSupportFragmentManager().findFragmentByTag("SmilesDialogFragment")).requireView();
        // The background must be a plain color so its value can be compared with the text color.
        assertTrue(body.getBackground() instanceof ColorDrawable);
        for (int id : new int[]{R.id.tvTitle, R.id.tvTrendingLabel}) {
            TextView words = body.findViewById(id);
            // Title and trending label must each reach a contrast ratio of at least 4.5:1 against
            // that color, the usual minimum for normal text.
            assertTrue(ColorUtils.calculateContrast(words.getCurrentTextColor(), ((ColorDrawable) body.getBackground()).getColor()) >= 4.5);
        }
        // Touches the view holding adapter position 0, not child 0, so the first GIF is picked
        // even if the list has scrolled.
        Screen.touch(gifs.findViewHolderForAdapterPosition(0).itemView);
    }
}
