/*
 * Tests the care order screen opened from the home card. It covers the finished and not-finished
 * lists, each loaded ten orders at a time, a refund kept on the server, the detail page and
 * recycled rows. It also covers recovery after a refused token or a stopped server. Reopening the
 * screen from home shows what the server kept from earlier actions.
 */
package com.mellevel.develop.mellevel.user.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;

import com.mellevel.develop.mellevel.BackendTestBase;
import com.mellevel.develop.mellevel.R;
import com.mellevel.develop.mellevel.common.activity.OrderDetail;
import com.mellevel.develop.mellevel.utils.SPUtil;

import mellevel.backend.BackendServer;

import org.junit.Test;

public class VipShoesOrderTest extends BackendTestBase {

    @Test
    public void ordersPageByTenAndRefundIsKeptAndDetailOpens() {
        MainActivity home = open(logIn("13800000001", "123456"));
        VipShoesOrder orders = openCareOrders(home);
        RecyclerView finished = orders.findViewById(R.id.recyclerview_finished);
        RecyclerView open = orders.findViewById(R.id.recyclerview_notfinished);
        waitFor(() -> rows(finished) == 10 && rows(open) == 10);

        // Scrolling to position 10 moves past the first ten rows, which asks for page 2; the
        // finished list holds 12 orders, so page 2 brings two.
        finished.scrollToPosition(10);
        waitFor(() -> rows(finished) == 12);
        finished.scrollToPosition(12);
        // With all 12 loaded, the adapter's last item is the footer, and it reads 没有了.
        waitFor(() -> "没有了".equals(footer(finished)));

        View first = open.findViewHolderForAdapterPosition(0).itemView;
        String number = text(first, R.id.user_shop_ordernumber);
        click(first, R.id.backorder);
        waitForToast("退单成功");
        // The same row view is read again, so the label changes in place once the refund is
        // answered.
        assertEquals("已退单", text(first, R.id.backorder));

        click(first, R.id.user_tv_detail);
        Intent detail = shadowOf(orders).getNextStartedActivity();
        assertTrue(detail.getStringExtra("url").contains("order_id=" + number));
        WebView page = ((OrderDetail) open(detail)).findViewById(R.id.webview_contactus);
        // OrderDetail loads the exact url from the intent into its WebView.
        assertEquals(detail.getStringExtra("url"), shadowOf(page).getLastLoadedUrl());

        RecyclerView again = openCareOrders(home).findViewById(R.id.recyclerview_notfinished);
        waitFor(() -> rows(again) == 10);
        assertEquals(number, text(again.findViewHolderForAdapterPosition(0).itemView, R.id.user_shop_ordernumber));
        // A new screen reloads from the server and still shows the order as refunded.
        assertEquals("已退单", text(again.findViewHolderForAdapterPosition(0).itemView, R.id.backorder));
    }

    /** Orders grabbed by a house and orders no house took are mixed in the open list. */
    @Test
    public void aRecycledRowShowsItsOwnRefundStateAndHouse() {
        MainActivity home = open(logIn("13800000001", "123456"));
        RecyclerView open = openCareOrders(home).findViewById(R.id.recyclerview_notfinished);
        waitFor(() -> rows(open) == 10);
        click(row(open, 0), R.id.backorder);
        waitForToast("退单成功");

        // Rows 1 to 9 must keep the plain 退单 label after row 0 is refunded, so a reused row never
        // carries another row's refund state.
        for (int i = 1; i < 10; i++) {
            assertEquals("退单", text(open, i, R.id.backorder));
            if ("等待楼长接单".equals(text(open, i, R.id.user_shop_address))) {
                // A row whose address reads 等待楼长接单 must show no house phone.
                assertEquals("", text(open, i, R.id.user_order_phone));
            }
        }
    }

    @Test
    public void aRefusedOrFailedLoadStopsTheSpinnerAndARefreshPagesAgain() {
        MainActivity home = open(logIn("13800000001", "123456"));
        String token = SPUtil.getString(home, "user_token", null);
        SPUtil.putString(home, "user_token", "expired");
        VipShoesOrder refused = openCareOrders(home);
        SwipeRefreshLayout finishedSpinner = refused.findViewById(R.id.swipe_finish);
        SwipeRefreshLayout openSpinner = refused.findViewById(R.id.swipe_notfinish);
        waitForToast("登录失效");
        // Both lists get the refusal, and both spinners must still stop.
        waitFor(() -> !finishedSpinner.isRefreshing() && !openSpinner.isRefreshing());

        SPUtil.putString(home, "user_token", token);
        VipShoesOrder orders = openCareOrders(home);
        RecyclerView finished = orders.findViewById(R.id.recyclerview_finished);
        RecyclerView open = orders.findViewById(R.id.recyclerview_notfinished);
        waitFor(() -> rows(finished) == 10 && rows(open) == 10);
        // The port is saved so the server can restart at the address the app already calls.
        int port = server.port();
        server.stop();
        finished.scrollToPosition(10);
        open.scrollToPosition(10);
        // Page 2 fails on each list, and each footer offers to reload.
        waitFor(() -> "加载失败，点击重新加载".equals(footer(finished)) && "加载失败，点击重新加载".equals(footer(open)));

        server = BackendServer.start(port);
        pullToRefresh(orders.findViewById(R.id.swipe_finish));
        pullToRefresh(orders.findViewById(R.id.swipe_notfinish));
        finished.scrollToPosition(10);
        open.scrollToPosition(10);
        // The refresh reloads page 1 and lets paging start again: finished reaches its 12 and
        // not-finished 16.
        waitFor(() -> rows(finished) == 12 && rows(open) == 16);
    }

    private static VipShoesOrder openCareOrders(MainActivity home) {
        click(home, R.id.card_saveshoes);
        return open(shadowOf(home).getNextStartedActivity());
    }

    private static String footer(RecyclerView list) {
        // The footer is the adapter's last item; it must be laid out for findViewByPosition to
        // return it.
        return text(list.getLayoutManager().findViewByPosition(list.getAdapter().getItemCount() - 1), R.id.tv_nomore);
    }
}
