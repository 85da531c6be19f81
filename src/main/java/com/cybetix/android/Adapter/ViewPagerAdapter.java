/*
 * Supplies fragments and titles to a ViewPager from two parallel lists filled by addFragment, and
 * builds and restyles custom tab views for a TabLayout. A tab must be given the view from
 * getTabView before SetOnSelectView or SetUnSelectView is called for it, because both look up
 * views inside the tab's custom view. Unselected text color follows the theme id stored in shared
 * preferences.
 */
package com.cybetix.android.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.cybetix.android.R;
import com.cybetix.android.Utility.SharedPreferenceClass;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

public class ViewPagerAdapter extends FragmentPagerAdapter {
    /**
     * Index i of this list and of mFragmentTitleList describe the same page; addFragment appends
     * to both, so they stay the same length.
     */
    private final List<Fragment> mFragmentList = new ArrayList<>();
    private final List<String> mFragmentTitleList = new ArrayList<>();
    SharedPreferenceClass mSharedP;
    private Context mContext;

    public ViewPagerAdapter(FragmentManager fragmentManager, Context context) {
        super(fragmentManager);
        mContext = context;
        mSharedP = new SharedPreferenceClass(mContext);
    }

    @Override
    public Fragment getItem(final int position) {
        return mFragmentList.get(position);
    }

    @Override
    public int getCount() {
        return mFragmentList.size();
    }

    public void addFragment(Fragment fragment, String title) {
        mFragmentList.add(fragment);
        mFragmentTitleList.add(title);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mFragmentTitleList.get(position);
    }

    /**
     * Inflates the tab without attaching it and hides imageView_tab; the selection indicator is a
     * separate view, imageView_tab_indicator, which the two methods below toggle.
     */
    public View getTabView(TabLayout tabLayout, final int position) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.custom_bottom_messaging_tab, tabLayout, false);
        TextView tabText = view.findViewById(R.id.tabText);
        tabText.setText(getPageTitle(position));

        ImageView img_indicator = view.findViewById(R.id.imageView_tab);
        img_indicator.setVisibility(View.GONE);
        return view;
    }

    /**
     * Colors the title with colorPrimary and shows the indicator; getCustomView returns null for a
     * tab with no custom view, and then this method throws.
     */
    public void SetOnSelectView(TabLayout tabLayout, int position) {
        View tabView = tabLayout.getTabAt(position).getCustomView();
        TextView textView = tabView.findViewById(R.id.tabText);
        textView.setTextColor(mContext.getResources().getColor(R.color.colorPrimary));
        ImageView img_indicator_tab = tabView.findViewById(R.id.imageView_tab_indicator);
        img_indicator_tab.setVisibility(View.VISIBLE);
    }

    public void SetUnSelectView(TabLayout tabLayout, int position) {
        View tabView = tabLayout.getTabAt(position).getCustomView();
        TextView textView = tabView.findViewById(R.id.tabText);
        // Theme id 1 gets white text and any other id gets black; the indicator is set to
        // INVISIBLE rather than GONE, so the tab keeps its size.
        if (mSharedP.getThemeID() == 1) {
            textView.setTextColor(mContext.getResources().getColor(R.color.white));
        } else {
            textView.setTextColor(mContext.getResources().getColor(R.color.black));
        }
        ImageView img_indicator_tab = tabView.findViewById(R.id.imageView_tab_indicator);
        img_indicator_tab.setVisibility(View.INVISIBLE);
    }
}
