/*
 * Requests a new chat from a group id, a status string and a third id string named
 * distinationUgerID.
 */
package com.cybetix.android.Interface;

public interface P2PChatCallback {
    void createNewChat(String groupId,String status,String distinationUgerID);

}
