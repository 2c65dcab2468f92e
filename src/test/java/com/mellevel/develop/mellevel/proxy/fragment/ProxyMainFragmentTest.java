/*
 * Exercises the proxy home's grab switch and pack button, then reads the resulting batch straight
 * from HttpService as the business account. The first test depends on its order of steps. Packing
 * is refused while grabbing is on. The switch is then toggled and checked on a reopened activity.
 * Only with grabbing off does pack succeed, empty the count and report no orders on a second
 * press. loaded opens a fresh activity from the same login intent and waits for its first answer.
 */
package com.mellevel.develop.mellevel.proxy.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.TextView;

import com.mellevel.develop.mellevel.BackendTestBase;
import com.mellevel.develop.mellevel.R;
import com.mellevel.develop.mellevel.business.models.ShoesMainModel;
import com.mellevel.develop.mellevel.netrequest.HttpService;
import com.mellevel.develop.mellevel.netrequest.RetrofitServiceManager;
import com.mellevel.develop.mellevel.proxy.activity.ProxyMainActivity;
import com.mellevel.develop.mellevel.utils.SPUtil;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;
import java.util.List;

public class ProxyMainFragmentTest extends BackendTestBase {

    @Test
    public void grabSwitchIsStoredAndPackIsRefusedWhileGrabbingThenPacksIntoANewBatch() {
        Intent intent = logIn("13800000003", "123456");
        ProxyMainActivity home = loaded(intent);
        TextView action = home.findViewById(R.id.action);
        assertEquals("停止抢单", action.getText().toString());

        click(home, R.id.pack);
        waitForToast("请先停止抢单");

        click(home, R.id.action);
        waitFor(() -> action.getText().toString().equals("开始抢单"));
        // A new activity from the same intent must show the changed label, so the state has to
        // come back from a reload rather than from the first activity's views.
        ProxyMainActivity again = loaded(intent);
        assertEquals("开始抢单", text(again, R.id.action));
        click(again, R.id.action);
        waitFor(() -> text(again, R.id.action).equals("停止抢单"));
        click(again, R.id.action);
        waitFor(() -> text(again, R.id.action).equals("开始抢单"));

        click(again, R.id.pack);
        // The 12 in the toast matches the count the home showed: 4 grabbed orders for each of 3
        // types.
        waitForToast("打包成功，共12单");
        // A freshly loaded activity reads the count anew, so 0 shows the packed orders are no
        // longer counted.
        assertEquals("0", text(loaded(intent), R.id.orderCount));
        click(again, R.id.pack);
        waitForToast("暂无订单");

        // The business serving school 1 sees the new batch first, holding the 4 grabbed shoe-care orders.
        HttpService http = RetrofitServiceManager.getInstance().create(HttpService.class);
        // toBlocking().single() waits for the one response, so these server reads need no polling.
        List<ShoesMainModel.DataBean> batches = http.batchList("4", "token-business-4", "1", "1").toBlocking().single().getData();
        assertEquals("1", batches.get(0).getStatus());
        // LocalDate.toString gives the ISO year-month-day form, so this matches a send time on the
        // day the test runs.
        assertTrue(batches.get(0).getSend_time().startsWith(LocalDate.now().toString()));
        // Type "3" is one of the shoe types; the new batch must list exactly its 4 grabbed orders.
        assertEquals(4, http.detailList("4", "token-business-4", batches.get(0).getBatch(), "3", "1", "1")
                .toBlocking().single().getData().size());
    }

    @Test
    public void aRefusedLoadStopsTheSpinnerWithTheServersMessageAndPackStillAsksTheServer() {
        Intent intent = logIn("13800000003", "123456");
        // Overwriting the stored token after logIn but before open makes every request from this
        // home carry a token the server rejects.
        SPUtil.putString(RuntimeEnvironment.getApplication(), "user_token", "wrong");
        ProxyMainActivity home = open(intent);
        waitForToast("登录失效");
        // The spinner must stop on a refused load too, or the swipe layout would stay in its
        // refreshing state.
        assertFalse(((SwipeRefreshLayout) home.findViewById(R.id.swipe_proxy)).isRefreshing());

        click(home, R.id.pack);
        // Pack still goes to the server with the bad token; waiting for its progress dialog to
        // close shows the request ran to an answer.
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
    }

    /** Opens the proxy home and waits for its first answer. */
    private static ProxyMainActivity loaded(Intent intent) {
        ProxyMainActivity home = open(intent);
        waitFor(() -> home.findViewById(R.id.rel_all).getVisibility() == View.VISIBLE);
        return home;
    }
}
