/*
 * Hosts a four-tab bottom bar whose LinearLayouts each switch one fragment into main_container.
 * onCreate reads the stored "type", binds the views, asks for runtime permissions, wires clicks
 * and opens the home tab. selectfragment hides every known fragment, then adds the chosen one on
 * first use or shows it again afterwards, so each tab keeps a single instance across switches.
 * onAttachFragment fills the same four fields from fragments the FragmentManager attaches, so
 * restored fragments are reused rather than added again. Back presses go through a two-press exit
 * that ends the process.
 */
package com.mellevel.develop.mellevel.business.activity;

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
import com.mellevel.develop.mellevel.business.fragment.BusinessMineFragment;
import com.mellevel.develop.mellevel.business.fragment.BusinessOrderFragment;
import com.mellevel.develop.mellevel.business.fragment.MainShoesFragment;
import com.mellevel.develop.mellevel.common.fragment.TodayOrderFragment;
import com.mellevel.develop.mellevel.user.fragment.FragmentCustomer;
import com.mellevel.develop.mellevel.utils.SPUtil;
import com.zhy.autolayout.AutoLayoutActivity;

public class BusinessMainActivity extends AutoLayoutActivity implements View.OnClickListener {

    /**
     * Set by ButterKnife.bind in onCreate and nulled only by the unbinder; each tab's selected
     * state is driven from onClick.
     */
    @BindView(R.id.linear_main)
    LinearLayout lin_main;
    @BindView(R.id.linear_order)
    LinearLayout lin_order;
    @BindView(R.id.linear_customer)
    LinearLayout lin_customer;
    @BindView(R.id.linear_mine)
    LinearLayout lin_mine;

