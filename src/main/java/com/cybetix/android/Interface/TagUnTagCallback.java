/*
 * Delivers a tag or untag result with the friend id and its list position.
 */
package com.cybetix.android.Interface;

public interface TagUnTagCallback {
    void onTagUnTagSuccess(String tagUntag, String friendId, int position);
}
