/*
 * Shows polls for a group and an event in two tabs, Active and Completed, each a fragment built
 * with the ids from the launching intent. After ButterKnife binds the views, setupViewPager builds
 * the adapter and links it to the tab layout. setupTabIcons then gives each tab a custom view from
 * the adapter and keeps the selected styling in step with tab changes.
 */
package com.cybetix.android.Activity;

import android.content.Context;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cybetix.android.Adapter.ViewPagerAdapter;
import com.cybetix.android.Application.MyApplication;
import com.cybetix.android.Fragment.PollListFragmentActive;
import com.cybetix.android.Fragment.PollListFragmentCompleted;
import com.cybetix.android.R;
import com.google.android.material.tabs.TabLayout;

public class ListOfPollActivity extends ParentAppCompatActivity {

  public Context mContext;

  @BindView(R.id.tabs)
  TabLayout tabLayout;
  @BindView(R.id.viewpager)
  ViewPager viewpager;
  @BindView(R.id.tvPoll)
  TextView tvPoll;
  @BindView(R.id.ivAddPoll)
  ImageView ivAddPoll;
  @BindView(R.id.ivBack)
  ImageView ivBack;
  private ViewPagerAdapter adapter;
  /**
   * Default to empty strings, which are used when the intent lacks "groupID" or "eventId".
   */
  private String groupId = "", eventId = "";

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_list_poll);
    // Must follow setContentView, because binding looks up the @BindView ids among the views that
    // call just created.
    ButterKnife.bind(this);

    mContext = this;
    setupViewPager();
  }

  private void setupViewPager() {

    if (getIntent().hasExtra("groupID")) {
      groupId = getIntent().getStringExtra("groupID");
    }
    if (getIntent().hasExtra("eventId")) {
      eventId = getIntent().getStringExtra("eventId");
    }

    adapter = new ViewPagerAdapter(getSupportFragmentManager(), this);
    adapter.addFragment(new PollListFragmentActive(groupId, eventId), "Active");
    adapter.addFragment(new PollListFragmentCompleted(groupId, eventId), "Completed");
    viewpager.setAdapter(adapter);
    // setupWithViewPager makes one tab per adapter page, so both tabs exist before setupTabIcons
    // walks them.
    tabLayout.setupWithViewPager(viewpager);
    // Zero indicator height hides the standard underline; the adapter's custom tab views show the
    // selection instead.
    tabLayout.setSelectedTabIndicatorHeight(0);
    setupTabIcons();
  }

  private void setupTabIcons() {
    for (int i = 0; i < tabLayout.getTabCount(); i++) {
      TabLayout.Tab tab = tabLayout.getTabAt(i);
      tab.setCustomView(adapter.getTabView(tabLayout, i));
    }
    tabLayout.addOnTabSelectedListener(OnTabSelectedListener);
    // Marks tab 0 as selected by hand, since the listener reacts only to later changes.
    adapter.SetOnSelectView(tabLayout, 0);
  }

  /**
   * Each change restyles both the newly selected tab and the tab that lost selection; reselecting
   * a tab does nothing.
   */
  private TabLayout.OnTabSelectedListener OnTabSelectedListener = new TabLayout.OnTabSelectedListener() {
    @Override
    public void onTabSelected(TabLayout.Tab tab) {
      int position = tab.getPosition();
      adapter.SetOnSelectView(tabLayout, position);
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
      int position = tab.getPosition();
      adapter.SetUnSelectView(tabLayout, position);
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }
  };

  @OnClick(R.id.ivBack)
  public void onClick() {
    finish();
  }

  @Override
  protected void onResume() {
    super.onResume();
    MyApplication.getInstance().setCurrentActivity(this);
  }
}
