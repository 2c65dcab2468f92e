/*
 * Shows six profile values from SPUtil as read-only text: nickname, phone, sex, age, address and
 * sign. They are read once in onCreate after binding, so changes made to SPUtil while the screen
 * is open appear only when it is opened again.
 */
package com.mellevel.develop.mellevel.common.activity;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mellevel.develop.mellevel.R;
import com.mellevel.develop.mellevel.utils.SPUtil;

/**
 * 个人信息: shows the profile stored at login.
 */
public class InfoManagerActivity extends BaseActivity {
    @BindView(R.id.tv_info_nickname)
    TextView tv_nickname;
    @BindView(R.id.tv_info_phone)
    TextView tv_phone;
    @BindView(R.id.tv_info_sex)
    TextView tv_sex;
    @BindView(R.id.tv_info_age)
    TextView tv_age;
    @BindView(R.id.tv_info_address)
    TextView tv_address;
    @BindView(R.id.tv_info_sign)
    TextView tv_sign;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_info_manager);
        setBackBtn();
        setTitle("个人信息");
        ButterKnife.bind(this);
        // A missing key yields the empty default, so that row shows blank rather than the text
        // "null".
        tv_nickname.setText(SPUtil.getString(this, "nickname", ""));
        tv_phone.setText(SPUtil.getString(this, "phone", ""));
        tv_sex.setText(SPUtil.getString(this, "sex", ""));
        tv_age.setText(SPUtil.getString(this, "age", ""));
        tv_address.setText(SPUtil.getString(this, "address", ""));
        tv_sign.setText(SPUtil.getString(this, "sign", ""));
    }
}
