/*
 * Exercises the business home's pack list. It covers batch paging, the pack button's two states,
 * opening a batch's orders in VipShoesOrder, a batch large enough to page its detail, and recovery
 * after a failed page. Tests drive the backend through the UI and also directly, through the
 * HttpService made by RetrofitServiceManager. One test stops the server and starts it again on the
 * same port.
 */
package com.mellevel.develop.mellevel.business.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.mellevel.develop.mellevel.BackendTestBase;
import com.mellevel.develop.mellevel.R;
import com.mellevel.develop.mellevel.business.activity.BusinessMainActivity;
import com.mellevel.develop.mellevel.business.activity.ChooseSchoolActivityTest;
import com.mellevel.develop.mellevel.netrequest.HttpService;
import com.mellevel.develop.mellevel.netrequest.RetrofitServiceManager;
import com.mellevel.develop.mellevel.user.activity.VipShoesOrder;

import mellevel.backend.BackendServer;

import org.junit.Test;

import java.time.LocalDate;

public class MainShoesFragmentTest extends BackendTestBase {

    @Test
    public void listsPacksAndOpensTheSchoolsBatches() {
        BusinessMainActivity home = ChooseSchoolActivityTest.openHome(0);
        RecyclerView rv = home.findViewById(R.id.recyclerview_mainshoes);
        // Eleven items is ten batches plus the footer; the refresh after it must leave the same
        // count.
        waitFor(() -> rv.getAdapter().getItemCount() == 11);
        pullToRefresh(home.findViewById(R.id.fresh_mainshoes));
        assertEquals(11, rv.getAdapter().getItemCount());
        View newest = rv.getChildAt(0);
        // The expected time is built from today's date, yesterday at 18:00, so the check does not
        // depend on the day the test runs.
        assertEquals(LocalDate.now().minusDays(1) + " 18:00:00", text(newest, R.id.tv_mainshoes_time));
        // The button text doubles as the batch's state: row 0 still offers packing, while row 1
        // already shows it as packed.
        assertEquals("打包", text(newest, R.id.batchit));
        assertEquals("已打包", text(rv.getChildAt(1), R.id.batchit));

        click(newest, R.id.batchit);
        waitForToast("打包成功");
        assertEquals("已打包", text(newest, R.id.batchit));
        // A second click on a batch that is now packed is refused by the server with its own toast
        // rather than packed again.
        click(newest, R.id.batchit);
        waitForToast("该批次已打包");

        click(newest, R.id.detail_mainshoes);
        Intent detail = shadowOf(home).getNextStartedActivity();
        // The detail screen is started with flag "8". It shows the batch's care orders in the
        // finished list and its repair orders in the unfinished list, two of each.
        assertEquals("8", detail.getStringExtra("flag"));
        VipShoesOrder orders = open(detail);
        RecyclerView care = orders.findViewById(R.id.recyclerview_finished);
        RecyclerView repair = orders.findViewById(R.id.recyclerview_notfinished);
        waitFor(() -> care.getAdapter().getItemCount() == 2 && repair.getAdapter().getItemCount() == 2);
        assertEquals("10013011", text(care.getChildAt(0), R.id.finish_shop_ordernumber));
        assertEquals("10014011", text(repair.getChildAt(0), R.id.finish_shop_ordernumber));

        // Scrolling to position 10, the footer, loads page 2; 13 items means two more batches plus
        // the footer, and position 12 then shows the footer's no-more text.
        rv.scrollToPosition(10);
        waitFor(() -> rv.getAdapter().getItemCount() == 13);
        rv.scrollToPosition(12);
        waitFor(() -> rv.findViewById(R.id.tv_nomore) != null);
        assertEquals("没有了", text(rv, R.id.tv_nomore));
    }

    @Test
    public void aBatchOfElevenOrdersOfATypeShowsItsDetailInTwoPages() {
        // House 2 grabs 7 more shoe-care orders and the proxy packs them with its 4 into a new batch.
        HttpService http = RetrofitServiceManager.getInstance().create(HttpService.class);
        // The bound 23 is exclusive, so this makes 7 grabs, of 10013016 to 10013022, as house 2
        // with its token, each checked for the success message.
        for (int i = 16; i < 23; i++) {
            assertEquals("抢单成功", http.grabOrder("2", "token-house-2", "2", "1", "", "100130" + i).toBlocking().single().getMsg());
        }
        // The proxy account opens ordering before it packs, and the pack reply's message must
        // carry the order total of the new batch.
        http.openOrder("3", "token-proxy-3").toBlocking().single();
        assertEquals("打包成功，共19单", http.patch("3", "token-proxy-3").toBlocking().single().getMsg());

        BusinessMainActivity home = ChooseSchoolActivityTest.openHome(0);
        RecyclerView rv = home.findViewById(R.id.recyclerview_mainshoes);
        waitFor(() -> rv.getAdapter().getItemCount() > 1);
        click(rv.getChildAt(0), R.id.detail_mainshoes);
        RecyclerView care = ((VipShoesOrder) open(shadowOf(home).getNextStartedActivity())).findViewById(R.id.recyclerview_finished);
        // The care list shows ten rows first, and scrolling to 10 brings the eleventh. After
        // settle() the count must still be 11, with the footer at index 11, so page 2 is not added
        // twice.
        waitFor(() -> rows(care) == 10);
        care.scrollToPosition(10);
        waitFor(() -> rows(care) == 11);
        settle();
        assertEquals(11, rows(care));
        assertEquals("没有了", text(care, 11, R.id.tv_nomore));
    }

    @Test
    public void aRefreshAfterAFailedPageLetsPagingGoOn() {
        BusinessMainActivity home = ChooseSchoolActivityTest.openHome(0);
        RecyclerView rv = home.findViewById(R.id.recyclerview_mainshoes);
        waitFor(() -> rv.getAdapter().getItemCount() == 11);
        // The port is kept so that the restarted server answers at the address the app already
        // uses.
        int port = server.port();
        server.stop();
        rv.scrollToPosition(10);
        // With the server down, page 2 fails and the footer changes to the tap-to-retry text
        // instead of being removed.
        waitFor(() -> rv.findViewById(R.id.tv_nomore) != null
                && text(rv, R.id.tv_nomore).equals("加载失败，点击重新加载"));

        server = BackendServer.start(port);
        // The refresh must clear the failed state, so that scrolling to the footer again loads
        // page 2 and reaches 13 items.
        pullToRefresh(home.findViewById(R.id.fresh_mainshoes));
        rv.scrollToPosition(10);
        waitFor(() -> rv.getAdapter().getItemCount() == 13);
    }
}
