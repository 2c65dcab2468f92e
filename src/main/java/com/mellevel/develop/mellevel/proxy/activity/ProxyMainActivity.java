/*
 * Runs the proxy side's main screen as four bottom-bar tabs, each shown in one shared container by
 * a fragment made on first use and later only hidden or shown. onCreate binds the views, checks
 * runtime permissions, wires the clicks and opens the home tab. A click marks only its own tab as
 * selected and calls selectfragment, which hides every fragment it holds and then shows or adds
 * the chosen one in a single transaction. onAttachFragment fills the same four fields from
 * fragments that get attached, so a tab is reused rather than added twice. Back presses never
 * navigate; two presses within two seconds kill the process.
 */
package com.mellevel.develop.mellevel.proxy.activity;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.githang.statusbar.StatusBarCompat;
import com.mellevel.develop.mellevel.R;
import com.mellevel.develop.mellevel.proxy.fragment.ProxyMainFragment;
import com.mellevel.develop.mellevel.proxy.fragment.ProxyMineFragment;
import com.mellevel.develop.mellevel.proxy.fragment.ProxyTodayFragment;
import com.mellevel.develop.mellevel.user.fragment.FragmentCustomer;
import com.zhy.autolayout.AutoLayoutActivity;

/**
 * 代理端主页
 */
public class ProxyMainActivity extends AutoLayoutActivity implements View.OnClickListener {

    /**
     * These four layouts act as both the tab buttons and their selected-state markers, and their
     * ids are the keys that selectfragment switches on.
     */
    @BindView(R.id.linear_main)
    LinearLayout lin_main;
    @BindView(R.id.linear_order)
    LinearLayout lin_order;
    @BindView(R.id.linear_customer)
    LinearLayout lin_customer;
    @BindView(R.id.linear_mine)
    LinearLayout lin_mine;

    //確認Fragment
    private Fragment fragmentHome;
    private Fragment orderFragment;
    private Fragment customerFragment;
    private Fragment personFragment;

