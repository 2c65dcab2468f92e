/*
 * Shows a menu of four order cards and opens the matching screen when one is tapped. onCreateView
 * inflates the layout, scales it, binds the card fields and then registers the fragment as the one
 * click listener for all four; onClick tells the cards apart by view id. Three cards open the same
 * order-list activity with different extras, and the fourth opens the shopping cart.
 */
package com.mellevel.develop.mellevel.user.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mellevel.develop.mellevel.R;
import com.mellevel.develop.mellevel.user.activity.ShopCartActivity;
import com.mellevel.develop.mellevel.user.activity.VipShoesOrder;
import com.zhy.autolayout.utils.AutoUtils;

public class FragmentOrder extends Fragment implements View.OnClickListener {

    @BindView(R.id.card_saveshoes)
    CardView saveshoes;
    @BindView(R.id.card_repair)
    CardView repairshoes;
    @BindView(R.id.card_other)
    CardView other;
    @BindView(R.id.card_shopcart)
    CardView shopcart;

    public static FragmentOrder newInstance() {
        return new FragmentOrder();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.vip_order, container, false);
        AutoUtils.auto(view);
        // Binding must come before initEvent, since the card fields stay null until ButterKnife
        // fills them.
        ButterKnife.bind(this,view);

        initEvent();
        return view;
    }

    private void initEvent() {
        saveshoes.setOnClickListener(this);
        repairshoes.setOnClickListener(this);
        other.setOnClickListener(this);
        shopcart.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // One Intent is built up front; the shop-cart case ignores it and creates its own.
        Intent intent = new Intent();
        // There is no default case, so a view with another id leaves the intent unused and starts
        // nothing.
        switch(v.getId()) {
            // The three order cards pass identical tab labels, flag and iden values and differ
            // only in the title text and the type value, here 3, 4 and 2.
            case R.id.card_saveshoes:
                intent.setClass(getActivity(), VipShoesOrder.class);
                intent.putExtra("title","鞋类洗护订单");
                intent.putExtra("tab1","已完成");
                intent.putExtra("tab2","未完成");
                intent.putExtra("type","3");
                intent.putExtra("flag","1");
                intent.putExtra("iden","0");
                startActivity(intent);
                break;
            case R.id.card_repair:
                intent.setClass(getActivity(), VipShoesOrder.class);
                intent.putExtra("title","鞋类修复订单");
                intent.putExtra("tab1","已完成");
                intent.putExtra("tab2","未完成");
                intent.putExtra("type","4");
                intent.putExtra("flag","1");
                intent.putExtra("iden","0");
                startActivity(intent);
                break;
            case R.id.card_other:
                intent.setClass(getActivity(), VipShoesOrder.class);
                intent.putExtra("title","洗衣订单");
                intent.putExtra("tab1","已完成");
                intent.putExtra("tab2","未完成");
                intent.putExtra("type","2");
                intent.putExtra("flag","1");
                intent.putExtra("iden","0");
                startActivity(intent);
                break;
            case R.id.card_shopcart:
                startActivity(new Intent(getActivity(), ShopCartActivity.class));
                break;
        }
    }
}
