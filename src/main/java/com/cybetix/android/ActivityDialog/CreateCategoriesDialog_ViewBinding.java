/*
 * Wires the views of a CreateCategoriesDialog to its fields and its click handler through
 * ButterKnife, and later undoes that wiring. The constructor looks up each required view by id in
 * the source hierarchy, casts it to the field's widget type and stores it on the dialog. For eight
 * of those views it also keeps its own reference and installs a debounced listener that passes the
 * clicked view to the dialog's onSave. unbind may be called only once afterwards: it nulls every
 * field on the dialog, then detaches and drops those eight listeners.
 */
package com.cybetix.android.ActivityDialog;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cybetix.android.R;

public class CreateCategoriesDialog_ViewBinding implements Unbinder {
  /**
   * The dialog being bound; set in the constructor and nulled by unbind, which uses that null to
   * detect a second call.
   */
  private CreateCategoriesDialog target;

  /**
   * Views that received a click listener are kept here so unbind can still reach them after the
   * dialog's own fields have been cleared.
   */
  private View rlCanSeeMyLocationView;

  private View rlCanSeeMyRelationShipView;

  private View rlCanSeeMyBirthdayView;

  private View rlInfiniteView;

  private View rlSelectDayView;

  private View ivCloseView;

  private View etNoOfDaysView;

  private View btnCreateCategoriesView;

  /**
   * Binds against the dialog's window decor view, so the dialog's content must already be set;
   * otherwise the first required lookup finds nothing and throws.
   */
  @UiThread
  public CreateCategoriesDialog_ViewBinding(CreateCategoriesDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each required lookup throws IllegalStateException, quoting its description string, when the id
   * is absent, and castView throws when the type differs. One missing or mistyped view therefore
   * aborts the binding, with the fields bound before it already set on the dialog.
   */
  @UiThread
  public CreateCategoriesDialog_ViewBinding(final CreateCategoriesDialog target, View source) {
    this.target = target;

    // Reused for every clickable view: the raw lookup result is cast for the field, remembered for
    // unbind, and given the listener.
    View view;
    target.dialog = Utils.findRequiredView(source, R.id.dialog, "field 'dialog'");
    target.ivCategoryIcon = Utils.findRequiredViewAsType(source, R.id.ivCategoryIcon, "field 'ivCategoryIcon'", ImageView.class);
    target.ivCanSeeLocation = Utils.findRequiredViewAsType(source, R.id.ivCanSeeLocation, "field 'ivCanSeeLocation'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rlCanSeeMyLocation, "field 'rlCanSeeMyLocation' and method 'onSave'");
    target.rlCanSeeMyLocation = Utils.castView(view, R.id.rlCanSeeMyLocation, "field 'rlCanSeeMyLocation'", RelativeLayout.class);
    rlCanSeeMyLocationView = view;
    // The debouncing listener ignores rapid repeat clicks. The clicked view is passed through as
    // p0, so onSave is the single handler for all eight clickable views.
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
    // Unlike the other rows, this one is cast to LinearLayout, so the layout must declare it with
    // that type.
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
    // The close icon also routes to onSave rather than to a handler of its own, so onSave receives
    // it as p0 alongside the save button's clicks.
    view = Utils.findRequiredView(source, R.id.ivClose, "field 'ivClose' and method 'onSave'");
    target.ivClose = Utils.castView(view, R.id.ivClose, "field 'ivClose'", ImageView.class);
    ivCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSave(p0);
      }
    });
    target.llCategoriesTab = Utils.findRequiredViewAsType(source, R.id.llCategoriesTab, "field 'llCategoriesTab'", RelativeLayout.class);
    // The day-count field is clickable too, and its clicks reach onSave just like the rows'
    // clicks.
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
    view = Utils.findRequiredView(source, R.id.btnCreateCategories, "field 'btnCreateCategories' and method 'onSave'");
    target.btnCreateCategories = Utils.castView(view, R.id.btnCreateCategories, "field 'btnCreateCategories'", Button.class);
    btnCreateCategoriesView = view;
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
    // Reading and then clearing target first makes a second unbind call fail fast with the
    // exception below, instead of nulling the fields again.
    CreateCategoriesDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All nineteen dialog fields are nulled so the dialog no longer refers to the bound views.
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
    target.llCategoriesTab = null;
    target.etNoOfDays = null;
    target.etCategoryName = null;
    target.btnCreateCategories = null;

    // Each anonymous listener captures the dialog, so clearing it from the view removes the link
    // from view to dialog that would otherwise outlive unbind.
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
    etNoOfDaysView.setOnClickListener(null);
    etNoOfDaysView = null;
    btnCreateCategoriesView.setOnClickListener(null);
    btnCreateCategoriesView = null;
  }
}
