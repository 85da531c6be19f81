/*
 * Pairs the inherited success code and message with a list of Categories.
 */
package com.cybetix.android.Model;

import java.util.List;

public class CategoryList extends CommonModel {

    private List<Categories> data;

    public List<Categories> getData() {
        return data;
    }
}
