/*
 * Exercises the shop cart screen's two carts, care and laundry (the snack list), against the test
 * server. The count buttons change amounts on the server, and the totals sum only the ticked rows.
 * Buying needs at least one tick, clearing asks for confirmation, and reopening the cart from home
 * shows what the server kept. A wrong token and a stopped server are each checked to stop the
 * spinners and show a message.
 */
package com.mellevel.develop.mellevel.user.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;

import com.mellevel.develop.mellevel.BackendTestBase;
import com.mellevel.develop.mellevel.R;
import com.mellevel.develop.mellevel.common.activity.GoodsActivity;
import com.mellevel.develop.mellevel.netrequest.HttpService;
import com.mellevel.develop.mellevel.netrequest.RetrofitServiceManager;
import com.mellevel.develop.mellevel.utils.SPUtil;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class ShopCartActivityTest extends BackendTestBase {

    /** Care cart: 运动鞋洗护 29.90 x2 (cart id 1), 鞋底修复 49.90 x1 (cart id 2). */
    @Test
    public void countsChangeOnTheServerSelectedRowsAreSummedAndBuyOpensTheShop() {
        MainActivity home = open(logIn("13800000001", "123456"));
        ShopCartActivity cart = openCart(home);
        RecyclerView care = cart.findViewById(R.id.recyclerview_care);
        waitFor(() -> care.getAdapter().getItemCount() == 2);

        click(row(care, 0), R.id.iv_add);
        // Count changes wait for the server's answer, so the row is read only once it shows 3.
        waitFor(() -> "3".equals(text(row(care, 0), R.id.shop_count)));
        click(row(care, 0), R.id.image_choose);
        click(row(care, 1), R.id.image_choose);
        // With both rows ticked: 3 × 29.90 + 1 × 49.90 = 89.70 + 49.90 = 139.60, shown without the
        // trailing zero.
        assertEquals("￥139.6", text(cart, R.id.price_care));

        click(row(care, 1), R.id.iv_reduce);
        // Reducing a count of 1 removes the row instead of leaving 0, so one row is left and the
        // total drops to 3 × 29.90 = 89.7.
        waitFor(() -> care.getAdapter().getItemCount() == 1);
        assertEquals("￥89.7", text(cart, R.id.price_care));

        click(cart, R.id.buynow_care);
        Intent shop = shadowOf(cart).getNextStartedActivity();
        assertEquals(GoodsActivity.class.getName(), shop.getComponent().getClassName());
        // The url carries the ticked row's id followed by a comma.
        assertTrue(shop.getStringExtra("url").contains("/type/3/go/1/goods_id/1,/"));

        RecyclerView again = openCart(home).findViewById(R.id.recyclerview_care);
        waitFor(() -> again.getAdapter().getItemCount() == 1);
        // A fresh cart screen reads the count 3 back from the server.
        assertEquals("3", text(row(again, 0), R.id.shop_count));
    }

    /** Laundry cart: 衣物干洗 19.90 x1, and 被套清洗 25.00 x1 added here. */
    @Test
    public void buyingNothingIsRefusedUntickedCountsKeepTheTotalAndClearEmptiesTheCart() {
        MainActivity home = open(logIn("13800000001", "123456"));
        // A second laundry item is added directly through the HTTP service, which blocks until the
        // server answers, before the cart opens.
        RetrofitServiceManager.getInstance().create(HttpService.class)
                .addGoods("1", "token-user-1", "1", "6", "2").toBlocking().single();
        ShopCartActivity cart = openCart(home);
        RecyclerView snack = cart.findViewById(R.id.recyclerview_snack);
        waitFor(() -> snack.getAdapter().getItemCount() == 2);

        click(cart, R.id.buynow_snack);
        assertEquals("当前购物车为空!先去购买商品吧~", ShadowToast.getTextOfLatestToast());
        // With nothing ticked, no screen is started.
        assertNull(shadowOf(cart).getNextStartedActivity());

        click(row(snack, 0), R.id.image_choose);
        click(row(snack, 1), R.id.iv_add);
        waitFor(() -> "2".equals(text(row(snack, 1), R.id.shop_count)));
        // Row 1's count rises to 2 while it is unticked, so only row 0 counts: 19.9.
        assertEquals("￥19.9", text(cart, R.id.price_snack));
        click(row(snack, 1), R.id.image_choose);
        // Ticking row 1 adds 2 × 25.00: 19.90 + 50.00 = 69.90.
        assertEquals("￥69.9", text(cart, R.id.price_snack));

        click(cart, R.id.clear_shop_snack);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitForToast("购物车已清空");
        assertEquals(0, snack.getAdapter().getItemCount());
        click(cart, R.id.buynow_snack);
        assertEquals("当前购物车为空!先去购买商品吧~", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(cart).getNextStartedActivity());

        ShopCartActivity again = openCart(home);
        RecyclerView care = again.findViewById(R.id.recyclerview_care);
        waitFor(() -> care.getAdapter().getItemCount() == 2);
        // Clearing laundry leaves the care cart on the server untouched.
        assertEquals(0, ((RecyclerView) again.findViewById(R.id.recyclerview_snack)).getAdapter().getItemCount());
    }

    @Test
    public void clearingTheCareCartForgetsTheChosenGoods() {
        ShopCartActivity cart = openCart(open(logIn("13800000001", "123456")));
        RecyclerView care = cart.findViewById(R.id.recyclerview_care);
        waitFor(() -> care.getAdapter().getItemCount() == 2);
        click(row(care, 0), R.id.image_choose);

        click(cart, R.id.clear_shop_care);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitForToast("购物车已清空");
        click(cart, R.id.buynow_care);
        assertEquals("当前购物车为空!先去购买商品吧~", ShadowToast.getTextOfLatestToast());
        // Clearing also drops the tick on the care row, so buying afterwards is refused as empty
        // instead of starting the shop.
        assertNull(shadowOf(cart).getNextStartedActivity());
    }

    @Test
    public void aRefusedCartStopsItsSpinnerAndShowsTheServersMessage() {
        MainActivity home = open(logIn("13800000001", "123456"));
        SPUtil.putString(RuntimeEnvironment.getApplication(), "user_token", "wrong");
        ShopCartActivity cart = openCart(home);
        SwipeRefreshLayout snack = cart.findViewById(R.id.swipe_snack);
        SwipeRefreshLayout care = cart.findViewById(R.id.swipe_care);
        waitFor(() -> !snack.isRefreshing() && !care.isRefreshing());
        // Both lists load with the wrong token; the test expects two toasts, the last carrying the
        // server's message.
        assertEquals(2, ShadowToast.shownToastCount());
        assertEquals("登录失效", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aCartThatCannotBeReachedSaysSo() {
        MainActivity home = open(logIn("13800000001", "123456"));
        // With the server stopped, the loads fail at the connection, so the app's own error text
        // appears instead of a server message.
        server.stop();
        openCart(home);
        waitFor(() -> ShadowToast.shownToastCount() == 2);
        assertEquals("服务器错误!", ShadowToast.getTextOfLatestToast());
    }

    private static ShopCartActivity openCart(MainActivity home) {
        click(home, R.id.card_shopcart);
        return open(shadowOf(home).getNextStartedActivity());
    }
}
