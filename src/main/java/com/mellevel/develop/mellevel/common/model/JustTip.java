package com.mellevel.develop.mellevel.common.model;

/**
 * A reply that only reports an outcome: code ("0" = success), msg and whatever data the call sends.
 */
public class JustTip {
    private String code;
    private String msg;
    private Object data;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public Object getData() {
        return data;
    }
}
