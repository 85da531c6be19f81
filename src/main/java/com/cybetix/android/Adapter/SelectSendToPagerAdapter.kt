/*
 * Builds a four-tab pager for choosing where to send. The recent and category tabs receive mP2PID,
 * the group tab receives mGroupID, and the event tab receives mEventID, each with true as the
 * first argument. Titles are looked up by the same indices.
 */
package com.cybetix.android.Adapter

import android.app.Activity

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

import com.cybetix.android.Fragment.SelectEventForPostFragment
import com.cybetix.android.Fragment.SelectFrdCategoryFragment
import com.cybetix.android.Fragment.SelectFrdRecentFragment
import com.cybetix.android.Fragment.SelectGroupForPostFragment

/**
 * Class preset for Selected send to pager adapter
 */
class SelectSendToPagerAdapter(
    fm: FragmentManager,
    val mP2PID: String,
    val mGroupID: String,
    val mEventID: String,
    val activity: Activity
) : FragmentPagerAdapter(fm) {

    override fun getItem(position: Int): Fragment {
        var fragment: Fragment? = null
        when (position) {
            0 -> fragment =
                SelectFrdRecentFragment.newInstance(true, mP2PID)
            1 -> fragment = SelectFrdCategoryFragment.newInstance(true, mP2PID)
            2 -> fragment = SelectGroupForPostFragment.newInstance(true, mGroupID)
            3 -> fragment = SelectEventForPostFragment.newInstance(true, mEventID)
        }
        // Positions beyond 3 leave fragment null and make the !! throw, so getCount must stay in
        // step with these branches.
        return fragment!!
    }

    override fun getPageTitle(position: Int): CharSequence? {
        var title: CharSequence? = null
        when (position) {
            0 -> title = "PEOPLE"
            1 -> title = "CATEGORIES"
            2 -> title = "GROUP"
            3 -> title = "EVENT"
        }
        return title
    }

    /**
     * If this count changes, getItem and getPageTitle both need matching branches, or the pager
     * gets a null fragment or title.
     */
    override fun getCount(): Int {
        return 4
    }
}
