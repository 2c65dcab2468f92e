package com.mellevel.develop.mellevel.netrequest;

import com.mellevel.develop.mellevel.business.models.SchoolModel;
import com.mellevel.develop.mellevel.business.models.ShoesMainModel;
import com.mellevel.develop.mellevel.common.model.JustTip;
import com.mellevel.develop.mellevel.user.model.OrderList;

import rx.Observable;

/**
 * Calls of the business (role 5). Each method forwards its arguments unchanged, in the same order,
 * to the matching HttpService call (batchlist goes to batchList, shopbatch to shopBatch) and wraps
 * the result with observe.
 */
public class BusinessLoader extends ObjectLoader {
    private final HttpService httpService;

    public BusinessLoader() {
        this.httpService = RetrofitServiceManager.getInstance().create(HttpService.class);
    }

    /**
     * 商家的学校列表
     */
    public Observable<SchoolModel> main(String user_id, String user_token) {
        return observe(httpService.main(user_id, user_token));
    }

    /**
     * 批次列表
     */
    public Observable<ShoesMainModel> batchlist(String user_id, String user_token, String school_id, String page) {
        return observe(httpService.batchList(user_id, user_token, school_id, page));
    }

    /**
     * 批次打包
     */
    public Observable<JustTip> shopbatch(String id, String user_id, String user_token) {
        return observe(httpService.shopBatch(id, user_id, user_token));
    }

    /**
     * 批次订单明细
     */
    public Observable<OrderList> detailList(String user_id, String user_token, String batch, String type,
                                            String school_id, String page) {
        return observe(httpService.detailList(user_id, user_token, batch, type, school_id, page));
    }
}
