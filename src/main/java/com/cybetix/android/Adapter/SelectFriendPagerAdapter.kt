/*
 * Supplies five friend-selection tabs to a pager. getItem builds a new fragment for each position
 * and getPageTitle returns the matching label, both keyed by the same indices 0 to 4 that getCount
 * sets.
 */
package com.cybetix.android.Adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

import com.cybetix.android.Fragment.SelectFrdAllFragment
import com.cybetix.android.Fragment.SelectFrdCategoryFragment
import com.cybetix.android.Fragment.SelectFrdEventFragment
import com.cybetix.android.Fragment.SelectFrdGroupFragment
import com.cybetix.android.Fragment.SelectFrdNearByFragment

/**
 * Pager adapter for Selected friend
 */
class SelectFriendPagerAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm) {

    override fun getItem(position: Int): Fragment {
        var fragment: Fragment? = null
        when (position) {
            // The nearby, category and all tabs are created with false and an empty string. The
            // group and event tabs take no arguments.
            0 -> fragment =
                SelectFrdNearByFragment(false, "")
            1 -> fragment = SelectFrdCategoryFragment.newInstance(false, "")
            2 -> fragment = SelectFrdGroupFragment()
            3 -> fragment = SelectFrdEventFragment()
            4 -> fragment =
                SelectFrdAllFragment(false, "")
        }
        // Positions outside 0 to 4 leave fragment null, so the !! throws. getCount keeps the pager
        // from asking for those positions.
        return fragment!!
    }

    override fun getPageTitle(position: Int): CharSequence? {
        var title: CharSequence? = null
        when (position) {
            0 -> title = "NEARBY"
            1 -> title = "CATEGORIES"
            2 -> title = "GROUP"
            3 -> title = "EVENT"
            4 -> title = "ALL"
        }
        return title
    }

    override fun getCount(): Int {
        return 5
    }

}
