/*
 * Drives the user home screen from login to exit with one logged-in account. The order tab shows
 * first, and the customer and mine tabs are added beside it. Each row on the mine page is checked
 * against the screen it starts. Checkout and a double back press then end the session. Each step
 * reads the state left by the step before, so the blocks must keep their order.
 */
package com.mellevel.develop.mellevel.user.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Process;

import com.mellevel.develop.mellevel.BackendTestBase;
import com.mellevel.develop.mellevel.R;
import com.mellevel.develop.mellevel.common.activity.GiftMoneyActivity;
import com.mellevel.develop.mellevel.common.activity.InfoManagerActivity;
import com.mellevel.develop.mellevel.common.activity.LoginActivity;
import com.mellevel.develop.mellevel.common.activity.SafeCenterActivity;
import com.mellevel.develop.mellevel.user.fragment.FragmentCustomer;
import com.mellevel.develop.mellevel.user.fragment.FragmentOrder;
import com.mellevel.develop.mellevel.user.fragment.UserMineFragment;
import com.mellevel.develop.mellevel.utils.SPUtil;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

public class MainActivityTest extends BackendTestBase {

    @Test
    public void tabsSwitchAndTheMinePageOpensTheUsersScreensAndLogsOut() {
        MainActivity home = open(logIn("13800000001", "123456"));
        assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.main_container) instanceof FragmentOrder);

        click(home, R.id.linear_customer);
        ShadowLooper.idleMainLooper();
        // Fragment index 1 is the customer tab because it is added after the order fragment, which
        // stays at index 0 and is only hidden, not removed.
        assertTrue(home.getSupportFragmentManager().getFragments().get(1) instanceof FragmentCustomer);
        assertTrue(home.getSupportFragmentManager().getFragments().get(0).isHidden());

        click(home, R.id.linear_mine);
        ShadowLooper.idleMainLooper();
        assertTrue(home.getSupportFragmentManager().getFragments().get(2) instanceof UserMineFragment);
        // The mine fragment is third in the manager's list, and its username is filled for the
        // account logged in above.
        assertEquals("小明", text(home, R.id.user_mine_username));

        int[] rows = {R.id.rel_user_address, R.id.rel_user_integral, R.id.rel_user_giftmoney,
                R.id.rel_user_recharge, R.id.rel_user_info, R.id.rel_user_safe};
        Class<?>[] screens = {AddressManagerActivity.class, IntegralActivity.class, GiftMoneyActivity.class,
                RechargeActivity.class, InfoManagerActivity.class, SafeCenterActivity.class};
        // rows[i] and screens[i] pair by index, so both arrays must keep the same length and
        // order; each started intent is opened so the compared class is the activity actually
        // created.
        for (int i = 0; i < rows.length; i++) {
            click(home, rows[i]);
            assertEquals(screens[i].getName(), open(shadowOf(home).getNextStartedActivity()).getClass().getName());
        }

        click(home, R.id.tv_user_checkout);
        // Only the positive button logs out; idling the main looper lets the posted work run
        // before the login intent and the cleared user_id are checked.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(LoginActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        assertNull(SPUtil.getString(home, "user_id", null));

        // The first back press only warns with a toast; the second, pressed right after it, kills
        // the process.
        home.onBackPressed();
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        home.onBackPressed();
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }
}
