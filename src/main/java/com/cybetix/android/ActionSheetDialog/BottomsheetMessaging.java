/*
 * Builds a bottom sheet whose pager holds media picker pages for images, videos and GIFs, plus a
 * poll page when the sheet is opened for a group or event. onCreateView inflates the layout,
 * initialization reads the arguments and binds the views, setupViewPager fills the adapter and
 * links the TabLayout, and setupTabIcons installs custom tab views and the first selection
 * styling. The nested adapter is static, so it reads the static mContext and sharedP fields that
 * initialization assigns; those must be set before any tab view is built or restyled. A tab
 * listener then restyles tabs as the selection moves.
 */
package com.cybetix.android.ActionSheetDialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.cybetix.android.BottomSheetClasses.BottomSheetFragment;
import com.cybetix.android.CustomClass.BottomSheetLayout;
import com.cybetix.android.Fragment.GIFLibraryFragment;
import com.cybetix.android.Fragment.PhotoLibraryFragment;
import com.cybetix.android.Fragment.PollFragment;
import com.cybetix.android.Fragment.VideoLibraryFragment;
import com.cybetix.android.R;
import com.cybetix.android.Utility.SharedPreferenceClass;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

public class BottomsheetMessaging extends BottomSheetFragment {
    ViewPagerAdapter adapter;
    View contentView;
    /**
     * Indexed by tab position, so the order must match the order pages are added in
     * setupViewPager; the fourth icon is used only when the poll tab exists.
     */
    public static int[] tabIcons = {R.mipmap.icn_images_normal, R.mipmap.icn_video_normal, R.drawable.icn_gif_icon,
            R.mipmap.icn_vote_normal
    };
    /**
     * Static so the static ViewPagerAdapter can inflate views and resolve colors; initialization
     * reassigns it for each new instance.
     */
    public static Context mContext;
    public static Activity mActivity;
    private AppBarLayout mainTabLayout;
    private LinearLayout llTransprentView;

