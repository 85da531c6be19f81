/*
 * Concrete binding for the single stories highlight row: it locates the layout's views once, then
 * tracks changes in a two-bit dirty word. setItem and invalidateAll set bits and request a rebind.
 * executeBindings later takes and clears the bits under the object lock; when either bit is set,
 * it reads the item's user and passes the image string to loadImage for ivFriend and the full name
 * to tvFriendName. No observable fields are tracked, so only those two calls lead to new bindings.
 */
package com.cybetix.android.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.cybetix.android.R;
import com.cybetix.android.kotlinDataModel.StoriesList;

public class ItemSingleStoriesHighlightBindingImpl extends ItemSingleStoriesHighlightBinding  {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // Maps each view that has an id to its slot in a 17-slot bindings array; slots 0 to 2 are not
    // listed because they hold the root and the two views that receive bound values.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.llPostView, 3);
    sViewsWithIds.put(R.id.rlPostLayout, 4);
    sViewsWithIds.put(R.id.ivPost, 5);
    sViewsWithIds.put(R.id.ivStoryPlay, 6);
    sViewsWithIds.put(R.id.ivTransprentView, 7);
    sViewsWithIds.put(R.id.rl_profile_pic, 8);
    sViewsWithIds.put(R.id.ivProfilePiBlackBorder, 9);
    sViewsWithIds.put(R.id.ivWhiteBorder, 10);
    sViewsWithIds.put(R.id.llUserName, 11);
    sViewsWithIds.put(R.id.rlBirthdayIcon, 12);
    sViewsWithIds.put(R.id.ivBirthday, 13);
    sViewsWithIds.put(R.id.ivRelationship, 14);
    sViewsWithIds.put(R.id.text_friend_note, 15);
    sViewsWithIds.put(R.id.divider, 16);
  }

  public ItemSingleStoriesHighlightBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // Runs mapBindings before the private constructor, so the located views can be passed straight
    // to the superclass.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
  }
  private ItemSingleStoriesHighlightBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.view.View) bindings[16]
        , (android.widget.ImageView) bindings[13]
        , (android.widget.ImageView) bindings[1]
        , (android.widget.ImageView) bindings[5]
        , (android.widget.ImageView) bindings[9]
        , (android.widget.ImageView) bindings[14]
        , (android.widget.ImageView) bindings[6]
        , (android.widget.ImageView) bindings[7]
        , (android.widget.ImageView) bindings[10]
        , (android.widget.LinearLayout) bindings[3]
        , (android.widget.LinearLayout) bindings[11]
        , (android.widget.RelativeLayout) bindings[12]
        , (android.widget.RelativeLayout) bindings[0]
        , (android.widget.RelativeLayout) bindings[4]
        , (android.widget.RelativeLayout) bindings[8]
        , (android.widget.TextView) bindings[15]
        , (android.widget.TextView) bindings[2]
        );
    // Clears the tags on the three views that carried binding markers, then tags the root with
    // this binding so the binding can be looked up from that view.
    this.ivFriend.setTag(null);
    this.rlMainLayout.setTag(null);
    this.tvFriendName.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Assigns the bit invalidateAll uses instead of OR-ing it in, which drops a pending item
        // bit; a full pass rereads the item anyway.
        mDirtyFlags = 0x2L;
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
    boolean variableSet = true;
    // 1 is the id of the "item" variable
    if (1 == variableId) {
      setItem((StoriesList) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setItem(@Nullable StoriesList Item) {
    // The field is written before the dirty bit is set, so the rebind that follows reads the new
    // value; notifyPropertyChanged(1) informs observers of the item property.
    this.mItem = Item;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(1);
    super.requestRebind();
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // Copies and clears the flags under the lock, so a setItem that arrives during binding sets a
    // fresh bit and causes another pass instead of being lost.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    com.cybetix.android.kotlinDataModel.StoriesList item = mItem;
    java.lang.String itemUserUserImage = null;
    java.lang.String itemUserLastName = null;
    java.lang.String itemUserFirstName = null;
    java.lang.String javaLangStringItemUserFirstNameFirstNameLastName = null;
    com.cybetix.android.kotlinDataModel.User itemUser = null;

    // Mask 0x3 matches either the item bit or the full-refresh bit, so both paths reread the whole
    // chain; a null item or user skips the getters. For a first name Ana and a last name Lee, the
    // text becomes Ana Lee.
    if ((dirtyFlags & 0x3L) != 0) {
      // read item
      if (item != null) {
        // read item.user
        itemUser = item.getUser();
      }
      // read item.user
      if (itemUser != null) {
        // read item.user.userImage
        itemUserUserImage = itemUser.getUser_image();
        // read item.user.lastName
        itemUserLastName = itemUser.getLast_name();
        // read item.user.firstName
        itemUserFirstName = itemUser.getFirst_name();
      }


      // read (item.user.firstName) + (' ')
      javaLangStringItemUserFirstNameFirstNameLastName = (itemUserFirstName) + (' ');
      // read (item.user.firstName) + (' ') + (item.user.lastName)
      javaLangStringItemUserFirstNameFirstNameLastName = javaLangStringItemUserFirstNameFirstNameLastName + (itemUserLastName);
    }
    if ((dirtyFlags & 0x3L) != 0) {

      com.cybetix.android.Utility.BindingAdapterKt.loadImage(this.ivFriend, itemUserUserImage);
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvFriendName, javaLangStringItemUserFirstNameFirstNameLastName);
    }
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): item
      flag 1 (0x2L): null
    flag mapping end*/
}
