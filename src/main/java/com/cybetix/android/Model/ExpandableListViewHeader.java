/*
 * Holds one group of the expandable list: a heading, its list of child rows, a flag, two counts
 * shown with it and a location visibility string. The children are only stored and returned, and
 * neither count here is worked out from the list.
 */
package com.cybetix.android.Model;

import java.util.ArrayList;

public class ExpandableListViewHeader {

    String strHeaderName;
    /**
     * Despite its prefix this category ID is an int, defaulting to 0.
     */
    int strCategoryID;
    boolean flag;
    private ArrayList<ExpandableListViewChild> arrayItems;
    int relationshipCount;
    int birthdayUserCount;
    private String can_see_location="";

    /**
     * Leaves arrayItems null until setArrayItems is called, so callers must check before
     * iterating.
     */
    public ExpandableListViewHeader() {
    }

    /**
     * Keeps the given list reference, so later changes the caller makes to that list show up
     * through getArrayItems.
     */
    public ExpandableListViewHeader(String deptname,
                                    ArrayList<ExpandableListViewChild> items) {
        strHeaderName = deptname;
        arrayItems = items;
    }

    public String getCan_see_location() {
        return can_see_location;
    }

    public void setCan_see_location(String can_see_location) {
        this.can_see_location = can_see_location;
    }

    public int getBirthdayUserCount() {
        return birthdayUserCount;
    }

    public void setBirthdayUserCount(int birthdayUserCount) {
        this.birthdayUserCount = birthdayUserCount;
    }

    public int getRelationshipCount() {
        return relationshipCount;
    }

    public void setRelationshipCount(int relationshipCount) {
        this.relationshipCount = relationshipCount;
    }

    public boolean isFlag() {
        return flag;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }

    public ArrayList<ExpandableListViewChild> getArrayItems() {
        return arrayItems;
    }

    public void setArrayItems(ArrayList<ExpandableListViewChild> arrayItems) {
        this.arrayItems = arrayItems;
    }

    public String getStrHeaderName() {
        return strHeaderName;
    }

    public void setStrHeaderName(String strHeaderName) {
        this.strHeaderName = strHeaderName;
    }

    public int getStrCategoryID() {
        return strCategoryID;
    }

    public void setStrCategoryID(int strCategoryID) {
        this.strCategoryID = strCategoryID;
    }
}
