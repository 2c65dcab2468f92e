/*
 * Shows a count and an open or closed status fetched through ProxyLoader, and lets the user switch
 * that status or send a patch request. onCreateView binds the views, reads user_id and user_token
 * from SPUtil, starts the first load and wires the listeners. requestData, openGrab and patch each
 * subscribe to one loader call and add the subscription to the shared CompositeSubscription, which
 * onDestroy clears. ISOPEN is written by the main-data and toggle responses and read by patch,
 * which refuses locally while it is true. Without stored credentials, requestData opens
 * LoginActivity in a cleared task instead of loading.
 */
package com.mellevel.develop.mellevel.proxy.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mellevel.develop.mellevel.R;
import com.mellevel.develop.mellevel.common.activity.LoginActivity;
import com.mellevel.develop.mellevel.common.model.JustTip;
import com.mellevel.develop.mellevel.netrequest.ProxyLoader;
import com.mellevel.develop.mellevel.proxy.model.OpenModel;
import com.mellevel.develop.mellevel.proxy.model.ProxyMainModel;
import com.mellevel.develop.mellevel.utils.LoadingUtil;
import com.mellevel.develop.mellevel.utils.SPUtil;
import com.zhy.autolayout.AutoRelativeLayout;
import com.zhy.autolayout.utils.AutoUtils;

import rx.Subscriber;
import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/**
 * The fragment is its own click listener, so one onClick routes both buttons by view id.
 */
public class ProxyMainFragment extends Fragment implements View.OnClickListener {

    /**
     * ProxyMainFragment$$ViewBinder assigns these five fields and sets them to null directly, so
     * they cannot be private.
     */
    @BindView(R.id.orderCount)
    TextView count;

    @BindView(R.id.action)
    TextView btn_action;

    @BindView(R.id.swipe_proxy)
    SwipeRefreshLayout fresh_proxy;

    @BindView(R.id.rel_all)
    AutoRelativeLayout rel_load;

    @BindView(R.id.pack)
    TextView btn_pack;

    /**
     * Stays null until a main-data or toggle response with code "0" arrives. Until then patch()
     * leaves the refusal to the server.
     */
    private Boolean ISOPEN;
    /**
     * Both credentials are read once in onCreateView. If either is null, requestData redirects to
     * login and openGrab does nothing.
     */
    private String user_id;
    private String user_token;
    private ProxyLoader proxyLoader;
    /**
     * Loading dialog for patch(); openGrab keeps its own dialog inside its subscriber instead.
     */
    private Dialog dialog;
    public static ProxyMainFragment newInstance() {
        return new ProxyMainFragment();
    }

