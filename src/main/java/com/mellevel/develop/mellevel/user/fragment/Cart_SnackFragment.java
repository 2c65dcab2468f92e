/*
 * Shows the user's type "2" cart in a pull-to-refresh list, with a running total, a clear-all
 * action and a buy action. onCreateView binds the views, reads the user credentials, builds the
 * adapter and starts the cart request. requestData appends results to shopData, a list the adapter
 * shares, and the FIRST flag makes the next request empty that list before it fills it. The
 * adapter reports back through two callbacks: ShopCart updates the totalPrice string and removes
 * items, and ShopID records the chosen goods ids that the buy button sends on. Every request goes
 * into one CompositeSubscription, which onDestroyView clears.
 */
package com.mellevel.develop.mellevel.user.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mellevel.develop.mellevel.R;
import com.mellevel.develop.mellevel.common.activity.GoodsActivity;
import com.mellevel.develop.mellevel.common.activity.LoginActivity;
import com.mellevel.develop.mellevel.common.model.JustTip;
import com.mellevel.develop.mellevel.interfaces.ShopCart;
import com.mellevel.develop.mellevel.interfaces.ShopID;
import com.mellevel.develop.mellevel.netrequest.CommonLoader;
import com.mellevel.develop.mellevel.netrequest.UserLoader;
import com.mellevel.develop.mellevel.user.adapters.ShopCartAdapter;
import com.mellevel.develop.mellevel.user.model.MyCart;
import com.mellevel.develop.mellevel.user.model.OrderList;
import com.mellevel.develop.mellevel.user.model.OrderModel;
import com.mellevel.develop.mellevel.utils.DecimalUtil;
import com.mellevel.develop.mellevel.utils.LoadingUtil;
import com.mellevel.develop.mellevel.utils.SPUtil;
import com.mellevel.develop.mellevel.utils.UserInfoUtil;
import com.zhy.adapter.recyclerview.wrapper.LoadMoreWrapper;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public class Cart_SnackFragment extends Fragment {

    @BindView(R.id.recyclerview_snack)
    RecyclerView rv_cart_snack;
    @BindView(R.id.swipe_snack)
    SwipeRefreshLayout fresh_cart_snack;
    @BindView(R.id.rel_pay_snack)
    RelativeLayout rel_pay;
    @BindView(R.id.price_snack)
    TextView price;
    @BindView(R.id.buynow_snack)
    TextView tv_buy;
    @BindView(R.id.clear_shop_snack)
    TextView tv_clear;
    private int page = 1;
    /**
     * Holds the subscription of every request so onDestroyView can cancel them together.
     */
    private CompositeSubscription compositeSubscription = new CompositeSubscription();
    private CommonLoader commonLoader;
    private ShopCartAdapter adapter;
    private UserLoader userLoader;
    private String user_id;
    private String user_token;
    private String role_id;
    private static String TYPE;
    private List<OrderList.DataBean> snackList = new ArrayList<>();
    private View containerview;
    /**
     * When true, the next request's onStart shows the spinner, hides the pay bar and empties
     * shopData. It then resets itself to false, so only that one request clears the list.
     */
    private boolean FIRST=true;
    private boolean LOAD=true;
    private int PAGE_COUNT=10;
    private ArrayList<OrderModel> imagelist;
    /**
     * This is the same list object that is handed to ShopCartAdapter. It must be changed in place
     * (clear, addAll, remove) and each change followed by notifyDataSetChanged; assigning a new
     * list would leave the adapter showing the old one.
     */
    private List<MyCart.DataBean> shopData=new ArrayList<>();
    private LoadMoreWrapper mLoadMoreWrapper;
    private int mCurrentCounter;
    /**
     * The total is kept as a decimal string and only changed through DecimalUtil. checkNoSelected
     * resets it to "0.0".
     */
    private String totalPrice="0";
    /**
     * Holds the last value sent by the shopID callback. It stays empty until that callback runs,
     * and checkNoSelected empties it again.
     */
    private String GOODS_ID="";

    public static Cart_SnackFragment newInstance( ) {
        return new Cart_SnackFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        containerview = inflater.inflate(R.layout.cart_snack, container, false);
        AutoUtils.auto(containerview);
        // Binding must follow the inflate and come before initView and initEvent, because both use
        // the bound fields.
        ButterKnife.bind(this, containerview);
        commonLoader = new CommonLoader();
        userLoader=new UserLoader();
        // initView overwrites these three values with the ones from UserInfoUtil.
        user_id = SPUtil.getString(getActivity(), "user_id", null);
        user_token = SPUtil.getString(getActivity(), "user_token", null);
        role_id=SPUtil.getString(getActivity(),"role_id",null);
        // initView creates the adapter before initEvent and requestData run, since the refresh
        // listener and the response handler both call it.
        initView();

        initEvent();
        requestData();
        return containerview;
    }

    private void initEvent() {

        // A pull sets FIRST so the new request replaces the list instead of adding to it.
        // checkNoSelected runs right after the request starts, so the total and selection reset at
        // once, before the asynchronous response arrives.
        fresh_cart_snack.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                fresh_cart_snack.setRefreshing(true);
                page = 1;
                FIRST=true;
                requestData();
                checkNoSelected();
                //重置状态

            }
        });


        tv_clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity()); //先得到构造器
                builder.setMessage("确认清空购物车？"); //设置内容
                builder.setTitle("提示");//设置标题
                //设置按钮
                builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Cart type "2" matches the one used by myCart and by the adapter. The
                        // loading dialog is created in onStart, so it exists before onCompleted or
                        // onError dismiss it.
                        Subscription clearSub = userLoader.clearGoods(user_id,user_token,role_id,"2").subscribe(new Subscriber<JustTip>() {
                            private Dialog dialog;

                            @Override
                            public void onStart() {
                                super.onStart();
                                dialog  = LoadingUtil.createLoadingDialog(getActivity(), "操作中...");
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

                                // A null response does nothing. Code "0" resets the total and
                                // selection and empties shopData in place. Any other code only
                                // shows a failure toast and leaves the list unchanged.
                                if (null != justTip) {
                                    if (justTip.getCode().equals("0")) {
                                        checkNoSelected();
                                        price.setText("￥0");//把总价置0
                                        shopData.clear();
                                        adapter.notifyDataSetChanged();
                                        Toast.makeText(getActivity(), "" + justTip.getMsg(), Toast.LENGTH_SHORT).show();
                                    }else{
                                        Toast.makeText(getActivity(), "操作失败!", Toast.LENGTH_SHORT).show();
                                    }
                                }
                            }
                        });
                        compositeSubscription.add(clearSub);
                    }
                });

                builder.setNegativeButton("取消 ", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                builder.show();
            }
        });
        tv_buy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty GOODS_ID means the adapter has reported no choice since the last reset,
                // so nothing is opened.
                if(GOODS_ID.equals("")){
                    Toast.makeText(getActivity(),"当前购物车为空!先去购买商品吧~",Toast.LENGTH_SHORT).show();
                }else{   //将id传过去;
                    Intent intent=new Intent(getActivity(),GoodsActivity.class);
                    // The page address carries the user id, token, chosen goods ids and the stored
                    // region id. The log line below masks the token.
                    intent.putExtra("url","http://shop.example/home/front/trueS/user_id/"+user_id+"/user_token/"+user_token+"/type/2/go/1/goods_id/"+GOODS_ID+"/region_id/"+SPUtil.getString(getActivity(),"region_id",null));
                    Log.i("OOPPO","http://shop.example/home/front/trueS/user_id/"+user_id+"/user_token/***/type/2/go/1/goods_id/"+GOODS_ID+"/region_id/"+SPUtil.getString(getActivity(),"region_id",null));
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * 当检测到有重置操作时发起；
     */

    private void checkNoSelected() {
        //重置所有的东西
        GOODS_ID="";
        // Clears the chosen goods, the total and the adapter's selection state, but leaves
        // shopData itself alone. It is called on refresh and after a successful clear.
        totalPrice="0.0";
        price.setText("￥"+totalPrice);//把总价置0
        adapter.clearList();
    }

    private void requestData() {
        // onStart runs when subscribe is called, before any response, so the FIRST check happens
        // before the result is handled.
        Subscription cartSub = commonLoader.myCart(user_id, user_token, role_id, "2" ).subscribe(new Subscriber<MyCart>() {
            @Override
            public void onStart() {
                super.onStart();
                if(FIRST){
                    fresh_cart_snack.setRefreshing(true);
                    rel_pay.setVisibility(View.INVISIBLE);
                    shopData.clear();
                    FIRST=false;
                }
            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // Stopping the spinner lets the user pull again to retry.
                LOAD=false;
                fresh_cart_snack.setRefreshing(false);
                Toast.makeText(getActivity(), "服务器错误!", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNext(MyCart myCart) {
                // On code "0" the results are added after whatever the list already holds; only a
                // request started with FIRST set empties it first. The pay bar becomes visible
                // only on this success path.
                if (myCart.getCode().equals("0")) {

                    shopData.addAll(myCart.getData());
                    adapter.notifyDataSetChanged();
                    mCurrentCounter = shopData.size();
                    if (shopData.size() < PAGE_COUNT) {
                    }
                    rel_pay.setVisibility(View.VISIBLE);
                    fresh_cart_snack.setRefreshing(false);
                }else{
                    fresh_cart_snack.setRefreshing(false);
                    Toast.makeText(getActivity(), myCart.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }
        });
        compositeSubscription.add(cartSub);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // clear cancels pending requests so that no callback touches views after they are gone.
        // Unlike unsubscribe, it leaves the CompositeSubscription usable for a recreated view.
        compositeSubscription.clear();
    }


    private void initView() {
        // If any of the three values is null, the login screen is started, but the setup below
        // still runs.
        user_id = UserInfoUtil.getUser_id(getActivity());
        user_token = UserInfoUtil.getUser_usertoken(getActivity());
        role_id = UserInfoUtil.getRole_id(getActivity());
        //判断用户是否存在
        if (user_id == null || user_token == null || role_id == null) {
            startActivity(new Intent(getActivity(), LoginActivity.class));
        }
        price.setText("￥0.0");
        rv_cart_snack.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapter gets shopData by reference, both callbacks and cart type "2".
        adapter = new ShopCartAdapter(getActivity(), R.layout.shopcart_item, shopData, shopCartOnListener,"2",shopID);
        rv_cart_snack.setAdapter(adapter);
    }



    //暴露的接口返回的数据,对数据进行计算得出最后的;
    ShopID shopID=new ShopID() {
        @Override
        public void onChoose(String goodsIds) {
            Log.i("OJBK","onChoose: "+goodsIds);
            GOODS_ID=goodsIds;
        }
    };
    /**
     * For a non-zero count: when selected, actionFlag 1 adds one unit price, 2 subtracts one, and
     * 0 adds price times count. When unselected, flag 0 subtracts price times count and other
     * flags only redisplay the total. Example: an item at "2.5" with count 3, selected with flag
     * 0, adds 2.5 × 3 = 7.5; unselecting it later with flag 0 subtracts the same 7.5.
     */
    ShopCart shopCartOnListener = new ShopCart() {
        @Override
        public void onChoose(int position, int count, boolean selected, int actionFlag) {
            if(0!=(count)){
            if(selected){
                if(actionFlag==1){
                // Parsing to float and back normalizes the price text, for example "5" becomes
                // "5.0". Text that cannot be parsed throws NumberFormatException.
                totalPrice =DecimalUtil.add(totalPrice,String.valueOf(Float.parseFloat(shopData.get(position).getGoodInfo().getDis_price())));//添加上之前的结果
                    Log.i("FACEBIOO", "onChoose: 得到的价格为:1"+shopData.get(position).getGoodInfo().getDis_price());
                    price.setText("￥" + totalPrice);
                }else if(actionFlag==2){
                    totalPrice =DecimalUtil.subtract(totalPrice,String.valueOf(Float.parseFloat(shopData.get(position).getGoodInfo().getDis_price())));
                    Log.i("FACEBIOO", "onChoose: 得到的价格为:2"+shopData.get(position).getGoodInfo().getDis_price());
                    price.setText("￥" + totalPrice);
                }else if(actionFlag==0){
                    totalPrice = DecimalUtil.add(String.valueOf(totalPrice),DecimalUtil.multiply(String.valueOf(Float.parseFloat(shopData.get(position).getGoodInfo().getDis_price())),String.valueOf(count)));//添加上之前的结果;
                    Log.i("FACEBIOO", "onChoose: 得到的价格为:0" + shopData.get(position).getGoodInfo().getDis_price());
                    price.setText("￥" + totalPrice);
                }
            }else{
                if(actionFlag==0){
                    totalPrice =DecimalUtil.subtract(totalPrice,DecimalUtil.multiply(String.valueOf(Float.parseFloat(shopData.get(position).getGoodInfo().getDis_price())),String.valueOf(count)));
                    price.setText("￥" + totalPrice);
                }else{
                    price.setText("￥" + totalPrice);
                }
            }}
            // A count of 0 removes the item at that position. If the item is selected, one unit
            // price is subtracted first; the price has to be read before remove, because
            // afterwards the position points at the next item.
            if(count==0){//表示移除此商品
                if(selected){
                    totalPrice =DecimalUtil.subtract(totalPrice,DecimalUtil.multiply(String.valueOf(Float.parseFloat(shopData.get(position).getGoodInfo().getDis_price())),"1"));
                    price.setText("￥" + totalPrice);
                    shopData.remove(position);
                    adapter.notifyDataSetChanged();
                }else{
                    shopData.remove(position);
                    adapter.notifyDataSetChanged();
                }
            }
        }
    };


}
