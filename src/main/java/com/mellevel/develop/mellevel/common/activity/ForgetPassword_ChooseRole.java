/*
 * Lets a user with several roles pick one before a forgot-password request is sent. init reads the
 * phone, password and role list from the launching intent and shows only the rows for roles in
 * that list. onClick makes the four check boxes act as a single choice, and the confirm button
 * maps the checked box to a role id for forgetPwd. The request's subscription is kept in
 * compositeSubscription so onDestroy can cancel it.
 */
package com.mellevel.develop.mellevel.common.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mellevel.develop.mellevel.R;
import com.mellevel.develop.mellevel.common.model.ChooseRoleModel;
import com.mellevel.develop.mellevel.netrequest.CommonLoader;
import com.mellevel.develop.mellevel.utils.LoadingUtil;
import com.zhy.autolayout.AutoLayoutActivity;

import java.util.ArrayList;

import rx.Subscriber;
import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public class ForgetPassword_ChooseRole extends AutoLayoutActivity implements View.OnClickListener{
    @BindView(R.id.check_user)
    CheckBox checkBox_user;
    @BindView(R.id.check_house)
    CheckBox checkBox_houser;
    @BindView(R.id.check_proxy)
    CheckBox checkBox_proxy;
    @BindView(R.id.check_business)
    CheckBox checkBox_business;
    @BindView(R.id.okrole)TextView tv_okgo;
    @BindView(R.id.linear_vip)
    LinearLayout lin_vip;@BindView(R.id.linear_louzhang)LinearLayout lin_house;
    @BindView(R.id.linear_daili)LinearLayout lin_proxy;
    @BindView(R.id.linear_shop)LinearLayout lin_business;
    private String phone,password;
    private int FLAG=0;
    private CommonLoader commonLoader;
    /**
     * Clearing this in onDestroy unsubscribes pending requests, so a reply that arrives after the
     * activity is gone no longer reaches the callbacks.
     */
    private   CompositeSubscription compositeSubscription=new CompositeSubscription();
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.selectroles);
        // Binding must follow setContentView, because the views are looked up in the layout it
        // inflates. It must also come before init and the listener calls, which use the bound
        // fields.
        ButterKnife.bind(this);
        init();
        tv_okgo.setOnClickListener(this);
        checkBox_user.setOnClickListener(this);
        checkBox_houser.setOnClickListener(this);
        checkBox_proxy.setOnClickListener(this);
        checkBox_business.setOnClickListener(this);
    }

    /**
     * Role ids map to rows as "1" vip, "2" house, "3" proxy and "5" business. Any other id, such
     * as "4", is only logged. The intent must carry the "role" list, because its size is read
     * without a null check.
     */
    private void init() {
        commonLoader=new CommonLoader();
        ArrayList<String> roleList=getIntent().getStringArrayListExtra("role");
        phone=getIntent().getStringExtra("phone");
        password=getIntent().getStringExtra("password");
        for (int i=0;i<roleList.size();i++){
            String role=roleList.get(i);
            if (role.equals("1")){
                lin_vip.setVisibility(View.VISIBLE);
            }else if (role.equals("2")){
                lin_house.setVisibility(View.VISIBLE);
            }else if (role.equals("3")){
                lin_proxy.setVisibility(View.VISIBLE);
            }else if (role.equals("5")){
                lin_business.setVisibility(View.VISIBLE);
            }
            Log.i("AOL", "init: "+role);
        }
    }

    /**
     * Each check-box click calls this first and then checks the clicked box, so at most one box is
     * checked at a time. Clicking an already checked box leaves it checked, because the box is set
     * again after the reset.
     */
    public void setNotSelect() {
        checkBox_user.setChecked(false);
        checkBox_houser.setChecked(false);
        checkBox_proxy.setChecked(false);
        checkBox_business.setChecked(false);
    }

    /**
     * 释放资源
     * */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (compositeSubscription!=null){
            compositeSubscription.clear();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.check_user:
                setNotSelect();
                checkBox_user.setChecked(true);
                break;
            case R.id.check_house:
                setNotSelect();
                checkBox_houser.setChecked(true);
                break;
            case R.id.check_proxy:
                setNotSelect();
                checkBox_proxy.setChecked(true);
                break;
            case R.id.check_business:
                setNotSelect();
                checkBox_business.setChecked(true);
                break;
            // Boxes are tested in row order, so with one box checked the matching id is sent. For
            // example, a checked house box sends "2". If no box is checked, a toast asks the user
            // to choose one.
            case R.id.okrole:
                if (checkBox_user.isChecked()){
                    forgetPwd("1");
                }else if (checkBox_houser.isChecked()){
                    forgetPwd("2");
                }else if (checkBox_proxy.isChecked()){
                    forgetPwd("3");
                }else if (checkBox_business.isChecked()){
                    forgetPwd("5");
                }else {
                    Toast.makeText(ForgetPassword_ChooseRole.this, "请选择身份进行登录!", Toast.LENGTH_SHORT).show();
                }
        }
    }

    /**
     * 忘记密码
     * */
    public void forgetPwd(String role_id) {
        // Sends the phone, password, chosen role id and the "code" extra from the launching
        // intent. The subscription is added to compositeSubscription only after subscribe returns.
        Subscription subscribe = commonLoader.forgetPwd(phone, password, "YOUR_SECRET_KEY",role_id,getIntent().getStringExtra("code"))
                .subscribe(new Subscriber<ChooseRoleModel>() {
                    private Dialog dialog;
                    @Override
                    public void onStart() {
                        super.onStart();
                        // onStart runs before the request emits, so the dialog exists by the time
                        // onCompleted or onError dismisses it.
                        dialog = LoadingUtil.createLoadingDialog(ForgetPassword_ChooseRole.this, "操作中...");
                    }

                    @Override
                    public void onCompleted() {
                        dialog.dismiss();
                    }

                    @Override
                    public void onError(Throwable e) {
                        dialog.dismiss();
                        Toast.makeText(ForgetPassword_ChooseRole.this, "服务器错误!", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onNext(ChooseRoleModel chooseRoleModel) {
                        if (chooseRoleModel != null) {
                            // A code of "0" means success: the message is shown, both activities
                            // are started in this order, and this screen finishes. Any other code
                            // only shows the server message and keeps the screen open for another
                            // try. A null model is ignored.
                            if (chooseRoleModel.getCode().equals("0")) {
                                Toast.makeText(ForgetPassword_ChooseRole.this, ""+chooseRoleModel.getMsg(), Toast.LENGTH_SHORT).show();
                                startActivity(new Intent(ForgetPassword_ChooseRole.this,InputNewPassword.class));
                                startActivity(new Intent(ForgetPassword_ChooseRole.this,LoginActivity.class));
                                finish();
                            }else {
                               Toast.makeText(ForgetPassword_ChooseRole.this, ""+chooseRoleModel.getMsg(), Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                });
        compositeSubscription.add(subscribe);
    }
}
