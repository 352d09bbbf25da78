/*
 * Models a reply whose data list holds customers by id, code and name, on top of whatever
 * BaseEntity declares.
 */
package com.veltanex.yrt.feas.network.response;

import java.util.List;

public class YrtCdpListEntity extends BaseEntity {

    public List<YrtCdpList> data;

    public static class YrtCdpList {
        /**
         * 客户id
         */
        public String customerId;

        /**
         * 客户编码
         */
        public String customerCode;

        /**
         * 客户名称
         */
        public String customerName;

    }

}
