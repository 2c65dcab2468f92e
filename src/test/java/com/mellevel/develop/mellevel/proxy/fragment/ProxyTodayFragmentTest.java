package com.mellevel.develop.mellevel.proxy.fragment;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;

import com.mellevel.develop.mellevel.BackendTestBase;
import com.mellevel.develop.mellevel.R;
import com.mellevel.develop.mellevel.proxy.activity.ProxyMainActivity;

import org.junit.Test;

public class ProxyTodayFragmentTest extends BackendTestBase {

    @Test
    public void listsTodaysUnfinishedOrdersOfTheSchoolByPagesOfTen() {
        ProxyMainActivity home = open(logIn("13800000003", "123456"));
        click(home, R.id.linear_order);
        home.getSupportFragmentManager().executePendingTransactions();
        RecyclerView list = home.findViewById(R.id.recyclerview_proxy);
        // School 1 has 6 unfinished orders per type paid today (i = 12, 15 .. 27), newest first.
        waitFor(() -> list.getAdapter().getItemCount() == 10 + 1);
        assertEquals("10014027", text(row(list, 0), R.id.finish_shop_ordernumber));

        list.scrollToPosition(10);
        waitFor(() -> list.getAdapter().getItemCount() == 18 + 1);
        list.scrollToPosition(18);
        waitFor(() -> list.findViewHolderForAdapterPosition(17) != null);
        assertEquals("10012012", text(row(list, 17), R.id.finish_shop_ordernumber));
        assertEquals("没有了", text(home, R.id.tv_nomore));
    }
}
