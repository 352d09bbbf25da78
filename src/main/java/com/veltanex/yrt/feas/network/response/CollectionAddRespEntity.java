/*
 * Holds a result object carrying an id and a storeId, both as strings.
 */
package com.veltanex.yrt.feas.network.response;

public class CollectionAddRespEntity extends BaseEntity {


    public ResultBean result;

    public static class ResultBean {

        public String id;
        public String storeId;
    }
}
