/*
 * Carries the reply of login and relogin: a code, a message and a list of DataBean, each holding
 * one role's profile and session token. The class has no constructor or setters. Its private
 * fields are therefore filled only reflectively by the reply parser and read through getters.
 * Every value, ids and numbers included, is kept as a String.
 */
package com.mellevel.develop.mellevel.common.model;

import java.util.List;

/**
 * Reply of login and relogin: one entry per role the account holds.
 */
public class LoginModel {
    /**
     * Compare with String equality, not as a number.
     */
    private String code;
    private String msg;
    /**
     * Null when the reply carries no data key, so check it before indexing.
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

    /**
     * One entry per role the account holds, each with its own id, token, role_id and profile
     * fields.
     */
    public static class DataBean {
        private String id;
        private String nickname;
        /**
         * Session token for this entry's role only.
         */
        private String user_token;
        private String role_id;
        private String avatar;
        private String introduce;
        private String sex;
        /**
         * Numeric values such as age arrive as Strings and need parsing, with a null guard, before
         * any arithmetic.
         */
        private String age;
        private String phone;
        private String home_address;
        private String car;
        private String add_time;
        private String region_id;
        private String school_id;
        private String type;
        private String my_code;

        public String getId() {
            return id;
        }

        public String getNickname() {
            return nickname;
        }

        public String getUser_token() {
            return user_token;
        }

        public String getRole_id() {
            return role_id;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getIntroduce() {
            return introduce;
        }

        public String getSex() {
            return sex;
        }

        public String getAge() {
            return age;
        }

        public String getPhone() {
            return phone;
        }

        public String getHome_address() {
            return home_address;
        }

        public String getCar() {
            return car;
        }

        public String getAdd_time() {
            return add_time;
        }

        public String getRegion_id() {
            return region_id;
        }

        public String getSchool_id() {
            return school_id;
        }

        public String getType() {
            return type;
        }

        public String getMy_code() {
            return my_code;
        }
    }
}
