/*
 * Extends CommonModel with one PendingMember list bound through Gson to the "data" key, exposed as
 * getPendingRequest and setPendingRequest; it stays null unless filled.
 */
package com.cybetix.android.Model;

import com.cybetix.android.kotlinDataModel.PendingMember;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PendingRequestEventGroup extends CommonModel {
    @SerializedName("data")
    private List<PendingMember> pendingRequestLists;

    public List<PendingMember> getPendingRequest() {
        return pendingRequestLists;
    }

    public void setPendingRequest(List<PendingMember> pendingRequestLists) {
        this.pendingRequestLists = pendingRequestLists;
    }
}
