/*
 * Shows the user's avatar, nickname and order total, and opens other screens from its rows. init()
 * fills the avatar and nickname from values cached in SPUtil, and runs both on creation and on
 * every resume. requestData() asks CommonLoader for fresh user info, writes the returned values to
 * SPUtil and the views, and runs on creation and on pull-to-refresh. The preferences act as a
 * cache shared by both paths: a refresh updates them, and the next resume redraws from them.
 * Request subscriptions are collected in one CompositeSubscription that onDestroy clears.
 */
package com.mellevel.develop.mellevel.proxy.fragment;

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

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.mellevel.develop.mellevel.R;
import com.mellevel.develop.mellevel.common.activity.ContactUsActivity;
import com.mellevel.develop.mellevel.common.activity.InfoManagerActivity;
import com.mellevel.develop.mellevel.common.activity.MyOrders;
import com.mellevel.develop.mellevel.common.activity.SafeCenterActivity;
import com.mellevel.develop.mellevel.common.model.UpdateUserInfo;
import com.mellevel.develop.mellevel.netrequest.CommonLoader;
import com.mellevel.develop.mellevel.utils.ImageUtils;
import com.mellevel.develop.mellevel.utils.SPUtil;
import com.mellevel.develop.mellevel.utils.ShowDialog;
import com.zhy.autolayout.utils.AutoUtils;

