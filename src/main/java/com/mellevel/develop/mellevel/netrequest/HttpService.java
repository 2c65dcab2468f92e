/*
 * Declares the app's server calls as a Retrofit interface. Each method is a POST to the relative
 * path in its @POST. Each @Field parameter becomes one form entry named by the annotation, not by
 * the Java parameter. The reply body is converted into the model type of the returned Observable,
 * and network or conversion failures arrive through onError. Calls are grouped by role (common,
 * user, house, proxy, business), and the loaders add the threading.
 */
package com.mellevel.develop.mellevel.netrequest;

import com.mellevel.develop.mellevel.business.models.SchoolModel;
import com.mellevel.develop.mellevel.business.models.ShoesMainModel;
import com.mellevel.develop.mellevel.common.model.ChooseRoleModel;
import com.mellevel.develop.mellevel.common.model.JustTip;
import com.mellevel.develop.mellevel.common.model.LoginModel;
import com.mellevel.develop.mellevel.common.model.PhoneModel;
import com.mellevel.develop.mellevel.common.model.UpdateUserInfo;
import com.mellevel.develop.mellevel.house.model.GrabOrders;
import com.mellevel.develop.mellevel.proxy.model.OpenModel;
import com.mellevel.develop.mellevel.proxy.model.ProxyMainModel;
import com.mellevel.develop.mellevel.user.model.MyAddress;
import com.mellevel.develop.mellevel.user.model.MyCart;
import com.mellevel.develop.mellevel.user.model.OrderList;
import com.mellevel.develop.mellevel.user.model.PayModel;
import com.mellevel.develop.mellevel.user.model.RechargeModel;
import com.mellevel.develop.mellevel.user.model.SchoolListModel;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import rx.Observable;

/**
 * Every server call: a form-encoded POST to the path named like the method, relative to the base
 * URL of RetrofitServiceManager. Null arguments are left out of the form.
 */
public interface HttpService {

    // ---- common ----

    @FormUrlEncoded
    @POST("login")
    Observable<LoginModel> login(@Field("phone") String phone, @Field("password") String password,
                                 @Field("key") String key, @Field("device_token") String device_token);

    /**
     * Same fields as login, with role_id added before device_token; the field names, not the
     * positions, decide what the server receives.
     */
    @FormUrlEncoded
    @POST("relogin")
    Observable<LoginModel> relogin(@Field("phone") String phone, @Field("password") String password,
                                   @Field("key") String key, @Field("role_id") String role_id,
                                   @Field("device_token") String device_token);

    /**
     * Like forgetPwd and changePhone, this takes a code field alongside phone and key.
     */
    @FormUrlEncoded
    @POST("register")
    Observable<JustTip> register(@Field("phone") String phone, @Field("password") String password,
                                 @Field("key") String key, @Field("code") String code);

    /**
     * Returns ChooseRoleModel rather than JustTip, so its data is a list of Strings instead of an
     * untyped Object.
     */
    @FormUrlEncoded
    @POST("forgetPwd")
    Observable<ChooseRoleModel> forgetPwd(@Field("phone") String phone, @Field("password") String password,
                                          @Field("key") String key, @Field("role_id") String role_id,
                                          @Field("code") String code);

    /**
     * Identifies the account by phone and key instead of user_id and user_token; newphone is the
     * target number.
     */
    @FormUrlEncoded
    @POST("changePhone")
    Observable<JustTip> changePhone(@Field("phone") String phone, @Field("key") String key,
                                    @Field("newphone") String newphone, @Field("code") String code);

    /**
     * The parameter order (type, phone, code, key) differs from register's (phone, password, key,
     * code), so call sites must follow this signature rather than the similar ones above.
     */
    @FormUrlEncoded
    @POST("verifyCode")
    Observable<JustTip> verifyCode(@Field("type") String type, @Field("phone") String phone,
                                   @Field("code") String code, @Field("key") String key);

    /** No fields: an empty POST. */
    @POST("getPhone")
    Observable<PhoneModel> getPhone();

