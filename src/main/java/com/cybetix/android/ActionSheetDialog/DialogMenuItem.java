/*
 * Pairs a menu entry's display name with an integer resource id.
 */
package com.cybetix.android.ActionSheetDialog;

/**
 * List实体
 */
public class DialogMenuItem {
    public String mOperName;
    public int mResId;

    public DialogMenuItem(String operName, int resId) {
        this.mOperName = operName;
        this.mResId = resId;
    }

}
