/*
 * Lets a user who holds several roles pick one and log in again as that role. The starting intent
 * carries a "role" list of ids, a phone and a password; init shows only the rows for ids "1", "2",
 * "3" and "5". The four check boxes behave as a single choice, and confirm maps the checked box to
 * its id and calls relogin. On server code "0", relogin saves the first returned user record with
 * SPUtil and opens that role's screen in a fresh task. The request is held in
 * compositeSubscription, which onDestroy clears.
 */
package com.mellevel.develop.mellevel.common.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mellevel.develop.mellevel.R;
import com.mellevel.develop.mellevel.business.activity.ChooseSchoolActivity;
import com.mellevel.develop.mellevel.common.model.LoginModel;
import com.mellevel.develop.mellevel.house.activity.HouseMainActivity;
import com.mellevel.develop.mellevel.netrequest.CommonLoader;
import com.mellevel.develop.mellevel.proxy.activity.ProxyMainActivity;
import com.mellevel.develop.mellevel.user.activity.MainActivity;
import com.mellevel.develop.mellevel.utils.LoadingUtil;
import com.mellevel.develop.mellevel.utils.SPUtil;
import com.zhy.autolayout.AutoLayoutActivity;

import java.util.ArrayList;

import rx.Subscriber;
import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public class ChooseRoles extends AutoLayoutActivity implements View.OnClickListener {
    private int FLAG = 0;
    @BindView(R.id.check_user) CheckBox checkBox_user;
    @BindView(R.id.check_house) CheckBox checkBox_houser;
    @BindView(R.id.check_proxy) CheckBox checkBox_proxy;
    @BindView(R.id.check_business) CheckBox checkBox_business;
    @BindView(R.id.linear_vip) LinearLayout lin_vip;
    @BindView(R.id.linear_louzhang) LinearLayout lin_house;
    @BindView(R.id.linear_daili) LinearLayout lin_proxy;
    @BindView(R.id.linear_shop) LinearLayout lin_business;
    @BindView(R.id.okrole) TextView tv_okgo;
    private CommonLoader commonLoader;
    private CompositeSubscription compositeSubscription = new CompositeSubscription();
    /**
     * Phone and password come from the intent in init and are sent again unchanged with each
     * relogin call.
     */
    private String phone;
    private String password;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The translucent status bar flag is only applied from KitKat (API 19) on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        setContentView(R.layout.selectroles);
        // Views are bound before init and the listener setup, because both use the bound fields.
        ButterKnife.bind(this);
        init();
        tv_okgo.setOnClickListener(this);
        checkBox_user.setOnClickListener(this);
        checkBox_houser.setOnClickListener(this);
        checkBox_proxy.setOnClickListener(this);
        checkBox_business.setOnClickListener(this);
    }

    private void init(){
        commonLoader = new CommonLoader();
        Intent intent = getIntent();
        ArrayList<String> roles = intent.getStringArrayListExtra("role");
        phone = intent.getStringExtra("phone");
        password = intent.getStringExtra("password");
        // Each id shows its matching row. Ids other than "1", "2", "3" and "5" show nothing, and a
        // repeated id just sets the same row visible again.
        for(int i=0;i<roles.size();i++){
            String role = roles.get(i);
            if(role.equals("1")){
                lin_vip.setVisibility(View.VISIBLE);
            }else if(role.equals("2")){
                lin_house.setVisibility(View.VISIBLE);
            }else if(role.equals("3")){
                lin_proxy.setVisibility(View.VISIBLE);
            }else if(role.equals("5")){
                lin_business.setVisibility(View.VISIBLE);
            }
            Log.i("AOL", "init: "+role);
        }
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.check_business:
                // CompoundButton toggles itself before this listener runs. Clearing all four boxes
                // and then checking the clicked one keeps exactly one checked, even when an
                // already checked box is tapped again.
                setNotSelect();
                checkBox_business.setChecked(true);
                break;
            case R.id.check_house:
                setNotSelect();
                checkBox_houser.setChecked(true);
                break;
            case R.id.check_proxy:
                setNotSelect();
                checkBox_proxy.setChecked(true);
                break;
            case R.id.check_user:
                setNotSelect();
                checkBox_user.setChecked(true);
                break;
            case R.id.okrole:
                // Since at most one box is checked, the branches map it to the ids "1", "2", "3"
                // or "5". With none checked, the user is asked to pick a role.
                if(checkBox_user.isChecked()){
                    relogin("1");
                }else if(checkBox_houser.isChecked()){
                    relogin("2");
                }else if(checkBox_proxy.isChecked()){
                    relogin("3");
                }else if(checkBox_business.isChecked()){
                    relogin("5");
                }else{
                    Toast.makeText(ChooseRoles.this,"请选择身份进行登录!",Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                break;
        }
    }

    public void relogin(String role_id){
        // The device token is read from preferences and is sent as "" when none has been stored.
        Subscription reloginSub = commonLoader.relogin(phone,password,"YOUR_APP_KEY",role_id, SPUtil.getString(ChooseRoles.this,"device_token",""))
                .subscribe(new Subscriber<LoginModel>() {
                    private Dialog dialog;
                    @Override
                    public void onStart() {
                        super.onStart();
                        // The dialog is created in onStart, before the request runs, and is
                        // dismissed in onCompleted or onError.
                        dialog = LoadingUtil.createLoadingDialog(ChooseRoles.this,"正在登录...");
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
                    public void onNext(LoginModel loginModel) {
                        if(loginModel!=null){
                            // Only code "0" stores the data. Every value is taken from the first
                            // element of getData(), and some keys differ from their getters, such
                            // as "usericon" for getAvatar and "identityCode" for getCar.
                            if(loginModel.getCode().equals("0")){
                                Toast.makeText(ChooseRoles.this,""+loginModel.getMsg(),Toast.LENGTH_SHORT).show();
                                //存储用户数据
                                SPUtil.putString(ChooseRoles.this,"nickname",loginModel.getData().get(0).getNickname());
                                SPUtil.putString(ChooseRoles.this,"user_id",loginModel.getData().get(0).getId());
                                SPUtil.putString(ChooseRoles.this,"user_token",loginModel.getData().get(0).getUser_token());
                                SPUtil.putString(ChooseRoles.this,"role_id",loginModel.getData().get(0).getRole_id());
                                SPUtil.putString(ChooseRoles.this,"usericon",loginModel.getData().get(0).getAvatar());
                                SPUtil.putString(ChooseRoles.this,"sign",loginModel.getData().get(0).getIntroduce());
                                SPUtil.putString(ChooseRoles.this,"sex",loginModel.getData().get(0).getSex());
                                SPUtil.putString(ChooseRoles.this,"age",loginModel.getData().get(0).getAge());
                                SPUtil.putString(ChooseRoles.this,"phone",loginModel.getData().get(0).getPhone());
                                SPUtil.putString(ChooseRoles.this,"address",loginModel.getData().get(0).getHome_address());
                                SPUtil.putString(ChooseRoles.this,"identityCode",loginModel.getData().get(0).getCar());
                                SPUtil.putString(ChooseRoles.this,"addtime",loginModel.getData().get(0).getAdd_time());
                                SPUtil.putString(ChooseRoles.this,"region_id",loginModel.getData().get(0).getRegion_id());
                                SPUtil.putString(ChooseRoles.this,"school_id",loginModel.getData().get(0).getSchool_id());
                                // type is written only when present, so a value saved earlier
                                // under "type" stays when the response has none.
                                if(loginModel.getData().get(0).getType()!=null){
                                    SPUtil.putString(ChooseRoles.this,"type",loginModel.getData().get(0).getType());
                                }
                                Intent intent= new Intent();
                                // The destination follows the boxes checked when the response
                                // arrives, not the role_id argument. The chosen id is saved as
                                // "sure_user".
                                if(checkBox_user.isChecked()){
                                    SPUtil.putString(ChooseRoles.this,"sure_user","1");
                                    intent.setClass(ChooseRoles.this,MainActivity.class);
                                    // CLEAR_TASK together with NEW_TASK removes this screen and
                                    // everything under it, so Back from the new screen does not
                                    // return here.
                                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                                    startActivity(intent);
                                }else if(checkBox_houser.isChecked()){
                                    SPUtil.putString(ChooseRoles.this,"sure_user","2");
                                    intent.setClass(ChooseRoles.this, HouseMainActivity.class);
                                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                                    startActivity(intent);
                                }else if(checkBox_proxy.isChecked()){
                                    SPUtil.putString(ChooseRoles.this,"sure_user","3");
                                    intent.setClass(ChooseRoles.this, ProxyMainActivity.class);
                                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                                    startActivity(intent);
                                }else if(checkBox_business.isChecked()){
                                    SPUtil.putString(ChooseRoles.this,"sure_user","5");
                                    // Role "5" opens ChooseSchoolActivity instead of a main
                                    // screen.
                                    intent.setClass(ChooseRoles.this, ChooseSchoolActivity.class);
                                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                                    startActivity(intent);
                                }
                            }else{
                                // A non-zero code shows the server message and stays on this
                                // screen. A null model shows nothing.
                                Toast.makeText(ChooseRoles.this,""+loginModel.getMsg(),Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                });
        compositeSubscription.add(reloginSub);
    }

    /**
     * Clears all four boxes. onClick calls it before checking the one that was tapped.
     */
    public void setNotSelect(){
        checkBox_user.setChecked(false);
        checkBox_houser.setChecked(false);
        checkBox_proxy.setChecked(false);
        checkBox_business.setChecked(false);
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing the composite unsubscribes a relogin still pending when the screen is
        // destroyed.
        if(compositeSubscription!=null){
            compositeSubscription.clear();
        }
    }
}
