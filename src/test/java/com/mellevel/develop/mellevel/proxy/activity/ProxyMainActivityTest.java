/*
 * Checks the proxy home screen. The first test waits for the header block, reads the order count
 * and grab button, then clicks each bottom tab and asks shown for the single visible fragment. The
 * second grants one permission before opening and expects a request for the others.
 */
package com.mellevel.develop.mellevel.proxy.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;

import com.mellevel.develop.mellevel.BackendTestBase;
import com.mellevel.develop.mellevel.R;
import com.mellevel.develop.mellevel.proxy.fragment.ProxyMainFragment;
import com.mellevel.develop.mellevel.proxy.fragment.ProxyMineFragment;
import com.mellevel.develop.mellevel.proxy.fragment.ProxyTodayFragment;
import com.mellevel.develop.mellevel.user.fragment.FragmentCustomer;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class ProxyMainActivityTest extends BackendTestBase {

    @Test
    public void opensOnTheSchoolsCountAndGrabStateAndSwitchesTabs() {
        ProxyMainActivity home = open(logIn("13800000003", "123456"));
        // rel_all turning visible marks the home's first answer, so the count and button text are
        // read only after it.
        waitFor(() -> home.findViewById(R.id.rel_all).getVisibility() == View.VISIBLE);
        // School 1 holds 4 grabbed, unpacked orders of each of the 3 types, and grabbing is on.
        assertEquals("12", text(home, R.id.orderCount));
        assertEquals("停止抢单", text(home, R.id.action));
        assertEquals(ProxyMainFragment.class, shown(home));

        click(home, R.id.linear_order);
        assertEquals(ProxyTodayFragment.class, shown(home));
        click(home, R.id.linear_customer);
        assertEquals(FragmentCustomer.class, shown(home));
        click(home, R.id.linear_mine);
        assertEquals(ProxyMineFragment.class, shown(home));
        click(home, R.id.linear_main);
        assertEquals(ProxyMainFragment.class, shown(home));
    }

    @Test
    public void oneGrantedPermissionStillAsksForTheRest() {
        Intent intent = logIn("13800000003", "123456");
        // The grant is made after logIn builds the intent but before open creates the activity, so
        // it is in place when the home checks permissions.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ProxyMainActivity home = open(intent);
        assertNotNull(shadowOf(home).getLastRequestedPermission());
    }

    /** The one fragment on screen, once the tab's transaction has run. */
    private static Class<?> shown(ProxyMainActivity home) {
        // Tab clicks commit transactions that may not have run yet; executing them first makes
        // isVisible reflect the tab just chosen.
        home.getSupportFragmentManager().executePendingTransactions();
        Class<?> shown = null;
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f.isVisible()) {
                // Asserting null before each assignment fails the test if two fragments are
                // visible at once; if none is visible the method returns null, which matches no
                // expected class.
                assertEquals(null, shown);
                shown = f.getClass();
            }
        }
        return shown;
    }
}
