/*
 * Builds the tabbed pager by passing the p2pId, groupId and eventId arguments into a
 * SelectSendToPagerAdapter, then links the tab strip to that pager.
 */
package com.cybetix.android.Fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.cybetix.android.Adapter.SelectSendToPagerAdapter;
import com.cybetix.android.R;
import com.google.android.material.tabs.TabLayout;

/**
 * The "send to" page of PostFeaturedActivity: tabs for people, categories, groups and events,
 * preselected with the chat ids passed as arguments.
 */
public class PostTabSendToFragment extends Fragment {

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_post_tab_send_to, container, false);
        // With no arguments, an empty Bundle is used, so each id reads as "".
        Bundle args = getArguments() != null ? getArguments() : new Bundle();
        ViewPager viewPager = view.findViewById(R.id.viewPagerSendTo);
        // The child fragment manager is used because the pager's pages are nested inside this
        // fragment.
        viewPager.setAdapter(new SelectSendToPagerAdapter(getChildFragmentManager(), args.getString("p2pId", ""),
                args.getString("groupId", ""), args.getString("eventId", ""), requireActivity()));
        // Keeps up to three pages on each side alive when off screen, so switching tabs does not
        // rebuild them.
        viewPager.setOffscreenPageLimit(3);
        ((TabLayout) view.findViewById(R.id.tabLayoutSendTo)).setupWithViewPager(viewPager);
        return view;
    }
}
