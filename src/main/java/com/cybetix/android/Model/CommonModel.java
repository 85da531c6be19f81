/*
 * Base class the other response models extend: an int success code and a message, both settable,
 * which subclasses inherit alongside any data list they add.
 */
package com.cybetix.android.Model;

public class CommonModel {

    private int success;
    private String message;

    public int getSuccess() {
        return success;
    }

    public void setSuccess(int success) {
        this.success = success;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
