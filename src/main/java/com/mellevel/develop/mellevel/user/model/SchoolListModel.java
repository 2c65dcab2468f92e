/*
 * Holds a code and a list of id and school_name pairs; unlike the other replies it has no msg
 * field.
 */
package com.mellevel.develop.mellevel.user.model;

import java.util.List;

/**
 * Reply of schoolList: the schools of a region.
 */
public class SchoolListModel {
    private String code;
    private List<DataBean> data;

    public String getCode() {
        return code;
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
