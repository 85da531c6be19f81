/*
 * Reports a confirm action identified by a string id rather than a position.
 */
package com.cybetix.android.Interface;

public interface GroupModelCallback {
    void onClickConfirm(String id);
}