    /**
     * Holds every request subscription made here, so onDestroy can unsubscribe them in one call.
     */
    private CompositeSubscription compo = new CompositeSubscription();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.proxy_main,container,false);
        AutoUtils.auto(view);
        // Binding must come before loadFirst and initEvent, because both use the bound fields.
        ButterKnife.bind(this,view);
        proxyLoader = new ProxyLoader();
        user_id = SPUtil.getString(getActivity(), "user_id", null);
        user_token = SPUtil.getString(getActivity(), "user_token", null);
        // Runs after the credentials are read, because requestData checks them before sending
        // anything.
        loadFirst();
        initEvent();
        return view;
    }

    private void loadFirst(){
        // The spinner is turned on by hand for the first load. The content stays invisible, while
        // still taking its layout space, until a successful response shows it.
        fresh_proxy.setRefreshing(true);
        rel_load.setVisibility(View.INVISIBLE);
        requestData();
    }
    private void initEvent(){
        fresh_proxy.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh uses the same request path, so a refresh also updates ISOPEN and
                // the button style.
                requestData();
            }
        });
        btn_action.setOnClickListener(this);
        btn_pack.setOnClickListener(this);
    }
    private void requestData(){
        // Both credentials must be present. Otherwise no request is made and the login screen
        // opens instead.
        if (user_id != null && user_token != null) {
            Subscription mainSub = proxyLoader.proxy_main(user_id, user_token).subscribe(new Subscriber<ProxyMainModel>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    // On a failed request only the spinner stops; the earlier content and ISOPEN
                    // stay as they were.
                    fresh_proxy.setRefreshing(false);
                }

                @Override
                public void onNext(ProxyMainModel proxyMainModel) {
                    // A non-"0" code stops the spinner and shows the server's message.
                    if (proxyMainModel != null) {
                        if (proxyMainModel.getCode().equals("0")) {
                            rel_load.setVisibility(View.VISIBLE);
                            // Only the first element of the data list is read. Its school id is
                            // stored under the same preference key that ProxyMineFragment also
                            // writes.
                            SPUtil.putString(getActivity(), "school_id", proxyMainModel.getData().get(0).getSchool_id());
                            count.setText(proxyMainModel.getData().get(0).getNum());
                            // An isopen value of "1" gives the red style and ISOPEN true. Any
                            // other value, for example "0", gives the blue style and ISOPEN false.
                            if (proxyMainModel.getData().get(0).getIsopen().equals("1")) {
                                ISOPEN = true;
                                btn_action.setBackgroundColor(Color.rgb(248, 81, 77));
                                btn_action.setText("停止抢单");
                            }else {
                                ISOPEN = false;
                                btn_action.setBackgroundColor(Color.rgb(56, 215, 255));
                                btn_action.setText("开始抢单");
                            }
                            fresh_proxy.setRefreshing(false);
                        } else {
                            fresh_proxy.setRefreshing(false);
                            Toast.makeText(getActivity(), proxyMainModel.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }else{
                        Toast.makeText(getActivity(),"服务器错误!",Toast.LENGTH_SHORT).show();
                    }
                }
            });
            compo.add(mainSub);
        }else{
            Intent intent = new Intent();
            // NEW_TASK together with CLEAR_TASK replaces the whole task stack with LoginActivity,
            // so pressing back does not return to this screen.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.setClass(getActivity(), LoginActivity.class);
            getActivity().startActivity(intent);
        }
    }

    @Override
    public void onClick(View v) {
        // Only the two buttons registered in initEvent send clicks here; any other id matches no
        // case and does nothing.
        switch (v.getId()){
            case R.id.action:
                openGrab();
                break;
            case R.id.pack:
                patch();
                break;
        }
    }

    //是否开启抢单
    public void openGrab(){
        // Without credentials the tap is ignored with no message, unlike requestData, which
        // redirects to login.
        if (user_id != null && user_token != null){
            Subscription subscribe = proxyLoader.openOrder(user_id, user_token).subscribe(new Subscriber<OpenModel>() {

                // Each toggle request gets its own dialog, held by its subscriber, so every
                // request dismisses only the dialog it created.
                private Dialog dialog;
                @Override
                public void onStart() {
                    super.onStart();
                    // onStart runs when the subscription starts, before any response, so the
                    // dialog is showing while the toggle request is pending.
                    dialog = LoadingUtil.createLoadingDialog(getActivity(), "处理中...");
                    // The subscription built from the dialog is added to this subscriber, so it is
                    // unsubscribed together with the subscriber, for example when compo is
                    // cleared.
                    add(LoadingUtil.dismissOnUnsubscribe(dialog));
                }

                @Override
                public void onCompleted() {
                    dialog.dismiss();
                }

                @Override
                public void onError(Throwable e) {
                    dialog.dismiss();
                }

                @Override
                public void onNext(OpenModel openModel) {
                    if (openModel != null){
                        if (openModel.getCode().equals("0")){
                            // The button follows the state the server reports rather than flipping
                            // locally. For example, isopen "0" in the reply sets the blue style
                            // and ISOPEN false.
                            if (openModel.getData().getIsopen().equals("1")) {
                                btn_action.setBackgroundColor(Color.rgb(248, 81, 77));
                                btn_action.setText("停止抢单");
                                ISOPEN = true;
                            }else{
                                btn_action.setBackgroundColor(Color.rgb(56, 215, 255));
                                btn_action.setText("开始抢单");
                                ISOPEN = false;
                            }
                        }else{
                            // Prefixing with "" turns a null message into the text "null" instead
                            // of passing null to makeText.
                            Toast.makeText(getActivity(),""+openModel.getMsg(),Toast.LENGTH_SHORT).show();
                        }
                    }else{
                        Toast.makeText(getActivity(),"服务器错误!",Toast.LENGTH_SHORT).show();
                    }
                }
            });
            compo.add(subscribe);
        }
    }
    public void patch(){
        // Boolean.TRUE.equals avoids unboxing a null ISOPEN. Only a known open state blocks the
        // request; false or null lets it go out.
        if (Boolean.TRUE.equals(ISOPEN)){
            Toast.makeText(getActivity(),"请先停止抢单",Toast.LENGTH_SHORT).show();
        }else {
            Subscription patchSub = proxyLoader.patch(user_id, user_token).subscribe(new Subscriber<JustTip>() {
                @Override
                public void onStart() {
                    super.onStart();
                    // Writes the fragment-level dialog field, which onCompleted and onError below
                    // dismiss.
                    dialog = LoadingUtil.createLoadingDialog(getActivity(), "正在操作中...");
                    add(LoadingUtil.dismissOnUnsubscribe(dialog));
                }

                @Override
                public void onCompleted() {
                    dialog.dismiss();
                }

                @Override
                public void onError(Throwable e) {
                    dialog.dismiss();
                }

                @Override
                public void onNext(JustTip justTip) {
                    // A reply whose data is null shows nothing. Otherwise the server message is
                    // shown whether the code is "0" or not, and ISOPEN is left unchanged.
                    if (justTip.getData() != null) {
                        if (justTip.getCode().equals("0")) {
                            Toast.makeText(getActivity(), "" + justTip.getMsg(), Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(getActivity(), "" + justTip.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            });
            compo.add(patchSub);
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing unsubscribes every request added above when the fragment is destroyed.
        if (compo != null){
            compo.clear();
        }
    }
}
