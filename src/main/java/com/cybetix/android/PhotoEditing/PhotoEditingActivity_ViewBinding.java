/*
 * Connects a PhotoEditingActivity to the views of its layout. The constructor looks up each
 * required view under a root view, stores it in the activity's fields, and attaches debounced
 * click listeners that forward taps to the activity's handler methods. Each view that gets a
 * listener is also kept in a private field here, so that unbind can later remove that listener.
 * Construction comes first and unbind may run only once: it nulls target, and a second call throws
 * IllegalStateException.
 */
package com.cybetix.android.PhotoEditing;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cybetix.android.PhotoEditing.PhotoEditorLibrary.PhotoEditorView;
import com.cybetix.android.R;

public class PhotoEditingActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled in. unbind sets it to null, and that null is how a
   * repeated unbind is detected.
   */
  private PhotoEditingActivity target;

  /**
   * Views that got click listeners are held in these fields so unbind can clear the listeners.
   * Back, undo and redo have no activity field, so these fields are the only references to them.
   */
  private View saveImageView;

  private View textIconView;

  private View brushView;

  private View filtersView;

  private View adjustmentView;

  private View blurView;

  private View emojiView;

  private View cropView;

  private View rotateView;

  private View tagFriendsView;

  private View backView;

  private View undoView;

  private View redoView;

  @UiThread
  public PhotoEditingActivity_ViewBinding(PhotoEditingActivity target) {
    // Uses the window's decor view as the search root, so every id looked up below must already be
    // in the activity's content. That means this runs after the layout has been set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PhotoEditingActivity_ViewBinding(final PhotoEditingActivity target, View source) {
    this.target = target;

    // One variable is reused for each clickable view. The view is found, cast into the activity
    // field where one exists, remembered in the matching private field, and then given a listener.
    View view;
    target.mPhotoEditorView = Utils.findRequiredViewAsType(source, R.id.photoEditorView, "field 'mPhotoEditorView'", PhotoEditorView.class);
    target.tvStrip = Utils.findRequiredViewAsType(source, R.id.tvStrip, "field 'tvStrip'", TextView.class);
    target.rootView = Utils.findRequiredViewAsType(source, R.id.rootView, "field 'rootView'", RelativeLayout.class);
    target.flContainer = Utils.findRequiredViewAsType(source, R.id.flContainer, "field 'flContainer'", FrameLayout.class);
    target.rlImageContainer = Utils.findRequiredViewAsType(source, R.id.rlImageContainer, "field 'rlImageContainer'", RelativeLayout.class);
    target.relativeStatusBar = Utils.findRequiredViewAsType(source, R.id.relativeStatusBar, "field 'relativeStatusBar'", RelativeLayout.class);
    target.relativeBottomNavigationBar = Utils.findRequiredViewAsType(source, R.id.relativeBottomNavigationBar, "field 'relativeBottomNavigationBar'", RelativeLayout.class);
    target.tvSelectedName = Utils.findRequiredViewAsType(source, R.id.tvSelectedName, "field 'tvSelectedName'", TextView.class);
    // findRequiredView plus castView replaces findRequiredViewAsType because the same view also
    // needs a listener. The description names both the field and the method for the error raised
    // when the id is not found.
    view = Utils.findRequiredView(source, R.id.ivSaveImage, "field 'ivSaveImage' and method 'onClickSaveImage'");
    target.ivSaveImage = Utils.castView(view, R.id.ivSaveImage, "field 'ivSaveImage'", ImageView.class);
    saveImageView = view;
    // The debouncing listener drops clicks that come in quick succession, so one tap triggers the
    // handler only once. The anonymous class captures target from the constructor parameter, not
    // from this.target.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSaveImage();
      }
    });
    view = Utils.findRequiredView(source, R.id.ivText, "field 'ivText' and method 'onClickText'");
    target.ivText = Utils.castView(view, R.id.ivText, "field 'ivText'", ImageView.class);
    textIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickText();
      }
    });
    view = Utils.findRequiredView(source, R.id.ivBrush, "field 'ivBrush' and method 'onClickBrush'");
    target.ivBrush = Utils.castView(view, R.id.ivBrush, "field 'ivBrush'", ImageView.class);
    brushView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBrush();
      }
    });
    view = Utils.findRequiredView(source, R.id.ivFilters, "field 'ivFilters' and method 'onClickFilters'");
    target.ivFilters = Utils.castView(view, R.id.ivFilters, "field 'ivFilters'", ImageView.class);
    filtersView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickFilters();
      }
    });
    view = Utils.findRequiredView(source, R.id.ivAdjustment, "field 'ivAdjustment' and method 'onClickAdjustment'");
    target.ivAdjustment = Utils.castView(view, R.id.ivAdjustment, "field 'ivAdjustment'", ImageView.class);
    adjustmentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickAdjustment();
      }
    });
    // ivSticker is bound to a field but gets no click listener here, unlike the tool icons around
    // it.
    target.ivSticker = Utils.findRequiredViewAsType(source, R.id.ivSticker, "field 'ivSticker'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ivBlur, "field 'ivBlur' and method 'onClickBlur'");
    target.ivBlur = Utils.castView(view, R.id.ivBlur, "field 'ivBlur'", ImageView.class);
    blurView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBlur();
      }
    });
    view = Utils.findRequiredView(source, R.id.ivSmiles, "field 'ivSmiles' and method 'onClickEmoji'");
    target.ivSmiles = Utils.castView(view, R.id.ivSmiles, "field 'ivSmiles'", ImageView.class);
    emojiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEmoji();
      }
    });
    view = Utils.findRequiredView(source, R.id.ivCrop, "field 'ivCrop' and method 'onClickCrop'");
    target.ivCrop = Utils.castView(view, R.id.ivCrop, "field 'ivCrop'", ImageView.class);
    cropView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickCrop();
      }
    });
    view = Utils.findRequiredView(source, R.id.ivRotate, "field 'ivRotate' and method 'onClickRotate'");
    target.ivRotate = Utils.castView(view, R.id.ivRotate, "field 'ivRotate'", ImageView.class);
    rotateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickRotate();
      }
    });
    view = Utils.findRequiredView(source, R.id.ivTagFriends, "field 'ivTagFriends' and method 'onClickTagFriends'");
    target.ivTagFriends = Utils.castView(view, R.id.ivTagFriends, "field 'ivTagFriends'", ImageView.class);
    tagFriendsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickTagFriends();
      }
    });
    target.imageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", ImageView.class);
    target.tempImageView = Utils.findRequiredViewAsType(source, R.id.tempImageView, "field 'tempImageView'", ImageView.class);
    target.btnTagFriendsCount = Utils.findRequiredViewAsType(source, R.id.btnTagFriendsCount, "field 'btnTagFriendsCount'", Button.class);
    // Back, undo and redo are bound only for their click handlers. The activity gets no field for
    // them.
    view = Utils.findRequiredView(source, R.id.back, "method 'onClickBack'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.ivUndo, "method 'onClickUndo'");
    undoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickUndo();
      }
    });
    view = Utils.findRequiredView(source, R.id.ivRedo, "method 'onClickRedo'");
    redoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickRedo();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // target is copied to a local and the field is cleared before any other work. A repeated call
    // then fails at the null check instead of touching the views again.
    PhotoEditingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's view fields drops its references to the old view tree. Activity code
    // that reads them after unbind gets null.
    target.mPhotoEditorView = null;
    target.tvStrip = null;
    target.rootView = null;
    target.flContainer = null;
    target.rlImageContainer = null;
    target.relativeStatusBar = null;
    target.relativeBottomNavigationBar = null;
    target.tvSelectedName = null;
    target.ivSaveImage = null;
    target.ivText = null;
    target.ivBrush = null;
    target.ivFilters = null;
    target.ivAdjustment = null;
    target.ivSticker = null;
    target.ivBlur = null;
    target.ivSmiles = null;
    target.ivCrop = null;
    target.ivRotate = null;
    target.ivTagFriends = null;
    target.imageView = null;
    target.tempImageView = null;
    target.btnTagFriendsCount = null;

    // Each listener is removed before its field is cleared. The listeners hold the activity, so
    // leaving them on the views would keep the activity reachable from the view tree.
    saveImageView.setOnClickListener(null);
    saveImageView = null;
    textIconView.setOnClickListener(null);
    textIconView = null;
    brushView.setOnClickListener(null);
    brushView = null;
    filtersView.setOnClickListener(null);
    filtersView = null;
    adjustmentView.setOnClickListener(null);
    adjustmentView = null;
    blurView.setOnClickListener(null);
    blurView = null;
    emojiView.setOnClickListener(null);
    emojiView = null;
    cropView.setOnClickListener(null);
    cropView = null;
    rotateView.setOnClickListener(null);
    rotateView = null;
    tagFriendsView.setOnClickListener(null);
    tagFriendsView = null;
    backView.setOnClickListener(null);
    backView = null;
    undoView.setOnClickListener(null);
    undoView = null;
    redoView.setOnClickListener(null);
    redoView = null;
  }
}
