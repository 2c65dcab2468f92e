/*
 * Lists the signed-in user's saved addresses and opens the editor for a new one. onCreate binds
 * the views, builds the list and adapter in init, then loads through requestData, which shows a
 * loading dialog and appends the server's rows to addressList, the list the adapter draws. The
 * back and add buttons share onClick. Returning to the screen empties the list and reloads it, and
 * onDestroy cancels any request still pending.
 */
package com.mellevel.develop.mellevel.user.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mellevel.develop.mellevel.R;
import com.mellevel.develop.mellevel.netrequest.UserLoader;
import com.mellevel.develop.mellevel.user.adapters.AddressAdapter;
import com.mellevel.develop.mellevel.user.model.MyAddress;
import com.mellevel.develop.mellevel.utils.LoadingUtil;
import com.mellevel.develop.mellevel.utils.RecyclerViewDivider;
import com.mellevel.develop.mellevel.utils.SPUtil;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.autolayout.AutoLayoutActivity;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public class AddressManagerActivity extends AutoLayoutActivity implements View.OnClickListener{

    @BindView(R.id.recyclerview_address)
    RecyclerView rv_address;
    @BindView(R.id.linear_back)
    LinearLayout back;
    @BindView(R.id.iv_addAddress)
    ImageView image_add;

    /**
     * Shared with AddressAdapter: onNext appends to it and onRestart empties it, each followed by
     * a notify.
     */
    private List<MyAddress.DataBean> addressList = new ArrayList<>();
    private AddressAdapter adapter;
    private UserLoader userLoader;
    private CompositeSubscription compositeSubscription = new CompositeSubscription();
    private String user_id;
    private String user_token;
    private String role_id;
    private CommonAdapter<MyAddress.DataBean> adapter1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address_manager);

        // Translucent status bar only from API 19 on, where the flag exists.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);//透明状态栏
        }
        // Must come before init, which uses rv_address, and before initEvent, which uses back and
        // image_add.
        ButterKnife.bind(this);
        init();
        // Runs after init because it needs userLoader and the stored ids that init reads.
        requestData();
        initEvent();
    }


    @Override
    protected void onRestart() {
        super.onRestart();
        // Cleared before reloading so that returning from the editor does not append a second copy
        // of every address; the adapter is told at once, so a failed or pending reload shows no rows
        // that are gone.
        addressList.clear();
        adapter.notifyDataSetChanged();
        requestData();
    }

    private void requestData() {

        // If any stored value is missing, no request is made: no dialog, no message, and the list
        // stays empty.
        if (user_id!=null&&user_token!=null&&role_id!=null){
            Subscription subscribe = userLoader.myaddress(user_id,user_token,role_id)
                    .subscribe(new Subscriber<MyAddress>() {
                        private Dialog dialog;
                        @Override
                        public void onStart() {
                            super.onStart();
                            // One dialog per request; onCompleted or onError dismisses it.
                            dialog = LoadingUtil.createLoadingDialog(AddressManagerActivity.this, "加载中...");
                        }

                        @Override
                        public void onCompleted() {
                            dialog.dismiss();
                        }

                        @Override
                        public void onError(Throwable e) {
                            Log.i("IOP", "onError: "+e.getMessage());
                            Toast.makeText(AddressManagerActivity.this,"服务器发生错误!",Toast.LENGTH_SHORT).show();
                            dialog.dismiss();
                        }

                        @Override
                        public void onNext(MyAddress myAddress) {
                            // A null reply does nothing; a code other than "0" shows the server's
                            // message and leaves the list as it was.
                            if (myAddress!=null){
                                if (myAddress.getCode().equals("0")){
                                   addressList.addAll(myAddress.getData());
                                    adapter.notifyDataSetChanged();
                                }else {
                                    Toast.makeText(AddressManagerActivity.this,""+ myAddress.getMsg(),Toast.LENGTH_SHORT).show();
                                }
                            }
                        }
                    });
            compositeSubscription.add(subscribe);
        }
    }

    private void initEvent() {
        back.setOnClickListener(this);
        image_add.setOnClickListener(this);
    }

    private void init() {
        userLoader = new UserLoader();
        user_id = SPUtil.getString(this,"user_id",null);
        user_token = SPUtil.getString(this,"user_token",null);
        role_id = SPUtil.getString(this,"role_id",null);
        rv_address.setLayoutManager(new LinearLayoutManager(this));
        // Divider between rows, drawn with a light gray color.
        rv_address.addItemDecoration(new RecyclerViewDivider(this, LinearLayoutManager.VERTICAL,10,Color.rgb(237,237,237)));
        adapter = new AddressAdapter(this,R.layout.layout_address,addressList);
        rv_address.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.linear_back:
                finish();
                break;
            case R.id.iv_addAddress:
                // The editor opens with a title and FLAG "2"; when the user comes back, onRestart
                // reloads the list.
                Intent intent = new Intent(this, EditAddressActivity.class);
                intent.putExtra("title","新增地址");
                intent.putExtra("FLAG","2");
                startActivity(intent);
                break;
            default:

                break;

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels a request still pending so its callbacks do not run against the finished
        // activity.
        if (compositeSubscription != null) {
            compositeSubscription.clear();
        }
    }
}
