/*
 * Connects TextEditorFragment's view fields to views found under the given root and routes six
 * clickable views to the fragment's handlers. Each clickable view is also kept in its own field so
 * unbind can detach its listener later. Every lookup is required, so a layout lacking any of these
 * ids fails during construction, and unbind may run only once.
 */
package com.cybetix.android.PhotoEditing;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cybetix.android.R;
import com.rtugeek.android.colorseekbar.ColorSeekBar;

public class TextEditorFragment_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind; a null value makes a second unbind throw.
   */
  private TextEditorFragment target;

  private View llClassicView;

  private View llAddView;

  private View llColorView;

  private View llFontsView;

  private View ivDoneView;

  private View add_text_done_tvView;

  @UiThread
  public TextEditorFragment_ViewBinding(final TextEditorFragment target, View source) {
    this.target = target;

    View view;
    target.llBottomMenuContainer = Utils.findRequiredViewAsType(source, R.id.llBottomMenuContainer, "field 'llBottomMenuContainer'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.llClassic, "field 'llClassic' and method 'onClickAddClassicText'");
    target.llClassic = Utils.castView(view, R.id.llClassic, "field 'llClassic'", LinearLayout.class);
    llClassicView = view;
    // The debouncing listener drops rapid repeat taps, so a quick double tap runs the handler
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickAddClassicText();
      }
    });
    view = Utils.findRequiredView(source, R.id.llAdd, "field 'llAdd' and method 'onClickAddText'");
    target.llAdd = Utils.castView(view, R.id.llAdd, "field 'llAdd'", LinearLayout.class);
    llAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickAddText();
      }
    });
    view = Utils.findRequiredView(source, R.id.llColor, "field 'llColor' and method 'onClickColor'");
    target.llColor = Utils.castView(view, R.id.llColor, "field 'llColor'", LinearLayout.class);
    llColorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickColor();
      }
    });
    view = Utils.findRequiredView(source, R.id.llFonts, "field 'llFonts' and method 'onClickFonts'");
    target.llFonts = Utils.castView(view, R.id.llFonts, "field 'llFonts'", LinearLayout.class);
    llFontsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickFonts();
      }
    });
    // Views without handlers are found and cast in one step and keep no extra reference here.
    target.llColorPicker = Utils.findRequiredViewAsType(source, R.id.llColorPicker, "field 'llColorPicker'", LinearLayout.class);
    target.llAddText = Utils.findRequiredViewAsType(source, R.id.llAddText, "field 'llAddText'", LinearLayout.class);
    target.rvFonts = Utils.findRequiredViewAsType(source, R.id.rvFonts, "field 'rvFonts'", RecyclerView.class);
    target.edtText = Utils.findRequiredViewAsType(source, R.id.edtText, "field 'edtText'", EditText.class);
    target.colorSlider = Utils.findRequiredViewAsType(source, R.id.colorSlider, "field 'colorSlider'", ColorSeekBar.class);
    target.tvAdd = Utils.findRequiredViewAsType(source, R.id.tvAdd, "field 'tvAdd'", TextView.class);
    target.tvColor = Utils.findRequiredViewAsType(source, R.id.tvColor, "field 'tvColor'", TextView.class);
    target.tvFont = Utils.findRequiredViewAsType(source, R.id.tvFont, "field 'tvFont'", TextView.class);
    target.ivAdd = Utils.findRequiredViewAsType(source, R.id.ivAdd, "field 'ivAdd'", ImageView.class);
    target.ivColor = Utils.findRequiredViewAsType(source, R.id.ivColor, "field 'ivColor'", ImageView.class);
    target.ivFont = Utils.findRequiredViewAsType(source, R.id.ivFont, "field 'ivFont'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ivDone, "field 'ivDone' and method 'onClickTextDone'");
    target.ivDone = Utils.castView(view, R.id.ivDone, "field 'ivDone'", ImageView.class);
    ivDoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickTextDone();
      }
    });
    view = Utils.findRequiredView(source, R.id.add_text_done_tv, "field 'add_text_done_tv' and method 'onClickApply'");
    target.add_text_done_tv = Utils.castView(view, R.id.add_text_done_tv, "field 'add_text_done_tv'", TextView.class);
    add_text_done_tvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickApply();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TextEditorFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llBottomMenuContainer = null;
    target.llClassic = null;
    target.llAdd = null;
    target.llColor = null;
    target.llFonts = null;
    target.llColorPicker = null;
    target.llAddText = null;
    target.rvFonts = null;
    target.edtText = null;
    target.colorSlider = null;
    target.tvAdd = null;
    target.tvColor = null;
    target.tvFont = null;
    target.ivAdd = null;
    target.ivColor = null;
    target.ivFont = null;
    target.ivDone = null;
    target.add_text_done_tv = null;

    // The saved View references are used here because the fragment's fields were already nulled
    // above.
    llClassicView.setOnClickListener(null);
    llClassicView = null;
    llAddView.setOnClickListener(null);
    llAddView = null;
    llColorView.setOnClickListener(null);
    llColorView = null;
    llFontsView.setOnClickListener(null);
    llFontsView = null;
    ivDoneView.setOnClickListener(null);
    ivDoneView = null;
    add_text_done_tvView.setOnClickListener(null);
    add_text_done_tvView = null;
  }
}
