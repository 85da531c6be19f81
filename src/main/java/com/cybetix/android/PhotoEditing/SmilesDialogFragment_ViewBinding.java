/*
 * Connects SmilesDialogFragment's annotated fields and click methods to views in its inflated
 * layout, and clears those links again in unbind. The constructor does all the lookups at once
 * against the root view it is given.
 */
package com.cybetix.android.PhotoEditing;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cybetix.android.R;

/**
 * Keeps the clickable views in its own fields so that unbind can detach their listeners after the
 * target's fields have been nulled.
 */
public class SmilesDialogFragment_ViewBinding implements Unbinder {
  private SmilesDialogFragment target;

  private View tvSmilesView;

  private View tvStickersView;

  private View tvGiphyView;

  private View closeView;

  /**
   * Each required lookup throws an error that names the field or method when its id is missing
   * from source, so a layout without one of these views fails at bind time instead of on first
   * use. DebouncingOnClickListener filters rapid repeated clicks, so a double tap does not switch
   * tabs twice.
   */
  @UiThread
  public SmilesDialogFragment_ViewBinding(final SmilesDialogFragment target, View source) {
    this.target = target;

    target.rvSmiles = Utils.findRequiredViewAsType(source, R.id.rvSmiles, "field 'rvSmiles'", RecyclerView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, 2131364105, "field 'tvTitle'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tvSmiles, "field 'tvSmiles' and method 'OnClickSmiles'");
    target.tvSmiles = Utils.castView(view, R.id.tvSmiles, "field 'tvSmiles'", TextView.class);
    tvSmilesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClickSmiles();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvStickers, "field 'tvStickers' and method 'OnClickStickers'");
    target.tvStickers = Utils.castView(view, R.id.tvStickers, "field 'tvStickers'", TextView.class);
    tvStickersView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClickStickers();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvGiphy, "field 'tvGiphy' and method 'OnClickGiphy'");
    target.tvGiphy = Utils.castView(view, R.id.tvGiphy, "field 'tvGiphy'", TextView.class);
    tvGiphyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClickGiphy();
      }
    });
    target.tvTrendingLabel = Utils.findRequiredViewAsType(source, R.id.tvTrendingLabel, "field 'tvTrendingLabel'", TextView.class);
    target.lnrProgress = Utils.findRequiredViewAsType(source, 2131363183, "field 'lnrProgress'", LinearLayout.class);
    target.edtSearchGif = Utils.findRequiredViewAsType(source, R.id.edtSearchGif, "field 'edtSearchGif'", TextView.class);
    view = Utils.findRequiredView(source, 2131362682, "method 'OnClickClose'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClickClose();
      }
    });
  }

  /**
   * Works only once: target is nulled first, so a second call throws. It nulls every bound field
   * and removes the four click listeners, so the fragment holds no view references and the views
   * no longer call back into it.
   */
  @Override
  @CallSuper
  public void unbind() {
    SmilesDialogFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvSmiles = null;
    target.tvTitle = null;
    target.tvSmiles = null;
    target.tvStickers = null;
    target.tvGiphy = null;
    target.tvTrendingLabel = null;
    target.lnrProgress = null;
    target.edtSearchGif = null;

    tvSmilesView.setOnClickListener(null);
    tvSmilesView = null;
    tvStickersView.setOnClickListener(null);
    tvStickersView = null;
    tvGiphyView.setOnClickListener(null);
    tvGiphyView = null;
    closeView.setOnClickListener(null);
    closeView = null;
  }
}
