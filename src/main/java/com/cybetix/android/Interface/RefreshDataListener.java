/*
 * Asks for a data refresh, flagging whether the default location applies.
 */
package com.cybetix.android.Interface;

public interface RefreshDataListener {
    void refreshData(boolean isDefaultLocation);
}
