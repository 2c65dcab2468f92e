/*
 * Checks GoodsActivity, the web page opened from the cart's buy button. The page loads the URL
 * passed in the intent. Its WebViewClient lets ordinary links load, and it turns an orderDown link
 * that carries both order_number and total into MakeSureOrderActivity. A main-frame load error
 * replaces the WebView with an error page. The request helper builds a WebResourceRequest through
 * java.lang.reflect.Proxy, since only its main-frame flag and URL matter here.
 */
package com.mellevel.develop.mellevel.common.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.mellevel.develop.mellevel.BackendTestBase;
import com.mellevel.develop.mellevel.R;
import com.mellevel.develop.mellevel.user.activity.MainActivity;
import com.mellevel.develop.mellevel.user.activity.MakeSureOrderActivity;
import com.mellevel.develop.mellevel.user.activity.ShopCartActivity;

import org.junit.Test;

import java.lang.reflect.Proxy;

public class GoodsActivityTest extends BackendTestBase {

    @Test
    public void orderDownLinkOpensConfirmationAndLoadErrorShowsTheErrorPage() {
        MainActivity home = open(logIn("13800000001", "123456"));
        click(home, R.id.card_shopcart);
        ShopCartActivity cart = open(shadowOf(home).getNextStartedActivity());
        RecyclerView care = cart.findViewById(R.id.recyclerview_care);
        waitFor(() -> care.getAdapter().getItemCount() == 2);
        // The first care item is selected before buying, so the buy button has an order to start.
        click(care.findViewHolderForAdapterPosition(0).itemView, R.id.image_choose);
        click(cart, R.id.buynow_care);
        Intent shop = shadowOf(cart).getNextStartedActivity();
        GoodsActivity goods = open(shop);
        WebView web = goods.findViewById(R.id.webview_goods);
        assertEquals(shop.getStringExtra("url"), shadowOf(web).getLastLoadedUrl());

        ViewGroup page = (ViewGroup) web.getParent();
        WebViewClient client = shadowOf(web).getWebViewClient();
        // Returning false lets the WebView load the link itself, and no activity is started for a
        // goods link.
        assertFalse(client.shouldOverrideUrlLoading(web, "http://shop.example/home/front/goods/id/1"));
        assertNull(shadowOf(goods).getNextStartedActivity());
        // An orderDown link without total is also left to the WebView; only with both parameters
        // does the client return true and open the confirmation.
        assertFalse(client.shouldOverrideUrlLoading(web, "http://shop.example/home/front/orderDown?order_number=10013028"));
        assertTrue(client.shouldOverrideUrlLoading(web,
                "http://shop.example/home/front/orderDown?order_number=10013028&total=29.90"));
        MakeSureOrderActivity confirm = open(shadowOf(goods).getNextStartedActivity());
        assertEquals("10013028", text(confirm, R.id.sure_ordernumber));
        // The total 29.90 from the link is shown with a ￥ prefix.
        assertEquals("￥29.90", text(confirm, R.id.sure_price));

        WebResourceError error = new WebResourceError() {
            public int getErrorCode() {
                return WebViewClient.ERROR_HOST_LOOKUP;
            }

            public CharSequence getDescription() {
                return "net::ERR_NAME_NOT_RESOLVED";
            }
        };
        // An image of the page that fails leaves the page; the page itself failing shows the error page.
        client.onReceivedError(web, request(false), error);
        // After a sub-resource error the WebView still has its old parent.
        assertEquals(page, web.getParent());
        client.onReceivedError(web, request(true), error);
        // For a main-frame error the WebView is removed from its parent. The former parent's first
        // child is then a container whose first child holds the error text.
        assertNull(web.getParent());
        assertEquals("页面加载失败", ((TextView) ((ViewGroup) page.getChildAt(0)).getChildAt(0)).getText().toString());

        // goIndex finishes the activity.
        goods.goIndex();
        assertTrue(goods.isFinishing());
    }

    /**
     * Each call is answered by method name. isForMainFrame returns the flag, getUrl returns a
     * fixed goods URL, other boolean methods return false and everything else returns null.
     * Boolean results are therefore never null when the client unboxes them.
     */
    private WebResourceRequest request(boolean mainFrame) {
        return (WebResourceRequest) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[]{WebResourceRequest.class},
                (p, m, a) -> switch (m.getName()) {
                    case "isForMainFrame" -> mainFrame;
                    case "getUrl" -> Uri.parse("http://shop.example/home/front/goods/id/1");
                    default -> m.getReturnType() == boolean.class ? false : null;
                });
    }
}
