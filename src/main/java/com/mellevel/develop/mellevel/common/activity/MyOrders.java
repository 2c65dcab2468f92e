/*
 * Lists three order categories and opens VipShoesOrder for the one tapped. Every branch sets the
 * same extras: a title, tab labels 已完成 and 未完成, a type code, this screen's flag and iden "1". Only
 * the title and type differ from row to row. flag is read once in onCreate from the incoming
 * intent and passed on unchanged; it is null if the caller set none.
 */
package com.mellevel.develop.mellevel.common.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mellevel.develop.mellevel.R;
import com.mellevel.develop.mellevel.user.activity.VipShoesOrder;

public class MyOrders extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.rel_shoes_care)
    RelativeLayout careshoes;
    @BindView(R.id.rel_shoes_repair)
    RelativeLayout repairshoes;
    @BindView(R.id.rel_other)
    RelativeLayout other;
    private String flag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.myorders);
        ButterKnife.bind(this);
        setBackBtn();
        setTitle("我的订单");
        flag = getIntent().getStringExtra("flag");
        initEvent();

    }

    private void initEvent() {
        careshoes.setOnClickListener(this);
        repairshoes.setOnClickListener(this);
        other.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // One intent is built before the switch; a click from any other view id leaves it unused
        // and starts nothing.
        Intent intent = new Intent(this, VipShoesOrder.class);
        switch (v.getId()) {
            case R.id.rel_shoes_care:
                intent.putExtra("title", "鞋类洗护订单");
                intent.putExtra("tab1", "已完成");
                intent.putExtra("tab2", "未完成");
                // Type codes by row: care "3", repair "4", and the remaining row "2".
                intent.putExtra("type", "3");
                intent.putExtra("flag", flag);
                intent.putExtra("iden", "1");
                startActivity(intent);
                break;
            case R.id.rel_shoes_repair:
                intent.putExtra("title", "鞋类修复订单");
                intent.putExtra("tab1", "已完成");
                intent.putExtra("tab2", "未完成");
                intent.putExtra("type", "4");
                intent.putExtra("flag", flag);
                intent.putExtra("iden", "1");
                startActivity(intent);
                break;
            case R.id.rel_other:
                intent.putExtra("title", "洗衣订单");
                intent.putExtra("tab1", "已完成");
                intent.putExtra("tab2", "未完成");
                intent.putExtra("type", "2");
                intent.putExtra("flag", flag);
                intent.putExtra("iden", "1");
                startActivity(intent);
                break;
        }
    }
}
