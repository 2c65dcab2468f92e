package com.mellevel.develop.mellevel.user.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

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
        assertEquals("洗衣订单", ((TextView) orders.findViewById(R.id.title_text)).getText().toString());
        RecyclerView finished = orders.findViewById(R.id.recyclerview_finished);
        RecyclerView open = orders.findViewById(R.id.recyclerview_notfinished);
        waitFor(() -> rows(finished) == 10 && rows(open) == 10);
        View first = finished.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("东湖大学3号楼502", ((TextView) first.findViewById(R.id.snack_shop_address)).getText().toString());
        // User 1's laundry (type "2") orders are numbered 10012xxx.
        assertTrue(((TextView) first.findViewById(R.id.snack_shop_ordernumber)).getText().toString().startsWith("10012"));

        finished.scrollToPosition(10);
        waitFor(() -> rows(finished) == 12);
        finished.scrollToPosition(12);
        waitFor(() -> "没有了".equals(((TextView) finished.getLayoutManager()
                .findViewByPosition(12).findViewById(R.id.tv_nomore)).getText().toString()));
    }

    private static int rows(RecyclerView list) {
        return list.getAdapter().getItemCount() - 1;
    }
}
