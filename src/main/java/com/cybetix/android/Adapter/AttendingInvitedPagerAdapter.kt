/*
 * Serves a fixed list of fragments to a pager: the page count is the list size, and each position
 * returns the fragment at that index.
 */
package com.cybetix.android.Adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

import java.util.ArrayList

class AttendingInvitedPagerAdapter(
    val fm: FragmentManager,
    val mFragmentList:ArrayList<Fragment>
) : FragmentPagerAdapter(fm) {


    override fun getCount(): Int {
        return mFragmentList.size
    }

    override fun getItem(position: Int): Fragment {
        return mFragmentList[position]
    }
}
