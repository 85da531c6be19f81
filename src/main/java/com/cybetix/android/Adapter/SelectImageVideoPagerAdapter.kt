/*
 * Backs a two-tab pager with an image gallery fragment at position 0 and a video gallery fragment
 * at position 1, with titles matched by the same index.
 */
package com.cybetix.android.Adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

import com.cybetix.android.Fragment.ImageGalleryFragment
import com.cybetix.android.Fragment.VideoGalleryFragment

class SelectImageVideoPagerAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm) {

    override fun getItem(position: Int): Fragment {
        var fragment: Fragment? = null
        when (position) {
            0 -> fragment =
                ImageGalleryFragment()
            1 -> fragment =
                VideoGalleryFragment()
        }
        // Any position other than 0 or 1 leaves fragment null and the !! throws. A count of 2
        // keeps requests in range.
        return fragment!!
    }

    override fun getPageTitle(position: Int): CharSequence? {
        var title: CharSequence? = null
        when (position) {
            0 -> title = "IMAGE"
            1 -> title = "VIDEO"
        }
        return title
    }

    override fun getCount(): Int {
        return 2
    }

}
