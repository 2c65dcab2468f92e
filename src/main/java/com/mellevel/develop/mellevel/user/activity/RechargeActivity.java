/*
 * Runs a recharge from list to payment: requestData fills rechargeList, the pay button reads the
 * chosen position from preferences and checks it against that list, and recharge asks the server
 * for a payment order of the chosen type. An Alipay order goes to PayTask on a worker thread whose
 * result comes back through mHandler; a WeChat order is sent as a PayReq. Both requests join
 * compositeSubscription, which onDestroy clears.
 */
package com.mellevel.develop.mellevel.user.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alipay.sdk.app.PayTask;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.mellevel.develop.mellevel.R;
import com.mellevel.develop.mellevel.common.activity.BaseActivity;
import com.mellevel.develop.mellevel.common.pay.PayResult;
import com.mellevel.develop.mellevel.netrequest.UserLoader;
import com.mellevel.develop.mellevel.user.adapters.RechargeAdapter;
import com.mellevel.develop.mellevel.user.model.PayModel;
import com.mellevel.develop.mellevel.user.model.RechargeModel;
import com.mellevel.develop.mellevel.utils.LoadingUtil;
import com.mellevel.develop.mellevel.utils.SPUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import rx.Subscriber;
import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/**
 * 充值: lists the recharge options, then pays the chosen one by Alipay or WeChat. RechargeAdapter
 * keeps the chosen row's position in the "money_position" preference.
 */
