/*
 * Holds a cart reply: each DataBean row names its goods by goods_id and carries a count, an image
 * and a GoodInfoBean with the goods' name, dis_price and checked flag. Only num and checked have
 * setters, so they change in place on the objects getData returns, and a later read sees the
 * change.
 */
package com.mellevel.develop.mellevel.user.model;

import java.util.List;

/**
 * Reply of myCart: the cart rows of one type; goodInfo describes the goods of the row.
 */
public class MyCart {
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
        private String id;
        private String goods_id;
        /**
         * A string, so arithmetic needs parsing; DecimalUtil takes it as is, e.g. multiply("3",
         * "9.90") gives "29.70".
         */
        private String num;
        private String img;
        /**
         * Null until set, so read getGoodInfo before using its name or price.
         */
        private GoodInfoBean goodInfo;

        public String getId() {
            return id;
        }

        public String getGoods_id() {
            return goods_id;
        }

        public String getNum() {
            return num;
        }

        public void setNum(String num) {
            this.num = num;
        }

        public String getImg() {
            return img;
        }

        public GoodInfoBean getGoodInfo() {
            return goodInfo;
        }
    }

    public static class GoodInfoBean {
        private String name;
        private String dis_price;
        /**
         * A Boolean object that stays null until set; unboxing it, as in if (getChecked()), throws
         * NullPointerException, so compare with Boolean.TRUE.equals.
         */
        private Boolean checked;

        public String getName() {
            return name;
        }

        public String getDis_price() {
            return dis_price;
        }

        public Boolean getChecked() {
            return checked;
        }

        public void setChecked(Boolean checked) {
            this.checked = checked;
        }
    }
}
