/*
 * Walks through the house account's safety center. The password row opens ForgetPasswordActivity,
 * and the phone row opens ChangePhone, where the phone is changed with a code the server sent.
 * Reflection reads ChangePhone's private timer and code fields. This checks that sending again
 * stops the running countdown, and that the server also refuses a wrong code. The get helper wraps
 * Field.get so it can be used inside a waitFor lambda.
 */
package com.mellevel.develop.mellevel.common.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.robolectric.Shadows.shadowOf;

import com.mellevel.develop.mellevel.BackendTestBase;
import com.mellevel.develop.mellevel.R;
import com.mellevel.develop.mellevel.house.activity.HouseMainActivity;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Timer;
import java.util.TimerTask;

public class SafeCenterActivityTest extends BackendTestBase {

    @Test
    public void houseMineSafeRowChangesThePhone() throws ReflectiveOperationException {
        HouseMainActivity home = open(logIn("13800000002", "123456"));
        click(home, R.id.linear_mine);
        waitFor(() -> home.findViewById(R.id.rel_house_safe) != null);
        click(home, R.id.rel_house_safe);
        SafeCenterActivity safe = open(shadowOf(home).getNextStartedActivity());

        click(safe, R.id.rel_safe_password);
        assertEquals(ForgetPasswordActivity.class.getName(),
                shadowOf(safe).getNextStartedActivity().getComponent().getClassName());
        click(safe, R.id.rel_safe_phone);
        ActivityController<ChangePhone> screen = openController(shadowOf(safe).getNextStartedActivity());
        ChangePhone change = screen.get();
        type(change, R.id.edit_currnetphone, "13800000002");
        click(change, R.id.tv_change_verifyCode);
        waitForToast("验证码已发送");
        // Sent again during the countdown: the first countdown stops.
        Field timer = ChangePhone.class.getDeclaredField("timer");
        timer.setAccessible(true);
        // The first Timer is kept so it can still be checked after the second send replaces it.
        Timer first = (Timer) timer.get(change);
        click(change, R.id.tv_change_verifyCode);
        waitFor(() -> first != get(timer, change));
        // A cancelled java.util.Timer throws IllegalStateException on schedule, so this shows the
        // first countdown was cancelled and not merely replaced.
        assertThrows(IllegalStateException.class, () -> first.schedule(new TimerTask() {
            public void run() {
            }
        }, 0));
        type(change, R.id.edit_newphone, "13900000002");
        type(change, R.id.edit_verifyCode, "000000");
        click(change, R.id.tv_change);
        assertEquals("验证码错误，请确认后重新输入!", ShadowToast.getTextOfLatestToast());
        assertFalse(change.isFinishing());
        // A wrong code that gets past the screen's own comparison is refused by the server.
        Field code = ChangePhone.class.getDeclaredField("code");
        code.setAccessible(true);
        // The issued code is saved here and set back later, so that the real code still works in
        // the last step.
        Object sent = code.get(change);
        // Setting the field to the same wrong value that was typed lets the screen's own
        // comparison pass, so the request reaches the server.
        code.set(change, "000000");
        click(change, R.id.tv_change);
        waitForToast("验证码错误");
        assertFalse(change.isFinishing());
        code.set(change, sent);

        type(change, R.id.edit_verifyCode, server.sentCode("13800000002"));
        click(change, R.id.tv_change);
        waitFor(change::isFinishing);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        // The house now logs in with the new phone and its unchanged password.
        assertEquals(HouseMainActivity.class.getName(), logIn("13900000002", "123456").getComponent().getClassName());
        screen.destroy();
    }

    private static Object get(Field field, Object owner) {
        try {
            return field.get(owner);
        } catch (IllegalAccessException e) {
            // Rethrown as an AssertionError because the waitFor lambda cannot throw the checked
            // exception.
            throw new AssertionError(e);
        }
    }
}
