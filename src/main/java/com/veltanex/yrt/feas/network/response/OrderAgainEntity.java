/*
 * Response for ordering again: the store's code and name, plus its goods list reusing the product
 * type from the product-list entity.
 */
package com.veltanex.yrt.feas.network.response;

import java.util.List;

public class OrderAgainEntity extends BaseEntity{
    public OrderAgainBean data;

    public static class OrderAgainBean{
        public OrderAgainStoreBean store;
        public List<ProListEntity.ProductBean> goodsList;
    }

    public static class OrderAgainStoreBean{
        public String code;
        public String storeName;
    }
}
