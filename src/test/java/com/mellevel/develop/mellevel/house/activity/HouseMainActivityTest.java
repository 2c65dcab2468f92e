/*
 * Tests the house home. It covers the first tab's three typed lists, CareFragment, FixFragment and
 * SnackFragment, with their paging and their own types. It also covers the bottom tabs, the
 * back-press exit, a refused login, recovery after a failed page, and the first tab's view being
 * made again. The helpers find a list page's SwipeRefreshLayout and RecyclerView by fragment
 * class. assertShown checks that, among the fragments in main_container, only the expected one is
 * visible. One test stops the server and starts it again on the same port.
 */
package com.mellevel.develop.mellevel.house.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.os.Process;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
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
import com.mellevel.develop.mellevel.utils.SPUtil;

import mellevel.backend.BackendServer;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

public class HouseMainActivityTest extends BackendTestBase {

    @Test
    public void homeListsTheSchoolsOpenOrdersPerTypeAndSwitchesTabs() {
        // With storage granted, the home still asks for the permissions that are missing.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        HouseMainActivity home = open(logIn("13800000002", "123456"));
        assertNotNull(shadowOf(home).getLastRequestedPermission());

        // Each type's newest open order of school 1 first; 12 open per type, pages of 10.
        RecyclerView care = list(home, CareFragment.class);
        assertEquals("皮鞋保养", text(care, 0, R.id.shop_address));
        // Each open order's row offers the grab button and shows its pay time as 08:27.
        assertEquals("抢单", text(care, 0, R.id.grab_order));
        assertEquals("08:27", text(care, 0, R.id.tv_payTime));
        assertEquals("鞋面补色", text(list(home, FixFragment.class), 0, R.id.shop_address));
        assertEquals("被套清洗", text(list(home, SnackFragment.class), 0, R.id.shop_address));
        // Lists made later with other types leave each list's own type as it was.
        CareFragment.newInstance("4");
        FixFragment.newInstance("2");
        SnackFragment.newInstance("3");
        pullToRefresh(swipe(home, CareFragment.class));
        pullToRefresh(swipe(home, FixFragment.class));
        pullToRefresh(swipe(home, SnackFragment.class));
        assertEquals("皮鞋保养", text(care, 0, R.id.shop_address));
        assertEquals("鞋面补色", text(list(home, FixFragment.class), 0, R.id.shop_address));
        assertEquals("被套清洗", text(list(home, SnackFragment.class), 0, R.id.shop_address));
        // Page 2 brings the other 2 of school 1's 12 open care orders (school 2's are not listed).
        care.scrollToPosition(10);
        // Thirteen items are the ten first rows, the two further rows and the footer.
        waitFor(() -> care.getAdapter().getItemCount() == 13);

        click(home, R.id.linear_order);
        // assertShown idles the main looper first, so the tab switch's transaction has run before
        // visibility is read.
        assertShown(home, TodayOrderFragment.class);
        click(home, R.id.linear_customer);
        assertShown(home, FragmentCustomer.class);
        click(home, R.id.linear_mine);
        assertShown(home, HouseMineFragment.class);
        click(home, R.id.linear_main);
        assertShown(home, HouseMainFragment.class);

        // The first press arms, the second shows the tip, the next within 2 s ends the process.
        home.onBackPressed();
        // The first press shows no toast.
        assertNull(ShadowToast.getTextOfLatestToast());
        home.onBackPressed();
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowProcess.wasKilled(Process.myPid()));
        home.onBackPressed();
        // ShadowProcess only records the kill of this pid, so the test can check it and go on.
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void theListsOfARefusedLoginStopTheirSpinners() {
        Intent intent = logIn("13800000002", "123456");
        // A wrong stored token: each list's first load is refused with code "1".
        SPUtil.putString(RuntimeEnvironment.getApplication(), "user_token", "wrong");
        HouseMainActivity home = open(intent);
        waitForToast("登录失效");
        SwipeRefreshLayout care = swipe(home, CareFragment.class), fix = swipe(home, FixFragment.class),
                snack = swipe(home, SnackFragment.class);
        // All three spinners must stop even though every load was refused.
        waitFor(() -> !care.isRefreshing() && !fix.isRefreshing() && !snack.isRefreshing());
    }

    @Test
    public void aRefreshAfterAFailedPageLetsTheListLoadMoreAgain() {
        HouseMainActivity home = open(logIn("13800000002", "123456"));
        RecyclerView snack = list(home, SnackFragment.class);
        // Page 2 fails while the stand-in is down; it comes back on the same port for the refresh.
        int port = server.port();
        server.stop();
        snack.scrollToPosition(10);
        // The failed page leaves the footer in place with the retry text.
        waitFor(() -> snack.findViewById(R.id.tv_nomore) != null && text(snack, R.id.tv_nomore).equals("加载失败，点击重新加载"));
        server = BackendServer.start(port);
        // The refresh must clear the failed state, so that scrolling to the footer again loads
        // page 2 and gives 13 items.
        pullToRefresh(swipe(home, SnackFragment.class));
        snack.scrollToPosition(10);
        waitFor(() -> snack.getAdapter().getItemCount() == 13);
    }

    @Test
    public void theFirstTabShowsItsListsOnceWhenItsViewIsMadeAgain() {
        HouseMainActivity home = open(logIn("13800000002", "123456"));
        ViewPager pager = home.findViewById(R.id.vp_house);
        // The pager's three pages and the first list's ten rows are awaited before detaching, so
        // the state afterwards can be compared with them.
        waitFor(() -> pager.getChildCount() == 3 && rows(pager.getChildAt(0).findViewById(R.id.recyclerview_data)) == 10);
        // Detaching and attaching the tab destroys its view and makes it again, as a return from
        // the back stack does.
        HouseMainFragment tab = fragment(home, HouseMainFragment.class);
        home.getSupportFragmentManager().beginTransaction().detach(tab).commitNow();
        home.getSupportFragmentManager().beginTransaction().attach(tab).commitNow();
        ViewPager again = home.findViewById(R.id.vp_house);
        // Exactly three children in the new pager show the pages were added once.
        assertEquals(3, again.getChildCount());
        SwipeRefreshLayout first = again.getChildAt(0).findViewById(R.id.freshData);
        waitFor(() -> !first.isRefreshing());
        // Exactly ten rows once the spinner stops means the first list's page was shown once.
        assertEquals(10, rows(first.findViewById(R.id.recyclerview_data)));
    }

    private static SwipeRefreshLayout swipe(HouseMainActivity home, Class<? extends Fragment> type) {
        // The same ids occur in every list page, so the lookup runs inside the given fragment's
        // view instead of the activity's.
        return fragment(home, type).getView().findViewById(R.id.freshData);
    }

    private static RecyclerView list(HouseMainActivity home, Class<? extends Fragment> type) {
        RecyclerView list = fragment(home, type).getView().findViewById(R.id.recyclerview_data);
        // Waits for the first page: ten rows plus the footer.
        waitFor(() -> list.getAdapter().getItemCount() == 11);
        return list;
    }

    private static void assertShown(HouseMainActivity home, Class<? extends Fragment> page) {
        shadowOf(Looper.getMainLooper()).idle();
        // Only fragments in main_container are checked, so fragments held in other containers,
        // such as the pager's pages, do not affect the result.
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f.getId() == R.id.main_container) {
                // The fragment's class name is the assertion message, so a failure names the tab
                // that was wrongly shown or hidden.
                assertEquals(f.getClass().getSimpleName(), page.isInstance(f), f.isVisible());
            }
        }
    }
}
