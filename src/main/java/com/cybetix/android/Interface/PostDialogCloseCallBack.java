/*
 * Tells the implementer to close a dialog, passing a boolean flag.
 */
package com.cybetix.android.Interface;

public interface PostDialogCloseCallBack {
    void closeDialog(boolean b);
}
