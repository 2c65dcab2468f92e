/*
 * Tests RegisterActivity reached from the login link. A new phone registers with the code the
 * server reports as sent and can then log in to the user home. An empty phone, a wrong code and an
 * already registered phone are refused, and the screen stays open. Screens are held through an
 * ActivityController so that each test destroys them at the end.
 */
package com.mellevel.develop.mellevel.common.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import com.mellevel.develop.mellevel.BackendTestBase;
import com.mellevel.develop.mellevel.R;
import com.mellevel.develop.mellevel.user.activity.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

public class RegisterActivityTest extends BackendTestBase {

    @Test
    public void registerLinkCreatesAUserAccountThatLogsIn() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, R.id.tv_register);
        ActivityController<RegisterActivity> screen = openController(shadowOf(login).getNextStartedActivity());
        RegisterActivity register = screen.get();

        type(register, R.id.edit_phone, "13900000001");
        click(register, R.id.tv_getcode);
        waitForToast("验证码已发送");
        // The code is read back from the server for this phone, so the test types whatever the
        // server issued.
        type(register, R.id.edit_verifyCode, server.sentCode("13900000001"));
        type(register, R.id.edit_password, "abc123");
        click(register, R.id.tv_submit);
        waitFor(register::isFinishing);
        assertEquals("注册成功", ShadowToast.getTextOfLatestToast());

        assertEquals(MainActivity.class.getName(), logIn("13900000001", "abc123").getComponent().getClassName());
        screen.destroy();
    }

    @Test
    public void registerRefusesEmptyPhoneWrongCodeAndARegisteredPhone() {
        ActivityController<RegisterActivity> screen = Robolectric.buildActivity(RegisterActivity.class).setup();
        RegisterActivity register = screen.get();
        click(register, R.id.tv_submit);
        assertEquals("手机号不能为空!", ShadowToast.getTextOfLatestToast());
        // Asking for a code without a phone is refused with its own toast, read at once without
        // waiting.
        click(register, R.id.tv_getcode);
        assertEquals("请先输入手机号", ShadowToast.getTextOfLatestToast());

        type(register, R.id.edit_phone, "13800000001");
        click(register, R.id.tv_getcode);
        waitForToast("验证码已发送");
        type(register, R.id.edit_verifyCode, "000000");
        type(register, R.id.edit_password, "abc123");
        click(register, R.id.tv_submit);
        // A code that does not match is caught on the screen, so this toast is read at once
        // without waiting.
        assertEquals("验证码错误，请确认后重新输入!", ShadowToast.getTextOfLatestToast());

        type(register, R.id.edit_verifyCode, server.sentCode("13800000001"));
        click(register, R.id.tv_submit);
        // With the right code, a registered phone passes the screen's checks and is refused by the
        // server, and registration does not finish.
        waitForToast("该手机号已注册");
        assertFalse(register.isFinishing());
        screen.destroy();
    }
}
