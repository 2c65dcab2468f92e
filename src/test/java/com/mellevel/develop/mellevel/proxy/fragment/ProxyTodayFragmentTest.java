/*
 * Tests the proxy's today tab. The list loads ten orders a page plus one footer row, and scrolling
 * to the footer loads the next page. A failed refresh leaves only the error footer, and a refused
 * token stops the spinner. todayList clicks the tab and runs its transaction, so the RecyclerView
 * exists when returned.
 */
package com.mellevel.develop.mellevel.proxy.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;

import com.mellevel.develop.mellevel.BackendTestBase;
import com.mellevel.develop.mellevel.R;
import com.mellevel.develop.mellevel.proxy.activity.ProxyMainActivity;
import com.mellevel.develop.mellevel.utils.SPUtil;

import mellevel.backend.BackendServer;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class ProxyTodayFragmentTest extends BackendTestBase {

    @Test
    public void listsTodaysUnfinishedOrdersOfTheSchoolByPagesOfTen() {
        ProxyMainActivity home = open(logIn("13800000003", "123456"));
        RecyclerView list = todayList(home);
        // School 1 has 6 unfinished orders per type paid today (i = 12, 15 .. 27), newest first.
        waitFor(() -> list.getAdapter().getItemCount() == 10 + 1);
        assertEquals("10014027", text(row(list, 0), R.id.finish_shop_ordernumber));

        list.scrollToPosition(10);
        // 3 types times 6 orders gives 18, so the second page adds only 8 and the footer switches
        // to its no-more text.
        waitFor(() -> list.getAdapter().getItemCount() == 18 + 1);
        list.scrollToPosition(18);
        waitFor(() -> list.findViewHolderForAdapterPosition(17) != null);
        // Position 17 is the last and oldest order, the i = 12 entry of its type.
        assertEquals("10012012", text(row(list, 17), R.id.finish_shop_ordernumber));
        assertEquals("没有了", text(home, R.id.tv_nomore));
    }

    @Test
    public void aFailedRefreshEmptiesTheListAndTheNextRefreshPagesAgain() {
        ProxyMainActivity home = open(logIn("13800000003", "123456"));
        RecyclerView list = todayList(home);
        waitFor(() -> list.getAdapter().getItemCount() == 10 + 1);
        // The port is kept before stopping, so the restarted server listens where the app's client
        // already points.
        int port = server.port();
        server.stop();
        pullToRefresh(home.findViewById(R.id.fresh_proxy));
        // Row 0 is now the footer with the reload prompt, which shows the earlier rows were
        // dropped.
        assertEquals("加载失败，点击重新加载", text(row(list, 0), R.id.tv_nomore));

        server = BackendServer.start(port);
        pullToRefresh(home.findViewById(R.id.fresh_proxy));
        // Paging starts over after a successful refresh, so the same 18 rows are reached again.
        list.scrollToPosition(10);
        waitFor(() -> list.getAdapter().getItemCount() == 18 + 1);
    }

    @Test
    public void aRefusedListStopsTheSpinnerWithTheServersMessage() {
        Intent intent = logIn("13800000003", "123456");
        SPUtil.putString(RuntimeEnvironment.getApplication(), "user_token", "wrong");
        ProxyMainActivity home = open(intent);
        waitForToast("登录失效"); // the home page's own answer
        // Clearing the toast record keeps the home's own refusal from satisfying the next wait,
        // which must come from the today list.
        ShadowToast.reset();
        todayList(home);
        waitForToast("登录失效");
        assertFalse(((SwipeRefreshLayout) home.findViewById(R.id.fresh_proxy)).isRefreshing());
    }

    /** Opens the home's today tab and returns its list. */
    private static RecyclerView todayList(ProxyMainActivity home) {
        click(home, R.id.linear_order);
        home.getSupportFragmentManager().executePendingTransactions();
        return home.findViewById(R.id.recyclerview_proxy);
    }
}
