/*
 * Holds one page of orders: each DataBean row has an order number, goods id, image and refund
 * string, plus a nested AddressBean and the DistributorBean who took it. Only refund can be
 * changed, through setRefund, which alters the row in place.
 */
package com.mellevel.develop.mellevel.user.model;

import java.util.List;

/**
 * Reply of the order lists (myOrders, houseList, proxyList, detailList): one page of orders.
 */
public class OrderList {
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
        private String img;
        /**
         * The only row value with a setter, so a row's refund state can be changed without
         * building a new list.
         */
        private String refund;
        /**
         * The nested objects are null when not set, so getAddress().getAddress() needs a null
         * check first.
         */
        private AddressBean address;
        private DistributorBean distributor;

        public String getOrder_number() {
            return order_number;
        }

        public String getGoods_id() {
            return goods_id;
        }

        public String getImg() {
            return img;
        }

        public String getRefund() {
            return refund;
        }

        public void setRefund(String refund) {
            this.refund = refund;
        }

        public AddressBean getAddress() {
            return address;
        }

        public DistributorBean getDistributor() {
            return distributor;
        }
    }

    /**
     * Holds only the address text of the order.
     */
    public static class AddressBean {
        private String address;

        public String getAddress() {
            return address;
        }
    }

    /** The house manager who took the order. */
    public static class DistributorBean {
        /**
         * Nickname and phone of the distributor; both are strings and may be null.
         */
        private String nickname;
        private String phone;

        public String getNickname() {
            return nickname;
        }

        public String getPhone() {
            return phone;
        }
    }
}
