/*
 * Connects PermissionAllowActivity to its layout. The constructor looks up each annotated view by
 * id and stores it in the activity's field. For the five tick images, the five rows and the Next
 * button it also attaches a debouncing click listener that forwards to the activity's onClick.
 * Views that carry a listener are kept in this object so that unbind can detach them. unbind
 * clears the activity's view fields and those listeners and may run only once; a second call
 * throws.
 */
package com.cybetix.android.Activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cybetix.android.R;

public class PermissionAllowActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value is how a repeated unbind is detected.
   */
  private PermissionAllowActivity target;

  /**
   * Each view field here keeps one view that has a listener, so unbind can remove it. Views with
   * only a field binding and no click are not kept.
   */
  private View viewCameraPermissionAllow;

  private View viewLocationPermissionAllow;

  private View viewMicrophonePermissionAllow;

  private View viewStoragePermissionAllow;

  private View viewContactsPermissionAllow;

  private View viewRlCamera;

  private View viewRlLocation;

  private View viewRlMicrophone;

  private View viewRlStorage;

  private View viewRlContacts;

  private View viewBtnNext;

  /**
   * Uses the window's decor view as the lookup root, so setContentView must already have run or
   * the required lookups below throw.
   */
  @UiThread
  public PermissionAllowActivity_ViewBinding(PermissionAllowActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Lookups run in field order. findRequiredView throws when an id is missing from source, and
   * castView throws when the view is not of the named type. The quoted text names the field or
   * method in that exception's message.
   */
  @UiThread
  public PermissionAllowActivity_ViewBinding(final PermissionAllowActivity target, View source) {
    this.target = target;

    View view;
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.ivBack, "field 'ivBack'", ImageView.class);
    target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tvToolbarTitle, "field 'tvToolbarTitle'", TextView.class);
    target.ivCamera = Utils.findRequiredViewAsType(source, R.id.ivCamera, "field 'ivCamera'", ImageView.class);
    target.tvCameraPermission = Utils.findRequiredViewAsType(source, R.id.tvCameraPermission, "field 'tvCameraPermission'", TextView.class);
    // Tick images need both a field and a click handler, so each is found untyped, cast into the
    // activity's field, and kept for unbind.
    view = Utils.findRequiredView(source, R.id.ivCameraPermissionAllow, "field 'ivCameraPermissionAllow' and method 'onClick'");
    target.ivCameraPermissionAllow = Utils.castView(view, R.id.ivCameraPermissionAllow, "field 'ivCameraPermissionAllow'", ImageView.class);
    viewCameraPermissionAllow = view;
    // DebouncingOnClickListener ignores further clicks on any bound view until the main thread has
    // handled the first one and re-enabled clicks. A quick double tap therefore reaches onClick
    // only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ivLocation = Utils.findRequiredViewAsType(source, R.id.ivLocation, "field 'ivLocation'", ImageView.class);
    target.tvLocationPermission = Utils.findRequiredViewAsType(source, R.id.tvLocationPermission, "field 'tvLocationPermission'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ivLocationPermissionAllow, "field 'ivLocationPermissionAllow' and method 'onClick'");
    target.ivLocationPermissionAllow = Utils.castView(view, R.id.ivLocationPermissionAllow, "field 'ivLocationPermissionAllow'", ImageView.class);
    viewLocationPermissionAllow = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ivMicrophone = Utils.findRequiredViewAsType(source, R.id.ivMicrophone, "field 'ivMicrophone'", ImageView.class);
    target.tvMicrophonePermission = Utils.findRequiredViewAsType(source, R.id.tvMicrophonePermission, "field 'tvMicrophonePermission'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ivMicrophonePermissionAllow, "field 'ivMicrophonePermissionAllow' and method 'onClick'");
    target.ivMicrophonePermissionAllow = Utils.castView(view, R.id.ivMicrophonePermissionAllow, "field 'ivMicrophonePermissionAllow'", ImageView.class);
    viewMicrophonePermissionAllow = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ivStorage = Utils.findRequiredViewAsType(source, R.id.ivStorage, "field 'ivStorage'", ImageView.class);
    target.tvStoragePermission = Utils.findRequiredViewAsType(source, R.id.tvStoragePermission, "field 'tvStoragePermission'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ivStoragePermissionAllow, "field 'ivStoragePermissionAllow' and method 'onClick'");
    target.ivStoragePermissionAllow = Utils.castView(view, R.id.ivStoragePermissionAllow, "field 'ivStoragePermissionAllow'", ImageView.class);
    viewStoragePermissionAllow = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ivContacts = Utils.findRequiredViewAsType(source, R.id.ivContacts, "field 'ivContacts'", ImageView.class);
    target.tvContactsPermission = Utils.findRequiredViewAsType(source, R.id.tvContactsPermission, "field 'tvContactsPermission'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ivContactsPermissionAllow, "field 'ivContactsPermissionAllow' and method 'onClick'");
    target.ivContactsPermissionAllow = Utils.castView(view, R.id.ivContactsPermissionAllow, "field 'ivContactsPermissionAllow'", ImageView.class);
    viewContactsPermissionAllow = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Rows have no field in the activity, only a click handler, so each one is found and kept only
    // for unbind.
    view = Utils.findRequiredView(source, R.id.rl_camera, "method 'onClick'");
    viewRlCamera = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_location, "method 'onClick'");
    viewRlLocation = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_microphone, "method 'onClick'");
    viewRlMicrophone = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_storage, "method 'onClick'");
    viewRlStorage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_contacts, "method 'onClick'");
    viewRlContacts = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Next goes to the same onClick as the permission views, which tells them apart by view id.
    view = Utils.findRequiredView(source, R.id.btnNext, "method 'onClick'");
    viewBtnNext = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PermissionAllowActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's fields drops its references to the views once unbinding is done.
    target.ivBack = null;
    target.tvToolbarTitle = null;
    target.ivCamera = null;
    target.tvCameraPermission = null;
    target.ivCameraPermissionAllow = null;
    target.ivLocation = null;
    target.tvLocationPermission = null;
    target.ivLocationPermissionAllow = null;
    target.ivMicrophone = null;
    target.tvMicrophonePermission = null;
    target.ivMicrophonePermissionAllow = null;
    target.ivStorage = null;
    target.tvStoragePermission = null;
    target.ivStoragePermissionAllow = null;
    target.ivContacts = null;
    target.tvContactsPermission = null;
    target.ivContactsPermissionAllow = null;

    // Removing each listener releases the inner class that holds target, so the views no longer
    // keep the activity reachable.
    viewCameraPermissionAllow.setOnClickListener(null);
    viewCameraPermissionAllow = null;
    viewLocationPermissionAllow.setOnClickListener(null);
    viewLocationPermissionAllow = null;
    viewMicrophonePermissionAllow.setOnClickListener(null);
    viewMicrophonePermissionAllow = null;
    viewStoragePermissionAllow.setOnClickListener(null);
    viewStoragePermissionAllow = null;
    viewContactsPermissionAllow.setOnClickListener(null);
    viewContactsPermissionAllow = null;
    viewRlCamera.setOnClickListener(null);
    viewRlCamera = null;
    viewRlLocation.setOnClickListener(null);
    viewRlLocation = null;
    viewRlMicrophone.setOnClickListener(null);
    viewRlMicrophone = null;
    viewRlStorage.setOnClickListener(null);
    viewRlStorage = null;
    viewRlContacts.setOnClickListener(null);
    viewRlContacts = null;
    viewBtnNext.setOnClickListener(null);
    viewBtnNext = null;
  }
}
