/*
 * Two-way callback: the caller pulls the current Categories choice and the CategorySelection list
 * from the implementer, then tells it the service call succeeded with a time string.
 */
package com.cybetix.android.Interface;

import com.cybetix.android.Model.Categories;
import com.cybetix.android.Model.CategorySelection;

import java.util.ArrayList;

public interface CategoryMoveSelectionCallback {
    Categories getCategorySelection();

    ArrayList<CategorySelection> getArrayData();

    void serviceSucceed(String time);
}
