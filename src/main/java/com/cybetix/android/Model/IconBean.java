/*
 * Describes one icon with an id, two icon strings and a selection flag. Gson can fill it from
 * JSON, and Parcelable lets it pass between Android components through CREATOR. The parcel
 * constructor and writeToParcel must keep the same field order.
 */
package com.cybetix.android.Model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class IconBean implements Parcelable {

    /**
     * Gson accepts either the key "id" or the key "icon_id" for this field.
     */
    @SerializedName(value = "id", alternate = "icon_id")
    private String id;

    private String white_icon;
    private boolean isSelected = false;

    private String blue_icon;

    /**
     * Reads in the order writeToParcel writes: id, white_icon, blue_icon, then one flag byte.
     * Reordering either side shifts every value read after the change.
     */
    protected IconBean(Parcel in) {
        id = in.readString();
        white_icon = in.readString();
        blue_icon = in.readString();
        isSelected = in.readByte() != 0;
    }

    public static final Creator<IconBean> CREATOR = new Creator<IconBean>() {
        @Override
        public IconBean createFromParcel(Parcel in) {
            return new IconBean(in);
        }

        @Override
        public IconBean[] newArray(int size) {
            return new IconBean[size];
        }
    };

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getWhite_icon() {
        return white_icon;
    }

    public void setWhite_icon(String white_icon) {
        this.white_icon = white_icon;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public String getBlue_icon() {
        return blue_icon;
    }

    public void setBlue_icon(String blue_icon) {
        this.blue_icon = blue_icon;
    }

    @Override
    public int describeContents() {
        // Returns 0 because the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(white_icon);
        dest.writeString(blue_icon);
        dest.writeByte((byte) (isSelected ? 1 : 0));
    }
}
