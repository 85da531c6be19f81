/*
 * Binds the views of an EditCategoryDialog layout to the dialog's fields and routes their clicks,
 * then releases them again. The constructor looks up each id under a root view and assigns it to
 * the target, casting where a specific widget type is needed. Nine clickable views are also kept
 * in this object's own fields, and each gets a listener that forwards the clicked view to
 * target.onSave. Because of that, onSave must tell close, save and option taps apart by the view
 * it receives. unbind reverses the work and may be called only once per binding.
 */
package com.cybetix.android.ActivityDialog;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import com.cybetix.android.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class EditCategoryDialog_ViewBinding implements Unbinder {
  private EditCategoryDialog target;

  /**
   * Each of these nine fields holds a view that got a click listener; they are kept only so unbind
   * can detach those listeners after the target's fields are cleared.
   */
  private View rlCanSeeMyLocationView;

  private View rlCanSeeMyRelationShipView;

  private View rlCanSeeMyBirthdayView;

  private View rlInfiniteView;

  private View rlSelectDayView;

  private View ivCloseView;

  private View tvSaveView;

  private View etNoOfDaysView;

  private View ivEditCategoriesView;

  @UiThread
  public EditCategoryDialog_ViewBinding(EditCategoryDialog target) {
    // Searches the window's decor view, so the dialog's layout must already be set; otherwise the
    // required lookups below throw instead of binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditCategoryDialog_ViewBinding(final EditCategoryDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws rather than returning null when the id is absent, and the quoted
    // text names the field in that error.
    target.dialog = Utils.findRequiredView(source, R.id.dialog, "field 'dialog'");
    target.ivCategoryIcon = Utils.findRequiredViewAsType(source, R.id.ivCategoryIcon, "field 'ivCategoryIcon'", ImageView.class);
    target.ivCanSeeLocation = Utils.findRequiredViewAsType(source, R.id.ivCanSeeLocation, "field 'ivCanSeeLocation'", ImageView.class);
    // The raw view is held in a local so the same instance can be cast for the field, remembered
    // for unbind and given its listener; castView throws if it is not a RelativeLayout.
    view = Utils.findRequiredView(source, R.id.rlCanSeeMyLocation, "field 'rlCanSeeMyLocation' and method 'onSave'");
    target.rlCanSeeMyLocation = Utils.castView(view, R.id.rlCanSeeMyLocation, "field 'rlCanSeeMyLocation'", RelativeLayout.class);
    rlCanSeeMyLocationView = view;
    // DebouncingOnClickListener suppresses rapid repeat taps, so a double tap reaches onSave once;
    // the target is captured final so the listener can reach it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSave(p0);
      }
    });
    target.ivCanSeeRelationShip = Utils.findRequiredViewAsType(source, R.id.ivCanSeeRelationShip, "field 'ivCanSeeRelationShip'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rlCanSeeMyRelationShip, "field 'rlCanSeeMyRelationShip' and method 'onSave'");
    target.rlCanSeeMyRelationShip = Utils.castView(view, R.id.rlCanSeeMyRelationShip, "field 'rlCanSeeMyRelationShip'", RelativeLayout.class);
    rlCanSeeMyRelationShipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSave(p0);
      }
    });
    target.ivCanSeeBirthday = Utils.findRequiredViewAsType(source, R.id.ivCanSeeBirthday, "field 'ivCanSeeBirthday'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rlCanSeeMyBirthday, "field 'rlCanSeeMyBirthday' and method 'onSave'");
    target.rlCanSeeMyBirthday = Utils.castView(view, R.id.rlCanSeeMyBirthday, "field 'rlCanSeeMyBirthday'", RelativeLayout.class);
    rlCanSeeMyBirthdayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSave(p0);
      }
    });
    target.ivInfinite = Utils.findRequiredViewAsType(source, R.id.ivInfinite, "field 'ivInfinite'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rlInfinite, "field 'rlInfinite' and method 'onSave'");
    target.rlInfinite = Utils.castView(view, R.id.rlInfinite, "field 'rlInfinite'", RelativeLayout.class);
    rlInfiniteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSave(p0);
      }
    });
    target.ivSelectDay = Utils.findRequiredViewAsType(source, R.id.ivSelectDay, "field 'ivSelectDay'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rlSelectDay, "field 'rlSelectDay' and method 'onSave'");
    // Unlike the other rl views this one is cast to LinearLayout, so the layout must declare it as
    // one or binding fails.
    target.rlSelectDay = Utils.castView(view, R.id.rlSelectDay, "field 'rlSelectDay'", LinearLayout.class);
    rlSelectDayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSave(p0);
      }
    });
    target.rvColorList = Utils.findRequiredViewAsType(source, R.id.rvColorList, "field 'rvColorList'", RecyclerView.class);
    target.rvIconList = Utils.findRequiredViewAsType(source, R.id.rvIconList, "field 'rvIconList'", RecyclerView.class);
    // The close icon also calls onSave, so onSave alone decides between closing and saving by
    // inspecting the view it is given.
    view = Utils.findRequiredView(source, R.id.ivClose, "field 'ivClose' and method 'onSave'");
    target.ivClose = Utils.castView(view, R.id.ivClose, "field 'ivClose'", ImageView.class);
    ivCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSave(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvSave, "field 'tvSave' and method 'onSave'");
    target.tvSave = Utils.castView(view, R.id.tvSave, "field 'tvSave'", TextView.class);
    tvSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSave(p0);
      }
    });
    target.llCategoriesTab = Utils.findRequiredViewAsType(source, R.id.llCategoriesTab, "field 'llCategoriesTab'", RelativeLayout.class);
    // The text field is bound both as an EditText and as a click source, so tapping it also goes
    // through onSave.
    view = Utils.findRequiredView(source, R.id.etNoOfDays, "field 'etNoOfDays' and method 'onSave'");
    target.etNoOfDays = Utils.castView(view, R.id.etNoOfDays, "field 'etNoOfDays'", EditText.class);
    etNoOfDaysView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSave(p0);
      }
    });
    target.etCategoryName = Utils.findRequiredViewAsType(source, R.id.etCategoryName, "field 'etCategoryName'", EditText.class);
    view = Utils.findRequiredView(source, R.id.ivEditCategories, "field 'ivEditCategories' and method 'onSave'");
    target.ivEditCategories = Utils.castView(view, R.id.ivEditCategories, "field 'ivEditCategories'", ImageView.class);
    ivEditCategoriesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSave(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    EditCategoryDialog target = this.target;
    // target is nulled on the first call, so a second unbind throws here instead of nulling fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping the dialog's references lets the views be collected while the dialog object lives
    // on.
    target.dialog = null;
    target.ivCategoryIcon = null;
    target.ivCanSeeLocation = null;
    target.rlCanSeeMyLocation = null;
    target.ivCanSeeRelationShip = null;
    target.rlCanSeeMyRelationShip = null;
    target.ivCanSeeBirthday = null;
    target.rlCanSeeMyBirthday = null;
    target.ivInfinite = null;
    target.rlInfinite = null;
    target.ivSelectDay = null;
    target.rlSelectDay = null;
    target.rvColorList = null;
    target.rvIconList = null;
    target.ivClose = null;
    target.tvSave = null;
    target.llCategoriesTab = null;
    target.etNoOfDays = null;
    target.etCategoryName = null;
    target.ivEditCategories = null;

    // Each listener captures the target, so it is detached before the stored view is released;
    // this requires the constructor to have finished binding all nine views.
    rlCanSeeMyLocationView.setOnClickListener(null);
    rlCanSeeMyLocationView = null;
    rlCanSeeMyRelationShipView.setOnClickListener(null);
    rlCanSeeMyRelationShipView = null;
    rlCanSeeMyBirthdayView.setOnClickListener(null);
    rlCanSeeMyBirthdayView = null;
    rlInfiniteView.setOnClickListener(null);
    rlInfiniteView = null;
    rlSelectDayView.setOnClickListener(null);
    rlSelectDayView = null;
    ivCloseView.setOnClickListener(null);
    ivCloseView = null;
    tvSaveView.setOnClickListener(null);
    tvSaveView = null;
    etNoOfDaysView.setOnClickListener(null);
    etNoOfDaysView = null;
    ivEditCategoriesView.setOnClickListener(null);
    ivEditCategoriesView = null;
  }
}
