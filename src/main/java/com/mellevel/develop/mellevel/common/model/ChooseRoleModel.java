package com.mellevel.develop.mellevel.common.model;

import java.util.List;

/**
 * Reply of forgetPwd; with code "2" data holds the role ids of the phone.
 */
public class ChooseRoleModel {
    private String code;
    private String msg;
    private List<String> data;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<String> getData() {
        return data;
    }
}
