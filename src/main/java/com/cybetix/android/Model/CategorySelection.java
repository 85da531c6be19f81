/*
 * Holds a category's ID, name, selection flag and a stored array position as plain mutable fields
 * with accessors; nothing here validates or links the values.
 */
package com.cybetix.android.Model;

public class CategorySelection {
    /**
     * Fields have package access, so code in the same package can change them without going
     * through the setters.
     */
    boolean isSelected;
    int intCategoryID;
    String strCategoryName;
    int arrayPosition;

    public int getArrayPosition() {
        return arrayPosition;
    }

    public void setArrayPosition(int arrayPosition) {
        this.arrayPosition = arrayPosition;
    }

    public int getIntCategoryID() {
        return intCategoryID;
    }

    public void setIntCategoryID(int intCategoryID) {
        this.intCategoryID = intCategoryID;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public String getStrCategoryName() {
        return strCategoryName;
    }

    public void setStrCategoryName(String strCategoryName) {
        this.strCategoryName = strCategoryName;
    }
}
