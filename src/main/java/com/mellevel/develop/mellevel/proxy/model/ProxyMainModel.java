/*
 * Holds the proxy_main reply: code and msg, then a list of rows with school_id, num and isopen.
 * Every value is a String with a getter only, so callers parse any numbers themselves.
 */
package com.mellevel.develop.mellevel.proxy.model;

import java.util.List;

/**
 * Reply of proxy_main: the proxy's school, its order count and whether grabbing is on (isopen "1").
 */
public class ProxyMainModel {
    private String code;
    private String msg;
    /**
     * Read as a list of rows, unlike OpenModel's single data object.
     */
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
        private String school_id;
        private String num;
        private String isopen;

        public String getSchool_id() {
            return school_id;
        }

        public String getNum() {
            return num;
        }

        public String getIsopen() {
            return isopen;
        }
    }
}
