/*
 * Hosts three list pages in a ViewPager controlled by a TabLayout. onCreateView inflates and binds
 * the layout, keeping the Unbinder that onDestroyView later uses to release the bound views.
 * initView builds the three child fragments, each with its own type string, and serves them
 * through a FragmentPagerAdapter on the child fragment manager. The same adapter supplies the tab
 * titles from mTitles.
 */
package com.mellevel.develop.mellevel.house.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.mellevel.develop.mellevel.R;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;

public class HouseMainFragment extends Fragment {


    @BindView(R.id.tab_house)
    TabLayout tabLayout_house;
    @BindView(R.id.vp_house)
    ViewPager house_vp;
    /**
     * Titles by page position; getCount uses this length, so mList must hold at least as many
     * fragments, three in each.
     */
    private String[] mTitles={"鞋类洗护","运动鞋修复","洗衣"};
    private ArrayList<Fragment> mList;
    private Unbinder unbinder;

    public static HouseMainFragment newInstance(){
        return new HouseMainFragment();
    }
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.house_mainfragment, container,false);
        AutoUtils.auto(view);
        unbinder = ButterKnife.bind(this, view);
        initView();
        return view;
    }

    private void initView() {
        tabLayout_house.setupWithViewPager(house_vp);
        mList = new ArrayList<>();
        // The type strings go to each child's request; their order here must match the title order
        // in mTitles.
        mList.add(CareFragment.newInstance("3"));
        mList.add(FixFragment.newInstance("4"));
        mList.add(SnackFragment.newInstance("2"));
        FragmentPagerAdapter fragmentPagerAdapter = new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Returns the instance built above; FragmentPagerAdapter asks for it only when the
                // child manager has no fragment for that position yet.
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
        };
        house_vp.setAdapter(fragmentPagerAdapter);
        tabLayout_house.setupWithViewPager(house_vp);
        tabLayout_house.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Selecting a tab moves the pager to the page with the same index.
                house_vp.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        tabLayout_house.setTabMode(TabLayout.MODE_FIXED);
        // With three pages, a limit of 3 keeps every visited page alive, so the lists are not
        // rebuilt when switching tabs.
        house_vp.setOffscreenPageLimit(3);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears tabLayout_house and house_vp after the view is gone; a second unbind on the same
        // Unbinder would throw.
        unbinder.unbind();
    }


}
