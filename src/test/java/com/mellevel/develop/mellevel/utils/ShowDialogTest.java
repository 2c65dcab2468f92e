/*
 * Checks the checkout dialog on the proxy home's mine tab for the proxy account, whose user_id is
 * "3". Cancelling leaves the login stored and starts nothing. Confirming clears user_id and
 * user_token and starts the login screen in a new, cleared task.
 */
package com.mellevel.develop.mellevel.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import com.mellevel.develop.mellevel.BackendTestBase;
import com.mellevel.develop.mellevel.R;
import com.mellevel.develop.mellevel.common.activity.LoginActivity;
import com.mellevel.develop.mellevel.proxy.activity.ProxyMainActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

public class ShowDialogTest extends BackendTestBase {

    @Test
    public void checkoutFromProxyMineClearsTheLoginOnlyWhenConfirmed() {
        ProxyMainActivity home = open(logIn("13800000003", "123456"));
        click(home, R.id.linear_mine);
        // The checkout view is found only after the mine tab's fragment is laid out; clearing
        // started intents leaves only those the dialog causes.
        waitFor(() -> home.findViewById(R.id.tv_proxy_checkout) != null);
        shadowOf(home).clearNextStartedActivities();

        click(home, R.id.tv_proxy_checkout);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Idling the main looper runs any work the button posted before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("3", SPUtil.getString(home, "user_id", null));
        assertNull(shadowOf(home).getNextStartedActivity());

        click(home, R.id.tv_proxy_checkout);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("确认退出吗？", shadowOf(dialog).getMessage());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(SPUtil.getString(home, "user_id", null));
        assertNull(SPUtil.getString(home, "user_token", null));
        Intent login = shadowOf(home).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // NEW_TASK with CLEAR_TASK leaves the login screen as the only one, so back cannot return
        // to the logged-out home.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, login.getFlags());
    }
}
