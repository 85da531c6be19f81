/*
 * Carries a role text for editing group info, or a boolean when authorization fails.
 */
package com.cybetix.android.Interface;

public interface GroupEditInfoCallBack {
    void editGroupInfo(String roleText);

    void notAuthorized(boolean iAuth);

}
