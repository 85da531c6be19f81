/*
 * Describes one user: id, first and last name, phone, image and email, all strings with getters
 * and no setters; TagListModel pages reuse it as their item type.
 */
package com.cybetix.android.Model;

public class PostTagFriends {

    private String user_id;
    private String first_name;
    private String last_name;
    private String phone;
    private String user_image;
    private String email;

    public String getUser_id() {
        return user_id;
    }

    public String getFirst_name() {
        return first_name;
    }

    public String getLast_name() {
        return last_name;
    }

    public String getPhone() {
        return phone;
    }

    public String getUser_image() {
        return user_image;
    }

    public String getEmail() {
        return email;
    }
}
