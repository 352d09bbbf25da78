/*
 * Nests a result object holding an int code, a message and a list of name and time string pairs,
 * each a Serializable bean, under BaseEntity.
 */
package com.veltanex.yrt.feas.network.response;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class OrderProgressEntity extends BaseEntity {

    public ResultBean result;

    public static class ResultBean implements Serializable {

        public int code;
        /**
         * Gson fills messageX from the JSON key "message", not from a key named messageX.
         */
        @SerializedName("message")
        public String messageX;

        public List<DataBean> data;

        public static class DataBean implements Serializable {

            public String name;
            public String time;
        }
    }
}
