/*
 * Drives the shared phone form through two taps that must come in order. The getCode tap checks
 * the phone, stores a fresh code in the code field and requests it; only a "0" reply starts the
 * countdown on getCode. The submit tap checks phone, typed code and password in turn, stops at the
 * first failure with a toast, and only then calls the subclass's send. comp and timer are the
 * shared state that onDestroy tears down.
 */
package com.mellevel.develop.mellevel.common.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mellevel.develop.mellevel.R;
import com.mellevel.develop.mellevel.common.model.JustTip;
import com.mellevel.develop.mellevel.netrequest.CommonLoader;
import com.mellevel.develop.mellevel.utils.MobileUtil;
import com.mellevel.develop.mellevel.utils.VerifyCodeUtil;

import java.util.Timer;
import java.util.TimerTask;

import rx.Subscriber;
import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/**
 * Base of the screens that check a phone with a verify code before sending a password (register,
 * forgot password): the code is generated here, sent by the server (verifyCode with the screen's
 * type) and compared with the one typed, as ChangePhone does. The subclass sends the request.
 */
public abstract class VerifyCodeActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.edit_phone)
    EditText phone;
    @BindView(R.id.edit_verifyCode)
    EditText verifyCode;
    @BindView(R.id.edit_password)
    EditText password;
    @BindView(R.id.tv_getcode) TextView getCode;
    @BindView(R.id.tv_submit) TextView submit;
    /**
     * Subclasses add their send subscriptions here too, so onDestroy clears them along with this
     * screen's own.
     */
    protected CompositeSubscription comp = new CompositeSubscription();
    protected CommonLoader commonLoader;
    /**
     * The last generated code; it stays null until the first getCode tap, so submit fails the code
     * check before then.
     */
    private String code;
    /**
     * At most one timer runs, because initTimer cancels the previous one before making a new one.
     */
    private Timer timer;
    /**
     * Seconds left on the countdown; set back to 60 when it runs out.
     */
    private int time = 60;

    /** The verifyCode type of this screen. */
    protected abstract String codeType();

    /** Sends the checked phone and password. */
    protected abstract void send(String phone, String password);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verify_code);
        setBackBtn();
        ButterKnife.bind(this);
        commonLoader = new CommonLoader();
        getCode.setOnClickListener(this);
        submit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_submit:
                // Each failed check toasts and breaks, so send is reached only with a non-empty
                // valid phone, a matching code and a non-empty password.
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
                // Exact string match against the latest code; a new getCode tap replaces it, so an
                // older code no longer passes.
                if(!verifyCode.getText().toString().equals(code)){
                    Toast.makeText(this, "验证码错误，请确认后重新输入!", Toast.LENGTH_SHORT).show();
                    break;
                }
                if(password.getText().toString().equals("")){
                    Toast.makeText(this, "密码不能为空!", Toast.LENGTH_SHORT).show();
                    break;
                }
                send(phone.getText().toString(), password.getText().toString());
                break;
            case R.id.tv_getcode:
                if(phone.getText().toString().equals("")){
                    Toast.makeText(this,"请先输入手机号",Toast.LENGTH_SHORT).show();
                    break;
                }
                if(!MobileUtil.isMobileNO(phone.getText().toString())){
                    Toast.makeText(this,"请输入合法手机号!",Toast.LENGTH_SHORT).show();
                    break;
                }
                // The code is stored before the request goes out, so submit compares against what
                // was just sent.
                code = String.valueOf(VerifyCodeUtil.getVerifyCode());
                requestCode(code);
                break;
            default:
                break;
        }
    }

    public void requestCode(String verifyCode){
        // codeType() lets each subclass choose the kind of code; the phone is read again from the
        // field at request time.
        Subscription subscription = commonLoader.verifyCode(codeType(),phone.getText().toString(),verifyCode,"YOUR_APP_KEY")
                .subscribe(new Subscriber<JustTip>() {
                    @Override
                    public void onCompleted() {

                    }

                    // Errors and completion are ignored; the countdown starts only from a "0"
                    // reply in onNext.
                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(JustTip justTip) {
                        if(justTip!=null){
                            Toast.makeText(VerifyCodeActivity.this,""+justTip.getMsg(),Toast.LENGTH_SHORT).show();
                            // Any other code leaves getCode untouched, so the user can tap again
                            // at once.
                            if(justTip.getCode().equals("0")){
                                initTimer();
                            }
                        }else{
                            Toast.makeText(VerifyCodeActivity.this,"服务器错误!",Toast.LENGTH_SHORT).show();
                        }
                    }
                });
        comp.add(subscription);
    }

    private void initTimer(){
        if(timer!=null){
            timer.cancel();
        }
        timer = new Timer();
        // Delay 0 and period 1000 ms, so the first tick runs at once.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // TimerTask runs off the UI thread, so the view and time updates are posted to it.
                VerifyCodeActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        time--;
                        getCode.setText(String.valueOf(time)+"s");
                        // Trace: the first tick turns 60 into 59, so the label counts 59s down to
                        // 0s. The 61st tick makes time -1 and briefly shows "-1s", then cancels
                        // the timer, resets time to 60 and shows the resend text.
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
        // Stops the countdown so no tick posts to a destroyed screen.
        if(timer!=null){
            timer.cancel();
        }
        if(comp!=null){
            comp.clear();
        }
    }
}
