/*
 * Holds a color entry with an ID, a color string and a selection flag. Gson can read it from JSON,
 * and it can travel through Android Parcels because writeToParcel and the Parcel constructor
 * handle the same three fields in the same order.
 */
package com.cybetix.android.Model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class ColorBean implements Parcelable {
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order must match the Parcel constructor: id, then color_hash, then isSelected as one
        // byte, 1 for true and 0 for false.
        dest.writeString(this.id);
        dest.writeString(this.color_hash);
        dest.writeByte(this.isSelected ? (byte) 1 : (byte) 0);
    }

    private String id;

    protected ColorBean(Parcel in) {
        this.id = in.readString();
        this.color_hash = in.readString();
        // Any nonzero byte reads as true.
        this.isSelected = in.readByte() != 0;
    }

    public static final Creator<ColorBean> CREATOR = new Creator<ColorBean>() {
        @Override
        public ColorBean createFromParcel(Parcel source) {
            return new ColorBean(source);
        }

        @Override
        public ColorBean[] newArray(int size) {
            return new ColorBean[size];
        }
    };

    /**
     * Gson reads this field from either the key color_hash or the key color, and writes it as
     * color_hash.
     */
    @SerializedName(value = "color_hash",alternate = "color")
    private String color_hash;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getColor_hash() {
        return color_hash;
    }

    public void setColor_hash(String color_hash) {
        this.color_hash = color_hash;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    private boolean isSelected;

}
