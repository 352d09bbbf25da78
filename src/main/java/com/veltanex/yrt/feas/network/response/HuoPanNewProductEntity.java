/*
 * Lists new-product records. Each record links a goods code and name to a store code and employee
 * code, with a creation time and an image; all fields are strings.
 */
package com.veltanex.yrt.feas.network.response;

import java.io.Serializable;
import java.util.List;

public class HuoPanNewProductEntity extends BaseEntity implements Serializable {
    public List<ResultBean> data;

    public static class ResultBean implements Serializable {
        /**
         * createTime : 2019-01-29 14:57:04
         * goodsCode : 6752
         * goodsName : 纯牛奶(北京)(Dm)
         * storeCode : 430100111111
         * userEmployeeCode : 11111
         */

        public String createTime;
        public String goodsCode;
        public String goodsImage;
        public String goodsName;
        public String storeCode;
        public String userEmployeeCode;
    }
}
