/*
 * Holds one relationship choice: a name, an int id, a selected flag and two int positions. Fields
 * have package access, so classes in this package can read and write them without the setters.
 * selectedPosition and tempPosition are independent values that nothing here copies or compares.
 */
package com.cybetix.android.Model;

public class RelationshipPicker {
    boolean isSelected;
    String relationName;
    int selectedPosition;
    int tempPosition;
    int relationshipID;

    public int getRelationshipID() {
        return relationshipID;
    }

    public void setRelationshipID(int relationshipID) {
        this.relationshipID = relationshipID;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    public int getTempPosition() {
        return tempPosition;
    }

    public void setTempPosition(int tempPosition) {
        this.tempPosition = tempPosition;
    }

    public String getRelationName() {
        return relationName;
    }

    public void setRelationName(String relationName) {
        this.relationName = relationName;
    }
}
