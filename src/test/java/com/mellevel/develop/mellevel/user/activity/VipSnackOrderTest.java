package com.mellevel.develop.mellevel.user.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.mellevel.develop.mellevel.BackendTestBase;
import com.mellevel.develop.mellevel.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** U9: no screen opens VipSnackOrder, so the test opens it with the extras it reads. */
public class VipSnackOrderTest extends BackendTestBase {

    @Test
    public void laundryOrdersListFinishedAndNotFinishedPagedByTen() {
        logIn("13800000001", "123456");
        VipSnackOrder orders = open(new Intent(RuntimeEnvironment.getApplication(), VipSnackOrder.class)
                .putExtra("title", "洗衣订单").putExtra("tab1", "已完成").putExtra("tab2", "未完成").putExtra("type", "2"));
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
        finished.scrollToPosition(12);
        waitFor(() -> "没有了".equals(text(finished.getLayoutManager().findViewByPosition(12), R.id.tv_nomore)));
    }
}
