/*
 * Lets a caller pull the current FeaturedProfile.DataEntity selection and the CategorySelection
 * list from the implementer, then report success with a time string.
 */
package com.cybetix.android.Interface;

import com.cybetix.android.Model.CategorySelection;
import com.cybetix.android.Model.FeaturedProfile;

import java.util.ArrayList;

public interface CategorySelectionCallback {
    FeaturedProfile.DataEntity getCategorySelection();

    ArrayList<CategorySelection> getArrayData();

    void serviceSucceed(String time);
}
