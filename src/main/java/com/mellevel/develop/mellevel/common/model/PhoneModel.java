package com.mellevel.develop.mellevel.common.model;

/**
 * Reply of getPhone: data is the service phone number.
 */
public class PhoneModel {
    private String code;
    private String data;

    public String getCode() {
        return code;
    }

    public String getData() {
        return data;
    }
}
