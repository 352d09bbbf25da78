/*
 * Carries one store's delivery contact under data: store id, contact name, address and phone, all
 * as strings.
 */
package com.veltanex.yrt.feas.network.response;

public class GoodRecieveInfoRespEntity extends BaseEntity {

    public ResultBean data;

    public static class ResultBean {
        /**
         * storeId : 1894691
         * linkAddress :
         * linkMan : 11111
         */

        public String storeId;
        public String linkAddress;
        public String linkMan;
        public String linkPhone;
    }
}
