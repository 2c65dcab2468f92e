package com.mellevel.develop.mellevel.user.model;

/**
 * Reply of shopping and recharge. data holds the payment order: sign (Alipay order string or
 * WeChat sign), the WeChat fields, and for balance payment its own code ("0" paid, "7" balance too
 * low) with the wallet amount.
 */
public class PayModel {
    private String code;
    private String msg;
    private DataBean data;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String code;
        private String wallet;
        private String sign;
        private String appid;
        private String mch_id;
        private String prepay_id;
        private String trade_type;
        private String nonce_str;
        private int time_start;

        public String getCode() {
            return code;
        }

        public String getWallet() {
            return wallet;
        }

        public String getSign() {
            return sign;
        }

        public String getAppid() {
            return appid;
        }

        public String getMch_id() {
            return mch_id;
        }

        public String getPrepay_id() {
            return prepay_id;
        }

        public String getTrade_type() {
            return trade_type;
        }

        public String getNonce_str() {
            return nonce_str;
        }

        public int getTime_start() {
            return time_start;
        }
    }
}
