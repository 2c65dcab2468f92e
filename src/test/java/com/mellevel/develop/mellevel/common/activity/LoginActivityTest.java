/*
 * Tests LoginActivity's local input checks and what a login leads to. A single-role account is
 * stored in SPUtil preferences and opens its home. A wrong password keeps the screen open. An
 * account with several roles goes through ChooseRoles, and the choice decides both the home and
 * the stored ids. Each test starts from a fresh activity or from logIn, which returns the intent
 * the login started.
 */
package com.mellevel.develop.mellevel.common.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.mellevel.develop.mellevel.BackendTestBase;
import com.mellevel.develop.mellevel.R;
import com.mellevel.develop.mellevel.house.activity.HouseMainActivity;
import com.mellevel.develop.mellevel.user.activity.MainActivity;
import com.mellevel.develop.mellevel.utils.SPUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

public class LoginActivityTest extends BackendTestBase {

    @Test
    public void loginChecksPhoneThenPasswordBeforeSending() {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();

        // The checks run in order: empty phone, invalid phone, empty password. Each click stops at
        // the first unmet check, and its toast is read at once without waiting for a reply.
        click(activity, R.id.tv_login);
        assertEquals("手机号不能为空!", ShadowToast.getTextOfLatestToast());

        type(activity, R.id.edit_phone, "12345");
        click(activity, R.id.tv_login);
        assertEquals("请输入合法手机号!", ShadowToast.getTextOfLatestToast());

        type(activity, R.id.edit_phone, "13800000001");
        click(activity, R.id.tv_login);
        assertEquals("密码不能为空!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void oneRoleIsStoredAndOpensItsHome() {
        Intent home = logIn("13800000001", "123456");

        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        // Login stores the account under user_id, user_token and sure_user with the values this
        // account has.
        assertEquals("1", SPUtil.getString(RuntimeEnvironment.getApplication(), "user_id", null));
        assertEquals("token-user-1", SPUtil.getString(RuntimeEnvironment.getApplication(), "user_token", null));
        assertEquals("1", SPUtil.getString(RuntimeEnvironment.getApplication(), "sure_user", null));
    }

    @Test
    public void wrongPasswordShowsTheServersMessageAndStays() {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(activity, R.id.edit_phone, "13800000001");
        type(activity, R.id.edit_password, "wrong");
        click(activity, R.id.tv_login);

        // The server's message becomes the toast, and no home is started.
        waitForToast("密码错误");
        assertFalse(activity.isFinishing());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void severalRolesGoThroughChooseRolesToTheChosenHome() {
        Intent choose = logIn("13800000009", "123456");
        assertEquals(ChooseRoles.class.getName(), choose.getComponent().getClassName());
        // Roles 1 and 2 are passed to ChooseRoles as the role extra.
        assertEquals(Arrays.asList("1", "2"), choose.getStringArrayListExtra("role"));

        ChooseRoles roles = open(choose);
        click(roles, R.id.check_house);
        click(roles, R.id.okrole);
        // The test waits for a started activity instead of reading it at once, because the choice
        // only leads to the home after a reply.
        waitFor(() -> shadowOf(roles).peekNextStartedActivity() != null);

        assertEquals(HouseMainActivity.class.getName(),
                shadowOf(roles).getNextStartedActivity().getComponent().getClassName());
        // The chosen house role is stored as user 6 with role_id 2 and region_id 1.
        assertEquals("6", SPUtil.getString(roles, "user_id", null));
        assertEquals("2", SPUtil.getString(roles, "role_id", null));
        assertEquals("1", SPUtil.getString(roles, "region_id", null));
    }
}
