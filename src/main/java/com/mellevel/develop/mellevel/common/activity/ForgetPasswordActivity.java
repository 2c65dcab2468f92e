/*
 * Fills in VerifyCodeActivity's two hooks for a password reset. codeType picks the kind of verify
 * code. send is called by the base only after its form checks pass; it posts forgetPwd and reacts
 * to the reply. A loading dialog covers the request from start to end. Both success paths finish
 * this screen, so back does not reopen the form. The subscription joins the base's comp, which the
 * base clears in onDestroy.
 */
package com.mellevel.develop.mellevel.common.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.mellevel.develop.mellevel.common.model.ChooseRoleModel;
import com.mellevel.develop.mellevel.utils.LoadingUtil;

import java.util.ArrayList;

import rx.Subscriber;
import rx.Subscription;

/**
 * 忘记密码: phone, a verify code (type "3") and the new password. A phone with one role is reset at
 * once and goes to the login screen; a phone with several roles (code "2") goes on to
 * ForgetPassword_ChooseRole.
 */
public class ForgetPasswordActivity extends VerifyCodeActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("忘记密码");
        // Only the hint changes; the field is still the base's password input, sent as the new
        // password.
        password.setHint("新密码");
    }

    @Override
    protected String codeType() {
        return "3";
    }

    @Override
    protected void send(final String phone, final String password) {
        Subscription subscription = commonLoader.forgetPwd(phone,password,"YOUR_SECRET_KEY","",verifyCode.getText().toString())
                .subscribe(new Subscriber<ChooseRoleModel>() {
                    // One dialog per request: made in onStart and closed by whichever of
                    // onCompleted or onError ends the stream.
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
                                // Copied into an ArrayList because putStringArrayListExtra accepts
                                // only that type.
                                intent.putStringArrayListExtra("role",new ArrayList<String>(chooseRoleModel.getData()));
                                intent.putExtra("phone",phone);
                                intent.putExtra("password",password);
                                // The phone, new password and typed code travel with the roles, so
                                // the next screen has the same form values this request sent.
                                intent.putExtra("code",verifyCode.getText().toString());
                                startActivity(intent);
                                finish();
                            }else{
                                Toast.makeText(ForgetPasswordActivity.this,""+chooseRoleModel.getMsg(),Toast.LENGTH_SHORT).show();
                            }
                        }else{
                            // A null reply toasts a generic server error and keeps the form open.
                            Toast.makeText(ForgetPasswordActivity.this,"服务器错误!",Toast.LENGTH_SHORT).show();
                        }
                    }
                });
        comp.add(subscription);
    }
}
