/*
 * Shows an order list split into two tabbed pages; the screen title and the tab labels come from
 * the launching Intent. onCreate binds the views, reads the "type", "flag" and "iden" extras, and
 * builds mTitles from "tab1" and "tab2" before calling init, which needs all of them. init creates
 * a FinishedFragment and a NotFinishedFragment with identical arguments and serves them through a
 * FragmentPagerAdapter tied to the tab strip.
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
import com.mellevel.develop.mellevel.common.fragment.FinishedFragment;
import com.mellevel.develop.mellevel.common.fragment.NotFinishedFragment;
import com.mellevel.develop.mellevel.utils.SPUtil;

import java.util.ArrayList;
import java.util.List;

public class VipShoesOrder extends BaseActivity {

    @BindView(R.id.tab_statu)
    TabLayout statuTab;
    @BindView(R.id.viewpager_orders)
    ViewPager vp_orders;
    private List<Fragment> mList;
    private String type;
    private String[] mTitles;
    private String flag;
    private String iden;
    private String fixiden;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vip_shoes_order);
        ButterKnife.bind(this);
        setBackBtn();
        getIntentData();

        String title = getIntent().getStringExtra("title");
        String tab1 = getIntent().getStringExtra("tab1");
        String tab2 = getIntent().getStringExtra("tab2");
        // Always two entries; a missing "tab1" or "tab2" extra leaves a null label on that tab
        // rather than removing the tab.
        mTitles = new String[]{tab1, tab2};
        setTitle(title);
        init();


    }

    private void getIntentData() {
        Intent intent = getIntent();
        type = intent.getStringExtra("type");
        flag = intent.getStringExtra("flag");
        iden = intent.getStringExtra("iden");
    }

    private void init() {
        mList = new ArrayList<>();

            // Both pages get the same five arguments: the "school_id" value read through SPUtil
            // with null as its third argument, the literal "2", and the three Intent extras. The
            // pages therefore differ only in fragment class: position 0 is finished and position 1
            // is not finished.
            FinishedFragment finishedFragment = FinishedFragment.newInstance(SPUtil.getString(this, "school_id", null), "2", type, flag, iden);
            NotFinishedFragment notFinishedFragment = NotFinishedFragment.newInstance(SPUtil.getString(this, "school_id", null), "2", type, flag, iden);
            mList.add(finishedFragment);
            mList.add(notFinishedFragment);

        vp_orders.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return mList.get(position);
            }

            @Override
            public int getCount() {
                // The page count follows mTitles, which always has two entries, so it must match
                // mList's size or getItem goes out of range.
                return mTitles.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return mTitles[position];
            }
        });
        statuTab.setupWithViewPager(vp_orders);
        statuTab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                vp_orders.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        // MODE_FIXED spreads the two tabs across the full width instead of letting them scroll.
        statuTab.setTabMode(TabLayout.MODE_FIXED);
    }
}
