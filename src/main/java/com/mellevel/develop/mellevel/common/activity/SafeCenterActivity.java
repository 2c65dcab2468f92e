/*
 * Sends the user on from two tappable rows: one opens ChangePhone, the other opens
 * ForgetPasswordActivity, which serves as the password change here. Both rows share this activity
 * as their listener, so onClick tells them apart by view id.
 */
package com.mellevel.develop.mellevel.common.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mellevel.develop.mellevel.R;

/**
 * 安全中心: opens the phone change or the password reset.
 */
public class SafeCenterActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.rel_safe_phone)
    RelativeLayout rel_phone;
    @BindView(R.id.rel_safe_password)
    RelativeLayout rel_password;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_safe_center);
        setBackBtn();
        setTitle("安全中心");
        // Must follow setContentView, because the rows are looked up in that layout, just as
        // setBackBtn and setTitle need it.
        ButterKnife.bind(this);
        rel_phone.setOnClickListener(this);
        rel_password.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rel_safe_phone:
                startActivity(new Intent(this, ChangePhone.class));
                break;
            case R.id.rel_safe_password:
                startActivity(new Intent(this, ForgetPasswordActivity.class));
                break;
            default:
                break;
        }
    }
}
