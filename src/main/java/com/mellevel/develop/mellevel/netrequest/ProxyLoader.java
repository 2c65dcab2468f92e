package com.mellevel.develop.mellevel.netrequest;

import com.mellevel.develop.mellevel.common.model.JustTip;
import com.mellevel.develop.mellevel.proxy.model.OpenModel;
import com.mellevel.develop.mellevel.proxy.model.ProxyMainModel;
import com.mellevel.develop.mellevel.user.model.OrderList;

import rx.Observable;

/**
 * Calls of the proxy (role 3). Each method forwards its arguments unchanged, in the same order, to
 * the matching HttpService call (proxy_main goes to proxyMain) and wraps the result with observe.
 */
public class ProxyLoader extends ObjectLoader {
    private final HttpService httpService;

    public ProxyLoader() {
        this.httpService = RetrofitServiceManager.getInstance().create(HttpService.class);
    }

    /**
     * 代理订单列表
     */
    public Observable<OrderList> proxyList(String user_id, String user_token, String status, String time,
                                           String type, String page) {
        return observe(httpService.proxyList(user_id, user_token, status, time, type, page));
    }

    /**
     * 代理首页
     */
    public Observable<ProxyMainModel> proxy_main(String user_id, String user_token) {
        return observe(httpService.proxyMain(user_id, user_token));
    }

    /**
     * 开启/停止抢单
     */
    public Observable<OpenModel> openOrder(String user_id, String user_token) {
        return observe(httpService.openOrder(user_id, user_token));
    }

    /**
     * 打包
     */
    public Observable<JustTip> patch(String user_id, String user_token) {
        return observe(httpService.patch(user_id, user_token));
    }
}
