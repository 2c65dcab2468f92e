/*
 * Covers the password reset reached from the login screen. A phone with one role is reset at once
 * and sent back to login. A phone with several roles goes through ForgetPassword_ChooseRole, so
 * only the chosen role's password changes. Bad input is refused and leaves the screen open. The
 * submit helper fills in the phone, the code the server reports as sent, and the new password. The
 * tests then log in again with logIn to see which password reaches which home.
 */
package com.mellevel.develop.mellevel.common.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.mellevel.develop.mellevel.BackendTestBase;
import com.mellevel.develop.mellevel.R;
import com.mellevel.develop.mellevel.house.activity.HouseMainActivity;
import com.mellevel.develop.mellevel.user.activity.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

public class ForgetPasswordActivityTest extends BackendTestBase {

    /** Opens the reset from the login link and submits phone, the code the server sent, and password. */
    private ActivityController<ForgetPasswordActivity> submit(String phone, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, R.id.tv_forgetpwd);
        // The controller is returned rather than only the activity, so each test can destroy the
        // screen at its end.
        ActivityController<ForgetPasswordActivity> screen = openController(shadowOf(login).getNextStartedActivity());
        ForgetPasswordActivity forget = screen.get();
        type(forget, R.id.edit_phone, phone);
        click(forget, R.id.tv_getcode);
        waitForToast("验证码已发送");
        // server.sentCode reads back the code the backend issued for this phone, so the matching
        // code is typed without a fixed value.
        type(forget, R.id.edit_verifyCode, server.sentCode(phone));
        type(forget, R.id.edit_password, password);
        click(forget, R.id.tv_submit);
        return screen;
    }

    @Test
    public void oneRolePhoneIsResetAtOnce() {
        ActivityController<ForgetPasswordActivity> screen = submit("13800000001", "654321");
        ForgetPasswordActivity forget = screen.get();
        // The screen finishing marks the reset as done, and only then is the latest toast the
        // success message.
        waitFor(forget::isFinishing);
        assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast());

        LoginActivity login = open(shadowOf(forget).getNextStartedActivity());
        type(login, R.id.edit_phone, "13800000001");
        // After the reset the old password 123456 is refused, while the new 654321 still reaches
        // the user home.
        type(login, R.id.edit_password, "123456");
        click(login, R.id.tv_login);
        waitForToast("密码错误");
        assertEquals(MainActivity.class.getName(), logIn("13800000001", "654321").getComponent().getClassName());
        screen.destroy();
    }

    @Test
    public void severalRolesPhoneResetsOnlyTheChosenRole() {
        ActivityController<ForgetPasswordActivity> screen = submit("13800000009", "654321");
        ForgetPasswordActivity forget = screen.get();
        waitFor(forget::isFinishing);
        Intent choose = shadowOf(forget).getNextStartedActivity();
        // Phone 13800000009 holds roles 1 and 2, passed on as the role extra. For these roles the
        // choose screen shows linear_louzhang and hides linear_daili.
        assertEquals(Arrays.asList("1", "2"), choose.getStringArrayListExtra("role"));

        ForgetPassword_ChooseRole roles = open(choose);
        assertEquals(View.VISIBLE, roles.findViewById(R.id.linear_louzhang).getVisibility());
        assertEquals(View.GONE, roles.findViewById(R.id.linear_daili).getVisibility());
        click(roles, R.id.okrole);
        // Confirming with no role checked only shows a toast and starts nothing.
        assertEquals("请选择身份进行登录!", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(roles).getNextStartedActivity());
        click(roles, R.id.check_house);
        click(roles, R.id.okrole);
        waitFor(roles::isFinishing);
        // Confirming starts two activities in order, LoginActivity and then InputNewPassword,
        // which getNextStartedActivity hands back one at a time.
        assertEquals(LoginActivity.class.getName(), shadowOf(roles).getNextStartedActivity().getComponent().getClassName());
        assertEquals(InputNewPassword.class.getName(), shadowOf(roles).getNextStartedActivity().getComponent().getClassName());

        // Only the chosen house role takes the new password; the user role of the same phone still
        // logs in with 123456.
        assertEquals(HouseMainActivity.class.getName(), logIn("13800000009", "654321").getComponent().getClassName());
        assertEquals(MainActivity.class.getName(), logIn("13800000009", "123456").getComponent().getClassName());
        screen.destroy();
    }

    @Test
    public void resetRefusesEmptyPhoneWrongCodeAndUnknownPhone() {
        // Built directly rather than through the login link, since these checks need no
        // navigation.
        ActivityController<ForgetPasswordActivity> screen = Robolectric.buildActivity(ForgetPasswordActivity.class).setup();
        ForgetPasswordActivity forget = screen.get();
        click(forget, R.id.tv_submit);
        assertEquals("手机号不能为空!", ShadowToast.getTextOfLatestToast());

        type(forget, R.id.edit_phone, "13900000001");
        click(forget, R.id.tv_getcode);
        waitForToast("验证码已发送");
        type(forget, R.id.edit_verifyCode, "000000");
        type(forget, R.id.edit_password, "654321");
        click(forget, R.id.tv_submit);
        // The wrong code is caught on the screen itself, so its toast is read at once without
        // waiting for a reply.
        assertEquals("验证码错误，请确认后重新输入!", ShadowToast.getTextOfLatestToast());

        type(forget, R.id.edit_verifyCode, server.sentCode("13900000001"));
        click(forget, R.id.tv_submit);
        // The right code for a phone with no account passes the screen's checks and is refused by
        // the server, and the screen stays open.
        waitForToast("用户不存在");
        assertFalse(forget.isFinishing());
        screen.destroy();
    }
}
