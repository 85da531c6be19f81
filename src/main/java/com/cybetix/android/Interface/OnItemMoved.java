/*
 * Reports an item move as its source and target indexes.
 */
package com.cybetix.android.Interface;

public interface OnItemMoved {
    void onItemMoved(int from, int to);
}
