/*
 * Holds one page of the batch list reply: code and msg give the outcome, and data holds one
 * DataBean per batch with id, batch name, status and send time. All values stay strings.
 */
package com.mellevel.develop.mellevel.business.models;

import java.util.List;

/**
 * Reply of batchlist: one page of the batches sent to a business. status "1" not yet packed.
 */
public class ShoesMainModel {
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
        private String batch;
        private String status;
        /**
         * Kept as the raw string from the reply; no date parsing happens here.
         */
        private String send_time;

        public String getId() {
            return id;
        }

        public String getBatch() {
            return batch;
        }

        public String getStatus() {
            return status;
        }

        public String getSend_time() {
            return send_time;
        }
    }
}
