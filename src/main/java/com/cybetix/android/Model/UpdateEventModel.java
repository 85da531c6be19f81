/*
 * Wraps an untyped list, so callers must cast each element themselves.
 */
package com.cybetix.android.Model;

import java.util.List;

public class UpdateEventModel extends CommonModel {

    private List<Object> data;

    public List<Object> getData() {
        return data;
    }
}