    /**
     * One fragment per tab, null until that tab is first selected or a fragment of its type is
     * attached.
     */
    private Fragment fragmentHome;
    private Fragment orderFragment;
    private Fragment customerFragment;
    private Fragment personFragment;
    private String type;
    /**
     * Time in ms of the last exit toast; 0 until the first back press.
     */
    private long exitTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_house_main);
        // 0xfffefefe is an ARGB int passed straight through as the status bar colour.
        StatusBarCompat.setStatusBarColor(this, 0xfffefefe);
        // Read before selectfragment runs, because the home tab compares it with "2"; with no
        // stored "type" it stays null and the home tab shows MainShoesFragment.
        type = SPUtil.getString(this, "type", null);
        // Must run before initEvent and the setSelected call below, which both dereference the
        // bound fields.
        ButterKnife.bind(this);
        //权限检测
        check();
        initEvent();
        // Marks the home tab selected to match the fragment opened next, since onClick does not
        // run for this first selection.
        lin_main.setSelected(true);
        selectfragment(R.id.linear_main);
    }

    //权限检测
    private void check() {
        // The request fires when any one of the five permissions is missing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M &&
                (ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        != PackageManager.PERMISSION_GRANTED ||
                ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)
                        != PackageManager.PERMISSION_GRANTED ||
                ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION)
                        != PackageManager.PERMISSION_GRANTED ||
                ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                        != PackageManager.PERMISSION_GRANTED ||
                ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE)
                        != PackageManager.PERMISSION_GRANTED)) {
            // This list is not the set checked above: it leaves out coarse location. The overlay
            // permission is not one a runtime request can grant, so it is not asked for here.
            String[] mPermissionList =
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.ACCESS_FINE_LOCATION,
                            Manifest.permission.READ_PHONE_STATE,
                            Manifest.permission.READ_EXTERNAL_STORAGE};
            // 123 is the request code; there is no onRequestPermissionsResult, so the result is
            // not read.
            ActivityCompat.requestPermissions(this, mPermissionList, 123);
        }
    }

    /**
     * All four tabs route their clicks to onClick on this activity.
     */
    private void initEvent() {
        lin_main.setOnClickListener(this);
        lin_order.setOnClickListener(this);
        lin_customer.setOnClickListener(this);
        lin_mine.setOnClickListener(this);
    }

    /**
     * Only the four tab ids add or show a fragment; any other id still hides every known fragment
     * and commits a switch that shows nothing.
     */
    private void selectfragment(int id) {
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = supportFragmentManager.beginTransaction();
        // Hidden first, so after the add or show below only the chosen tab's fragment is visible
        // among the four tracked ones.
        hideFragment(transaction);

        switch (id) {
            case R.id.linear_main:
                if (fragmentHome == null) {
                    // The home variant is chosen once, when fragmentHome is first created: type
                    // "2" gives TodayOrderFragment, and anything else, null included, gives
                    // MainShoesFragment; both get the argument "4".
                    if ("2".equals(type)) {
                        fragmentHome = TodayOrderFragment.newInstance("4");
                    } else {
                        fragmentHome = MainShoesFragment.newInstance("4");
                    }
                    transaction.add(R.id.main_container, fragmentHome);
                } else {
                    transaction.show(fragmentHome);
                }
                break;
            case R.id.linear_order:
                if (orderFragment == null) {
                    orderFragment = BusinessOrderFragment.newInstance();
                    transaction.add(R.id.main_container, orderFragment);
                } else {
                    transaction.show(orderFragment);
                }
                break;
            case R.id.linear_customer:
                if (customerFragment == null) {
                    customerFragment = FragmentCustomer.newInstance();
                    transaction.add(R.id.main_container, customerFragment);
                } else {
                    transaction.show(customerFragment);
                }
                break;
            case R.id.linear_mine:
                if (personFragment == null) {
                    personFragment = BusinessMineFragment.newInstance();
                    transaction.add(R.id.main_container, personFragment);
                } else {
                    transaction.show(personFragment);
                }
                break;
        }
        // Every switch is pushed on the back stack, but onBackPressed never calls super, so the
        // back key does not pop these entries.
        transaction.addToBackStack(null);
        transaction.commit();
    }

    /**
     * Each field is filled only while it is still null, so fields already set by selectfragment
     * are kept. Either home type can fill fragmentHome: if a TodayOrderFragment attaches first, a
     * later MainShoesFragment is ignored.
     */
    @Override
    public void onAttachFragment(Fragment fragment) {
        if (fragmentHome == null && fragment instanceof TodayOrderFragment) {
            fragmentHome = fragment;
        }
        if (fragmentHome == null && fragment instanceof MainShoesFragment) {
            fragmentHome = fragment;
        }

        if (orderFragment == null && fragment instanceof BusinessOrderFragment) {
            orderFragment = fragment;
        }

        if (customerFragment == null && fragment instanceof FragmentCustomer) {
            customerFragment = fragment;
        }

        if (personFragment == null && fragment instanceof BusinessMineFragment) {
            personFragment = fragment;
        }

    }

    /**
     * Queues a hide for each non-null fragment; tabs never opened are skipped, so before any tab
     * exists this adds nothing.
     */
    private void hideFragment(FragmentTransaction transaction) {
        if (fragmentHome != null) {
            transaction.hide(fragmentHome);
        }
        if (orderFragment != null) {
            transaction.hide(orderFragment);
        }
        if (customerFragment != null) {
            transaction.hide(customerFragment);
        }
        if (personFragment != null) {
            transaction.hide(personFragment);
        }
    }

    @Override
    public void onClick(View v) {
        // Each branch selects its own tab and clears the other three, keeping exactly one tab
        // marked, then passes the same id to selectfragment; clicks on other views fall through.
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

    /**
     * Each back press goes to exit(): the first shows the tip, a second within 2 s exits.
     */
    @Override
    public void onBackPressed() {
        // super is never called, so the back key does not finish the activity.
        exit();
    }

    //退出APP
    private void exit() {
        // From the first back press on: a press more than 2000 ms after the last toast shows the
        // toast and restarts the window; a press within 2000 ms kills the process. exitTime starts
        // at 0, so the first call always shows the toast.
        if ((System.currentTimeMillis() - exitTime) > 2000) {
            Toast.makeText(getApplicationContext(), "再按一次退出程序", Toast.LENGTH_SHORT).show();
            // Example: a toast at 5000 ms sets exitTime to 5000. A press at 6500 ms is 1500 ms
            // later and kills the process, while a press at 7100 ms is 2100 ms later and shows the
            // toast again.
            exitTime = System.currentTimeMillis();
        } else {
            // killProcess ends the whole process at once, without onDestroy running for this
            // activity.
            android.os.Process.killProcess(android.os.Process.myPid());
        }
    }
}
