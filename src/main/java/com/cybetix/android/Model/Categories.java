/*
 * Holds one category with its visibility settings, day counts, friend list and view state such as
 * open, selected and clickable flags, and Gson reads it from JSON through its fields, three of
 * which carry explicit keys. Copies come from either the copy constructor, which reads each value
 * through getters, or clone, which uses Object.clone. Both copies are shallow, so the original and
 * the copy share the friend list, color and icon objects.
 */
package com.cybetix.android.Model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Categories implements Cloneable{
    private int category_id;
    private String category_name;
    private String can_see_location;
    private String can_see_relationship;
    private String can_see_date_of_birth;
    /**
     * post_history_days and no_of_days are kept as strings; nothing here parses or checks them, so
     * callers that need numbers must parse them and handle bad text themselves.
     */
    private String post_history_days;
    private String no_of_days;
    /**
     * Set to false here, and because the class has a no-argument constructor Gson runs it, so the
     * flag stays false when the JSON lacks the key.
     */
    private boolean isOpen=false;
    private List<Friends> friendsList;
    private int relationshipCount;
    private int birthdayUserCount;
    private boolean isCloseLocation=false;
    private String TabType;
    private boolean isClickable;
    private boolean isSelected = false;

    public int getNumber_of_friends() {
        return number_of_friends;
    }

    public void setNumber_of_friends(int number_of_friends) {
        this.number_of_friends = number_of_friends;
    }

    /**
     * The annotation fixes the JSON key to number_of_friends even if the Gson instance uses a
     * field naming policy; the field is a primitive int, so a missing key leaves 0.
     */
    @SerializedName("number_of_friends")
    private int number_of_friends;

    /**
     * Stored under the JSON key color but reached through getColorBean and setColorBean.
     */
    @SerializedName("color")
    private ColorBean color;

    @SerializedName("icon")
    private IconBean icon;

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public ColorBean getColorBean() {
        return color;
    }

    public void setColorBean(ColorBean color) {

        this.color = color;
    }
    public IconBean getIcon() {
        return icon;
    }

    public void setIcon(IconBean icon) {
        this.icon = icon;
    }

    public Categories(){

    }

    /**
     * Field-by-field copy: strings and primitives are copied by value, but friendsList, color and
     * icon are the same objects as in the source, so a change to their contents shows in both.
     * Passing null throws NullPointerException at the first getter.
     */
    public Categories(Categories categories){
        this.category_id = categories.getCategory_id();
        this.category_name=categories.getCategory_name();
        this.can_see_location=categories.getCan_see_location();
        this.can_see_relationship=categories.getCan_see_relationship();
        this.can_see_date_of_birth=categories.getCan_see_date_of_birth();
        this.post_history_days=categories.getPost_history_days();
        this.no_of_days=categories.getNo_of_days();
        this.isOpen=categories.isOpen();
        this.friendsList=categories.getFriendsList();
        this.birthdayUserCount=categories.getBirthdayUserCount();
        this.relationshipCount=categories.getRelationshipCount();
        // Reads the private field directly, which Java permits inside the same class; the value
        // equals isCloseLocation().
        this.isCloseLocation=categories.isCloseLocation;
        this.TabType=categories.getTabType();
        this.isClickable=categories.isClickable();
        this.isSelected=categories.isSelected();
        this.color=categories.getColorBean();
        this.icon=categories.getIcon();
        this.number_of_friends=categories.getNumber_of_friends();
    }

    /**
     * Returns Object.clone's shallow copy, which works only because the class implements
     * Cloneable; callers must cast the result to Categories, and it shares the list, color and
     * icon references just as the copy constructor does.
     */
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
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

    public boolean isOpen() {
        return isOpen;
    }

    public void setOpen(boolean open) {
        isOpen = open;
    }

    /**
     * Returns the stored list itself, not a copy, so edits made through it change this category
     * and any copy that shares the list.
     */
    public List<Friends> getFriendsList() {
        return friendsList;
    }

    public void setFriendsList(List<Friends> friendsList) {
        this.friendsList = friendsList;
    }

    public int getRelationshipCount() {
        return relationshipCount;
    }

    public void setRelationshipCount(int relationshipCount) {
        this.relationshipCount = relationshipCount;
    }

    public int getBirthdayUserCount() {
        return birthdayUserCount;
    }

    public void setBirthdayUserCount(int birthdayUserCount) {
        this.birthdayUserCount = birthdayUserCount;
    }

    public boolean isCloseLocation() {
        return isCloseLocation;
    }

    public void setCloseLocation(boolean closeLocation) {
        isCloseLocation = closeLocation;
    }

    public String getTabType() {
        return TabType;
    }

    public void setTabType(String tabType) {
        TabType = tabType;
    }

    public boolean isClickable() {
        return isClickable;
    }

    public void setClickable(boolean clickable) {
        isClickable = clickable;
    }
}
