/*
 * Supplies the RelationshipPicker list to a picker and receives the choice either as a marital
 * status string with a position or as a RelationshipPicker.
 */
package com.cybetix.android.Interface;

import com.cybetix.android.Model.RelationshipPicker;

import java.util.ArrayList;

public interface RelationPickerCallback {
    void relationshipSelected(String maritalStatus, int position);

    void relationshipSelected(RelationshipPicker relationshipPicker);

    ArrayList<RelationshipPicker> getRelationship();
}
