package com.mellevel.develop.mellevel.common.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mellevel.develop.mellevel.R;
import com.mellevel.develop.mellevel.common.model.ChooseRoleModel;
import com.mellevel.develop.mellevel.common.model.JustTip;
import com.mellevel.develop.mellevel.netrequest.CommonLoader;
import com.mellevel.develop.mellevel.utils.LoadingUtil;
import com.mellevel.develop.mellevel.utils.MobileUtil;
import com.mellevel.develop.mellevel.utils.VerifyCodeUtil;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import rx.Subscriber;
import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/**
 * 忘记密码: phone, a verify code sent by the server (type "3") and checked here against the one
 * generated, and the new password. A phone with one role is reset at once and goes to the login
 * screen; a phone with several roles (code "2") goes on to ForgetPassword_ChooseRole.
 */
public class ForgetPasswordActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.edit_forget_phone)
    EditText phone;
    @BindView(R.id.edit_forget_verifyCode)
    EditText verifyCode;
    @BindView(R.id.edit_forget_password)
    EditText password;
    @BindView(R.id.tv_forget_verifyCode) TextView getCode;
    @BindView(R.id.tv_forget_submit) TextView submit;
    private CompositeSubscription comp = new CompositeSubscription();
    private CommonLoader commonLoader;
    private String code;
    private Timer timer;
    private int time = 60;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_password);
        setBackBtn();
        setTitle("忘记密码");
        ButterKnife.bind(this);
        commonLoader = new CommonLoader();
        getCode.setOnClickListener(this);
        submit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_forget_submit:
                if(phone.getText().toString().equals("")){
                    Toast.makeText(this, "手机号不能为空!", Toast.LENGTH_SHORT).show();
                    break;
                }
                if(!MobileUtil.isMobileNO(phone.getText().toString())){
                    Toast.makeText(this, "请输入合法手机号!", Toast.LENGTH_SHORT).show();
                    break;
                }
                if(verifyCode.getText().toString().equals("")){
                    Toast.makeText(this, "验证码不能为空!", Toast.LENGTH_SHORT).show();
                    break;
                }
                if(!verifyCode.getText().toString().equals(code)){
                    Toast.makeText(this, "验证码错误，请确认后重新输入!", Toast.LENGTH_SHORT).show();
                    break;
                }
                if(password.getText().toString().equals("")){
                    Toast.makeText(this, "新密码不能为空!", Toast.LENGTH_SHORT).show();
                    break;
                }
                Subscription subscription = commonLoader.forgetPwd(phone.getText().toString(),password.getText().toString(),"YOUR_SECRET_KEY","")
                        .subscribe(new Subscriber<ChooseRoleModel>() {
                            private Dialog dialog;
                            @Override
                            public void onStart() {
                                super.onStart();
                                dialog = LoadingUtil.createLoadingDialog(ForgetPasswordActivity.this, "操作中...");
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
                            public void onNext(ChooseRoleModel chooseRoleModel) {
                                if(chooseRoleModel!=null){
                                    if(chooseRoleModel.getCode().equals("0")){
                                        Toast.makeText(ForgetPasswordActivity.this,""+chooseRoleModel.getMsg(),Toast.LENGTH_SHORT).show();
                                        startActivity(new Intent(ForgetPasswordActivity.this,LoginActivity.class));
                                        finish();
                                    }else if(chooseRoleModel.getCode().equals("2")){
                                        // The phone has several roles: the user picks the one to reset.
                                        Intent intent = new Intent(ForgetPasswordActivity.this,ForgetPassword_ChooseRole.class);
                                        intent.putStringArrayListExtra("role",new ArrayList<String>(chooseRoleModel.getData()));
                                        intent.putExtra("phone",phone.getText().toString());
                                        intent.putExtra("password",password.getText().toString());
                                        startActivity(intent);
                                        finish();
                                    }else{
                                        Toast.makeText(ForgetPasswordActivity.this,""+chooseRoleModel.getMsg(),Toast.LENGTH_SHORT).show();
                                    }
                                }else{
                                    Toast.makeText(ForgetPasswordActivity.this,"服务器错误!",Toast.LENGTH_SHORT).show();
                                }
                            }
                        });
                comp.add(subscription);
                break;
            case R.id.tv_forget_verifyCode:
                if(phone.getText().toString().equals("")){
                    Toast.makeText(this,"请先输入手机号",Toast.LENGTH_SHORT).show();
                    break;
                }
                if(!MobileUtil.isMobileNO(phone.getText().toString())){
                    Toast.makeText(this,"请输入合法手机号!",Toast.LENGTH_SHORT).show();
                    break;
                }
                code = String.valueOf(VerifyCodeUtil.getVerifyCode());
                requestCode(code);
                break;
            default:
                break;
        }
    }

    public void requestCode(String verifyCode){
        Subscription subscription = commonLoader.verifyCode("3",phone.getText().toString(),verifyCode,"YOUR_APP_KEY")
                .subscribe(new Subscriber<JustTip>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(JustTip justTip) {
                        if(justTip!=null){
                            Toast.makeText(ForgetPasswordActivity.this,""+justTip.getMsg(),Toast.LENGTH_SHORT).show();
                            if(justTip.getCode().equals("0")){
                                initTimer();
                            }
                        }else{
                            Toast.makeText(ForgetPasswordActivity.this,"服务器错误!",Toast.LENGTH_SHORT).show();
                        }
                    }
                });
        comp.add(subscription);
    }

    private void initTimer(){
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                ForgetPasswordActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        time--;
                        getCode.setText(String.valueOf(time)+"s");
                        if(time<0){
                            timer.cancel();
                            time = 60;
                            getCode.setText("重新发送");
                        }
                    }
                });
            }
        },0,1000);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(timer!=null){
            timer.cancel();
        }
        if(comp!=null){
            comp.clear();
        }
    }
}
