/*
 * Contract for reading the selected featured-profile category and the category list, and for
 * receiving a request's outcome as a string.
 */
package com.cybetix.android.kotlinUtils;

import com.cybetix.android.Model.CategorySelection;
import com.cybetix.android.kotlinDataModel.FeaturedProfile;

import java.util.ArrayList;

public interface CategorySelectionCallback {
    FeaturedProfile.DataEntity getCategorySelection();
    ArrayList<CategorySelection> getArrayData();
    void serviceSucceed(String succeed);

}
