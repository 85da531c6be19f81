/*
 * Binds one chat-message info row. It holds typed references to the row's circular user image,
 * parent layout, time text and user-name text, plus one bindable ChatMessageUserInfo variable. The
 * static inflate and bind factories route to ViewDataBinding with the
 * custom_item_chat_message_info layout id, using the default component unless another is passed. A
 * concrete subclass supplies the views and implements setChatMessageInfo.
 */
package com.cybetix.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cybetix.android.R;
import com.cybetix.android.kotlinDataModel.ChatMessageUserInfo;

import de.hdodenhof.circleimageview.CircleImageView;

public abstract class CustomItemChatMessageInfoBinding extends ViewDataBinding {
  @NonNull
  public final CircleImageView ivUserImage;

  @Bindable
  protected ChatMessageUserInfo mChatMessageInfo;

  @NonNull
  public final LinearLayout lnrParentGroupItem;

  @NonNull
  public final TextView tvMessageTime;

  @NonNull
  public final TextView tvUserName;

  /**
   * Only subclasses call this constructor; the four views are fixed here, while the variable is
   * set later through setChatMessageInfo.
   */
  protected CustomItemChatMessageInfoBinding(Object _bindingComponent, View _root,
      int _localFieldCount, CircleImageView ivUserImage, LinearLayout lnrParentGroupItem,
      TextView tvMessageTime, TextView tvUserName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivUserImage = ivUserImage;
    this.lnrParentGroupItem = lnrParentGroupItem;
    this.tvMessageTime = tvMessageTime;
    this.tvUserName = tvUserName;
  }

  /**
   * Abstract, so the subclass decides how the value is stored and applied to the views; null is
   * allowed by the annotation.
   */
  public abstract void setChatMessageInfo(@Nullable ChatMessageUserInfo chatMessageInfo);

  @Nullable
  public ChatMessageUserInfo getChatMessageInfo() {
    // Returns the last stored value, or null if none has been set yet.
    return mChatMessageInfo;
  }

  @NonNull
  public static CustomItemChatMessageInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwards with the default component; when attachToRoot is false, the parent only supplies
    // layout parameters, as a list adapter creating a row usually needs.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static CustomItemChatMessageInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<CustomItemChatMessageInfoBinding>inflateInternal(inflater, R.layout.custom_item_chat_message_info, root, attachToRoot, component);
  }

  @NonNull
  public static CustomItemChatMessageInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static CustomItemChatMessageInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attachment, so the caller must place the returned view
    // itself.
    return ViewDataBinding.<CustomItemChatMessageInfoBinding>inflateInternal(inflater, R.layout.custom_item_chat_message_info, null, false, component);
  }

  public static CustomItemChatMessageInfoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CustomItemChatMessageInfoBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The view must have been inflated from custom_item_chat_message_info, because that layout id
    // selects the binding returned and cast here.
    return (CustomItemChatMessageInfoBinding)bind(component, view, R.layout.custom_item_chat_message_info);
  }
}
