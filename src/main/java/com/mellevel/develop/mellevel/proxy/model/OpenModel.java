package com.mellevel.develop.mellevel.proxy.model;

/**
 * Reply of openOrder: the grab switch after toggling (isopen "1" on).
 */
public class OpenModel {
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
        private String isopen;

        public String getIsopen() {
            return isopen;
        }
    }
}
