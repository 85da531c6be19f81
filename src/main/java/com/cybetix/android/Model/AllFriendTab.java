/*
 * Pairs the inherited success code and message with a list of Friends.
 */
package com.cybetix.android.Model;

import java.util.List;

public class AllFriendTab extends CommonModel {

    private List<Friends> data;

    public List<Friends> getData() {
        return data;
    }
}
