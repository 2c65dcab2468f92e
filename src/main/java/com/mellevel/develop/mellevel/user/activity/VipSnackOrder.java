/*
 * Shows the snack order list as two tabbed pages, finished and not finished, with the screen title
 * and tab labels taken from the launching Intent's "title", "tab1" and "tab2" extras. onCreate
 * binds the views, sets the title and reads "type", and then init passes that type to both page
 * fragments. The pages are served from mList by a FragmentPagerAdapter, and the tab strip is
 * linked to the pager so that tapping a tab and swiping stay in step.
 */
package com.mellevel.develop.mellevel.user.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mellevel.develop.mellevel.R;
import com.mellevel.develop.mellevel.common.activity.BaseActivity;
import com.mellevel.develop.mellevel.user.fragment.SnackFinishFragment;
import com.mellevel.develop.mellevel.user.fragment.SnackNotFinishFragment;

import java.util.ArrayList;

/**
 * 订单列表，分已完成和未完成两页
 */
public class VipSnackOrder extends BaseActivity {

    @BindView(R.id.tab_snackstatu)
    TabLayout tab_snacks;
    @BindView(R.id.viewpager_snackorders)
    ViewPager vp_snacks;
    private ArrayList<Fragment> mList;
    private String type;
    private String[] mTitles;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vip_snack_order);
        ButterKnife.bind(this);
        String title=getIntent().getStringExtra("title");
        String tab1=getIntent().getStringExtra("tab1");
        String tab2=getIntent().getStringExtra("tab2");
        // Exactly two titles; a missing "tab1" or "tab2" extra gives a null label, not a missing
        // tab.
        mTitles=new String[]{tab1,tab2};
        setTitle(title);
        setBackBtn();
        // Must run before init, which reads type; if the extra is absent, both fragments receive
        // null.
        getIntentData();
        init();
    }

    private void getIntentData() {
        Intent intent = getIntent();
        type=intent.getStringExtra("type");
    }

    private void init() {
        mList = new ArrayList<>();
            SnackFinishFragment finishFragment = SnackFinishFragment.newInstance(type);
            SnackNotFinishFragment notFinishFragment = SnackNotFinishFragment.newInstance(type);
            // Index order matters: position 0 is the finished list under mTitles[0], and position
            // 1 is the unfinished list under mTitles[1].
            mList.add(finishFragment);
            mList.add(notFinishFragment);

        vp_snacks.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return mList.get(position);
            }

            @Override
            public int getCount() {
                return mTitles.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return mTitles[position];
            }
        });
        tab_snacks.setupWithViewPager(vp_snacks);
        tab_snacks.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Moves the pager to the index of the tapped tab; reselecting the current tab does
                // nothing.
                vp_snacks.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        tab_snacks.setTabMode(TabLayout.MODE_FIXED);
    }
}
