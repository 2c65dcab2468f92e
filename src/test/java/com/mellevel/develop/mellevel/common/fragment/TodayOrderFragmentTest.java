/*
 * Tests the house's order tab, TodayOrderFragment, with its FinishedFragment and
 * NotFinishedFragment pages. Today's orders come in pages of ten. A refresh in progress empties
 * the lists in step with their adapters. The today list keeps its own arguments next to the
 * separate order list in VipShoesOrder. Detaching and attaching the tab brings each page's list
 * back once. The list helper finds a page's RecyclerView and waits for a given item count.
 */
package com.mellevel.develop.mellevel.common.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;

import com.mellevel.develop.mellevel.BackendTestBase;
import com.mellevel.develop.mellevel.R;
import com.mellevel.develop.mellevel.common.activity.MyOrders;
import com.mellevel.develop.mellevel.house.activity.HouseMainActivity;
import com.mellevel.develop.mellevel.user.activity.VipShoesOrder;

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

        // Seven items is six orders plus the footer at index 6; they fit in one page, so the
        // footer already shows no more.
        RecyclerView open = list(home, NotFinishedFragment.class, R.id.recyclerview_notfinished, 7);
        assertEquals("10014015", text(open, 0, R.id.finish_shop_ordernumber));
        assertEquals("没有了", text(open, 6, R.id.tv_nomore));

        // Scrolling while a refresh waits for its reply: the lists were emptied and their adapters know it.
        startRefresh(fragment(home, FinishedFragment.class).getView().findViewById(R.id.swipe_finish));
        startRefresh(fragment(home, NotFinishedFragment.class).getView().findViewById(R.id.swipe_notfinish));
        finished.scrollBy(0, -800);
        open.scrollBy(0, 800);
        waitFor(() -> finished.getAdapter().getItemCount() == 11 && open.getAdapter().getItemCount() == 7);
    }

    @Test
    public void todayListKeepsItsOwnArgumentsAndComesBackWithItsView() {
        HouseMainActivity home = open(logIn("13800000002", "123456"));
        click(home, R.id.linear_order);
        waitFor(() -> fragment(home, NotFinishedFragment.class) != null);
        list(home, NotFinishedFragment.class, R.id.recyclerview_notfinished, 7);

        // All the house's unfinished shoe-care orders, in a list of their own.
        click(home, R.id.linear_mine);
        waitFor(() -> home.findViewById(R.id.rel_house_orders) != null);
        click(home, R.id.rel_house_orders);
        MyOrders orders = open(shadowOf(home).getNextStartedActivity());
        click(orders, R.id.rel_shoes_care);
        VipShoesOrder care = open(shadowOf(orders).getNextStartedActivity());
        RecyclerView all = care.findViewById(R.id.recyclerview_notfinished);
        // This list has five items, unlike the seven of the today list, so content leaking between
        // the two lists would show in either count.
        waitFor(() -> all.getAdapter().getItemCount() == 5);

        click(home, R.id.linear_order);
        // Back on the order tab, a refresh of the today list must still bring its own seven items.
        pullToRefresh(fragment(home, NotFinishedFragment.class).getView().findViewById(R.id.swipe_notfinish));
        list(home, NotFinishedFragment.class, R.id.recyclerview_notfinished, 7);

        // The order page's view is made again: its pages come back in the new pager, each list once.
        TodayOrderFragment today = fragment(home, TodayOrderFragment.class);
        // commitNow runs each transaction at once, so detaching destroys the tab's view and
        // attaching makes it again before the next line.
        home.getSupportFragmentManager().beginTransaction().detach(today).commitNow();
        home.getSupportFragmentManager().beginTransaction().attach(today).commitNow();
        waitFor(() -> home.findViewById(R.id.recyclerview_notfinished) != null);
        // settle lets any further loads finish first, so a list filled twice would give a count
        // other than 7.
        settle();
        list(home, NotFinishedFragment.class, R.id.recyclerview_notfinished, 7);
    }

    /**
     * The page is taken through fragment(home, page), which gives null before the page is added,
     * so callers first wait for it to exist.
     */
    private static RecyclerView list(HouseMainActivity home, Class<? extends Fragment> page, int id, int rows) {
        RecyclerView list = fragment(home, page).getView().findViewById(id);
        waitFor(() -> list.getAdapter().getItemCount() == rows);
        return list;
    }
}
