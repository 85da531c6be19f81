/*
 * Wraps a list of Result song entries, null until filled.
 */
package com.cybetix.android.Model.songmodel;

import java.util.List;

public class Songs {

    private List<Result> results;

    public List<Result> getResults() {
        return results;
    }
}
