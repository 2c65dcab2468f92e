/*
 * Shows an order's number and total from the launching Intent, lets the user pick balance, WeChat
 * or Alipay, and pays through the server and then the chosen channel. The selected flags of the
 * three ImageViews are the only record of the choice: onClick clears them through setNotSelect and
 * sets one, and both the pay button and shop's onNext read them to pick a branch. shop sends the
 * order through UserLoader. On success, Alipay runs payV2 on a worker thread and posts the result
 * to mHandler, WeChat gets a PayReq, and balance payment either returns to MainActivity or shows a
 * top-up tip. onDestroy clears the held request.
 */
package com.mellevel.develop.mellevel.user.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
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
import com.mellevel.develop.mellevel.user.model.PayModel;
import com.mellevel.develop.mellevel.utils.LoadingUtil;
import com.mellevel.develop.mellevel.utils.MD5Util;
import com.mellevel.develop.mellevel.utils.SPUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import rx.Subscriber;
import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/**
 * 商城 生成订单，确认订单title
 */
public class MakeSureOrderActivity extends BaseActivity implements View.OnClickListener{
    /**
     * Holds the shop() request; cleared in onDestroy, so a request still running when the screen
     * closes is cancelled.
     */
    private CompositeSubscription compositeSubscription = new CompositeSubscription();
    /**
     * Assigned by ButterKnife.bind in onCreate. The three RelativeLayouts are the rows the user
     * taps; the matching ImageViews show which method is selected.
     */
    @BindView(R.id.makesure_balance)
    RelativeLayout pay_balance;
    @BindView(R.id.makesure_wechat)
    RelativeLayout pay_wechat;
    @BindView(R.id.makesure_ali)
    RelativeLayout pay_ali;

    /**
     * Their isSelected state is the payment choice. At most one is selected because each row click
     * first clears all three.
     */
    @BindView(R.id.ms_choosebalance)
    ImageView iv_balance;
    @BindView(R.id.ms_chooseali)
    ImageView iv_ali;
    @BindView(R.id.ms_choosewechat)
    ImageView iv_wechat;

    @BindView(R.id.ms_pay)
    TextView pay_now;

    @BindView(R.id.sure_ordernumber)//设置订单编号
    TextView tv_ordernumber;
    @BindView(R.id.sure_price)//设置总金额
    TextView tv_price;

    @BindView(R.id.tip_makesure)
    TextView tv_tips;

    private UserLoader userLoader;

    /**
     * Taken from the Intent extras "order_number" and "total"; either may be null. In that case
     * the TextView keeps its layout text, and a null order is passed on to shop.
     */
    private String order;
    private String total_money;

