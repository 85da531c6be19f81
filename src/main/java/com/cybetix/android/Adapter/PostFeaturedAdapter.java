/*
 * Serves the caller's fragments to a ViewPager by position, with the page count equal to the list
 * size. FragmentPagerAdapter calls getItem only for positions it has no fragment for yet, then
 * reuses that fragment by tag. Reordering the list after the pager is set therefore does not
 * reorder the pages already created.
 */
package com.cybetix.android.Adapter;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;

/**
 * The audience pages of PostFeaturedActivity, in the order of the given list.
 */
public class PostFeaturedAdapter extends FragmentPagerAdapter {
    private final ArrayList<Fragment> fragmentArrayList;

    public PostFeaturedAdapter(Context context, FragmentManager fragmentManager, ArrayList<Fragment> fragmentArrayList) {
        super(fragmentManager);
        this.fragmentArrayList = fragmentArrayList;
    }

    @Override
    public Fragment getItem(int position) {
        return fragmentArrayList.get(position);
    }

    @Override
    public int getCount() {
        return fragmentArrayList.size();
    }
}