public class RechargeActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.recyclerview_recharge)
    RecyclerView rv_recharge;
    @BindView(R.id.recharge_ali)
    RelativeLayout pay_ali;
    @BindView(R.id.recharge_wechat)
    RelativeLayout pay_wechat;
    @BindView(R.id.recharge_chooseali)
    ImageView iv_ali;
    @BindView(R.id.recharge_choosewechat)
    ImageView iv_wechat;
    @BindView(R.id.recharge_pay)
    TextView pay_now;

    private UserLoader userLoader;
    private RechargeAdapter adapter;
    /**
     * The adapter is given this same list object, so requestData refills it in place and notifies
     * the adapter instead of replacing it.
     */
    private List<RechargeModel.DataBean> rechargeList = new ArrayList<>();
    /**
     * Collects both network subscriptions so onDestroy can drop them together.
     */
    private CompositeSubscription compositeSubscription = new CompositeSubscription();
    private String user_id;
    private String user_token;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recharge);
        setBackBtn();
        setTitle("充值");
        ButterKnife.bind(this);

        userLoader = new UserLoader();
        // Read once and passed unchanged to every request; null is the default given for a missing
        // value.
        user_id = SPUtil.getString(this, "user_id", null);
        user_token = SPUtil.getString(this, "user_token", null);

        // No option is chosen until a row is tapped.
        SPUtil.putInt(this, "money_position", -1);
        rv_recharge.setLayoutManager(new LinearLayoutManager(this));
        adapter = new RechargeAdapter(this, R.layout.item_recharge, rechargeList);
        rv_recharge.setAdapter(adapter);

        // Wires only the two pay rows and the pay button; option rows are handled by
        // RechargeAdapter.
        initEvent();
        //默认选择支付宝
        iv_ali.setSelected(true);
        // Requested after the adapter is attached, so the reply can fill the list at once.
        requestData();
    }

    private void initEvent() {
        pay_ali.setOnClickListener(this);
        pay_wechat.setOnClickListener(this);
        pay_now.setOnClickListener(this);
    }

    private void requestData() {
        // The loading dialog opens in onStart and is closed by whichever of onCompleted or onError
        // ends the stream.
        Subscription subscribe = userLoader.rechargeList(user_id, user_token)
                .subscribe(new Subscriber<RechargeModel>() {
                    private Dialog dialog;

                    @Override
                    public void onStart() {
                        super.onStart();
                        // onStart runs before any item is emitted, so dialog is set before the
                        // other callbacks use it.
                        dialog = LoadingUtil.createLoadingDialog(RechargeActivity.this, "加载中...");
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
                    public void onNext(RechargeModel rechargeModel) {
                        if (rechargeModel != null) {
                            // Code "0" is success; any other code shows msg as a toast, and the ""
                            // + makes a null msg print as null.
                            if (rechargeModel.getCode().equals("0")) {
                                rechargeList.clear();
                                rechargeList.addAll(rechargeModel.getData());
                                adapter.notifyDataSetChanged();
                            } else {
                                Toast.makeText(RechargeActivity.this, "" + rechargeModel.getMsg(), Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                });
        compositeSubscription.add(subscribe);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.recharge_ali:
                iv_wechat.setSelected(false);
                iv_ali.setSelected(true);
                break;
            case R.id.recharge_wechat:
                iv_ali.setSelected(false);
                iv_wechat.setSelected(true);
                break;
            case R.id.recharge_pay:
                // -1 means no row tapped. The size check also rejects a stale position: with three
                // options, position 3 gives the prompt instead of an out-of-range get.
                int position = SPUtil.getInt(this, "money_position", -1);
                if (position < 0 || position >= rechargeList.size()) {
                    Toast.makeText(this, "请选择充值金额!", Toast.LENGTH_SHORT).show();
                } else if (iv_wechat.isSelected()) {
                    recharge(rechargeList.get(position).getId(), "wx");
                } else {
                    recharge(rechargeList.get(position).getId(), "ali");
                }
                break;
            default:
                break;
        }
    }

    /**
     * 充值接口: the reply carries the payment order, handed to Alipay or WeChat by type.
     */
    private void recharge(String recharge_id, final String type) {
        // type is final because onNext reads it to choose the payment path.
        Subscription subscribe = userLoader.rechargeMoney(user_id, user_token, recharge_id, type)
                .subscribe(new Subscriber<PayModel>() {
                    private Dialog dialog;

                    @Override
                    public void onStart() {
                        super.onStart();
                        dialog = LoadingUtil.createLoadingDialog(RechargeActivity.this, "充值中...");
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
                    public void onNext(PayModel payModel) {
                        if (payModel != null) {
                            if (payModel.getCode().equals("0")) {
                                // One sign field serves both paths: for Alipay it is the whole
                                // argument to payV2, for WeChat the request signature.
                                String sign = payModel.getData().getSign();
                                if (type.equals("ali")) {
                                    alipay(sign);
                                } else {
                                    // time_start becomes the timestamp through String.valueOf,
                                    // since PayReq fields are strings.
                                    wechatpay(payModel.getData().getAppid(), payModel.getData().getMch_id(),
                                            payModel.getData().getPrepay_id(), payModel.getData().getNonce_str(),
                                            String.valueOf(payModel.getData().getTime_start()), "Sign=WXPay", sign);
                                }
                            } else {
                                Toast.makeText(RechargeActivity.this, "" + payModel.getMsg(), Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                });
        compositeSubscription.add(subscribe);
    }

    // 支付结果成功的标志
    private static final String PAY_OK = "9000";

    /**
     * Tags the Alipay result message; handleMessage ignores any other what value.
     */
    private static final int SDK_PAY_FLAG = 1;

    /**
     * Built during construction on the main thread, so handleMessage runs there; the pay thread
     * only posts, and the toasts and finish happen on the main thread.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == SDK_PAY_FLAG) {
                // msg.obj is the result map payV2 returned, wrapped by PayResult to read its
                // status.
                PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                // TextUtils.equals accepts null, so a missing status counts as failure rather than
                // throwing.
                if (TextUtils.equals(payResult.getResultStatus(), PAY_OK)) {
                    Toast.makeText(RechargeActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
                    // Only success closes the screen; on failure the user stays and can pay again.
                    finish();
                } else {
                    Toast.makeText(RechargeActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
                }
            }
        }
    };

    /**
     * payV2 blocks until the Alipay flow ends, so it runs on its own thread and posts its result
     * map to mHandler.
     */
    private void alipay(final String sign) {
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(RechargeActivity.this);
                Map<String, String> result = alipay.payV2(sign, true);
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };
        // Each pay tap starts a new thread; the main thread returns at once.
        new Thread(payRunnable).start();
    }

    /**
     * 微信支付: sends the server's prepay order and sign to WeChat unchanged.
     */
    private void wechatpay(String appid, String partnerId, String prepayId, String nonceStr, String timeStamp, String packageValue, String sign) {
        String APP_ID = "WX_APP_ID_PLACEHOLDER";
        // A new API object is created and registered on every payment; registerApp uses the local
        // APP_ID while req.appId takes the server's appid.
        IWXAPI mWxApi = WXAPIFactory.createWXAPI(this, null);
        mWxApi.registerApp(APP_ID);
        PayReq req = new PayReq();
        req.appId = appid;//应用ID
        req.partnerId = partnerId;//商户号
        req.prepayId = prepayId;//预支付交易会话ID
        req.nonceStr = nonceStr;//随机字符串
        req.timeStamp = timeStamp;//时间戳
        req.packageValue = packageValue;//扩展字段  固定的
        req.sign = sign;//使用后台生成的微信签名
        // sendReq only starts the WeChat flow; nothing in this class reads the payment result.
        mWxApi.sendReq(req);  //发起请求，调起微信前去支付
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // clear unsubscribes both requests so their callbacks stop touching this finished
        // activity; unlike unsubscribe it leaves the set usable.
        if (compositeSubscription != null) {
            compositeSubscription.clear();
        }
    }
}
