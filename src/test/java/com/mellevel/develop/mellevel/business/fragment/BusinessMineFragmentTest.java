/*
 * Drives the business "mine" tab from a logged-in home: it waits for the profile name, follows the
 * orders entry into the shoe-care list, checks the info and safety entries, then logs out through
 * the confirm dialog. next() consumes each started intent, so every check reads the one the last
 * click started.
 */
package com.mellevel.develop.mellevel.business.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.mellevel.develop.mellevel.BackendTestBase;
import com.mellevel.develop.mellevel.R;
import com.mellevel.develop.mellevel.business.activity.BusinessMainActivity;
import com.mellevel.develop.mellevel.business.activity.ChooseSchoolActivityTest;
import com.mellevel.develop.mellevel.common.activity.InfoManagerActivity;
import com.mellevel.develop.mellevel.common.activity.LoginActivity;
import com.mellevel.develop.mellevel.common.activity.MyOrders;
import com.mellevel.develop.mellevel.common.activity.SafeCenterActivity;
import com.mellevel.develop.mellevel.user.activity.VipShoesOrder;
import com.mellevel.develop.mellevel.utils.SPUtil;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

public class BusinessMineFragmentTest extends BackendTestBase {

    /**
     * getNextStartedActivity removes the intent it returns, so each call sees the next one.
     */
    private static String next(BusinessMainActivity home) {
        return shadowOf(home).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void showsProfileOpensOrdersInfoSafeAndLogsOut() {
        BusinessMainActivity home = ChooseSchoolActivityTest.openHome(0);
        // Removes any stored nickname, so the name waited for cannot be a value left from earlier.
        SPUtil.putString(home, "nickname", null);
        click(home, R.id.linear_mine);
        // The tab's views exist only once its page is created, so check for null before reading
        // the text.
        waitFor(() -> home.findViewById(R.id.business_mine_username) != null && "洁鞋坊".equals(
                text(home, R.id.business_mine_username)));

        // The fragment starts screens through its activity, so the intent is read from home.
        click(home, R.id.rel_business_orders);
        Intent orders = shadowOf(home).getNextStartedActivity();
        assertEquals(MyOrders.class.getName(), orders.getComponent().getClassName());
        MyOrders myOrders = open(orders);
        click(myOrders, R.id.rel_shoes_care);
        VipShoesOrder list = open(shadowOf(myOrders).getNextStartedActivity());
        RecyclerView finished = list.findViewById(R.id.recyclerview_finished);
        // The rows come from a reply, so wait until the list has more than one child.
        waitFor(() -> finished.getChildCount() > 1);
        assertEquals("10013009",
                text(finished.getChildAt(0), R.id.finish_shop_ordernumber));

        click(home, R.id.rel_business_info);
        assertEquals(InfoManagerActivity.class.getName(), next(home));
        click(home, R.id.rel_business_safe);
        assertEquals(SafeCenterActivity.class.getName(), next(home));

        click(home, R.id.tv_business_checkout);
        // Confirms logout with the dialog's positive button.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // peek leaves the intent in place, so next() can still read it.
        waitFor(() -> shadowOf(home).peekNextStartedActivity() != null);
        assertEquals(LoginActivity.class.getName(), next(home));
        // Logout removes the stored user_id.
        assertNull(SPUtil.getString(home, "user_id", null));
    }
}
