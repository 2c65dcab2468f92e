/*
 * Checks the customer tab of the user home screen. Each apply row opens the contact page with its
 * own title and web page. The call row dials the service number only after the dialog is
 * confirmed. The @Before step logs in, opens the tab, waits for its views and clears earlier
 * started intents, so each test sees only the intents it caused.
 */
package com.mellevel.develop.mellevel.user.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import com.mellevel.develop.mellevel.BackendTestBase;
import com.mellevel.develop.mellevel.R;
import com.mellevel.develop.mellevel.common.activity.ContactUsActivity;
import com.mellevel.develop.mellevel.user.activity.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

public class FragmentCustomerTest extends BackendTestBase {
    private MainActivity home;

    @Before
    public void openCustomerTab() {
        home = open(logIn("13800000001", "123456"));
        click(home, R.id.linear_customer);
        // rel_call is found only once the customer fragment's view is in place.
        waitFor(() -> home.findViewById(R.id.rel_call) != null);
        shadowOf(home).clearNextStartedActivities();
    }

    @Test
    public void eachApplyRowOpensItsPage() {
        int[] rows = {R.id.rel_area, R.id.rel_school, R.id.rel_house, R.id.rel_saveshoes, R.id.rel_repair, R.id.rel_snacks};
        String[] titles = {"申请区域代理", "申请学校代理", "申请楼长", "申请鞋类洗护商家", "申请专业修鞋商家", "申请洗衣商家"};
        String[] pages = {"applyAgent", "applySchoolAgent", "applyDis", "applyShoe", "applyXb", "applySnack"};
        // rows, titles and pages pair by index, so the three arrays must stay aligned.
        for (int i = 0; i < rows.length; i++) {
            click(home, rows[i]);
            Intent intent = shadowOf(home).getNextStartedActivity();
            assertEquals(ContactUsActivity.class.getName(), intent.getComponent().getClassName());
            ContactUsActivity page = open(intent);
            assertEquals(titles[i], text(page, R.id.title_text));
            assertEquals("http://www.company.example/home/front/" + pages[i],
                    shadowOf((WebView) page.findViewById(R.id.webview_contactus)).getLastLoadedUrl());
        }
    }

    @Test
    public void callRowDialsTheServiceNumberOnlyWhenConfirmed() {
        click(home, R.id.rel_call);
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog first = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("4001234567", shadowOf(first).getMessage());
        first.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Cancelling starts nothing.
        assertNull(shadowOf(home).getNextStartedActivity());

        click(home, R.id.rel_call);
        // Waiting for a different dialog keeps the second click from reusing the cancelled one.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != first);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent dial = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // ACTION_DIAL only fills the dialler with tel:4001234567; it does not place the call.
        assertEquals("tel:4001234567", dial.getDataString());
    }
}
