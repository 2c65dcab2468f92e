/*
 * Exposes the account, order, cart and profile calls that every role uses. The constructor builds
 * one HttpService proxy from the RetrofitServiceManager instance. Each method sends its request
 * through observe, so a subscriber gets the parsed reply on the main thread while the call runs on
 * the io scheduler. A Retrofit Observable is cold: nothing is sent until it is subscribed.
 */
package com.mellevel.develop.mellevel.netrequest;

import com.mellevel.develop.mellevel.common.model.ChooseRoleModel;
import com.mellevel.develop.mellevel.common.model.JustTip;
import com.mellevel.develop.mellevel.common.model.LoginModel;
import com.mellevel.develop.mellevel.common.model.PhoneModel;
import com.mellevel.develop.mellevel.common.model.UpdateUserInfo;
import com.mellevel.develop.mellevel.user.model.MyCart;
import com.mellevel.develop.mellevel.user.model.OrderList;

import rx.Observable;

/**
 * Calls shared by all roles. Each method forwards its arguments unchanged, in the same order, to
 * the HttpService call of the same name and wraps the result with observe from ObjectLoader.
 */
public class CommonLoader extends ObjectLoader {
    private final HttpService httpService;

    public CommonLoader() {
        // create runs for every new loader, so reusing one loader avoids building the proxy again.
        this.httpService = RetrofitServiceManager.getInstance().create(HttpService.class);
    }

    /**
     * 登录
     */
    public Observable<LoginModel> login(String phone, String password, String key, String device_token) {
        // The reply can list several roles; relogin then sends one of their role_id values back.
        return observe(httpService.login(phone, password, key, device_token));
    }

    /**
     * 选择身份后重新登录
     */
    public Observable<LoginModel> relogin(String phone, String password, String key, String role_id, String device_token) {
        return observe(httpService.relogin(phone, password, key, role_id, device_token));
    }

    /**
     * 注册
     */
    public Observable<JustTip> register(String phone, String password, String key, String code) {
        return observe(httpService.register(phone, password, key, code));
    }

    /**
     * 忘记密码
     */
    public Observable<ChooseRoleModel> forgetPwd(String phone, String password, String key, String role_id, String code) {
        // A null role_id is simply left out of the form, so the same call serves requests with and
        // without a chosen role.
        return observe(httpService.forgetPwd(phone, password, key, role_id, code));
    }

    /**
     * 更换手机号
     */
    public Observable<JustTip> changePhone(String phone, String key, String newphone, String code) {
        return observe(httpService.changePhone(phone, key, newphone, code));
    }

    /**
     * 发送验证码
     */
    public Observable<JustTip> verifyCode(String type, String phone, String code, String key) {
        return observe(httpService.verifyCode(type, phone, code, key));
    }

    /**
     * 客服电话
     */
    public Observable<PhoneModel> getPhone() {
        // The only call here with no arguments and no session fields.
        return observe(httpService.getPhone());
    }

    /**
     * 订单列表
     */
    public Observable<OrderList> myOrders(String user_id, String user_token, String role_id, String type,
                                          String status, String time, String school_id, String page) {
        // Eight String parameters in a fixed order; swapping two of them still compiles but fills
        // the wrong form fields.
        return observe(httpService.myOrders(user_id, user_token, role_id, type, status, time, school_id, page));
    }

    /**
     * 购物车
     */
    public Observable<MyCart> myCart(String user_id, String user_token, String role_id, String type) {
        return observe(httpService.myCart(user_id, user_token, role_id, type));
    }

    /**
     * 用户信息
     */
    public Observable<UpdateUserInfo> updateUserInfo(String user_id, String user_token, String role_id,
                                                     String key, String nickname) {
        // Its reply is UpdateUserInfo, whose entries carry order counts alongside avatar and
        // nickname.
        return observe(httpService.updateUserInfo(user_id, user_token, role_id, key, nickname));
    }
}
