/*
 * Supplies VerifyCodeActivity's hooks for sign-up. codeType selects the kind of code. send runs
 * only after the base form checks pass and posts register with the phone, password and typed code.
 * A loading dialog spans the request. The server's msg is toasted whatever its code, and only code
 * "0" closes this screen.
 */
package com.mellevel.develop.mellevel.common.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.widget.Toast;

import com.mellevel.develop.mellevel.common.model.JustTip;
import com.mellevel.develop.mellevel.utils.LoadingUtil;

import rx.Subscriber;
import rx.Subscription;

/**
 * 注册: phone, a verify code (type "1") and a password make a new user account. On success it
 * returns to the login screen.
 */
public class RegisterActivity extends VerifyCodeActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("注册");
        // Relabels the base form's submit button; the other fields stay as the base layout sets
        // them.
        submit.setText("注册");
    }

    @Override
    protected String codeType() {
        return "1";
    }

    @Override
    protected void send(String phone, String password) {
        Subscription subscription = commonLoader.register(phone,password,"YOUR_APP_KEY",verifyCode.getText().toString())
                .subscribe(new Subscriber<JustTip>() {
                    // Created in onStart before the request runs and dismissed in onCompleted or
                    // onError.
                    private Dialog dialog;
                    @Override
                    public void onStart() {
                        super.onStart();
                        dialog = LoadingUtil.createLoadingDialog(RegisterActivity.this, "注册中...");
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
                        if(justTip!=null){
                            Toast.makeText(RegisterActivity.this,""+justTip.getMsg(),Toast.LENGTH_SHORT).show();
                            if(justTip.getCode().equals("0")){
                                finish();
                            }
                        }else{
                            // A null reply gives a generic error and keeps the form open.
                            Toast.makeText(RegisterActivity.this,"服务器错误!",Toast.LENGTH_SHORT).show();
                        }
                    }
                });
        comp.add(subscription);
    }
}
