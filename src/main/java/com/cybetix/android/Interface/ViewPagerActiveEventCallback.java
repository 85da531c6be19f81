/*
 * Reports an active-event page position through an int named id.
 */
package com.cybetix.android.Interface;

public interface ViewPagerActiveEventCallback {
    void itemPosition(int id);
}
