/*
 * Opens the three web-page activities and checks each one's title and the last URL its WebView
 * loaded. Two are reached through rows of the mine tab, and the third is started directly from an
 * Intent.
 */
package com.mellevel.develop.mellevel.user.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import com.mellevel.develop.mellevel.BackendTestBase;
import com.mellevel.develop.mellevel.R;
import com.mellevel.develop.mellevel.common.activity.ManagerAddressActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** The three web pages (积分明细 and 红包 from the mine page; 地址管理 is opened by nothing). */
public class IntegralActivityTest extends BackendTestBase {

    @Test
    public void webPagesOpenWithTheirTitleAndLoadTheirPage() {
        MainActivity home = open(logIn("13800000001", "123456"));
        click(home, R.id.linear_mine);
        // Idling runs the tab switch, so the mine rows exist before they are clicked.
        ShadowLooper.idleMainLooper();
        click(home, R.id.rel_user_integral);
        assertPage(open(shadowOf(home).getNextStartedActivity()), "积分明细", R.id.webview_integral, "");
        click(home, R.id.rel_user_giftmoney);
        assertPage(open(shadowOf(home).getNextStartedActivity()), "红包", R.id.webview_giftmoney, "http://www.baidu.com");
        // No row opens this page, so it is started from a bare Intent on the application context.
        assertPage(open(new Intent(RuntimeEnvironment.getApplication(), ManagerAddressActivity.class)),
                "地址管理", R.id.webview_address, "");
    }

    private static void assertPage(Activity page, String title, int web, String url) {
        assertEquals(title, text(page, R.id.title_text));
        // Robolectric's WebView shadow records the URL handed to the view, so this checks what was
        // requested without any network access.
        assertEquals(url, shadowOf((WebView) page.findViewById(web)).getLastLoadedUrl());
    }
}
