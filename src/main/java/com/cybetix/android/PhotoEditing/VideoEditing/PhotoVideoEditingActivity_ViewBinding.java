/*
 * Connects a PhotoVideoEditingActivity to its inflated layout and later disconnects it. The
 * constructor finds each required view by resource id under a source view, casts it to its widget
 * type and stores it in a field of the activity. For views that act as buttons, it also keeps the
 * view in a private field here and sets a click listener that calls the matching handler method on
 * the activity. unbind reverses this: it clears the activity's view fields, removes every
 * listener, drops the kept views, and is allowed to succeed only once per binding.
 */
package com.cybetix.android.PhotoEditing.VideoEditing;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cybetix.android.PhotoEditing.PhotoEditorLibrary.PhotoEditorView;
import com.cybetix.android.R;

import org.wysaid.view.VideoPlayerGLSurfaceView;

/**
 * One binding object serves one activity instance; target stays set from construction until
 * unbind, and unbind uses it as the marker of whether bindings are still live.
 */
public class PhotoVideoEditingActivity_ViewBinding implements Unbinder {
  private PhotoVideoEditingActivity target;

  /**
   * Each of these fields holds a view that received a click listener, so unbind can remove that
   * listener later; they are not exposed to the activity.
   */
  private View saveImageClickView;

  private View saveImage1ClickView;

  private View muteClickView;

  private View textClickView;

  private View brushClickView;

  private View filtersClickView;

  private View trimClickView;

  private View blurClickView;

  private View smilesClickView;

  private View tagFriendsClickView;

  private View videoClickView;

  private View backClickView;

  private View undoClickView;

  private View redoClickView;

