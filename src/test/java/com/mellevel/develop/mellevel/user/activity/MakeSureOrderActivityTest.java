/*
 * Pays for orders from the confirm screen that the shop page opens, using a logged-in user's
 * wallet, Alipay and WeChat. confirm() hands an orderDown link to the shop WebView's client and
 * opens the screen it starts. The balance test follows the paid order into the care order list and
 * the low balance into recharge. The first payment lowers the wallet that the second check reads,
 * so those steps keep their order.
 */
package com.mellevel.develop.mellevel.user.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;

import com.mellevel.develop.mellevel.BackendTestBase;
import com.mellevel.develop.mellevel.R;
import com.mellevel.develop.mellevel.common.activity.GoodsActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

public class MakeSureOrderActivityTest extends BackendTestBase {

    /** Wallet 100.00; order 10013028 costs 29.90, order 20990001 costs 999.00. */
    @Test
    public void balancePaysFromTheWalletAndTooLowShowsTheRechargeTip() {
        logIn("13800000001", "123456");
        MakeSureOrderActivity pay = confirm("10013028", "29.90");
        click(pay, R.id.ms_pay);
        waitForToast("支付成功!");
        Intent next = shadowOf(pay).getNextStartedActivity();
        // NEW_TASK with CLEAR_TASK restarts home as the only screen, so the confirm screen is not
        // left beneath it.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, next.getFlags());
        MainActivity home = open(next);
        click(home, R.id.card_saveshoes);
        RecyclerView open = ((VipShoesOrder) open(shadowOf(home).getNextStartedActivity()))
                .findViewById(R.id.recyclerview_notfinished);
        waitFor(() -> open.getAdapter().getItemCount() > 1);
        // The order just paid is expected at the top of the not-finished list.
        assertEquals("10013028", text(open.findViewHolderForAdapterPosition(0).itemView, R.id.user_shop_ordernumber));

        MakeSureOrderActivity tooLow = confirm("20990001", "999.00");
        click(tooLow, R.id.ms_pay);
        waitForToast("余额不足");
        assertEquals(View.VISIBLE, tooLow.findViewById(R.id.tip_makesure).getVisibility());
        // The tip shows the wallet left after the first payment, 100.00 − 29.90 = 70.10, marked
        // short because it is below 999.00.
        assertEquals("￥70.10(不足),请充值购买>", text(tooLow, R.id.tip_makesure));
        click(tooLow, R.id.tip_makesure);
        assertEquals(RechargeActivity.class.getName(),
                shadowOf(tooLow).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void alipayFailsThroughTheStandInAndWechatIsRequestedWithoutCrash() {
        logIn("13800000001", "123456");
        MakeSureOrderActivity pay = confirm("10013029", "39.90");
        click(pay, R.id.makesure_ali);
        click(pay, R.id.ms_pay);
        // The PayTask in this project answers resultStatus 6001 at once, so an Alipay payment
        // always ends in this toast.
        waitForToast("支付失败");

        click(pay, R.id.makesure_wechat);
        click(pay, R.id.ms_pay);
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        // The only toast is the earlier Alipay one, so the WeChat path showed no error of its own
        // once its dialog closed.
        assertEquals(1, ShadowToast.shownToastCount());
        assertFalse(pay.isFinishing());
        // WeChat is not installed here: the SDK is handed the server's order and refuses to send it.
        assertTrue(ShadowLog.getLogsForTag("WeChatPay").stream().anyMatch(l -> l.msg.endsWith("1900000001")));
        assertTrue(ShadowLog.getLogsForTag("MicroMsg.SDK.WXApiImplV10").stream().anyMatch(l -> l.msg.startsWith("sendReq")));
    }

    /** Opens the confirmation the shop page opens for an orderDown link. */
    private static MakeSureOrderActivity confirm(String order, String total) {
        GoodsActivity goods = open(new Intent(RuntimeEnvironment.getApplication(), GoodsActivity.class)
                .putExtra("url", "http://shop.example/home/front/trueS"));
        WebView web = goods.findViewById(R.id.webview_goods);
        // The WebView client is called as if the page had followed the link; order_number and
        // total in the query are what the confirm screen is expected to charge.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web,
                "http://shop.example/home/front/orderDown?order_number=" + order + "&total=" + total);
        // The intent started by the shop page is opened as the confirm screen.
        return open(shadowOf(goods).getNextStartedActivity());
    }
}