    /**
     * Read from SPUtil with a null default and sent with every shop request.
     */
    private String user_id;
    private String user_token;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.makesureorder);
        setBackBtn();
        setTitle("确认购买");

        // Must follow setContentView so the ids resolve, and must precede every use of the bound
        // fields below.
        ButterKnife.bind(this);

        userLoader = new UserLoader();

        //设置订单编号
        order = getIntent().getStringExtra("order_number");
        if(order!=null){
            tv_ordernumber.setText(order);
        }
        //设置总金额
        total_money = getIntent().getStringExtra("total");
        if(total_money!=null){
            // A total of "12.50" is shown as "￥12.50".
            tv_price.setText("￥"+total_money);
        }

        user_id = SPUtil.getString(MakeSureOrderActivity.this, "user_id", null);
        user_token = SPUtil.getString(MakeSureOrderActivity.this, "user_token", null);

        // Listeners are set only after bind, because initEvent dereferences the bound views.
        initEvent();

        //默认选择余额支付
        iv_balance.setSelected(true);
    }
    private void initEvent() {
        pay_balance.setOnClickListener(this);
        pay_ali.setOnClickListener(this);
        pay_wechat.setOnClickListener(this);
        pay_now.setOnClickListener(this);
        tv_tips.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.makesure_balance:
                // Clearing all three before selecting one keeps a single method selected. For
                // example, tapping the WeChat row after the balance row leaves only iv_wechat
                // selected.
                setNotSelect();
                iv_balance.setSelected(true);
                break;
            case R.id.makesure_wechat:
                setNotSelect();
                iv_wechat.setSelected(true);
                break;
            case R.id.makesure_ali:
                setNotSelect();
                iv_ali.setSelected(true);
                break;
            // Alipay is checked first, then WeChat, and anything else, including nothing selected,
            // sends "3" for balance. For example, with iv_wechat selected, shop(order, "wx") is
            // called.
            case R.id.ms_pay:
                //判断支付方式
                if(iv_ali.isSelected()){
                    shop(order,"ali");
                }else if(iv_wechat.isSelected()){
                    shop(order,"wx");
                }else {
                    //余额
                    shop(order,"3");
                }
                break;
            // tv_tips is made visible by shop's onNext when the balance is insufficient; tapping
            // it opens RechargeActivity.
            case R.id.tip_makesure://充值跳转
                Intent intent = new Intent(this, RechargeActivity.class);
                startActivity(intent);
                break;
        }
    }

    /**
     * 生成订单接口
     */
    public void shop(String order_number, String pay_type){
        // The request is subscribed at once. Its callbacks update views and show toasts, and the
        // returned Subscription is kept so that onDestroy can cancel it.
        Subscription subscribe = userLoader.shop(user_id, user_token, pay_type, order_number)
                .subscribe(new Subscriber<PayModel>() {
                    private Dialog dialog;
                    @Override
                    public void onStart() {
                        super.onStart();
                        // The loading dialog is created when the subscription starts and is
                        // dismissed in both onCompleted and onError.
                        dialog = LoadingUtil.createLoadingDialog(MakeSureOrderActivity.this, "下单中...");
                    }
                    @Override
                    public void onCompleted() {
                        dialog.dismiss();
                    }
                    @Override
                    public void onError(Throwable e) {
                        Log.i("NEIXIN", "onError: " + e.getMessage());
                        Toast.makeText(MakeSureOrderActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
                        dialog.dismiss();
                    }
                    @Override
                    public void onNext(PayModel payModel) {
                        if(payModel!=null) {
                            // An outer code of "0" means the server accepted the order. The sign
                            // in data is then passed on to whichever channel is selected at the
                            // moment the response arrives.
                            if (payModel.getCode().equals("0")){
                                String sign = payModel.getData().getSign();
                                //判断支付方式
                                if(iv_ali.isSelected()){
                                    //支付宝支付
                                    alipay(sign);
                                }else if (iv_wechat.isSelected()){
                                    //微信支付
                                    String appid = payModel.getData().getAppid();//应用ID
                                    String prepay_id = payModel.getData().getPrepay_id();//预支付交易会话ID
                                    String trade_type = payModel.getData().getTrade_type();//支付类型

                                    // The start time is an int and is converted with
                                    // String.valueOf to become the PayReq timestamp.
                                    int time_start = payModel.getData().getTime_start();//交易起始时间

                                    String nonce_str = payModel.getData().getNonce_str();//随机字符串
                                    String mch_id = payModel.getData().getMch_id();//商户号
                                    // The package value is the fixed string "Sign=WXPay", and the
                                    // server's sign is used as-is rather than computed here.
                                    wechatpay(appid, mch_id, prepay_id, nonce_str, String.valueOf(time_start), "Sign=WXPay", sign);
                                }else{
                                    //余额支付
                                    if(payModel.getData().getCode().equals("0")){
                                        Toast.makeText(MakeSureOrderActivity.this, "支付成功!", Toast.LENGTH_SHORT).show();
                                        //跳转回首页
                                        Intent intent = new Intent();
                                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                        intent.setClass(MakeSureOrderActivity.this, MainActivity.class);
                                        startActivity(intent);
                                    }else if(payModel.getData().getCode().equals("7")){
                                        // Inner code "7" shows the tip with the wallet amount. For
                                        // example, a wallet of "5.00" gives "￥5.00(不足),请充值购买>".
                                        tv_tips.setVisibility(View.VISIBLE);
                                        if(payModel.getData().getWallet()!=null){
                                            tv_tips.setText("￥"+payModel.getData().getWallet()+"(不足),请充值购买>");
                                        }
                                        // Prefixing "" means a null msg shows as the text null
                                        // instead of throwing.
                                        Toast.makeText(MakeSureOrderActivity.this, ""+payModel.getMsg(), Toast.LENGTH_SHORT).show();
                                    }else{
                                        Toast.makeText(MakeSureOrderActivity.this, ""+payModel.getMsg(), Toast.LENGTH_SHORT).show();
                                    }
                                }
                            }else{
                                // Any outer code other than "0" logs the server message and shows
                                // a generic failure toast.
                                Log.i("NEIXIN", "onError: "+payModel.getMsg());
                                Toast.makeText(MakeSureOrderActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                });
        compositeSubscription.add(subscribe);
    }

    /**
     * Called before every new selection so that only one payment icon stays selected.
     */
    public void setNotSelect(){
        iv_balance.setSelected(false);
        iv_ali.setSelected(false);
        iv_wechat.setSelected(false);
    }

    // 支付结果成功的标志
    private static final String PAY_OK = "9000";

    /**
     * Tags the Message that carries the Alipay result, so handleMessage can tell it apart from
     * other messages.
     */
    private static final int SDK_PAY_FLAG = 1;
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    // msg.obj is the Map returned by payV2, which PayResult wraps to read
                    // resultStatus.
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(payResult.getResultStatus(), PAY_OK)) {
                        Toast.makeText(MakeSureOrderActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
                        //跳转回首页
                        Intent intent = new Intent(MakeSureOrderActivity.this, MainActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent);
                    } else {
                        Toast.makeText(MakeSureOrderActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };
    private static final String PAY_FAILED = "4000";//订单支付失败的标志

    private static final String PAY_CANCEL = "6001";  //订单支付取消的标志

    private static final String PAY_NET_ERR = "6002"; //网络连接出错的标志

    private static final String PAY_WAIT_CONFIRM = "8000";  //支付结果确认中的标志

    /**
     * 微信支付
     * @param appid
     * @param partnerId
     * @param prepayId
     * @param nonceStr
     * @param timeStamp
     * @param packageValue  扩展字段,  固 Sign=WXPay
     * @param sign  签名,由后台生成给过来的
     */
    private void wechatpay(String appid, String partnerId, String prepayId, String nonceStr, String timeStamp, String packageValue, String sign) {
        Log.i("WeChatPay", "wechatpay:appid： "+appid);
        Log.i("WeChatPay", "wechatpay:partnerId： "+partnerId);
        Log.i("WeChatPay", "wechatpay:prepayId： "+prepayId);
        Log.i("WeChatPay", "wechatpay:nonceStr： "+nonceStr);
        Log.i("WeChatPay", "wechatpay:timeStamp： "+timeStamp);
        Log.i("WeChatPay", "wechatpay:packageValue： "+packageValue);
        Log.i("WeChatPay", "wechatpay:sign： "+sign);

        // The constant is used to register with the SDK, while req.appId is filled from the
        // server's appid.
        String APP_ID = "WX_APP_ID_PLACEHOLDER";
        IWXAPI mWxApi = WXAPIFactory.createWXAPI(this, null);

        mWxApi.registerApp(APP_ID);
        if (mWxApi != null) {
            PayReq req = new PayReq();
            try {
                req.appId = appid;//应用ID
                req.partnerId = partnerId;//商户号
                req.prepayId = prepayId;//预支付交易会话ID
                req.nonceStr = nonceStr;//随机字符串
                req.timeStamp = timeStamp;//时间戳
                req.packageValue = packageValue;//扩展字段  固定的
                //使用后台生成的微信签名
                req.sign = sign;
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Any exception from the field assignments above is only printed, and the request is
            // still sent.
            mWxApi.sendReq(req);  //发起请求，调起微信前去支付
        }
    }

    /**
     * payV2 blocks until the Alipay flow ends, so it runs on a new thread. Its result map goes to
     * mHandler as an SDK_PAY_FLAG message.
     */
    private void alipay(final String sign){
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(MakeSureOrderActivity.this);
                Map<String, String> result = alipay.payV2(sign, true);
                Log.i("msp", result.toString());
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                // 支付结果交给主线程的mHandler处理
                mHandler.sendMessage(msg);
            }
        };
        //调起线程
        new Thread(payRunnable).start();
    }

    /**
     * 生成微信签名
     * @param json
     * @param appKey
     * @return
     */
    private String getWXSign(JSONObject json,String appKey) {
        List<String> signList=new ArrayList<>();
        for (Iterator it = json.keys(); it.hasNext(); ) {
            String key = (String) it.next();
            signList.add(key);
        }
        // The sort is needed because JSONObject does not promise any key order, and the hash
        // depends on the exact order of the pairs.
        Collections.sort(signList);
        String sign = "";
        for (int i = 0; i < signList.size(); i++) {
            String key = signList.get(i);
            String value = json.optString(key);
            sign += key + "=" + value + "&";
        }
        sign += "key=" + appKey;
        return MD5Util.MD5Encode(sign, "UTF-8").toUpperCase();
    }


    /**
     * clear unsubscribes a shop request that is still running so that its callbacks do not touch
     * this destroyed screen, and it leaves the composite usable.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (compositeSubscription != null) {
            compositeSubscription.clear();
        }
    }
}
