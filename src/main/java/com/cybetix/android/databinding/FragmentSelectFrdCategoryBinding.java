/*
 * Gives typed handles to the fragment_select_frd_category screen: a search EditText, a
 * ProgressBar, a RecyclerView named recCategory and a TextView. Static inflate and bind overloads
 * create or recover the binding. The component-less overloads add
 * DataBindingUtil.getDefaultComponent() and delegate, and the component-taking ones pass this
 * layout's resource id to ViewDataBinding. No bindable variables exist, so the views are set
 * directly by callers.
 */
package com.cybetix.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.cybetix.android.R;

public abstract class FragmentSelectFrdCategoryBinding extends ViewDataBinding {
  @NonNull
  public final EditText etSearch;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView recCategory;

  @NonNull
  public final TextView tvNoFriend;

  /**
   * The subclass must pass views in the order etSearch, progressBar, recCategory, tvNoFriend. Each
   * field is final and set only here.
   */
  protected FragmentSelectFrdCategoryBinding(Object _bindingComponent, View _root, int _localFieldCount, EditText etSearch, ProgressBar progressBar, RecyclerView recCategory, TextView tvNoFriend) {
    super(_bindingComponent, _root, _localFieldCount);
    this.etSearch = etSearch;
    this.progressBar = progressBar;
    this.recCategory = recCategory;
    this.tvNoFriend = tvNoFriend;
  }

  @NonNull
  public static FragmentSelectFrdCategoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSelectFrdCategoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentSelectFrdCategoryBinding>inflateInternal(inflater, R.layout.fragment_select_frd_category, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentSelectFrdCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSelectFrdCategoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Passing null and false means the view is not attached and gets no container layout
    // parameters.
    return ViewDataBinding.<FragmentSelectFrdCategoryBinding>inflateInternal(inflater, R.layout.fragment_select_frd_category, null, false, component);
  }

  public static FragmentSelectFrdCategoryBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentSelectFrdCategoryBinding bind(@NonNull View view, @Nullable Object component) {
    // view must come from this layout for the cast to hold.
    return (FragmentSelectFrdCategoryBinding)bind(component, view, R.layout.fragment_select_frd_category);
  }
}
