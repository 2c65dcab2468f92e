/*
 * Screen for replacing the account's phone number after a code check. Tapping the code button
 * validates the current number, makes a code locally, stores it in code and sends it to the
 * server; when the server answers "0", a one-second timer counts down on that button. Tapping the
 * change button checks that all three fields are filled and that the typed code equals the stored
 * one, then calls changePhone and closes the screen on "0". Both requests are held in comp and the
 * timer in timer, and onDestroy releases both.
 */
package com.mellevel.develop.mellevel.common.activity;

import android.app.Dialog;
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
import com.mellevel.develop.mellevel.utils.LoadingUtil;
import com.mellevel.develop.mellevel.utils.MobileUtil;
import com.mellevel.develop.mellevel.utils.VerifyCodeUtil;

import java.util.Timer;
import java.util.TimerTask;

import rx.Subscriber;
import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public class ChangePhone extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.edit_currnetphone)
    EditText phone;
    @BindView(R.id.edit_verifyCode)
    EditText verifyCode;
    @BindView(R.id.edit_newphone)
    EditText newphone;
    @BindView(R.id.tv_change) TextView changephone;
    @BindView(R.id.tv_change_verifyCode) TextView verifyCode_changephone;
    private CompositeSubscription comp = new CompositeSubscription();
    private CommonLoader commonLoader;
    /**
     * Holds the most recent locally generated code; it stays null until the code button passes its
     * checks, and each new request replaces it.
     */
    private String code;
    private Timer timer;
    /**
     * Seconds left on the countdown, shared by every timer tick and put back to 60 when a
     * countdown ends.
     */
    private int time = 60;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView( R.layout.changephonenumber);
        setBackBtn();
        setTitle("修改手机号码");
        // Views must be bound before initEvent, which sets listeners on bound fields that are null
        // until this call.
        ButterKnife.bind(this);
        commonLoader = new CommonLoader();
        initEvent();
    }


    private void initEvent(){
        changephone.setOnClickListener(this);
        verifyCode_changephone.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_change:
                // Checks run in order, and the first one that fails shows its message and leaves
                // the switch, so no request is sent.
                if(phone.getText().toString().equals("")){
                    Toast.makeText(this, "请输入当前绑定的手机号!", Toast.LENGTH_SHORT).show();
                    break;
                }
                if(newphone.getText().toString().equals("")){
                    Toast.makeText(this, "请输入新的手机号!", Toast.LENGTH_SHORT).show();
                    break;
                }
                if(verifyCode.getText().toString().equals("")){
                    Toast.makeText(this, "验证码不能为空!", Toast.LENGTH_SHORT).show();
                    break;
                }
                // The typed code is compared with the locally stored one. If no code was ever
                // requested, code is null, equals returns false, and the error message is shown.
                if(!verifyCode.getText().toString().equals(code)){
                    Toast.makeText(this, "验证码错误，请确认后重新输入!", Toast.LENGTH_SHORT).show();
                    break;
                }
                Subscription subscription = commonLoader.changePhone(phone.getText().toString(),"YOUR_APP_KEY",newphone.getText().toString(),verifyCode.getText().toString())
                        .subscribe(new Subscriber<JustTip>() {
                            private Dialog dialog;
                            @Override
                            public void onStart() {
                                super.onStart();
                                // onStart runs before the request starts, so the dialog exists by
                                // the time onCompleted or onError dismisses it.
                                dialog = LoadingUtil.createLoadingDialog(ChangePhone.this, "修改中...");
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
                                    // Only code "0" closes the screen. The server message is shown
                                    // in both branches.
                                    if(justTip.getCode().equals("0")){
                                        Toast.makeText(ChangePhone.this,""+justTip.getMsg(),Toast.LENGTH_SHORT).show();
                                        finish();
                                    }else{
                                        Toast.makeText(ChangePhone.this,""+justTip.getMsg(),Toast.LENGTH_SHORT).show();
                                    }
                                }else{
                                    Toast.makeText(ChangePhone.this,"服务器错误!",Toast.LENGTH_SHORT).show();
                                }
                            }
                        });
                // Keeping the subscription in comp lets onDestroy unsubscribe a request still in
                // flight.
                comp.add(subscription);
                break;
            case R.id.tv_change_verifyCode:
                if(phone.getText().toString().equals("")){
                    Toast.makeText(this,"请先输入手机号",Toast.LENGTH_SHORT).show();
                    break;
                }
                if(!MobileUtil.isMobileNO(phone.getText().toString())){
                    Toast.makeText(this,"请输入合法手机号!",Toast.LENGTH_SHORT).show();
                    break;
                }
                // A fresh code is made on every tap, so a code from an earlier tap no longer
                // passes the check in the change branch.
                code = String.valueOf(VerifyCodeUtil.getVerifyCode());
                requestCode(code);
                break;
            default:
                break;
        }
    }

    public void requestCode(String verifyCode){
        // The locally generated code is sent together with the current phone number.
        Subscription subscription = commonLoader.verifyCode("2",phone.getText().toString(),verifyCode,"YOUR_APP_KEY")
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
                            if(justTip.getCode().equals("0")){
                                Toast.makeText(ChangePhone.this,""+justTip.getMsg(),Toast.LENGTH_SHORT).show();
                                // The countdown starts only when the server reports "0", so a
                                // failed send leaves the button label unchanged.
                                initTimer();
                            }else{
                                Toast.makeText(ChangePhone.this,""+justTip.getMsg(),Toast.LENGTH_SHORT).show();
                            }
                        }else{
                            Toast.makeText(ChangePhone.this,"服务器错误!",Toast.LENGTH_SHORT).show();
                        }
                    }
                });
        comp.add(subscription);
    }

    private void initTimer(){
        // Cancelling the earlier timer keeps a second tap from leaving two timers decrementing
        // time at once.
        if(timer!=null){
            timer.cancel();
        }
        timer = new Timer();
        // A delay of 0 and a period of 1000 ms make the first tick immediate and each later one a
        // second apart.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // TimerTask runs on the timer's own thread, so label changes are posted to the UI
                // thread.
                ChangePhone.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Example: starting from 60, the first tick shows "59s" and the tick a
                        // minute later shows "0s". The next tick makes time -1, so the timer is
                        // cancelled, time returns to 60 and the label reads "重新发送".
                        time--;
                        verifyCode_changephone.setText(String.valueOf(time)+"s");
                        if(time<0){
                            timer.cancel();
                            time = 60;
                            verifyCode_changephone.setText("重新发送");
                        }
                    }
                });
            }
        },0,1000);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stopping the timer ends the label updates, and clearing comp unsubscribes any pending
        // request once the screen is gone.
        if(timer!=null){
            timer.cancel();
        }
        if(comp!=null){
            comp.clear();
        }
    }
}
