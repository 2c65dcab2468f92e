/*
 * Shows the signed-in user's avatar and nickname and opens the account screens. init fills the
 * header at once from the SPUtil cache and runs on each onCreateView and onResume. requestData
 * then calls updateUserInfo with the stored user_id, user_token and role_id, writes the avatar,
 * nickname and type it gets back into SPUtil, and redraws the header. Pulling fresh_mine repeats
 * requestData, and every callback of that request stops the spinner. Each request's Subscription
 * is added to compositeSubscription, which onDestroy clears.
 */
package com.mellevel.develop.mellevel.business.fragment;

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

import com.mellevel.develop.mellevel.R;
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

/**
 * Business 我的 页面: cached name and avatar at once, refreshed from updateUserInfo; orders, info,
 * safe center and log out.
 */
public class BusinessMineFragment extends Fragment implements View.OnClickListener {

    @BindView(R.id.business_mine_usericon)
    ImageView iv_usericon;
    @BindView(R.id.business_mine_username)
    TextView tv_username;
    @BindView(R.id.rel_business_orders)
    RelativeLayout rel_orders;
    @BindView(R.id.rel_business_info)
    RelativeLayout rel_info;
    @BindView(R.id.rel_business_safe)
    RelativeLayout rel_safe;
    @BindView(R.id.tv_business_checkout)
    TextView checkout;
    @BindView(R.id.fresh_mine_business)
    SwipeRefreshLayout fresh_mine;

    private CommonLoader commonLoader;
    /**
     * Collects one subscription per requestData call: one at creation plus one per pull.
     */
    private CompositeSubscription compositeSubscription = new CompositeSubscription();

    /**
     * No Bundle arguments are set, since the fragment reads everything it needs from SPUtil.
     */
    public static BusinessMineFragment newInstance() {
        return new BusinessMineFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.business_mine, container, false);
        AutoUtils.auto(view);
        // Binding must come before init and initEvent, which both touch the bound views.
        ButterKnife.bind(this, view);
        // Created before requestData, which uses it; later pulls reuse the same loader.
        commonLoader = new CommonLoader();
        // The cached header is drawn first, so the screen is filled before any network reply
        // arrives.
        init();
        requestData();
        initEvent();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rereads SPUtil on every return, so values written there while the screen was hidden show
        // up without a new request.
        init();
    }

    private void init() {
        String usericon_url = SPUtil.getString(getActivity(), "usericon", null);
        // A missing key gives the null default and leaves the view as it was.
        if (usericon_url != null) {
            ImageUtils.setCircleImageView(getActivity(), iv_usericon, usericon_url);
        }
        String nickname = SPUtil.getString(getActivity(), "nickname", null);
        if (nickname != null) {
            tv_username.setText(nickname);
        }
    }

    private void initEvent() {
        rel_orders.setOnClickListener(this);
        rel_info.setOnClickListener(this);
        rel_safe.setOnClickListener(this);
        checkout.setOnClickListener(this);
        // Each pull starts another updateUserInfo request, and its callbacks turn the spinner off.
        fresh_mine.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                requestData();
            }
        });
    }

    //更新用户信息
    private void requestData() {
        // Any of these may be null if it was never stored; they are passed on unchanged.
        String user_id = SPUtil.getString(getActivity(), "user_id", null);
        String user_token = SPUtil.getString(getActivity(), "user_token", null);
        String role_id = SPUtil.getString(getActivity(), "role_id", null);
        Subscription subscribe = commonLoader.updateUserInfo(user_id, user_token, role_id, "YOUR_APP_KEY", "")
                .subscribe(new Subscriber<UpdateUserInfo>() {
                    @Override
                    public void onCompleted() {
                        // The spinner is reset in all three callbacks, so it stops whether the
                        // stream completes, fails or only emits.
                        fresh_mine.setRefreshing(false);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failure only stops the spinner; the header keeps its cached values.
                        fresh_mine.setRefreshing(false);
                    }

                    @Override
                    public void onNext(UpdateUserInfo updateUserInfo) {
                        if (updateUserInfo != null) {
                            // Code "0" is the only case that reads the first data entry; any other
                            // code toasts msg.
                            if (updateUserInfo.getCode().equals("0")) {
                                // The school stays the one chosen in ChooseSchoolActivity, so
                                // school_id is not stored here.
                                String avatar = updateUserInfo.getData().get(0).getAvatar();
                                String nickname = updateUserInfo.getData().get(0).getNickname();
                                // Only non-null values overwrite the cache, but the view is set
                                // from the reply either way. So if avatar is missing, the next
                                // init brings back the cached one.
                                if (avatar != null) {
                                    SPUtil.putString(getActivity(), "usericon", avatar);
                                }
                                ImageUtils.setCircleImageView(getActivity(), iv_usericon, avatar);
                                if (nickname != null) {
                                    SPUtil.putString(getActivity(), "nickname", nickname);
                                }
                                tv_username.setText(nickname);
                                // type is only cached here; this screen never reads it back.
                                String type = updateUserInfo.getData().get(0).getType();
                                if (type != null) {
                                    SPUtil.putString(getActivity(), "type", type);
                                }
                            } else {
                                // "" + msg turns a null msg into the text "null" instead of
                                // throwing.
                                Toast.makeText(getActivity(), "" + updateUserInfo.getMsg(), Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(getActivity(), "服务器错误!", Toast.LENGTH_SHORT).show();
                        }
                        // Stops the spinner right after the reply, without waiting for
                        // onCompleted.
                        fresh_mine.setRefreshing(false);
                    }
                });
        // Kept so onDestroy can unsubscribe a reply that has not arrived yet.
        compositeSubscription.add(subscribe);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The ids match the four views registered in initEvent, which all share this listener.
            case R.id.rel_business_orders:
                Intent orders_intent = new Intent(getActivity(), MyOrders.class);
                // Flag "1": the lists come from myOrders with this role's role_id.
                orders_intent.putExtra("flag", "1");
                startActivity(orders_intent);
                break;
            case R.id.rel_business_info://信息管理
                startActivity(new Intent(getActivity(), InfoManagerActivity.class));
                break;
            case R.id.rel_business_safe://安全中心
                startActivity(new Intent(getActivity(), SafeCenterActivity.class));
                break;
            case R.id.tv_business_checkout:
                ShowDialog.checkout(getActivity());
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // clear() unsubscribes every pending request and leaves the composite usable.
        if (compositeSubscription != null) {
            compositeSubscription.clear();
        }
    }
}
