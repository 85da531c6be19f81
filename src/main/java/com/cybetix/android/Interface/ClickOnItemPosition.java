/*
 * Reports a confirm action for the list item at the given position.
 */
package com.cybetix.android.Interface;

public interface ClickOnItemPosition {
    void onClickConfirm(int position);
}
