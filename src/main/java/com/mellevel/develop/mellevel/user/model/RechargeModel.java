/*
 * Holds the recharge options as a list of id, recharge and give strings, next to the reply's code
 * and message.
 */
package com.mellevel.develop.mellevel.user.model;

import java.util.List;

/**
 * Reply of rechargeList: the recharge options; id is what rechargeMoney takes as recharge_id.
 */
public class RechargeModel {
    private String code;
    private String msg;
    private List<DataBean> data;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        /**
         * A String; pass it on unchanged as recharge_id rather than parsing it.
         */
        private String id;
        /**
         * Both values stay strings; DecimalUtil can add or subtract them without float rounding.
         */
        private String recharge;
        private String give;

        public String getId() {
            return id;
        }

        public String getRecharge() {
            return recharge;
        }

        public String getGive() {
            return give;
        }
    }
}
