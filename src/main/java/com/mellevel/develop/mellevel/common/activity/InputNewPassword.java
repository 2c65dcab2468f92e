package com.mellevel.develop.mellevel.common.activity;

import android.os.Bundle;

import com.mellevel.develop.mellevel.R;

/**
 * 设置新密码: tells the user the new password was submitted and is the one to log in with.
 */
public class InputNewPassword extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_input_new_password);
        setBackBtn();
        setTitle("设置新密码");
    }
}
