/*
 * Carries the inherited success code and message plus a list of ActiveEventDataBean entries,
 * returned as the stored reference.
 */
package com.cybetix.android.Model;

import com.cybetix.android.kotlinDataModel.ActiveEventDataBean;
import java.util.List;

public class ActiveEventPostModels extends CommonModel {

    private List<ActiveEventDataBean> data;

    public List<ActiveEventDataBean> getData() {
        return data;
    }
}
