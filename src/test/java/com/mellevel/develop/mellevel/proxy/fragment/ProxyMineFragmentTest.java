/*
 * Walks the proxy's mine tab. Once the order total and name have loaded, it clicks each row and
 * checks the started intent, or opens it to read its title or class. It ends with a confirmed
 * log-out that must clear the stored token and start the login screen.
 */
package com.mellevel.develop.mellevel.proxy.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;

import com.mellevel.develop.mellevel.BackendTestBase;
import com.mellevel.develop.mellevel.R;
import com.mellevel.develop.mellevel.common.activity.InfoManagerActivity;
import com.mellevel.develop.mellevel.common.activity.LoginActivity;
import com.mellevel.develop.mellevel.common.activity.SafeCenterActivity;
import com.mellevel.develop.mellevel.proxy.activity.ProxyMainActivity;
import com.mellevel.develop.mellevel.utils.SPUtil;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

public class ProxyMineFragmentTest extends BackendTestBase {

    @Test
    public void showsProfileAndTotalOpensItsPagesAndLogsOut() {
        ProxyMainActivity home = open(logIn("13800000003", "123456"));
        click(home, R.id.linear_mine);
        // Running the pending tab transaction puts the mine fragment's views into the activity, so
        // lookups on home find them.
        home.getSupportFragmentManager().executePendingTransactions();
        // The proxy sees the 28 paid orders of each of the 3 types in school 1.
        waitFor(() -> text(home, R.id.tv_proxy_ordertotal).equals("84"));
        assertEquals("代理小李", text(home, R.id.mine_tv_username));

        click(home, R.id.rel_proxy_housemanager);
        Intent house = shadowOf(home).getNextStartedActivity();
        // The url extra carries the logged-in proxy's user_id and token as query parameters, so it
        // changes with the account passed to logIn.
        assertEquals("https://www.proxy-host.example/home/front/header_list?user_id=3&user_token=token-proxy-3",
                house.getStringExtra("url"));
        assertEquals("楼长管理", text(open(house), R.id.title_text));
        click(home, R.id.rel_proxy_orders);
        Intent orders = shadowOf(home).getNextStartedActivity();
        // The proxy's orders row passes flag "1", where the house's shoe-care row passes "0".
        assertEquals("1", orders.getStringExtra("flag"));
        assertEquals("我的订单", text(open(orders), R.id.title_text));
        click(home, R.id.rel_proxy_safecenter);
        assertEquals(SafeCenterActivity.class, open(shadowOf(home).getNextStartedActivity()).getClass());
        click(home, R.id.rel_proxy_info);
        assertEquals(InfoManagerActivity.class, open(shadowOf(home).getNextStartedActivity()).getClass());

        click(home, R.id.tv_proxy_checkout);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The token is polled for rather than asserted at once, so any work posted by the confirm
        // click can finish before the login screen is checked.
        waitFor(() -> SPUtil.getString(home, "user_token", null) == null);
        assertEquals(LoginActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }
}
