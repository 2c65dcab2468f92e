/*
 * Drives a house account's mine tab against the test backend. After logging in as house 2 it waits
 * for the tab's counts and name, then clicks each row in turn and checks the activity or intent it
 * starts, ending with a confirmed log-out. Every click is made on the same mine view, and
 * Robolectric's getNextStartedActivity removes intents from a queue. Each check therefore reads
 * the next started activity right after its own click, and reordering clicks without reading in
 * between would pair an assertion with the wrong intent.
 */
package com.mellevel.develop.mellevel.house.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.mellevel.develop.mellevel.BackendTestBase;
import com.mellevel.develop.mellevel.R;
import com.mellevel.develop.mellevel.common.activity.InfoManagerActivity;
import com.mellevel.develop.mellevel.common.activity.LoginActivity;
import com.mellevel.develop.mellevel.common.activity.MyOrders;
import com.mellevel.develop.mellevel.common.activity.SafeCenterActivity;
import com.mellevel.develop.mellevel.common.fragment.FinishedFragment;
import com.mellevel.develop.mellevel.house.activity.HouseMainActivity;
import com.mellevel.develop.mellevel.user.activity.VipShoesOrder;
import com.mellevel.develop.mellevel.utils.SPUtil;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

public class HouseMineFragmentTest extends BackendTestBase {

    @Test
    public void mineShowsTheCountsAndOpensOrdersNotesInfoSafeAndLogOut() {
        HouseMainActivity home = open(logIn("13800000002", "123456"));
        click(home, R.id.linear_mine);
        // The tab's fragment arrives through a transaction, so the test polls until the fragment
        // manager holds it before reading its view.
        waitFor(() -> fragment(home, HouseMineFragment.class) != null);
        View mine = fragment(home, HouseMineFragment.class).getView();
        // House 2 holds 16 orders of each type: shoes are types 3 and 4, laundry type 2.
        waitFor(() -> text(mine, R.id.tv_shoes_num).equals("32"));
        assertEquals("16", text(mine, R.id.tv_snack_num));
        assertEquals("楼长老王", text(mine, R.id.house_mine_username));

        click(mine, R.id.rel_house_orders);
        MyOrders orders = open(shadowOf(home).getNextStartedActivity());
        click(orders, R.id.rel_shoes_care);
        Intent care = shadowOf(orders).getNextStartedActivity();
        // The extra is checked before the intent is opened, so the same Intent both shows what
        // MyOrders passes and launches the list.
        assertEquals("0", care.getStringExtra("flag"));
        VipShoesOrder list = open(care);
        waitFor(() -> fragment(list, FinishedFragment.class) != null);
        RecyclerView finished = fragment(list, FinishedFragment.class).getView().findViewById(R.id.recyclerview_finished);
        // An exact count is polled rather than a non-empty list, so the first-row assertion runs
        // only once the whole load has been bound.
        waitFor(() -> finished.getAdapter().getItemCount() == 11);
        assertEquals("10013009", text(finished, 0, R.id.finish_shop_ordernumber));

        // The notes row starts the same VipShoesOrder screen, told apart only by its tab1 extra,
        // so its component and extra are checked without opening it.
        click(mine, R.id.rel_note);
        Intent notes = shadowOf(home).getNextStartedActivity();
        assertEquals(VipShoesOrder.class.getName(), notes.getComponent().getClassName());
        assertEquals("已备注", notes.getStringExtra("tab1"));
        click(mine, R.id.rel_infomanager);
        InfoManagerActivity info = open(shadowOf(home).getNextStartedActivity());
        assertEquals("13800000002", text(info, R.id.tv_info_phone));
        click(mine, R.id.rel_house_safe);
        assertEquals(SafeCenterActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        click(mine, R.id.rel_checkout);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling the main looper lets any work posted by the confirm click finish before the
        // started activity and the cleared user_id are read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(LoginActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        assertNull(SPUtil.getString(home, "user_id", null));
    }
}
