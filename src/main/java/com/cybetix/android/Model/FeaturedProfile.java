/*
 * Models a response with a success code, message, highlight flag and thumbnail, plus a list of
 * category entries. Each DataEntity holds one category's name, visibility settings, day counts,
 * friend count, color and icon, along with two selection flags. DataEntity can be written to and
 * rebuilt from an Android Parcel so it can be passed between components; the outer class is not
 * Parcelable. Gson annotations name the JSON keys for color and icon, while the other fields have
 * no annotation and match keys by field name.
 */
package com.cybetix.android.Model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class FeaturedProfile {

    private int success;
    private String message;
    private List<DataEntity> data;
    /**
     * Defaults to false, so it reads as not highlighted until set.
     */
    private boolean is_high_light = false;
    private String highlight_thumb;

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

    public List<DataEntity> getData() {
        return data;
    }

    public void setData(List<DataEntity> data) {
        this.data = data;
    }

    public boolean isIs_high_light() {
        return is_high_light;
    }

    public void setIs_high_light(boolean is_high_light) {
        this.is_high_light = is_high_light;
    }

    public String getHighlight_thumb() {
        return highlight_thumb;
    }

    public void setHighlight_thumb(String highlight_thumb) {
        this.highlight_thumb = highlight_thumb;
    }

    public static class DataEntity implements Parcelable {
        /**
         * category_id and number_of_friends are ints and are parceled with writeInt; the other
         * data fields are strings.
         */
        private int category_id;
        private String category_name;
        private String can_see_location;
        private String can_see_relationship;
        private String can_see_date_of_birth;
        private String post_history_days;
        private String no_of_days;
        private int number_of_friends;
        /**
         * Selection state defaults to false. isSelected survives parceling as a byte, but
         * isSelectedAll is not written, so a rebuilt entry has it false.
         */
        private boolean isSelected = false;
        private boolean isSelectedAll = false;
        /**
         * Gson reads the JSON key color into this field, and the key icon into the field below.
         */
        @SerializedName("color")
        private ColorBean color;
        @SerializedName("icon")
        private IconBean icon;

        public ColorBean getColor() {
            return color;
        }

        public void setColor(ColorBean color) {
            this.color = color;
        }

        public IconBean getIcon() {
            return icon;
        }

        public void setIcon(IconBean icon) {
            this.icon = icon;
        }

        public DataEntity() {
        }

        /**
         * Reads fields in exactly the order writeToParcel writes them. A Parcel has no field
         * names, so adding, removing or reordering a field on one side without the other shifts
         * every later read.
         */
        protected DataEntity(Parcel in) {
            category_id = in.readInt();
            category_name = in.readString();
            can_see_location = in.readString();
            can_see_relationship = in.readString();
            can_see_date_of_birth = in.readString();
            post_history_days = in.readString();
            no_of_days = in.readString();
            number_of_friends = in.readInt();
            // The flag is written as 1 or 0 and read back by testing for non-zero, so true goes
            // out as 1 and comes back as true.
            isSelected = in.readByte() != 0;
            // Passing the bean's class loader lets the Parcel locate its CREATOR; ColorBean and
            // IconBean must implement Parcelable for these calls to compile.
            color = in.readParcelable(ColorBean.class.getClassLoader());
            icon = in.readParcelable(IconBean.class.getClassLoader());
        }

        public boolean isSelectedAll() {
            return isSelectedAll;
        }

        public void setSelectedAll(boolean selectedAll) {
            isSelectedAll = selectedAll;
        }

        public boolean isSelected() {
            return isSelected;
        }

        public void setSelected(boolean selected) {
            isSelected = selected;
        }

        public int getCategory_id() {
            return category_id;
        }

        public void setCategory_id(int category_id) {
            this.category_id = category_id;
        }

        public String getCategory_name() {
            return category_name;
        }

        public void setCategory_name(String category_name) {
            this.category_name = category_name;
        }

        public String getCan_see_location() {
            return can_see_location;
        }

        public void setCan_see_location(String can_see_location) {
            this.can_see_location = can_see_location;
        }

        public String getCan_see_relationship() {
            return can_see_relationship;
        }

        public void setCan_see_relationship(String can_see_relationship) {
            this.can_see_relationship = can_see_relationship;
        }

        public String getCan_see_date_of_birth() {
            return can_see_date_of_birth;
        }

        public void setCan_see_date_of_birth(String can_see_date_of_birth) {
            this.can_see_date_of_birth = can_see_date_of_birth;
        }

        public String getPost_history_days() {
            return post_history_days;
        }

        public void setPost_history_days(String post_history_days) {
            this.post_history_days = post_history_days;
        }

        public String getNo_of_days() {
            return no_of_days;
        }

        public void setNo_of_days(String no_of_days) {
            this.no_of_days = no_of_days;
        }

        @Override
        public int describeContents() {
            // Returns 0 because no entry carries file descriptors.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.category_id);
            dest.writeString(this.category_name);
            dest.writeString(this.can_see_location);
            dest.writeString(this.can_see_relationship);
            dest.writeString(this.can_see_date_of_birth);
            dest.writeString(this.post_history_days);
            dest.writeString(this.no_of_days);
            dest.writeInt(this.number_of_friends);
            dest.writeByte((byte) (this.isSelected ? 1 : 0));
            dest.writeParcelable(this.color, flags);
            dest.writeParcelable(this.icon, flags);
        }

        /**
         * Android uses this static CREATOR to rebuild entries from a Parcel and to allocate arrays
         * of them, so it must stay public static final and named CREATOR.
         */
        public static final Creator<DataEntity> CREATOR = new Creator<DataEntity>() {
            @Override
            public DataEntity createFromParcel(Parcel in) {
                return new DataEntity(in);
            }

            @Override
            public DataEntity[] newArray(int size) {
                return new DataEntity[size];
            }
        };

        public int getNumber_of_friends() {
            return number_of_friends;
        }

        public void setNumber_of_friends(int number_of_friends) {
            this.number_of_friends = number_of_friends;
        }
    }
}
