package com.mellevel.develop.mellevel.common.activity;

import android.os.Bundle;

/**
 * 订单详情: shows the order page given by the "url" extra, in ContactUsActivity's web screen.
 */
public class OrderDetail extends ContactUsActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("订单详情");
    }
}
