/*
 * Holds a reply with a code, a message and a list of addresses; each DataBean keeps one entry's
 * id, nickname, phone, school_name and address as strings, read only through getters.
 */
package com.mellevel.develop.mellevel.user.model;

import java.util.List;

/**
 * Reply of myAddress: the user's addresses, the default one first.
 */
public class MyAddress {
    private String code;
    private String msg;
    /**
     * Has no initializer, so it is null until something sets it; check it before iterating.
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
        /**
         * The id is a String, so compare ids with equals, not ==.
         */
        private String id;
        private String nickname;
        private String phone;
        private String school_name;
        private String address;

        public String getId() {
            return id;
        }

        public String getNickname() {
            return nickname;
        }

        public String getPhone() {
            return phone;
        }

        public String getSchool_name() {
            return school_name;
        }

        public String getAddress() {
            return address;
        }
    }
}
