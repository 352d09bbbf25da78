/*
 * Order goods grouped by promotion. Each group names the promotion, its amount and price, a goods
 * type, and the goods in it. Goods items carry name, packing, spec, price and amount as text, with
 * couponPrice as an int and a list of discount description lines.
 */
package com.veltanex.yrt.feas.network.response;

import java.io.Serializable;
import java.util.List;

/**
 * 商品优惠和优惠后商品列表
 *
 */
public class OrderDetailGoodsEntity extends BaseEntity {
    public List<OrderDetailBean> data;

    public class OrderDetailBean implements Serializable {
        public String promotionName;
        public String promotionAmount;
        public String promotionPrice;
        public String goodsType;
        public List<DetailListBean> detailList;

    }

    public class DetailListBean implements Serializable {
        public String orderMainId;
        public String goodsName;
        public String goodsPacking;
        public String goodsSpecifications;
        public String goodsSource;
        public String goodsImage;
        public String goodsPrice;
        public String goodsAmount;
        public String goodsFlavor;
        public String goodsType;
        public String brandName;
        /**
         * An int, unlike the text prices, so a missing value reads 0.
         */
        public int couponPrice;
        public List<String> discountDescriptionList;
        public String spuSpecs;
        public String tag;
        public String description;//文案显示字段
        public String spuSalesUnitName;
    }
}
