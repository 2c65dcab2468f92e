/*
 * Builds the user's own page: onCreateView inflates user_mine, scales it with AutoUtils, binds the
 * views, fills the header from preferences and hooks every row to onClick. onResume repeats the
 * header fill, and onClick turns each row id into one activity launch, or the checkout dialog.
 * Binding must come first, since init and initEvent use the bound fields.
 */
package com.mellevel.develop.mellevel.user.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mellevel.develop.mellevel.R;
import com.mellevel.develop.mellevel.common.activity.GiftMoneyActivity;
import com.mellevel.develop.mellevel.common.activity.InfoManagerActivity;
import com.mellevel.develop.mellevel.common.activity.SafeCenterActivity;
import com.mellevel.develop.mellevel.user.activity.AddressManagerActivity;
import com.mellevel.develop.mellevel.user.activity.IntegralActivity;
import com.mellevel.develop.mellevel.user.activity.RechargeActivity;
import com.mellevel.develop.mellevel.utils.ImageUtils;
import com.mellevel.develop.mellevel.utils.SPUtil;
import com.mellevel.develop.mellevel.utils.ShowDialog;
import com.zhy.autolayout.utils.AutoUtils;

/**
 * User 我的 页面: the stored name and avatar, and the rows that open the user's own screens.
 */
public class UserMineFragment extends Fragment implements View.OnClickListener {

    @BindView(R.id.user_mine_usericon)
    ImageView iv_usericon;
    @BindView(R.id.user_mine_username)
    TextView tv_username;
    @BindView(R.id.rel_user_address)
    RelativeLayout rel_address;
    @BindView(R.id.rel_user_integral)
    RelativeLayout rel_integral;
    @BindView(R.id.rel_user_giftmoney)
    RelativeLayout rel_giftmoney;
    @BindView(R.id.rel_user_recharge)
    RelativeLayout rel_recharge;
    @BindView(R.id.rel_user_info)
    RelativeLayout rel_info;
    @BindView(R.id.rel_user_safe)
    RelativeLayout rel_safe;
    @BindView(R.id.tv_user_checkout)
    TextView tv_checkout;

    /**
     * No arguments are set, so a recreated instance needs nothing restored; MainActivity calls
     * this on the first visit to the mine tab.
     */
    public static UserMineFragment newInstance() {
        return new UserMineFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false: the container adds the returned view itself.
        View view = inflater.inflate(R.layout.user_mine, container, false);
        AutoUtils.auto(view);
        ButterKnife.bind(this, view);
        // On first display init runs twice, here and in onResume; both runs only read preferences
        // and set views.
        init();
        initEvent();
        return view;
    }

    /**
     * Re-reads the stored name and avatar, so changes made on other screens show on return.
     */
    @Override
    public void onResume() {
        super.onResume();
        init();
    }

    private void init() {
        // A null url, the default for a missing key, skips the load and leaves iv_usericon as it
        // was.
        String usericon_url = SPUtil.getString(getActivity(), "usericon", null);
        if (usericon_url != null) {
            ImageUtils.setCircleImageView(getActivity(), iv_usericon, usericon_url);
        }
        // Same rule for the name: null keeps the current text, while an empty stored string is
        // shown as empty.
        String username = SPUtil.getString(getActivity(), "nickname", null);
        if (username != null) {
            tv_username.setText(username);
        }
    }

    /**
     * Every clickable row and the checkout text share this fragment as listener; onClick tells
     * them apart by id.
     */
    private void initEvent() {
        rel_address.setOnClickListener(this);
        rel_integral.setOnClickListener(this);
        rel_giftmoney.setOnClickListener(this);
        rel_recharge.setOnClickListener(this);
        rel_info.setOnClickListener(this);
        rel_safe.setOnClickListener(this);
        tv_checkout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Each row starts its activity with a bare Intent; no extras are passed.
        switch (v.getId()) {
            case R.id.rel_user_address://地址管理
                startActivity(new Intent(getActivity(), AddressManagerActivity.class));
                break;
            case R.id.rel_user_integral://积分明细
                startActivity(new Intent(getActivity(), IntegralActivity.class));
                break;
            case R.id.rel_user_giftmoney://红包
                startActivity(new Intent(getActivity(), GiftMoneyActivity.class));
                break;
            case R.id.rel_user_recharge://充值
                startActivity(new Intent(getActivity(), RechargeActivity.class));
                break;
            case R.id.rel_user_info://信息管理
                startActivity(new Intent(getActivity(), InfoManagerActivity.class));
                break;
            case R.id.rel_user_safe://安全中心
                startActivity(new Intent(getActivity(), SafeCenterActivity.class));
                break;
            // Checkout starts no activity here; it hands the host activity to ShowDialog.checkout.
            case R.id.tv_user_checkout:
                ShowDialog.checkout(getActivity());
                break;
            // Ids without a case, such as the avatar or name, do nothing; they have no listener
            // set anyway.
            default:
                break;
        }
    }
}
