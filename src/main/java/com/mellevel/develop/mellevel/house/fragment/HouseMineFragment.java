/*
 * Shows the stored user's profile page: the avatar, the nickname, two counts, and rows that open
 * other screens. init first shows cached values from SPUtil preferences. requestData then asks
 * CommonLoader for fresh user info, writes the new values into the views and back into the same
 * preferences, and stops the pull-to-refresh spinner. The views come from the ButterKnife binding
 * made in onCreateView. Each request is held in compositeSubscription so that onDestroyView can
 * cancel it before the views are unbound, and onClick routes row taps by view id.
 */
package com.mellevel.develop.mellevel.house.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.mellevel.develop.mellevel.R;
import com.mellevel.develop.mellevel.common.activity.InfoManagerActivity;
import com.mellevel.develop.mellevel.common.activity.MyOrders;
import com.mellevel.develop.mellevel.common.activity.SafeCenterActivity;
import com.mellevel.develop.mellevel.common.model.UpdateUserInfo;
import com.mellevel.develop.mellevel.netrequest.CommonLoader;
import com.mellevel.develop.mellevel.user.activity.VipShoesOrder;
import com.mellevel.develop.mellevel.utils.ImageUtils;
import com.mellevel.develop.mellevel.utils.SPUtil;
import com.mellevel.develop.mellevel.utils.ShowDialog;
import com.zhy.autolayout.utils.AutoUtils;

import rx.Subscriber;
import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/**
 * House 我的 页面
 */

public class HouseMineFragment extends Fragment implements View.OnClickListener {

    @BindView(R.id.rel_wallet)
    RelativeLayout house_wallet;
    @BindView(R.id.rel_house_orders)
    RelativeLayout house_order;
    @BindView(R.id.rel_note)
    RelativeLayout house_note;
    @BindView(R.id.rel_infomanager)
    RelativeLayout house_info;
    @BindView(R.id.rel_checkout)
    TextView house_check;
    @BindView(R.id.rel_house_safe)
    RelativeLayout house_safe;

    @BindView(R.id.house_mine_usericon)
    ImageView iv_usericon;
    @BindView(R.id.house_mine_username)
    TextView tv_username;
    @BindView(R.id.tv_shoes_num)
    TextView tv_shoes;
    @BindView(R.id.tv_snack_num)
    TextView tv_snack;

    @BindView(R.id.fresh_mine_house)
    SwipeRefreshLayout fresh_minie;
    /**
     * Created again for each view in onCreateView.
     */
    private CommonLoader commonLoader;
    /**
     * Holds the binding made in onCreateView; onDestroyView calls unbind on it once per view.
     */
    private Unbinder unbinder;

    public static HouseMineFragment newInstance() {
        return new HouseMineFragment();
    }

