/*
 * Callback contract in which an implementer receives an id and a role string, either to assign or
 * to revoke, and a boolean when authorization fails.
 */
package com.cybetix.android.Interface;

public interface AssignRoleCallBack {
    void assignRole(String id,String role);

    void revokeRole(String id,String role);

    void notAuthorized(boolean iAuth);
}
