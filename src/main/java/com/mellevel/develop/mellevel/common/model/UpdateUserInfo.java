/*
 * Carries the updateUserInfo reply: a code, a message and a list of DataBean with the role's
 * avatar, nickname, school and order counts. As in the other reply classes, there are no setters,
 * so fields are filled reflectively and stay null for keys the reply lacks.
 */
package com.mellevel.develop.mellevel.common.model;

import java.util.List;

/**
 * Reply of updateUserInfo: the profile and order counts of the logged-in role, first entry used.
 */
public class UpdateUserInfo {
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
        private String avatar;
        private String nickname;
        private String school_id;
        /**
         * The counts here and below are Strings; parse them, guarding against null, before adding
         * or comparing.
         */
        private String shoe_num;
        private String snack_num;
        private String order_total;
        private String type;

        public String getAvatar() {
            return avatar;
        }

        public String getNickname() {
            return nickname;
        }

        public String getSchool_id() {
            return school_id;
        }

        public String getShoe_num() {
            return shoe_num;
        }

        public String getSnack_num() {
            return snack_num;
        }

        public String getOrder_total() {
            return order_total;
        }

        public String getType() {
            return type;
        }
    }
}
