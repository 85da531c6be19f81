/*
 * Returns the events chosen in a hashtag filter as an EventBean list together with a status
 * string.
 */
package com.cybetix.android.Interface;

import com.cybetix.android.Model.ActiveAndPasteventListModel;

import java.util.ArrayList;

public interface HashTaggedFilterCallBack {
    void selectedEvents(ArrayList<ActiveAndPasteventListModel.DataBean.EventBean> eventLists, String status);
}