    /**
     * Outlives each view: onDestroyView clears it, which cancels the held requests but leaves it
     * able to accept the next view's requests.
     */
    private CompositeSubscription compositeSubscription = new CompositeSubscription();
    public HouseMineFragment() {

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.house_mine, container, false);
        AutoUtils.auto(view);
        // Binding must come before init, requestData and initEvent, because all three write to or
        // listen on the bound fields.
        unbinder = ButterKnife.bind(this, view);
        commonLoader = new CommonLoader();
        // Cached values go in first so the page is filled while the request is still running.
        init();
        requestData();
        initEvent();
        return view;
    }

    private void init() {

        // The usericon and nickname keys read here are the ones the user-info reply writes, so a
        // later call shows the values from the last successful reply.
        String usericon_url = SPUtil.getString(getActivity(), "usericon", null);
        if (usericon_url != null){
            ImageUtils.setCircleImageView(getActivity(),iv_usericon, usericon_url);
        }
        String username = SPUtil.getString(getActivity(), "nickname", null);
        if (username != null){
            tv_username.setText(username);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs again on each resume so the cached icon and name are reread from preferences.
        init();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    private void requestData() {
        // Any of these three may be null; they are passed on unchanged.
        String user_id = SPUtil.getString(getContext(), "user_id", null);
        String user_token = SPUtil.getString(getActivity(), "user_token", null);
        String role_id = SPUtil.getString(getActivity(), "role_id", null);
        Subscription subscribe = commonLoader.updateUserInfo(user_id, user_token, role_id,"YOUR_APP_KEY", "")
                .subscribe(new Subscriber<UpdateUserInfo>() {
                    @Override
                    public void onCompleted() {
                        // Every end of the request stops the pull-to-refresh spinner, so a failed
                        // request does not leave it spinning.
                        fresh_minie.setRefreshing(false);
                    }

                    @Override
                    public void onError(Throwable e) {
                        fresh_minie.setRefreshing(false);
                    }

                    @Override
                    public void onNext(UpdateUserInfo updateUserInfo) {
                        if (updateUserInfo != null) {
                            // Code "0" is the success case; any other code shows the server's msg
                            // text as a toast.
                            if (updateUserInfo.getCode().equals("0")) {

                                // Only the first element of the data list is read.
                                String avatar = updateUserInfo.getData().get(0).getAvatar();
                                String nickname = updateUserInfo.getData().get(0).getNickname();
                                String school_id = updateUserInfo.getData().get(0).getSchool_id();
                                String shoe_num = updateUserInfo.getData().get(0).getShoe_num();
                                String snack_num = updateUserInfo.getData().get(0).getSnack_num();
                                // The counts change only when the reply contains them; a null
                                // keeps the text already shown.
                                if (shoe_num != null){
                                    tv_shoes.setText(shoe_num);
                                }
                                if (snack_num != null){
                                    tv_snack.setText(snack_num);
                                }
                                // SnackFragment reads this school_id key before it requests its
                                // order list.
                                if (school_id != null){
                                    SPUtil.putString(getActivity(), "school_id", school_id);
                                }
                                if (avatar != null) {
                                    SPUtil.putString(getActivity(), "usericon", avatar);
                                }

                                ImageUtils.setCircleImageView(getActivity(),iv_usericon, avatar);

                                if (nickname != null) {
                                    SPUtil.putString(getActivity(), "nickname", nickname);
                                }
                                tv_username.setText(nickname);

                                String type = updateUserInfo.getData().get(0).getType();
                                if (type != null) {
                                    SPUtil.putString(getActivity(), "type", type);
                                }
                            } else {
                                Toast.makeText(getActivity(), "" + updateUserInfo.getMsg(), Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(getActivity(), "服务器错误!", Toast.LENGTH_SHORT).show();
                        }
                        // Also reached after the toasts, so every reply path ends with the spinner
                        // off.
                        fresh_minie.setRefreshing(false);
                    }
                });
        // Held so the request can be cancelled when the view goes away, because its callbacks
        // write to views that unbind sets to null.
        compositeSubscription.add(subscribe);
    }

    private void initEvent() {
        // Each of these five ids has its own case in onClick.
        house_info.setOnClickListener(this);
        house_check.setOnClickListener(this);
        house_note.setOnClickListener(this);
        house_order.setOnClickListener(this);
        house_safe.setOnClickListener(this);
        // A pull calls requestData directly; the layout shows its own spinner, which the request
        // callbacks turn off.
        fresh_minie.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                requestData();
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Dispatch is by view id, so a view with any other id that shares this listener falls to
        // default and does nothing.
        switch (v.getId()) {

            case R.id.rel_infomanager://信息管理
                startActivity(new Intent(getActivity(), InfoManagerActivity.class));
                break;
            case R.id.rel_house_orders:
                Intent orders_intent = new Intent(getActivity(), MyOrders.class);
                orders_intent.putExtra("flag","0");
                startActivity(orders_intent);
                break;
            case R.id.rel_note://鞋类洗护订单
                // The order screen is given its title, the two tab labels, and the flag and iden
                // values as string extras.
                Intent intent = new Intent(getActivity(), VipShoesOrder.class);
                intent.putExtra("title", "鞋类洗护订单");
                intent.putExtra("tab1", "已备注");
                intent.putExtra("tab2", "未备注");
                intent.putExtra("flag","0");
                intent.putExtra("iden","1");
                startActivity(intent);
                break;
            case R.id.rel_house_safe://安全管理
                startActivity(new Intent(getActivity(), SafeCenterActivity.class));
                break;
            case R.id.rel_checkout:
                // Checkout opens a dialog through ShowDialog instead of starting an activity.
                ShowDialog.checkout(getActivity());
                break;
            default:
                break;
        }
    }

    /**
     * The views go with the requests that write to them; a new view requests again.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared before unbind so that no pending callback runs against the nulled fields; clear,
        // unlike unsubscribe, leaves the composite able to accept the next view's requests.
        compositeSubscription.clear();
        unbinder.unbind();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cleared again when the fragment itself is destroyed, which covers any request added
        // after the last view was destroyed.
        if (compositeSubscription != null){
            compositeSubscription.clear();
        }
    }

}
