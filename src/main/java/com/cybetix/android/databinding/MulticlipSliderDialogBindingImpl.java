/*
 * Builds the working binding for multiclip_slider_dialog. The constructor maps the view tree into
 * a slot array and passes the views to the abstract parent in its parameter order. It then tags
 * the root and marks the binding dirty. invalidateAll, hasPendingBindings and executeBindings
 * share the dirty flags under a lock on this. With no variables, setVariable stores nothing and
 * executeBindings only resets the flags.
 */
package com.cybetix.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.cybetix.android.R;

public class MulticlipSliderDialogBindingImpl extends MulticlipSliderDialogBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    // Eleven ids take slots 1 to 11 and the root LinearLayout takes slot 0, which makes the 12
    // passed to mapBindings.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.view_transparent, 1);
    sViewsWithIds.put(R.id.dialog, 2);
    sViewsWithIds.put(R.id.btnClose, 3);
    sViewsWithIds.put(R.id.tvMacDuration, 4);
    sViewsWithIds.put(R.id.tvProgress, 5);
    sViewsWithIds.put(R.id.llSeekbar, 6);
    sViewsWithIds.put(R.id.llSeekbar1, 7);
    sViewsWithIds.put(R.id.seekbar1, 8);
    sViewsWithIds.put(R.id.seekbar2, 9);
    sViewsWithIds.put(R.id.bubbleSeekbar, 10);
    sViewsWithIds.put(R.id.tv_start_shooting, 11);
  }
  /**
   * Non-zero from the start, so hasPendingBindings is true before any pass has run.
   */
  private long mDirtyFlags = -1L;
  // views
  @NonNull
  private final LinearLayout mboundView0;

  public MulticlipSliderDialogBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
  }
  private MulticlipSliderDialogBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // The arguments follow parameter order, not slot order. For example, btnClose is slot 3 but
    // comes first, and view_transparent is slot 1 but comes last. Renumbering a slot means
    // updating its cast here.
    super(bindingComponent, root, 0
        , (android.widget.ImageView) bindings[3]
        , (com.xw.repo.BubbleSeekBar) bindings[10]
        , (android.widget.RelativeLayout) bindings[2]
        , (android.widget.LinearLayout) bindings[6]
        , (android.widget.FrameLayout) bindings[7]
        , (android.widget.SeekBar) bindings[8]
        , (android.widget.SeekBar) bindings[9]
        , (android.widget.TextView) bindings[4]
        , (android.widget.TextView) bindings[5]
        , (android.widget.TextView) bindings[11]
        , (android.view.View) bindings[1]
        );
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    // Removes the root tag that mapBindings used, so setRootTag can store this binding there.
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Any non-zero value marks the binding as pending, and requestRebind schedules the pass
        // that calls executeBindings.
        mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    // Returns true for every id and every object and stores nothing, because this binding holds no
    // variable fields.
    boolean variableSet = true;
    return variableSet;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
        // The flags are swapped to zero under the lock, so hasPendingBindings turns false until
        // the next invalidateAll.
        dirtyFlags = mDirtyFlags;
        mDirtyFlags = 0;
    }
    // batch finished
  }
  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observable fields were registered (count 0), so there is nothing to react to.
    return false;
  }
}