    /**
     * Returns OrderList, the same model as houseList, proxyList and detailList; status, time,
     * type, school_id and page are all sent as Strings, so callers convert page numbers
     * themselves.
     */
    @FormUrlEncoded
    @POST("myOrders")
    Observable<OrderList> myOrders(@Field("user_id") String user_id, @Field("user_token") String user_token,
                                   @Field("role_id") String role_id, @Field("type") String type,
                                   @Field("status") String status, @Field("time") String time,
                                   @Field("school_id") String school_id, @Field("page") String page);

    /**
     * Sends the same four fields as emptyCart.
     */
    @FormUrlEncoded
    @POST("myCart")
    Observable<MyCart> myCart(@Field("user_id") String user_id, @Field("user_token") String user_token,
                              @Field("role_id") String role_id, @Field("type") String type);

    /**
     * The only common call that sends nickname; a null nickname or key is dropped from the form.
     */
    @FormUrlEncoded
    @POST("updateUserInfo")
    Observable<UpdateUserInfo> updateUserInfo(@Field("user_id") String user_id, @Field("user_token") String user_token,
                                              @Field("role_id") String role_id, @Field("key") String key,
                                              @Field("nickname") String nickname);

    // ---- user ----

    @FormUrlEncoded
    @POST("myAddress")
    Observable<MyAddress> myAddress(@Field("user_id") String user_id, @Field("user_token") String user_token,
                                    @Field("role_id") String role_id);

    /**
     * editAddress sends these same eight fields plus address_id, so a field change here usually
     * has a counterpart there.
     */
    @FormUrlEncoded
    @POST("addAddress")
    Observable<JustTip> addAddress(@Field("user_id") String user_id, @Field("user_token") String user_token,
                                   @Field("role_id") String role_id, @Field("school_id") String school_id,
                                   @Field("school_name") String school_name, @Field("address") String address,
                                   @Field("nickname") String nickname, @Field("phone") String phone);

    /**
     * The only call that sends token instead of user_token, and it sends no user_id.
     */
    @FormUrlEncoded
    @POST("schoolList")
    Observable<SchoolListModel> schoolList(@Field("region_id") String region_id, @Field("token") String token);

    /**
     * Identifies the address by address_id and sends no role_id, like defaultAddress.
     */
    @FormUrlEncoded
    @POST("delAddress")
    Observable<JustTip> delAddress(@Field("user_id") String user_id, @Field("user_token") String user_token,
                                   @Field("address_id") String address_id);

    /**
     * Same fields as addAddress with address_id appended last.
     */
    @FormUrlEncoded
    @POST("editAddress")
    Observable<JustTip> editAddress(@Field("user_id") String user_id, @Field("user_token") String user_token,
                                    @Field("role_id") String role_id, @Field("school_id") String school_id,
                                    @Field("school_name") String school_name, @Field("address") String address,
                                    @Field("nickname") String nickname, @Field("phone") String phone,
                                    @Field("address_id") String address_id);

    /**
     * Only the session pair and address_id; the reply is a bare JustTip.
     */
    @FormUrlEncoded
    @POST("defaultAddress")
    Observable<JustTip> defaultAddress(@Field("user_id") String user_id, @Field("user_token") String user_token,
                                       @Field("address_id") String address_id);

    /**
     * Adds by goods_id, while delGoods removes by cart_id, so removal needs the cart entry's id,
     * not the goods id.
     */
    @FormUrlEncoded
    @POST("addGoods")
    Observable<JustTip> addGoods(@Field("user_id") String user_id, @Field("user_token") String user_token,
                                 @Field("role_id") String role_id, @Field("goods_id") String goods_id,
                                 @Field("type") String type);

    /**
     * cart_id identifies one cart entry for the given role.
     */
    @FormUrlEncoded
    @POST("delGoods")
    Observable<JustTip> delGoods(@Field("user_id") String user_id, @Field("user_token") String user_token,
                                 @Field("role_id") String role_id, @Field("cart_id") String cart_id);

    /**
     * Takes the same four fields as myCart, with type in the same place.
     */
    @FormUrlEncoded
    @POST("emptyCart")
    Observable<JustTip> emptyCart(@Field("user_id") String user_id, @Field("user_token") String user_token,
                                  @Field("role_id") String role_id, @Field("type") String type);

    /**
     * Returns PayModel like shopping, but names its payment field type where shopping uses
     * pay_type.
     */
    @FormUrlEncoded
    @POST("recharge")
    Observable<PayModel> recharge(@Field("user_id") String user_id, @Field("user_token") String user_token,
                                  @Field("recharge_id") String recharge_id, @Field("type") String type);

