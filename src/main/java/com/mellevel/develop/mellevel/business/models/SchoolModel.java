/*
 * Holds the parsed reply of the schools request: code and msg give the outcome, and data holds one
 * DataBean per school with its id and school_name. Only getters exist, so nothing in this class
 * sets the fields.
 */
package com.mellevel.develop.mellevel.business.models;

import java.util.List;

/**
 * Reply of main: the schools a business serves.
 */
public class SchoolModel {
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
        private String school_name;

        public String getId() {
            return id;
        }

        public String getSchool_name() {
            return school_name;
        }
    }
}
