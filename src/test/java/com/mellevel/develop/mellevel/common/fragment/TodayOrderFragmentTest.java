package com.mellevel.develop.mellevel.common.fragment;

import static org.junit.Assert.assertEquals;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;

import com.mellevel.develop.mellevel.BackendTestBase;
import com.mellevel.develop.mellevel.R;
import com.mellevel.develop.mellevel.house.activity.HouseMainActivity;

import org.junit.Test;

public class TodayOrderFragmentTest extends BackendTestBase {

    @Test
    public void houseSeesItsOrdersOfTodayFinishedAndNotFinishedPagedByTen() {
        HouseMainActivity home = open(logIn("13800000002", "123456"));
        click(home, R.id.linear_order);
        waitFor(() -> fragment(home, NotFinishedFragment.class) != null);

        // Today house 2 finished 4 orders of each type and holds 2 unfinished ones of each type.
        RecyclerView finished = list(home, FinishedFragment.class, R.id.recyclerview_finished, 11);
        assertEquals("10014009", text(finished, 0, R.id.finish_shop_ordernumber));
        finished.scrollToPosition(10);
        waitFor(() -> finished.getAdapter().getItemCount() == 13);
        assertEquals("10012000", text(finished, 11, R.id.finish_shop_ordernumber));
        assertEquals("没有了", text(finished, 12, R.id.tv_nomore));

        RecyclerView open = list(home, NotFinishedFragment.class, R.id.recyclerview_notfinished, 7);
        assertEquals("10014015", text(open, 0, R.id.finish_shop_ordernumber));
        assertEquals("没有了", text(open, 6, R.id.tv_nomore));
    }

    private static RecyclerView list(HouseMainActivity home, Class<? extends Fragment> page, int id, int rows) {
        RecyclerView list = fragment(home, page).getView().findViewById(id);
        waitFor(() -> list.getAdapter().getItemCount() == rows);
        return list;
    }
}
