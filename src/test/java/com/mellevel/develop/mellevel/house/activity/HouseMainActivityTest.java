package com.mellevel.develop.mellevel.house.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.Process;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;

import com.mellevel.develop.mellevel.BackendTestBase;
import com.mellevel.develop.mellevel.R;
import com.mellevel.develop.mellevel.common.fragment.TodayOrderFragment;
import com.mellevel.develop.mellevel.house.fragment.CareFragment;
import com.mellevel.develop.mellevel.house.fragment.FixFragment;
import com.mellevel.develop.mellevel.house.fragment.HouseMainFragment;
import com.mellevel.develop.mellevel.house.fragment.HouseMineFragment;
import com.mellevel.develop.mellevel.house.fragment.SnackFragment;
import com.mellevel.develop.mellevel.user.fragment.FragmentCustomer;

import org.junit.Test;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

public class HouseMainActivityTest extends BackendTestBase {

    @Test
    public void homeListsTheSchoolsOpenOrdersPerTypeAndSwitchesTabs() {
        HouseMainActivity home = open(logIn("13800000002", "123456"));

        // Each type's newest open order of school 1 first; 12 open per type, pages of 10.
        RecyclerView care = list(home, CareFragment.class);
        assertEquals("皮鞋保养", text(care, 0, R.id.shop_address));
        assertEquals("抢单", text(care, 0, R.id.grab_order));
        assertEquals("08:27", text(care, 0, R.id.tv_payTime));
        assertEquals("鞋面补色", text(list(home, FixFragment.class), 0, R.id.shop_address));
        assertEquals("被套清洗", text(list(home, SnackFragment.class), 0, R.id.shop_address));
        // Page 2 brings the other 2 of school 1's 12 open care orders (school 2's are not listed).
        care.scrollToPosition(10);
        waitFor(() -> care.getAdapter().getItemCount() == 13);

        click(home, R.id.linear_order);
        assertShown(home, TodayOrderFragment.class);
        click(home, R.id.linear_customer);
        assertShown(home, FragmentCustomer.class);
        click(home, R.id.linear_mine);
        assertShown(home, HouseMineFragment.class);
        click(home, R.id.linear_main);
        assertShown(home, HouseMainFragment.class);

        // The first press arms, the second shows the tip, the next within 2 s ends the process.
        home.onBackPressed();
        assertNull(ShadowToast.getTextOfLatestToast());
        home.onBackPressed();
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowProcess.wasKilled(Process.myPid()));
        home.onBackPressed();
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    private static RecyclerView list(HouseMainActivity home, Class<? extends Fragment> page) {
        RecyclerView list = fragment(home, page).getView().findViewById(R.id.recyclerview_data);
        waitFor(() -> list.getAdapter().getItemCount() == 11);
        return list;
    }

    private static void assertShown(HouseMainActivity home, Class<? extends Fragment> page) {
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f.getId() == R.id.main_container) {
                assertEquals(f.getClass().getSimpleName(), page.isInstance(f), f.isVisible());
            }
        }
    }
}
