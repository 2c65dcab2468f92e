package com.mellevel.develop.mellevel.common.activity;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;

import com.mellevel.develop.mellevel.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @Test
    public void loginChecksPhoneThenPasswordBeforeSending() {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        EditText phone = activity.findViewById(R.id.edit_phone);
        EditText password = activity.findViewById(R.id.edit_password);

        activity.findViewById(R.id.tv_login).performClick();
        assertEquals("手机号不能为空!", ShadowToast.getTextOfLatestToast());

        phone.setText("12345");
        activity.findViewById(R.id.tv_login).performClick();
        assertEquals("请输入合法手机号!", ShadowToast.getTextOfLatestToast());

        phone.setText("13800000001");
        activity.findViewById(R.id.tv_login).performClick();
        assertEquals("密码不能为空!", ShadowToast.getTextOfLatestToast());
    }
}