  /**
   * Binds against the window's decor view, so every id in the content layout can be found; the
   * content view must already be set, otherwise the required lookups fail.
   */
  @UiThread
  public PhotoVideoEditingActivity_ViewBinding(PhotoVideoEditingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PhotoVideoEditingActivity_ViewBinding(final PhotoVideoEditingActivity target, View source) {
    this.target = target;

    // Reused for each clickable view, because the same view is both cast into an activity field
    // and given a listener.
    View view;
    // findRequiredViewAsType fails with an exception, using the quoted description in its message,
    // when the id is absent or the view has another type; a layout missing any of these ids
    // therefore stops the activity from binding at all.
    target.mPhotoEditorView = Utils.findRequiredViewAsType(source, R.id.photoEditorView, "field 'mPhotoEditorView'", PhotoEditorView.class);
    target.tvStrip = Utils.findRequiredViewAsType(source, R.id.tvStrip, "field 'tvStrip'", TextView.class);
    target.rootView = Utils.findRequiredViewAsType(source, R.id.rootView, "field 'rootView'", RelativeLayout.class);
    target.flContainer = Utils.findRequiredViewAsType(source, R.id.flContainer, "field 'flContainer'", FrameLayout.class);
    target.rlImageContainer = Utils.findRequiredViewAsType(source, R.id.rlImageContainer, "field 'rlImageContainer'", RelativeLayout.class);
    target.tvSelectedName = Utils.findRequiredViewAsType(source, R.id.tvSelectedName, "field 'tvSelectedName'", TextView.class);
    // Clickable views are looked up once as plain Views; castView then checks the type for the
    // activity field, and the same instance is kept here for the listener.
    view = Utils.findRequiredView(source, R.id.ivSaveImage, "field 'ivSaveImage' and method 'onClickSaveImage'");
    target.ivSaveImage = Utils.castView(view, R.id.ivSaveImage, "field 'ivSaveImage'", ImageView.class);
    saveImageClickView = view;
    // The debouncing listener drops a click that arrives before the main thread has finished
    // handling the previous one, so a fast double tap calls onClickSaveImage only once. The
    // anonymous class captures target, which is why unbind must remove it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickSaveImage();
      }
    });
    view = Utils.findRequiredView(source, R.id.ivSaveImage1, "field 'ivSaveImage1' and method 'onClickSaveImage1'");
    target.ivSaveImage1 = Utils.castView(view, R.id.ivSaveImage1, "field 'ivSaveImage1'", ImageView.class);
    saveImage1ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickSaveImage1();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_mute, "field 'ivMute' and method 'onMuteClick'");
    target.ivMute = Utils.castView(view, R.id.iv_mute, "field 'ivMute'", ImageView.class);
    muteClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onMuteClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.ivText, "field 'ivText' and method 'onClickText'");
    target.ivText = Utils.castView(view, R.id.ivText, "field 'ivText'", ImageView.class);
    textClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickText();
      }
    });
    view = Utils.findRequiredView(source, R.id.ivBrush, "field 'ivBrush' and method 'onClickBrush'");
    target.ivBrush = Utils.castView(view, R.id.ivBrush, "field 'ivBrush'", ImageView.class);
    brushClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickBrush();
      }
    });
    view = Utils.findRequiredView(source, R.id.ivFilters, "field 'ivFilters' and method 'onClickFilters'");
    target.ivFilters = Utils.castView(view, R.id.ivFilters, "field 'ivFilters'", ImageView.class);
    filtersClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickFilters();
      }
    });
    view = Utils.findRequiredView(source, R.id.ivTrim, "field 'ivTrim' and method 'onClickTrim'");
    target.ivTrim = Utils.castView(view, R.id.ivTrim, "field 'ivTrim'", ImageView.class);
    trimClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickTrim();
      }
    });
    // The sticker view is bound as a field only; no click handler is attached to it here.
    target.ivSticker = Utils.findRequiredViewAsType(source, R.id.ivSticker, "field 'ivSticker'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ivBlur, "field 'ivBlur' and method 'onClickBlur'");
    target.ivBlur = Utils.castView(view, R.id.ivBlur, "field 'ivBlur'", ImageView.class);
    blurClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickBlur();
      }
    });
    view = Utils.findRequiredView(source, R.id.ivSmiles, "field 'ivSmiles' and method 'onClickEmoji'");
    target.ivSmiles = Utils.castView(view, R.id.ivSmiles, "field 'ivSmiles'", ImageView.class);
    smilesClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickEmoji();
      }
    });
    view = Utils.findRequiredView(source, R.id.ivTagFriends, "field 'ivTagFriends' and method 'onClickTagFriends'");
    target.ivTagFriends = Utils.castView(view, R.id.ivTagFriends, "field 'ivTagFriends'", ImageView.class);
    tagFriendsClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickTagFriends();
      }
    });
    // The video surface is clickable too: a tap on the playing video goes to onClickVideo.
    view = Utils.findRequiredView(source, R.id.videoGLSurfaceView, "field 'videoGLSurfaceView' and method 'onClickVideo'");
    target.videoGLSurfaceView = Utils.castView(view, R.id.videoGLSurfaceView, "field 'videoGLSurfaceView'", VideoPlayerGLSurfaceView.class);
    videoClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickVideo();
      }
    });
    // These views are plain fields with no listeners, so unbind only nulls them.
    target.btnTagFriendsCount = Utils.findRequiredViewAsType(source, R.id.btnTagFriendsCount, "field 'btnTagFriendsCount'", Button.class);
    target.tvTimeOfVideo = Utils.findRequiredViewAsType(source, R.id.tvTimeOfVideo, "field 'tvTimeOfVideo'", TextView.class);
    target.llTimeSection = Utils.findRequiredViewAsType(source, R.id.llTimeSection, "field 'llTimeSection'", LinearLayout.class);
    target.rlMusicLayout = Utils.findRequiredViewAsType(source, R.id.rlMusicLayout, "field 'rlMusicLayout'", RelativeLayout.class);
    target.llAddAudio = Utils.findRequiredViewAsType(source, R.id.llAddAudio, "field 'llAddAudio'", LinearLayout.class);
    target.llAddAudioSelected = Utils.findRequiredViewAsType(source, R.id.llAddAudioSelected, "field 'llAddAudioSelected'", LinearLayout.class);
    target.frameLayout = Utils.findRequiredViewAsType(source, R.id.frameLayout, "field 'frameLayout'", FrameLayout.class);
    target.rlFrameContainer = Utils.findRequiredViewAsType(source, R.id.rlFrameContainer, "field 'rlFrameContainer'", RelativeLayout.class);
    target.tvTxtLabel = Utils.findRequiredViewAsType(source, R.id.tvTxtLabel, "field 'tvTxtLabel'", TextView.class);
    // Back, undo and redo have no field in the activity; the only reference to them is kept here,
    // for removing their listeners.
    view = Utils.findRequiredView(source, R.id.ivBack, "method 'onClickBack'");
    backClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.ivUndo, "method 'onClickUndo'");
    undoClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickUndo();
      }
    });
    view = Utils.findRequiredView(source, R.id.ivRedo, "method 'onClickRedo'");
    redoClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickRedo();
      }
    });
  }

  /**
   * Subclasses that override unbind must call this version, otherwise the activity fields and
   * listeners stay in place.
   */
  @Override
  @CallSuper
  public void unbind() {
    // Reads target into a local variable before clearing the field, so the nulling steps below
    // still reach the activity.
    PhotoVideoEditingActivity target = this.target;
    // A second call finds target already null and throws, so callers must unbind exactly once,
    // usually when the activity is destroyed.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this point any activity code that reads these fields gets null, so code running after
    // unbind (for example a late callback) must not touch the views.
    target.mPhotoEditorView = null;
    target.tvStrip = null;
    target.rootView = null;
    target.flContainer = null;
    target.rlImageContainer = null;
    target.tvSelectedName = null;
    target.ivSaveImage = null;
    target.ivSaveImage1 = null;
    target.ivMute = null;
    target.ivText = null;
    target.ivBrush = null;
    target.ivFilters = null;
    target.ivTrim = null;
    target.ivSticker = null;
    target.ivBlur = null;
    target.ivSmiles = null;
    target.ivTagFriends = null;
    target.videoGLSurfaceView = null;
    target.btnTagFriendsCount = null;
    target.tvTimeOfVideo = null;
    target.llTimeSection = null;
    target.rlMusicLayout = null;
    target.llAddAudio = null;
    target.llAddAudioSelected = null;
    target.frameLayout = null;
    target.rlFrameContainer = null;
    target.tvTxtLabel = null;

    // Clearing each listener before dropping the view stops the views from holding the anonymous
    // listeners, which capture the activity, so a destroyed activity is not kept alive through its
    // views. These calls assume the constructor finished; every kept view must be non-null here.
    saveImageClickView.setOnClickListener(null);
    saveImageClickView = null;
    saveImage1ClickView.setOnClickListener(null);
    saveImage1ClickView = null;
    muteClickView.setOnClickListener(null);
    muteClickView = null;
    textClickView.setOnClickListener(null);
    textClickView = null;
    brushClickView.setOnClickListener(null);
    brushClickView = null;
    filtersClickView.setOnClickListener(null);
    filtersClickView = null;
    trimClickView.setOnClickListener(null);
    trimClickView = null;
    blurClickView.setOnClickListener(null);
    blurClickView = null;
    smilesClickView.setOnClickListener(null);
    smilesClickView = null;
    tagFriendsClickView.setOnClickListener(null);
    tagFriendsClickView = null;
    videoClickView.setOnClickListener(null);
    videoClickView = null;
    // The back, undo and redo listeners are removed in the same way, even though the activity has
    // no fields for these views.
    backClickView.setOnClickListener(null);
    backClickView = null;
    undoClickView.setOnClickListener(null);
    undoClickView = null;
    redoClickView.setOnClickListener(null);
    redoClickView = null;
  }
}
