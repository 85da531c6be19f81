/*
 * Holds a member's id and first name, both read-only here, plus a selected flag that callers
 * toggle through setSelected; selected starts false.
 */
package com.cybetix.android.Model;

public class MemberListModel {

    private String user_id;
    private String user_firstname;
    private boolean selected;

    public String getUser_id() {
        return user_id;
    }

    public String getUser_firstname() {
        return user_firstname;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
