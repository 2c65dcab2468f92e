/*
 * Drives the business home's order tab against the test backend. It opens the school home through
 * ChooseSchoolActivityTest.openHome and switches to the order tab. It then checks the first order
 * number of the finished and unfinished lists. Finally it checks that a pull-to-refresh of the
 * finished list keeps both its item count and its first row.
 */
package com.mellevel.develop.mellevel.business.fragment;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;

import com.mellevel.develop.mellevel.BackendTestBase;
import com.mellevel.develop.mellevel.R;
import com.mellevel.develop.mellevel.business.activity.BusinessMainActivity;
import com.mellevel.develop.mellevel.business.activity.ChooseSchoolActivityTest;

import org.junit.Test;

public class BusinessOrderFragmentTest extends BackendTestBase {

    /**
     * Reads the order number of the first laid-out row, so callers must wait until the list has
     * laid out its rows.
     */
    private static String firstOrder(RecyclerView rv) {
        return text(rv.getChildAt(0), R.id.finish_shop_ordernumber);
    }

    @Test
    public void listsFinishedAndNotFinishedCareOrdersOfTheSchool() {
        BusinessMainActivity home = ChooseSchoolActivityTest.openHome(0);
        click(home, R.id.linear_order);
        waitFor(() -> home.findViewById(R.id.recyclerview_finished) != null
                && home.findViewById(R.id.recyclerview_notfinished) != null);
        RecyclerView finished = home.findViewById(R.id.recyclerview_finished);
        RecyclerView notFinished = home.findViewById(R.id.recyclerview_notfinished);
        // The check waits until both lists have laid out more than one row, so getChildAt(0) below
        // reads a loaded order.
        waitFor(() -> finished.getChildCount() > 1 && notFinished.getChildCount() > 1);

        assertEquals("10013009", firstOrder(finished));
        assertEquals("10013027", firstOrder(notFinished));

        pullToRefresh(home.findViewById(R.id.swipe_finish));
        // Eleven is a page of ten rows plus the trailing footer item, the same shape the other
        // paging tests show. Equal counts and the same first row after a refresh mean the list was
        // replaced, not appended to.
        assertEquals(11, finished.getAdapter().getItemCount());
        assertEquals("10013009", firstOrder(finished));
    }
}
