/*
 * Hosts the user's tab screen: onCreate binds the tab views, wires clicks and opens the order tab.
 * Each click marks one tab selected and calls selectfragment, which hides every held fragment and
 * then adds or shows the chosen one in a single transaction. The three fragment fields are shared
 * by selectfragment, hideFragment and onAttachFragment, which fills them from restored fragments.
 */
package com.mellevel.develop.mellevel.user.activity;

import android.os.Bundle;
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
import com.mellevel.develop.mellevel.user.fragment.FragmentCustomer;
import com.mellevel.develop.mellevel.user.fragment.FragmentOrder;
import com.mellevel.develop.mellevel.user.fragment.UserMineFragment;
import com.zhy.autolayout.AutoLayoutActivity;

/**
 * 用户主页: three tabs (FragmentOrder, FragmentCustomer, UserMineFragment), each fragment created on
 * first selection and then hidden and shown; back pressed twice exits.
 */
public class MainActivity extends AutoLayoutActivity implements View.OnClickListener {

    @BindView(R.id.linear_main)
    LinearLayout lin_main;
    @BindView(R.id.linear_customer)
    LinearLayout lin_customer;
    @BindView(R.id.linear_mine)
    LinearLayout lin_mine;

    private Fragment fragmentHome;
    private Fragment customerFragment;
    private Fragment personFragment;
    /**
     * Starts at 0, so the first back press always finds a gap far above 2000 ms and shows the tip.
     */
    private long exitTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Opaque near-white status bar colour in ARGB.
        StatusBarCompat.setStatusBarColor(this, 0xfffefefe);
        // Binding must precede initEvent and setSelected, which use the bound fields.
        ButterKnife.bind(this);
        initEvent();
        // Same state as a tap on the first tab: only lin_main selected, FragmentOrder shown.
        lin_main.setSelected(true);
        selectfragment(R.id.linear_main);
    }

    private void initEvent() {
        lin_main.setOnClickListener(this);
        lin_customer.setOnClickListener(this);
        lin_mine.setOnClickListener(this);
    }

    /**
     * Picks up the fragments the system restores after recreation, so they are not added twice.
     */
    @Override
    public void onAttachFragment(Fragment fragment) {
        // Each check keeps the first fragment of its type; a later one of the same type is not
        // stored.
        if (fragmentHome == null && fragment instanceof FragmentOrder) {
            fragmentHome = fragment;
        }
        if (customerFragment == null && fragment instanceof FragmentCustomer) {
            customerFragment = fragment;
        }
        if (personFragment == null && fragment instanceof UserMineFragment) {
            personFragment = fragment;
        }
    }

    /**
     * Hides all held fragments, then adds or shows the one for id in the same transaction; an id
     * with no case still commits, leaving every tab hidden.
     */
    private void selectfragment(int id) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        hideFragment(fragmentTransaction);
        switch (id) {
            case R.id.linear_main:
                // First visit creates and adds; later visits only show, so the fragment and its
                // view are kept between switches.
                if (fragmentHome == null) {
                    fragmentHome = FragmentOrder.newInstance();
                    fragmentTransaction.add(R.id.main_container, fragmentHome);
                } else {
                    fragmentTransaction.show(fragmentHome);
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
                if (personFragment == null) {
                    personFragment = UserMineFragment.newInstance();
                    fragmentTransaction.add(R.id.main_container, personFragment);
                } else {
                    fragmentTransaction.show(personFragment);
                }
                break;
            default:
                break;
        }
        // The field is set before commit, so a quick second tap on the same tab shows it instead
        // of adding another.
        fragmentTransaction.commit();
    }

    private void hideFragment(FragmentTransaction fragmentTransaction) {
        if (fragmentHome != null) {
            fragmentTransaction.hide(fragmentHome);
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
        // Each case selects its own tab and clears the other two before swapping fragments; the id
        // passed on is one selectfragment handles.
        switch (v.getId()) {
            case R.id.linear_main:
                lin_main.setSelected(true);
                lin_customer.setSelected(false);
                lin_mine.setSelected(false);
                selectfragment(v.getId());
                break;
            case R.id.linear_customer:
                lin_main.setSelected(false);
                lin_customer.setSelected(true);
                lin_mine.setSelected(false);
                selectfragment(v.getId());
                break;
            case R.id.linear_mine:
                lin_main.setSelected(false);
                lin_customer.setSelected(false);
                lin_mine.setSelected(true);
                selectfragment(v.getId());
                break;
            default:
                break;
        }
    }

    /**
     * The first press shows the tip; a second within 2 s ends the process.
     */
    @Override
    public void onBackPressed() {
        // Example: presses at 10000 and 11500 ms are 1500 apart, so the second ends the process;
        // at 10000 and 12500 the gap is 2500, so the tip shows again and the timer restarts.
        if ((System.currentTimeMillis() - exitTime) > 2000) {
            Toast.makeText(getApplicationContext(), "再按一次退出程序", Toast.LENGTH_SHORT).show();
            exitTime = System.currentTimeMillis();
        } else {
            // super.onBackPressed is never called, so back never just finishes this activity.
            android.os.Process.killProcess(android.os.Process.myPid());
        }
    }
}
