/*
 * Lists order suggestions. Each entry holds its creation time, code, money, status, store, total
 * amount and product images.
 */
package com.veltanex.yrt.feas.network.response;

import java.io.Serializable;
import java.util.List;

/**
 * 订货建议列表
 * */
public class SuggestOrderListEntity extends BaseEntity {
    public List<DataBean> data;

    public static class DataBean implements Serializable {
        public String id;// 租户ID
        public String createTime; // 创建时间
        public String orderCode; // 订货建议单号
        public String orderMoney; // 订单总金额
        public String orderStatus; // 订单状态
        public String storeName; // 门店名称
        public String goodsImages; // 商品图片
        public String totalAmount; // 商品总数

        /**
         * Holds images as separate entries, while goodsImages above keeps them in one string.
         */
        public List<String> goodsImageList; // 商品图片List
    }
}
