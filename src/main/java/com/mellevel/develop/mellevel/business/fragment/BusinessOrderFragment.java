/*
 * Shows two order lists, finished and not finished, as swipeable pages under a fixed tab strip.
 * onCreateView inflates the layout, scales it with AutoUtils and binds the fields through
 * ButterKnife before calling initView, because initView uses the bound tab strip and pager.
 * initView builds both child fragments from the school id and type stored in SPUtil. The adapter
 * takes its page count and titles from mTitles and its pages from mList, so the two arrays must
 * keep the same length and order.
 */
package com.mellevel.develop.mellevel.business.fragment;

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

import com.mellevel.develop.mellevel.R;
import com.mellevel.develop.mellevel.common.fragment.FinishedFragment;
import com.mellevel.develop.mellevel.common.fragment.NotFinishedFragment;
import com.mellevel.develop.mellevel.utils.SPUtil;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;

public class BusinessOrderFragment extends Fragment {
    @BindView(R.id.tab_business_order)
    TabLayout tab_business;
    @BindView(R.id.vp_business_order)
    ViewPager vp_business;
    private ArrayList<Fragment> mList;
    /**
     * Index 0 titles the FinishedFragment and index 1 titles the NotFinishedFragment, in the same
     * order they are added to mList.
     */
    private String[]mTitles = {"已完成","未完成"};
    public static BusinessOrderFragment newInstance(){
        return new BusinessOrderFragment();
    }
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.business_order,container,false);
        AutoUtils.auto(view);
        ButterKnife.bind(this,view);
        initView();
        return view;
    }
    private void initView(){
        tab_business.setupWithViewPager(vp_business);
        mList = new ArrayList<>();
        // The stored school id and type are null when absent; the remaining string arguments are
        // passed as fixed values, the same for both pages.
        mList.add(FinishedFragment.newInstance(SPUtil.getString(getActivity(),"school_id",null),"2",SPUtil.getString(getActivity(),"type",null),"1","6"));
        mList.add(NotFinishedFragment.newInstance(SPUtil.getString(getActivity(),"school_id",null),"2",SPUtil.getString(getActivity(),"type",null),"1","6"));
        // The adapter uses the child fragment manager, so the two pages are managed by this
        // fragment rather than by its activity.
        vp_business.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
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
        tab_business.setupWithViewPager(vp_business);
        tab_business.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                vp_business.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        tab_business.setTabMode(TabLayout.MODE_FIXED);
    }
}
