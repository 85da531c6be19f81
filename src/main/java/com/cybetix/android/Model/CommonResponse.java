/*
 * Its data list is typed as Object, so callers must cast each element.
 */
package com.cybetix.android.Model;

import java.util.List;

public class CommonResponse extends CommonModel {

    private List<Object> data;

    public List<Object> getData() {
        return data;
    }
}
