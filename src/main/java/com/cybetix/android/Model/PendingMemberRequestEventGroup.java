/*
 * Extends CommonModel with one list of PendingMember that Gson fills from the "data" key and that
 * getPendingRequest and setPendingRequest expose; it stays null if that key never arrives.
 */
package com.cybetix.android.Model;

import com.cybetix.android.kotlinDataModel.PendingMember;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PendingMemberRequestEventGroup extends CommonModel {
    @SerializedName("data")
    private List<PendingMember> pendingMemberRequests;

    public List<PendingMember> getPendingRequest() {
        return pendingMemberRequests;
    }

    public void setPendingRequest(List<PendingMember> pendingMemberRequests) {
        this.pendingMemberRequests = pendingMemberRequests;
    }
}