    /**
     * Only the session pair; the reply lists what recharge can be called with.
     */
    @FormUrlEncoded
    @POST("rechargeList")
    Observable<RechargeModel> rechargeList(@Field("user_id") String user_id, @Field("user_token") String user_token);

    /**
     * Payment is for an existing order_number; the PayModel reply is what the payment step works
     * from.
     */
    @FormUrlEncoded
    @POST("shopping")
    Observable<PayModel> shopping(@Field("user_id") String user_id, @Field("user_token") String user_token,
                                  @Field("pay_type") String pay_type, @Field("order_number") String order_number);

    /**
     * Identifies the order by order_number only.
     */
    @FormUrlEncoded
    @POST("refund")
    Observable<JustTip> refund(@Field("user_id") String user_id, @Field("user_token") String user_token,
                               @Field("order_number") String order_number);

    // ---- house ----

    @FormUrlEncoded
    @POST("houseList")
    Observable<OrderList> houseList(@Field("user_id") String user_id, @Field("user_token") String user_token,
                                    @Field("status") String status, @Field("time") String time,
                                    @Field("type") String type, @Field("page") String page);

    /**
     * Returns GrabOrders, not OrderList; page is a String like every other field here.
     */
    @FormUrlEncoded
    @POST("orderList")
    Observable<GrabOrders> orderList(@Field("user_id") String user_id, @Field("user_token") String user_token,
                                     @Field("role_id") String role_id, @Field("school_id") String school_id,
                                     @Field("type") String type, @Field("page") String page);

    /**
     * goods_id and order_number are both fields of a GrabOrders entry, so one loaded entry
     * supplies both.
     */
    @FormUrlEncoded
    @POST("grabOrder")
    Observable<JustTip> grabOrder(@Field("user_id") String user_id, @Field("user_token") String user_token,
                                  @Field("role_id") String role_id, @Field("school_id") String school_id,
                                  @Field("goods_id") String goods_id, @Field("order_number") String order_number);

    // ---- proxy ----

    @FormUrlEncoded
    @POST("proxyList")
    Observable<OrderList> proxyList(@Field("user_id") String user_id, @Field("user_token") String user_token,
                                    @Field("status") String status, @Field("time") String time,
                                    @Field("type") String type, @Field("page") String page);

    /**
     * Sends only the session pair.
     */
    @FormUrlEncoded
    @POST("proxyMain")
    Observable<ProxyMainModel> proxyMain(@Field("user_id") String user_id, @Field("user_token") String user_token);

    /**
     * Only the session pair is sent, so the server alone decides the new state, which the
     * OpenModel reply reports.
     */
    @FormUrlEncoded
    @POST("openOrder")
    Observable<OpenModel> openOrder(@Field("user_id") String user_id, @Field("user_token") String user_token);

    /**
     * Sends only the session pair and gets a bare JustTip.
     */
    @FormUrlEncoded
    @POST("patch")
    Observable<JustTip> patch(@Field("user_id") String user_id, @Field("user_token") String user_token);

    // ---- business ----

    @FormUrlEncoded
    @POST("main")
    Observable<SchoolModel> main(@Field("user_id") String user_id, @Field("user_token") String user_token);

    /**
     * Pages batches per school_id; page is sent as a String.
     */
    @FormUrlEncoded
    @POST("batchList")
    Observable<ShoesMainModel> batchList(@Field("user_id") String user_id, @Field("user_token") String user_token,
                                         @Field("school_id") String school_id, @Field("page") String page);

    /**
     * Lists id before user_id and user_token; every other call that sends user_id puts it first.
     */
    @FormUrlEncoded
    @POST("shopBatch")
    Observable<JustTip> shopBatch(@Field("id") String id, @Field("user_id") String user_id,
                                  @Field("user_token") String user_token);

    /**
     * batch and type select the orders within a batch; the reply reuses OrderList.
     */
    @FormUrlEncoded
    @POST("detailList")
    Observable<OrderList> detailList(@Field("user_id") String user_id, @Field("user_token") String user_token,
                                     @Field("batch") String batch, @Field("type") String type,
                                     @Field("school_id") String school_id, @Field("page") String page);
}
