/*
 * Abstract binding for the row_me_tab_post layout, exposing six views (two LinearLayouts, an
 * ImageView, two RecyclerViews and a TextView) and one bindable variable, item, of type
 * DataByDate. RowMeTabPostBindingImpl maps the views and hands them to the protected constructor,
 * which just stores them. Callers set item with setItem and read it with getItem. Static factories
 * inflate the layout or bind an existing view, with or without an explicit binding component.
 */
package com.cybetix.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.cybetix.android.R;
import com.cybetix.android.kotlinDataModel.DataByDate;

public abstract class RowMeTabPostBinding extends ViewDataBinding {
  /**
   * All six view fields are assigned exactly once in the constructor and keep those references for
   * the binding's lifetime.
   */
  @NonNull
  public final LinearLayout containerPlayPost;

  @NonNull
  public final ImageView imageLocation;

  @NonNull
  public final LinearLayout linearSingleMePostEventsParent;

  /**
   * Two separate lists are exposed, recPostImages and recSubPost; this class configures neither of
   * them.
   */
  @NonNull
  public final RecyclerView recPostImages;

  @NonNull
  public final RecyclerView recSubPost;

  @NonNull
  public final TextView textPostDate;

  /**
   * Bindable so a change notice under its id reaches observers; written by the concrete setItem.
   */
  @Bindable
  protected DataByDate mItem;

  /**
   * The subclass must pass its casts in this parameter order, which differs from the slot order in
   * its id table.
   */
  protected RowMeTabPostBinding(Object _bindingComponent, View _root, int _localFieldCount, LinearLayout containerPlayPost, ImageView imageLocation, LinearLayout linearSingleMePostEventsParent, RecyclerView recPostImages, RecyclerView recSubPost, TextView textPostDate) {
    super(_bindingComponent, _root, _localFieldCount);
    this.containerPlayPost = containerPlayPost;
    this.imageLocation = imageLocation;
    this.linearSingleMePostEventsParent = linearSingleMePostEventsParent;
    this.recPostImages = recPostImages;
    this.recSubPost = recSubPost;
    this.textPostDate = textPostDate;
  }

  /**
   * Abstract so the concrete class can store the value and mark it dirty.
   */
  public abstract void setItem(@Nullable DataByDate item);

  @Nullable
  public DataByDate getItem() {
    // Returns the last value set, or null before any setItem call.
    return mItem;
  }

  @NonNull
  public static RowMeTabPostBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RowMeTabPostBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the row joins root at once; otherwise root only supplies layout
    // params.
    return ViewDataBinding.<RowMeTabPostBinding>inflateInternal(inflater, R.layout.row_me_tab_post, root, attachToRoot, component);
  }

  @NonNull
  public static RowMeTabPostBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RowMeTabPostBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Detached inflate: no parent and no attachment.
    return ViewDataBinding.<RowMeTabPostBinding>inflateInternal(inflater, R.layout.row_me_tab_post, null, false, component);
  }

  public static RowMeTabPostBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static RowMeTabPostBinding bind(@NonNull View view, @Nullable Object component) {
    // Uses R.layout.row_me_tab_post to choose the concrete binding, then casts the result.
    return (RowMeTabPostBinding)bind(component, view, R.layout.row_me_tab_post);
  }
}
