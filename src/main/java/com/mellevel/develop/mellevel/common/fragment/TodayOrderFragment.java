/*
 * Shows a two-page order view, finished and unfinished, with a tab strip driving a pager. The
 * pages are built from a school id and type read from shared preferences, plus the flag passed at
 * creation. newInstance stores the flag in the arguments and onCreate reads it back. onCreateView
 * then inflates the layout, binds views, builds the pages and wires the school picker icon, hiding
 * that icon when a non-null flag other than "4" was given.
 */
package com.mellevel.develop.mellevel.common.fragment;

import android.content.Intent;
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
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mellevel.develop.mellevel.R;
import com.mellevel.develop.mellevel.business.activity.ChooseSchoolActivity;
import com.mellevel.develop.mellevel.utils.SPUtil;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;

/**
 *
 * 房产订单Fragment
 *
 */

public class TodayOrderFragment extends Fragment{


    /**
     * Read from the arguments newInstance sets, so each instance keeps its own flag.
     */
    private String Flag;
    private static ImageView iv_select;
    @BindView(R.id.tab_house_order)
    TabLayout tab_orders;
    @BindView(R.id.vp_house_order)
    ViewPager vp_orders;
    //标签页
    private String[] mTitles = new String[]{"已完成", "未完成"};
    /**
     * Holds the page fragments in the same order as mTitles, so position 0 is the finished list
     * and 1 the unfinished one.
     */
    private ArrayList<Fragment> mList;


    /**
     * Keeps the flag in the fragment's arguments, so a fragment recreated by the system gets it
     * back.
     */
    public static TodayOrderFragment newInstance(String FLAG) {

        TodayOrderFragment fragment = new TodayOrderFragment();
        Bundle args = new Bundle();
        args.putString("flag", FLAG);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reads the value newInstance stored under "flag"; the lifecycle runs this before
        // onCreateView, which depends on it.
        Flag = getArguments().getString("flag");
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.house_orderfragment, container, false);
        AutoUtils.auto(view);
        // Binding must come before initView, which uses tab_orders and vp_orders.
        ButterKnife.bind(this,view);
        iv_select = view.findViewById(R.id.iv_select_school);
        initView();
        initEvent();
        // Example: newInstance("0") hides the icon, while "4" or a null flag leaves it visible;
        // INVISIBLE still keeps its layout space.
        if (Flag!=null&&!Flag.equals("4")){
            iv_select.setVisibility(View.INVISIBLE);
        }
        return view;
    }

    private void initEvent() {
        iv_select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No result is read back; the school id is taken from preferences only when
                // initView runs.
                startActivity(new Intent(getActivity(), ChooseSchoolActivity.class));
            }
        });


    }

    private void initView() {
        //获取学校ID
        String school_id = SPUtil.getString(getActivity(),"school_id",null);
        tab_orders.setupWithViewPager(vp_orders);
        mList = new ArrayList<>();

        // Both pages get the same arguments (school id, "1", the stored type, the flag and "6");
        // only the fragment class differs.
        mList.add(FinishedFragment.newInstance(school_id, "1", SPUtil.getString(getActivity(), "type", null), Flag, "6"));
        mList.add(NotFinishedFragment.newInstance(school_id, "1", SPUtil.getString(getActivity(), "type", null), Flag, "6"));
        // The page fragments are owned by this fragment's child manager, so they are restored with
        // its view.
        vp_orders.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return mList.get(position);
            }

            @Override
            public int getCount() {
                // The count comes from mTitles, so mList must hold at least as many pages as there
                // are titles.
                return mTitles.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return mTitles[position];
            }
        });
        tab_orders.setupWithViewPager(vp_orders);
        tab_orders.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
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
        // MODE_FIXED spreads the two tabs across the strip's width instead of letting them scroll.
        tab_orders.setTabMode(TabLayout.MODE_FIXED);
    }

}
