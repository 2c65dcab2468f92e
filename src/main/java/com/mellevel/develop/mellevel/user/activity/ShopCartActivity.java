/*
 * Shows the cart as two tabbed pages. onCreate inflates the layout, binds the tab strip and the
 * pager, reads the "type" extra, and only then calls init, which needs those views. init fills
 * mList with two fragments and serves them through an anonymous FragmentPagerAdapter whose page
 * count and titles come from mTitles. The tab strip is then linked to the pager so that tabs and
 * swipes stay in step.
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
import com.mellevel.develop.mellevel.netrequest.CommonLoader;
import com.mellevel.develop.mellevel.user.adapters.ShopCartAdapter;
import com.mellevel.develop.mellevel.user.fragment.Cart_CareFragment;
import com.mellevel.develop.mellevel.user.fragment.Cart_SnackFragment;

import java.util.ArrayList;

/**
 * 查看购物车
 */
public class ShopCartActivity extends BaseActivity {

    @BindView(R.id.tab_statu_cart)
    TabLayout tab_cart;
    @BindView(R.id.viewpager_cart)
    ViewPager vp_cart;
    private CommonLoader commonLoader;
    private ArrayList<Fragment> mList;
    private ShopCartAdapter adapter;
    private String user_id;
    private String role_id;
    private String user_usertoken;
    private String type;

    /**
     * Page titles by position. getCount returns this array's length, so adding a title without
     * adding a fragment to mList makes getItem throw IndexOutOfBoundsException.
     */
    private String[] mTitles = {"洗衣", "鞋类洗护"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_cart);
        // Must follow setContentView, because binding looks the views up in the inflated layout,
        // and must come before init, which uses tab_cart and vp_cart.
        ButterKnife.bind(this);
        setBackBtn();
        setTitle("购物车");
        getIntentData();
        init();

    }

    private void getIntentData() {
        Intent intent = getIntent();
        // getStringExtra returns null when the caller sent no "type" extra.
        type=intent.getStringExtra("type");
    }

    private void init() {
        mList = new ArrayList<>();

        Cart_SnackFragment cart_snackFragment=Cart_SnackFragment.newInstance();
        Cart_CareFragment cart_careFragment=Cart_CareFragment.newInstance();
        // List order is page order: position 0 is cart_snackFragment shown under mTitles[0], and
        // position 1 is cart_careFragment under mTitles[1].
        mList.add(cart_snackFragment);
        mList.add(cart_careFragment);

        vp_cart.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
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
        // Creates one tab per adapter page, labelled by getPageTitle; the listener below also
        // moves the pager to the index of the selected tab.
        tab_cart.setupWithViewPager(vp_cart);
        tab_cart.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                vp_cart.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        tab_cart.setTabMode(TabLayout.MODE_FIXED);
    }
}
