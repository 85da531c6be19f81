/*
 * Post options callback: a mute change arrives with a message string, a delete with no data.
 */
package com.cybetix.android.Interface;

public interface OnPostOptionsChange {
    void onMuteChange(String message);

    void onPostDelete();
}
