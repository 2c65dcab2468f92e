/*
 * Shows the login form, checks the phone number and password, sends them through CommonLoader, and
 * routes the user by role once the server accepts them. A successful reply with a single account
 * is copied field by field into SPUtil storage and opens the home screen for that role. A reply
 * with any other number of accounts passes their role ids to ChooseRoles instead. Each request's
 * subscription goes into a CompositeSubscription that onDestroy clears, so a reply arriving after
 * the screen closes is dropped. The register and forgot-password buttons only open their own
 * screens.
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
import android.widget.EditText;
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
import com.mellevel.develop.mellevel.utils.MobileUtil;
import com.mellevel.develop.mellevel.utils.SPUtil;
import com.zhy.autolayout.AutoLayoutActivity;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public class LoginActivity extends AutoLayoutActivity implements View.OnClickListener {

    @BindView(R.id.edit_phone)
    EditText phone;
    @BindView(R.id.edit_password)
    EditText password;
    @BindView(R.id.tv_login)
    TextView login;
    @BindView(R.id.tv_register)
    TextView register;
    @BindView(R.id.tv_forgetpwd)
    TextView forgetPaswword;

    private CommonLoader commonLoader;
    /**
     * Collects the subscription of each login request so onDestroy can cancel them all at once; a
     * second tap while a request is running adds a second subscription rather than replacing the
     * first.
     */
    private CompositeSubscription compositeSubscription = new CompositeSubscription();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The translucent status bar flag is only set from KitKat (API 19) on, so older devices
        // keep the normal status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().setFlags(
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        setContentView(R.layout.login);
        // Binding must follow setContentView because the fields are looked up in the inflated
        // layout; initEvent then relies on them being non-null.
        ButterKnife.bind(this);
        commonLoader = new CommonLoader();
        initEvent();
    }

    private void initEvent() {
        login.setOnClickListener(this);
        register.setOnClickListener(this);
        forgetPaswword.setOnClickListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // clear unsubscribes any login still in flight, so its Subscriber stops getting callbacks
        // and will not show toasts, start activities or call finish on a destroyed screen; its
        // loading dialog is dismissed as it unsubscribes.
        if (compositeSubscription != null) {
            compositeSubscription.clear();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_login:
                // The checks run in order and stop at the first failure, so each tap shows at most
                // one toast: empty phone, then a phone rejected by MobileUtil.isMobileNO, then
                // empty password.
                if (phone.getText().toString().equals("")) {
                    Toast.makeText(this, "手机号不能为空!", Toast.LENGTH_SHORT).show();
                } else if (!MobileUtil.isMobileNO(phone.getText().toString())) {
                    Toast.makeText(this, "请输入合法手机号!", Toast.LENGTH_SHORT).show();
                } else if (password.getText().toString().equals("")) {
                    Toast.makeText(this, "密码不能为空!", Toast.LENGTH_SHORT).show();
                } else {
                    // The device token stored under device_token is sent with the credentials; if
                    // none was stored, the default given here is sent.
                    Subscription loginSub = commonLoader.login(phone.getText().toString(),
                            password.getText().toString(), "YOUR_APP_KEY",
                            SPUtil.getString(getApplicationContext(), "device_token", ""))
                            .subscribe(new Subscriber<LoginModel>() {
                                // Shown in onStart and dismissed in whichever of onCompleted or
                                // onError ends the stream, so each request has its own loading
                                // dialog.
                                private Dialog dialog;
                                @Override
                                public void onStart() {
                                    super.onStart();
                                    // onStart runs as soon as subscribe is called, before any
                                    // reply, so the dialog covers the whole request.
                                    dialog = LoadingUtil.createLoadingDialog(LoginActivity.this,
                                            "正在登录...");
                                    add(LoadingUtil.dismissOnUnsubscribe(dialog));
                                }

                                @Override
                                public void onCompleted() {
                                    dialog.dismiss();
                                }

                                @Override
                                public void onError(Throwable e) {
                                    dialog.dismiss();
                                    // Concatenating with a string turns a null message into the
                                    // text "null" instead of passing null to Toast.
                                    Toast.makeText(LoginActivity.this, "" + e.getMessage(),
                                            Toast.LENGTH_SHORT).show();
                                }

                                @Override
                                public void onNext(final LoginModel loginModel) {
                                    // A code of "0" marks success; any other code shows the
                                    // server's msg and leaves the user on this screen to try
                                    // again.
                                    if (loginModel.getCode().equals("0")) {
                                        // Exactly one account entry is stored and opened directly;
                                        // any other count, including zero, goes to ChooseRoles
                                        // with whatever role ids the list holds, which may be
                                        // none.
                                        if (loginModel.getData().size() == 1) {
                                            // Each profile field of the single entry is copied
                                            // into SPUtil under a fixed key for later screens to
                                            // read back; identityCode is filled from getCar.
                                            SPUtil.putString(LoginActivity.this, "nickname",
                                                    loginModel.getData().get(0).getNickname());
                                            SPUtil.putString(LoginActivity.this, "user_id",
                                                    loginModel.getData().get(0).getId());
                                            SPUtil.putString(LoginActivity.this, "user_token",
                                                    loginModel.getData().get(0).getUser_token());
                                            SPUtil.putString(LoginActivity.this, "role_id",
                                                    loginModel.getData().get(0).getRole_id());
                                            SPUtil.putString(LoginActivity.this, "usericon",
                                                    loginModel.getData().get(0).getAvatar());
                                            SPUtil.putString(LoginActivity.this, "sign",
                                                    loginModel.getData().get(0).getIntroduce());
                                            SPUtil.putString(LoginActivity.this, "sex",
                                                    loginModel.getData().get(0).getSex());
                                            SPUtil.putString(LoginActivity.this, "age",
                                                    loginModel.getData().get(0).getAge());
                                            SPUtil.putString(LoginActivity.this, "phone",
                                                    loginModel.getData().get(0).getPhone());
                                            SPUtil.putString(LoginActivity.this, "address",
                                                    loginModel.getData().get(0).getHome_address());
                                            SPUtil.putString(LoginActivity.this, "identityCode",
                                                    loginModel.getData().get(0).getCar());
                                            SPUtil.putString(LoginActivity.this, "addtime",
                                                    loginModel.getData().get(0).getAdd_time());
                                            SPUtil.putString(LoginActivity.this, "region_id",
                                                    loginModel.getData().get(0).getRegion_id());
                                            SPUtil.putString(LoginActivity.this, "school_id",
                                                    loginModel.getData().get(0).getSchool_id());
                                            SPUtil.putString(LoginActivity.this, "type",
                                                    loginModel.getData().get(0).getType());
                                            SPUtil.putString(LoginActivity.this, "my_code",
                                                    loginModel.getData().get(0).getMy_code());
                                            // sure_user is written with the same value as role_id
                                            // before the matching home screen starts; for example,
                                            // role_id "2" stores sure_user "2" and opens
                                            // HouseMainActivity. A role id other than 1, 2, 3 or 5
                                            // stores no sure_user and starts nothing, but finish
                                            // still runs.
                                            if (loginModel.getData().get(0).getRole_id().equals("1")) {
                                                SPUtil.putString(LoginActivity.this, "sure_user", "1");
                                                startActivity(new Intent(LoginActivity.this,
                                                        MainActivity.class));
                                            } else if (loginModel.getData().get(0).getRole_id().
                                                    equals("2")) {
                                                SPUtil.putString(LoginActivity.this, "sure_user", "2");
                                                startActivity(new Intent(LoginActivity.this,
                                                        HouseMainActivity.class));
                                            } else if (loginModel.getData().get(0).getRole_id().
                                                    equals("3")) {
                                                SPUtil.putString(LoginActivity.this, "sure_user", "3");
                                                startActivity(new Intent(LoginActivity.this,
                                                        ProxyMainActivity.class));

                                            } else if (loginModel.getData().get(0).getRole_id().
                                                    equals("5")) {
                                                SPUtil.putString(LoginActivity.this, "sure_user", "5");
                                                startActivity(new Intent(LoginActivity.this,
                                                        ChooseSchoolActivity.class));

                                            }
                                            // Finishing removes the login screen from the back
                                            // stack, so Back from the home screen does not return
                                            // here.
                                            finish();
                                        } else {
                                            Intent intent = new Intent(LoginActivity.this,
                                                    ChooseRoles.class);
                                            // One role id per data entry, in the reply's order;
                                            // duplicates are kept.
                                            List<String> list = new ArrayList<>();
                                            for (int i = 0; i < loginModel.getData().size(); i++) {
                                                Log.i("AOL", "onNext: 循环遍历" +
                                                        loginModel.getData().get(i).getRole_id());
                                                list.add(loginModel.getData().get(i).getRole_id());
                                            }
                                            // The cast holds because list was created as an
                                            // ArrayList just above.
                                            intent.putStringArrayListExtra("role",
                                                    (ArrayList<String>) list);
                                            // The phone and password are forwarded exactly as
                                            // typed, together with the role list.
                                            intent.putExtra("phone", phone.getText().toString());
                                            intent.putExtra("password", password.getText().toString());
                                            Log.i("AOL", "onNext: 跳");
                                            startActivity(intent);
                                            finish();
                                        }
                                    } else {
                                        Toast.makeText(LoginActivity.this, "" + loginModel.getMsg(),
                                                Toast.LENGTH_SHORT).show();
                                    }
                                }
                            });
                    // Registered here so that onDestroy can unsubscribe it.
                    compositeSubscription.add(loginSub);
                }
                break;
            case R.id.tv_register:
                startActivity(new Intent(this, RegisterActivity.class));
                break;
            case R.id.tv_forgetpwd:
                startActivity(new Intent(this, ForgetPasswordActivity.class));
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Back closes the login screen directly through finish.
        finish();
    }

}
