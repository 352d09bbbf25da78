/*
 * Holds a company list nested three levels deep: result, then data, then list. Each level is a
 * reference with no default, so check each one for null before reading the store entries.
 */
package com.veltanex.yrt.feas.network.response;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GoldenCompanyListRespEntity extends BaseEntity {

    public ResultBean result;

    public static class ResultBean {
        /**
         * code : 200
         * message : 请求成功
         */

        public int code;
        /**
         * Gson's SerializedName maps the JSON key "message" to messageX, so renaming this field
         * does not change the key it reads.
         */
        @SerializedName("message")
        public String messageX;
        public DataBean data;

        public static class DataBean {
            public List<ListBean> list;

            public static class ListBean {
                public String name;
                public String adress;
                public String phone;
                public String doorImg;
                public String sumMoney;
                public String odpStoreId;
            }
        }
    }
}
