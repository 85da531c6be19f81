/*
 * Declares only empty nested classes, with no fields or methods.
 */
package com.cybetix.android.Model.selectfriends;

public class SelectFriendsModel {

    public static class DataBean {

        public static class UserdataBean {
        }
    }
}