import rx.Subscriber;
import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public class ProxyMineFragment extends Fragment implements View.OnClickListener {

    /**
     * ProxyMineFragment$$ViewBinder assigns and clears these fields directly, so they cannot be
     * private.
     */
    @BindView(R.id.proxy_usericon)
    ImageView iv_usericon;

    @BindView(R.id.rel_proxy_wallet)
    RelativeLayout rel_wallet;

    @BindView(R.id.rel_proxy_orders)
    RelativeLayout rel_orders;

    @BindView(R.id.rel_proxy_info)
    RelativeLayout rel_info;

    @BindView(R.id.rel_proxy_housemanager)
    RelativeLayout rel_houser;

    @BindView(R.id.rel_proxy_safecenter)
    RelativeLayout rel_safe;

    @BindView(R.id.tv_proxy_checkout)
    TextView checkout;

    @BindView(R.id.mine_tv_username)
    TextView tv_nickname;

    @BindView(R.id.tv_proxy_ordertotal)
    TextView ordertotal_proxy;

    @BindView(R.id.fresh_mine_proxy)
    SwipeRefreshLayout fresh_mine;


    private CommonLoader commonLoader;
    public static ProxyMineFragment newInstance() {
        return new ProxyMineFragment();
    }
    /**
     * Each init() call reloads these from preferences. onClick uses them to build the page address
     * for the house-manager row.
     */
    private String user_id;
    private String user_token;
    private CompositeSubscription compositeSubscription = new CompositeSubscription();
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.proxy_mine, container, false);
        AutoUtils.auto(view);
        ButterKnife.bind(this, view);
        commonLoader = new CommonLoader();
        // init runs before requestData so the cached values show at once, and the network result
        // then overwrites them.
        init();
        requestData();
        initEvent();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reading the preferences again on resume picks up any changes to the credentials, avatar
        // or nickname made while the fragment was paused.
        init();
    }

    private void init(){
        user_id = SPUtil.getString(getActivity(), "user_id", null);
        user_token = SPUtil.getString(getActivity(), "user_token", null);
        String usericon_url = SPUtil.getString(getActivity(), "usericon", null);
        // With no cached icon, Glide is not called and the view keeps whatever it already showed.
        if (usericon_url != null) {
            // The default icon shows while the image loads and also replaces a failed load;
            // circleCrop crops the image to a circle.
            RequestOptions options = new RequestOptions()
                    .placeholder(R.mipmap.defaulticon)
                    .error(R.mipmap.defaulticon)
                    .circleCrop();
            Glide.with(this).load(usericon_url).apply(options).into(iv_usericon);
        }
        String nickname = SPUtil.getString(getActivity(), "nickname", null);
        // A missing cached nickname leaves the current text unchanged.
        if (nickname != null){
            tv_nickname.setText(nickname);
        }
    }
    private void initEvent(){
        iv_usericon.setOnClickListener(this);
        rel_info.setOnClickListener(this);
        rel_houser.setOnClickListener(this);
        rel_orders.setOnClickListener(this);
        rel_safe.setOnClickListener(this);
        checkout.setOnClickListener(this);
        // Pull-to-refresh repeats requestData, whose callbacks stop the spinner.
        fresh_mine.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                requestData();
            }
        });
    }
    //更新用户信息
    private void requestData() {
        // The credentials and role id are read straight from preferences into locals, not taken
        // from the fields, and are passed to the loader as read, null included.
        String user_id = SPUtil.getString(getContext(), "user_id", null);
        String user_token = SPUtil.getString(getActivity(), "user_token", null);
        String role_id = SPUtil.getString(getActivity(), "role_id", null);
        Subscription subscribe = commonLoader.updateUserInfo(user_id, user_token, role_id, "fb8025f6c5165bf8e3d9741fc162ea1b", "")
                .subscribe(new Subscriber<UpdateUserInfo>() {
                    @Override
                    public void onCompleted() {
                        // The spinner is stopped on completion, on error and after each item, so
                        // every outcome ends the refresh.
                        fresh_mine.setRefreshing(false);
                    }

                    @Override
                    public void onError(Throwable e) {
                        fresh_mine.setRefreshing(false);
                    }

                    @Override
                    public void onNext(UpdateUserInfo updateUserInfo) {
                        if (updateUserInfo != null) {
                            if (updateUserInfo.getCode().equals("0")) {
                                // Only the first entry of the data list is used.
                                String avatar = updateUserInfo.getData().get(0).getAvatar();
                                String nickname = updateUserInfo.getData().get(0).getNickname();
                                String school_id = updateUserInfo.getData().get(0).getSchool_id();
                                String order_total = updateUserInfo.getData().get(0).getOrder_total();
                                // Null values never overwrite the cache, so the last known values
                                // stay stored. For example, a null avatar leaves "usericon" as it
                                // was.
                                if (order_total != null) {
                                    ordertotal_proxy.setText(order_total);
                                }
                                if (school_id != null) {
                                    SPUtil.putString(getActivity(), "school_id", school_id);
                                }
                                if (avatar != null) {
                                    SPUtil.putString(getActivity(), "usericon", avatar);
                                }
                                // The avatar and nickname go to the views even when null, so
                                // setText(null) clears the nickname on screen while the cached one
                                // stays.
                                ImageUtils.setCircleImageView(getActivity(), iv_usericon, avatar);
                                if (nickname != null) {
                                    SPUtil.putString(getActivity(), "nickname", nickname);
                                }
                                tv_nickname.setText(nickname);
                                String type = updateUserInfo.getData().get(0).getType();
                                if(type !=null){
                                    SPUtil.putString(getActivity(),"type",type);
                                }

                            } else {
                                // For a code other than "0", the server message is shown; the ""
                                // prefix turns a null message into the text "null".
                                Toast.makeText(getActivity(), "" + updateUserInfo.getMsg(), Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(getActivity(), "服务器错误!", Toast.LENGTH_SHORT).show();
                        }
                        fresh_mine.setRefreshing(false);
                    }
                });
        compositeSubscription.add(subscribe);
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.rel_proxy_info:
                Intent infoIntent = new Intent(getActivity(), InfoManagerActivity.class);
                startActivity(infoIntent);
                break;
            case R.id.rel_proxy_housemanager:
                Intent intent_house = new Intent();
                intent_house.setClass(getActivity(),ContactUsActivity.class);
                // The credentials are inserted into the query string as the fields hold them, so a
                // null one appears as the text "null".
                intent_house.putExtra("url","https://www.proxy-host.example/home/front/header_list?user_id="+user_id+"&user_token="+user_token);
                intent_house.putExtra("titlename","楼长管理");
                startActivity(intent_house);
                break;
            case R.id.rel_proxy_orders:
                Intent orders_intent = new Intent(getActivity(), MyOrders.class);
                orders_intent.putExtra("flag","1");
                startActivity(orders_intent);
                break;
            case R.id.rel_proxy_safecenter:
                Intent safe = new Intent(getActivity(), SafeCenterActivity.class);
                startActivity(safe);
                break;
            case R.id.tv_proxy_checkout:
                ShowDialog.checkout(getActivity());
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing unsubscribes every request still pending; subscriptions from earlier refreshes
        // are also held here until then.
        if (compositeSubscription != null){
            compositeSubscription.clear();
        }
    }
}
