/*
 * Opens recharge from the mine tab and checks the three options the server lists. Paying with no
 * option chosen is refused with a toast. A picked option is selected on its own and paid by
 * Alipay, which fails here without closing the screen.
 */
package com.mellevel.develop.mellevel.user.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;

import com.mellevel.develop.mellevel.BackendTestBase;
import com.mellevel.develop.mellevel.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

public class RechargeActivityTest extends BackendTestBase {

    @Test
    public void listsTheOptionsRefusesNoPickAndPaysThePickedOneByAlipay() {
        MainActivity home = open(logIn("13800000001", "123456"));
        click(home, R.id.linear_mine);
        ShadowLooper.idleMainLooper();
        click(home, R.id.rel_user_recharge);
        RechargeActivity recharge = open(shadowOf(home).getNextStartedActivity());
        RecyclerView options = recharge.findViewById(R.id.recyclerview_recharge);
        waitFor(() -> options.getAdapter().getItemCount() == 3);
        // Row 2 is the 500 option, which gives 100 extra.
        assertEquals("500", text(row(options, 2), R.id.money_recharge));
        assertEquals("100", text(row(options, 2), R.id.money_give));

        click(recharge, R.id.recharge_pay);
        assertEquals("请选择充值金额!", ShadowToast.getTextOfLatestToast());

        click(row(options, 2), R.id.linear_money);
        ShadowLooper.idleMainLooper();
        // Picking marks only the chosen row's linear_money as selected; row 0 confirms the other
        // rows are not.
        assertTrue(row(options, 2).findViewById(R.id.linear_money).isSelected());
        assertFalse(row(options, 0).findViewById(R.id.linear_money).isSelected());
        click(recharge, R.id.recharge_pay);
        waitForToast("支付失败");
        // A failed payment leaves the user on the recharge screen to try again.
        assertFalse(recharge.isFinishing());
    }
}
