/*
 * Models an order-suggestion detail: header fields for the order, store and contact, then business
 * groups that each list their products. All nested types are static and Serializable.
 */
package com.veltanex.yrt.feas.network.response;

import java.io.Serializable;
import java.util.List;

/**
 * 订货建议详情
 * */
public class SuggestOrderDetailEntity extends BaseEntity {
    public DataBean data;

    public static class DataBean implements Serializable {

        public String createTime;// 创建时间
        public String yrtCode;// 壹生意提货编码
        public String detailAddress;// 详细地址
        public String linkName;// 联系人
        public String linkPhone;// 联系人手机号
        public String orderCode;// 订单编码
        public String orderStatus;// 订货订单状态
        public String storeName;// 门店名称
        /**
         * Groups the goods in the order; each group carries its own prices, goods count and
         * products list.
         */
        public List<BusinessBean> business;

        public static class BusinessBean implements Serializable {

            public String buyPrice;
            public String goodsImage;
            public String goodsNum;
            public String goodsType;
            public String nowPrice;
            /**
             * Products within one business group; each keeps its own amount, image, name, price
             * and type.
             */
            public List<ProductsBean> products;

            public static class ProductsBean implements Serializable {

                public String goodsAmount;
                public String goodsImage;
                public String goodsName;
                public String goodsPrice;
                public String goodsType;
            }
        }
    }
}