    /**
     * exitTime holds the time of the last exit prompt, in milliseconds.
     */
    private long exitTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_house_main);
        StatusBarCompat.setStatusBarColor(this, 0xfffefefe);
        // Binding must come before initEvent and the setSelected call, since both use the bound
        // layouts and would hit null fields otherwise.
        ButterKnife.bind(this);

        check();

        initEvent();

        // The home tab is marked selected directly here rather than through onClick, so at start
        // it is the only tab in the selected state.
        lin_main.setSelected(true);
        // If a restored ProxyMainFragment was already reported through onAttachFragment,
        // fragmentHome is set and this shows that instance instead of adding a second one.
        selectfragment(R.id.linear_main);
    }

    private void initEvent() {
        // The activity handles all four clicks itself and tells them apart by view id in onClick.
        lin_main.setOnClickListener(this);
        lin_order.setOnClickListener(this);
        lin_customer.setOnClickListener(this);
        lin_mine.setOnClickListener(this);
    }

    @Override
    public void onAttachFragment(Fragment fragment) {
        // Only the first attached instance of each type is kept, because a field that is already
        // set is never overwritten.
        if (fragmentHome == null && fragment instanceof ProxyMainFragment) {
            fragmentHome = fragment;
        }
        if (orderFragment == null && fragment instanceof ProxyTodayFragment) {
            orderFragment = fragment;
        }
        if (customerFragment == null && fragment instanceof FragmentCustomer) {
            customerFragment = fragment;
        }
        if (personFragment == null && fragment instanceof ProxyMineFragment) {
            personFragment = fragment;
        }
    }

    //---bottom-----
    //选择Fragment
    private void selectfragment(int id) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

        // Hiding everything first leaves only the chosen fragment visible once the transaction
        // runs; the null checks skip tabs that have not been created yet.
        hideFragment(fragmentTransaction);

        // An id other than the four tab ids adds nothing, so the transaction then only hides
        // fragments.
        switch (id) {
            case R.id.linear_customer:
                if (customerFragment == null) {
                    customerFragment = FragmentCustomer.newInstance();
                    // A newly added fragment is visible at once and needs no show; it stays in the
                    // container afterwards and later switches only hide it, never remove it.
                    fragmentTransaction.add(R.id.main_container, customerFragment);
                } else {
                    fragmentTransaction.show(customerFragment);
                }
                break;
            case R.id.linear_main:
                if (fragmentHome == null) {
                    fragmentHome = ProxyMainFragment.newInstance();
                    fragmentTransaction.add(R.id.main_container, fragmentHome);
                } else {
                    fragmentTransaction.show(fragmentHome);
                }
                break;
            case R.id.linear_mine:
                if (personFragment == null) {
                    personFragment = ProxyMineFragment.newInstance();
                    fragmentTransaction.add(R.id.main_container, personFragment);
                } else {
                    fragmentTransaction.show(personFragment);
                }
                break;
            case R.id.linear_order:
                if (orderFragment == null) {
                    orderFragment = ProxyTodayFragment.newInstance();
                    fragmentTransaction.add(R.id.main_container, orderFragment);
                } else {
                    fragmentTransaction.show(orderFragment);
                }
                break;
        }

        // Every tab switch goes onto the back stack, though onBackPressed below never pops it.
        fragmentTransaction.addToBackStack(null);
        // commit schedules the transaction rather than running it at once.
        fragmentTransaction.commit();
    }

    //隐藏所有的Fragment
    private void hideFragment(FragmentTransaction fragmentTransaction) {
        if (fragmentHome != null) fragmentTransaction.hide(fragmentHome);
        if (orderFragment != null) fragmentTransaction.hide(orderFragment);
        if (customerFragment != null) fragmentTransaction.hide(customerFragment);
        if (personFragment != null) fragmentTransaction.hide(personFragment);
    }

    //控制底部事件
    @Override
    public void onClick(View v) {

        // Each case sets exactly one of the four layouts selected and the other three unselected
        // before it switches fragments, which keeps the bar in step with the visible fragment.
        switch (v.getId()) {
            case R.id.linear_main:
                lin_main.setSelected(true);
                lin_order.setSelected(false);
                lin_customer.setSelected(false);
                lin_mine.setSelected(false);
                selectfragment(v.getId());
                break;
            case R.id.linear_order:
                lin_main.setSelected(false);
                lin_order.setSelected(true);
                lin_customer.setSelected(false);
                lin_mine.setSelected(false);
                selectfragment(v.getId());
                break;
            case R.id.linear_customer:
                lin_main.setSelected(false);
                lin_order.setSelected(false);
                lin_customer.setSelected(true);
                lin_mine.setSelected(false);
                selectfragment(v.getId());
                break;
            case R.id.linear_mine:
                lin_main.setSelected(false);
                lin_order.setSelected(false);
                lin_customer.setSelected(false);
                lin_mine.setSelected(true);
                selectfragment(v.getId());
                break;
        }
    }

    //权限检测
    private void check() {
        // The request runs when any one of the five checked permissions is missing. The requested
        // list differs from the checked list: it drops ACCESS_COARSE_LOCATION. The overlay
        // permission is not one a runtime request can grant, so it is not asked for here.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M &&
                (ActivityCompat.checkSelfPermission(this,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                        || ActivityCompat.checkSelfPermission(this,
                        Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                        || ActivityCompat.checkSelfPermission(this,
                        Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED
                        || ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                        != PackageManager.PERMISSION_GRANTED
                        || ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE)
                        != PackageManager.PERMISSION_GRANTED)) {
            String[] mPermissionList = new String[]{
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.READ_PHONE_STATE,
                    Manifest.permission.READ_EXTERNAL_STORAGE};
            // The request code 123 identifies this request in the permission result callback.
            ActivityCompat.requestPermissions(this, mPermissionList, 123);
        }
    }

    @Override
    public void onBackPressed() {
        // Every press goes through exit; none pops the back stack.
        exit();
    }

    private void exit() {

        // Example: on the first press exitTime is still 0, so the difference is far above 2000 and
        // the prompt shows. A second press 1500 ms later takes the else branch and kills the
        // process, while one 2500 ms later shows the prompt again.
        if ((System.currentTimeMillis() - exitTime) > 2000) {
            Toast.makeText(getApplicationContext(), "再按一次退出程序", Toast.LENGTH_SHORT).show();
            // The time is stored only on the prompt branch, so the two-second window always starts
            // at the most recent prompt.
            exitTime = System.currentTimeMillis();
        } else {
            //完全退出
            android.os.Process.killProcess(android.os.Process.myPid());
        }
    }
}
