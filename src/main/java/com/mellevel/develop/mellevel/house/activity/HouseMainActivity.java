/*
 * Hosts a main screen where four bottom-bar layouts each switch a shared container to one of four
 * fragments: home, today's orders, customers and mine. Each fragment is created on its first
 * selection; after that, fragments are hidden and shown rather than replaced. onAttachFragment
 * picks up instances the fragment manager attaches, so they are reused rather than duplicated.
 * onCreate binds views, requests runtime permissions, registers the click handlers and shows the
 * home fragment. Back presses go through a repeated-press exit that ends the process.
 */
package com.mellevel.develop.mellevel.house.activity;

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
import com.mellevel.develop.mellevel.common.fragment.TodayOrderFragment;
import com.mellevel.develop.mellevel.house.fragment.HouseMainFragment;
import com.mellevel.develop.mellevel.house.fragment.HouseMineFragment;
import com.mellevel.develop.mellevel.user.fragment.FragmentCustomer;
import com.zhy.autolayout.AutoLayoutActivity;

/**
 *
 * 房产主页面
 *
 */
public class HouseMainActivity extends AutoLayoutActivity implements View.OnClickListener {

    @BindView(R.id.linear_main)
    LinearLayout lin_main;
    @BindView(R.id.linear_order)
    LinearLayout lin_order;
    @BindView(R.id.linear_customer)
    LinearLayout lin_customer;
    @BindView(R.id.linear_mine)
    LinearLayout lin_mine;

    /**
     * One cached instance per tab, null until selectfragment creates it or onAttachFragment picks
     * it up.
     */
    private Fragment fragmentHome;
    private Fragment orderFragment;
    private Fragment customerFragment;
    private Fragment personFragment;
    /**
     * isPressed and exitTime drive the back-press exit sequence; exitTime starts at 0.
     */
    private boolean isPressed = false;
    private long exitTime;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_house_main);
            StatusBarCompat.setStatusBarColor(this,0xfffefefe);
            ButterKnife.bind(this);
            // Permissions are requested before the first fragment is shown, but nothing waits
            // for the result.
            check();
            initEvent();
            // Marks the home item selected to match the fragment shown next; later changes go
            // through onClick.
            lin_main.setSelected(true);
            selectfragment(R.id.linear_main);
        }

    private void initEvent() {
        lin_main.setOnClickListener(this);
        lin_order.setOnClickListener(this);
        lin_customer.setOnClickListener(this);
        lin_mine.setOnClickListener(this);

    }

    /**
     * Runs for every fragment the manager attaches, including restored ones. The null checks keep
     * the first instance of each type, so selectfragment shows it instead of adding a second copy.
     */
    @Override
    public void onAttachFragment(Fragment fragment) {
        if (fragmentHome == null && fragment instanceof HouseMainFragment) {
            fragmentHome = fragment;
        }
        if (orderFragment == null && fragment instanceof TodayOrderFragment) {
            orderFragment = fragment;
        }
        if (customerFragment == null && fragment instanceof FragmentCustomer) {
            customerFragment = fragment;
        }
        if(personFragment==null&& fragment instanceof HouseMineFragment){
            personFragment = fragment;
        }
    }


    /**
     * Builds one transaction that hides every existing tab fragment, then adds the chosen one if
     * it does not exist yet, or shows it otherwise. Example: the first tap on orders adds
     * TodayOrderFragment.newInstance("0") to main_container, and a later tap only shows it. An
     * unknown id hides everything and shows nothing.
     */
    private void selectfragment(int id) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        //先隐藏所有fragment 后面在commit！！！！！
        hideFragment(fragmentTransaction);
        //各个Fragment的显示
        switch (id) {
            case R.id.linear_main:
                if (fragmentHome == null) {
                    fragmentHome = HouseMainFragment.newInstance();
                    fragmentTransaction.add(R.id.main_container, fragmentHome);
                } else {
                    fragmentTransaction.show(fragmentHome);
                }

                break;

            case R.id.linear_order:
                if (orderFragment == null) {
                    // Flag "0" makes TodayOrderFragment hide its school picker icon.
                    orderFragment = TodayOrderFragment.newInstance("0");
                    fragmentTransaction.add(R.id.main_container, orderFragment);
                } else {
                    fragmentTransaction.show(orderFragment);
                }
                break;

            case R.id.linear_customer:
                if (customerFragment == null) {
                    customerFragment = FragmentCustomer.newInstance();
                    fragmentTransaction.add(R.id.main_container, customerFragment);
                } else {
                    fragmentTransaction.show(customerFragment);
                }

                break;

            case R.id.linear_mine:
                if(personFragment==null){
                    personFragment = HouseMineFragment.newInstance();
                    fragmentTransaction.add(R.id.main_container,personFragment);
                }else {
                    fragmentTransaction.show(personFragment);
                }
                break;
            default:
                break;
        }
        // Every switch is recorded on the back stack, including the first home display from
        // onCreate.
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();
    }

    //隐藏fragment
    private void hideFragment(FragmentTransaction fragmentTransaction) {

        // The null checks skip tabs never opened, so only existing fragments are hidden.
        if (fragmentHome != null) {
            fragmentTransaction.hide(fragmentHome);
        }
        if (orderFragment != null) {
            fragmentTransaction.hide(orderFragment);
        }
        if (customerFragment != null) {
            fragmentTransaction.hide(customerFragment);
        }
        if (personFragment != null) {
            fragmentTransaction.hide(personFragment);
        }

    }

        @Override
        public void onClick(View v) {
            // Each case selects its own layout and clears the other three, so exactly one bar item
            // is selected before the fragment switches.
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

                default:
                    break;
            }
        }


        //动态申请权限
    private void check() {
        // A request is made when any of the five permissions is missing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED || ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED || ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED || ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED || ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                // This list differs from the checked set: it leaves out ACCESS_COARSE_LOCATION. The
                // overlay permission is not one a runtime request can grant, so it is not asked for.
                String[] mPermissionList = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_EXTERNAL_STORAGE};
                // This is reached only on API 23 and above, where these permissions are granted at
                // run time; older versions grant them at install.
                ActivityCompat.requestPermissions(this, mPermissionList, 123);
            }
    }
    /**
     * Back presses never reach the superclass, so the entries selectfragment puts on the back
     * stack are not popped here. Trace: the first press only sets isPressed. On the second, exit
     * finds exitTime at 0, so the gap exceeds 2000 ms; it shows the toast and stores the time. A
     * third press within 2 s kills the process, while a later one shows the toast again.
     */
    @Override
        public void onBackPressed() {
            if (this.isPressed) {
                exit();
            } else {
                this.isPressed = true;
            }
        }

        private void exit() {
            // isPressed is never reset, so from the second press on, every press goes through this
            // 2000 ms window check.
            if ((System.currentTimeMillis() - this.exitTime) > 2000) {
                Toast.makeText(getApplicationContext(), "再按一次退出程序", Toast.LENGTH_SHORT).show();
                this.exitTime = System.currentTimeMillis();
            } else {
                //关闭整个程序
                android.os.Process.killProcess(android.os.Process.myPid());//杀进程了，app没了，栈也没了
            }
        }

}
