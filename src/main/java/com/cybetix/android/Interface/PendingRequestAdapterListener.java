/*
 * Adapter listener for pending requests: confirm gets one FriendsBean, reject gets the whole list
 * with a status and a position, and see-more gets the list size.
 */
package com.cybetix.android.Interface;

import com.cybetix.android.Model.PendingRequestModel;

import java.util.ArrayList;

public interface PendingRequestAdapterListener {
    void onClickConfirm(PendingRequestModel.DataBean.FriendsBean data);

    void onClickReject(ArrayList<PendingRequestModel.DataBean.FriendsBean> list, String status,int pos);

    void onClickSeeMore(int listSize);
}
