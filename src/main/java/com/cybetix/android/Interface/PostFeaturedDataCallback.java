/*
 * Receives the post's audience choices from a picker: whether to share to highlight and to
 * discover, plus sets of chosen categories, one-to-one rosters, groups and events. Because each
 * choice arrives as a Set, duplicates are dropped according to the element types' equality.
 */
package com.cybetix.android.Interface;

import com.cybetix.android.Model.FeaturedProfile;
import com.cybetix.android.Model.RosterList;
import com.cybetix.android.kotlinDataModel.ActiveEventDataBean;
import com.cybetix.android.kotlinDataModel.GroupModelOptimized;

import java.util.Set;

public interface PostFeaturedDataCallback {

    void shareToHighlightAndDiscover(boolean isHighlight, boolean isDiscover);
    /**
     * The category set comes with an anonymity flag and the anonymous category name as a string.
     */
    void categoriesListData(Set<FeaturedProfile.DataEntity> categoriesList,boolean isAnonymously,String anonymousCategory);
    void p2pListData(Set<RosterList.DataBean> p2pLists);
    void groupListsData(Set<GroupModelOptimized> groupLists);
    void eventListData(Set<ActiveEventDataBean> events);
}
