package com.mellevel.develop.mellevel.netrequest;

import com.mellevel.develop.mellevel.common.model.JustTip;
import com.mellevel.develop.mellevel.user.model.MyAddress;
import com.mellevel.develop.mellevel.user.model.PayModel;
import com.mellevel.develop.mellevel.user.model.RechargeModel;
import com.mellevel.develop.mellevel.user.model.SchoolListModel;

import rx.Observable;

/**
 * Each method forwards its arguments unchanged, in the same order, to the matching HttpService
 * call and wraps the result with observe from ObjectLoader. No argument is checked here, so null
 * or empty values reach the request as given.
 */
public class UserLoader extends ObjectLoader {
    private final HttpService httpService;

    public UserLoader() {
        // The service is created once per loader, so every call on this instance shares one
        // HttpService.
        this.httpService = RetrofitServiceManager.getInstance().create(HttpService.class);
    }

    /**
     * 地址列表
     *
     * @param user_id
     * @param user_token
     * @param role_id
     * @return
     */
    public Observable<MyAddress> myaddress(final String user_id, final String user_token, final String role_id) {
        return observe(httpService.myAddress(user_id, user_token, role_id));
    }

    /**
     * 新增地址
     *
     * @param user_id
     * @param user_token
     * @param role_id
     * @return
     */
    public Observable<JustTip> addaddress(final String user_id,
                                          final String user_token,
                                          final String role_id,
                                          final String school_id,
                                          final String school_name,
                                          final String address,
                                          final String nickname,
                                          final String phone
    ) {
        // The argument order must match the HttpService.addAddress parameter order exactly. All
        // values are strings, so a swap would still compile and send the wrong field.
        return observe(httpService.addAddress(user_id, user_token, role_id,school_id,school_name, address, nickname, phone));
    }

    /**
     * 学校列表
     *
     * @return
     */
    public Observable<SchoolListModel> getSchoolList( String region_id,String token) {
        // Only this call takes a token without a user id. The token goes second, after region_id.
        return observe(httpService.schoolList( region_id,token));
    }

    /**
     * 删除地址
     *
     * @param user_id
     * @param user_token
     * @param address_id
     * @return
     */
    public Observable<JustTip> del_address(final String user_id, final String user_token, final String address_id) {
        return observe(httpService.delAddress(user_id, user_token, address_id));
    }

    /**
     * 编辑地址
     *
     * @param user_id
     * @param user_token
     * @param role_id
     * @param school_id
     * @param school_name
     * @param address
     * @param nickname
     * @param phone
     * @param address_id
     * @return
     */
    public Observable<JustTip> edit_address(final String user_id, final String user_token, final String role_id,
                                            final String school_id, final String school_name, final String address, final String nickname,
                                            final String phone, final String address_id) {
        // address_id goes last here but third in del_address and setDefaultAddress. Keep each call
        // in line with its own HttpService signature.
        return observe(httpService.editAddress(user_id, user_token, role_id, school_id, school_name, address, nickname, phone, address_id));
    }

    /**
     * 设置默认地址
     * @param user_id
     * @param user_token
     * @param address_id
     * @return
     */
    public Observable<JustTip> setDefaultAddress(final String user_id, final String user_token, final String address_id) {
        return observe(httpService.defaultAddress(user_id, user_token, address_id));
    }

    /**
     * 添加商品到购物车
     *
     * @param user_id
     * @param user_token
     * @param role_id
     * @param goods_id
     * @param type
     * @return
     */
    public Observable<JustTip> addGoods(String user_id, String user_token, String role_id, String goods_id, String type) {
        return observe(httpService.addGoods(user_id, user_token, role_id, goods_id, type));
    }

    /**
     * 移除购物车商品
     *
     * @param user_id
     * @param user_token
     * @param role_id
     * @param cart_id
     * @return
     */
    public Observable<JustTip> delGoods(String user_id, String user_token, String role_id, String cart_id) {
        return observe(httpService.delGoods(user_id, user_token, role_id, cart_id));
    }

    /**
     * 清空购物车
     *
     * @param user_id
     * @param user_token
     * @param role_id
     * @param type
     * @return
     */
    public Observable<JustTip> clearGoods(String user_id, String user_token, String role_id, String type) {
        // Clearing the cart maps to HttpService.emptyCart, so the method names differ between the
        // two layers.
        return observe(httpService.emptyCart(user_id, user_token, role_id, type));
    }

    /**
     * Recharge returns a PayModel, the same type as shop, so both results can be handled by the
     * same payment-handling code.
     */
    public Observable<PayModel> rechargeMoney(String user_id, String user_token, String recharge_id, String type) {
        return observe(httpService.recharge(user_id, user_token, recharge_id, type));
    }

    public Observable<RechargeModel> rechargeList(String user_id, String user_token) {
        return observe(httpService.rechargeList(user_id, user_token));
    }

    /**
     * 购买商品
     *
     * @param user_id
     * @param user_token
     * @param pay_type
     * @param order_number
     * @return
     */
    public Observable<PayModel> shop(String user_id, String user_token, String pay_type, String order_number) {
        // Buying goods maps to HttpService.shopping and is keyed by order_number, not by goods or
        // cart ids.
        return observe(httpService.shopping(user_id, user_token, pay_type, order_number));
    }

    /**
     * 退款
     *
     * @param user_id
     * @param user_token
     * @param order_number
     * @return
     */
    public Observable<JustTip> refundOrder(String user_id, String user_token, String order_number) {
        return observe(httpService.refund(user_id, user_token, order_number));
    }
}
