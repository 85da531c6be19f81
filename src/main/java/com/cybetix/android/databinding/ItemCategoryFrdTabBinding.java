/*
 * Binds one category row in the friend-selection list. The row has a collapsed header and an
 * expanded one, each with a name text and a select-all check. Expand and collapse images sit
 * between them, and below is a details area with a RecyclerView of the category's friends, a note
 * EditText, a note or placeholder text and a combined select-all control. The row holds a Data
 * item: setItem supplies it and a subclass uses it to fill the two name texts. inflate creates the
 * row's views and bind wraps one that was already inflated.
 */
package com.cybetix.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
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
import com.cybetix.android.kotlinDataModel.Data;

/**
 * The fields give outside code direct access to every view of the row; only the two name texts are
 * written by the binding itself.
 */
public abstract class ItemCategoryFrdTabBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout backgroundColorContainer;

  @NonNull
  public final LinearLayout catNameContainer;

  @NonNull
  public final LinearLayout comboSelectAll;

  @NonNull
  public final LinearLayout detailsContainer;

  @NonNull
  public final EditText etNote;

  @NonNull
  public final ImageView imageCollapse;

  @NonNull
  public final ImageView imageExpand;

  @NonNull
  public final ImageView ivCollapseHeaderCheck;

  @NonNull
  public final ImageView ivHeaderCheck;

  @NonNull
  public final LinearLayout llCollapseSelectAll;

  @NonNull
  public final LinearLayout llHeaderSelectAll;

  @NonNull
  public final RecyclerView recCatFrds;

  @NonNull
  public final TextView selectAllFriendCombo;

  @NonNull
  public final TextView textCatName;

  @NonNull
  public final TextView textExpandedCatName;

  @NonNull
  public final TextView tvNoteOrPlaceHolder;

  /**
   * Stores the last Data passed to setItem; the rebinding pass reads it, and getItem returns it
   * unchanged.
   */
  @Bindable
  protected Data mItem;

  /**
   * Subclasses pass sixteen views from a single inflated row in this parameter order, and the
   * final fields tie the binding to that row.
   */
  protected ItemCategoryFrdTabBinding(Object _bindingComponent, View _root, int _localFieldCount, LinearLayout backgroundColorContainer, LinearLayout catNameContainer, LinearLayout comboSelectAll, LinearLayout detailsContainer, EditText etNote, ImageView imageCollapse, ImageView imageExpand, ImageView ivCollapseHeaderCheck, ImageView ivHeaderCheck, LinearLayout llCollapseSelectAll, LinearLayout llHeaderSelectAll, RecyclerView recCatFrds, TextView selectAllFriendCombo, TextView textCatName, TextView textExpandedCatName, TextView tvNoteOrPlaceHolder) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backgroundColorContainer = backgroundColorContainer;
    this.catNameContainer = catNameContainer;
    this.comboSelectAll = comboSelectAll;
    this.detailsContainer = detailsContainer;
    this.etNote = etNote;
    this.imageCollapse = imageCollapse;
    this.imageExpand = imageExpand;
    this.ivCollapseHeaderCheck = ivCollapseHeaderCheck;
    this.ivHeaderCheck = ivHeaderCheck;
    this.llCollapseSelectAll = llCollapseSelectAll;
    this.llHeaderSelectAll = llHeaderSelectAll;
    this.recCatFrds = recCatFrds;
    this.selectAllFriendCombo = selectAllFriendCombo;
    this.textCatName = textCatName;
    this.textExpandedCatName = textExpandedCatName;
    this.tvNoteOrPlaceHolder = tvNoteOrPlaceHolder;
  }

  /**
   * Implementations store the item and schedule a rebind; null is accepted.
   */
  public abstract void setItem(@Nullable Data item);

  @Nullable
  public Data getItem() {
    return mItem;
  }

  @NonNull
  public static ItemCategoryFrdTabBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Falls back to the default component, which is null unless one was set through
    // DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemCategoryFrdTabBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root lends its layout parameters, and attachToRoot true also adds the row to root; for rows
    // in a RecyclerView, a parent with false is the usual pairing.
    return ViewDataBinding.<ItemCategoryFrdTabBinding>inflateInternal(inflater, R.layout.item_category_frd_tab, root, attachToRoot, component);
  }

  @NonNull
  public static ItemCategoryFrdTabBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemCategoryFrdTabBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // A null parent and false leave the row unattached and without parent-derived layout
    // parameters.
    return ViewDataBinding.<ItemCategoryFrdTabBinding>inflateInternal(inflater, R.layout.item_category_frd_tab, null, false, component);
  }

  public static ItemCategoryFrdTabBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemCategoryFrdTabBinding bind(@NonNull View view, @Nullable Object component) {
    // view must be the root of item_category_frd_tab for this cast to be valid.
    return (ItemCategoryFrdTabBinding)bind(component, view, R.layout.item_category_frd_tab);
  }
}
