/*
 * Holds only an empty nested DataBean class, so neither type carries state.
 */
package com.cybetix.android.Model;

public class FriendsModel {

    public static class DataBean {
    }
}