    private TabLayout tabLayout;
    private ViewPager viewPager;
    protected BottomSheetLayout bottomsheet_main_messaging;
    BottomsheetMessaging btmSheet;
    /**
     * Read by the adapter to choose tint colors from the theme ID.
     */
    public static SharedPreferenceClass sharedP;
    /**
     * Kept when arguments are null or lack IS_FROM_SCREEN; any value other than GROUP or EVENT,
     * ignoring case, gives the three-tab layout.
     */
    String fromScreen = "P2P";
    /**
     * Each stays false when arguments are absent, and Bundle.getBoolean also returns false for a
     * missing key.
     */
    boolean isHasPostImage, isHasPostVideo, isHasPostGif, isHasAddPoll;
    Bundle mArgs = null;
    private String groupOrEventId;
    private String groupOrEventName;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // contentView must be assigned before initialization, which finds every view inside it.
        contentView = inflater.inflate(R.layout.sheet_messaging, container, false);
        initialization();
        setupViewPager(viewPager);
        return contentView;
    }

    public void initialization() {
        // Passed to PollFragment so the poll page gets a reference to this sheet.
        btmSheet = this;
        mActivity = getActivity();
        mContext = getContext();
        sharedP = new SharedPreferenceClass(mContext);
        mArgs = getArguments();
        if (mArgs != null) {
            // The two-argument getString returns the default "P2P" when the key is missing, so
            // fromScreen stays non-null for the equalsIgnoreCase checks.
            fromScreen = mArgs.getString("IS_FROM_SCREEN", fromScreen);
            isHasPostImage = mArgs.getBoolean("IS_POST_IMAGE");
            isHasPostVideo = mArgs.getBoolean("IS_POST_VIDEO");
            isHasPostGif = mArgs.getBoolean("IS_POST_GIF");
            isHasAddPoll = mArgs.getBoolean("IS_ADD_POLL");
            // Id and name may be null when the keys are absent; they are handed on to the pages
            // unchanged.
            groupOrEventId = mArgs.getString("GROUP_OR_EVENT_ID");
            groupOrEventName = mArgs.getString("GROUP_OR_EVENT_NAME");
        }

        viewPager = (ViewPager) contentView.findViewById(R.id.viewpager);
        tabLayout = (TabLayout) contentView.findViewById(R.id.tabs);

        bottomsheet_main_messaging = (BottomSheetLayout) contentView.findViewById(R.id.bottomsheet_main_messaging);
        bottomsheet_main_messaging.setPeekOnDismiss(true);

        mainTabLayout = (AppBarLayout) contentView.findViewById(R.id.mainTabLayout);
        llTransprentView = (LinearLayout) contentView.findViewById(R.id.ll_main);

        mainTabLayout.setVisibility(View.VISIBLE);
        llTransprentView.setVisibility(View.VISIBLE);
        // The ll_main view gets a transparent background, and tapping it closes the sheet.
        llTransprentView.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.transparent));
        llTransprentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    private void setupViewPager(ViewPager viewPager) {
        adapter = new ViewPagerAdapter(getChildFragmentManager());
        // For example, "Group" or "event" gives four pages ending with Poll, while "P2P" gives
        // three.
        if (fromScreen.equalsIgnoreCase("GROUP") || fromScreen.equalsIgnoreCase("EVENT")) {
            adapter.addFragment(new PhotoLibraryFragment(isHasPostImage, isHasPostVideo, isHasPostGif, fromScreen, groupOrEventName), "Images");
            adapter.addFragment(new VideoLibraryFragment(isHasPostImage, isHasPostVideo, isHasPostGif, fromScreen, groupOrEventName), "Videos");
            adapter.addFragment(new GIFLibraryFragment(isHasPostImage, isHasPostVideo, isHasPostGif, fromScreen, groupOrEventName), "GIF's");
            adapter.addFragment(new PollFragment(groupOrEventId, isHasAddPoll, groupOrEventName, fromScreen, btmSheet), "Poll");
        } else {
            adapter.addFragment(new PhotoLibraryFragment(isHasPostImage, isHasPostVideo, isHasPostGif, fromScreen, groupOrEventName), "Images");
            adapter.addFragment(new VideoLibraryFragment(isHasPostImage, isHasPostVideo, isHasPostGif, fromScreen, groupOrEventName), "Videos");
            adapter.addFragment(new GIFLibraryFragment(isHasPostImage, isHasPostVideo, isHasPostGif, fromScreen, groupOrEventName), "GIF's");
        }
        viewPager.setAdapter(adapter);
        // setupWithViewPager creates one tab per adapter page, titled by getPageTitle, so the tab
        // count equals the number of added fragments.
        tabLayout.setupWithViewPager(viewPager);
        // A zero indicator height hides the built-in indicator; the selected tab is marked instead
        // by the indicator image in its custom view.
        tabLayout.setSelectedTabIndicatorHeight(0);
        setupTabIcons();
    }

    private void setupTabIcons() {
        // Custom views must be installed first, because SetOnSelectView and SetUnSelectView read
        // them through getCustomView.
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            tab.setCustomView(adapter.getTabView(tabLayout, i));
        }
        ViewGroup tabLayout_tabStrip = ((ViewGroup) tabLayout.getChildAt(0));
        final int tabLayout_childCount = tabLayout_tabStrip.getChildCount();
        // Tabs 0 to 2 exist in both layouts; the icon set here is the drawable that the select and
        // unselect methods tint.
        tabLayout.getTabAt(0).setIcon(tabIcons[0]);
        tabLayout.getTabAt(1).setIcon(tabIcons[1]);
        tabLayout.getTabAt(2).setIcon(tabIcons[2]);
        // Tab 3 exists only for GROUP or EVENT, matched ignoring case as in setupViewPager.
        if (fromScreen.equalsIgnoreCase("GROUP") || fromScreen.equalsIgnoreCase("EVENT")) {
            tabLayout.getTabAt(3).setIcon(tabIcons[3]);
        }
        tabLayout.addOnTabSelectedListener(OnTabSelectedListener);
        // Adding a listener does not fire a callback for the tab that is already selected, so tab
        // 0 is styled by hand.
        adapter.SetOnSelectView(tabLayout, 0);
    }

    /**
     * Reads adapter and tabLayout only when a callback runs, which is after setupViewPager has
     * assigned both.
     */
    private TabLayout.OnTabSelectedListener OnTabSelectedListener = new TabLayout.OnTabSelectedListener() {
        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            int tab_position = tab.getPosition();
            // Selecting a tab styles the new one, while onTabUnselected restores the previous one,
            // so only one tab shows the selected look.
            adapter.SetOnSelectView(tabLayout, tab_position);
        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {
            int tab_position = tab.getPosition();
            adapter.SetUnSelectView(tabLayout, tab_position);
        }

        @Override
        public void onTabReselected(TabLayout.Tab tab) {
        }
    };

    @Override
    public void onStart() {
        super.onStart();

    }

    /**
     * Pages and titles live in two parallel lists whose indexes stay aligned because addFragment
     * appends to both together.
     */
    static class ViewPagerAdapter extends FragmentPagerAdapter {
        private final List<Fragment> mFragmentList = new ArrayList<>();
        private final List<String> mFragmentTitleList = new ArrayList<>();

        public ViewPagerAdapter(FragmentManager manager) {
            super(manager);
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the instance built in setupViewPager, so each page keeps the constructor
            // arguments it was given.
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

        public View getTabView(TabLayout tabLayout, int position) {

            // Uses the static mContext, so initialization must have run before this is called.
            View v = LayoutInflater.from(mContext).inflate(R.layout.custom_bottom_messaging_tab_new, tabLayout, false);
            TextView tabTextView = (TextView) v.findViewById(R.id.tabText);
            // The title is set but hidden; SetOnSelectView and SetUnSelectView still recolor it.
            tabTextView.setVisibility(View.GONE);
            tabTextView.setText(getPageTitle(position));
            ImageView tabImgView = (ImageView) v.findViewById(R.id.imageView_tab);
            // position must be below tabIcons.length, or the array access throws.
            tabImgView.setImageResource(tabIcons[position]);

            // Theme 1 gives a grey starting tint and any other theme black, matching the colors
            // SetUnSelectView restores.
            if (sharedP.getThemeID() == 1) {
                tabImgView.getDrawable().setColorFilter(mContext.getResources().getColor(R.color.wyn_grey), PorterDuff.Mode.SRC_IN);
            } else {
                tabImgView.getDrawable().setColorFilter(mContext.getResources().getColor(R.color.black), PorterDuff.Mode.SRC_IN);
            }
            return v;
        }

        /**
         * Marks a tab as selected: primary-color text and a visible indicator image; theme 1 tints
         * the tab icon and indicator white, other themes tint only the icon with the primary color
         * and leave the indicator as drawn.
         */
        public void SetOnSelectView(TabLayout tabLayout, int position) {
            TabLayout.Tab tab = tabLayout.getTabAt(position);
            View selected = tab.getCustomView();
            TextView textView = ((TextView) selected.findViewById(R.id.tabText));
            textView.setTextColor(mContext.getResources().getColor(R.color.colorPrimary));
            ImageView imageView = ((ImageView) selected.findViewById(R.id.imageView_tab_indicator));
            imageView.setVisibility(View.VISIBLE);
            Log.e("TABL", "SetOnSelectView position " + position);

            if (sharedP.getThemeID() == 1) {
                // The tab icon exists only if setIcon was called on it in setupTabIcons, so it is
                // checked before tinting.
                if (tab.getIcon() != null) {
                    tab.getIcon().setColorFilter(mContext.getResources().getColor(R.color.white), PorterDuff.Mode.SRC_IN);
                }
                imageView.setColorFilter(mContext.getResources().getColor(R.color.white), PorterDuff.Mode.SRC_IN);
            } else {
                if (tab.getIcon() != null) {
                    tab.getIcon().setColorFilter(mContext.getResources().getColor(R.color.colorPrimary), PorterDuff.Mode.SRC_IN);
                }
            }
        }

        /**
         * Reverses SetOnSelectView: black text, an indicator that is invisible but still takes
         * space, and the icon back to grey for theme 1 or black otherwise.
         */
        public void SetUnSelectView(TabLayout tabLayout, int position) {
            TabLayout.Tab tab = tabLayout.getTabAt(position);
            View selected = tab.getCustomView();
            TextView textView = ((TextView) selected.findViewById(R.id.tabText));
            textView.setTextColor(mContext.getResources().getColor(R.color.black));
            ((ImageView) selected.findViewById(R.id.imageView_tab_indicator)).setVisibility(View.INVISIBLE);
            if (sharedP.getThemeID() == 1) {
                if (tab.getIcon() != null) {
                    tab.getIcon().setColorFilter(mContext.getResources().getColor(R.color.wyn_grey), PorterDuff.Mode.SRC_IN);
                }
            } else {
                if (tab.getIcon() != null) {
                    tab.getIcon().setColorFilter(mContext.getResources().getColor(R.color.black), PorterDuff.Mode.SRC_IN);
                }
            }
        }
    }
}
