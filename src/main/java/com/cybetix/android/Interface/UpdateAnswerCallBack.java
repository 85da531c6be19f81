/*
 * Signals an answer update as either done or failed, with no data.
 */
package com.cybetix.android.Interface;

public interface UpdateAnswerCallBack {
    void onUpdate();
    void onFailed();
}
