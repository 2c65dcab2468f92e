/*
 * Carries one page of orderList orders for a house manager; each DataBean holds an order's number,
 * goods, status, shop, pay time and receiving address. All values are Strings filled reflectively.
 * setStatus is the only setter, so status is the one field a caller can change on a loaded entry.
 */
package com.mellevel.develop.mellevel.house.model;

import java.util.List;

/**
 * Reply of orderList: one page of orders a house manager can grab. status "1" grabbable, "0"
 * grabbed by this user, anything else taken.
 */
public class GrabOrders {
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
        private String order_number;
        private String goods_id;
        /**
         * Compared as a String against "1" and "0"; any other value, null included, falls into the
         * last case.
         */
        private String status;
        private String shops;
        private String pay_time;
        /**
         * Null when the reply has no address for this order.
         */
        private AddressBean address;

        public String getOrder_number() {
            return order_number;
        }

        public String getGoods_id() {
            return goods_id;
        }

        public String getStatus() {
            return status;
        }

        /**
         * Changes only this local object; nothing is sent to the server.
         */
        public void setStatus(String status) {
            this.status = status;
        }

        public String getShops() {
            return shops;
        }

        public String getPay_time() {
            return pay_time;
        }

        public AddressBean getAddress() {
            return address;
        }
    }

    public static class AddressBean {
        private String nickname;
        private String address;

        public String getNickname() {
            return nickname;
        }

        public String getAddress() {
            return address;
        }
    }
}
