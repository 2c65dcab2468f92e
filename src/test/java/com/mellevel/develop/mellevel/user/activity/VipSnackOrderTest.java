/*
 * Tests the laundry and snack order screen, opened with the extras its title, tabs and type are
 * read from. Type "2" lists laundry orders in finished and not-finished lists paged by ten. The
 * tests check the paging footer and that a second screen of another type leaves the first screen's
 * type alone. They also check that a refused token stops both spinners and that a refresh restores
 * paging after a failed page or a scroll.
 */
package com.mellevel.develop.mellevel.user.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.mellevel.develop.mellevel.BackendTestBase;
import com.mellevel.develop.mellevel.R;
import com.mellevel.develop.mellevel.utils.SPUtil;

import mellevel.backend.BackendServer;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** No screen opens VipSnackOrder, so the test opens it with the extras it reads. */
public class VipSnackOrderTest extends BackendTestBase {

    @Test
    public void laundryOrdersListFinishedAndNotFinishedPagedByTen() {
        logIn("13800000001", "123456");
        VipSnackOrder orders = open(snackOrders("2"));
        // The title comes from the "title" extra.
        assertEquals("洗衣订单", text(orders, R.id.title_text));
        RecyclerView finished = orders.findViewById(R.id.recyclerview_finished);
        RecyclerView open = orders.findViewById(R.id.recyclerview_notfinished);
        waitFor(() -> rows(finished) == 10 && rows(open) == 10);
        View first = finished.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("东湖大学3号楼502", text(first, R.id.snack_shop_address));
        // User 1's laundry (type "2") orders are numbered 10012xxx.
        assertTrue(text(first, R.id.snack_shop_ordernumber).startsWith("10012"));

        finished.scrollToPosition(10);
        waitFor(() -> rows(finished) == 12);
        // With 12 rows loaded, the footer sits at position 12 and reads 没有了.
        finished.scrollToPosition(12);
        waitFor(() -> "没有了".equals(text(finished.getLayoutManager().findViewByPosition(12), R.id.tv_nomore)));
    }

    /** A second screen of shoe orders (type "3") leaves the laundry screen's refresh on laundry. */
    @Test
    public void eachScreenRefreshesItsOwnType() {
        logIn("13800000001", "123456");
        VipSnackOrder laundry = open(snackOrders("2"));
        // The type "3" screen opens after laundry, so laundry's refresh runs after another type
        // was set last.
        open(snackOrders("3"));
        RecyclerView finished = laundry.findViewById(R.id.recyclerview_finished);
        RecyclerView open = laundry.findViewById(R.id.recyclerview_notfinished);
        pullToRefresh(laundry.findViewById(R.id.swipe_finish));
        pullToRefresh(laundry.findViewById(R.id.swipe_notfinish));
        waitFor(() -> rows(finished) == 10 && rows(open) == 10);
        // Refreshed rows still start with 10012, the laundry numbers, so each screen keeps its own
        // type.
        assertTrue(text(finished, 0, R.id.snack_shop_ordernumber).startsWith("10012"));
        assertTrue(text(open, 0, R.id.snack_shop_ordernumber).startsWith("10012"));
    }

    @Test
    public void aRefusedListStopsItsSpinnerAndShowsTheServersMessage() {
        logIn("13800000001", "123456");
        // The wrong token is written to shared preferences before the screen opens, so both list
        // requests carry it.
        SPUtil.putString(RuntimeEnvironment.getApplication(), "user_token", "wrong");
        VipSnackOrder orders = open(snackOrders("2"));
        SwipeRefreshLayout finished = orders.findViewById(R.id.swipe_finish);
        SwipeRefreshLayout open = orders.findViewById(R.id.swipe_notfinish);
        waitFor(() -> !finished.isRefreshing() && !open.isRefreshing());
        // The test expects two toasts, the last carrying the server's message.
        assertEquals(2, ShadowToast.shownToastCount());
        assertEquals("登录失效", ShadowToast.getTextOfLatestToast());
    }

    /** Page 2 fails while the server is down; once it is back, a refresh lets both lists page again. */
    @Test
    public void aRefreshAfterAFailedPageLetsTheListsPageAgain() {
        logIn("13800000001", "123456");
        VipSnackOrder orders = open(snackOrders("2"));
        RecyclerView finished = orders.findViewById(R.id.recyclerview_finished);
        RecyclerView open = orders.findViewById(R.id.recyclerview_notfinished);
        waitFor(() -> rows(finished) == 10 && rows(open) == 10);
        // The port is kept so the server restarts where the app already sends its requests.
        int port = server.port();
        server.stop();
        finished.scrollToPosition(10);
        open.scrollToPosition(10);
        // After 10 rows, each list's failed-page footer sits at position 10.
        waitFor(() -> "加载失败，点击重新加载".equals(text(finished, 10, R.id.tv_nomore))
                && "加载失败，点击重新加载".equals(text(open, 10, R.id.tv_nomore)));
        server = BackendServer.start(port);

        pullToRefresh(orders.findViewById(R.id.swipe_finish));
        pullToRefresh(orders.findViewById(R.id.swipe_notfinish));
        finished.scrollToPosition(10);
        open.scrollToPosition(10);
        // The not-finished list only has to pass 10 after page 2; its exact count is not checked.
        waitFor(() -> rows(finished) == 12 && rows(open) > 10);
    }

    /** Scrolling while a refresh waits for its reply: the lists were emptied and their adapters know it. */
    @Test
    public void scrollingWhileARefreshLoadsKeepsTheListsWhole() {
        logIn("13800000001", "123456");
        VipSnackOrder orders = open(snackOrders("2"));
        RecyclerView finished = orders.findViewById(R.id.recyclerview_finished);
        RecyclerView open = orders.findViewById(R.id.recyclerview_notfinished);
        waitFor(() -> rows(finished) == 10 && rows(open) == 10);
        // startRefresh begins a refresh without waiting for its reply, so the scroll below happens
        // while the reply is still pending.
        startRefresh(orders.findViewById(R.id.swipe_finish));
        startRefresh(orders.findViewById(R.id.swipe_notfinish));
        finished.scrollBy(0, 800);
        open.scrollBy(0, 800);
        // Scrolling must not throw, and once the refresh answers, each list holds exactly page 1
        // again.
        waitFor(() -> rows(finished) == 10 && rows(open) == 10);
    }

    private static Intent snackOrders(String type) {
        // The tab extras name the two lists, and type picks which kind of order the screen asks
        // the server for.
        return new Intent(RuntimeEnvironment.getApplication(), VipSnackOrder.class)
                .putExtra("title", "洗衣订单").putExtra("tab1", "已完成").putExtra("tab2", "未完成").putExtra("type", type);
    }
}
