/*
 * Carries a result object that holds only an id string.
 */
package com.veltanex.yrt.feas.network.response;

public class ShopCollectRespEntity extends BaseEntity {

    public ResultBean result;

    public static class ResultBean {

        public String id;
    }
}
