package com.mellevel.develop.mellevel.netrequest;

import com.mellevel.develop.mellevel.common.model.JustTip;
import com.mellevel.develop.mellevel.house.model.GrabOrders;
import com.mellevel.develop.mellevel.user.model.OrderList;

import rx.Observable;

/**
 * Calls of the house manager (role 2). Each method forwards its arguments unchanged, in the same
 * order, to the HttpService call of the same name and wraps the result with observe.
 */
public class HouseLoader extends ObjectLoader {
    private final HttpService httpService;

    public HouseLoader() {
        this.httpService = RetrofitServiceManager.getInstance().create(HttpService.class);
    }

    /**
     * 楼长订单列表
     */
    public Observable<OrderList> houseList(String user_id, String user_token, String status, String time,
                                           String type, String page) {
        return observe(httpService.houseList(user_id, user_token, status, time, type, page));
    }

    /**
     * 可抢订单列表
     */
    public Observable<GrabOrders> orderList(String user_id, String user_token, String role_id, String school_id,
                                            String type, String page) {
        return observe(httpService.orderList(user_id, user_token, role_id, school_id, type, page));
    }

    /**
     * 抢单
     */
    public Observable<JustTip> grabOrder(String user_id, String user_token, String role_id, String school_id,
                                         String goods_id, String order_number) {
        return observe(httpService.grabOrder(user_id, user_token, role_id, school_id, goods_id, order_number));
    }
}
