/*
 * Pairs a setting name string with an int imageID; both fields have package access and read null
 * and 0 until set.
 */
package com.cybetix.android.Model;

public class Setting {
    String strSettingName;
    int imageID;

    public String getStrSettingName() {
        return strSettingName;
    }

    public void setStrSettingName(String strSettingName) {
        this.strSettingName = strSettingName;
    }

    public int getImageID() {
        return imageID;
    }

    public void setImageID(int imageID) {
        this.imageID = imageID;
    }
}
